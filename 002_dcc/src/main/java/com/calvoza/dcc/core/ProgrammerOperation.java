package com.calvoza.dcc.core;

/**
 * Represents an programming operation.
 */
public class ProgrammerOperation {
	
	/** The type. */
	private ProgrammerOperationType type;
	
	/** The variable. */
	private ConfigurationVariableIdentification variable;
	
	/** The value. */
	private int value = 0;
	
	/**
	 * Instantiates a new programmer operation.
	 *
	 * @param type the type
	 * @param variable the variable
	 */
	public ProgrammerOperation(ProgrammerOperationType type, ConfigurationVariableIdentification variable) {
		// value keeps its default of 0, so getValue returns 0 for any operation built with this
		// constructor.
		this.type = type;
		this.variable = variable;
	}
	
	/**
	 * Instantiates a new programmer operation.
	 *
	 * @param type the type
	 * @param variable the variable
	 * @param value the value
	 */
	public ProgrammerOperation(ProgrammerOperationType type, ConfigurationVariableIdentification variable, int value) {
		this.type = type;
		this.variable = variable;
		// The value is stored as given, with no range check against the variable or the operation
		// type.
		this.value = value;
	}
	
	/**
	 * Gets the type.
	 * 
	 * @return the type
	 */
	public ProgrammerOperationType getType() {
		return type;
	}
	
	/**
	 * Gets the variable.
	 * 
	 * @return the variable
	 */
	public ConfigurationVariableIdentification getVariable() {
		return variable;
	}
	
	/**
	 * Gets the value.
	 * 
	 * @return the value
	 */
	public int getValue() {
		return value;
	}

}
