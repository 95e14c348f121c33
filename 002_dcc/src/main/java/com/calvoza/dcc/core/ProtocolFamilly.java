package com.calvoza.dcc.core;

/**
 * Represents a protocol familly.
 */
public enum ProtocolFamilly {
	
	/** The xpressnet. */
	XPRESSNET("XPressNet"),
	
	/** The loconet. */
	LOCONET("LocoNet"),
	
	/** The z21. */
	Z21("z21"),
	
	/** The mjcp. */
	MJCP("calvoZa"); 

	/** The designation. */
	private String designation;
	
	/**
	 * Instantiates a new protocol famillies.
	 *
	 * @param designation the designation
	 */
	private ProtocolFamilly(String designation) {
		// No method maps a designation back to a constant, so the text can change without
		// affecting any lookup.
		this.designation = designation;
	}

	/**
	 * Gets the designation.
	 *
	 * @return the designation
	 */
	public String getDesignation() {
		return designation;
	}
	
	
}
