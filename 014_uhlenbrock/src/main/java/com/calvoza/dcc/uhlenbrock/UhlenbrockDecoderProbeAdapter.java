/*
 * Works out which Uhlenbrock product is present during a decoder probe. canProbe accepts a decoder
 * only when its manufacturer ID CV holds Uhlenbrock's NMRA ID. probe takes two calls. The first
 * requests the SUSI address domain CV (897) and returns null. A call made after the probe marks
 * that CV as checked maps its value to a product and returns an identification built on
 * UhlenbrockDecoderType.
 */
package com.calvoza.dcc.uhlenbrock;

import com.calvoza.dcc.core.AbstractDecoderProbeAdapter;
import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.DecoderProbe;
import com.calvoza.dcc.core.DecoderProbeAdapter;
import com.calvoza.dcc.core.DefaultDecoderIdentification;
import com.calvoza.dcc.core.StandardConfigurationVariable;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

/**
 * Generic Uhlenbrock decoder probe adapter implementation.
 */
public class UhlenbrockDecoderProbeAdapter
    extends AbstractDecoderProbeAdapter
    implements DecoderProbeAdapter {

    /**
     * @see DecoderProbeAdapter#getManufacturer()
     */
    @Override
    public NmraManufacturer getManufacturer() {
        return NmraManufacturer.UHLENBROCK;
    }   

    /**
     * @see DecoderProbeAdapter#canProbe(DecoderProbe)
     */
    @Override
    public boolean canProbe(DecoderProbe probe) {
        if (!probe.variableMatch(StandardConfigurationVariable
                .MANUFACTURER_ID.identifier(), NmraManufacturer.UHLENBROCK.getNmraId())) {
            return false;
        }        
        return true;
    }
    
    /**
     * @see DecoderProbeAdapter#probe(DecoderProbe, Address)
     */
    @Override
    public DecoderIdentification probe(DecoderProbe probe, Address address) {
                
        // SUSI address domain variable.
        ConfigurationVariableIdentification susiAddressDomain
            = new ConfigurationVariableIdentification(UhlenbrockConfigurationVariable.SUSI_ADDRESS_DOMAIN, false, true);
        
        // Request SUSI domain unless this probe run has already read it.
        if (!probe.isVariableChecked(susiAddressDomain)) {
            probe.requestVariable(susiAddressDomain);
            // Null means no identification yet. The adapter keeps no fields, so the probe object
            // itself carries the read state into the next call.
            return null;
        }
        
        // Determine product ID.
        UhlenbrockProductId id = UhlenbrockProductId.STANDARD;
        // A null value keeps STANDARD, as does any value outside 1 to 3. A domain value of 2, for
        // example, gives SOUND_940.
        Integer domainValue = probe.getVariableValue(susiAddressDomain);
        if (domainValue != null) {
            switch (domainValue) {
                case 0x01: { id = UhlenbrockProductId.SOUND_900; break; }
                case 0x02: { id = UhlenbrockProductId.SOUND_940; break; }
                case 0x03: { id = UhlenbrockProductId.SOUND_980; break; }
            }
        }
                
        // Build and return decoder identification.
        return new DefaultDecoderIdentification(new UhlenbrockDecoderType(id));
    }
    
}
