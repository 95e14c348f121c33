/*
 * Base decoder model that holds its identification, its default flag, its supported function keys
 * and an ordered list of configuration blocks added by subclasses. The primary address and the
 * RailCom flag are not stored in fields but read from the PRIMARY_COMMUNICATION block, so a
 * subclass must add that block before either getter is called. Loading and storing walk the blocks
 * in the order they were added, and every block works on the same storage object.
 */
package com.calvoza.dcc.core;

import com.calvoza.dcc.configuration.DecoderConfiguration;
import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.configuration.FunctionGroup;
import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.configuration.PrimaryCommunicationConfiguration;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public abstract class AbstractDecoder implements Decoder {

    private DecoderIdentification identification;
    private boolean flagDefault = false;
    private List<DecoderConfiguration> configurations = new ArrayList<DecoderConfiguration>();
    private EnumSet<FunctionKey> supportedFunctionKeys = EnumSet
            .noneOf(FunctionKey.class);

    /**
     * Creates a new abstract decoder with the given parameters.
     * 
     * @param flagDefault
     * @param identification
     * @param supportedFunctionKeys
     */
    protected AbstractDecoder(boolean flagDefault,
            DecoderIdentification identification,
            EnumSet<FunctionKey> supportedFunctionKeys) {
        super();
        this.flagDefault = flagDefault;
        this.identification = identification;
        this.supportedFunctionKeys = supportedFunctionKeys;
    }

    @Override
    public DecoderIdentification getIdentification() {
        return identification;
    }

    @Override
    public boolean isDefault() {
        return flagDefault;
    }

    @Override
    public Address getPrimaryAddress() {
        // getConfiguration returns null when no block of this type was added, so this call depends
        // on a subclass having added one.
        PrimaryCommunicationConfiguration communication = (PrimaryCommunicationConfiguration) getConfiguration(DecoderConfigurationType.PRIMARY_COMMUNICATION);
        return communication.getAddress();
    }

    @Override
    public boolean isRailcomEnabled() {
        PrimaryCommunicationConfiguration communication = (PrimaryCommunicationConfiguration) getConfiguration(DecoderConfigurationType.PRIMARY_COMMUNICATION);
        return communication.isBidirectionalEnabled();
    }

    @Override
    public EnumSet<FunctionKey> getSupportedFunctionKeys() {
        return supportedFunctionKeys;
    }

    @Override
    public EnumSet<FunctionGroup> getSupportedFunctionGroups() {
        // Derived from the key set: each key contributes its group, and the EnumSet holds each
        // group once, so two keys of the same group give one entry and an empty key set gives an
        // empty result.
        EnumSet<FunctionGroup> groups = EnumSet
                .noneOf(FunctionGroup.class);

        for (FunctionKey key : supportedFunctionKeys) {
            groups.add(key.getGroup());
        }

        return groups;
    }

    @Override
    public List<DecoderConfiguration> getConfiguration() {
        // Returns the live list, not a copy, so changes made by callers also affect
        // getConfiguration(type), load and store.
        return configurations;
    }

    protected void addConfiguration(DecoderConfiguration item) {
        configurations.add(item);
    }

    @Override
    public DecoderConfiguration getConfiguration(
            DecoderConfigurationType type) {

        // Linear scan that returns the first block of the requested type in insertion order, or
        // null when none was added.
        for (DecoderConfiguration item : configurations) {
            if (item.getType() == type) {
                return item;
            }
        }

        return null;
    }

    @Override
    public void load(DecoderConfigurationStorage storage) {
        for (DecoderConfiguration item : configurations) {
            // reset runs before load for every block, so each block starts from its reset state
            // before it takes values from the storage.
            item.reset(storage);
            item.load(storage);
        }
    }

    @Override
    public void store(DecoderConfigurationStorage storage) {
        for (DecoderConfiguration item : configurations) {
            item.store(storage);
        }
    }
}
