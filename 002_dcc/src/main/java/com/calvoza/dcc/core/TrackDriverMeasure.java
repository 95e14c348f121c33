package com.calvoza.dcc.core;

/**
 * Represents a measure of a track driver parameter.
 * 
 *
 */
public class TrackDriverMeasure {
	/**
	 * Set once in the constructor; a measure never changes after creation.
	 */
	private int value;
	
	public TrackDriverMeasure(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
}
