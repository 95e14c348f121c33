/*
 * Base for V40 decoders that, while being constructed, registers a set of device configurations,
 * an optional sound configuration and a function mapping with the AbstractEsuDecoder parent. The
 * superclass constructor runs first, and only then are configurations added through
 * addConfiguration. Concrete subclasses choose nothing but the flag values, and the reset sequence
 * comes from NmraDefaultResetSequence.
 */
package com.calvoza.dcc.esu.decoders;

import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.ProgrammerOperation;
import com.calvoza.dcc.esu.AbstractEsuDecoder;
import com.calvoza.dcc.esu.configuration.EsuCouplerConfiguration;
import com.calvoza.dcc.esu.configuration.EsuFanConfiguration;
import com.calvoza.dcc.esu.configuration.EsuLightConfiguration;
import com.calvoza.dcc.esu.configuration.EsuPantographConfiguration;
import com.calvoza.dcc.esu.configuration.EsuPowerPackConfiguration;
import com.calvoza.dcc.esu.configuration.EsuServoConfiguration;
import com.calvoza.dcc.esu.configuration.EsuSmokeConfiguration;
import com.calvoza.dcc.esu.configuration.v40.V40FunctionMappingConfiguration;
import com.calvoza.dcc.esu.configuration.v40.V40OutputDevicesConfiguration;
import com.calvoza.dcc.esu.configuration.v40.V40SoundConfiguration;
import com.calvoza.dcc.nmra.NmraDefaultResetSequence;
import com.calvoza.trainopedia.common.types.SignalIdentifier;

import java.util.List;

public abstract  class AbstractV40Decoder extends AbstractEsuDecoder {

	protected AbstractV40Decoder(DecoderIdentification identification, boolean dccOnly, boolean soundEnabled, boolean fxOnly) {
		super(identification, dccOnly, soundEnabled, fxOnly);
		
		// One instance is created per decoder and the same reference is handed to all seven device
		// configurations below, so they all work from one output-device description.
		V40OutputDevicesConfiguration deviceConfiguration = new V40OutputDevicesConfiguration();
		
		addConfiguration(new EsuLightConfiguration(deviceConfiguration));
		addConfiguration(new EsuFanConfiguration(deviceConfiguration));
		addConfiguration(new EsuCouplerConfiguration(deviceConfiguration));
		addConfiguration(new EsuPantographConfiguration(deviceConfiguration));
		addConfiguration(new EsuServoConfiguration(deviceConfiguration));
		addConfiguration(new EsuSmokeConfiguration(deviceConfiguration));	
		addConfiguration(new EsuPowerPackConfiguration(deviceConfiguration));
		
		// Sound support is registered only when soundEnabled is true; subclasses passing false get
		// no V40SoundConfiguration at all.
		if (soundEnabled) {
			addConfiguration(new V40SoundConfiguration());
		}

		// Registered last and regardless of the sound flag, built from the signals
		// SignalIdentifier.drivableSignals() returns.
		addConfiguration(new V40FunctionMappingConfiguration(SignalIdentifier.drivableSignals()));		
	}
	
	
	/**
	 * Adds no V40-specific reset steps; the shared default list is returned.
	 */
	@Override 
	public List<ProgrammerOperation> getResetSequence() {
		return NmraDefaultResetSequence.getList();
	}

}
