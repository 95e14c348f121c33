/*
 * Represents a decoder address as a type, a role and an integer value, and derives the two bytes
 * of its long form. The factories combine optional byte pairs into one value. The constructors
 * clip multifunction values to 14 bits and accessory values to 11 bits. equals and hashCode
 * compare all three fields, so equal addresses work as map keys.
 */
package com.calvoza.dcc.core;

import java.util.EnumSet;
import java.util.Objects;

public class TransientAddress implements Address {
	private AddressType addressType;
	private AddressRole addressRole;
	private int value;
	
	public static TransientAddress primaryAddress(Integer primaryValue, Integer extendedMsb, Integer extendedLsb, EnumSet<DecoderOptionFlag> options) {
		// A missing primary value falls back to 3. The extended pair replaces it only when both
		// bytes and the option flags are given and LONG_ADDRESS is set, e.g. msb 0xC4 and lsb 0xD2
		// give 0xC4D2, which the constructor masks to 0x04D2 = 1234.
		int address = primaryValue != null ? primaryValue : 3;
		
		if (extendedMsb != null && extendedLsb != null) {
			if (options != null) {
				// ACCESSORY is applied only on the long-address path; without LONG_ADDRESS the
				// result is MULTIFUNCTION even when ACCESSORY_DECODER is set.
				AddressType type = AddressType.MULTIFUNCTION;
				
				if (options.contains(DecoderOptionFlag.ACCESSORY_DECODER)) {
					type = AddressType.ACCESSORY;
				}
				if (options.contains(DecoderOptionFlag.LONG_ADDRESS)) {
					address = (extendedMsb << 8) | (extendedLsb);
					return new TransientAddress(type, address);
				}
			} 
			return new TransientAddress(AddressType.MULTIFUNCTION, address);
		}

		return new TransientAddress(AddressType.MULTIFUNCTION, address);
	}
	
	public static TransientAddress dualByteAddress(AddressRole role, Integer msbVal, Integer lsbVal) {
		int address;
		
		if (msbVal == null || lsbVal == null) {
			address = 0;
		} else {
			// Missing bytes give address 0; otherwise, e.g., msb 0x01 and lsb 0x2C give 300.
			address = (msbVal << 8) | lsbVal;
		}
		return new TransientAddress(AddressType.MULTIFUNCTION, address, role);
	}
	
	public static TransientAddress singleByteAddresss(AddressRole role, Integer addressValue) {
		return new TransientAddress(AddressType.MULTIFUNCTION, addressValue == null ? 0 : addressValue, role);
	}
	
	
	public TransientAddress(AddressType addressType, int value, AddressRole addressRole) {
		this.addressType = addressType;
		switch (addressType) {
		case MULTIFUNCTION:
			// The 14-bit mask keeps 0 to 16383 and the 11-bit accessory mask keeps 0 to 2047; any
			// other type leaves value at 0.
			this.value = value & 0b11111111111111;
			break;
		case ACCESSORY:
			this.value = value & 0b11111111111;
			break;
		default:
			break;
		}
		this.addressRole = addressRole;
	}
	
	public TransientAddress(AddressType addressType, int value) {
		this.addressType = addressType;
		switch (addressType) {
		case MULTIFUNCTION:
			this.value = value & 0b11111111111111;
			break;
		case ACCESSORY:
			this.value = value & 0b11111111111;
			break;
		default:
			break;
		}
		this.addressRole = AddressRole.PRIMARY;
	}

	@Override
	public String toString() {
		return String.valueOf(getAddressValue());
	}

	/**
	 * Addresses of the same type, role and value are equal, so the decoder controllers a track
	 * driver keys by address are found again from a new address object.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(addressType, addressRole, value);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof TransientAddress)) {
			return false;
		}
		TransientAddress address = (TransientAddress) other;
		return addressType == address.addressType && addressRole == address.addressRole && value == address.value;
	}
	
	@Override
	public AddressType getAddressType() {
		return addressType;
	}

	@Override
	public AddressRole getAddressRole() {
		return addressRole;
	}
	
	@Override
	public boolean isAddressLong() {
		switch (addressType) {
		case MULTIFUNCTION:
			// Multifunction values above 127 need the two-byte form; accessory addresses always
			// use it.
			return value > 127;
		case ACCESSORY:
			return true;
		default :
			return false;
		}
	}

	@Override
	public int getAddressValue() {
		return value;
	}
	
	@Override
	public int getLongAddressHighByte() {
		if (!isAddressLong())
			return 0;
		
		switch (addressType) {
		case MULTIFUNCTION:
			// Keeps bits 8 to 13 under the top two bits set, e.g. 1234 (0x04D2) gives 0x04 | 0xC0
			// = 0xC4; accessory keeps bits 8 to 10 under 0x80. Short addresses return 0.
			return ((value >> 8) & 0b00111111) | 0b11000000;
		case ACCESSORY:
			return ((value >> 8) & 0b00000111) | 0b10000000;
		default :
			return 0;
		}
	}

	@Override
	public int getLongAddressLowByte() {
		// Returned whether or not the address is long, so for a short address it is the whole
		// value.
		return value & 0xFF;
	}
}
