package com.calvoza.dcc.core;

import java.util.ArrayList;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract base. 
 * 
 */
public abstract class AbstractLedController extends AbstractDevice implements LedController {
    /** Logger */
    private static Logger LOGGER = LoggerFactory.getLogger(AbstractLedController.class);
	
	/** LED controller listeners */
	private ArrayList<LedControllerListener> listeners = new ArrayList<LedControllerListener>();
		
	/**
     * Create an abstract LED controller.
     * @param bus the bus
     * @param address the address
     * @param powerSupplyBus the power supply bus
     * @param powerSupplyAddress the power supply address
     * @param standAlone whether in stand alone mode or not
     * @param hardwareInformation the hardware information
     * @param firmwareUpdateAdapter the firmware update adapter
     */
	protected AbstractLedController(
			Bus bus,
			int address,
			int powerSupplyBus,
			int powerSupplyAddress,
			boolean standAlone,
			HardwareInformation hardwareInformation,
			FirmwareUpdateAdapter firmwareUpdateAdapter) {
		// Registers the device as an LED controller.
		super(
				bus,
				address,
				powerSupplyBus,
				powerSupplyAddress,
				DeviceType.LED_CONTROLLER,
				standAlone,
				hardwareInformation,
				firmwareUpdateAdapter);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addLedControllerListener(LedControllerListener listener) {
		synchronized(listeners) {
			// The list allows the same listener twice. remove drops one occurrence per call.
			listeners.add(listener);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeLedControllerListener(LedControllerListener listener) {
		synchronized(listeners) {
			listeners.remove(listener);
		}
	}

	private Collection<LedControllerListener> cloneListeners() {
		ArrayList<LedControllerListener> results = new ArrayList<LedControllerListener>();
		synchronized(listeners) {
			results.addAll(listeners);
		}
		return results;
	}

	protected void fireOnLedControllerStateChanged() {
		for(LedControllerListener listener : cloneListeners()) {
			listener.onLedControllerStateChanged(this);
		}
	}
}
