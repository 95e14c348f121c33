package com.calvoza.dcc.core;

/**
 * Identifies a CV either directly by number or through paged access (index in CV31, offset in
 * CV32, byte 257 to 512). longAddress is the hash key.
 */
public class ConfigurationVariableIdentification {
    private int pageIndex;
    private int pageOffset;
    private boolean paged = false;
    private int byteIndex;
    private int longAddress;
    private boolean readOnly = false;
    private boolean optional = false;
    
    public ConfigurationVariableIdentification(final StandardConfigurationVariable cv, final boolean optional) {
        this.pageIndex = 0;
        this.pageOffset = 0;
        this.byteIndex = cv.value();
        // Direct CVs are numbered from 1, so longAddress is zero-based: CV 1 gives 0.
        this.longAddress = this.byteIndex - 1;
        this.readOnly = cv.isReadOnly();
        this.optional = optional;
    }
    
    public ConfigurationVariableIdentification(int index, final boolean optional, final boolean readOnly) {
        // An index of 1024 or more becomes 0, giving longAddress -1.
        if(index >= 1024) index = 0;
        this.pageIndex = 0;
        this.pageOffset = 0;
        this.byteIndex = index;
        this.longAddress = this.byteIndex - 1;
        this.optional = optional;
        this.readOnly = readOnly;
    }
    
    public ConfigurationVariableIdentification(int page, int offset, int index, final boolean optional, final boolean readOnly) {
        // The byte index is clamped to 257 through 512, which is 256 positions.
        if(index < 257) {
            index = 257;
        }
        if(index > 512) {
            index = 512;
        }
        this.paged = true;
        this.pageIndex = page;
        this.pageOffset = offset;
        this.byteIndex = index;
        // Packs page, offset and byte position. Page 1, offset 2, index 300 gives ((1 << 8 | 2) <<
        // 8) + 43 = 66091.
        this.longAddress = page;
        this.longAddress <<= 8;
        this.longAddress |= offset;
        this.longAddress <<= 8;
        this.longAddress += this.byteIndex - 257;
        this.optional = optional;
        this.readOnly = readOnly;
    }
    
    @Override
    public String toString() {
        if(!paged) {
            return String.valueOf(byteIndex);
        }
        // The optional marker appears only for paged identifications.
        if(optional) {
            return pageIndex + "/" + pageOffset + "/" + byteIndex + "/OPTIONNAL";
        }
        return pageIndex + "/" + pageOffset + "/" + byteIndex;
    }
    
    @Override
    public int hashCode() {
        // longAddress is the only input, so the optional and readOnly flags play no part in
        // hashing.
        return this.longAddress;
    }
    
    @Override
    public boolean equals(final Object other) {
        if(other == null) return false;
        return other.hashCode() == hashCode();
    }
    
    /**
     * Indicates whether the configuration variable can be read only.
     * 
     * @return A Boolean value that indicates whether the configuration variable can be read only.
     */
    public boolean isReadOnly() {
    	return readOnly;
    }

    /**
     * Configures whether the configuration variable can be read only.
     * 
     * @param value A Boolean value that indicates whether the configuration variable can be read only.
     */
    public void setReadOnly(final boolean value) {
    	readOnly = value;    	
    }

    /**
     * Indicates whether the configuration variable using a paged access.
     * 
     * @return A Boolean value that indicates whether the configuration variable using a paged access.
     */
    public boolean isPaged() {
        return paged;
    }
    
    /**
     * Retrieves the page index to access the configuration variable (Config Variable CV31).
     * 
     * @return The page index to access the configuration variable.
     */
    public int getPageIndex() {
        return pageIndex;
    }
    
    /**
     * Retrieves the page index to access the configuration variable (Config Variable CV31).
     * 
     * @return The page index to access the configuration variable.
     */
    public int getCV31() {
        return pageIndex;
    }
    
    /**
     * Retrieves the page offset to access the configuration variable (Config Variable CV32).
     * 
     * @return The page offset to access the configuration variable.
     */
    public int getPageOffset() {
        return pageOffset;
    }
    
    /**
     * Retrieves the page offset to access the configuration variable (Config Variable CV32).
     * 
     * @return The page offset to access the configuration variable.
     */
    public int getCV32() {
        return pageOffset;
    }
    
    /**
     * Retrieves the configuration variable byte index.
     * 
     * @return The configuration variable byte index.
     */
    public int getByteIndex() {
        return byteIndex;
    }
    
    public int longAddress() {
        return this.longAddress;
    }

    public boolean isOptional() {
        return this.optional;
    }

    public void setOptional(final boolean value) {
        this.optional = value;
    }
}
