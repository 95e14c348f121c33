/*
 * Decoder addressing and link options: the address is read as an Address but set from a plain int,
 * and bidirectional and alternate power each have a supported query, an enabled flag and a setter.
 */
package com.calvoza.dcc.configuration;

import com.calvoza.dcc.core.Address;

public interface PrimaryCommunicationConfiguration extends DecoderConfiguration {

	public Address getAddress();

	public void setAddress(int address);
	
	/**
	 * Unlike the two features below, paging register cache support is only queried and has no
	 * enabled flag or setter.
	 */
	public boolean isPagingRegisterCacheSupported();
	
	public boolean isBidirectionalSupported();
	
	public boolean isBidirectionalEnabled();
	
	public void setBidirectionalEnabled(boolean value);

	public boolean isAlternatePowerSupported();
	
	public boolean isAlternatePowerEnabled();
	
	public void setAlternatePowerEnabled(boolean value);

}
