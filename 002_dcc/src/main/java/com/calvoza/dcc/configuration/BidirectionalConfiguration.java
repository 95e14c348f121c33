/*
 * Decoder configuration for bidirectional communication: lists the supported communication types
 * and gets or replaces the set currently enabled.
 */
package com.calvoza.dcc.configuration;

import java.util.EnumSet;

public interface BidirectionalConfiguration extends DecoderConfiguration {
	EnumSet<BidirectionalCommunicationType> getSupportedBidirectionalCommunicationTypes();
	EnumSet<BidirectionalCommunicationType> getEnabledBidirectionalCommunicationTypes();
	void setEnabledBidirectionalCommunicationTypes(EnumSet<BidirectionalCommunicationType> types);
}
