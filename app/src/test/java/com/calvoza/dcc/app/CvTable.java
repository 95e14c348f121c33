/*
 * Keeps CV values for tests in two maps keyed by CV number: the values as read from the decoder
 * and the current values. Configurations write into the current map, and a CV is dirty while its
 * current value differs from the read one. changes() lists those dirty CVs, and a cancel restores
 * the read value or drops a CV that was never read.
 */
package com.calvoza.dcc.app;

import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;

import java.util.Map;
import java.util.TreeMap;

/**
 * The library caller's storage of CV values, as a test writes it: values read from a decoder,
 * updates over them, and a cancel that goes back to the value read.
 */
class CvTable implements DecoderConfigurationStorage {

	/**
	 * Both maps are TreeMaps, so changes() lists CVs in ascending order.
	 */
	private final Map<Integer, Integer> read = new TreeMap<>();
	private final Map<Integer, Integer> values = new TreeMap<>();

	/** Parses "cv=value,cv=value...". */
	static Map<Integer, Integer> parse(String cvs) {
		Map<Integer, Integer> result = new TreeMap<>();
		for (String pair : cvs.split(",")) {
			String[] parts = pair.trim().split("=");
			// The input must hold at least one pair, and every pair needs an '='. For example
			// "1=3, 29=6" gives {1=3, 29=6}.
			result.put(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
		}
		return result;
	}

	/** Keeps a value read from the decoder. */
	void read(ConfigurationVariableIdentification identification, Integer value) {
		read.put(cv(identification), value);
		values.put(cv(identification), value);
	}

	Map<Integer, Integer> values() {
		return values;
	}

	/** The CVs whose value differs from the one read, as "cv=value" in CV order. */
	String changes() {
		StringBuilder result = new StringBuilder();
		for (Map.Entry<Integer, Integer> entry : values.entrySet()) {
			// A CV that was updated but never read compares against null, so it is always listed.
			if (!entry.getValue().equals(read.get(entry.getKey()))) {
				result.append(result.length() == 0 ? "" : ",").append(entry.getKey()).append('=').append(entry.getValue());
			}
		}
		return result.toString();
	}

	private static int cv(ConfigurationVariableIdentification identification) {
		// Only the byte index is used as the key, so identifications with the same byte index
		// share one entry.
		return identification.getByteIndex();
	}

	@Override
	public boolean isValid(ConfigurationVariableIdentification identification) {
		return values.containsKey(cv(identification));
	}

	@Override
	public boolean isDirty(ConfigurationVariableIdentification identification) {
		return isValid(identification) && !values.get(cv(identification)).equals(read.get(cv(identification)));
	}

	@Override
	public boolean isProgrammed(ConfigurationVariableIdentification identification) {
		return isValid(identification) && !isDirty(identification);
	}

	@Override
	public Integer getVariableValue(ConfigurationVariableIdentification identification) {
		return values.get(cv(identification));
	}

	@Override
	public void updateVariableValue(ConfigurationVariableIdentification identification, Integer value) {
		values.put(cv(identification), value);
	}

	@Override
	public void updateVariableBit(ConfigurationVariableIdentification identification, Integer bit, boolean set) {
		// Bit 3 set becomes mask 8 with bits 8; cleared, mask 8 with bits 0.
		updateVariableBits(identification, 1 << bit, set ? 1 << bit : 0);
	}

	@Override
	public void updateVariableBits(ConfigurationVariableIdentification identification, Integer mask, Integer bits) {
		// A CV with no value starts from 0. For example, old 6 with mask 32 and bits 32 gives (6 &
		// ~32) | 32 = 38.
		int old = values.getOrDefault(cv(identification), 0);
		values.put(cv(identification), (old & ~mask) | (bits & mask));
	}

	@Override
	public void cancelVariableUpdate(ConfigurationVariableIdentification identification) {
		// A CV that was read goes back to its read value; one only ever updated is dropped, so
		// isValid turns false.
		if (read.containsKey(cv(identification))) {
			values.put(cv(identification), read.get(cv(identification)));
		} else {
			values.remove(cv(identification));
		}
	}
}
