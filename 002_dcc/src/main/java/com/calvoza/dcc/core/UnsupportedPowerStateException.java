package com.calvoza.dcc.core;

/**
 * Command station doesn't support user requested power state (Power ON/OFF) 
 */
public class UnsupportedPowerStateException extends Exception {

	/**
	 * Fixed, so serialized instances stay compatible across class changes.
	 */
	private static final long serialVersionUID = 2184736040341047016L;
}
