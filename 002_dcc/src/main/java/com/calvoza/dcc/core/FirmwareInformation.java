package com.calvoza.dcc.core;

/**
 * Three-part version major.minor.build, for example 1.4.12 as (1, 4, 12). Ordering must compare
 * major, then minor, then build.
 */
public class FirmwareInformation {
    private int versionMajor;
    private int versionMinor;
    private int versionBuild;

    /**
     * Constructor
     *
     * @param major Major version number
     * @param minor Minor version number
     * @param build Build version number
     */
    public FirmwareInformation(int major, int minor, int build) {
        this.versionMajor = major;
        this.versionMinor = minor;
        this.versionBuild = build;
    }

    /**
     * Returns the major version number
     *
     * @return Major version number
     */
    public int getVersionMajor() {
        return versionMajor;
    }

    /**
     * Returns the minor version number
     *
     * @return Minor version number
     */
    public int getVersionMinor() {
        return versionMinor;
    }

    /**
     * Returns the build version number
     *
     * @return Build version number
     */
    public int getVersionBuild() {
        return versionBuild;
    }
}
