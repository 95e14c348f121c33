/*
 * Plugs Lenz decoders into the DCC service. Once injected, it registers itself, a decoder probe
 * adapter and one decoder type per LenzProductId. It then builds LenzDecoder instances from
 * identifications or types, and maps numeric identifiers back to types.
 */
package com.calvoza.dcc.lenz;

import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.DccService;
import com.calvoza.dcc.core.Decoder;
import com.calvoza.dcc.core.DecoderFactory;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.DecoderType;
import com.calvoza.dcc.core.DefaultDecoderIdentification;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Factory class for Lenz decoders.
 */
@Component
public class LenzDecoderFactory implements DecoderFactory {

	@Resource
	private DccService dccService;
	
	/**
	 * Initializes the factory.
	 */
	@PostConstruct
	public void initialize() {
		
		// Runs after dccService is injected; with the field still null, these calls would throw a
		// NullPointerException.
		this.dccService.registerDecoderFactory(this);
		this.dccService.registerDecoderProbeAdapter(new LenzDecoderProbeAdapter());
		
		for(LenzProductId item : LenzProductId.values()) {
			this.dccService.registerDecoderType(new LenzDecoderType(item));
		}
	}
	
	@Override
	public NmraManufacturer getManufacturer() {
		return NmraManufacturer.LENZ;
	}

	@Override
	public Decoder createInstance(DecoderIdentification identification) {
		return new LenzDecoder(identification);
	}

	@Override
	public Decoder createInstance(DecoderType type) {
		// Wraps the type in a DefaultDecoderIdentification so that both creation paths end in the
		// same LenzDecoder constructor.
		return this.createInstance(new DefaultDecoderIdentification(type));
	}

	@Override
	public DecoderType retrieveType(String identifier, Address address) {
		
		// The address is ignored. A non-numeric identifier makes Integer.valueOf throw
		// NumberFormatException, while a number with no matching product gives null.
		LenzProductId productId = LenzProductId.fromCode(Integer.valueOf(identifier));
		if (productId == null) return null;
		
		return new LenzDecoderType(productId);
	}

}
