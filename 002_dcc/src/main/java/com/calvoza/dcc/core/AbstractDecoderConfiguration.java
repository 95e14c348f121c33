/*
 * Groups the configuration variables of one decoder configuration type and checks them against a
 * storage object. The read and write sequences filter the variable list by the storage's valid and
 * programmed flags, and the three status checks fold the per-variable flags into a single answer.
 * Subclasses fill the list through addVariable, and every sequence returned keeps the order in
 * which the variables were added.
 */
package com.calvoza.dcc.core;

import com.calvoza.dcc.configuration.DecoderConfiguration;
import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDecoderConfiguration implements
        DecoderConfiguration {

    protected DecoderConfigurationType type;
    protected List<ConfigurationVariableIdentification> variables = new ArrayList<ConfigurationVariableIdentification>();

    protected AbstractDecoderConfiguration(DecoderConfigurationType type) {
        super();
        this.type = type;
    }

    @Override
    public DecoderConfigurationType getType() {
        return type;
    }

    @Override
    public List<ConfigurationVariableIdentification> getVariables() {
        return variables;
    }

    protected void addVariable(ConfigurationVariableIdentification item) {
        variables.add(item);
    }

    @Override
    public List<ConfigurationVariableIdentification> getFullSequence(DecoderConfigurationStorage storage) {
        // Ignores the storage and returns the live variable list, so every variable is included
        // whatever its state.
        return variables;
    }

    @Override
    public List<ConfigurationVariableIdentification> getReadSequence(DecoderConfigurationStorage storage) {
        // Example: for variables A, B and C where only B is not valid in the storage, the read
        // sequence is [B]; when all three are valid it is empty.
        List<ConfigurationVariableIdentification> results = new ArrayList<ConfigurationVariableIdentification>();

        for (ConfigurationVariableIdentification item : getVariables()) {
            if (!storage.isValid(item)) {
                results.add(item);
            }
        }

        return results;
    }

    @Override
    public List<ConfigurationVariableIdentification> getWriteSequence(DecoderConfigurationStorage storage) {
        List<ConfigurationVariableIdentification> results = new ArrayList<ConfigurationVariableIdentification>();

        // Same filtering as the read sequence, but keyed on the programmed flag, so only variables
        // not yet written to the decoder are returned.
        for (ConfigurationVariableIdentification item : getVariables()) {
            if (!storage.isProgrammed(item)) {
                results.add(item);
            }
        }

        return results;
    }

    @Override
    public boolean isDirty(DecoderConfigurationStorage storage) {
        boolean dirty = false;

        for (ConfigurationVariableIdentification identifier : getVariables()) {
            // OR across the variables: a single dirty variable makes the block dirty, and with no
            // variables the result is false.
            dirty |= storage.isDirty(identifier);
        }

        return dirty;
    }

    @Override
    public boolean isValid(DecoderConfigurationStorage storage) {
        boolean valid = true;

        for (ConfigurationVariableIdentification identifier : getVariables()) {
            // AND across the variables: every variable is queried, since &= does not
            // short-circuit, and with no variables both isValid and isProgrammed return true.
            valid &= storage.isValid(identifier);
        }

        return valid;
    }

    @Override
    public boolean isProgrammed(DecoderConfigurationStorage storage) {
        boolean programmed = true;

        for (ConfigurationVariableIdentification identifier : getVariables()) {
            programmed &= storage.isProgrammed(identifier);
        }

        return programmed;
    }
}
