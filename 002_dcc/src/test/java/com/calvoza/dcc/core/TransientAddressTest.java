/*
 * Puts two controllers in a HashMap under address objects and looks them up with new objects. The
 * lookups succeed only if equals and hashCode of TransientAddress depend on value, type and role
 * rather than on identity. A different type, or the CONSIST role at the same number, must find
 * nothing.
 */
package com.calvoza.dcc.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Track drivers key their decoder controllers by address (AbstractTrackDriver): a controller
 * allocated for an address must be found again from another address object of the same value.
 */
class TransientAddressTest {

	@Test
	void anEqualAddressFindsTheControllerKeyedByAnother() {
		Map<Address, String> controllers = new HashMap<>();
		controllers.put(new TransientAddress(AddressType.MULTIFUNCTION, 3), "short 3");
		// Built with primaryAddress and the LONG_ADDRESS flag, this key must equal the plain
		// multifunction address 1040 used in the lookup below.
		controllers.put(TransientAddress.primaryAddress(3, 0xC4, 0x10, EnumSet.of(DecoderOptionFlag.LONG_ADDRESS)), "long 1040");

		assertEquals("short 3", controllers.get(new TransientAddress(AddressType.MULTIFUNCTION, 3)));
		assertEquals("long 1040", controllers.get(new TransientAddress(AddressType.MULTIFUNCTION, 1040)));
		assertNull(controllers.get(new TransientAddress(AddressType.ACCESSORY, 3)));
		assertNull(controllers.get(new TransientAddress(AddressType.MULTIFUNCTION, 3, AddressRole.CONSIST)));
	}
}
