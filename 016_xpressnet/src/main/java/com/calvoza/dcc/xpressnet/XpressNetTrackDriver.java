/*
 * Drives an XpressNet command station as a track driver: mode changes send resume or stop
 * requests, while incoming notifications set the DCC and Railcom states. Configuration-variable
 * reads and writes are dispatched on the current DCC state; in service mode the calling thread
 * sends a direct-mode request, waits on a shared lock object, then asks for the CV value and waits
 * again. Read responses arriving through processReceivedMessage store the CV number and value in
 * two shared fields and notify the waiting thread. Decoder controllers are kept one per address
 * and can be filled from a command-station stack scan.
 */
package com.calvoza.dcc.xpressnet;

import com.calvoza.dcc.core.AbstractTrackDriver;
import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.AddressType;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.core.DecoderController;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.core.ProgrammerException;
import com.calvoza.dcc.core.ProgrammerState;
import com.calvoza.dcc.core.SpeedStepMode;
import com.calvoza.dcc.core.TrackDriverCapability;
import com.calvoza.dcc.core.TrackDriverDccState;
import com.calvoza.dcc.core.TrackDriverRailcomState;
import com.calvoza.dcc.core.TrackDriverSensor;
import com.calvoza.dcc.core.Transaction;
import com.calvoza.dcc.core.TransactionListener;
import com.calvoza.dcc.core.TransientAddress;
import com.calvoza.dcc.xpressnet.v30.commandstation.PowerOffNotification;
import com.calvoza.dcc.xpressnet.v30.commandstation.ResumeOperationNotification;
import com.calvoza.dcc.xpressnet.v30.commandstation.ResumeOperationsRequest;
import com.calvoza.dcc.xpressnet.v30.commandstation.StopOperationsRequest;
import com.calvoza.dcc.xpressnet.v30.commandstation.programmer.GetCVValueRequest;
import com.calvoza.dcc.xpressnet.v30.commandstation.programmer.ServiceModeBusyNotification;
import com.calvoza.dcc.xpressnet.v30.commandstation.programmer.ServiceModeEntryNotification;
import com.calvoza.dcc.xpressnet.v30.commandstation.programmer.ServiceModeReadyNotification;
import com.calvoza.dcc.xpressnet.v30.multifunctiondecoder.DecoderStackSearchForward;
import com.calvoza.dcc.xpressnet.v30.multifunctiondecoder.GetDecoderAddressUsageResponse;
import com.calvoza.dcc.xpressnet.v36.commandstation.programmer.DirectModeRead1To255And1024Request;
import com.calvoza.dcc.xpressnet.v36.commandstation.programmer.DirectModeRead1To255And1024Response;
import com.calvoza.dcc.xpressnet.v36.commandstation.programmer.DirectModeRead256To511Request;
import com.calvoza.dcc.xpressnet.v36.commandstation.programmer.DirectModeRead256To511Response;
import com.calvoza.dcc.xpressnet.v36.commandstation.programmer.DirectModeRead512To767Request;
import com.calvoza.dcc.xpressnet.v36.commandstation.programmer.DirectModeRead512To767Response;
import com.calvoza.dcc.xpressnet.v36.commandstation.programmer.DirectModeRead768To1023Request;
import com.calvoza.dcc.xpressnet.v36.commandstation.programmer.DirectModeRead768To1023Response;
import com.calvoza.dcc.xpressnet.v36.commandstation.programmer.DirectModeWrite1To255And1024Request;
import com.calvoza.dcc.xpressnet.v36.commandstation.programmer.DirectModeWrite256To511Request;
import com.calvoza.dcc.xpressnet.v36.commandstation.programmer.DirectModeWrite512To767Request;
import com.calvoza.dcc.xpressnet.v36.commandstation.programmer.DirectModeWrite768To1023Request;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XpressNetTrackDriver extends AbstractTrackDriver implements TransactionListener {

    private static Logger LOGGER = LoggerFactory.getLogger(XpressNetTrackDriver.class);

    /**
     * Monitor shared by the programming thread, which waits on it, and by the read-response
     * handlers and transaction callbacks, which notify it; the two response fields below are
     * written and read only while holding it.
     */
    private Object transactionSyncFlag = new Object();
    /**
     * Decides what a ResumeOperationNotification means: true maps it to SERVICE with Railcom off,
     * false to OPERATION with Railcom on.
     */
    private boolean serviceModeEnabled = false;

    /**
     * CV number from the latest direct-mode read response; reset to 0 before each value query so
     * only an answer for the requested CV passes the check.
     */
    private int programmerResponseCV = 0;
    private int programmerResponseValue = 0;

    public XpressNetTrackDriver(XpressNetBus bus, TrackDriverCapability[] trackDriverCapabilities, HardwareInformation hardwareInformation) {
        super(bus, 2, 1, 1, false, trackDriverCapabilities, hardwareInformation, null);
    }

    @Override
    public TrackDriverSensor getDccBandwidthSensor() {
        return null;
    }

    @Override
    public TrackDriverSensor getRailcomBandwidthSensor() {
        return null;
    }

    @Override
    public TrackDriverSensor getRailcomQualitySensor() {
        return null;
    }

    @Override
    protected void applyCapabilities() {
    }

    /**
     * Clears the service flag, sends resume then stop, and marks the programmer OFF. The DCC state
     * is not set here; in this class it becomes OFF only when a PowerOffNotification arrives.
     */
    public void internalEnterOffMode() {
        serviceModeEnabled = false;
        send(new ResumeOperationsRequest());
        send(new StopOperationsRequest());
        setProgrammerState(ProgrammerState.OFF);
    }

    /**
     * Clearing the flag makes the next ResumeOperationNotification set OPERATION with Railcom on;
     * the DCC state itself waits for that notification.
     */
    public void internalEnterOperationMode() {
        serviceModeEnabled = false; // Reset service mode local flag
        send(new ResumeOperationsRequest());
        setProgrammerState(ProgrammerState.OFF);
    }

    /**
     * The flag is set before the resume request goes out, so a ResumeOperationNotification it
     * triggers is mapped to SERVICE. Unlike the other mode methods, the DCC and Railcom states are
     * also set at once, and the programmer becomes IDLE, ready for CV access.
     */
    public void internalEnterServiceMode() {
        serviceModeEnabled = true; // Enable service mode local flag
        send(new ResumeOperationsRequest());
        setTrackDriverDccState(TrackDriverDccState.SERVICE);
        setTrackDriverRailcomState(TrackDriverRailcomState.OFF);
        setProgrammerState(ProgrammerState.IDLE);
    }

    /**
     * Returns null without contacting the command station in UNKNOWN, OFF or any unlisted state.
     * OPERATION always ends in ProgrammerException; SERVICE ignores the address and reads by CV
     * number alone.
     */
    public Integer readConfigurationVariable(Address address, ConfigurationVariableIdentification cvi) throws ProgrammerException {
        switch (getTrackDriverDccState()) {
            case UNKNOWN:
            case OFF:
                return null;
            case OPERATION:
                return operationReadConfigurationVariable(address, cvi);
            case SERVICE:
                return serviceReadConfigurationVariable(cvi);
        }
        return null;
    }

    /**
     * In any state other than OPERATION or SERVICE the call returns without sending anything or
     * throwing.
     */
    public void writeConfigurationVariable(Address address, ConfigurationVariableIdentification cvi, Integer cvValue) throws ProgrammerException {
        switch (getTrackDriverDccState()) {
            case OPERATION:
                operationWriteConfigurationVariable(address, cvi, cvValue);
                break;
            case SERVICE:
                serviceWriteConfigurationVariable(cvi, cvValue);
                break;
        }
    }

    /**
     * Returns the controller already registered for the address, so speedSteps and railcom from a
     * repeated call are ignored; otherwise creates and registers a new one.
     */
    public DecoderController allocateDecoderController(Address address, SpeedStepMode speedSteps, boolean railcom) {
        DecoderController decoderController = getDecoderController(address);
        if (decoderController != null) {
            return decoderController;
        }
        decoderController = new XpressNetDecoderController(this, address, speedSteps, railcom);
        addDecoderController(decoderController);
        return decoderController;
    }

    /**
     * Drops the controller, so a later allocate for the same address makes a new one, and unbinds
     * it, which removes the locomotive from the command station's stack.
     */
    public void releaseDecoderController(DecoderController decoderController) {
        removeDecoderController(decoderController);
        decoderController.unbind();
    }

    @Override
    protected void internalStart() {
    }

    @Override
    protected void internalStop() {
    }

    @Override
    public void processReceivedMessage(Message message) {
        // Every message is cast, so a non-XpressNet message fails with ClassCastException.
        // Notifications go to the state handlers; any other type is tested against the four
        // direct-mode read responses, and a message matching no instanceof test is dropped.
        AbstractXpressNetMessage xnmsg = (AbstractXpressNetMessage) message;
        if (xnmsg.getMessageType() == MessageType.NOTIFICATION) {
            LOGGER.trace("Received notification {}", xnmsg);
            if (xnmsg instanceof ResumeOperationNotification) {
                processResumeOperationNotification((ResumeOperationNotification) xnmsg);
            }
            if (xnmsg instanceof PowerOffNotification) {
                processPowerOffNotification((PowerOffNotification) xnmsg);
            }
            if (xnmsg instanceof ServiceModeEntryNotification) {
                processServiceModeEntryNotification((ServiceModeEntryNotification) xnmsg);
            }
            if (xnmsg instanceof ServiceModeReadyNotification) {
                processServiceModeReadyNotification((ServiceModeReadyNotification) xnmsg);
            }
            if (xnmsg instanceof ServiceModeBusyNotification) {
                processServiceModeBusyNotification((ServiceModeBusyNotification) xnmsg);
            }
        } else {
            if (xnmsg instanceof DirectModeRead1To255And1024Response) {
                processDirectModeRead1To255And1024Response((DirectModeRead1To255And1024Response) xnmsg);
            }
            if (xnmsg instanceof DirectModeRead256To511Response) {
                processDirectModeRead256To511Response((DirectModeRead256To511Response) xnmsg);
            }
            if (xnmsg instanceof DirectModeRead512To767Response) {
                processDirectModeRead512To767Response((DirectModeRead512To767Response) xnmsg);
            }
            if (xnmsg instanceof DirectModeRead768To1023Response) {
                processDirectModeRead768To1023Response((DirectModeRead768To1023Response) xnmsg);
            }
        }
    }

    /**
     * After internalEnterServiceMode this yields SERVICE with Railcom OFF; after the other two
     * mode methods it yields OPERATION with Railcom ON.
     */
    private void processResumeOperationNotification(ResumeOperationNotification notification) {
        LOGGER.debug("Resume operation");
        if (serviceModeEnabled) {
            setTrackDriverDccState(TrackDriverDccState.SERVICE);
            setTrackDriverRailcomState(TrackDriverRailcomState.OFF);
        } else {
            setTrackDriverDccState(TrackDriverDccState.OPERATION);
            setTrackDriverRailcomState(TrackDriverRailcomState.ON);
        }
    }

    /**
     * Forces both states OFF regardless of serviceModeEnabled, which keeps its value for the next
     * resume.
     */
    private void processPowerOffNotification(PowerOffNotification notification) {
        LOGGER.debug("Power OFF");
        setTrackDriverDccState(TrackDriverDccState.OFF);
        setTrackDriverRailcomState(TrackDriverRailcomState.OFF);
    }

    private void processServiceModeReadyNotification(ServiceModeReadyNotification notification) {
        LOGGER.debug("Service mode READY");
        setTrackDriverDccState(TrackDriverDccState.SERVICE);
        setTrackDriverRailcomState(TrackDriverRailcomState.OFF);
    }

    /**
     * Only logged; programmer and track states stay unchanged.
     */
    private void processServiceModeBusyNotification(ServiceModeBusyNotification notification) {
        LOGGER.debug("Service mode BUSY");
    }

    private void processServiceModeEntryNotification(ServiceModeEntryNotification notification) {
        LOGGER.debug("Entering service mode");
        setTrackDriverDccState(TrackDriverDccState.SERVICE);
        setTrackDriverRailcomState(TrackDriverRailcomState.OFF);
    }

    /**
     * Stores the reported CV number and value under the lock, then notify wakes one thread waiting
     * in a service read or write. The three handlers below differ only in the response type they
     * accept.
     */
    protected void processDirectModeRead1To255And1024Response(DirectModeRead1To255And1024Response notification) {
        synchronized (transactionSyncFlag) {
            programmerResponseCV = notification.getCV();
            programmerResponseValue = notification.getValue();
            transactionSyncFlag.notify();
        }
    }

    protected void processDirectModeRead256To511Response(DirectModeRead256To511Response notification) {
        synchronized (transactionSyncFlag) {
            programmerResponseCV = notification.getCV();
            programmerResponseValue = notification.getValue();
            transactionSyncFlag.notify();
        }
    }

    protected void processDirectModeRead512To767Response(DirectModeRead512To767Response notification) {
        synchronized (transactionSyncFlag) {
            programmerResponseCV = notification.getCV();
            programmerResponseValue = notification.getValue();
            transactionSyncFlag.notify();
        }
    }

    protected void processDirectModeRead768To1023Response(DirectModeRead768To1023Response notification) {
        synchronized (transactionSyncFlag) {
            programmerResponseCV = notification.getCV();
            programmerResponseValue = notification.getValue();
            transactionSyncFlag.notify();
        }
    }

    /**
     * Success, failure and timeout all just wake one waiter on the lock, so a waiting programmer
     * thread cannot tell which outcome, or a read response, ended its wait.
     */
    @Override
    public void onSuccess(Transaction transaction) {
        synchronized (transactionSyncFlag) {
            transactionSyncFlag.notify();
        }
    }

    @Override
    public void onFailure(Transaction transaction) {
        synchronized (transactionSyncFlag) {
            transactionSyncFlag.notify();
        }
    }

    @Override
    public void onTimeout(Transaction transaction) {
        synchronized (transactionSyncFlag) {
            transactionSyncFlag.notify();
        }
    }

    /**
     * After optional paged setup for the address, always throws ProgrammerException and never
     * returns a value.
     */
    private Integer operationReadConfigurationVariable(Address address, ConfigurationVariableIdentification cvi) throws ProgrammerException {
        LOGGER.debug("Request to read CV {} from ADDRESS {}", cvi, address);
        if (cvi.isPaged()) {
            setupPagedAccess(address, cvi);
        }
        throw new ProgrammerException();
    }

    /**
     * Same as the operation read: optional paged setup, then always ProgrammerException; the value
     * is only logged.
     */
    private void operationWriteConfigurationVariable(Address address, ConfigurationVariableIdentification cvi, Integer value) throws ProgrammerException {
        LOGGER.debug("Request to write CV {} of ADDRESS {} with VALUE {} i", cvi, address, value);
        if (cvi.isPaged()) {
            setupPagedAccess(address, cvi);
        }
        throw new ProgrammerException();
    }

    /**
     * Two waits under the shared lock: up to 500 after the read request, then up to 5000 after
     * asking for the value. The programmer stays BUSY throughout and is set back to IDLE on both
     * interrupt paths and before the final CV check.
     */
    private Integer serviceReadConfigurationVariable(ConfigurationVariableIdentification cvi) throws ProgrammerException {
        LOGGER.debug("Request to read CV {}", cvi);
        setProgrammerState(ProgrammerState.BUSY);
        if (cvi.isPaged()) {
            setupPagedAccess(null, cvi);
        }

        // Send a READ request based on the CV number
        int cv = cvi.getByteIndex();
        // The CV number picks the request class: CV 300 falls in 256..511 and sends
        // DirectModeRead256To511Request(300), while CV 1024 shares the first class with 1..255. A
        // CV outside 1..1024 sends no read request, but the waits and value query below still run.
        if ((cv >= 1 && cv <= 255) || cv == 1024) {
            send(new DirectModeRead1To255And1024Request(cvi.getByteIndex()));
        } else if (cv >= 256 && cv <= 511) {
            send(new DirectModeRead256To511Request(cvi.getByteIndex()));
        } else if (cv >= 512 && cv <= 767) {
            send(new DirectModeRead512To767Request(cvi.getByteIndex()));
        } else if (cv >= 768 && cv <= 1023) {
            send(new DirectModeRead768To1023Request(cvi.getByteIndex()));
        }

        // Wait 500ms for a response from the command station
        synchronized (transactionSyncFlag) {
            try {
                // Not in a loop and not told whether it was notified, so it ends after 500 or at
                // the first notify from any callback or response handler; an interrupt resets the
                // programmer to IDLE and returns null instead of throwing.
                transactionSyncFlag.wait(500);
            } catch (InterruptedException e) {
                setProgrammerState(ProgrammerState.IDLE);
                return null;
            }
        }

        // Retrieve the recently read value
        synchronized (transactionSyncFlag) {
            // Cleared under the lock so an answer left from an earlier read cannot satisfy this
            // one.
            programmerResponseCV = 0x00;
            programmerResponseValue = 0x00;
            // Sent once the answer is awaited, so a fast answer is not cleared.
            send(new GetCVValueRequest());
            try {
                // wait releases the lock, letting the response handler store the answer; it
                // returns after a notify or after 5000, with the fields still zero if nothing
                // came.
                transactionSyncFlag.wait(5000);
            } catch (InterruptedException e) {
                setProgrammerState(ProgrammerState.IDLE);
                return null;
            }
            setProgrammerState(ProgrammerState.IDLE);
            // Asking for CV 29 and receiving CV 29 with value 3 returns 3, while a timeout leaves
            // the stored CV at 0 and falls through to the exception.
            if (programmerResponseCV == cv) {
                LOGGER.error("Received value {}", programmerResponseValue);
                return programmerResponseValue;
            }
            LOGGER.error("Failed to read CV");
        }
        throw new ProgrammerException();
    }

    /**
     * Mirrors the service read with write requests: same range split, same waits, then a value
     * query. Success needs only the reported CV number to match; the reported value is logged, not
     * compared with cvValue, and an interrupt in either wait returns normally, so the caller sees
     * no error.
     */
    private void serviceWriteConfigurationVariable(ConfigurationVariableIdentification cvi, Integer cvValue) throws ProgrammerException {
        LOGGER.debug("Request to write CV {} with value {}", cvi, cvValue);
        setProgrammerState(ProgrammerState.BUSY);
        if (cvi.isPaged()) {
            setupPagedAccess(null, cvi);
        }

        // Send a WRITE request based on the CV number
        int cv = cvi.getByteIndex();
        // CV 800 sends DirectModeWrite768To1023Request(800, cvValue); an out-of-range CV sends
        // nothing.
        if ((cv >= 1 && cv <= 255) || cv == 1024) {
            send(new DirectModeWrite1To255And1024Request(cvi.getByteIndex(), cvValue));
        } else if (cv >= 256 && cv <= 511) {
            send(new DirectModeWrite256To511Request(cvi.getByteIndex(), cvValue));
        } else if (cv >= 512 && cv <= 767) {
            send(new DirectModeWrite512To767Request(cvi.getByteIndex(), cvValue));
        } else if (cv >= 768 && cv <= 1023) {
            send(new DirectModeWrite768To1023Request(cvi.getByteIndex(), cvValue));
        }

        // Wait 500ms for a response from the command station
        synchronized (transactionSyncFlag) {
            try {
                transactionSyncFlag.wait(500);
            } catch (InterruptedException e) {
                setProgrammerState(ProgrammerState.IDLE);
                return;
            }
        }

        // Read back the written value
        synchronized (transactionSyncFlag) {
            // Cleared so only a response for the written CV can match; the value query goes out
            // while the lock is held, so the handler cannot store the answer until wait(5000)
            // releases it.
            programmerResponseCV = 0x00;
            programmerResponseValue = 0x00;
            send(new GetCVValueRequest());
            try {
                transactionSyncFlag.wait(5000);
            } catch (InterruptedException e) {
                setProgrammerState(ProgrammerState.IDLE);
                return;
            }
            setProgrammerState(ProgrammerState.IDLE);
            if (programmerResponseCV == cv) {
                LOGGER.error("Received value {}", programmerResponseValue);
                return;
            }
            LOGGER.error("Failed to read CV");
        }
        throw new ProgrammerException();

    }

    /**
     * Each response with a non-zero address registers a controller for a normal decoder, at 28
     * speed steps with Railcom on, and sends DecoderStackSearchForward from that address, so the
     * scan advances one entry per round trip until a response carries address 0. Other usages are
     * skipped but still advance the scan; already allocated addresses reuse their controller.
     */
    public void processDecoderStackSearchForwardResponse(GetDecoderAddressUsageResponse response) {
        if (response.getAddress() != 0) {
            LOGGER.debug("Found decoder address {} usage {} in database", response.getAddress(), response.getUsage());

            if (response.getUsage() == XpressNetAddressUsage.NORMAL_DECODER) {
                allocateDecoderController(new TransientAddress(AddressType.MULTIFUNCTION, response.getAddress()), SpeedStepMode.NMRA_DCC_28, true);
            }
            send(new DecoderStackSearchForward(response.getAddress()));
        } else {
            LOGGER.debug("End of stack scan");
        }
    }

}
