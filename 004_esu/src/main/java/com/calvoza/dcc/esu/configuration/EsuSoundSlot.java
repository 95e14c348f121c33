/*
 * Holds one sound slot: its CV, index, sound key and volume ceiling are fixed at construction, and
 * only the volume can be changed through setVolume.
 */
package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.SoundKey;
import com.calvoza.dcc.configuration.SoundSlot;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;

public class EsuSoundSlot implements SoundSlot
{
    private ConfigurationVariableIdentification variable;
    private int index;
    private SoundKey soundKey;
    /**
     * Reported through getVolumeMax only; this class never compares volume against it.
     */
    private int volumeMax;
    
    /**
     * Starts at 0 until setVolume is called.
     */
    private int volume = 0;
    
    public EsuSoundSlot(ConfigurationVariableIdentification variable, int index, SoundKey soundKey, int volumeMax)
    {
        this.variable = variable;
        this.index = index;
        this.soundKey = soundKey;
        this.volumeMax = volumeMax;
    }
    
    @Override
    public ConfigurationVariableIdentification getVariable()
    {
        return variable;
    }
    
    @Override
    public int getIndex()
    {
        return index;
    }
    
    @Override
    public SoundKey getSoundKey()
    {
        return soundKey;
    }

    @Override
    public int getVolumeMax()
    {
        return volumeMax;
    }
    
    @Override
    public int getVolume()
    {
        return volume;
    }

    @Override
    public void setVolume(int value)
    {
        // The value is stored exactly as given, with no check against 0 or volumeMax, so any range
        // rule must be applied by the caller.
        volume = value;
    }

}
