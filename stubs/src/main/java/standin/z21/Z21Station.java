/*
 * Stand-in for a Z21 command station (the device) on UDP port 21105, after the public Z21 LAN
 * protocol. It answers the hardware info (LAN_GET_HWINFO) and serial number (LAN_GET_SERIAL_NUMBER)
 * requests, forgets a client on LAN_LOGOFF, and hands each tunnelled XpressNet frame (LAN_X) to the
 * XpressNet station model: its replies go back to the sender, its broadcasts to every client.
 * Every answer goes to the address and port the request came from.
 * <p>
 * Run: {@code java standin.z21.Z21Station <address> [cv file]}
 */
package standin.z21;

import standin.xpressnet.XpressNetStation;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives datagrams on a daemon thread, splits them into length-led frames and answers each by
 * its little-endian command code. Any request but a logoff records the sender as a client, and the
 * station model's broadcasts are wrapped as XpressNet frames and sent to every recorded client.
 */
public class Z21Station implements Closeable {

    private static final Logger LOGGER = LoggerFactory.getLogger(Z21Station.class);

    public static final int PORT = 21105;

    /** LAN_GET_HWINFO: a black Z21 (since 2013, code 0x201) with firmware 1.43 (BCD). */
    private static final int HARDWARE_TYPE = 0x201;
    private static final int FIRMWARE_VERSION = 0x143;

    private static final int GET_SERIAL_NUMBER = 0x10;
    private static final int GET_HWINFO = 0x1A;
    private static final int LOGOFF = 0x30;
    private static final int XPRESSNET = 0x40;

    private final DatagramSocket socket;
    private final XpressNetStation station;
    private final int serialNumber;
    private final Set<SocketAddress> clients = ConcurrentHashMap.newKeySet();

    /**
     * Binds UDP port 21105 on the given address and starts answering.
     * @param address the address to bind
     * @param station the XpressNet station model answering the tunnelled frames
     * @param serialNumber the serial number reported
     * @throws IOException when the port cannot be bound
     */
    public Z21Station(InetAddress address, XpressNetStation station, int serialNumber) throws IOException {
        this.station = station;
        this.serialNumber = serialNumber;
        this.socket = new DatagramSocket(new InetSocketAddress(address, PORT));
        // The real device sends broadcasts only to clients that set broadcast flags; this stub
        // sends them to every client it has heard from and does not answer the flag request.
        station.setBroadcastListener(frame -> {
            for (SocketAddress client : clients) {
                send(client, XPRESSNET, frame);
            }
        });
        Thread thread = new Thread(this::receiveLoop, "z21-standin");
        thread.setDaemon(true);
        thread.start();
        LOGGER.info("Z21 stand-in listening on {}:{}", address.getHostAddress(), PORT);
    }

    @Override
    public void close() {
        socket.close();
    }

    private void receiveLoop() {
        byte[] buffer = new byte[1500];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                break;
            }
            // A datagram may hold several frames, each led by its little-endian length.
            int offset = 0;
            while (offset + 4 <= packet.getLength()) {
                int length = (buffer[offset] & 0xFF) | ((buffer[offset + 1] & 0xFF) << 8);
                if (length < 4 || offset + length > packet.getLength()) {
                    break;
                }
                handle(packet.getSocketAddress(), Arrays.copyOfRange(buffer, offset, offset + length));
                offset += length;
            }
        }
    }

    private void handle(SocketAddress sender, byte[] frame) {
        int command = (frame[2] & 0xFF) | ((frame[3] & 0xFF) << 8);
        byte[] data = Arrays.copyOfRange(frame, 4, frame.length);
        if (command == LOGOFF) {
            clients.remove(sender);
            return;
        }
        clients.add(sender);
        switch (command) {
        case GET_SERIAL_NUMBER:
            send(sender, GET_SERIAL_NUMBER, littleEndian(serialNumber));
            break;
        case GET_HWINFO:
            byte[] info = new byte[8];
            System.arraycopy(littleEndian(HARDWARE_TYPE), 0, info, 0, 4);
            System.arraycopy(littleEndian(FIRMWARE_VERSION), 0, info, 4, 4);
            send(sender, GET_HWINFO, info);
            break;
        case XPRESSNET:
            for (byte[] reply : station.process(data)) {
                send(sender, XPRESSNET, reply);
            }
            break;
        default:
            LOGGER.warn("Z21 command 0x{} not answered", Integer.toHexString(command));
            break;
        }
    }

    private void send(SocketAddress target, int command, byte[] data) {
        byte[] frame = new byte[data.length + 4];
        frame[0] = (byte) frame.length;
        frame[1] = (byte) (frame.length >> 8);
        frame[2] = (byte) command;
        frame[3] = (byte) (command >> 8);
        System.arraycopy(data, 0, frame, 4, data.length);
        try {
            socket.send(new DatagramPacket(frame, frame.length, target));
        } catch (IOException e) {
            LOGGER.warn("Failed to answer {}: {}", target, e.getMessage());
        }
    }

    private static byte[] littleEndian(int value) {
        return new byte[] {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("Usage: Z21Station <address> [cv file]");
            System.exit(2);
        }
        Map<Integer, Integer> cvs = args.length > 1 ? XpressNetStation.loadCvs(Path.of(args[1])) : new HashMap<>();
        XpressNetStation station = new XpressNetStation(XpressNetStation.Type.Z21, cvs);
        new Z21Station(InetAddress.getByName(args[0]), station, 0x5A21);
        Thread.currentThread().join();
    }
}
