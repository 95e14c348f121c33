/*
 * Builds the model of a Lenz locomotive decoder. The constructor attaches a fixed set of NMRA
 * configuration groups, and reset requests are answered with the shared NMRA default sequence.
 */
package com.calvoza.dcc.lenz;

import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.configuration.Speed28StepMode;
import com.calvoza.dcc.core.AbstractDecoder;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.ProgrammerOperation;
import com.calvoza.dcc.nmra.NmraAdvancedSpeedControlConfiguration;
import com.calvoza.dcc.nmra.NmraConsistConfiguration;
import com.calvoza.dcc.nmra.NmraDefaultResetSequence;
import com.calvoza.dcc.nmra.NmraFunctionMappingConfiguration;
import com.calvoza.dcc.nmra.NmraOwnerIdentificationConfiguration;
import com.calvoza.dcc.nmra.NmraPrimaryAddressConfiguration;

import java.util.EnumSet;
import java.util.List;

public class LenzDecoder extends AbstractDecoder {

	public LenzDecoder(DecoderIdentification identification) {

		super(false, identification, FunctionKey.set00to28());
		this.addConfiguration(new NmraPrimaryAddressConfiguration(true,true,true));
		this.addConfiguration(new NmraConsistConfiguration());		
		this.addConfiguration(new NmraOwnerIdentificationConfiguration());		
		// The function mapping is built from the signals available on the socket type of the
		// identified decoder type, so decoders with different sockets get different mapping
		// options.
		this.addConfiguration(new NmraFunctionMappingConfiguration(identification.getDecoderType().getSocketType().getAvailableSignals()));
		this.addConfiguration(new NmraAdvancedSpeedControlConfiguration(EnumSet.allOf(Speed28StepMode.class), 
				Speed28StepMode.BY_TABLE, true));		
	}
	
	@Override
	public List<ProgrammerOperation> getResetSequence() {
		// Each call returns whatever NmraDefaultResetSequence.getList() provides, with no
		// Lenz-specific steps added.
		return NmraDefaultResetSequence.getList();
	}
}
