package com.calvoza.dcc.core;

/**
 * Represents an read error for a programmer.
 */
public class ProgrammerReadException extends ProgrammerException {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -2772287735618541621L;

	/**
	 * Instantiates a new programmer read exception.
	 */
	public ProgrammerReadException() {
		// No message is passed to the superclass; use the string constructor to describe the
		// failure.
		super();
	}

	/**
	 * Instantiates a new programmer read exception.
	 *
	 * @param message the message
	 */
	public ProgrammerReadException(String message) {
		super(message);
	}
}
