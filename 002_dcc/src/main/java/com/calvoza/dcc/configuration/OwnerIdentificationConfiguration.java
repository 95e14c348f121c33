/*
 * Decoder configuration part holding an integer owner identifier.
 */
package com.calvoza.dcc.configuration;

public interface OwnerIdentificationConfiguration
	extends DecoderConfiguration
{
	public int getOwnerId();
	public void setOwnerId(final int v);
}
