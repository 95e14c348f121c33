/*
 * Maps track power on and off to the stop and resume operations requests, and keeps its state from
 * the station's broadcasts rather than from what it sent. Each power request is one send with no
 * answer awaited. The state changes only when the bus hands over a resume or power-off
 * notification, so after powerOn the state stays as it was until the broadcast arrives.
 */
package com.calvoza.dcc.xpressnet;

import com.calvoza.dcc.core.AbstractPowerSupply;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.core.PowerSupplyState;
import com.calvoza.dcc.xpressnet.v30.commandstation.PowerOffNotification;
import com.calvoza.dcc.xpressnet.v30.commandstation.ResumeOperationNotification;
import com.calvoza.dcc.xpressnet.v30.commandstation.ResumeOperationsRequest;
import com.calvoza.dcc.xpressnet.v30.commandstation.StopOperationsRequest;

import java.util.EnumSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The power supply built into an XpressNet command station, at address 1 of the embedded bus.
 * Power is switched with the resume and stop operations requests; the state is taken from the
 * power broadcasts the station sends back.
 */
public abstract class AbstractXpressNetPowerSupply extends AbstractPowerSupply {

    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractXpressNetPowerSupply.class);

    protected AbstractXpressNetPowerSupply(XpressNetEmbeddedBus bus, HardwareInformation hardwareInformation) {
        // Fixed at address 1 of the embedded bus; the hardware information is passed through
        // unchanged.
        super(bus, 1, hardwareInformation, null);
    }

    /**
     * XpressNet offers no calibration, so there is nothing to do.
     */
    @Override
    public void calibrate() {
    }

    @Override
    public void powerOn() {
        send(new ResumeOperationsRequest());
    }

    @Override
    public void powerOff() {
        send(new StopOperationsRequest());
    }

    @Override
    public void processReceivedMessage(Message message) {
        // The bus hands every received message to this method, and only the two power broadcasts
        // change the state; everything else is ignored.
        if (message instanceof ResumeOperationNotification) {
            LOGGER.debug("Power ON");
            setPowerSupplyState(EnumSet.of(PowerSupplyState.ON));
        } else if (message instanceof PowerOffNotification) {
            LOGGER.debug("Power OFF");
            // Off is the empty state set; there is no OFF constant.
            setPowerSupplyState(EnumSet.noneOf(PowerSupplyState.class));
        }
    }
}
