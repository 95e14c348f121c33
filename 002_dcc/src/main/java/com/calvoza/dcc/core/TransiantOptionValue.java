/*
 * Holds one option setting as text, tied to a descriptor and a UUID. Each typed setter stores
 * String.valueOf of its argument and each typed getter parses that text, so the last setter called
 * decides what the getters can read. For example, after setFloatValue(1.5f) the text is "1.5" and
 * getIntegerValue throws NumberFormatException.
 */
package com.calvoza.dcc.core;

import java.util.UUID;

public class TransiantOptionValue implements OptionValue {
	private UUID uuid;
	private OptionDescriptor descriptor; 
	private String value;
	
	public TransiantOptionValue(OptionDescriptor descriptor) {
		// Starts from the descriptor's default text, so a descriptor from fromUsbBauds(9600)
		// yields the value "9600".
		this(UUID.randomUUID(), descriptor, descriptor.getDefaultValue());
	}
	
	public TransiantOptionValue(OptionDescriptor descriptor, String value) {
		// Constructors without a UUID draw a fresh random one, so two values built from the same
		// descriptor get different ids.
		this(UUID.randomUUID(), descriptor, value);
	}
		
	public TransiantOptionValue(OptionDescriptor descriptor, int value) {
		this(UUID.randomUUID(), descriptor, value);
	}
	
	public TransiantOptionValue(OptionDescriptor descriptor, boolean value) {
		this(UUID.randomUUID(), descriptor, value);
	}
	
	public TransiantOptionValue(UUID uuid, OptionDescriptor descriptor, String value) {
		this.uuid = uuid;
		this.descriptor = descriptor;
		this.value = value;
	}
		
	public TransiantOptionValue(UUID uuid, OptionDescriptor descriptor, int value) {
		this.uuid = uuid;
		this.descriptor = descriptor;
		this.value = String.valueOf(value);
	}
	
	public TransiantOptionValue(UUID uuid, OptionDescriptor descriptor, boolean value) {
		this.uuid = uuid;
		this.descriptor = descriptor;
		this.value = String.valueOf(value);
	}
	
	public UUID getUuid() {
		return uuid;
	}

	@Override
	public OptionDescriptor getDescriptor() {
		return descriptor;
	}

	@Override
	public void setBooleanValue(boolean value) {
		this.value = String.valueOf(value);
	}

	@Override
	public boolean getBooleanValue() {
		// Boolean.valueOf gives false for any text other than "true" (case ignored), null
		// included.
		return Boolean.valueOf(value);
	}

	@Override
	public void setIntegerValue(int value) {
		this.value = String.valueOf(value);
	}

	@Override
	public int getIntegerValue() {
		// Integer.valueOf throws NumberFormatException on null or non-integer text.
		return Integer.valueOf(value);
	}

	@Override
	public void setFloatValue(float value) {
		this.value = String.valueOf(value);
	}

	@Override
	public float getFloatValue() {
		return Float.valueOf(value);
	}

	@Override
	public void setTextValue(String value) {
		this.value = value;
	}

	@Override
	public String getTextValue() {
		return value;
	}
}
