package com.calvoza.dcc.trix;

import com.calvoza.dcc.core.AbstractDecoderProbeAdapter;
import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.DecoderProbe;
import com.calvoza.dcc.core.DecoderProbeAdapter;
import com.calvoza.dcc.core.DefaultDecoderIdentification;
import com.calvoza.dcc.core.StandardConfigurationVariable;
import com.calvoza.trainopedia.common.types.NmraManufacturer;
import com.calvoza.trainopedia.common.types.SoundFitted;

/**
 * Trix decoder probe adapter.
 */
public class TrixDecoderProbeAdapter extends AbstractDecoderProbeAdapter implements DecoderProbeAdapter {

    private static final int MASTER_VOLUME_CV_ID = 63;

    @Override
    public NmraManufacturer getManufacturer() {
        return NmraManufacturer.TRIX;
    }

    @Override
    public boolean canProbe(DecoderProbe probe) {
        if (!probe.variableMatch(StandardConfigurationVariable.MANUFACTURER_ID.identifier(),
                NmraManufacturer.TRIX.getNmraId())) {
            return false;
        }
        return true;
    }

    @Override
    public DecoderIdentification probe(DecoderProbe probe, Address address) {
        // The goal here is to distinguish between the following device types:
        // LD1 LD2 LD3 SD1 SD2 SD3
        //
        // LD and SD types are told apart by reading CV 63, which is treated as only present on SD decoders.

        boolean isValid = true;

        // Retrieve CV 7 - absence of value indicates that decoder is not available on the address.
        Integer cv7 = probe.getVariableValue(StandardConfigurationVariable.VERSION_ID.identifier());
        // No early return, so CV 63 below is still requested in the same pass even when CV 7 is
        // missing.
        if (cv7 == null) isValid = false;

        // Ensure this is available
        ConfigurationVariableIdentification idMasterVolume = new ConfigurationVariableIdentification(
                MASTER_VOLUME_CV_ID, true, true);
        // Until CV 63 has been checked, the first pass only queues it and returns null.
        if (!probe.isVariableChecked(idMasterVolume)) {
            probe.requestVariable(idMasterVolume);
            isValid = false;
        }
        if (!isValid) return null;

        SoundFitted sf = SoundFitted.NONE;
        Integer masterVolume = probe.getVariableValue(idMasterVolume);
        // Once CV 63 has been checked, a null value means no answer, so the decoder is treated as
        // having no sound.
        if (masterVolume != null) {
            sf = SoundFitted.SOUND;
        }

        // cv7 is non-null here because of the isValid guard. For example, CV 7 = 2 with sound
        // gives SOUNDDECODER_MSD2, and an unmatched value gives GENERIC_TRIX.
        final TrixProductId id = TrixProductId.fromCodeAndSound(cv7, sf);
        return new DefaultDecoderIdentification(new TrixDecoderType(id));
    }

}
