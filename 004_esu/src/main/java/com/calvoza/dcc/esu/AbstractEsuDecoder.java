/*
 * Base for ESU decoders. The constructor records the DCC-only, FX-only and sound flags that a
 * subclass passes in. It then registers the configurations each instance carries: primary address,
 * bidirectional communication and analog control, plus digital-protocol control unless the decoder
 * is DCC-only.
 */
package com.calvoza.dcc.esu;

import com.calvoza.dcc.configuration.BidirectionalCommunicationType;
import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.core.AbstractDecoder;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.esu.configuration.EsuAnalogControlConfiguration;
import com.calvoza.dcc.esu.configuration.EsuDigitalControlConfiguration;
import com.calvoza.dcc.nmra.NmraBidirectionalConfiguration;
import com.calvoza.dcc.nmra.NmraPrimaryAddressConfiguration;

/**
 * Base class for all decoders released by ESU (ESU LokPilot and ESU
 * LokSound).
 */
public abstract class AbstractEsuDecoder extends AbstractDecoder {

	protected boolean dccOnly;
	protected boolean fxOnly;
	protected boolean soundEnabled;

	protected AbstractEsuDecoder(DecoderIdentification identification, boolean dccOnly, boolean soundEnabled, boolean fxOnly) {
		// The first argument is fixed to false for every subclass, and the function keys are the
		// set built by FunctionKey.set00to31().
		super(false, identification, FunctionKey.set00to31());
		this.dccOnly = dccOnly;
		this.fxOnly = fxOnly;
		this.soundEnabled = soundEnabled;

		// Add basic configurations
		addConfiguration(new NmraPrimaryAddressConfiguration(true, true, true));
		addConfiguration(new NmraBidirectionalConfiguration(BidirectionalCommunicationType.validValues()));
		addConfiguration(new EsuAnalogControlConfiguration());
		if (!dccOnly) {
			addConfiguration(new EsuDigitalControlConfiguration());
		}
	}

}
