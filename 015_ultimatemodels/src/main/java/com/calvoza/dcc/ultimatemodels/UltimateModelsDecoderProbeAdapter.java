/*
 * Recognises these decoders on the programming track and names the exact product. canProbe accepts
 * a decoder whose manufacturer CV holds the public-domain/DIY id and whose version CV equals 1.
 * probe is then called with the same DecoderProbe. It reads seven hardware and version CVs, asks
 * the probe to fetch any not yet known and returns null until all are present. Once they are, it
 * maps the program, board and variation values to a product and returns its identification.
 */
package com.calvoza.dcc.ultimatemodels;

import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.DecoderProbe;
import com.calvoza.dcc.core.DecoderProbeAdapter;
import com.calvoza.dcc.core.DefaultDecoderIdentification;
import com.calvoza.dcc.core.StandardConfigurationVariable;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

public class UltimateModelsDecoderProbeAdapter implements DecoderProbeAdapter {
    /**
     * Value the standard version CV must hold for canProbe to accept the decoder.
     */
    private static final int VERSION_ID = 1;

    /**
     * CV numbers 47 to 53 are read in probe, each through an identification with the last flag
     * true.
     */
    private static final int COACH_LIGHTING_CV_HARDWARE_PROGRAM = 47;
    private static final int COACH_LIGHTING_CV_HARDWARE_BOARD = 48;
    private static final int COACH_LIGHTING_CV_HARDWARE_VARIATION = 49;
    private static final int COACH_LIGHTING_CV_VERSION_MAJOR = 50;
    private static final int COACH_LIGHTING_CV_VERSION_MINOR = 51;
    private static final int COACH_LIGHTING_CV_VERSION_BUILD = 52;
    private static final int COACH_LIGHTING_CV_HARDWARE_CPUTYPE = 53;

    @Override
    public NmraManufacturer getManufacturer() {
        return NmraManufacturer.PUBLIC_DOMAIN_AND_DIY;
    }

    @Override
    public boolean canProbe(DecoderProbe probe) {
        // Check manufacturer id
        if(!probe.variableMatch(StandardConfigurationVariable.MANUFACTURER_ID.identifier(), NmraManufacturer.PUBLIC_DOMAIN_AND_DIY.getNmraId())) {
            return false;
        }

        // Check version ID
        if (!probe.variableMatch(StandardConfigurationVariable.VERSION_ID.identifier(), VERSION_ID)) {
            return false;
        }

        return true;
    }

    @Override
    public DecoderIdentification probe(DecoderProbe probe, Address address) {
        // Stays true only if every CV below is already known. Each block runs even after one
        // fails, so all missing CVs are requested in a single pass rather than one per call.
        boolean ready = true;

        ConfigurationVariableIdentification coachLightingCvProgram = new ConfigurationVariableIdentification(COACH_LIGHTING_CV_HARDWARE_PROGRAM, false, true);
        // A null value means the probe has not read this CV yet; requesting it lets a later call
        // find the value.
        Integer program = probe.getVariableValue(coachLightingCvProgram);
        if(program == null) {
            probe.requestVariable(coachLightingCvProgram);
            ready = false;
        }

        ConfigurationVariableIdentification coachLightingCvBoard = new ConfigurationVariableIdentification(COACH_LIGHTING_CV_HARDWARE_BOARD, false, true);
        Integer board = probe.getVariableValue(coachLightingCvBoard);
        if(board == null) {
            probe.requestVariable(coachLightingCvBoard);
            ready = false;
        }

        ConfigurationVariableIdentification coachLightingCvVariation = new ConfigurationVariableIdentification(COACH_LIGHTING_CV_HARDWARE_VARIATION, false, true);
        Integer variation = probe.getVariableValue(coachLightingCvVariation);
        if(variation == null) {
            probe.requestVariable(coachLightingCvVariation);
            ready = false;
        }

        ConfigurationVariableIdentification coachLightingCvVersionMajor = new ConfigurationVariableIdentification(COACH_LIGHTING_CV_VERSION_MAJOR, false, true);
        Integer versionMajor = probe.getVariableValue(coachLightingCvVersionMajor);
        if(versionMajor == null) {
            probe.requestVariable(coachLightingCvVersionMajor);
            ready = false;
        }

        ConfigurationVariableIdentification coachLightingCvVersionMinor = new ConfigurationVariableIdentification(COACH_LIGHTING_CV_VERSION_MINOR, false, true);
        Integer versionMinor = probe.getVariableValue(coachLightingCvVersionMinor);
        if(versionMinor == null) {
            probe.requestVariable(coachLightingCvVersionMinor);
            ready = false;
        }

        ConfigurationVariableIdentification coachLightingCvVersionBuild = new ConfigurationVariableIdentification(COACH_LIGHTING_CV_VERSION_BUILD, false, true);
        Integer versionBuild = probe.getVariableValue(coachLightingCvVersionBuild);
        if(versionBuild == null) {
            probe.requestVariable(coachLightingCvVersionBuild);
            ready = false;
        }

        ConfigurationVariableIdentification coachLightingCvHardwareCpuType = new ConfigurationVariableIdentification(COACH_LIGHTING_CV_HARDWARE_CPUTYPE, false, true);
        Integer hardwareCpuType = probe.getVariableValue(coachLightingCvHardwareCpuType);
        if(hardwareCpuType == null) {
            probe.requestVariable(coachLightingCvHardwareCpuType);
            ready = false;
        }

        // With any CV still missing, null tells the caller no identification is ready yet, and the
        // requests above are pending.
        if(!ready) {
            return null;
        }

        // All values are non-null here, so unboxing cannot throw. For example, program 2, board 3
        // and variation 2 give OCEM_REE_LEGACY_N09; an unknown triple gives
        // GENERIC_ULTIMATEMODELS.
        UltimateModelsProductId product = UltimateModelsProductId.fromValues(program, board, variation);
        return new DefaultDecoderIdentification(new UltimateModelsDecoderType(product));
    }
}
