/*
 * Common contract for one area of decoder configuration. It names its type and CVs, and moves
 * values between itself and a DecoderConfigurationStorage through reset, load and store. It also
 * reports that storage's state and gives CV sequences for reading and writing.
 */
package com.calvoza.dcc.configuration;

import com.calvoza.dcc.core.ConfigurationVariableIdentification;

import java.util.List;

public interface DecoderConfiguration {
    DecoderConfigurationType getType();
    List<ConfigurationVariableIdentification> getVariables();
    void reset(DecoderConfigurationStorage storage);
    void load(DecoderConfigurationStorage storage);
    void store(DecoderConfigurationStorage storage);
    boolean isDirty(DecoderConfigurationStorage storage);
    boolean isValid(DecoderConfigurationStorage storage);
    boolean isProgrammed(DecoderConfigurationStorage storage);
    List<ConfigurationVariableIdentification> getFullSequence(DecoderConfigurationStorage storage);
    List<ConfigurationVariableIdentification> getReadSequence(DecoderConfigurationStorage storage);
    List<ConfigurationVariableIdentification> getWriteSequence(DecoderConfigurationStorage storage);
}
