package com.calvoza.dcc.xpressnet.v30.commandstation;

import com.calvoza.dcc.xpressnet.AbstractXpressNetResponse;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XPressNetPowerMode;

public class GetStatusResponse extends AbstractXpressNetResponse {
   private boolean emergencyOff = false;
   private boolean emergencyStop = false;
   private boolean serviceMode = false;
   private boolean poweringUp = false;
   private XPressNetPowerMode powerMode = XPressNetPowerMode.MANUAL;
   private boolean ramErrorReported = false;

   /**
    * The status flags come from byte 2 of the frame, so the frame must hold at least three bytes.
    * Bits 0x10 and 0x20 are ignored.
    */
   public GetStatusResponse(byte[] receivedBytes) {
      super(MessageClass.OPERATION, receivedBytes);

      // Masking still works for 0x80: the byte is sign-extended to int, and the & keeps only the
      // tested bit. For example, status 0x05 sets emergencyOff and AUTOMATIC, and the other flags
      // stay false.
      byte status = receivedBytes[2];
      if ((status & 0x01) == 0x01) {
         emergencyOff = true;
      }
      if ((status & 0x04) == 0x04) {
         // Without bit 0x04 the mode stays MANUAL. This is the same bit that SetPowerUpMode sends.
         powerMode = XPressNetPowerMode.AUTOMATIC;
      }
      if ((status & 0x02) == 0x02) {
         emergencyStop = true;
      }
      if ((status & 0x08) == 0x08) {
         serviceMode = true;
      }
      if ((status & 0x40) == 0x40) {
         poweringUp = true;
      }
      if ((status & 0x80) == 0x80) {
         ramErrorReported = true;
      }
   }

   /**
    * @return True if emergency off
    */
   public boolean isEmergencyOff() {
      return emergencyOff;
   }

   /**
    * @return True if emergency stop
    */
   public boolean isEmergencyStop() {
      return emergencyStop;
   }

   /**
    * @return True if service mode
    */
   public boolean isServiceMode() {
      return serviceMode;
   }

   /**
    * @return True if powering up
    */
   public boolean isPoweringUp() {
      return poweringUp;
   }

   /**
    * @return PowerMode
    */
   public XPressNetPowerMode getPowerMode() {
      return powerMode;
   }

   /**
    * @return True if ram error was reported
    */
   public boolean isRamErrorReported() {
      return ramErrorReported;
   }

}
