package com.calvoza.dcc.esu;

/**
 * Declares the different families of decoders supported by ESU.
 */
public enum EsuDecoderFamilly {

    /**
     * Each family selects one LokPilot and LokSound class set in EsuDecoderFactory.
     */
    FAMILLY_0X,
    FAMILLY_30,
    FAMILLY_35,
    FAMILLY_40,
    FAMILLY_50

}
