package com.calvoza.dcc.core;

/**
 * Transaction handling interface for communication center
 */
public interface TransactionListener {
	/**
	 * Called when transaction has been finished successfully.
	 * @param transaction Transaction that has been processed
	 */
	void onSuccess(Transaction transaction);
	
	/**
	 * Called when transactions response was received, but failed it's validation
	 * @param transaction Transaction that has been processed
	 */
	void onFailure(Transaction transaction);
	
	/**
	 * Called when transactions timed out
	 * @param transaction Transaction that timed out
	 */
	void onTimeout(Transaction transaction);
}
