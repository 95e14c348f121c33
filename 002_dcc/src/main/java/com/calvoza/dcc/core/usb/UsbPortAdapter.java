/*
 * Drives one serial device through jSerialComm. Its line settings live in the options store and
 * default to 9600 baud, 8 data bits, no parity, one stop bit and no flow control. open reads these
 * settings, configures and opens the SerialPort and takes its streams; after that, send writes to
 * the output stream and readAvailable drains the input stream. The adapter closes itself when the
 * port reports a disconnect. I/O failures are recorded as a communication status instead of being
 * thrown.
 */
package com.calvoza.dcc.core.usb;

import com.lanrilia.framework.utils.tools.ByteUtils;
import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortDataListener;
import com.fazecast.jSerialComm.SerialPortEvent;
import com.calvoza.dcc.core.AbstractPortAdapter;
import com.calvoza.dcc.core.CommunicationStatus;
import com.calvoza.dcc.core.OptionType;
import com.calvoza.dcc.core.PortAdapterSettings;
import com.calvoza.dcc.core.PortAdapterType;

import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UsbPortAdapter extends AbstractPortAdapter implements SerialPortDataListener {
	private static final Logger LOGGER = LoggerFactory.getLogger(UsbPortAdapter.class);

	/**
	 * open sets the port and streams and close resets them to null. They are used only while
	 * isOpened is true.
	 */
	private SerialPort serialPort = null;
	private InputStream input = null;
	private OutputStream output = null; 

	protected UsbPortAdapter(String portName) {
		super(PortAdapterType.USB, new UsbPortAdapterSettings(portName, 9600, SerialPort.NO_PARITY, SerialPort.ONE_STOP_BIT, 8, SerialPort.FLOW_CONTROL_DISABLED));
	}

	public SerialPort getSerialPort() {
		return serialPort;
	}

	/**
	 * These option getters call getOption without a null check, so they count on the options the
	 * constructor seeded.
	 */
	public String getPort() {
		return getSettings().getOption(OptionType.SERIAL_PORT).getTextValue();
	}

	public void setPort(String value) {
		getSettings().setOption(OptionType.SERIAL_PORT, value);
	}

	public int getBaudRate() {
		return getSettings().getOption(OptionType.SERIAL_BAUDS).getIntegerValue();
	}

	public void setBaudRate(int value) {
		getSettings().setOption(OptionType.SERIAL_BAUDS, value);
	}

	public int getDataBits() {
		return getSettings().getOption(OptionType.SERIAL_DATA_BITS).getIntegerValue();
	}

	public void setDataBits(int value) {
		getSettings().setOption(OptionType.SERIAL_DATA_BITS, value);
	}

	public int getStopBits() {
		return getSettings().getOption(OptionType.SERIAL_STOP_BITS).getIntegerValue();
	}

	public void setStopBits(int value) {
		getSettings().setOption(OptionType.SERIAL_STOP_BITS, value);
	}
	
	public int getParity() {
		return getSettings().getOption(OptionType.SERIAL_PARITY).getIntegerValue();
	}
	
	public void setParity(int value) {
		getSettings().setOption(OptionType.SERIAL_PARITY, value);
	}
	
	@Override
	public boolean fullMatch(PortAdapterSettings settings) {
		return false;
	}

	@Override
	public boolean partialMatch(PortAdapterSettings settings) {
		return false;
	}

	@Override
	public String getDesignation() {
		return getSettings().getOption(OptionType.SERIAL_PORT).getTextValue();
	}

    @Override
    public void open() {
    	if (isOpened()) {
    		return;
    	}
    	
    	PortAdapterSettings settings = getSettings();
		String portName = settings.getOption(OptionType.SERIAL_PORT).getTextValue();
		int bauds = settings.getOption(OptionType.SERIAL_BAUDS).getIntegerValue();
		int parity = settings.getOption(OptionType.SERIAL_PARITY).getIntegerValue();
		int stop = settings.getOption(OptionType.SERIAL_STOP_BITS).getIntegerValue();
		int data = settings.getOption(OptionType.SERIAL_DATA_BITS).getIntegerValue();
		int flowControl = settings.getOption(OptionType.SERIAL_FLOW_CONTROL).getIntegerValue();
		
		String portDescriptor = portName + ":" + bauds + ":" + data + ":" + parity + ":" + stop;

		String flowControlLabel = "NO FLOW CONTROL";
		// The label reads RTS/CTS only when both flags are set. Any other value is logged as no
		// flow control but is still applied below.
		if (flowControl == (SerialPort.FLOW_CONTROL_RTS_ENABLED | SerialPort.FLOW_CONTROL_CTS_ENABLED)) {
			flowControlLabel = "RTS/CTS";
		}

		LOGGER.debug("Opening serial port {} with {}", portDescriptor, flowControlLabel);
		try {
			serialPort = SerialPort.getCommPort(portName);
			serialPort.setBaudRate(bauds);
			serialPort.setNumDataBits(data);
			serialPort.setNumStopBits(stop);
			serialPort.setParity(parity);
			serialPort.setFlowControl(flowControl);
			
			// A failed open is thrown into the catch below, which sets OPEN_ERROR and leaves the
			// adapter closed, so a later open call tries again.
			if (!serialPort.openPort()) {
				throw new IllegalStateException("Serial port " + portName + " could not be opened");
			}
			// When RTS flow control is on, the RTS and DTR lines are also raised once the port is
			// open.
			if ((flowControl & SerialPort.FLOW_CONTROL_RTS_ENABLED) != 0) {
			    serialPort.setRTS();
			    serialPort.setDTR();
			}
			input = serialPort.getInputStream();
			output = serialPort.getOutputStream();
			// Subscribes to the events named by getListeningEvents, so serialEvent closes the
			// adapter when the device goes away.
			serialPort.addDataListener(this);
			// The adapter is marked open only after the streams are set, because send and
			// readAvailable use them as soon as isOpened is true.
			setOpened(true);
			LOGGER.debug("serial port {} opened", portName);
		}
		catch (Exception e) {
			setCommunicationStatus(CommunicationStatus.OPEN_ERROR);
			LOGGER.error("Failed to open serial port", e);
		}
    }

	@Override
	public void close() {
		if (!isOpened()) {
			return;
		}
		
		String portName = getSettings().getOption(OptionType.SERIAL_PORT).getTextValue();
		LOGGER.debug("Closing serial port {}", portName);
		setOpened(false);

		try {
			serialPort.closePort();
		}
		catch (Exception e) {
			setCommunicationStatus(CommunicationStatus.CLOSE_ERROR);
			LOGGER.error("Failed to close serial port", e);
		}
		serialPort = null;
		input = null;
		output = null;
		LOGGER.debug("Serial port {} closed", portName);
	}

	@Override
	public void send(byte[] buffer) {
		try {
			if (!isOpened()) {
				return;
			}
			
			LOGGER.trace("Sending raw packet");
			ByteUtils.hexDumpTrace(LOGGER, buffer);

			output.write(buffer);
		} catch (Exception e) {
			setCommunicationStatus(CommunicationStatus.WRITE_ERROR);
			LOGGER.error("Failed to write usb : {}", e.getMessage());
		}
	}

	@Override
	public int getListeningEvents() {
		return SerialPort.LISTENING_EVENT_PORT_DISCONNECTED;
	}

	@Override
	public void serialEvent(SerialPortEvent serialPortEvent) {
		if (serialPortEvent.getEventType() == SerialPort.LISTENING_EVENT_PORT_DISCONNECTED) {
			close();
		}
	}

	@Override
	protected byte[] readAvailable() {
		if (!isOpened()) {
			setCommunicationStatus(CommunicationStatus.READ_ERROR);
			LOGGER.error("Port adapter is closed");
			return null;
		}
		
		try {
			int size = this.input.available();
			if (size > 0) {
				byte[] buffer = new byte[size];
				size = this.input.read(buffer);
				return buffer;
			}
			if (!serialPort.isOpen()) {
				setCommunicationStatus(CommunicationStatus.READ_ERROR);
				LOGGER.error("Serial port is closed");
			}
		} catch (Exception e) {
			setCommunicationStatus(CommunicationStatus.READ_ERROR);
			LOGGER.error("Failed to read usb : {}", e.getMessage());
		}
		
		return null;
	}
}
