package com.calvoza.dcc.core;

/**
 * Provides basic information about the hardware (command station, decoder, accessory controller).
 *
 */
public class HardwareInformation
{
    //--------------------------------------------------------------------------
    //  Fields
    //--------------------------------------------------------------------------

    /**
     * Manufacturer name.
     */
    private String manufacturer;

    /**
     * Short model code.
     */
    private String code;

    /**
     * Model name.
     */
    private String designation;

    /**
     * Hardware serial number.
     */
    private String serialNumber;

    /**
     * Firmware version major number.
     */
    private int versionMajor;

    /**
     * Firmware version minor number.
     */
    private int versionMinor;

    /**
     * Firmware version build number.
     */
    private int versionBuild;

    //--------------------------------------------------------------------------
    //  Properties
    //--------------------------------------------------------------------------

    /**
     * Gets the short model code.
     * @return The code.
     */
    public String getCode()
    {
        return code;
    }

    /**
     * Gets the model name.
     * @return The name.
     */
    public String getDesignation()
    {
        return designation;
    }

    /**
     * Gets the manufacturer name.
     * @return The name.
     */
    public String getManufacturer()
    {
        return manufacturer;
    }
    /**
     * Gets the hardware's serial number.
     * @return The serial-number.
     */
    public String getSerialNumber()
    {
        return serialNumber;
    }

    /**
     * Gets the firmware version major number.
     * @return The major number.
     */
    public int getVersionMajor()
    {
        return versionMajor;
    }

    /**
     * Gets the firmware version minor number.
     * @return The minor number.
     */
    public int getVersionMinor()
    {
        return versionMinor;
    }

    /**
     * Gets the firmware version build number.
     * @return The build number.
     */
    public int getVersionBuild()
    {
        return versionBuild;
    }

    //--------------------------------------------------------------------------
    //  Constructors
    //--------------------------------------------------------------------------

    /**
     * Complete constructor.
     * @param manufacturer   Manufacturer name.
     * @param code           Short model code.
     * @param designation    Model name.
     * @param serialNumber   The hardware's serial-number.
     * @param versionMajor   Firmware version major number.
     * @param versionMinor   Firmware version minor number.
     * @param versionBuild   Firmware version build number.
     */
    public HardwareInformation(String manufacturer, String code, String designation, String serialNumber, int versionMajor, int versionMinor, int versionBuild)
    {
        // Values are stored as given, without checks; nulls and negative numbers are kept.
        this.manufacturer = manufacturer;
        this.code = code;
        this.designation = designation;
        this.serialNumber = serialNumber;
        // The firmware version is held as three numbers, e.g. 2, 7 and 13 for version 2.7.13.
        this.versionMajor = versionMajor;
        this.versionMinor = versionMinor;
        this.versionBuild = versionBuild;
    }
}
