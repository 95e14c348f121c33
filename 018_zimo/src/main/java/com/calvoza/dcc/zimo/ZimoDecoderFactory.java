package com.calvoza.dcc.zimo;

import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.DccService;
import com.calvoza.dcc.core.Decoder;
import com.calvoza.dcc.core.DecoderFactory;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.DecoderType;
import com.calvoza.dcc.core.DefaultDecoderIdentification;
import com.calvoza.dcc.zimo.decoders.ZimoDecoder;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Spring component; on startup it registers itself, its probe adapter and every ZIMO product type
 * with the injected DCC service.
 */
@Component
public class ZimoDecoderFactory implements DecoderFactory {

	// Injected services
	@Resource
	private DccService dccService;
	

    // ---------------------------------------------------------------------
    //  Construction / Destruction  (Setup / Shutdown)
    // ---------------------------------------------------------------------

	/**
	 * Registers this factory, its probe adapter and all ZIMO decoder types
	 * with the DCC service.
	 * 
	 */
	@PostConstruct
    public void initialize() {

		// Register this class as a decoder factory with the DCC service
		dccService.registerDecoderFactory(this);
    	
        // Register the decoder probe adapter
        dccService.registerDecoderProbeAdapter(new ZimoDecoderProbeAdapter());
        
        // Register each decoder type
        for (ZimoProductId id: ZimoProductId.values()) {
        	// One type is registered per enum entry, GENERIC_ZIMO included, so unrecognised
        	// product codes still resolve to a registered type.
        	dccService.registerDecoderType(new ZimoDecoderType(id));
        }
    }	
		
	
    // ---------------------------------------------------------------------
    //  DecoderFactory Routines
    // ---------------------------------------------------------------------
	
    /**
     * {@inheritDoc}
     */		
	@Override
	public NmraManufacturer getManufacturer() {
		return NmraManufacturer.ZIMO;
	}

    /**
     * {@inheritDoc}
     */	
	@Override
	public Decoder createInstance(DecoderIdentification identification) { 
	    return new ZimoDecoder(identification);
	}

    /**
     * {@inheritDoc}
     */	
	@Override
	public Decoder createInstance(DecoderType type) {
		// Wraps the type in a default identification so both overloads build a ZimoDecoder the
		// same way.
		return createInstance(new DefaultDecoderIdentification(type));
	}
	
	/**
     * {@inheritDoc}
     */	
	@Override
	public DecoderType retrieveType(String manufacturerCode, Address address) {
		
		// The code must be a decimal string such as "201"; null or non-numeric text makes
		// Integer.valueOf throw NumberFormatException. The address is not used.
		ZimoProductId id = ZimoProductId.fromCode(Integer.valueOf(manufacturerCode));
		if (id == null) { return null; }
		return new ZimoDecoderType(id);
	}
}
