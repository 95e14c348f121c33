package com.calvoza.dcc.core;

/**
 * Base for one request/response exchange. A subclass decides in processReceivedMessage whether an
 * incoming message answers the query, and records that with setProcessed.
 */
public abstract class Transaction {
	/// TanscationListener to notify on transaction finished
	private TransactionListener listener;
	/// Message to be sent
	private Message query;
	/// Response message
	private Message response;
	/// Tells if transaction is done
	private boolean processed;
	/// Transaction timeout
	private long timeout;
	
	/**
	 * Creation of new transaction
	 * @param listener Result listener
	 * @param query Message to be sent
	 * @param timeout Timeout for response
	 */
	public Transaction(TransactionListener listener, Message query, long timeout) {
		// A new transaction starts unprocessed with no response. The timeout is kept as given for
		// the caller to enforce.
		this.listener = listener;
		this.query = query;
		processed = false;
		this.timeout = timeout;
		response = null;
	}

	/**
	 * Retrieves listener for transaction
	 * @return Listener
	 */
	public TransactionListener getListener() {
		return listener;
	}
	
	/**
	 * Retrieves query (message to be sent)
	 * @return Message to be sent
	 */
	public Message getQuery() {
		return query;
	}
	
	/**
	 * Retrieves the response for given query
	 * @return Response for query
	 */
	public Message getResponse() {
		return response;
	}

	/**
	 * Checks if the message has been processed (response received)
	 * @return True if response is received
	 */
	public boolean isProcessed() {
		return processed;
	}

	/**
	 * Message response timeout
	 * @return Maximum time to receive response
	 */
	public long getTimeout() {
		return timeout;
	}
	
	/**
	 * Sets the transaction to be processed
	 * @param response Response message received
	 */
	protected void setProcessed(Message response) {
		// Processed flag and response are set together, so isProcessed true means getResponse
		// holds what the subclass accepted.
		this.processed = true;
		this.response = response;
	}
	
	/**
	 * This is called for if some message was received on port adapter to validate this as expected response
	 */
	public abstract boolean processReceivedMessage(Message message);
}
