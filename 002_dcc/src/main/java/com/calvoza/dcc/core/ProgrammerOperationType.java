package com.calvoza.dcc.core;

/**
 * Represents the possible operations for a programmer.
 */
public enum ProgrammerOperationType {
	
	/** The read. */
	READ, 
	
	/** The write. */
	WRITE
}
