/*
 * Lists known products with a display name, socket type and product code, the code being the value
 * the probe adapter assembles from CVs 159 and 158. fromCode maps a code back to an entry, falling
 * back to the generic entry. getProduct exposes the code as a decimal string, which the factory
 * parses back when resolving a manufacturer code.
 */
package com.calvoza.dcc.hornby;

import com.calvoza.trainopedia.common.types.ConnectionDefinition;
import com.calvoza.trainopedia.common.types.SocketType;

import java.util.List;

public enum HornbyProductId {
    /**
     * Code 0 is what the probe produces when CV 159 has no value, so that case lands on this entry
     * directly.
     */
    GENERIC_HORNBY("Generic HORNBY", SocketType.NMRA_8P, 0),
    TTS_VENT_VAN_2("Hornby TTS Vent Van", SocketType.NMRA_8P, 0x02),
    TTS_VENT_VAN_2b("Hornby TTS Vent Van 2", SocketType.NMRA_8P, 0x03),

    TTS_CLASS_08("Hornby TTS Class 08", SocketType.NMRA_8P, 0xAF),
    TTS_CLASS_20("Hornby TTS Class 20", SocketType.NMRA_8P, 0x9F),
    TTS_CLASS_31("Hornby TTS Class 31", SocketType.NMRA_8P, 0xA1),
    TTS_CLASS_37("Hornby TTS Class 37", SocketType.NMRA_8P, 0x93),
    TTS_CLASS_40("Hornby TTS Class 40", SocketType.NMRA_8P, 0x97),
    TTS_CLASS_43_HST_VALENTA("Hornby TTS Class 43 HST (Valenta)", SocketType.NMRA_8P, 0xB5),
    TTS_CLASS_43_HST_MTU("Hornby TTS Class 43 HST (MTU)", SocketType.NMRA_8P, 0x9D),
    TTS_CLASS_47("Hornby TTS Class 47", SocketType.NMRA_8P, 0x95),
    TTS_CLASS_50("Hornby TTS Class 50", SocketType.NMRA_8P, 0xBD),
    TTS_CLASS_60("Hornby TTS Class 60", SocketType.NMRA_8P, 0xA3),
    TTS_CLASS_66("Hornby TTS Class 66", SocketType.NMRA_8P, 0xBB),
    TTS_CLASS_67("Hornby TTS Class 67", SocketType.NMRA_8P, 0x99),
    TTS_BR_4_6_2_CLASS_8("Hornby TTS BR 4-6-2 Class 8 (Duke of Gloucester)", SocketType.NMRA_8P, 0x83),
    TTS_CLASS_A1_A3("Hornby TTS Class A1 and A3 4-6-2", SocketType.NMRA_8P, 0x89),
    /**
     * A code above 0xFF spans two bytes: here low byte 0x8F from CV 159 and high byte 0x0A from CV
     * 158.
     */
    TTS_FOWLER_2P("Hornby TTS Fowler 2P 4-4-0", SocketType.NMRA_8P, 0xA8F),
    TTS_P2("Hornby TTS P2 2-8-2", SocketType.NMRA_8P, 0x85),
    /**
     * Same pattern as above: low byte 0x8F with high byte 0x02.
     */
    TTS_9F("Hornby TTS 9F 2-10-0", SocketType.NMRA_8P, 0x28F),
    TTS_4F("Hornby TTS 4F 0-6-0", SocketType.NMRA_8P, 0x91),
    TTS_A4("Hornby TTS A4 4-6-2", SocketType.NMRA_8P, 0x87),
    TTS_5MT("Hornby TTS 5MT Black 5 4-6-0", SocketType.NMRA_8P, 0xAB),
    TTS_HALL_CLASS("Hornby TTS Hall Class 4-6-0", SocketType.NMRA_8P, 0xA8B),
    TTS_CASTLE_CLASS("Hornby TTS Castle Class 4-6-0", SocketType.NMRA_8P, 0xA5),
    TTS_S15_CLASS("Hornby TTS S15 Class 4-6-0", SocketType.NMRA_8P, 0xB3),
    TTS_CORONATION_CLASS("Hornby TTS Coronation Class 4-6-2", SocketType.NMRA_8P, 0xB1),
    TTS_PEPPERCORN_CLASS("Hornby TTS Peppercorn Class A1 4-6-2 (Tornado)", SocketType.NMRA_8P, 0x81),
    TTS_MERCHANT_NAVY_CLASS("Hornby TTS Merchant Navy Class 4-6-2", SocketType.NMRA_8P, 0xA9),
    TTS_REBUILT_MERCHANT_NAVY_CLASS("Hornby TTS Rebuilt Merchant Navy Class 4-6-2", SocketType.NMRA_8P, 0x82),
    TTS_KING_CLASS("Hornby TTS 6000 King Class 4-6-0", SocketType.NMRA_8P, 0x8D),
    TTS_LORD_NELSON_CLASS("Hornby TTS Lord Nelson Class 4-6-2", SocketType.NMRA_8P, 0xB7),

    TTS_J36_CLASS("Hornby TTS J36 Class 0-6-0", SocketType.NMRA_8P, 0xB9),
    TTS_CLASS_7_BRITANIA("Hornby TTS Class 7 (Britannia)", SocketType.NMRA_8P, 0xAD)
    ;

    private String designation;
    private SocketType socketType;
    private int product;
    private List<ConnectionDefinition> connections;

    /**
     * The pin list is taken from the socket type once, at construction, and returned by
     * getConnections.
     */
    private HornbyProductId(final String designation, final SocketType socketType, final int product) {
        this.designation = designation;
        this.socketType = socketType;
        this.product = product;
        connections = socketType.getPinout();
    }

    @Override
    public String toString() {
        return designation;
    }

    public String getDesignation() {
        return designation;
    }

    public SocketType getSocketType() {
        return socketType;
    }

    /**
     * Decimal string of the numeric code, e.g. 0xAF becomes "175";
     * HornbyDecoderFactory.retrieveType parses this format back.
     */
    public String getProduct() {
        return String.valueOf(product);
    }

    public List<ConnectionDefinition> getConnections() {
        return connections;
    }

    /**
     * Linear scan in declaration order; the first entry with an equal code wins.
     */
    public static HornbyProductId fromCode(final int product) {
        for (final HornbyProductId item : values()) {
            if (item.product == product) {
                return item;
            }
        }
        // Never returns null: any unmatched code, including negative ones, maps to the generic
        // entry.
        return GENERIC_HORNBY;
    }
}
