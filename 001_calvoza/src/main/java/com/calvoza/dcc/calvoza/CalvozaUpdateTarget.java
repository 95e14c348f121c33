package com.calvoza.dcc.calvoza;

/**
 * Target device of a firmware update
 */
public interface CalvozaUpdateTarget {

	/**
	 * Implemented by CalvozaTrackSensor, which registers itself with its firmware update
	 * adapter.
	 */
	boolean isReady();
	
	boolean doFirmwareUpdateBegin(int versionMajor, int versionMinor, int versionBuild);
	
	boolean doFirmwareUpdateEnd(int overallSize, int crc32);
	
	boolean doFirmwareUpdateNext(byte[] data);
	
}
