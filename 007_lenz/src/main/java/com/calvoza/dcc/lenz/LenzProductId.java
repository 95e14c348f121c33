package com.calvoza.dcc.lenz;

import com.calvoza.trainopedia.common.types.ConnectionDefinition;
import com.calvoza.trainopedia.common.types.SocketType;

import java.util.List;

/**
 * Identifiers for the known Lenz products, with their designation and socket type.
 */
public enum LenzProductId
{
    LENZ_UNKNOWN            ("Lenz inconnu",     SocketType.NMRA_8P, 0),
    UNKNOWN_54              ("Unknown 54",       SocketType.NMRA_8P, 54),
    GOLD_MINI_NMRA_6P_60    ("Gold Mini",        SocketType.NMRA_6P, 60),
    GOLD_NMRA_8P_61         ("Gold",             SocketType.NMRA_8P, 61),
    GOLD_MAXI_WIRED_62      ("Gold Maxi",        SocketType.WIRED,   62),
    BR66_NMRA_8P_63         ("BR66",             SocketType.NMRA_8P, 63),
    SILVER_NMRA_8P_65       ("Silver",           SocketType.NMRA_8P, 65),
    GOLD_MINI_NMRA_6P_70    ("Gold Mini",        SocketType.NMRA_6P, 70),
    GOLD_NMRA_8P_71         ("Gold",             SocketType.NMRA_8P, 71),
    GOLD_MAXI_WIRED_72      ("Gold Maxi",        SocketType.WIRED,   72),
    KOF_73_NMRA_8P          ("Kof",              SocketType.NMRA_8P, 73),
    SILVER_NMRA_8P_75       ("Silver",           SocketType.NMRA_8P, 75),
    SILVER_MINI_NMRA_6P_76  ("Silver Mini",      SocketType.NMRA_6P, 76),
    STANDARD_PLUS_V2_NMRA_8P_77 ("Standard+ V2", SocketType.NMRA_8P, 77),
    SILVER_DIRECT_NMRA_8P_78 ("Silver Direct",   SocketType.NMRA_8P, 78),
    STANDARD_PLUS_V2_NMRA_8P_79 ("Standard+ V2", SocketType.NMRA_8P, 79),
    STANDARD_NMRA_8P_80     ("Standard",         SocketType.NMRA_8P, 80),
    STANDARD_NMRA_8P_81     ("Standard",         SocketType.NMRA_8P, 81),
    SILVER_21MTC_82         ("Silver 21MTC",     SocketType.MTC21, 82),
    GOLD_MINI_PLUS_NMRA_6P_90 ("Gold+ Mini",     SocketType.NMRA_6P, 90),
    GOLD_PLUS_NMRA_8P_91    ("Gold+",            SocketType.NMRA_8P, 91),
    GOLD_PLUS_21MTC_92      ("Gold+ 21MTC",      SocketType.MTC21, 92),
    STANDARD_PLUS_NMRA_8P_93 ("Standard+",       SocketType.NMRA_8P, 93),
    SILVER_PLUS_NEXT18_94   ("Silver+ Next18",   SocketType.NEXT18, 94),
    SILVER_PLUS_NMRA_8P_95  ("Silver+",          SocketType.NMRA_8P, 95),
    /**
     * Product codes are unique across constants, so fromCode can stop at the first match. The
     * constant name does not decide the code; this one maps 96.
     */
    SILVER_PLUS_MINI_NMRA_6P_97 ("Silver+ Mini", SocketType.NMRA_6P, 96),
    SILVER_PLUS_PLUX12_97   ("Silver+ Plux12",   SocketType.PLUX12, 97),
    SILVER_PLUS_DIRECT_NMRA_8P_98 ("Silver+ Direct", SocketType.NMRA_8P, 98),
    SILVER_PLUS_21MTC_99    ("Silver+ 21MTC",    SocketType.MTC21, 99);
            
    /**
     * Fixed when each constant is created at class initialisation and never reassigned.
     */
    private String                  designation;
    private SocketType              socketType;
    private int                     product;
    private List<ConnectionDefinition> connections;
    
    /**
     * Initializes a new instance of the {@link LenzProductId} class with the specified parameters.
     * @param designation The common designation for the available product revisions.
     * @param socketType The type of socket connection used by the DCC signal.
     * @param product The product identifier in XpressNet packets
     */
    LenzProductId(String designation, SocketType socketType, int product)
    {
        this.designation = designation;
        this.socketType = socketType;
        this.product = product;
        // The pinout is taken once from the socket type, so getConnections returns that same list
        // each time.
        this.connections = socketType.getPinout();
    }
    
    /**
     * Gets the string version of the object.
     */
    @Override
    public String toString()
    {
        return designation;
    }
    
    /**
     * Gets the common designation for the available product revisions.
     * @return The common designation for the available product revisions.
     */
    public String getDesignation()
    {
        return designation;
    }
    
    /**
     * Gets the type of socket connection used by the DCC signal.
     * @return The type of socket connection used by the DCC signal.
     */
    public SocketType getSocketType()
    {
        return socketType;
    }
    
    /**
     * Gets the product identifier in XpressNet packets
     * @return The product identifier in XpressNet packets.
     */
    public String getProduct()
    {
        // Returns the code as decimal text, for example GOLD_NMRA_8P_61 gives "61".
        return String.valueOf(product);
    }
    
    /**
     * Gets the connection definitions of the product's socket pinout.
     * @return The connection definitions of the product's socket pinout.
     */
    public List<ConnectionDefinition> getConnections()
    {
        return connections;
    }
    
    /**
     * Gets the {@link LenzProductId} that matches the specified product code.
     * @param product The integer product code.
     * @return The matching {@link LenzProductId}, or {@link #LENZ_UNKNOWN} if none matches.
     */
    public static LenzProductId fromCode(int product)
    {
        // Linear scan in declaration order. A code of 0 matches LENZ_UNKNOWN itself.
        for (LenzProductId item : values())
        {
            if (item.product == product)
            {
                return item;
            }
        }
        
        // Any code without a constant, for example 64, falls back to LENZ_UNKNOWN instead of null,
        // so callers need no null check.
        return LenzProductId.LENZ_UNKNOWN;
    }
}
