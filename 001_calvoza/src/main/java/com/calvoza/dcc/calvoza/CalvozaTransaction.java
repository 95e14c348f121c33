package com.calvoza.dcc.calvoza;

import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.core.Transaction;
import com.calvoza.dcc.core.TransactionListener;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMessage;

/**
 * Transaction specialization for calvoZa bus
 */
public class CalvozaTransaction extends Transaction {

	/**
	 * Shared by all transactions. Guarded by GLOBAL_SYNC_FLAG so concurrent constructors receive
	 * distinct ids.
	 */
	private static int GLOBAL_CALLBACK_ID = 1;
	private static Object GLOBAL_SYNC_FLAG = new Object();
	
	/**
	 * Generates next callback id, wrapping around before 65530
	 * @return
	 */
	private static int generateCallbackId() {
		int result;
		synchronized(GLOBAL_SYNC_FLAG) {
			result = GLOBAL_CALLBACK_ID++;
			// Ids run from 1 to 65529 and are never 0. After 65529 is handed out, the counter
			// returns to 1, so ids repeat after 65529 transactions.
			if (GLOBAL_CALLBACK_ID >= 65530) {
				GLOBAL_CALLBACK_ID = 1;
			}
		}
		return result;
	}
	
	// The callback id under which this transaction is matched with its response
	private int callback = generateCallbackId();

	public CalvozaTransaction(TransactionListener listener, Message message, long delay) {
		super(listener, message, delay);
		
		// The message must be an MJCP message. It carries this id so the response can be matched
		// against it.
		AbstractMjcpMessage mjcp = (AbstractMjcpMessage) message;
		mjcp.setCallback(callback);
	}
	
	/**
	 * Waits for the response, up to the transaction's timeout.
	 * @return the response, or null when none came in time or the wait was interrupted
	 */
	public Message awaitResponse() {
		synchronized (this) {
			try {
				// A response that came before the wait sent its notify already.
				if (!isProcessed()) {
					wait(getTimeout());
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return getResponse();
	}
	
	@Override
	public boolean processReceivedMessage(Message source) {
		AbstractMjcpMessage mjcp = (AbstractMjcpMessage) source;
		
		// Matching uses the callback id alone, not the message type.
		if (mjcp.getCallback() == callback) {
			setProcessed(source);
			// Transaction processed, return false to indicate it
			return false;
		}
		
		// true means the message did not belong to this transaction and it keeps waiting.
		return true;
	}
	
}
