package com.calvoza.dcc.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract base
 * 
 */
public abstract class AbstractGatewayProbeAdapter implements GatewayProbeAdapter, PortAdapterListener {
	/** Logger */
	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractGatewayProbeAdapter.class);
	
	/** Priority */
	private GatewayProbeAdapterPriority priority;
	
	/** Port adapter */
	protected PortAdapter portAdapter;
	
	/** Protocol handler */
	protected ProtocolHandler protocolHandler;
	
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
	
	/**
	 * Create an abstract probe adapter.
	 * @param priority the priority
	 * @param protocolHandler the protocol handler
	 */
	protected AbstractGatewayProbeAdapter(
			GatewayProbeAdapterPriority priority,
			ProtocolHandler protocolHandler) {
		// Initialize members
		transactionQueue = new ArrayList<Transaction>();
		// The queues work as in the gateway: one FIFO of messages, with transactions guarded by
		// the messageQueue lock.
		messageQueue = new ArrayList<Message>();
		dynamicBuffer = new DynamicBuffer();
		started = false;
		runningThread = null;
		portAdapter = null;
		
		this.priority = priority;
		this.protocolHandler = protocolHandler;
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public GatewayProbeAdapterPriority getPriority() {
		return priority;
	}
	
	
	/**
	 * Internal start.
	 */
	protected abstract void internalStart();
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void start(PortAdapter portAdapter) {
		if (started) {
			return;
		}
		
		// The adapter is stored before the attempt, so it stays set even if start fails.
		this.portAdapter = portAdapter;
		
		LOGGER.info("Starting gateway probe adapter {}", getClass().getSimpleName());
		try {
			// Unlike the gateway, start does not open the port. stop still closes it.
			portAdapter.addPortAdapterListener(this);
			started = true;
			runningThread = new Thread(new Runnable() {
				@Override
				public void run() {
					runningLoop();
				}
			});
			runningThread.start();
			
			// internalStart runs once the sending thread is up, so probe queries it submits are
			// sent.
			internalStart();
			
			LOGGER.info("Gateway probe adapter {} started", getClass().getSimpleName());
		} catch (Exception e) {
			LOGGER.info("Failed to start gateway probe adapter {}", getClass().getSimpleName());
			// Failures are only logged. Only the started flag is reset.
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
			LOGGER.info("Stopping gateway probe adapter {}", getClass().getSimpleName());
			internalStop();
			// Interrupting ends the sending loop. Queued messages are left in place.
			runningThread.interrupt();
			runningThread = null;
			started = false;
			portAdapter.close();
			portAdapter.removePortAdapterListener(this);
			// The extra notify wakes the loop if it is still waiting on the queue.
			synchronized(messageQueue) {
				messageQueue.notify();
			}
			LOGGER.info("Gateway probe adapter {} stopped", getClass().getSimpleName());
		} catch (Exception e) {
			LOGGER.info("Failed to stop gateway probe adapter {}", getClass().getSimpleName());
			started = false;
		}
	}
	
	/**
	 * Internal helper to send a message
	 * @param message the message to send
	 * @throws IOException on I/O error
	 */
	protected abstract void internalSend(Message message) throws IOException;
	
	/**
	 * Internal helper to send a message
	 * @param message the message to send
	 */
	protected void send(Message message) {
		synchronized (messageQueue) {
			messageQueue.add(message);
			messageQueue.notify();
		}
	}
	
	/**
	 * Internal helper to send a transaction
	 * @param transaction the transaction to send
	 */
	protected void submit(Transaction transaction) {
		synchronized (messageQueue) {
			transactionQueue.add(transaction);
			// Registered before the query is queued, so the reply can always be matched.
			messageQueue.add(transaction.getQuery());
			messageQueue.notify();
		}
	}
	
	/**
	 * Sending loop
	 */
	private void runningLoop() {
		LOGGER.info("Entering running loop for {}", getClass().getSimpleName());
		while (!Thread.interrupted()) {
			try {
				Message message = null;
				synchronized(messageQueue) {
					if (messageQueue.isEmpty()) {
						// Rechecked on the next iteration after any wakeup.
						messageQueue.wait();
					} else {
						message = messageQueue.remove(0);
					}
				}
				
				if (message != null) {
					try {
						internalSend(message);
						message = null;
					} catch (Exception e) {
						// A message that fails to send is dropped.
						LOGGER.error("Failed to send message", e);
					}
				}
			} catch (InterruptedException e) {
				// Terminate the runner
				break;
			} catch (Throwable t) {
				LOGGER.error("Failed to run {}", getClass().getSimpleName());
			}
		}
		LOGGER.info("Leaving running loop for {}", getClass().getSimpleName());
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClose(PortAdapter source) {
	}

	/**
	 * Process a received protocol message.
	 * @param message the message to be processed
	 */
	protected abstract void processReceivedMessage(Message message);
	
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
	public void onReceive(PortAdapter source, byte[] buffer) {
		// With no protocol handler, received bytes are discarded, not buffered for later.
		if (protocolHandler == null) {
			return;
		}

		// Process the buffer
		Message msg = null;
		synchronized(dynamicBuffer) {
			dynamicBuffer.feed(buffer);
			msg = processBuffer(dynamicBuffer);
		}
		while (msg != null) {
			boolean doProcessed = true;
			
			// Create a copy of the transactions in progress
			List<Transaction> transactionCopy = new ArrayList<Transaction>();
			synchronized (messageQueue) {
				// A copy, so completed transactions can be removed while iterating.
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
					// notify requires holding the transaction's monitor.
					synchronized(tt) {
						tt.notify();
					}
					doProcessed = false;
					break;
				}
			}

			// There are no hooks here. A message that completes no transaction goes straight to
			// processReceivedMessage.
			if (doProcessed) {
				// Send to processing
				processReceivedMessage(msg);
			}
			
			// Process the buffer
			msg = null;
			synchronized(dynamicBuffer) {
				// Drains every complete message. Leftover bytes wait for the next feed.
				msg = processBuffer(dynamicBuffer);
			}
		}
	}
}
