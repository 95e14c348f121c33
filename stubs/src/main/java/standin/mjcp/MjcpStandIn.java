/*
 * Stand-in for the maker's MJCP gateway hardware, a device that can't be had here. It sits on the
 * far side of a socat pty pair whose near side is linked as /dev/ttyUSBn and speaks MJCP 1.0 as
 * the 001_calvoza part writes it: frames of bus address, device address, device type, message type,
 * callback (2 bytes each but the type), payload length, payload and a CRC-8; sync frames every few
 * hundred ms; replies echo the request's callback, notifications carry callback 0. One bus holds one
 * device of each kind the code knows. Every answer comes from the state it keeps.
 */
package standin.mjcp;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.zip.CRC32;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MjcpStandIn {

    private static final Logger LOGGER = LoggerFactory.getLogger(MjcpStandIn.class);

    // Device types (header byte 4)
    public static final int GATEWAY = 0x00;
    public static final int BUS = 0x01;
    public static final int DEVICE = 0x02;
    public static final int POWER_SUPPLY = 0x10;
    public static final int TRACK_DRIVER = 0x20;
    public static final int TRACK_SENSOR = 0x21;
    public static final int TRACK_INVERTER = 0x22;
    public static final int MOTOR_CONTROLLER = 0x30;
    public static final int SERVO_CONTROLLER = 0x31;
    public static final int SOLENOID_CONTROLLER = 0x32;
    public static final int LED_CONTROLLER = 0x40;

    /** Address of the only bus; the devices sit at 1 to 8 on it. */
    public static final int BUS_ADDRESS = 1;

    private static final int SYNC_PERIOD = 300;
    private static final int OK = 0;
    private static final int ERROR = 1;
    private static final int INVALID_MESSAGE_TYPE = 2;
    private static final int NOT_FOUND = 3;
    private static final int RESULT_ERROR = 1;
    private static final int RESULT_SUCCESS = 2;

    /** Levels offered by the power supply: millivolts, milliamperes, sensitivity. */
    private static final int[][] POWER_LEVELS = {{12000, 14000, 16000, 18000}, {1000, 2000, 3000}, {100, 250, 500}};

    private final String nearLink;
    private final String farPath;
    private final String updateUrl;
    private Process socat;
    private InputStream input;
    private OutputStream output;
    private volatile boolean running;
    private Thread reader;
    private Thread ticker;

    private final Node gateway = new Node(0, GATEWAY, "GW", "MJCP gateway stand-in");
    private final List<Node> devices = new ArrayList<>();
    private volatile boolean busEnumerated;
    private volatile int corruptType = -1;
    private volatile boolean silent;

    // Power supply, track driver and decoder state
    private volatile boolean powerOn;
    private final int[] powerLevels = {1, 1, 1};
    private volatile int calibrations;
    private volatile int trackMode = 1;
    private volatile int trackEnabled = 0x03;
    private final Map<Integer, Integer> cvs = Collections.synchronizedMap(new TreeMap<>());
    private final Map<Integer, Locomotive> locomotives = new ConcurrentHashMap<>();

    /*
     * The gateway and each device report as update URL the given base followed by "/" and their
     * hardware code (GW, PS, TD, LC, MC, SC, SOL, TS, TI), the product the update server serves.
     */

    /**
     * A stand-in that makes its own pty pair, linked as /dev/ttyUSB{ttyNumber} (near side).
     */
    public MjcpStandIn(int ttyNumber, Path cvFile, String updateUrl) throws IOException {
        this("/dev/ttyUSB" + ttyNumber, "/tmp/mjcp-standin-ttyUSB" + ttyNumber, cvFile, updateUrl);
    }

    /**
     * A stand-in on the far side of a pty pair made by someone else (the script).
     */
    public MjcpStandIn(String farPath, Path cvFile, String updateUrl) throws IOException {
        this(null, farPath, cvFile, updateUrl);
    }

    private MjcpStandIn(String nearLink, String farPath, Path cvFile, String updateUrl) throws IOException {
        this.nearLink = nearLink;
        this.farPath = farPath;
        this.updateUrl = updateUrl;
        int[] types = {POWER_SUPPLY, TRACK_DRIVER, LED_CONTROLLER, MOTOR_CONTROLLER, SERVO_CONTROLLER,
            SOLENOID_CONTROLLER, TRACK_SENSOR, TRACK_INVERTER};
        String[] codes = {"PS", "TD", "LC", "MC", "SC", "SOL", "TS", "TI"};
        String[] names = {"Power supply", "Track driver", "LED controller", "Motor controller", "Servo controller",
            "Solenoid controller", "Track sensor", "Track inverter"};
        for (int i = 0; i < types.length; i++) {
            devices.add(new Node(i + 1, types[i], codes[i], names[i] + " stand-in"));
        }
        if (cvFile != null) {
            for (String line : Files.readAllLines(cvFile)) {
                String[] kv = line.replaceAll("#.*", "").split("=");
                if (kv.length == 2) {
                    cvs.put(Integer.parseInt(kv[0].trim()), Integer.parseInt(kv[1].trim()));
                }
            }
            LOGGER.info("{} CVs loaded from {}", cvs.size(), cvFile);
        }
    }

    // -----------------------------------------
    // ---------------- LIFECYCLE --------------
    // -----------------------------------------

    public void start() throws IOException {
        if (nearLink != null) {
            Files.deleteIfExists(Path.of(nearLink));
            Files.deleteIfExists(Path.of(farPath));
            // A real gateway is a serial device; here socat makes a raw pty pair instead. The near
            // link is what the host opens, and the far path is what this class reads and writes.
            // Both links are deleted first, and the loop then waits up to 100 × 20 ms for socat to
            // create them.
            socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + nearLink, "pty,raw,echo=0,link=" + farPath)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            // socat outlives a JVM that ends without stop()
            Process pair = socat;
            Runtime.getRuntime().addShutdownHook(new Thread(pair::destroy));
            for (int i = 0; i < 100 && !(Files.exists(Path.of(farPath)) && Files.exists(Path.of(nearLink))); i++) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
        input = new FileInputStream(farPath);
        output = new FileOutputStream(farPath);
        running = true;
        reader = new Thread(this::readLoop, "mjcp-standin-reader");
        ticker = new Thread(this::tickLoop, "mjcp-standin-ticker");
        reader.start();
        ticker.start();
        LOGGER.info("MJCP gateway stand-in started on {}{}", farPath, nearLink != null ? " (near side " + nearLink + ")" : "");
    }

    public void stop() {
        running = false;
        ticker.interrupt();
        if (socat != null) {
            socat.destroy();
            try {
                socat.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        try {
            input.close();
            output.close();
        } catch (IOException e) {
            // already gone with the pty
        }
        LOGGER.info("MJCP gateway stand-in stopped");
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        for (String arg : args) {
            String[] kv = arg.replaceFirst("^--", "").split("=", 2);
            options.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        if (!options.containsKey("far")) {
            System.err.println("usage: MjcpStandIn --far=<far pty> [--cvs=<file of cv=value lines>] [--update-url=<update server base url>]");
            System.exit(2);
        }
        MjcpStandIn standIn = new MjcpStandIn(options.get("far"),
                options.containsKey("cvs") ? Path.of(options.get("cvs")) : null,
                options.getOrDefault("update-url", "http://127.0.0.1:8089"));
        standIn.start();
        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            standIn.stop();
            stopped.countDown();
        }));
        stopped.await();
    }

    // -----------------------------------------
    // ---------------- STATE API --------------
    // -----------------------------------------

    public Node getGateway() {
        return gateway;
    }

    /** The device at this bus address (1 to 8), or null. */
    public Node getDevice(int address) {
        return address >= 1 && address <= devices.size() ? devices.get(address - 1) : null;
    }

    /** The first device of this type (one of the type constants). */
    public Node getDeviceOfType(int type) {
        return devices.stream().filter(d -> d.type == type).findFirst().orElse(null);
    }

    public boolean isPowerOn() {
        return powerOn;
    }

    /** Voltage, current and sensitivity indexes into the levels offered. */
    public int[] getPowerLevels() {
        return powerLevels.clone();
    }

    public int getCalibrations() {
        return calibrations;
    }

    /** 1 off, 2 operation, 3 service (the track driver's DCC state keys). */
    public int getTrackMode() {
        return trackMode;
    }

    public int getCv(int cv) {
        return cvs.getOrDefault(cv, -1);
    }

    /** The locomotives the track driver drives, by address. */
    public Map<Integer, Locomotive> getLocomotives() {
        return locomotives;
    }

    /** Changes the current a track sensor channel sees (0 = free) and notifies it. */
    public void setOccupancy(int channel, int current) {
        // A real sensor measures track current; here the caller sets the value and the
        // notification goes out at once. A channel above 15 throws, because channelValue holds 16
        // entries.
        Node sensor = getDeviceOfType(TRACK_SENSOR);
        sensor.channelValue[channel] = current;
        notification(sensor, TRACK_SENSOR, 0x211, new byte[]{(byte) channel, lo(current), hi(current)});
    }

    /** The next frame sent with this device type gets a wrong CRC. */
    public void corruptNextFrame(int deviceType) {
        // No real device has this hook. Only the first frame sent afterwards with this device type
        // gets its CRC XORed with 0x5A, and then corruptType returns to -1. Passing GATEWAY
        // usually hits the next sync frame, within 300 ms.
        corruptType = deviceType;
    }

    /** From now on no frame is sent, as from a device gone quiet on a port still open. */
    public void silence() {
        // A real device cannot be told to go quiet, and here nothing turns this back off. The
        // ticker and reader keep running, but frame() drops every outgoing frame, sync frames
        // included.
        silent = true;
    }

    // -----------------------------------------
    // ---------------- TRANSPORT --------------
    // -----------------------------------------

    private void readLoop() {
        byte[] pending = new byte[0];
        byte[] chunk = new byte[1024];
        try {
            int n;
            while (running && (n = input.read(chunk)) > 0) {
                pending = Arrays.copyOf(pending, pending.length + n);
                System.arraycopy(chunk, 0, pending, pending.length - n, n);
                int start = 0;
                while (pending.length - start >= 11) {
                    int size = 11 + (pending[start + 9] & 0xFF);
                    if (pending.length - start < size) {
                        break;
                    }
                    byte[] frame = Arrays.copyOfRange(pending, start, start + size);
                    if (crc8(frame, size) != 0) {
                        // out of step: skip one byte and look again
                        start++;
                        continue;
                    }
                    start += size;
                    try {
                        handle(frame);
                    } catch (RuntimeException e) {
                        LOGGER.error("Failed to handle frame", e);
                    }
                }
                pending = Arrays.copyOfRange(pending, start, pending.length);
            }
        } catch (IOException e) {
            if (running) {
                LOGGER.error("Pty read failed: {}", e.getMessage());
            }
        }
    }

    private void tickLoop() {
        int tick = 0;
        while (running) {
            frame(0, 0, GATEWAY, 0xFFFF, 0, new byte[0]);
            if (busEnumerated && ++tick % 4 == 0) {
                notifyPower();
            }
            try {
                Thread.sleep(SYNC_PERIOD);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private synchronized void frame(int bus, int device, int type, int message, int callback, byte[] payload) {
        if (silent) {
            return;
        }
        byte[] frame = new byte[11 + payload.length];
        int[] header = {bus >> 8, bus, device >> 8, device, type, message >> 8, message, callback >> 8, callback, payload.length};
        for (int i = 0; i < header.length; i++) {
            frame[i] = (byte) header[i];
        }
        System.arraycopy(payload, 0, frame, 10, payload.length);
        frame[frame.length - 1] = (byte) crc8(frame, frame.length - 1);
        if (type == corruptType) {
            corruptType = -1;
            frame[frame.length - 1] ^= 0x5A;
            LOGGER.info("Sending frame type {} message {} with a wrong CRC", type, message);
        }
        try {
            output.write(frame);
            output.flush();
        } catch (IOException e) {
            if (running) {
                LOGGER.error("Pty write failed: {}", e.getMessage());
            }
        }
    }

    /** CRC-8, polynomial 0x31, MSB first, initial value 0. */
    static int crc8(byte[] buffer, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= buffer[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x31) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return crc;
    }

    private void reply(Node node, int type, int message, int callback, byte[] payload) {
        frame(BUS_ADDRESS, node.address, type, message, callback, payload);
    }

    private void notification(Node node, int type, int message, byte[] payload) {
        frame(BUS_ADDRESS, node.address, type, message, 0, payload);
    }

    private void generic(int bus, int device, int type, int callback, int status, int error) {
        frame(bus, device, type, 0x00, callback, new byte[]{(byte) status, (byte) error});
    }

    // -----------------------------------------
    // ---------------- DISPATCH ---------------
    // -----------------------------------------

    private void handle(byte[] f) {
        int bus = word(f[0], f[1]);
        int address = word(f[2], f[3]);
        int type = f[4] & 0xFF;
        int message = word(f[5], f[6]);
        int callback = word(f[7], f[8]);
        byte[] p = Arrays.copyOfRange(f, 10, f.length - 1);
        if (message != 0xFFFF) {
            LOGGER.debug("Received bus {} device {} type {} message {} callback {}", bus, address, type, message, callback);
        }
        if (type == GATEWAY) {
            handleGateway(message, callback, p);
            return;
        }
        if (bus != BUS_ADDRESS) {
            generic(0, 0, GATEWAY, callback, ERROR, NOT_FOUND);
            return;
        }
        if (type == BUS) {
            handleBus(message, callback);
            return;
        }
        Node node = getDevice(address);
        if (node == null) {
            generic(bus, address, DEVICE, callback, ERROR, NOT_FOUND);
        } else if (type == DEVICE) {
            handleDevice(node, message, callback, p);
        } else if (type != node.type || !handleFamily(node, message, callback, p)) {
            // asked in a family this device is not, or a message it does not take
            generic(bus, address, type, callback, ERROR, INVALID_MESSAGE_TYPE);
        }
    }

    private void handleGateway(int message, int callback, byte[] p) {
        switch (message) {
        case 0xFFFF:
            break;
        case 0x10:
            generic(0, 0, GATEWAY, callback, OK, OK);
            break;
        case 0x11:
            frame(0, 0, GATEWAY, 0x12, callback, concat(new byte[]{1, 0, 0, 1, 0}, gateway.identityStrings()));
            break;
        case 0x111:
            // a new host: no measures until it knows the bus
            busEnumerated = false;
            frame(0, 0, GATEWAY, 0x112, callback, new byte[0]);
            frame(0, 0, GATEWAY, 0x114, callback, new byte[]{lo(BUS_ADDRESS), hi(BUS_ADDRESS), 1});
            frame(0, 0, GATEWAY, 0x113, callback, new byte[0]);
            break;
        case 0x211:
            frame(0, 0, GATEWAY, 0x212, callback, string(updateUrl + "/" + gateway.code));
            break;
        case 0x213:
            frame(0, 0, GATEWAY, 0x214, callback, gateway.updateData());
            break;
        case 0x302:
        case 0x303:
            frame(0, 0, GATEWAY, 0x301, callback, new byte[]{(byte) (gateway.firmware(message, p) ? OK : ERROR)});
            break;
        case 0x304:
            boolean accepted = gateway.firmware(message, p);
            generic(0, 0, GATEWAY, callback, accepted ? OK : ERROR, accepted ? OK : ERROR);
            break;
        default:
            generic(0, 0, GATEWAY, callback, ERROR, INVALID_MESSAGE_TYPE);
        }
    }

    private void handleBus(int message, int callback) {
        if (message != 0x111) {
            generic(BUS_ADDRESS, 0, BUS, callback, ERROR, INVALID_MESSAGE_TYPE);
            return;
        }
        frame(BUS_ADDRESS, 0, BUS, 0x112, callback, new byte[0]);
        for (Node node : devices) {
            // address, type, power supply bus and address, hardware version, then the strings
            int psBus = node.type == POWER_SUPPLY ? 0 : BUS_ADDRESS;
            int psAddress = node.type == POWER_SUPPLY ? 0 : 1;
            byte[] head = {lo(node.address), hi(node.address), (byte) node.type, lo(psBus), hi(psBus),
                lo(psAddress), hi(psAddress), 1, 0, 0};
            frame(BUS_ADDRESS, 0, BUS, 0x114, callback, concat(head, node.identityStrings()));
        }
        frame(BUS_ADDRESS, 0, BUS, 0x113, callback, new byte[0]);
        busEnumerated = true;
    }

    private void handleDevice(Node node, int message, int callback, byte[] p) {
        switch (message) {
        case 0x10:
            generic(BUS_ADDRESS, node.address, DEVICE, callback, OK, OK);
            break;
        case 0x101:
            reply(node, DEVICE, 0x102, callback, concat(new byte[]{1, 0, 0}, node.identityStrings()));
            break;
        case 0x201:
            reply(node, DEVICE, 0x202, callback, string(updateUrl + "/" + node.code));
            break;
        case 0x203:
            reply(node, DEVICE, 0x204, callback, node.updateData());
            break;
        case 0x302:
            generic(BUS_ADDRESS, node.address, DEVICE, callback, node.firmware(message, p) ? OK : ERROR, OK);
            break;
        case 0x303:
            reply(node, DEVICE, 0x301, callback, new byte[]{(byte) (node.firmware(message, p) ? OK : ERROR)});
            break;
        case 0x304:
            boolean accepted = node.firmware(message, p);
            generic(BUS_ADDRESS, node.address, DEVICE, callback, accepted ? OK : ERROR, accepted ? OK : ERROR);
            break;
        default:
            generic(BUS_ADDRESS, node.address, DEVICE, callback, ERROR, INVALID_MESSAGE_TYPE);
        }
    }

    /**
     * Messages of the device's own family. Returns false for one it does not take.
     */
    private boolean handleFamily(Node node, int message, int callback, byte[] p) {
        switch (node.type) {
        case POWER_SUPPLY:
            return handlePowerSupply(node, message, callback, p);
        case TRACK_DRIVER:
            return handleTrackDriver(node, message, callback, p);
        case LED_CONTROLLER:
        case MOTOR_CONTROLLER:
        case SERVO_CONTROLLER:
            if (message >= 0x212) {
                return handleChannel(node, message, callback, p);
            }
            // fall through: device settings
        default:
            if (message == 0x101) {
                node.settings = p;
                reply(node, node.type, 0x102, callback, p);
            } else if (message == 0x103) {
                reply(node, node.type, 0x104, callback, node.settings);
            } else {
                return false;
            }
            return true;
        }
    }

    private boolean handlePowerSupply(Node node, int message, int callback, byte[] p) {
        switch (message) {
        case 0x02:
            byte[] levels = new byte[0];
            for (int[] range : POWER_LEVELS) {
                levels = concat(levels, new byte[]{(byte) range.length});
                for (int value : range) {
                    levels = concat(levels, new byte[]{lo(value), hi(value)});
                }
            }
            reply(node, POWER_SUPPLY, 0x03, callback, levels);
            return true;
        case 0x101:
            for (int i = 0; i < 3; i++) {
                powerLevels[i] = Math.min(p[i] & 0xFF, POWER_LEVELS[i].length - 1);
            }
            LOGGER.info("Power supply levels set to {} mV / {} mA / sensitivity {}", POWER_LEVELS[0][powerLevels[0]],
                    POWER_LEVELS[1][powerLevels[1]], POWER_LEVELS[2][powerLevels[2]]);
            reply(node, POWER_SUPPLY, 0x102, callback, new byte[]{(byte) powerLevels[0], (byte) powerLevels[1], (byte) powerLevels[2]});
            return true;
        case 0x103:
            reply(node, POWER_SUPPLY, 0x104, callback, new byte[]{(byte) powerLevels[0], (byte) powerLevels[1], (byte) powerLevels[2]});
            return true;
        case 0x110:
        case 0x111:
            powerOn = message == 0x110;
            LOGGER.info("Power supply {}", powerOn ? "on" : "off");
            generic(BUS_ADDRESS, node.address, POWER_SUPPLY, callback, OK, OK);
            notifyPower();
            return true;
        case 0x112:
            calibrations++;
            LOGGER.info("Power supply calibrated");
            generic(BUS_ADDRESS, node.address, POWER_SUPPLY, callback, OK, OK);
            return true;
        default:
            return false;
        }
    }

    /** State (bit 0 = on) and measures: current min, max, average, then voltage min, max, average. */
    private void notifyPower() {
        // A real supply measures its output; these measures are computed instead. With power on
        // and two locomotives at speed above 0, current is 40 + 150 × 2 = 340, so min 306, max
        // 374, average 340. At voltage level 1 (14000 mV), min is 13900, max 14000 and average
        // 13950. With power off, every value is 0.
        long moving = locomotives.values().stream().filter(l -> l.speed > 0).count();
        int current = powerOn ? (int) (40 + 150 * moving) : 0;
        int voltage = powerOn ? POWER_LEVELS[0][powerLevels[0]] : 0;
        int[] values = {current - current / 10, current + current / 10, current, voltage - 100 * Integer.signum(voltage),
            voltage, voltage - 50 * Integer.signum(voltage)};
        byte[] payload = new byte[13];
        payload[0] = (byte) (powerOn ? 1 : 0);
        for (int i = 0; i < values.length; i++) {
            payload[1 + 2 * i] = lo(values[i]);
            payload[2 + 2 * i] = hi(values[i]);
        }
        notification(devices.get(0), POWER_SUPPLY, 0x01, payload);
    }

    private boolean handleTrackDriver(Node node, int message, int callback, byte[] p) {
        switch (message) {
        case 257:
            trackEnabled = p[0] & 0x07;
            reply(node, TRACK_DRIVER, 258, callback, new byte[]{(byte) trackEnabled});
            return true;
        case 259:
            reply(node, TRACK_DRIVER, 260, callback, new byte[]{0x07, (byte) trackEnabled});
            return true;
        case 273:
        case 274:
        case 275:
            trackMode = message - 272;
            LOGGER.info("Track driver enters {} mode", new String[]{"off", "operation", "service"}[trackMode - 1]);
            generic(BUS_ADDRESS, node.address, TRACK_DRIVER, callback, OK, OK);
            // DCC, RailCom, smart DCC, programmer and operation states
            boolean railcom = trackMode == 2 && (trackEnabled & 0x04) != 0;
            notification(node, TRACK_DRIVER, 1, new byte[]{(byte) trackMode, (byte) (railcom ? 2 : 1), 1, (byte) (trackMode == 3 ? 3 : 0), 1});
            return true;
        case 516:
            updateVehicle(p);
            return true;
        case 517:
            Locomotive gone = locomotives.remove(vehicleAddress(p));
            LOGGER.info("Locomotive {} released", gone != null ? gone.address : "?");
            return true;
        case 530:
        case 532:
            operationCv(node, message, callback, p);
            return true;
        case 769:
        case 771:
            serviceCv(node, message, callback, p);
            return true;
        default:
            return false;
        }
    }

    private static int vehicleAddress(byte[] p) {
        // a long address carries 0xC0 in its high byte
        return (p[1] & 0xFF) != 0 ? ((p[1] & 0x3F) << 8) | (p[0] & 0xFF) : p[0] & 0xFF;
    }

    private void updateVehicle(byte[] p) {
        Locomotive loco = locomotives.computeIfAbsent(vehicleAddress(p), Locomotive::new);
        loco.longAddress = (p[2] & 0x10) != 0;
        loco.forward = (p[2] & 0x01) != 0;
        loco.speedSteps = ((p[2] >> 2) & 0x03) == 2 ? 128 : 28;
        int step = p[3] & 0xFF;
        loco.emergencyStop = step == 1;
        loco.speed = step > 1 ? step - 1 : 0;
        loco.functions = Arrays.copyOfRange(p, 7, 17);
        LOGGER.info("{}", loco);
    }

    private void serviceCv(Node node, int message, int callback, byte[] p) {
        int cv = word(p[0], p[1]);
        Integer value = null;
        synchronized (cvs) {
            // Values come from the map loaded from the CV file, not from a decoder on the track. A
            // CV the file did not list reads and writes as RESULT_ERROR, and outside service mode
            // (trackMode 3) every request fails. A write only changes a CV already in the map,
            // never adds one.
            if (trackMode == 3 && cvs.containsKey(cv)) {
                if (message == 769) {
                    cvs.put(cv, p[2] & 0xFF);
                    LOGGER.info("CV {} written with {} on the programming track", cv, p[2] & 0xFF);
                }
                value = cvs.get(cv);
            }
        }
        byte result = (byte) (value != null ? RESULT_SUCCESS : RESULT_ERROR);
        reply(node, TRACK_DRIVER, message + 1, callback, new byte[]{result, hi(cv), lo(cv), (byte) (value != null ? value : 0)});
    }

    private void operationCv(Node node, int message, int callback, byte[] p) {
        int address = word(p[0], p[1]);
        int cv = word(p[2], p[3]);
        Integer value = null;
        synchronized (cvs) {
            // Only one decoder answers on the main: the one whose address decoderAddress() derives
            // from the same CV map. For example, CV29 = 0x20, CV17 = 0xC4 and CV18 = 0xD2 give
            // ((0xC4 & 0x3F) << 8) | 0xD2 = 0x4D2 = 1234. Any other address, any mode but
            // operation, or an unlisted CV gives RESULT_ERROR. The reply echoes the address and CV
            // bytes, and a read (532) also carries the value.
            if (trackMode == 2 && address == decoderAddress() && cvs.containsKey(cv)) {
                if (message == 530) {
                    cvs.put(cv, p[4] & 0xFF);
                    LOGGER.info("CV {} of locomotive {} written with {} on the main", cv, address, p[4] & 0xFF);
                }
                value = cvs.get(cv);
            }
        }
        byte result = (byte) (value != null ? RESULT_SUCCESS : RESULT_ERROR);
        byte[] head = {p[0], p[1], p[2], p[3], result};
        reply(node, TRACK_DRIVER, message + 1, callback, message == 530 ? head : concat(head, new byte[]{(byte) (value != null ? value : 0)}));
    }

    /** The decoder's own address: CV17/18 when CV29 bit 5 is set, else CV1. */
    private int decoderAddress() {
        if ((cvs.getOrDefault(29, 0) & 0x20) != 0) {
            return ((cvs.getOrDefault(17, 0xC0) & 0x3F) << 8) | cvs.getOrDefault(18, 0);
        }
        return cvs.getOrDefault(1, 3);
    }

    /**
     * Channel messages of the LED, motor and servo controllers: set or get settings, then the
     * commands, each followed by the channel state notification.
     */
    private boolean handleChannel(Node node, int message, int callback, byte[] p) {
        int channel = p[0] & 0xFF;
        if (channel >= node.channelState.length) {
            return false;
        }
        byte[] settings = node.channelSettings(channel);
        switch (message) {
        case 0x212:
            System.arraycopy(p, 1, settings, 0, Math.min(settings.length, p.length - 1));
            LOGGER.info("{} channel {} settings stored", node.designation, channel);
            reply(node, node.type, 0x213, callback, channelSettingsPayload(node, channel, false));
            return true;
        case 0x214:
            reply(node, node.type, 0x215, callback, channelSettingsPayload(node, channel, true));
            return true;
        case 0x302:
        case 0x303:
        case 0x304:
            if (node.type == LED_CONTROLLER && message != 0x304) {
                node.channelState[channel] = message == 0x302 ? 2 : 1;
            } else if (node.type == MOTOR_CONTROLLER) {
                node.channelState[channel] = 1 << (message - 0x302);
                node.channelValue[channel] = message == 0x302 ? 0 : word(settings[message == 0x303 ? 6 : 9], settings[message == 0x303 ? 5 : 8]);
            } else if (node.type == SERVO_CONTROLLER && message == 0x302) {
                int angle = word(p[2], p[1]);
                node.channelValue[channel] = Math.max(word(settings[14], settings[13]), Math.min(word(settings[16], settings[15]), angle));
                node.channelState[channel] = 1;
            } else {
                return false;
            }
            LOGGER.info("{} channel {} state {} value {}", node.designation, channel, node.channelState[channel], node.channelValue[channel]);
            generic(BUS_ADDRESS, node.address, node.type, callback, OK, OK);
            notifyChannel(node, channel);
            return true;
        default:
            return false;
        }
    }

    private void notifyChannel(Node node, int channel) {
        int value = node.channelValue[channel];
        byte[] payload;
        if (node.type == LED_CONTROLLER) {
            payload = new byte[]{(byte) channel, (byte) node.channelState[channel]};
        } else if (node.type == MOTOR_CONTROLLER) {
            // state, speed, current
            int current = value > 0 ? 120 : 0;
            payload = new byte[]{(byte) channel, (byte) node.channelState[channel], lo(value), hi(value), lo(current), hi(current)};
        } else {
            // state, angle, speed, current
            int speed = word(node.channelSettings(channel)[19], node.channelSettings(channel)[18]);
            // The servo notification takes its speed from the stored settings (bytes 18 and 19)
            // rather than from any motion, and reports current as 0.
            payload = new byte[]{(byte) channel, (byte) node.channelState[channel], lo(value), hi(value), lo(speed), hi(speed), 0, 0};
        }
        notification(node, node.type, 0x211, payload);
    }

    /**
     * The channel settings as the responses carry them: the channel, the supported types where
     * the message has them (all but the servo and motor set responses), then the settings (the LED
     * controller adds the on and sub levels' maximum and the sub level flag).
     */
    private byte[] channelSettingsPayload(Node node, int channel, boolean get) {
        byte[] s = node.channelSettings(channel);
        byte[] head = {(byte) channel};
        if (node.type == LED_CONTROLLER) {
            byte[] max = {lo(1000), hi(1000)};
            return concat(head, new byte[]{0x1F, 0, 0, 0}, Arrays.copyOfRange(s, 0, 4), max, Arrays.copyOfRange(s, 4, 6),
                    new byte[]{1}, max, Arrays.copyOfRange(s, 6, 18));
        }
        if (node.type == SERVO_CONTROLLER && get) {
            return concat(head, new byte[]{0x07, 0, 0, 0}, s);
        }
        return concat(head, s);
    }

    // -----------------------------------------
    // ---------------- HELPERS ----------------
    // -----------------------------------------

    private static int word(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    private static byte lo(int value) {
        return (byte) value;
    }

    private static byte hi(int value) {
        return (byte) (value >> 8);
    }

    private static byte[] string(String value) {
        byte[] text = value.getBytes(StandardCharsets.US_ASCII);
        return concat(new byte[]{(byte) text.length}, text);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    // -----------------------------------------
    // ---------------- STATE TYPES ------------
    // -----------------------------------------

    /**
     * The gateway or one device: identity, firmware, stored settings and channels.
     */
    public static class Node {
        private final int address;
        private final int type;
        private final String code;
        private final String designation;
        private int[] version = {1, 0, 0};
        private int[] uploadVersion;
        private ByteArrayOutputStream upload;
        private byte[] image;
        private boolean imageAccepted;
        private byte[] settings = new byte[0];
        private final int[] channelState = new int[16];
        private final int[] channelValue = new int[16];
        private final byte[][] channelSettings = new byte[16][];

        Node(int address, int type, String code, String designation) {
            this.address = address;
            this.type = type;
            this.code = code;
            this.designation = designation;
            // Every channel starts in state 1, which is off for the LED controller and idle for
            // the motor and servo controllers.
            Arrays.fill(channelState, 1);
        }

        public String getSerial() {
            return "SI-" + code + "-" + address;
        }

        /** Firmware version: major, minor, build. */
        public int[] getVersion() {
            return version.clone();
        }

        /** The last image fully received (at the end of an upload), or null. */
        public byte[] getImage() {
            return image;
        }

        /** Whether that image matched the size and CRC-32 announced at its end. */
        public boolean isImageAccepted() {
            return imageAccepted;
        }

        /** LED 1 off 2 on; motor 1 idle 2 forward 4 backward; servo 1 idle. */
        public int getChannelState(int channel) {
            return channelState[channel];
        }

        public byte[] getChannelSettings(int channel) {
            return channelSettings(channel).clone();
        }

        /** Stored channel settings, laid out as the set settings request carries them after the channel. */
        synchronized byte[] channelSettings(int channel) {
            if (channelSettings[channel] == null) {
                switch (type) {
                case LED_CONTROLLER:
                    channelSettings[channel] = new byte[]{1, 0, 0, 0, (byte) 0xE8, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                    break;
                case MOTOR_CONTROLLER:
                    channelSettings[channel] = new byte[]{1, 0, 0, 0, 1, 100, 0, 1, 100, 0};
                    break;
                default:
                    // type, angle range, pulses, power, expected, min and max angle, motions
                    channelSettings[channel] = new byte[]{1, 0, 0, 0, (byte) 180, 0, (byte) 0xE8, 3, (byte) 0xD0, 7, 2,
                        90, 0, 0, 0, (byte) 180, 0, 1, 10, 0, 1, 10, 0};
                }
            }
            return channelSettings[channel];
        }

        byte[] identityStrings() {
            return concat(string(code), string(designation), string(getSerial()));
        }

        byte[] updateData() {
            return new byte[]{1, (byte) version[0], (byte) version[1], (byte) version[2]};
        }

        /**
         * One upload step: begin (version), next (a chunk) or end (size and CRC-32, little-endian).
         * Returns false where the step fails.
         */
        synchronized boolean firmware(int step, byte[] p) {
            if (step == 0x302) {
                uploadVersion = new int[]{p[0] & 0xFF, p[1] & 0xFF, p[2] & 0xFF};
                upload = new ByteArrayOutputStream();
                LOGGER.info("{}: firmware upload of version {}.{}.{} begins", designation, uploadVersion[0], uploadVersion[1], uploadVersion[2]);
                return true;
            }
            if (upload == null) {
                return false;
            }
            if (step == 0x303) {
                upload.writeBytes(p);
                return true;
            }
            // Nothing is flashed: the image only stays in memory for getImage(). Size and CRC-32
            // are compared little-endian against the bytes received. For example, 1000 bytes are
            // announced as E8 03 00 00. The image is kept even when rejected, but only an accepted
            // image replaces the reported version, with the version given at the begin step. An
            // end or next step without a begin returns false.
            image = upload.toByteArray();
            upload = null;
            CRC32 crc = new CRC32();
            crc.update(image);
            int size = (p[0] & 0xFF) | (p[1] & 0xFF) << 8 | (p[2] & 0xFF) << 16 | (p[3] & 0xFF) << 24;
            int crc32 = (p[4] & 0xFF) | (p[5] & 0xFF) << 8 | (p[6] & 0xFF) << 16 | (p[7] & 0xFF) << 24;
            imageAccepted = size == image.length && crc32 == (int) crc.getValue();
            if (imageAccepted) {
                version = uploadVersion;
            }
            LOGGER.info("{}: firmware image of {} bytes {}", designation, image.length, imageAccepted ? "accepted" : "rejected (size or CRC-32)");
            return imageAccepted;
        }
    }

    /**
     * A locomotive as the last vehicle update left it.
     */
    public static class Locomotive {
        private final int address;
        private boolean longAddress;
        private int speedSteps;
        private int speed;
        private boolean forward;
        private boolean emergencyStop;
        private byte[] functions = new byte[10];

        Locomotive(int address) {
            this.address = address;
        }

        public boolean isLongAddress() {
            return longAddress;
        }

        public int getSpeedSteps() {
            return speedSteps;
        }

        public int getSpeed() {
            return speed;
        }

        public boolean isForward() {
            return forward;
        }

        public boolean isEmergencyStop() {
            return emergencyStop;
        }

        /** F0 is bit 4 of the first map byte; F1-F12 fill 4 bits a byte, F13 and up 8 bits a byte. */
        public boolean function(int number) {
            if (number == 0) {
                return (functions[0] & 0x10) != 0;
            }
            int index = number <= 12 ? (number - 1) / 4 : 3 + (number - 13) / 8;
            int bit = number <= 12 ? (number - 1) % 4 : (number - 13) % 8;
            return (functions[index] >> bit & 1) != 0;
        }

        @Override
        public String toString() {
            StringBuilder on = new StringBuilder();
            for (int f = 0; f <= 68; f++) {
                if (function(f)) {
                    on.append(" F").append(f);
                }
            }
            return "Locomotive " + address + (longAddress ? " (long)" : "") + " " + speedSteps + " steps speed " + speed
                    + (forward ? " forward" : " reverse") + (emergencyStop ? " EMERGENCY STOP" : "") + " functions:" + on;
        }
    }
}
