/*
 * Plugs ESU support into the DCC service and builds decoder objects from product codes. At
 * start-up it registers itself, an ESU probe adapter and one decoder type per EsuProductId
 * constant. Both createInstance overloads and retrieveType turn a manufacturer code string into a
 * number, look it up with EsuProductId.fromCode and return null when no product matches.
 * createInstance then picks the concrete class from the product's family, sound flag and DCC-only
 * flag.
 */
package com.calvoza.dcc.esu;

import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.DccService;
import com.calvoza.dcc.core.Decoder;
import com.calvoza.dcc.core.DecoderFactory;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.DecoderType;
import com.calvoza.dcc.core.DefaultDecoderIdentification;
import com.calvoza.dcc.esu.decoders.EsuLokpilot10;
import com.calvoza.dcc.esu.decoders.EsuLokpilot10Dcc;
import com.calvoza.dcc.esu.decoders.EsuLokpilot30;
import com.calvoza.dcc.esu.decoders.EsuLokpilot30Dcc;
import com.calvoza.dcc.esu.decoders.EsuLokpilot35;
import com.calvoza.dcc.esu.decoders.EsuLokpilot35Dcc;
import com.calvoza.dcc.esu.decoders.EsuLokpilot40;
import com.calvoza.dcc.esu.decoders.EsuLokpilot40Dcc;
import com.calvoza.dcc.esu.decoders.EsuLokpilot50;
import com.calvoza.dcc.esu.decoders.EsuLokpilot50Dcc;
import com.calvoza.dcc.esu.decoders.EsuLoksound10;
import com.calvoza.dcc.esu.decoders.EsuLoksound10Dcc;
import com.calvoza.dcc.esu.decoders.EsuLoksound30;
import com.calvoza.dcc.esu.decoders.EsuLoksound30Dcc;
import com.calvoza.dcc.esu.decoders.EsuLoksound35;
import com.calvoza.dcc.esu.decoders.EsuLoksound35Dcc;
import com.calvoza.dcc.esu.decoders.EsuLoksound40;
import com.calvoza.dcc.esu.decoders.EsuLoksound40Dcc;
import com.calvoza.dcc.esu.decoders.EsuLoksound50;
import com.calvoza.dcc.esu.decoders.EsuLoksound50Dcc;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Manages a set of ESU-specific facilities into the DCC context.
 */
@Component
public class EsuDecoderFactory implements DecoderFactory {

	/**
	 * The DCC Service engine.
	 */
	@Resource
	private DccService dccService;

	/**
	 * Initialize the decoder factory.
	 */
	@PostConstruct
	public void initialize() {
		// Runs after Spring has injected dccService, which is why registration lives here and not
		// in a constructor.
		dccService.registerDecoderFactory(this);
		dccService.registerDecoderProbeAdapter(new EsuDecoderProbeAdapter());
		// One EsuDecoderType is registered for each EsuProductId constant, built the same way
		// retrieveType and the probe adapter build theirs.
		for (EsuProductId id : EsuProductId.values()) {
			dccService.registerDecoderType(new EsuDecoderType(id));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public NmraManufacturer getManufacturer() {
		return NmraManufacturer.ESU;
	}

	/**
	 * {@inheritDoc}
	 */
	public Decoder createInstance(DecoderIdentification identification) {
		// The type's manufacturer code is the product code as text; a code that does not parse
		// becomes -1 before the lookup.
		EsuProductId id = EsuProductId.fromCode(productCode(identification.getDecoderType().getManufacturerCode()));
		if (id == null) {
			return null;
		}
		// Each family has four classes. The sound flag chooses Loksound over Lokpilot, then the
		// DCC-only flag chooses the Dcc variant, and the FX-only flag is passed on unchanged. For
		// example, a FAMILLY_35 product with sound that is not DCC-only gives EsuLoksound35.
		switch (id.getFamilly()) {
		case FAMILLY_0X:
			if (id.isSoundEnabled()) {
				if (id.isDccOnly()) {
					return new EsuLoksound10Dcc(identification, id.isFxOnly());
				}
				return new EsuLoksound10(identification, id.isFxOnly());
			}
			if (id.isDccOnly()) {
				return new EsuLokpilot10Dcc(identification, id.isFxOnly());
			}
			return new EsuLokpilot10(identification, id.isFxOnly());
		case FAMILLY_30:
			if (id.isSoundEnabled()) {
				if (id.isDccOnly()) {
					return new EsuLoksound30Dcc(identification, id.isFxOnly());
				}
				return new EsuLoksound30(identification, id.isFxOnly());
			}
			if (id.isDccOnly()) {
				return new EsuLokpilot30Dcc(identification, id.isFxOnly());
			}
			return new EsuLokpilot30(identification, id.isFxOnly());
		case FAMILLY_35:
			if (id.isSoundEnabled()) {
				if (id.isDccOnly()) {
					return new EsuLoksound35Dcc(identification, id.isFxOnly());
				}
				return new EsuLoksound35(identification, id.isFxOnly());
			}
			if (id.isDccOnly()) {
				return new EsuLokpilot35Dcc(identification, id.isFxOnly());
			}
			return new EsuLokpilot35(identification, id.isFxOnly());
		case FAMILLY_40:
			if (id.isSoundEnabled()) {
				if (id.isDccOnly()) {
					return new EsuLoksound40Dcc(identification, id.isFxOnly());
				}
				return new EsuLoksound40(identification, id.isFxOnly());
			}
			if (id.isDccOnly()) {
				return new EsuLokpilot40Dcc(identification, id.isFxOnly());
			}
			return new EsuLokpilot40(identification, id.isFxOnly());
		case FAMILLY_50:
			if (id.isSoundEnabled()) {
				if (id.isDccOnly()) {
					return new EsuLoksound50Dcc(identification, id.isFxOnly());
				}
				return new EsuLoksound50(identification, id.isFxOnly());
			}
			if (id.isDccOnly()) {
				return new EsuLokpilot50Dcc(identification, id.isFxOnly());
			}
			return new EsuLokpilot50(identification, id.isFxOnly());
		default:
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Decoder createInstance(DecoderType type) {
		// Wraps the type in a default identification so both overloads share one selection path.
		return createInstance(new DefaultDecoderIdentification(type));
	}

	/**
	 * {@inheritDoc}
	 */
	public DecoderType retrieveType(String manufacturerCode, Address address) {
		// The address is not used. Unknown codes give the generic product.
		EsuProductId id = EsuProductId.fromCode(productCode(manufacturerCode));
		// Null when fromCode finds no product for the parsed code.
		if (id == null) {
			return null;
		}
		return new EsuDecoderType(id);
	}

	/**
	 * The product code as a number. The probe's fallback type carries the code "DEFAULT", which
	 * gives -1 and so the generic product.
	 */
	private static int productCode(String manufacturerCode) {
		try {
			// A null, empty or non-numeric string throws NumberFormatException here and is mapped
			// to -1, while a signed number such as "-5" parses as is.
			return Integer.parseInt(manufacturerCode);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
