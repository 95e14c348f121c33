/*
 * Builds a two-byte command station frame: key 0x22 followed by a mode byte. The mode byte is 0x04
 * when autoMode is true and 0x00 otherwise, and the same bit in GetStatusResponse's status byte
 * reports automatic mode.
 */
package com.calvoza.dcc.xpressnet.v30.commandstation;

import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

public class SetPowerUpMode extends AbstractXpressNetRequest {
   public SetPowerUpMode(boolean autoMode) {
      super(MessageClass.OPERATION, XpressNetRequestType.COMMAND_STATION);
      byte[] buffer = new byte[2];
      buffer[0] = CommandStationRequestType.SET_POWER_UP_MODE.getKey();
      // Bit 0x04 selects automatic power-up mode
      buffer[1] = (autoMode ? (byte) 0x04 : (byte) 0x00);
      loadXpressNetBuffer(buffer);
   }
}
