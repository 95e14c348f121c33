/*
 * Stand-in for com.calvoza.trainopedia.common.types.SoundUsage, an outside package that can't be had here.
 * Only the members this project calls; written from its callers.
 */
package com.calvoza.trainopedia.common.types;

public enum SoundUsage {
    AIR_OUTLET, AIR_PUMP, BOILER, BRAKE, COAL_SHOVELLING, COMPRESSOR, CURVE_SQUEAL, CYLINDER_BLOW, DOOR,
    DRAIN_VALVE, ENGINE_OFF, ENGINE_ON, FAN, HORN_1, HORN_2, LOCOMOTIVE_BELL, LOCOMOTIVE_WHISTLE, RAIL_JOINTS_1,
    RAIL_JOINTS_2, SAFETY_VALVE, SANDING, STATION_ANNOUNCE_1, STATION_ANNOUNCE_2, TRAIN_CHIEF_WHISTLE_LONG,
    TRAIN_CHIEF_WHISTLE_SHORT, UNCOUPLER
}
