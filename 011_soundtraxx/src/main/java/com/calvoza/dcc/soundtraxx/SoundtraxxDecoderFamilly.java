package com.calvoza.dcc.soundtraxx;

public enum SoundtraxxDecoderFamilly {

	GENERIC(0),
	TSUNAMI(0x40),  // Tsunami 1.0
	MC1(0x41), // Mobile Command
	MC2(0x42), // Mobile Command 2
	CRUMMY_LIGHT(0x44), // Crummy Light
	SOUNDCAR(0x45), // SoundCar
	ECONAMI(0x46), // Econami Sound
	TSUNAMI2(0x47), // Tsunami 2.0
	BLUNAMI(0x48), // Blunami
	OEM_TSUNAMI(0x50), // OEM Tsunami
	OEM_MC1(0x51), // OEM Mobile Command
	SOUND_VALUE_RTR_MAINLINE(0x52), // Sound Value ReadyToRun Mainline
	TWO_PIECE_SOUND_DECODER_TSX(0x53), // Two Piece Sound Decoder Tsx
	PIKO_SOUND_SYSTEM(0x54), // Piko Sound System
	OEM_SOUNDCAR(0x55), // OEM SoundCar
	BACHMANN_LARGE_SCALE_THOMAS(0x56); // Bachmann Large Scale Thomas The Tank Engine
	
	private int key;
	
	private SoundtraxxDecoderFamilly(int key) {
		this.key = key;
	}
	
	public int getKey() {
		return key;
	}
	
	/**
	 * Matched against the VERSION_ID value read by the probe adapter. Returns the first constant
	 * in declaration order with that key, or null if none matches.
	 */
	public static SoundtraxxDecoderFamilly fromKey(int key) {
		for (SoundtraxxDecoderFamilly item : values()) {
			if (item.key == key) {
				return item;
			}
		}
		return null;
	}
	
}
