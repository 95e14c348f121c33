/*
 * Holds the CV numbers specific to Uhlenbrock decoders. SUSI_ADDRESS_DOMAIN is an absolute CV
 * number, which the probe adapter reads to tell products apart. The function mapping handler uses
 * the SUSI_ sound mapping values as offsets and adds them to the decoder's SUSI base through
 * susiCV. For example, base 900 plus SUSI_F02_SOUND_MAPPING (5) gives CV 905.
 */
package com.calvoza.dcc.uhlenbrock;

/**
 * Uhlenbrock specific configuration variables.
 */
public class UhlenbrockConfigurationVariable {

    /**
     * CV number holding the SUSI address domain.
     */
    public static final int SUSI_ADDRESS_DOMAIN = 897;
    
    public static final int SUSI_MANUFACTURER_ID        = 0;
    public static final int SUSI_VERSION_ID             = 1;
    
    public static final int SUSI_SOUND_LEVEL            = 2;
    
    /**
     * F00 to F12 sound mappings take consecutive offsets 3 to 15, e.g. F07 is offset 10.
     */
    public static final int SUSI_F00_SOUND_MAPPING      = 3;
    public static final int SUSI_F01_SOUND_MAPPING      = 4;
    public static final int SUSI_F02_SOUND_MAPPING      = 5;
    public static final int SUSI_F03_SOUND_MAPPING      = 6;
    public static final int SUSI_F04_SOUND_MAPPING      = 7;
    public static final int SUSI_F05_SOUND_MAPPING      = 8;
    public static final int SUSI_F06_SOUND_MAPPING      = 9;
    public static final int SUSI_F07_SOUND_MAPPING      = 10;
    public static final int SUSI_F08_SOUND_MAPPING      = 11;
    public static final int SUSI_F09_SOUND_MAPPING      = 12;
    public static final int SUSI_F10_SOUND_MAPPING      = 13;
    public static final int SUSI_F11_SOUND_MAPPING      = 14;
    public static final int SUSI_F12_SOUND_MAPPING      = 15;
        
    /**
     * Offset 20 comes after the last sound mapping offset (15); no constant here uses offsets 16
     * to 19.
     */
    public static final int SUSI_SOUND_OPTIONS          = 20;
    
    public static final int SUSI_OVERLOAD_SOUND_THRESHOLD   = 21;
    public static final int SUSI_UNDERLOAD_SOUND_THRESHOLD  = 22;
    public static final int SUSI_FAN_SOUND_THRESHOLD        = 23;
    public static final int SUSI_BRAKING_SOUND_THRESHOLD    = 24;

    public static final int SUSI_LOAD_REACTION_SENSITIVITY  = 25;

}
