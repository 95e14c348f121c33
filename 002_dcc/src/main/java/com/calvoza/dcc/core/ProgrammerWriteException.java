package com.calvoza.dcc.core;

/**
 * Represents an write error for a programmer.
 */
public class ProgrammerWriteException extends ProgrammerException {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 2922754590647477209L;

	/**
	 * Instantiates a new programmer write exception.
	 */
	public ProgrammerWriteException() {
		// No message is passed to the superclass; use the string constructor to describe the
		// failure.
		super();
	}

	/**
	 * Instantiates a new programmer write exception.
	 *
	 * @param message the message
	 */
	public ProgrammerWriteException(String message) {
		super(message);
	}
}
