/*
 * Presents the servos of a shared EsuOutputDevicesConfiguration as a SERVO-type decoder
 * configuration. The full, read and write sequences are all the device configuration's complete
 * variable list, whatever the storage holds. Status queries fold the per-servo answers. reset,
 * load and store are forwarded to each servo in turn, because the servo objects hold the working
 * settings.
 */
package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.DecoderConfiguration;
import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.configuration.Servo;
import com.calvoza.dcc.configuration.ServoConfiguration;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;

import java.util.ArrayList;
import java.util.List;

public class EsuServoConfiguration implements DecoderConfiguration, ServoConfiguration
{
    private EsuOutputDevicesConfiguration deviceConfiguration;
    
    public EsuServoConfiguration(EsuOutputDevicesConfiguration deviceConfiguration)
    {
        this.deviceConfiguration = deviceConfiguration;
    }
    
    @Override
    public List<ConfigurationVariableIdentification> getFullSequence(DecoderConfigurationStorage storage)
    {
        // The storage argument does not change the result; all three sequences return the same
        // list.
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
        return DecoderConfigurationType.SERVO;
    }

    @Override
    public List<ConfigurationVariableIdentification> getVariables()
    {
        // EsuSmokeConfiguration makes the same call, so both report one shared variable list when
        // they are built on the same device configuration.
        return deviceConfiguration.getVariables();
    }

    @Override
    public boolean isDirty(DecoderConfigurationStorage storage)
    {
        // True if any servo is dirty; every servo is still queried because |= does not
        // short-circuit. No servos gives false.
        boolean dirty = false;

        for (EsuServo servo : deviceConfiguration.getServos()) {
            dirty|= servo.isDirty(storage);
        }
        
        return dirty;
    }

    @Override
    public boolean isValid(DecoderConfigurationStorage storage)
    {
        // Valid only when all servos are valid; an empty servo collection yields true.
        boolean valid = true;

        for (EsuServo servo : deviceConfiguration.getServos()) {
            valid&= servo.isValid(storage);
        }
        
        return valid;
    }

    @Override
    public boolean isProgrammed(DecoderConfigurationStorage storage)
    {
        // Programmed only when every servo reports programmed; an empty servo collection yields
        // true.
        boolean programmed = true;

        for (EsuServo servo : deviceConfiguration.getServos()) {
            programmed&= servo.isProgrammed(storage);
        }
        
        return programmed;
    }

    @Override
    public void reset(DecoderConfigurationStorage storage)
    {
        // Clears each servo's in-memory settings; the storage itself is passed through untouched
        // by this loop.
        for (EsuServo servo : deviceConfiguration.getServos()) {
            servo.reset(storage);
        }        
    }

    @Override
    public void load(DecoderConfigurationStorage storage)
    {
        for (EsuServo servo : deviceConfiguration.getServos()) {
            servo.load(storage);
        }        
    }

    @Override
    public void store(DecoderConfigurationStorage storage)
    {
        for (EsuServo servo : deviceConfiguration.getServos()) {
            servo.store(storage);
        }        
    }
    
    @Override
    public List<Servo> getServos()
    {
        // The servos are iterated as EsuServo elsewhere, so copying them into a fresh List<Servo>
        // widens the element type. Adding to or removing from the returned list leaves the device
        // configuration's collection unchanged.
        List<Servo> results = new ArrayList<Servo>();
        results.addAll(deviceConfiguration.getServos());
        return results;
    }
}
