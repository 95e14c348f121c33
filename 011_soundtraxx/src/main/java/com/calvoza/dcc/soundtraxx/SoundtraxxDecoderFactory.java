/*
 * Spring component that plugs Soundtraxx support into DccService and builds decoders and decoder
 * types for it. After injection, initialize registers this factory, a
 * SoundtraxxDecoderProbeAdapter and one SoundtraxxDecoderType per SoundtraxxProductId constant.
 * Both createInstance overloads end in a SoundtraxxDecoder, and retrieveType rebuilds a type from
 * a stored identifier.
 */
package com.calvoza.dcc.soundtraxx;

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

@Component
public class SoundtraxxDecoderFactory implements DecoderFactory {

	@Resource
	private DccService dccService;
	
	/**
	 * Runs only after dccService has been injected, so the registrations below reach a non-null
	 * service.
	 */
	@PostConstruct
	public void initialize() {
		dccService.registerDecoderFactory(this);
		dccService.registerDecoderProbeAdapter(new SoundtraxxDecoderProbeAdapter());
		for (SoundtraxxProductId productId : SoundtraxxProductId.values()) {
			dccService.registerDecoderType(new SoundtraxxDecoderType(productId));
		}

	}
	
	@Override
	public NmraManufacturer getManufacturer() {
		return NmraManufacturer.SOUNDTRAXX;
	}

	@Override
	public Decoder createInstance(DecoderIdentification identification) {
		return new SoundtraxxDecoder(identification);
	}

	@Override
	public Decoder createInstance(DecoderType decoderType) {
		// Wraps the bare type in a default identification so both creation paths end in the same
		// constructor.
		return createInstance(new DefaultDecoderIdentification(decoderType));
	}

	@Override
	public DecoderType retrieveType(String typeIdentifier, Address baseAddress) {
		SoundtraxxProductId productId;
		try {
			// The identifier must equal a constant name exactly, because SoundtraxxDecoderType
			// stores productId.name(). For example "GENERIC_SOUNDTRAXX" maps back, while any other
			// spelling or case throws and yields null.
			productId = SoundtraxxProductId.valueOf(typeIdentifier);
		} catch (IllegalArgumentException e) {
			// Unknown product identifier
			productId = null;
		}
		if(productId == null) {
			return null;
		}
		return new SoundtraxxDecoderType(productId);
	}

}
