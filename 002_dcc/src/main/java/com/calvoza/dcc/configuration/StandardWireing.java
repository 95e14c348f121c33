/*
 * Lists the standard decoder wire harnesses by wire count, each with a count, two designation
 * strings and a fixed pinout. A static initializer fills four lists once, and getPinout picks the
 * list for the constant. Each larger harness keeps the smaller one's wires and adds more, so each
 * list's size equals its pin count.
 */
package com.calvoza.dcc.configuration;

import com.calvoza.trainopedia.common.types.ConnectionDefinition;
import com.calvoza.trainopedia.common.types.ConnectionType;
import com.calvoza.trainopedia.common.types.SignalIdentifier;
import com.calvoza.trainopedia.common.types.WireColor;

import java.util.ArrayList;
import java.util.List;

/**
 * Both designation arguments are the same string for every constant, so both getters return the
 * same text, such as "8 wires" for WIRES_8.
 */
public enum StandardWireing {

	WIRES_4(4, "4 wires", "4 wires"),
	WIRES_6(6, "6 wires", "6 wires"),
	WIRES_8(8, "8 wires", "8 wires"),
	WIRES_9(9, "9 wires", "9 wires");
	
	/**
	 * Java builds all enum constants before running these initializers and the static block, so
	 * the constructor must not read these lists.
	 */
	private static List<ConnectionDefinition> WIRES_4_PINOUT = new ArrayList<>();
	private static List<ConnectionDefinition> WIRES_6_PINOUT = new ArrayList<>();
	private static List<ConnectionDefinition> WIRES_8_PINOUT = new ArrayList<>();
	private static List<ConnectionDefinition> WIRES_9_PINOUT = new ArrayList<>();
	static {
		// Black to TRACK_LEFT, red to TRACK_RIGHT, grey to MOTOR_NEGATIVE and orange to
		// MOTOR_POSITIVE form the four-entry prefix repeated unchanged in every larger harness.
		WIRES_4_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.BLACK, SignalIdentifier.TRACK_LEFT, null));										
		WIRES_4_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.RED, SignalIdentifier.TRACK_RIGHT, null));										
		WIRES_4_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.GREY, SignalIdentifier.MOTOR_NEGATIVE, null));									
		WIRES_4_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.ORANGE, SignalIdentifier.MOTOR_POSITIVE, null));									

		WIRES_6_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.BLACK, SignalIdentifier.TRACK_LEFT, null));										
		WIRES_6_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.RED, SignalIdentifier.TRACK_RIGHT, null));										
		WIRES_6_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.GREY, SignalIdentifier.MOTOR_NEGATIVE, null));									
		WIRES_6_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.ORANGE, SignalIdentifier.MOTOR_POSITIVE, null));								
		// The six-wire harness adds white for F0f and yellow for F0r after the shared four, giving
		// six entries.
		WIRES_6_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.WHITE, SignalIdentifier.F0f, null));										
		WIRES_6_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.YELLOW, SignalIdentifier.F0r, null));										

		WIRES_8_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.BLACK, SignalIdentifier.TRACK_LEFT, null));										
		WIRES_8_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.RED, SignalIdentifier.TRACK_RIGHT, null));										
		WIRES_8_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.GREY, SignalIdentifier.MOTOR_NEGATIVE, null));									
		WIRES_8_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.ORANGE, SignalIdentifier.MOTOR_POSITIVE, null));								
		WIRES_8_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.WHITE, SignalIdentifier.F0f, null));										
		WIRES_8_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.YELLOW, SignalIdentifier.F0r, null));										
		// Green for AUXILIARY_01 and blue for EXTERNAL_VCC bring this list to eight entries.
		WIRES_8_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.GREEN, SignalIdentifier.AUXILIARY_01, null));								
		WIRES_8_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.BLUE, SignalIdentifier.EXTERNAL_VCC, null));									

		WIRES_9_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.BLACK, SignalIdentifier.TRACK_LEFT, null));										
		WIRES_9_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.RED, SignalIdentifier.TRACK_RIGHT, null));										
		WIRES_9_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.GREY, SignalIdentifier.MOTOR_NEGATIVE, null));									
		WIRES_9_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.ORANGE, SignalIdentifier.MOTOR_POSITIVE, null));								
		WIRES_9_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.WHITE, SignalIdentifier.F0f, null));										
		WIRES_9_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.YELLOW, SignalIdentifier.F0r, null));										
		WIRES_9_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.GREEN, SignalIdentifier.AUXILIARY_01, null));								
		// Purple for AUXILIARY_02 goes before blue, so blue stays last and the nine-wire list is
		// the eight-wire order plus one insert.
		WIRES_9_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.PURPLE, SignalIdentifier.AUXILIARY_02, null));								
		WIRES_9_PINOUT.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.BLUE, SignalIdentifier.EXTERNAL_VCC, null));
	}
	
	
	private int pinCount;
	private String nmraDesignation;
	private String moropDesignation;
	
	private StandardWireing (int pinCount, String nmraDesignation, String moropDesignation) {
		this.pinCount = pinCount;
		this.nmraDesignation = nmraDesignation;
		this.moropDesignation = moropDesignation;
	}

	public int getPinCount() {
		return this.pinCount;
	}
	
	/**
	 * Returns the shared static list itself, so an element a caller adds or removes is seen by
	 * every later call for that constant.
	 */
	public List<ConnectionDefinition> getPinout() {
		switch (this) {
			case WIRES_4: { return WIRES_4_PINOUT; }
			case WIRES_6: { return WIRES_6_PINOUT; }
			case WIRES_8: { return WIRES_8_PINOUT; }
			case WIRES_9: { return WIRES_9_PINOUT; }
		}
		// No current constant reaches this line, but the compiler does not treat this switch
		// statement as exhaustive and needs a return; a new constant without a case would get an
		// empty list.
		return new ArrayList<>();
	}

	public String getNmraDesignation() {
		return this.nmraDesignation;
	}
	
	public String getMoropDesignation() {
		return this.moropDesignation;
	}
}
