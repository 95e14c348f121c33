/*
 * Bidirectional communication modes as single-bit codes, with fromCV turning a CV value into the
 * set of modes whose bit is set.
 */
package com.calvoza.dcc.configuration;

import java.util.EnumSet;

public enum BidirectionalCommunicationType {
	UNSOLICITED_DECODER_INITIATED_TRANSMISSION(1),
	INITIATED_BROADCAST_TRANSMISSION_WITH_DCC(2),
	INITIATED_BROADCAST_TRANSMISSION_WITH_SIGNAL_CONTROLLED_INFLUENCE_CUTOUT(4),
	RESERVED1(8),
	RESERVED2(16),
	RESERVED3(32),
	RESERVED4(64),
	RESERVED5(128);
	
	private int code;
	
	private BidirectionalCommunicationType(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return this.code;
	}
	
	public static EnumSet<BidirectionalCommunicationType> none() {
		return EnumSet.noneOf(BidirectionalCommunicationType.class);
	}

	/**
	 * Only the three lowest bits count, so fromCV never reports a RESERVED constant.
	 */
	public static EnumSet<BidirectionalCommunicationType> validValues() {
		return EnumSet.of(
				BidirectionalCommunicationType.UNSOLICITED_DECODER_INITIATED_TRANSMISSION, 
				BidirectionalCommunicationType.INITIATED_BROADCAST_TRANSMISSION_WITH_DCC,
				INITIATED_BROADCAST_TRANSMISSION_WITH_SIGNAL_CONTROLLED_INFLUENCE_CUTOUT
				);
	}

	/**
	 * Tests each valid code against the value. For example, 13 (8+4+1) gives
	 * UNSOLICITED_DECODER_INITIATED_TRANSMISSION and the signal-controlled cutout mode, and bit 8
	 * is dropped. A null value gives an empty set.
	 */
	public static EnumSet<BidirectionalCommunicationType> fromCV(Integer cvValue) {
		EnumSet<BidirectionalCommunicationType> results = EnumSet.noneOf(BidirectionalCommunicationType.class);
		if (cvValue == null)
			return results;
		for (BidirectionalCommunicationType item : validValues()) {
			if ((cvValue & item.getCode()) == item.getCode()) {
				results.add(item);
			}
		}
		return results;
	}

	
}
