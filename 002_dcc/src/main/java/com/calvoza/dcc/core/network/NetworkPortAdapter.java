/*
 * Connects a port adapter to a network device over TCP or UDP, reading address, ports and protocol
 * from the adapter's settings options when it opens. open picks a stream socket or a datagram
 * socket by the protocol key. send writes the bytes through whichever socket is set, and
 * readAvailable returns the bytes waiting on it, or null. I/O errors do not propagate: they set a
 * communication status and are logged.
 */
package com.calvoza.dcc.core.network;

import com.lanrilia.framework.utils.tools.ByteUtils;
import com.calvoza.dcc.core.AbstractPortAdapter;
import com.calvoza.dcc.core.CommunicationStatus;
import com.calvoza.dcc.core.OptionType;
import com.calvoza.dcc.core.PortAdapterSettings;
import com.calvoza.dcc.core.PortAdapterType;
import com.calvoza.dcc.core.ProtocolType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkPortAdapter extends AbstractPortAdapter {
	private static final Logger LOGGER = LoggerFactory.getLogger(NetworkPortAdapter.class);
	private Socket socket = null;
	private InputStream input = null;
	private OutputStream output = null;
	private DatagramSocket datagramSocket = null;
	/**
	 * Read timeout for the TCP socket; 0 makes reads block without limit, and nothing in this
	 * class changes it.
	 */
	private int timeout = 0;

	protected NetworkPortAdapter() {
		// Default settings name the loopback address and TCP streams.
		super(PortAdapterType.NETWORK, new NetworkPortAdapterSettings("127.0.0.1", 0, 0, ProtocolType.TCP_STREAM));
	}
	
	/**
	 * @see PortAdapter#fullMatch(PortAdapterSettings)
	 */
	@Override
	public boolean fullMatch(PortAdapterSettings settings) {
		// Both match checks return false whatever settings are passed.
		return false;
	}
	/**
	 * @see PortAdapter#partialMatch(PortAdapterSettings)
	 */
	@Override
	public boolean partialMatch(PortAdapterSettings settings) {
		return false;
	}
	/**
	 * @see PortAdapter#getDesignation()
	 */
	@Override
	public String getDesignation() {
		// The designation is the configured IP address text.
		return getSettings().getOption(OptionType.IP_ADDRESS).getTextValue();
	}
	
	/**
	 * @see PortAdapter#open()
	 */
	@Override
	public void open() {
		if (isOpened()) {
			return;
		}
		
		PortAdapterSettings settings = getSettings();

		// fromKey turns the stored integer back into a protocol; any protocol other than the two
		// handled leaves the adapter closed.
		ProtocolType protocolType = ProtocolType.fromKey(settings.getOption(OptionType.IP_PROTOCOL).getIntegerValue());
		
		switch (protocolType) {
		case TCP_STREAM:
			openSocket(settings);
			break;
		case UDP_DATAGRAM:
			openDatagram(settings);
			break;
		default:
			break;
		}
	}
	/**
	 * @see PortAdapter#close()
	 */
	@Override
	public void close() {
		// Both references are cleared and the adapter is marked closed even if closing throws; a
		// close error is only recorded in the communication status.
		if (!isOpened()) {
			return;
		}
		
		try {
			if (socket != null) {
				socket.close();
				socket = null;
				input = null;
				output = null;
				
			}
			if (datagramSocket != null) {
				datagramSocket.close();
				datagramSocket = null;
			}
		} catch (IOException e) {
			setCommunicationStatus(CommunicationStatus.CLOSE_ERROR);
			LOGGER.trace("Failed to close socket", e);
		}
		
		socket = null;
		datagramSocket = null;
		
		setOpened(false);
	}
	/**
	 * @see PortAdapter#send(byte[])
	 */
	@Override
	public void send(byte[] buffer) {
		try {
			if (!isOpened())
				return;
			
			// TCP is checked first and its bytes go straight to the stream. For UDP each buffer
			// becomes one datagram to the configured address and target port, and the name is
			// resolved again on every send.
			if (socket != null) {
				LOGGER.trace("Sending raw packet");
				ByteUtils.hexDumpTrace(LOGGER, buffer);
				output.write(buffer);
			} else if (datagramSocket != null) {
				InetAddress address = InetAddress.getByName(getAddress());
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length, address, getTargetPort());
				datagramSocket.send(packet);
			}
		} catch (IOException e) {
			setCommunicationStatus(CommunicationStatus.WRITE_ERROR);
			LOGGER.trace("Failed to write socket", e);
		}
	}
	
	public String getAddress() {
		return getSettings().getOption(OptionType.IP_ADDRESS).getTextValue();
	}
	
	public int getTargetPort() {
		return getSettings().getOption(OptionType.IP_TARGET_PORT).getIntegerValue();
	}

	public int getSourcePort() {
		return getSettings().getOption(OptionType.IP_SOURCE_PORT).getIntegerValue();
	}
	
	public ProtocolType getProtocol() {
		return ProtocolType.fromKey(getSettings().getOption(OptionType.IP_PROTOCOL).getIntegerValue());
	}
	
	private void openSocket(PortAdapterSettings settings) {

		String address = settings.getOption(OptionType.IP_ADDRESS).getTextValue();
		int port = settings.getOption(OptionType.IP_TARGET_PORT).getIntegerValue();
		
		LOGGER.debug("Opening socket to {}:{}", address, port);
		try {
			// The Socket constructor connects at once and blocks until it is connected or fails;
			// keep-alive lets the system probe an idle connection.
			socket = new Socket(address, port);
			socket.setKeepAlive(true);
			socket.setSoTimeout(timeout);
			
			input = socket.getInputStream();
			output = socket.getOutputStream();

			setOpened(true);
			LOGGER.trace("Socket connected");
		} catch (IOException e) {
			socket = null;
			setOpened(false);
			setCommunicationStatus(CommunicationStatus.OPEN_ERROR);
			LOGGER.error("Failed to open socket");
			LOGGER.trace("Connection error", e);
		}
	}
	
	private void openDatagram(PortAdapterSettings settings) {
		String address = settings.getOption(OptionType.IP_ADDRESS).getTextValue();
		int targetPort = settings.getOption(OptionType.IP_TARGET_PORT).getIntegerValue();

		LOGGER.debug("Opening datagram socket to {}:{}", address, targetPort);
		try {
			// Binds to any free local port and sends nothing, so opening succeeds without reaching
			// the device.
			datagramSocket = new DatagramSocket();
			setOpened(true);
			LOGGER.trace("Datagram socket created");
		} catch (IOException e) {
			datagramSocket = null;
			setOpened(false);
			setCommunicationStatus(CommunicationStatus.OPEN_ERROR);
			LOGGER.error("Failed to create datagram socket");
			LOGGER.trace("Connection error", e);
		}
	}
	@Override
	protected byte[] readAvailable() {
		try {
			if (socket != null) {
				// available() counts only bytes already buffered, so with nothing received this
				// returns at once and the method gives null.
				int size = input.available();
				if (size > 0) {
					byte buffer[] = new byte[size];
					size = input.read(buffer);
					return buffer;
				} 
			} else if (datagramSocket != null) {
				byte buf[] = new byte[256];
				DatagramPacket inputDatagramPacket = new DatagramPacket(buf, 256);
				// receive blocks until a datagram arrives, since no timeout is set on this socket;
				// longer datagrams are cut to the 256-byte buffer.
				datagramSocket.receive(inputDatagramPacket);
				int length = inputDatagramPacket.getLength();
				if (length > 0) {
					byte buffer[] = new byte[length];
					// Copies only the received length, so the caller gets exactly the datagram's
					// bytes.
					for (int i = 0; i < length; i++) {
						buffer[i] = buf[i];
					}
					return buffer;
				} 
			}
		} catch (IOException e) {
			setCommunicationStatus(CommunicationStatus.READ_ERROR);
			LOGGER.trace("Failed to read socket", e);
		}
		// Null covers every case with nothing read: no socket, no waiting data, an empty datagram
		// or an I/O error.
		return null;
	}
}
