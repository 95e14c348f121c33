/*
 * Identifies a DCC decoder on the programming track by reading configuration variables (CVs) in
 * service mode and offering them to probe adapters. start runs probingLoop on its own thread. The
 * loop clears all CV bookkeeping, queues six standard CVs, enters service mode and reads the
 * queue. It then builds the decoder address and lets each adapter whose canProbe accepts the probe
 * try to identify the decoder. Adapters receive the probe itself, so they can read results through
 * the getters and queue more CVs with requestVariable, which makes the loop run another round. On
 * exit the track is switched off and the listener gets onProbeSuccess or onProbeFailed.
 */
package com.calvoza.dcc.core;

import com.calvoza.trainopedia.common.types.ConnectionDefinition;
import com.calvoza.trainopedia.common.types.NmraManufacturer;
import com.calvoza.trainopedia.common.types.SocketType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DecoderProbe {
    private static final Logger LOGGER = LoggerFactory.getLogger(DecoderProbe.class);

    /**
     * Ceiling for one waitProgrammerReady call, counted from its start: 62000 ms, about one
     * minute.
     */
    private static final int CHARGING_TIMEOUT_MILLISECONDS = 62000;

    private DecoderProbeListener listener;
    private TrackDriver trackDriver;
    private Thread probingThread;

    /**
     * Set true before the thread starts and cleared by stop. The probing thread polls it between
     * steps, so stopping takes effect at the next check rather than in the middle of a read.
     */
    private boolean started = false;

    /**
     * FIFO queue of CVs still to read; the loop takes index 0 each time. A CV requested twice
     * before it is read sits in the queue twice.
     */
    private List<ConfigurationVariableIdentification> variables = new ArrayList<ConfigurationVariableIdentification>();

    /**
     * Every CV taken off the queue, whether its read succeeded or not. requestVariable refuses
     * these, so a failed CV is not queued again in a later round.
     */
    private Set<ConfigurationVariableIdentification> checkedVariables = new HashSet<ConfigurationVariableIdentification>();

    /**
     * CVs for which every attempt failed, or whose reading was cut short by stop.
     */
    private Set<ConfigurationVariableIdentification> errorVariables = new HashSet<ConfigurationVariableIdentification>();

    private Set<ConfigurationVariableIdentification> validVariables = new HashSet<ConfigurationVariableIdentification>();

    /**
     * Last value read per CV; a CV absent here was not read successfully in this run.
     */
    private Map<ConfigurationVariableIdentification, Integer> variableValues = new HashMap<ConfigurationVariableIdentification, Integer>();

    /**
     * Adapters given at construction, left intact; each run works on a copy that shrinks as
     * adapters decline.
     */
    private List<DecoderProbeAdapter> adapterCache = new ArrayList<DecoderProbeAdapter>();

    public DecoderProbe(DecoderProbeListener listener, Collection<DecoderProbeAdapter> adapters, TrackDriver trackDriver) {
        this.listener = listener;
        this.trackDriver = trackDriver;
        this.adapterCache.addAll(adapters);
    }

    /**
     * Creates a fresh thread on each call. started is set before the thread starts so that the
     * loop's first checks pass.
     */
    public void start() {
        LOGGER.info("Starting decoder probe");

        probingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                probingLoop();
            }
        });

        started = true;
        probingThread.start();

        LOGGER.info("Decoder probe started");
    }

    /**
     * Clears started and interrupts the thread. An interrupt during a wait helper's sleep makes
     * that helper return false, so the loop returns through its finally block. Only logs when no
     * thread was started.
     */
    public void stop() {
        LOGGER.info("Stopping decoder probe");

        if (probingThread != null) {
            started = false;
            probingThread.interrupt();
            probingThread = null;
        }

        LOGGER.info("Decoder probe stopped");
    }

    /**
     * Used by the loop for the six standard CVs, and callable by adapters through the probe they
     * receive. A CV already checked in this run is ignored.
     */
    public void requestVariable(ConfigurationVariableIdentification identification) {
        if (!checkedVariables.contains(identification)) {
            variables.add(identification);
        }
    }

    /**
     * This getter and the ones below return the live collections that the probing thread keeps
     * writing to, not copies.
     */
    public Collection<ConfigurationVariableIdentification> getUncheckedVariables() {
        return variables;
    }

    public Collection<ConfigurationVariableIdentification> getCheckedVariables() {
        return checkedVariables;
    }

    public Map<ConfigurationVariableIdentification, Integer> getVariableValues() {
        return variableValues;
    }

    public Set<ConfigurationVariableIdentification> getValidVariables() {
        return validVariables;
    }

    public Set<ConfigurationVariableIdentification> getErrorVariables() {
        return errorVariables;
    }

    public Integer getVariableValue(ConfigurationVariableIdentification identification) {
        return variableValues.get(identification);
    }

    /**
     * Returns false when the CV has no value, meaning it was never read or every attempt failed.
     * If a CV read as 145, variableMatch(cv, 145) is true and variableMatch(cv, 146) is false.
     */
    public boolean variableMatch(ConfigurationVariableIdentification identification, int value) {
        Integer vv = variableValues.get(identification);
        if (vv == null) {
            return false;
        }
        if (vv.intValue() == value) {
            return true;
        }
        return false;
    }

    /**
     * Scans checkedVariables with equals instead of calling contains, so the result depends only
     * on the identification's equals.
     */
    public boolean isVariableChecked(ConfigurationVariableIdentification identification) {
        for (ConfigurationVariableIdentification other : checkedVariables) {
            if (other.equals(identification)) {
                return true;
            }
        }
        return false;
    }

    private void probingLoop() {
        LOGGER.debug("Entering decoder probing loop");

        // Working copy for this run, replaced each round by the adapters that still accept the
        // probe.
        Collection<DecoderProbeAdapter> adapters = new ArrayList<DecoderProbeAdapter>(adapterCache);

        // Clearing first means a restarted probe does not reuse values from a previous run.
        variables.clear();
        validVariables.clear();
        errorVariables.clear();
        variableValues.clear();
        checkedVariables.clear();

        // These six CVs form the first round. Four are needed for the address below, and the
        // manufacturer ID feeds the fallback identification.
        requestVariable(StandardConfigurationVariable.PRIMARY_ADDRESS.identifier());
        requestVariable(StandardConfigurationVariable.VERSION_ID.identifier());
        requestVariable(StandardConfigurationVariable.MANUFACTURER_ID.identifier());
        requestVariable(StandardConfigurationVariable.EXTENDED_ADDRESS_MSB.identifier());
        requestVariable(StandardConfigurationVariable.EXTENDED_ADDRESS_LSB.identifier());
        requestVariable(StandardConfigurationVariable.CONFIGURATION_FLAGS.identifier());

        DecoderIdentification id = null;

        Address address = null;

        // Exits, including the early returns below, pass through the finally block; with id still
        // null they report onProbeFailed.
        try {
            if (!enterServiceMode()) {
                LOGGER.error("Failed to enter service mode");
                return;
            }

            if (!waitProgrammerReady()) {
                LOGGER.error("Failed to obtain programmer ready state");
                return;
            }

            // One pass per batch of queued CVs. It repeats only when CVs were queued again during
            // the adapter step.
            while (!variables.isEmpty()) {
                if (!started) {
                    LOGGER.debug("Probing loop interrupted");
                    return;
                }

                while (!variables.isEmpty()) {
                    ConfigurationVariableIdentification variable = variables.remove(0);
                    if (!started) {
                        LOGGER.debug("Probing loop interrupted");
                        return;
                    }
                    // Marked checked before reading, so even a CV whose reads all fail is not
                    // queued again.
                    checkedVariables.add(variable);

                    int retry = 5;

                    do {
                        // Ends the attempts after a success (retry is forced to 0) or after the
                        // fifth failure. Example: retry drops to 4 on a failed first attempt and
                        // to 3 on the second. A success then forces it to 0, and the next pass
                        // breaks without recording an error.
                        if (retry <= 0 || !started) {
                            if (!validVariables.contains(variable)) {
                                LOGGER.error("Failed to read CV : {}", variable);
                                errorVariables.add(variable);
                            }
                            break;
                        }

                        if (!started) {
                            LOGGER.debug("Probing loop interrupted");
                            return;
                        }

                        retry--;

                        try {
                            Integer value = trackDriver.readConfigurationVariable(null, variable);
                            variableValues.put(variable, value);
                            validVariables.add(variable);
                            // Value read, no more retries
                            retry = 0;
                            LOGGER.info("Received value {} for CV {}", value, variable);
                        } catch (ProgrammerException e) {
                            LOGGER.error("Error while reading CV : {}", e.getMessage());
                        }

                        // Runs after every attempt, successful or not. If the track left service
                        // mode or the programmer did not reach IDLE, the whole run ends with
                        // onProbeFailed.
                        if (!waitProgrammerReady()) {
                            LOGGER.error("Programmer not ready, can not go ahead");
                            return;
                        }
                    } while (true);
                }

                if (!started) {
                    LOGGER.debug("Probing loop interrupted");
                    return;
                }

                // The address is built once, in the first round. If any of the four CVs it needs
                // was not read, the run ends with onProbeFailed.
                if (address == null) {
                    if (!validVariables.contains(StandardConfigurationVariable.PRIMARY_ADDRESS.identifier())) {
                        LOGGER.debug("Failed to read primary address");
                        return;
                    }

                    if (!validVariables.contains(StandardConfigurationVariable.CONFIGURATION_FLAGS.identifier())) {
                        LOGGER.debug("Failed to read configuration flags");
                        return;
                    }

                    if (!validVariables.contains(StandardConfigurationVariable.EXTENDED_ADDRESS_MSB.identifier())) {
                        LOGGER.debug("Failed to read extended address MSB");
                        return;
                    }

                    if (!validVariables.contains(StandardConfigurationVariable.EXTENDED_ADDRESS_LSB.identifier())) {
                        LOGGER.debug("Failed to read extended address LSB");
                        return;
                    }

                    Integer cv1 = variableValues.get(StandardConfigurationVariable.PRIMARY_ADDRESS.identifier());
                    Integer cv17 = variableValues.get(StandardConfigurationVariable.EXTENDED_ADDRESS_MSB.identifier());
                    Integer cv18 = variableValues.get(StandardConfigurationVariable.EXTENDED_ADDRESS_LSB.identifier());
                    Integer cv29 = variableValues.get(StandardConfigurationVariable.CONFIGURATION_FLAGS.identifier());

                    // Passes the primary, extended MSB and extended LSB values together with the
                    // option flags decoded from the configuration flags CV.
                    address = TransientAddress.primaryAddress(cv1, cv17, cv18,
                            DecoderOptionFlag.fromOptions(cv29));
                }

                // Adapters that decline in canProbe are dropped for the rest of the run, so later
                // rounds ask only those that accepted.
                List<DecoderProbeAdapter> remainingAdapters = new ArrayList<DecoderProbeAdapter>();

                for (DecoderProbeAdapter adapter : adapters) {
                    if (!started) {
                        LOGGER.debug("Probing loop interrupted");
                        return;
                    }
                    if (adapter.canProbe(this)) {
                        remainingAdapters.add(adapter);
                    }
                }

                if (!started) {
                    LOGGER.debug("Probing loop interrupted");
                    return;
                }

                adapters = remainingAdapters;

                // Adapters are asked in order, and the first non-null identification ends the run
                // with onProbeSuccess.
                for (DecoderProbeAdapter adapter : adapters) {
                    if (!started) {
                        LOGGER.debug("Probing loop interrupted");
                        return;
                    }
                    id = adapter.probe(this, address);
                    if (id != null) {
                        // Decoder identified
                        LOGGER.debug("Decoder {} found", id.getDecoderType().getDesignation());
                        return;
                    }
                }

                // Fallback for when no adapter identified the decoder and no CVs are queued. If
                // the manufacturer ID was read and fromNmraId gives a manufacturer, a generic type
                // for it is reported; otherwise id stays null and the run fails.
                if (variables.isEmpty()) {
                    NmraManufacturer manufacturer = null;
                    boolean railcomEnabled = false;

                    Integer cv8 = getVariableValue(StandardConfigurationVariable.MANUFACTURER_ID.identifier());
                    if (cv8 != null) {
                        manufacturer = NmraManufacturer.fromNmraId(cv8);
                    }

                    Integer cv29 = getVariableValue(StandardConfigurationVariable.CONFIGURATION_FLAGS.identifier());
                    if (cv29 != null) {
                        EnumSet<DecoderOptionFlag> options = DecoderOptionFlag.fromOptions(cv29);
                        if (options.contains(DecoderOptionFlag.RAILCOM_ENABLED)) {
                            railcomEnabled = true;
                        }
                    }

                    if (manufacturer != null) {
                        // With variables empty, the outer loop exits right after this, and the
                        // finally block reports this generic identification as a success.
                        id = new DefaultDecoderIdentification(new DefaultDecoderType(manufacturer, false, "DEFAULT",
                                "Unknown", SocketType.UNKNOWN, new ArrayList<ConnectionDefinition>()));
                    }
                }
            }
        } finally {
            // The track is switched off before the listener is told, whether the run ended by
            // return, stop or exception. The result of the switch-off does not affect which
            // callback fires.
            enterOffMode();
            if (id == null) {
                listener.onProbeFailed(this);
            } else {
                listener.onProbeSuccess(this, id);
            }
            LOGGER.debug("Leaving decoder probing loop");
        }
    }

    /**
     * Requests service mode, then polls the driver state every 100 ms up to 1000 times, giving up
     * after about 100 seconds. It holds the trackDriver monitor for the whole wait. Returns false
     * if interrupted.
     */
    private boolean enterServiceMode() {
        LOGGER.debug("Requesting SERVICE MODE from track driver");

        int count = 1000;

        try {
            trackDriver.enterServiceMode();

            synchronized (trackDriver) {
                while (trackDriver.getTrackDriverDccState() != TrackDriverDccState.SERVICE) {
                    if (count <= 0) {
                        LOGGER.error("SERVICE MODE not obtained in the required time");
                        return false;
                    }
                    Thread.sleep(100);
                    count--;
                }

                LOGGER.debug("Track driver succesfully entered SERVICE MODE");

                return true;
            }
        } catch (InterruptedException e) {
            LOGGER.error("Interrupted while waiting for SERVICE MODE entering");
            return false;
        }
    }

    /**
     * Same polling as enterServiceMode, but only 10 times (about one second) and without taking
     * the trackDriver monitor.
     */
    private boolean enterOffMode() {
        LOGGER.debug("Requesting OFF MODE from track driver");

        int count = 10;

        try {
            trackDriver.enterOffMode();

            while (trackDriver.getTrackDriverDccState() != TrackDriverDccState.OFF) {
                if (count <= 0) {
                    LOGGER.error("OFF MODE not obtained in the required time");
                    return false;
                }
                Thread.sleep(100);
                count--;
            }

            LOGGER.debug("Track driver succesfully entered OFF MODE");

            return true;
        } catch (InterruptedException e) {
            LOGGER.error("Interrupted while waiting for OFF MODE entering");
            return false;
        }
    }

    /**
     * Fails at once unless the driver is in SERVICE state. It then polls every 100 ms while the
     * programmer is CHARGING, CALIBRATING, BUSY or RECOVERY and less than 62000 ms have passed. It
     * succeeds only if the final state is IDLE; any other state, or a programmer still BUSY after
     * 62 s, returns false.
     */
    private boolean waitProgrammerReady() {
        LOGGER.debug("Waiting IDLE STATE from programmer");

        long beginTimestamp = System.currentTimeMillis();

        try {
            synchronized (trackDriver) {
                if (trackDriver.getTrackDriverDccState() != TrackDriverDccState.SERVICE) {
                    LOGGER.error("Track driver leaved SERVICE MODE");
                    return false;
                }

                ProgrammerState pgm = trackDriver.getProgrammerState();

                long currentTimestamp = System.currentTimeMillis();
                long deltaT = currentTimestamp - beginTimestamp;

                while (((pgm == ProgrammerState.CHARGING) ||
                        (pgm == ProgrammerState.CALIBRATING) ||
                        (pgm == ProgrammerState.BUSY) ||
                        (pgm == ProgrammerState.RECOVERY)) &&
                        deltaT < CHARGING_TIMEOUT_MILLISECONDS) {

                    Thread.sleep(100);

                    pgm = trackDriver.getProgrammerState();

                    deltaT = System.currentTimeMillis() - beginTimestamp;
                }

                if (pgm != ProgrammerState.IDLE) {
                    LOGGER.error("Programmer IDLE state not reached in the required time {} mS / {}", deltaT, pgm);
                    return false;
                }

                LOGGER.debug("Programmer is waiting for command");

                return true;
            }
        } catch (InterruptedException e) {
            LOGGER.error("Interrupted while waiting for programmer IDLE state");
            return false;
        }
    }
}
