/*
 * Recognises Lenz decoders from configuration-variable reads. canProbe accepts a probe whose
 * manufacturer variable equals the Lenz NMRA id. probe turns the version variable into a
 * LenzDecoderType wrapped in a default identification.
 */
package com.calvoza.dcc.lenz;

import com.calvoza.dcc.core.AbstractDecoderProbeAdapter;
import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.DecoderProbe;
import com.calvoza.dcc.core.DecoderProbeAdapter;
import com.calvoza.dcc.core.DefaultDecoderIdentification;
import com.calvoza.dcc.core.StandardConfigurationVariable;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

/**
 * Probe adapter for Lenz decoders.
 */
public class LenzDecoderProbeAdapter extends AbstractDecoderProbeAdapter implements DecoderProbeAdapter {

	@Override
	public NmraManufacturer getManufacturer() {
		return NmraManufacturer.LENZ;
	}

	@Override
	public boolean canProbe(DecoderProbe probe) {

		if (!probe.variableMatch(StandardConfigurationVariable.MANUFACTURER_ID.identifier(), NmraManufacturer.LENZ.getNmraId())) return false;
		return true;
	}

	@Override
	public DecoderIdentification probe(DecoderProbe probe, Address address) {
		
		Integer versionId = probe.getVariableValue(StandardConfigurationVariable.VERSION_ID.identifier());
		// Without a version value no identification is possible, so null is returned.
		if (versionId == null) return null;

		LenzProductId lenzProductId = LenzProductId.fromCode(versionId);
		// An unrecognised version still identifies a Lenz decoder, falling back to LENZ_UNKNOWN
		// instead of returning null.
		if (lenzProductId == null) {
			lenzProductId = LenzProductId.LENZ_UNKNOWN;
		}

		return new DefaultDecoderIdentification(new LenzDecoderType(lenzProductId));
	}
}
