/*
 * Three gateway kinds, each with a numeric key and a display designation; fromKey maps a key back
 * to its constant.
 */
package com.calvoza.dcc.calvoza;

/**
 * Type of gateway
 *
 */
public enum CalvozaGatewayType {
    
    DOCK(1, "muDock"),
    ENGINEER(2, "muEngineer"),
    PILOT(3, "muPilot")
    ;
    
    private int key;
    private String designation;
    
    private CalvozaGatewayType(int key, String designation) {
        this.key = key;
        this.designation = designation;
    }
    
    public int getKey() {
        return key;
    }
    
    public String getDesignation() {
        return designation;
    }
    
    /**
     * fromKey scans values() in order. A key with no constant, for example 0 or 4, returns null,
     * so callers must check the result.
     */
    public static CalvozaGatewayType fromKey(int key) {
        for (CalvozaGatewayType item : CalvozaGatewayType.values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }

}
