/*
 * Stand-in for an XpressNet command station behind its USB serial interface (a Lenz LZ100 with its USB
 * interface, or a DR5000), the device LenzGateway and DR5000OverUSBGateway drive. It reads the far side of a
 * socat pty pair whose near side is linked as /dev/ttyUSBn: frames from the PC come prefixed 0xFF 0xFE, replies
 * go back prefixed 0xFF 0xFE and broadcasts 0xFF 0xFD; XpressNetStation answers them.
 */
package standin.xpressnet;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XpressNetSerialStandIn {

    private static final Logger LOGGER = LoggerFactory.getLogger(XpressNetSerialStandIn.class);

    private final XpressNetStation station;
    private final Path farPath;
    /** The near side link when this stand-in makes the pty pair itself, else null. */
    private final String nearLink;

    private Process socat;
    private FileChannel input;
    private FileChannel output;
    private Thread reader;
    private final Object writeLock = new Object();

    /**
     * A stand-in on the far side of a pty pair made beforehand (stubs/xpressnet-standin.sh).
     */
    public XpressNetSerialStandIn(String farPath, XpressNetStation station) {
        this(Paths.get(farPath), null, station);
    }

    private XpressNetSerialStandIn(Path farPath, String nearLink, XpressNetStation station) {
        this.farPath = farPath;
        this.nearLink = nearLink;
        this.station = station;
    }

    /**
     * A stand-in that makes its own socat pty pair on start, its near side linked as nearLink (e.g. /dev/ttyUSB60),
     * and removes it on stop.
     */
    public static XpressNetSerialStandIn overPtyPair(String nearLink, XpressNetStation station) {
        Path far = Paths.get(System.getProperty("java.io.tmpdir"), "xpressnet-standin-" + Paths.get(nearLink).getFileName());
        return new XpressNetSerialStandIn(far, nearLink, station);
    }

    public synchronized void start() throws IOException {
        if (nearLink != null) {
            socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + nearLink, "pty,raw,echo=0,link=" + farPath)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            for (int i = 0; i < 100 && !(Files.exists(farPath) && Files.exists(Paths.get(nearLink))); i++) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        input = FileChannel.open(farPath, StandardOpenOption.READ);
        output = FileChannel.open(farPath, StandardOpenOption.WRITE);
        station.setBroadcastListener(frame -> write(0xFD, frame));
        reader = new Thread(this::read, farPath.getFileName().toString());
        reader.setDaemon(true);
        reader.start();
        LOGGER.info("XpressNet {} stand-in listening on {}", station.getType(), farPath);
    }

    public synchronized void stop() {
        try {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
            if (reader != null) {
                reader.join(1000);
            }
        } catch (IOException e) {
            LOGGER.warn("Failed to close {}", farPath, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (socat != null) {
            socat.destroy();
            try {
                socat.waitFor();
                Files.deleteIfExists(Paths.get(nearLink));
                Files.deleteIfExists(farPath);
            } catch (InterruptedException | IOException e) {
                LOGGER.warn("Failed to remove the pty pair {}", nearLink, e);
            }
            socat = null;
        }
        LOGGER.info("XpressNet stand-in on {} stopped", farPath);
    }

    /**
     * Reads the PC's frames (0xFF 0xFE, header, data, xor), skipping stray bytes, and answers each.
     */
    private void read() {
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        try {
            while (input.read(buffer) >= 0) {
                buffer.flip();
                while (buffer.remaining() >= 3) {
                    int start = buffer.position();
                    if (buffer.get(start) != (byte) 0xFF || buffer.get(start + 1) != (byte) 0xFE) {
                        buffer.get();
                        continue;
                    }
                    int length = (buffer.get(start + 2) & 0x0F) + 2;
                    if (buffer.remaining() < length + 2) {
                        break;
                    }
                    byte[] frame = new byte[length];
                    buffer.position(start + 2);
                    buffer.get(frame);
                    for (byte[] reply : station.process(frame)) {
                        write(0xFE, reply);
                    }
                }
                buffer.compact();
            }
        } catch (IOException e) {
            // Closed by stop, or the pty pair went away.
            if (input.isOpen()) {
                LOGGER.info("Stopped reading {}: {}", farPath, e.getMessage());
            }
        }
    }

    private void write(int kind, byte[] frame) {
        byte[] bytes = new byte[frame.length + 2];
        bytes[0] = (byte) 0xFF;
        bytes[1] = (byte) kind;
        System.arraycopy(frame, 0, bytes, 2, frame.length);
        synchronized (writeLock) {
            try {
                output.write(ByteBuffer.wrap(bytes));
            } catch (IOException e) {
                LOGGER.error("Failed to write {}", farPath, e);
            }
        }
    }

    /**
     * Arguments: the far side of the pty pair, the station type (LZ100, DR5000, ...), the CV file.
     */
    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("Usage: XpressNetSerialStandIn <far pty path> <" + Arrays.toString(XpressNetStation.Type.values())
                    + "> <cv file>");
            System.exit(2);
        }
        XpressNetStation station = new XpressNetStation(XpressNetStation.Type.valueOf(args[1].toUpperCase(Locale.ROOT)),
                XpressNetStation.loadCvs(Paths.get(args[2])));
        XpressNetSerialStandIn standIn = new XpressNetSerialStandIn(args[0], station);
        standIn.start();
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
        standIn.reader.join();
    }
}
