package com.calvoza.dcc.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default gateway implementation.
 * 
 */
public abstract class AbstractGateway implements Gateway, PortAdapterListener {
	/** Logger */
	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractGateway.class);
	
	/** Listeners */
	private Set<GatewayListener> listeners = new HashSet<GatewayListener>();
	
	/** hooks */
	private List<GatewayMessageHook> hooks = new ArrayList<GatewayMessageHook>();
	
	/** Gateway identification */
	private GatewayIdentification identification;
	
	/** Port adapter */
	private PortAdapter portAdapter = null;
	
	/** Hardware information */
	private HardwareInformation hardwareInformation = null;
	
	/** Firmware information */
	private FirmwareInformation firmwareInformation = null;
	
	/** Firmware update extension */
	protected FirmwareUpdateAdapter firmwareUpdateAdapter = null;
	
	/** Dynamic buffer */
	private DynamicBuffer dynamicBuffer;
	
	/** Transactions in progress */
	private List<Transaction> transactionQueue;
	
	/** Message not yet sent */
	private List<Message> messageQueue;
	
	/** Whether started or not */
	private boolean started;
	
	/** Sending loop */
	private Thread runningThread;
	
	/** Address */
	private String address;
	
	/** Buses */
	private List<Bus> buses;
	
	/** Buses by address */
	private Map<Integer, Bus> busesByAddress;
	
	/**
	 * Create an abstract gateway.
	 * @param adapter the port adapter
	 * @param firmwareUpdateAdapter optional firmware update adapter
	 * @param identification the gateway identification
	 */
	protected AbstractGateway(
			PortAdapter adapter,
			FirmwareUpdateAdapter firmwareUpdateAdapter,
			GatewayIdentification identification) {
		// Every collection exists before the adapter is touched. The adapter must not be null,
		// because its designation is read below.
		buses = new ArrayList<Bus>();
		transactionQueue = new ArrayList<Transaction>();
		messageQueue = new ArrayList<Message>();
		dynamicBuffer = new DynamicBuffer();
		busesByAddress = new HashMap<Integer, Bus>();
		started = false;
		runningThread = null;
		portAdapter = null;
		address = null;
		hardwareInformation = null;
		firmwareInformation = null;
		this.portAdapter = adapter;
		// The address is fixed here from the adapter's designation. setPortAdapter later swaps the
		// adapter but does not change the address.
		this.address = adapter.getDesignation();
		this.identification = identification;
		this.firmwareUpdateAdapter = firmwareUpdateAdapter;
	}
	
	/**
	 * Add a listener.
	 * @param listener the listener
	 */
	@Override
	public void addGatewayListener(GatewayListener listener) {
		synchronized(listeners) {
			listeners.add(listener);
		}
	}
	
	/**
	 * Remove a listener.
	 * @param listener the listener
	 */
	@Override
	public void removeGatewayListener(GatewayListener listener) {
		synchronized(listeners) {
			listeners.remove(listener);
		}
	}
	
	/**
	 * Add a message hook.
	 * @param hook the hook
	 */
	@Override
	public void addCommandStationMessageHook(GatewayMessageHook hook) {
		synchronized(hooks) {
			hooks.add(hook);
		}
	}

	/**
	 * Remove a message hook.
	 * @param hook the hook
	 */
	@Override
	public void removeCommandStationMessageHook(GatewayMessageHook hook) {
		synchronized(hooks) {
			hooks.remove(hook);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public GatewayIdentification getIdentification() {
		return identification;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public HardwareInformation getHardwareInformation() {
		return hardwareInformation;
	}
	
	/**
	 * Set the hardware information.
	 * @param value the value to set
	 */
	protected void setHardwareInformation(HardwareInformation value) {
		hardwareInformation = value;
		
		// Notify
		fireOnGatewayStateChanged();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FirmwareInformation getFirmwareInformation() {
		return firmwareInformation;
	}
	
	/**
	 * Set the firmware information.
	 * @param value the value to set
	 */
	protected void setFirmwareInformation(FirmwareInformation value) {
		firmwareInformation = value;
		
		// Notify
		fireOnGatewayStateChanged();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public PortAdapter getPortAdapter() {
		return portAdapter;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public FirmwareUpdateAdapter getFirmwareUpdateAdapter() {
		return firmwareUpdateAdapter;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getAddress() {
		return address;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Bus> getBuses() {
		List<Bus> results = new ArrayList<Bus>();
		// Returns a copy, so callers can iterate while other threads register or clear buses.
		synchronized (buses) {
			results.addAll(buses);
		}
		
		return results;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Bus getBus(int address) {
		Bus bus;
		synchronized (buses) {
			// The map is guarded by the buses lock so that the list and the map change together.
			bus = busesByAddress.get(address);
		}
		
		return bus;
	}
	
	/**
	 * Register a new bus.
	 * @param bus the bus
	 */
	@Override
	public void registerBus(Bus bus) {
		synchronized (buses) {
			// A bus with an address already present replaces the map entry, while the list keeps
			// both buses.
			buses.add(bus);
			busesByAddress.put(bus.getAddress(), bus);
		}
		
		// Notify
		fireOnBusConnected(bus);
	}
	
	/**
	 * Clear the bus collection.
	 */
	public void clearBuses() {
		synchronized (buses) {
			// Clearing sends no disconnect notification to listeners.
			buses.clear();
			busesByAddress.clear();
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void send(Bus bus, Message message) {
		// Messages for every bus share one FIFO queue. notify wakes the sending loop if it is
		// waiting.
		synchronized (messageQueue) {
			messageQueue.add(message);
			messageQueue.notify();
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void submit(Bus bus, Transaction transaction) {
		// Both queues are guarded by the messageQueue lock. The transaction is registered before
		// its query can be sent, so a reply cannot arrive before the transaction can match it.
		synchronized (messageQueue) {
			transactionQueue.add(transaction);
			messageQueue.add(transaction.getQuery());
			messageQueue.notify();
		}
	}
	
	/**
	 * Internal start.
	 */
	protected abstract void internalStart();
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void start() {
		// Calling start again while started does nothing.
		if (started) {
			return;
		}
		
		LOGGER.info("Starting gateway {}", identification.getDesignation());
		try {
			// The listener is attached before opening, so data arriving as soon as the port opens
			// reaches onReceive.
			portAdapter.addPortAdapterListener(this);
			portAdapter.open();
			started = true;
			runningThread = new Thread(new Runnable() {
				@Override
				public void run() {
					runningLoop();
				}
			});
			runningThread.start();
			// internalStart runs after the sending thread is up, so anything it sends or submits
			// is serviced.
			internalStart();
			LOGGER.info("Gateway {} started", identification.getDesignation());
		} catch (Exception e) {
			// Failures are only logged and never propagate to the caller. Only the started flag is
			// reset.
			LOGGER.info("Failed to start gateway {}", identification.getDesignation());
			started = false;
		}
	}
	
	/**
	 * Internal stop.
	 */
	protected abstract void internalStop();
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void stop() {
		if (!started) {
			return;
		}
		
		try {
			LOGGER.info("Stopping gateway {}", identification.getDesignation());
			// internalStop runs before the sending thread is interrupted.
			internalStop();
			// The interrupt wakes the loop from wait and ends it. Messages still queued stay in
			// the queue.
			runningThread.interrupt();
			runningThread = null;
			started = false;
			portAdapter.close();
			portAdapter.removePortAdapterListener(this);
			LOGGER.info("Gateway {} stopped", identification.getDesignation());
		} catch (Exception e) {
			LOGGER.info("Failed to stop gateway {}", identification.getDesignation());
			started = false;
		}
	}
	
	/**
	 * Internal ping.
	 * @return <code>true</code> on success
	 */
	protected abstract boolean internalPing();
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean ping() {
		// Never throws. Any exception from internalPing is reported as false.
		try {
			LOGGER.trace("Checking gateway {} status", identification.getDesignation());
			return internalPing();
		} catch (Exception e) {
			LOGGER.error("Failed to check gateway {} status", identification.getDesignation());
			return false;
		}
	}
	
	/**
	 * Internal helper to send an message
	 * @param message the message to send
	 */
	protected abstract void internalSend(Message message);
	
	/**
	 * Sending loop
	 */
	private void runningLoop() {
		LOGGER.info("Entering running loop for {}", identification.getDesignation());
		while (!Thread.interrupted()) {
			try {
				Message message = null;
				synchronized(messageQueue) {
					if (messageQueue.isEmpty()) {
						// After a wakeup the loop goes round and checks the queue again, so an
						// early or spurious wakeup only costs one iteration.
						messageQueue.wait();
					} else {
						message = messageQueue.remove(0);
					}
				}
				
				if (message != null) {
					try {
						// Sending happens outside the lock, so send and submit callers never wait
						// on port I/O.
						internalSend(message);
						message = null;
					} catch (Exception e) {
						LOGGER.error("Failed to send message");
					}
				}
			} catch (InterruptedException e) {
				// Terminate the runner
				break;
			} catch (Throwable t) {
				// Any other Throwable is logged and the loop keeps running.
				LOGGER.error("Failed to run {}", identification.getDesignation(), t);
			}
		}
		LOGGER.info("Leaving running loop for {}", identification.getDesignation());
	}

	/**
	 * Process a received protocol message.
	 * @param message the message to be processed
	 */
	protected abstract void processReceivedMessage(Message message);
	
	/**
	 * Set the port adapter.
	 * @param adapter the adapter
	 */
	protected void setPortAdapter(PortAdapter adapter) {
		// The port is neither opened nor closed here. Passing null leaves the gateway with no
		// adapter.
		if (portAdapter != null) {
			portAdapter.removePortAdapterListener(this);
			portAdapter = null;
		}
		if (adapter != null) {
			portAdapter = adapter;
			portAdapter.addPortAdapterListener(this);
		}
	}
	
	/**
	 * Process a buffer and return the matching message.
	 * @param buffer the buffer
	 * @return the matching message
	 */
	protected abstract Message processBuffer(DynamicBuffer buffer);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClose(PortAdapter source) {
		fireOnGatewayDisconnected();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onReceive(PortAdapter source, byte[] buffer) {
		// Process the buffer
		Message msg = null;
		// Feeding and parsing under one lock keeps bytes from concurrent onReceive calls from
		// interleaving. processBuffer returns null when no complete message remains.
		synchronized(dynamicBuffer) {
			dynamicBuffer.feed(buffer);
			msg = processBuffer(dynamicBuffer);
		}
		while (msg != null) {
			boolean doProcessed = true;
			
			// Create a copy of the transactions in progress
			List<Transaction> transactionCopy = new ArrayList<Transaction>();
			synchronized (messageQueue) {
				// The copy lets a transaction complete and be removed while iterating, without
				// holding the queue lock during callbacks.
				transactionCopy.addAll(transactionQueue);
			}
			
			// Check current transactions
			for (Transaction tt : transactionCopy) {
				// A transaction returning false is completed (typically overriden)
				if (!tt.processReceivedMessage(msg)) {
					// Transaction is completed
					
					// Remove transaction
					synchronized (messageQueue) {
						transactionQueue.remove(tt);
					}
					
					// Notify
					if (tt.getResponse() != null) {
						if (tt.getListener() != null) {
							tt.getListener().onSuccess(tt);
						}
					} else {
						if (tt.getListener() != null) {
							tt.getListener().onFailure(tt);
						}
					}
					// Wakes any thread waiting on the transaction. notify requires holding its
					// monitor.
					synchronized(tt) {
						tt.notify();
					}
					// The message that completes a transaction goes neither to the hooks nor to
					// processReceivedMessage. Only the first completing transaction is handled.
					doProcessed = false;
					break;
				}
			}
			
			if (doProcessed) {
				// Create a copy of the gateway messages hooks
				List<GatewayMessageHook> hooksCopy = new ArrayList<GatewayMessageHook>();
				synchronized (hooks) {
					hooksCopy.addAll(hooks);
				}
				
				// Check with hooks
				for (GatewayMessageHook hook : hooksCopy) {
					// A hook returning false consumes the message. Later hooks and
					// processReceivedMessage do not see it.
					if (!hook.onMessageReceived(msg)) {
						doProcessed = false;
						break;
					}
				}
			}
			
			if (doProcessed) {
				// Send to processing
				processReceivedMessage(msg);
			}
			
			// Process the buffer
			msg = null;
			// The loop drains every complete message. Partial bytes stay in the buffer for the
			// next feed.
			synchronized(dynamicBuffer) {
				msg = processBuffer(dynamicBuffer);
			}
		}
	}
	
	/**
	 * Create a clone of the gateway listeners collection
	 * @return the clone
	 */
	protected Collection<GatewayListener> cloneListeners() {
		// The copy lets listeners add or remove themselves during a notification.
		ArrayList<GatewayListener> results = new ArrayList<GatewayListener>();
		synchronized(listeners) {
			results.addAll(listeners);
		}
		
		return results;
	}

	/**
	 * Notify when this module has been disconnected
	 */
	protected void fireOnGatewayDisconnected() {
		for (GatewayListener listener : cloneListeners()) {
			listener.onGatewayDisconnected(this);
		}
	}

	/**
	 * Notify when this module state changed
	 */
	protected void fireOnGatewayStateChanged() {
		for (GatewayListener listener : cloneListeners()) {
			listener.onGatewayStateChanged(this);
		}
	}

	/**
	 * Notify when a bus has been connected
	 * @param bus the bus
	 */
	protected void fireOnBusConnected(Bus bus) {
		for (GatewayListener listener : cloneListeners()) {
			listener.onBusConnected(this, bus);
		}
	}

	/**
	 * Notify when a bus has been disconnected
	 * @param bus the bus
	 */
	protected void fireOnBusDisconnected(Bus bus) {
		for (GatewayListener listener : cloneListeners()) {
			listener.onBusDisconnected(this, bus);
		}
	}
}
