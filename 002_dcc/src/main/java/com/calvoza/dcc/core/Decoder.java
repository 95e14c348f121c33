/*
 * Describes a decoder as data: its identification, primary address and RailCom flag, the
 * programmer operations that reset it, its configuration entries and the function keys and groups
 * it supports. load and store move that configuration to and from a storage.
 */
package com.calvoza.dcc.core;

import com.calvoza.dcc.configuration.DecoderConfiguration;
import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.configuration.FunctionGroup;
import com.calvoza.dcc.configuration.FunctionKey;

import java.util.EnumSet;
import java.util.List;

public interface Decoder {

    DecoderIdentification getIdentification();

    boolean isDefault();


    Address getPrimaryAddress();

    boolean isRailcomEnabled();


    List<ProgrammerOperation> getResetSequence();


    List<DecoderConfiguration> getConfiguration();

    DecoderConfiguration getConfiguration (DecoderConfigurationType type);

    EnumSet<FunctionKey> getSupportedFunctionKeys();

    EnumSet<FunctionGroup> getSupportedFunctionGroups();

    void load (DecoderConfigurationStorage storage);


    void store (DecoderConfigurationStorage storage);

}
