/*
 * Names the roles an address can take; the constants carry no data.
 */
package com.calvoza.dcc.core;

public enum AddressRole {
	PRIMARY,
	CONSIST,
	NETWORK,
	TRAIN_1,
	TRAIN_2,
	TRAIN_3;	
}
