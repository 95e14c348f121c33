/*
 * Stand-in for an XpressNet command station (a Lenz LZ100, or a DR5000 / Z21, command station type 0x12),
 * the device the XpressNet gateways drive. Not a station: it holds track power, service mode, each
 * locomotive's speed, direction and functions, and a CV table standing for the decoder on the programming
 * track, and answers XpressNet frames (header, data, xor) from that state after the public XpressNet 3.6
 * specification. Shared by the serial stand-in (XpressNetSerialStandIn) and the Z21 stand-in.
 */
package standin.xpressnet;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Checks each frame's length nibble and xor, then dispatches on the header and first data byte to
 * change the power, service mode, locomotive and CV state it keeps, returning the direct replies
 * and passing broadcasts to the listener. Asking for a CV enters service mode and turns track
 * power off. Switching power either way leaves service mode and forgets the last result, so a
 * result request only gets a value between a CV request and the next power change. All state
 * changes run under the object's lock, through process and the synchronized getters.
 */
public class XpressNetStation {

    private static final Logger LOGGER = LoggerFactory.getLogger(XpressNetStation.class);

    /** XpressNet version the station reports: 3.6, the first with the CV 1-1024 direct mode requests. */
    private static final int VERSION = 0x36;

    /**
     * The station types, with the command station type byte of the version answer. LH200 is a type the
     * gateways don't take.
     */
    public enum Type {
        LZ100(0x00), LH200(0x01), DR5000(0x12), Z21(0x12);

        private final int key;

        Type(int key) {
            this.key = key;
        }

        public int getKey() {
            return key;
        }
    }

    /**
     * A locomotive as the station holds it: speed step mode (14, 27, 28 or 128), DCC speed step (0 stop,
     * 1 to the mode's last step), direction, emergency stop, and functions F0-F28 as bits 0-28.
     */
    public record Locomotive(int address, int steps, int speed, boolean forward, boolean emergencyStop, int functions) {

        public boolean isFunctionOn(int function) {
            return (functions & (1 << function)) != 0;
        }

        @Override
        public String toString() {
            StringBuilder on = new StringBuilder();
            for (int f = 0; f <= 28; f++) {
                if (isFunctionOn(f)) {
                    on.append(" F").append(f);
                }
            }
            return "address " + address + ", " + steps + " steps, speed " + (emergencyStop ? "emergency stop" : speed)
                    + ", " + (forward ? "forward" : "reverse") + ", functions [" + on.toString().trim() + "]";
        }
    }

    private final Type type;
    private final Map<Integer, Integer> cvs;
    private final Map<Integer, Locomotive> locomotives = new TreeMap<>();
    private Consumer<byte[]> broadcastListener = frame -> { };

    private boolean trackPower = true;
    private boolean emergencyStop = false;
    private boolean serviceMode = false;
    private boolean automaticPowerUp = false;
    private boolean silent = false;

    /** The last service mode result: {cv, value or -1 when the decoder gave no answer, extended}. */
    private int[] programmingResult;

    public XpressNetStation(Type type, Map<Integer, Integer> cvs) {
        this.type = type;
        this.cvs = new HashMap<>(cvs);
    }

    /**
     * Loads a CV table from a file of {@code cv=value} lines; blank lines and lines starting with # are skipped.
     */
    public static Map<Integer, Integer> loadCvs(Path file) throws IOException {
        Map<Integer, Integer> cvs = new TreeMap<>();
        for (String line : Files.readAllLines(file)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("=");
            cvs.put(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
        }
        return cvs;
    }

    /**
     * Sets who gets the broadcasts (track power, emergency stop, service mode entry): the serial side prefixes
     * them 0xFF 0xFD, the Z21 side sends them to its subscribers.
     */
    public void setBroadcastListener(Consumer<byte[]> broadcastListener) {
        this.broadcastListener = broadcastListener;
    }

    /**
     * Takes one frame as the PC sends it and returns the reply frames; broadcasts go to the listener.
     */
    public synchronized List<byte[]> process(byte[] frame) {
        List<byte[]> replies = new ArrayList<>();
        if (silent) {
            return replies;
        }
        int xor = 0;
        for (byte b : frame) {
            xor ^= b;
        }
        if (frame.length < 2 || frame.length != (frame[0] & 0x0F) + 2 || xor != 0) {
            LOGGER.warn("Frame with a bad length or xor received");
            replies.add(frame(0x61, 0x80));
            return replies;
        }
        int header = frame[0] & 0xFF;
        int op = frame.length > 2 ? frame[1] & 0xFF : 0;
        if (header == 0x21 && op == 0x21) {
            replies.add(frame(0x63, 0x21, VERSION, type.getKey()));
        } else if (header == 0x21 && op == 0x24) {
            int status = (trackPower || serviceMode ? 0 : 0x01) | (emergencyStop ? 0x02 : 0)
                    | (automaticPowerUp ? 0x04 : 0) | (serviceMode ? 0x08 : 0);
            replies.add(frame(0x62, 0x22, status));
        } else if (header == 0x22 && op == 0x22) {
            automaticPowerUp = (frame[2] & 0x04) != 0;
        } else if (header == 0x21 && op == 0x80) {
            setPower(false);
        } else if (header == 0x21 && op == 0x81) {
            setPower(true);
        } else if (header == 0x80) {
            emergencyStop = true;
            locomotives.replaceAll((a, l) -> new Locomotive(a, l.steps(), 0, l.forward(), true, l.functions()));
            LOGGER.info("Emergency stop of all locomotives");
            broadcast(frame(0x81, 0x00));
        } else if (header == 0x21 && op == 0x10) {
            replies.add(programmingResult());
        } else if (header == 0x22 && (op == 0x15 || (op >= 0x18 && op <= 0x1B))) {
            program(cvNumber(op, frame[2], op == 0x15), null, op != 0x15);
        } else if (header == 0x23 && (op == 0x16 || (op >= 0x1C && op <= 0x1F))) {
            program(cvNumber(op, frame[2], op == 0x16), frame[3] & 0xFF, op != 0x16);
        } else if (header == 0x92) {
            int address = address(frame[1], frame[2]);
            Locomotive l = locomotive(address);
            update(new Locomotive(address, l.steps(), 0, l.forward(), true, l.functions()));
        } else if (header == 0xE3 && op == 0x00) {
            replies.add(information(locomotive(address(frame[2], frame[3]))));
        } else if (header == 0xE3 && op == 0x44) {
            int address = address(frame[2], frame[3]);
            locomotives.remove(address);
            LOGGER.info("Locomotive {} removed from the stack", address);
        } else if (header == 0xE4 && op >= 0x10 && op <= 0x13) {
            drive(address(frame[2], frame[3]), op, frame[4] & 0xFF);
        } else if (header == 0xE4 && ((op >= 0x20 && op <= 0x23) || op == 0x28)) {
            switchFunctions(address(frame[2], frame[3]), op, frame[4] & 0xFF);
        } else if (header == 0xE4 && ((op >= 0x24 && op <= 0x27) || op == 0x2C)) {
            LOGGER.info("Function modes of locomotive {} set", address(frame[2], frame[3]));
        } else {
            LOGGER.warn("Instruction {} {} not supported", Integer.toHexString(header), Integer.toHexString(op));
            replies.add(frame(0x61, 0x82));
        }
        return replies;
    }

    /**
     * Builds a frame from its header and data bytes, adding the xor byte.
     */
    public static byte[] frame(int... bytes) {
        byte[] frame = new byte[bytes.length + 1];
        for (int i = 0; i < bytes.length; i++) {
            frame[i] = (byte) bytes[i];
            frame[bytes.length] ^= frame[i];
        }
        return frame;
    }

    // ---------------------------------------------------------------- state

    private void setPower(boolean on) {
        trackPower = on;
        serviceMode = false;
        programmingResult = null;
        if (on) {
            emergencyStop = false;
        }
        LOGGER.info("Track power {}", on ? "on, normal operations resumed" : "off");
        broadcast(frame(0x61, on ? 0x01 : 0x00));
    }

    private void broadcast(byte[] frame) {
        broadcastListener.accept(frame);
    }

    // ---------------------------------------------------------------- service mode

    /**
     * CV of a direct mode request: 3.0 requests carry CV 1-256 (256 as 0), 3.6 requests the CV's bits 8-9
     * in the instruction's low bits and CV 1024 as 0.
     */
    private static int cvNumber(int op, byte low, boolean v30) {
        int cv = (v30 ? 0 : (op & 0x03) << 8) | (low & 0xFF);
        return cv != 0 ? cv : (v30 ? 256 : 1024);
    }

    /**
     * Unlike a real station, which is busy for a while as it reads or writes the decoder and
     * answers busy until done, this stub settles the CV at once, so the next result request
     * already has the answer; a write to a CV absent from the table changes nothing and is
     * reported as no answer.
     */
    private void program(int cv, Integer value, boolean extended) {
        if (!serviceMode) {
            serviceMode = true;
            trackPower = false;
            LOGGER.info("Service mode entered");
            broadcast(frame(0x61, 0x02));
        }
        Integer current = cvs.get(cv);
        if (current != null && value != null) {
            cvs.put(cv, value);
            current = value;
        }
        LOGGER.info("CV {} {}: {}", cv, value == null ? "read" : "written with " + value,
                current == null ? "no answer from the decoder" : current);
        programmingResult = new int[] {cv, current == null ? -1 : current, extended ? 1 : 0};
    }

    /**
     * The answer to the request for service mode results: the CV and its value, data byte not found when
     * the decoder has no such CV, busy when nothing was programmed in this service mode yet.
     */
    private byte[] programmingResult() {
        if (!serviceMode) {
            return frame(0x61, 0x82);
        }
        if (programmingResult == null) {
            return frame(0x61, 0x1F);
        }
        int cv = programmingResult[0];
        if (programmingResult[1] < 0) {
            return frame(0x61, 0x13);
        }
        int range = programmingResult[2] == 1 ? (cv >> 8) & 0x03 : 0;
        return frame(0x63, 0x14 | range, cv & 0xFF, programmingResult[1]);
    }

    // ---------------------------------------------------------------- locomotives

    /**
     * Address of the two address bytes: a long address has 0xC0 in the high byte.
     */
    private static int address(byte high, byte low) {
        return ((high & 0xC0) == 0xC0 ? (high & 0x3F) << 8 : 0) | (low & 0xFF);
    }

    private Locomotive locomotive(int address) {
        return locomotives.getOrDefault(address, new Locomotive(address, 28, 0, true, false, 0));
    }

    private void update(Locomotive locomotive) {
        locomotives.put(locomotive.address(), locomotive);
        LOGGER.info("Locomotive {}", locomotive);
    }

    /**
     * Speed and direction: 0x10 14 steps, 0x11 27 steps, 0x12 28 steps, 0x13 128 steps; bit 7 is the
     * direction, 0 is stop and 1 emergency stop in every mode.
     */
    private void drive(int address, int op, int data) {
        int steps = new int[] {14, 27, 28, 128}[op - 0x10];
        int code;
        if (steps == 14) {
            code = data & 0x0F;
        } else if (steps == 128) {
            code = data & 0x7F;
        } else {
            // Bit 4 is the least significant bit of the 5-bit step code: codes 4 to 31 are steps 1 to 28.
            code = ((data & 0x0F) << 1) | ((data >> 4) & 0x01);
            code = code < 4 ? code >> 1 : code - 2;
        }
        boolean stop = code == 1;
        int speed = code < 2 ? 0 : code - 1;
        update(new Locomotive(address, steps, speed, (data & 0x80) != 0, stop, locomotive(address).functions()));
    }

    /**
     * Function groups: 0x20 F0 (bit 4) and F1-F4, 0x21 F5-F8, 0x22 F9-F12, 0x23 F13-F20, 0x28 F21-F28.
     */
    private void switchFunctions(int address, int op, int data) {
        int shift;
        int mask;
        int bits;
        switch (op) {
            case 0x20 -> { shift = 0; mask = 0x1F; bits = ((data >> 4) & 0x01) | ((data & 0x0F) << 1); }
            case 0x21 -> { shift = 5; mask = 0x0F; bits = data & 0x0F; }
            case 0x22 -> { shift = 9; mask = 0x0F; bits = data & 0x0F; }
            case 0x23 -> { shift = 13; mask = 0xFF; bits = data; }
            default -> { shift = 21; mask = 0xFF; bits = data; }
        }
        Locomotive l = locomotive(address);
        int functions = (l.functions() & ~(mask << shift)) | (bits << shift);
        update(new Locomotive(address, l.steps(), l.speed(), l.forward(), l.emergencyStop(), functions));
    }

    /**
     * Locomotive information: 0xE4, identification (speed step mode: 0 14, 1 27, 2 28, 4 128 steps),
     * speed and direction coded as in the drive instruction, F0 and F1-F4, F5-F12.
     */
    private static byte[] information(Locomotive l) {
        int code = l.emergencyStop() ? 1 : (l.speed() == 0 ? 0 : l.speed() + 1);
        int data;
        int mode;
        switch (l.steps()) {
            case 14 -> { mode = 0; data = code; }
            case 128 -> { mode = 4; data = code; }
            default -> {
                mode = l.steps() == 27 ? 1 : 2;
                int five = code < 2 ? code << 1 : code + 2;
                data = (five >> 1) | ((five & 0x01) << 4);
            }
        }
        int f = l.functions();
        return frame(0xE4, mode, data | (l.forward() ? 0x80 : 0), ((f & 0x01) << 4) | ((f >> 1) & 0x0F), (f >> 5) & 0xFF);
    }

    // ---------------------------------------------------------------- getters (tests)

    public Type getType() {
        return type;
    }

    public synchronized boolean isTrackPower() {
        return trackPower;
    }

    public synchronized boolean isEmergencyStop() {
        return emergencyStop;
    }

    public synchronized boolean isServiceMode() {
        return serviceMode;
    }

    /**
     * @return the locomotive's state, or null when the station got no command for it or removed it from its stack
     */
    public synchronized Locomotive getLocomotive(int address) {
        return locomotives.get(address);
    }

    /**
     * @return the CV's value, or null when the decoder on the programming track has no such CV
     */
    public synchronized Integer getCv(int cv) {
        return cvs.get(cv);
    }

    /**
     * A silent station answers nothing and broadcasts nothing, as one that stopped responding.
     */
    public synchronized void setSilent(boolean silent) {
        this.silent = silent;
    }
}
