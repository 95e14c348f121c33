/*
 * Exposes the smoke outputs of a shared EsuOutputDevicesConfiguration as a SMOKE-type decoder
 * configuration. Full, read and write sequences all return the device configuration's whole
 * variable list, whatever the storage holds. Status queries combine the answers of each EsuSmoke.
 * reset, load and store are passed to every smoke unit in turn, and those units hold the working
 * settings.
 */
package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.DecoderConfiguration;
import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.configuration.Smoke;
import com.calvoza.dcc.configuration.SmokeConfiguration;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;

import java.util.ArrayList;
import java.util.List;

public class EsuSmokeConfiguration implements DecoderConfiguration, SmokeConfiguration
{
    private EsuOutputDevicesConfiguration deviceConfiguration;
    
    public EsuSmokeConfiguration(EsuOutputDevicesConfiguration deviceConfiguration)
    {
        this.deviceConfiguration = deviceConfiguration;
    }
    
    @Override
    public List<ConfigurationVariableIdentification> getFullSequence(DecoderConfigurationStorage storage)
    {
        // The storage argument is not consulted, so the full, read and write sequences are always
        // the same list.
        return getVariables();
    }

    @Override
    public List<ConfigurationVariableIdentification> getReadSequence(DecoderConfigurationStorage storage)
    {
        return getVariables();
    }

    @Override
    public List<ConfigurationVariableIdentification> getWriteSequence(DecoderConfigurationStorage storage)
    {
        return getVariables();
    }

    @Override
    public DecoderConfigurationType getType()
    {
        return DecoderConfigurationType.SMOKE;
    }

    @Override
    public List<ConfigurationVariableIdentification> getVariables()
    {
        // EsuServoConfiguration delegates to the same method, so both configurations report one
        // shared variable list when built on one device configuration.
        return deviceConfiguration.getVariables();
    }

    @Override
    public boolean isDirty(DecoderConfigurationStorage storage)
    {
        // True as soon as any smoke unit is dirty, though |= still queries every unit; no units
        // gives false.
        boolean dirty = false;

        for (EsuSmoke smoke : deviceConfiguration.getSmokes()) {
            dirty|= smoke.isDirty(storage);
        }
        
        return dirty;
    }

    @Override
    public boolean isValid(DecoderConfigurationStorage storage)
    {
        // Valid only when each smoke unit is valid; an empty collection yields true.
        boolean valid = true;

        for (EsuSmoke smoke : deviceConfiguration.getSmokes()) {
            valid&= smoke.isValid(storage);
        }
        
        return valid;
    }

    @Override
    public boolean isProgrammed(DecoderConfigurationStorage storage)
    {
        // Programmed only if every smoke unit reports programmed; with no units the result is
        // true.
        boolean programmed = true;

        for (EsuSmoke smoke : deviceConfiguration.getSmokes()) {
            programmed&= smoke.isProgrammed(storage);
        }
        
        return programmed;
    }

    @Override
    public void reset(DecoderConfigurationStorage storage)
    {
        // Each unit drops its in-memory settings; the storage is only passed along.
        for (EsuSmoke smoke : deviceConfiguration.getSmokes()) {
            smoke.reset(storage);
        }        
    }

    @Override
    public void load(DecoderConfigurationStorage storage)
    {
        for (EsuSmoke smoke : deviceConfiguration.getSmokes()) {
            smoke.load(storage);
        }
    }

    @Override
    public void store(DecoderConfigurationStorage storage)
    {
        for (EsuSmoke smoke : deviceConfiguration.getSmokes()) {
            smoke.store(storage);
        }
    }
    
    @Override
    public List<Smoke> getSmokes()
    {
        // The units are iterated as EsuSmoke; a fresh List<Smoke> widens the element type, and
        // changes to the returned list do not reach the device configuration's collection.
        List<Smoke> results = new ArrayList<Smoke>();
        results.addAll(deviceConfiguration.getSmokes());
        return results;
    }
}
