/*
 * Stand-in for com.calvoza.trainopedia.common.types.NmraManufacturer, an outside package that can't be had here.
 * Only the members this project calls; written from its callers.
 */
package com.calvoza.trainopedia.common.types;

public enum NmraManufacturer {
    PUBLIC_DOMAIN_AND_DIY(13),
    HORNBY(48),
    TRAINOMATIC(78),
    UHLENBROCK(85),
    LENZ(99),
    TRIX(131),
    LAISDCC(134),
    SOUNDTRAXX(141),
    ZIMO(145),
    ESU(151),
    PIKO(162);

    private final int nmraId;

    NmraManufacturer(int nmraId) {
        this.nmraId = nmraId;
    }

    /**
     * The manufacturer id the NMRA assigned, as a decoder reports it in CV8.
     */
    public int getNmraId() {
        return nmraId;
    }

    /**
     * The manufacturer holding this NMRA id, or null when the id is unknown or absent.
     */
    public static NmraManufacturer fromNmraId(Integer nmraId) {
        if (nmraId == null) {
            return null;
        }
        for (NmraManufacturer item : values()) {
            if (item.nmraId == nmraId) {
                return item;
            }
        }
        return null;
    }
}
