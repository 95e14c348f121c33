package com.calvoza.dcc.uhlenbrock;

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
 * Generic Uhlenbrock decoder factory implementation.
 */
@Component
public class UhlenbrockDecoderFactory implements DecoderFactory {
    
    /**
     * Must be injected before initialize runs, since initialize uses it for every registration.
     */
    @Resource
    private DccService dccService;
    
    /**
     * Initialize component.
     */
    @PostConstruct
    public void initialize() {
        
        // Register decoder factory and decoder probe adapter.
        dccService.registerDecoderFactory(this);
        // Only this one adapter instance is registered; it keeps no state between probe runs.
        dccService.registerDecoderProbeAdapter(new UhlenbrockDecoderProbeAdapter());
        
        // Register all decoder types.
        for (UhlenbrockProductId id : UhlenbrockProductId.values()) {
            // One type is registered per product ID, so a new UhlenbrockProductId constant is
            // registered without changes here.
            dccService.registerDecoderType(new UhlenbrockDecoderType(id));
        }
        
    }
    
    /**
     * @see DecoderFactory#getManufacturer()
     */
    @Override
    public NmraManufacturer getManufacturer() {
        return NmraManufacturer.UHLENBROCK;
    }
    
    /**
     * @see DecoderFactory#createInstance(DecoderIdentification)
     */
    @Override
    public Decoder createInstance(DecoderIdentification identification) {
        // The manufacturer code is held as a string.
        int code = productCode(identification.getDecoderType().getManufacturerCode());
        UhlenbrockProductId id = UhlenbrockProductId.fromCode(code);
        return new UhlenbrockDecoder(id.isWithSound(), id.getSusiAddressDomain(), identification);
    }

    /**
     * @see DecoderFactory#createInstance(DecoderType)
     */
    @Override
    public Decoder createInstance(DecoderType type) {
        // Wraps the type in a default identification so both entry points build decoders through
        // the same path.
        return createInstance(new DefaultDecoderIdentification(type));
    }    

    /**
     * @see DecoderFactory#retrieveType(String, Address)
     */
    @Override
    public DecoderType retrieveType(String manufacturerCode, Address address) {
        // An unknown code gives the standard product.
        UhlenbrockProductId id = UhlenbrockProductId.fromCode(productCode(manufacturerCode));
        if (id == null) { 
            return null;
        }
        return new UhlenbrockDecoderType(id);
    }
    
    /**
     * The product code as a number. The probe's fallback type carries the code "DEFAULT", which
     * gives -1 and so the standard product.
     */
    private static int productCode(String manufacturerCode) {
        try {
            return Integer.parseInt(manufacturerCode);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

}
