/*
 * Catalogues decoder products as enum constants, each pairing a decoder family, a numeric product
 * code, a sound type, a display designation and a socket type. The constructor stores these and
 * also caches the socket's pinout list as the product's connections, so each constant carries its
 * wiring without a later lookup. Callers holding a raw code resolve it through fromCode, which
 * scans the constants in declaration order and falls back to the generic entry when nothing
 * matches. toString yields the designation, while getProduct returns the code as text.
 */
package com.calvoza.dcc.soundtraxx;

import com.calvoza.trainopedia.common.types.ConnectionDefinition;
import com.calvoza.trainopedia.common.types.SocketType;

import java.util.List;

import static com.calvoza.dcc.soundtraxx.SoundtraxxDecoderFamilly.BLUNAMI;
import static com.calvoza.dcc.soundtraxx.SoundtraxxDecoderFamilly.ECONAMI;
import static com.calvoza.dcc.soundtraxx.SoundtraxxDecoderFamilly.GENERIC;
import static com.calvoza.dcc.soundtraxx.SoundtraxxDecoderFamilly.TSUNAMI;
import static com.calvoza.dcc.soundtraxx.SoundtraxxSoundType.DIESEL;
import static com.calvoza.dcc.soundtraxx.SoundtraxxSoundType.ELECTRICITY;
import static com.calvoza.dcc.soundtraxx.SoundtraxxSoundType.STEAM;
import static com.calvoza.dcc.soundtraxx.SoundtraxxSoundType.UK_DIESEL;
import static com.calvoza.dcc.soundtraxx.SoundtraxxSoundType.UK_STEAM;
import static com.calvoza.trainopedia.common.types.SocketType.MTC21;
import static com.calvoza.trainopedia.common.types.SocketType.NEXT18;
import static com.calvoza.trainopedia.common.types.SocketType.NMRA_6P;
import static com.calvoza.trainopedia.common.types.SocketType.UNKNOWN;

/**
 * Soundtraxx's product series
 */
public enum SoundtraxxProductId {
    //family        #      soundType                designation               SocketType
    GENERIC_SOUNDTRAXX(GENERIC,     0, SoundtraxxSoundType.UNKNOWN, "Generic SOUNDTRAXX", UNKNOWN ),

    /**
     * fromCode matches on this number, not on the constant's name or position. Constants can be
     * reordered freely as long as every code stays unique. Changing a number changes which
     * constant a stored code resolves to.
     */
    ECO_100_STEAM(ECONAMI,     1, STEAM, "Econami 100 Steam", UNKNOWN ),
    ECO_100_DIESEL(ECONAMI,    2, DIESEL, "Econami 100 Diesel", UNKNOWN ),
    ECO_100_ELECTRICITY(ECONAMI,    3, ELECTRICITY, "Econami 100 Electric", UNKNOWN ),

    ECO_400_STEAM(ECONAMI,     4, STEAM, "Econami 400 Steam", UNKNOWN ),
    ECO_400_DIESEL(ECONAMI,    5, DIESEL, "Econami 400 Diesel", UNKNOWN ),
    ECO_400_ELECTRICITY(ECONAMI,    6, ELECTRICITY, "Econami 400 Electric", UNKNOWN ),

    ECO_21P_STEAM(ECONAMI,     7, STEAM, "Econami 21P Steam", UNKNOWN ),
    ECO_21P_DIESEL(ECONAMI,    8, DIESEL, "Econami 21P Diesel", UNKNOWN ),
    ECO_21P_ELECTRICITY(ECONAMI,    9, ELECTRICITY, "Econami 21P Electric", UNKNOWN ),

    ECO_200_STEAM(ECONAMI,     10, STEAM, "Econami 200 Steam", UNKNOWN ),
    ECO_200_DIESEL(ECONAMI,    11, DIESEL, "Econami 200 Diesel", UNKNOWN ),
    ECO_200_ELECTRICITY(ECONAMI,    12, ELECTRICITY, "Econami 200 Electric", UNKNOWN ),

    ECO_PNP_STEAM(ECONAMI,     13, STEAM, "Econami PNP Steam", UNKNOWN ),
    ECO_PNP_DIESEL(ECONAMI,    14, DIESEL, "Econami PNP Diesel", UNKNOWN ),
    ECO_PNP_ELECTRICITY(ECONAMI,15, ELECTRICITY, "Econami PNP Electric", UNKNOWN ),

    TSU_1100_STEAM(TSUNAMI,    16, STEAM, "Tsunami 1100 Steam", UNKNOWN ),
    TSU_2200_STEAM(TSUNAMI,    17, STEAM, "Tsunami 2200 Steam", UNKNOWN ),
    TSU_21PNEM_STEAM(TSUNAMI,  18, STEAM, "Tsunami 21PNEM Steam", UNKNOWN ),
    TSU_4400_STEAM(TSUNAMI,    19, STEAM, "Tsunami 4400 Steam", UNKNOWN ),

    TSU_1100_EMD(TSUNAMI,      20, DIESEL, "Tsunami 1100 Diesel EMD", UNKNOWN ),
    TSU_1100_GE(TSUNAMI,      21, DIESEL, "Tsunami 1100 Diesel GE", UNKNOWN ),
    TSU_1100_ALCO(TSUNAMI,      22, DIESEL, "Tsunami 1100 Diesel ALCO", UNKNOWN ),
    TSU_1100_BALDWIN(TSUNAMI,      23, DIESEL, "Tsunami 1100 Diesel BALDWIN", UNKNOWN ),

    /**
     * Unlike the neighbouring Tsunami rows, these four carry NMRA_6P, so their connections come
     * from that socket's pinout rather than from UNKNOWN's.
     */
    TSU_2200_EMD(TSUNAMI,      24, DIESEL, "Tsunami 2200 Diesel EMD", NMRA_6P ),
    TSU_2200_GE(TSUNAMI,      25, DIESEL, "Tsunami 2200 Diesel GE", NMRA_6P ),
    TSU_2200_ALCO(TSUNAMI,      26, DIESEL, "Tsunami 2200 Diesel ALCO", NMRA_6P ),
    TSU_2200_BALDWIN(TSUNAMI,      27, DIESEL, "Tsunami 2200 Diesel BALDWIN", NMRA_6P ),

    /**
     * Every row whose designation contains 21PNEM or 21PNEM8 uses MTC21, except the plain Econami
     * 21P rows at codes 7 to 9, which stay UNKNOWN.
     */
    TSU_21PNEM_EMD(TSUNAMI,    28, DIESEL, "Tsunami 21PNEM Diesel EMD", MTC21 ),
    TSU_21PNEM_GE(TSUNAMI,    29, DIESEL, "Tsunami 21PNEM Diesel GE", MTC21 ),
    TSU_21PNEM_ALCO(TSUNAMI,    30, DIESEL, "Tsunami 21PNEM Diesel ALCO", MTC21 ),
    TSU_21PNEM_BALDWIN(TSUNAMI,    31, DIESEL, "Tsunami 21PNEM Diesel BALDWIN", MTC21 ),

    TSU_PNP_EMD(TSUNAMI,      32, DIESEL, "Tsunami PNP Diesel EMD", UNKNOWN ),
    TSU_PNP_GE(TSUNAMI,      33, DIESEL, "Tsunami PNP Diesel GE", UNKNOWN ),
    TSU_PNP_ALCO(TSUNAMI,      34, DIESEL, "Tsunami PNP Diesel ALCO", UNKNOWN ),
    TSU_PNP_BALDWIN(TSUNAMI,      35, DIESEL, "Tsunami PNP Diesel BALDWIN", UNKNOWN ),

    TSU_4400_EMD(TSUNAMI,      36, DIESEL, "Tsunami 4400 Diesel EMD", UNKNOWN ),
    TSU_4400_GE(TSUNAMI,      37, DIESEL, "Tsunami 4400 Diesel GE", UNKNOWN ),
    TSU_4400_ALCO(TSUNAMI,      38, DIESEL, "Tsunami 4400 Diesel ALCO", UNKNOWN ),
    TSU_4400_BALDWIN(TSUNAMI,      39, DIESEL, "Tsunami 4400 Diesel BALDWIN", UNKNOWN ),

    TSU_1100_ELECTRIC(TSUNAMI,  40, ELECTRICITY, "Tsunami 1100 Electric", UNKNOWN ),
    TSU_2200_ELECTRIC(TSUNAMI,  41, ELECTRICITY, "Tsunami 2200 Electric", UNKNOWN ),
    TSU_21PNEM_ELECTRIC(TSUNAMI,42, ELECTRICITY, "Tsunami 21PNEM Electric", MTC21 ),
    TSU_4400_ELECTRIC(TSUNAMI,  43, ELECTRICITY, "Tsunami 4400 Electric", UNKNOWN ),

    /**
     * UK sound types are appended after the Tsunami electric rows rather than placed with the
     * Econami rows at 1 to 15, so code order and family grouping need not agree.
     */
    ECO_100_UK_STEAM(ECONAMI,  44, UK_STEAM, "Econami 100 Steam UK", UNKNOWN ),
    ECO_100_UK_DIESEL(ECONAMI, 45, UK_DIESEL, "Econami 100 Diesel UK", UNKNOWN ),

    ECO_200_UK_STEAM(ECONAMI,  46, UK_STEAM, "Econami 200 Steam UK", UNKNOWN ),
    ECO_200_UK_DIESEL(ECONAMI, 47, UK_DIESEL, "Econami 200 Diesel UK", UNKNOWN ),

    /**
     * The designation reads "Econami 21P ... UK" even though the constant name says 21PNEM; only
     * the code and the MTC21 socket set these apart from the ECO_21P_* rows.
     */
    ECO_21PNEM_UK_STEAM(ECONAMI, 48, UK_STEAM, "Econami 21P Steam UK", MTC21 ),
    ECO_21PNEM_UK_DIESEL(ECONAMI,49, UK_DIESEL, "Econami 21P Diesel UK", MTC21 ),

    ECO_400_UK_STEAM(ECONAMI,  50, UK_STEAM, "Econami 400 Steam UK", UNKNOWN ),
    ECO_400_UK_DIESEL(ECONAMI, 51, UK_DIESEL, "Econami 400 Diesel UK", UNKNOWN ),

    /**
     * These are separate constants from ECO_21P_STEAM and ECO_21P_DIESEL, with different codes
     * (52, 53 versus 7, 8) and an MTC21 socket instead of UNKNOWN.
     */
    ECO_21PNEM_STEAM(ECONAMI,  52, STEAM, "Econami 21PNEM Steam", MTC21 ),
    ECO_21PNEM_DIESEL(ECONAMI, 53, DIESEL, "Econami 21PNEM Diesel", MTC21 ),

    /**
     * The EMD 2 and Steam 2 variants take fresh codes from 54 upward instead of sitting next to
     * their base rows, so a range of codes does not imply one sound type.
     */
    TSU_1100_EMD2(TSUNAMI,     54, DIESEL, "Tsunami 1100 Diesel EMD 2", UNKNOWN ),
    TSU_2200_EMD2(TSUNAMI,     55, DIESEL, "Tsunami 2200 Diesel EMD 2", UNKNOWN ),
    TSU_21PNEM_EMD2(TSUNAMI,   56, DIESEL, "Tsunami 21PNEM Diesel EMD 2", MTC21 ),
    TSU_PNP_EMD2(TSUNAMI,      57, DIESEL, "Tsunami PNP Diesel EMD 2", UNKNOWN ),
    TSU_4400_EMD2(TSUNAMI,     58, DIESEL, "Tsunami 4400 Diesel EMD 2", UNKNOWN ),

    TSU_1100_STEAM2(TSUNAMI,   59, STEAM, "Tsunami 1100 Steam 2", UNKNOWN ),
    TSU_2200_STEAM2(TSUNAMI,   60, STEAM, "Tsunami 2200 Steam 2", UNKNOWN ),
    TSU_21PNEM_STEAM2(TSUNAMI, 61, STEAM, "Tsunami 21PNEM Steam 2", MTC21 ),
    TSU_4400_STEAM2(TSUNAMI,   62, STEAM, "Tsunami 4400 Steam 2", UNKNOWN ),

    TSU_PNP8_EMD(TSUNAMI,      63, DIESEL, "Tsunami PNP8 Diesel EMD", UNKNOWN ),
    TSU_PNP8_GE(TSUNAMI,      64, DIESEL, "Tsunami PNP8 Diesel GE", UNKNOWN ),
    TSU_PNP8_ALCO(TSUNAMI,      65, DIESEL, "Tsunami PNP8 Diesel ALCO", UNKNOWN ),
    TSU_PNP8_BALDWIN(TSUNAMI,  66, DIESEL, "Tsunami PNP8 Diesel BALDWIN", UNKNOWN ),
    TSU_PNP8_EMD2(TSUNAMI,     67, DIESEL, "Tsunami PNP8 Diesel EMD 2", UNKNOWN ),

    /**
     * The 21PNEM8 group repeats the 21PNEM layout with its own codes 68 to 74, and every one of
     * its rows uses MTC21.
     */
    TSU_21PNEM8_STEAM2(TSUNAMI,         68, STEAM, "Tsunami 21PNEM8 Steam 2", MTC21 ),
    TSU_21PNEM8_EMD(TSUNAMI,            69, DIESEL, "Tsunami 21PNEM8 Diesel EMD", MTC21 ),
    TSU_21PNEM8_GE(TSUNAMI,             70, DIESEL, "Tsunami 21PNEM8 Diesel GE", MTC21 ),
    TSU_21PNEM8_ALCO(TSUNAMI,           71, DIESEL, "Tsunami 21PNEM8 Diesel ALCO", MTC21 ),
    TSU_21PNEM8_BALDWIN(TSUNAMI,        72, DIESEL, "Tsunami 21PNEM8 Diesel BALDWIN", MTC21 ),
    TSU_21PNEM8_EMD2(TSUNAMI,           73, DIESEL, "Tsunami 21PNEM8 Diesel EMD 2", MTC21 ),
    TSU_21PNEM8_ELECTRIC(TSUNAMI,       74, ELECTRICITY, "Tsunami 21PNEM8 Electric", MTC21 ),

    /**
     * The designation names neither a sound type nor a builder, yet soundType is DIESEL and the
     * socket NMRA_6P, so filters must read the fields rather than parse the text.
     */
    TSU_KN1(TSUNAMI,          75, DIESEL, "Tsunami KN1", NMRA_6P ),

    /**
     * These seven rows are the only ones using NEXT18.
     */
    TSU_N18_STEAM2(TSUNAMI,   76, STEAM, "Tsunami N18 Steam 2", NEXT18 ),
    TSU_N18_EMD(TSUNAMI,      77, DIESEL, "Tsunami N18 Diesel EMD", NEXT18 ),
    TSU_N18_GE(TSUNAMI,      78, DIESEL, "Tsunami N18 Diesel GE", NEXT18 ),
    TSU_N18_ALCO(TSUNAMI,      79, DIESEL, "Tsunami N18 Diesel ALCO", NEXT18 ),
    TSU_N18_BALDWIN(TSUNAMI,  80, DIESEL, "Tsunami N18 Diesel BALDWIN", NEXT18 ),
    TSU_N18_EMD2(TSUNAMI,     81, DIESEL, "Tsunami N18 Diesel EMD 2", NEXT18 ),
    TSU_N18_ELECTRIC(TSUNAMI, 82, ELECTRICITY, "Tsunami N18 Electric", NEXT18 ),

    TSU_1100_BIG_STEAM(TSUNAMI,  83, STEAM, "Tsunami 1100 Big Steam", UNKNOWN ),
    TSU_2200_BIG_STEAM(TSUNAMI,  84, STEAM, "Tsunami 2200 Big Steam", UNKNOWN ),
    TSU_21PNEM8_BIG_STEAM(TSUNAMI, 85, STEAM, "Tsunami 21PNEM8 Big Steam", MTC21 ),
    TSU_BH2_STEAM2(TSUNAMI,      86, STEAM, "Tsunami BH2 Steam", UNKNOWN ),

    TSU_BH1_EMD(TSUNAMI,          87, DIESEL, "Tsunami BH1 Diesel EMD", UNKNOWN ),
    TSU_BH1_GE(TSUNAMI,          88, DIESEL, "Tsunami BH1 Diesel GE", UNKNOWN ),
    TSU_BH1_ALCO(TSUNAMI,          89, DIESEL, "Tsunami BH1 Diesel ALCO", UNKNOWN ),

    /**
     * Blunami rows start at 90 under the BLUNAMI family. Among them, only the 21PNEM8 group has a
     * socket other than UNKNOWN.
     */
    BLU_2200_STEAM(BLUNAMI,        90, STEAM, "Blunami 2200 Steam", UNKNOWN ),
    BLU_2200_EMD(BLUNAMI,          91, DIESEL, "Blunami 2200 Diesel EMD", UNKNOWN ),
    BLU_2200_GE(BLUNAMI,          92, DIESEL, "Blunami 2200 Diesel GE", UNKNOWN ),
    BLU_2200_ALCO(BLUNAMI,          93, DIESEL, "Blunami 2200 Diesel ALCO", UNKNOWN ),
    BLU_2200_BALDWIN(BLUNAMI,      94, DIESEL, "Blunami 2200 Diesel BALDWIN", UNKNOWN ),
    BLU_2200_EMD2(BLUNAMI,         95, DIESEL, "Blunami 2200 Diesel EMD 2", UNKNOWN ),
    BLU_2200_ELECTRIC(BLUNAMI,     96, ELECTRICITY, "Blunami 2200 Electric", UNKNOWN ),

    BLU_4408_STEAM(BLUNAMI,        97, STEAM, "Blunami 4408 Steam", UNKNOWN ),
    BLU_4408_EMD(BLUNAMI,          98, DIESEL, "Blunami 4408 Diesel EMD", UNKNOWN ),
    BLU_4408_GE(BLUNAMI,          99, DIESEL, "Blunami 4408 Diesel GE", UNKNOWN ),
    BLU_4408_ALCO(BLUNAMI,          100, DIESEL, "Blunami 4408 Diesel ALCO", UNKNOWN ),
    BLU_4408_BALDWIN(BLUNAMI,      101, DIESEL, "Blunami 4408 Diesel BALDWIN", UNKNOWN ),
    BLU_4408_EMD2(BLUNAMI,         102, DIESEL, "Blunami 4408 Diesel EMD 2", UNKNOWN ),
    BLU_4408_ELECTRIC(BLUNAMI,     103, ELECTRICITY, "Blunami 4408 Electric", UNKNOWN ),

    BLU_PNP8_EMD(BLUNAMI,          104, DIESEL, "Blunami PNP8 Diesel EMD", UNKNOWN ),
    BLU_PNP8_GE(BLUNAMI,          105, DIESEL, "Blunami PNP8 Diesel GE", UNKNOWN ),
    BLU_PNP8_ALCO(BLUNAMI,          106, DIESEL, "Blunami PNP8 Diesel ALCO", UNKNOWN ),
    BLU_PNP8_BALDWIN(BLUNAMI,      107, DIESEL, "Blunami PNP8 Diesel BALDWIN", UNKNOWN ),
    BLU_PNP8_EMD2(BLUNAMI,         108, DIESEL, "Blunami PNP8 Diesel EMD 2", UNKNOWN ),

    BLU_21PNEM8_STEAM(BLUNAMI,         109, STEAM, "Blunami 21PNEM8 Steam", MTC21 ),
    BLU_21PNEM8_EMD(BLUNAMI,           110, DIESEL, "Blunami 21PNEM8 Diesel EMD", MTC21 ),
    BLU_21PNEM8_GE(BLUNAMI,           111, DIESEL, "Blunami 21PNEM8 Diesel GE", MTC21 ),
    BLU_21PNEM8_ALCO(BLUNAMI,           112, DIESEL, "Blunami 21PNEM8 Diesel ALCO", MTC21 ),
    BLU_21PNEM8_BALDWIN(BLUNAMI,       113, DIESEL, "Blunami 21PNEM8 Diesel BALDWIN", MTC21 ),
    BLU_21PNEM8_EMD2(BLUNAMI,          114, DIESEL, "Blunami 21PNEM8 Diesel EMD 2", MTC21 ),
    BLU_21PNEM8_ELECTRIC(BLUNAMI,      115, ELECTRICITY, "Blunami 21PNEM8 Electric", MTC21 ),

    BLU_1100_STEAM(BLUNAMI,            116, STEAM, "Blunami 1100 Steam", UNKNOWN ),
    /**
     * Codes jump from 116 to 118 here. No constant carries 117, so fromCode(117) returns
     * GENERIC_SOUNDTRAXX.
     */
    BLU_1100_EMD(BLUNAMI,              118, DIESEL, "Blunami 1100 Diesel EMD", UNKNOWN ),
    BLU_1100_GE(BLUNAMI,              119, DIESEL, "Blunami 1100 Diesel GE", UNKNOWN ),
    BLU_1100_ALCO(BLUNAMI,              120, DIESEL, "Blunami 1100 Diesel ALCO", UNKNOWN ),
    BLU_1100_BALDWIN(BLUNAMI,          121, DIESEL, "Blunami 1100 Diesel BALDWIN", UNKNOWN ),
    BLU_1100_EMD2(BLUNAMI,             122, DIESEL, "Blunami 1100 Diesel EMD 2", UNKNOWN ),
    BLU_1100_ELECTRIC(BLUNAMI,         123, ELECTRICITY, "Blunami 1100 Electric", UNKNOWN );

    /**
     * Assigned only by the constructor, and no method here changes them, so each constant's values
     * stay fixed once the enum is initialised.
     */
    private String designation;
    private SoundtraxxDecoderFamilly familly;
    /**
     * Kept as an int for the comparison in fromCode and turned into text only by getProduct.
     */
    private int product;
    /**
     * The generic row must write SoundtraxxSoundType.UNKNOWN in full because the static import of
     * SocketType.UNKNOWN makes the bare name refer to the socket constant.
     */
    private SoundtraxxSoundType soundType;
    private SocketType socketType;
    /**
     * Holds whatever socketType.getPinout() returned at construction, so it always corresponds to
     * socketType for the life of the constant.
     */
    private List<ConnectionDefinition> connections;

    /**
     * Argument order follows the column header above the constants (family, code, sound type,
     * designation, socket), not the order the fields are declared in.
     */
    SoundtraxxProductId(SoundtraxxDecoderFamilly familly, int product, SoundtraxxSoundType soundType, String designation,
                        SocketType socketType) {
        this.familly = familly;
        this.product = product;
        this.designation = designation;
        this.soundType = soundType;
        this.socketType = socketType;
        // Runs once per constant while the enum class initialises. getPinout must therefore work
        // for every SocketType used above at that moment, and an exception here would surface as
        // an initialisation error when this enum is first used.
        this.connections = socketType.getPinout();
    }

    /**
     * Returns the designation, so concatenation and displayed lists show "Tsunami KN1" rather than
     * TSU_KN1. valueOf still expects the constant name, not this text.
     */
    @Override
    public String toString() {
        return designation;
    }

    public SoundtraxxDecoderFamilly getFamilly() {
        return familly;
    }

    public SoundtraxxSoundType getSoundType() {
        return soundType;
    }

    public String getDesignation() {
        return designation;
    }

    public SocketType getSocketType() {
        return this.socketType;
    }

    /**
     * Converts the stored code to decimal text; for example, TSU_21PNEM_ELECTRIC with code 42
     * gives "42". Callers that need the number for fromCode must parse it back.
     */
    public String getProduct() {
        return String.valueOf(product);
    }
    /**
     * Hands out the list cached by the constructor rather than calling getPinout again.
     */
    public List<ConnectionDefinition> getConnections() {
        return connections;
    }

    /**
     * A linear scan over values(), which returns a new array on each call, so every lookup costs
     * time proportional to the number of constants.
     */
    public static SoundtraxxProductId fromCode(int product) {
        for(SoundtraxxProductId item : SoundtraxxProductId.values()) {
            // The first match in declaration order wins. If two constants ever shared a code, the
            // later one could not be reached through this method.
            if(item.product == product) return item;
        }
        // Codes with no matching constant land here, such as negatives, 117 and anything above
        // 123. Code 0 also yields this constant, but through the loop, because it is declared
        // first with product 0.
        return GENERIC_SOUNDTRAXX;
    }

}
