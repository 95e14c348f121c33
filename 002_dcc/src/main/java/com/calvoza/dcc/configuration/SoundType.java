/*
 * Sound kinds a decoder can play, from engine phases to brake, compressor and horn tones.
 */
package com.calvoza.dcc.configuration;

public enum SoundType {

	ENGINE,
	ENGINE_START,
	ENGINE_RUN,
	STATION_OFFICER_WHISTLE,
	BRAKE,
	COMPRESSOR,
	HORN_HIGH_TONE,
	HORN_LOW_TONE,
	HORN_COMPOUND_TONES
}
