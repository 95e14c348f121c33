/*
 * Decodes raw XpressNet 3.0 frames received from the bus into typed Message objects.
 * extractMessage takes the high nibble of the first byte as the response group and hands the whole
 * frame to one protected extract method per group. The groups that hold several message kinds then
 * pick a class by the key in byte 1. The accessory decoder, emergency stop and computer interface
 * notification groups wrap the frame as is. A key that maps to UNKNOWN is logged and yields null,
 * and any type without a case also yields null, so callers must handle a null result.
 */
package com.calvoza.dcc.xpressnet.v30;

import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.xpressnet.AbstractXpressNetProtocolHandler;
import com.calvoza.dcc.xpressnet.XpressNetResponseType;
import com.calvoza.dcc.xpressnet.v30.accessorydecoder.AccessoryDecoderNotification;
import com.calvoza.dcc.xpressnet.v30.commandstation.CommandStationResponseType;
import com.calvoza.dcc.xpressnet.v30.commandstation.GetStatusResponse;
import com.calvoza.dcc.xpressnet.v30.commandstation.GetVersionResponse;
import com.calvoza.dcc.xpressnet.v30.commandstation.PowerOffNotification;
import com.calvoza.dcc.xpressnet.v30.commandstation.ResumeOperationNotification;
import com.calvoza.dcc.xpressnet.v30.commandstation.programmer.ServiceModeBusyNotification;
import com.calvoza.dcc.xpressnet.v30.commandstation.programmer.ServiceModeDataByteNotFoundResponse;
import com.calvoza.dcc.xpressnet.v30.commandstation.programmer.ServiceModeEntryNotification;
import com.calvoza.dcc.xpressnet.v30.commandstation.programmer.ServiceModeShortCircuitResponse;
import com.calvoza.dcc.xpressnet.v30.computerinterface.ComputerInterfaceAddressResponse;
import com.calvoza.dcc.xpressnet.v30.computerinterface.ComputerInterfaceBaudsResponse;
import com.calvoza.dcc.xpressnet.v30.computerinterface.ComputerInterfaceMessageType;
import com.calvoza.dcc.xpressnet.v30.computerinterface.ComputerInterfaceStatusNotification;
import com.calvoza.dcc.xpressnet.v30.computerinterface.ComputerInterfaceVersionResponse;
import com.calvoza.dcc.xpressnet.v30.emergencystop.EmergencyStopNotification;
import com.calvoza.dcc.xpressnet.v30.multifunctiondecoder.GetDecoderAddressIsUsedByMultiUnitResponse;
import com.calvoza.dcc.xpressnet.v30.multifunctiondecoder.GetDecoderAddressUsageResponse;
import com.calvoza.dcc.xpressnet.v30.multifunctiondecoder.GetDecoderDoubleHeaderStatusResponse;
import com.calvoza.dcc.xpressnet.v30.multifunctiondecoder.GetDecoderMultiUnitStatusResponse;
import com.calvoza.dcc.xpressnet.v30.multifunctiondecoder.GetDecoderStatusResponse;
import com.calvoza.dcc.xpressnet.v30.multifunctiondecoder.GetDecoderThrottleAssignedResponse;
import com.calvoza.dcc.xpressnet.v30.multifunctiondecoder.GetFunction0To12StateResponse;
import com.calvoza.dcc.xpressnet.v30.multifunctiondecoder.MultiUnitErrorNotification;
import com.calvoza.dcc.xpressnet.v30.multifunctiondecoder.MultifunctionDecoderResponseType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class XpressNet30ProtocolHandler extends AbstractXpressNetProtocolHandler {

   // Logger for this class
   private static final Logger LOGGER = LoggerFactory.getLogger(XpressNet30ProtocolHandler.class);

   /**
    * Registers this handler as protocol version 3.0 with the base class; Spring can create the
    * component bean through this no-argument constructor.
    */
   public XpressNet30ProtocolHandler() {
      super(3, 0);
   }

   /**
    * Lets a subclass reuse all the decoding below while reporting its own protocol version to the
    * base class, and override any single protected extract method.
    */
   protected XpressNet30ProtocolHandler(int versionHigh, int versionLow) {
      super(versionHigh, versionLow);
   }

   @Override
   public Message extractMessage(byte[] extractedMessage) {
      // Masking with 0xF0 keeps only the high nibble as the group key, so a header byte of 0x63
      // gives 0x60. The frame must hold at least one byte, or this line throws
      // ArrayIndexOutOfBoundsException.
      final int messageType = extractedMessage[0] & 0xF0;
      final XpressNetResponseType responseType = XpressNetResponseType.fromKey((byte) messageType);

      Message decodedMessage = null;
      // Every case passes the complete frame with the header byte included, so byte 1 in the
      // methods below is the byte right after the header. An enum value with no case here leaves
      // the result null and writes no log line.
      switch (responseType) {
         case COMPUTER_INTERFACE_NOTIFICATION:
            decodedMessage = extractComputerInterfaceNotificationMessage(extractedMessage);
            break;
         case COMPUTER_INTERFACE:
            decodedMessage = extractComputerInterfaceResponseMessage(extractedMessage);
            break;
         case ACCESSORY_DECODER:
            decodedMessage = extractAccessoryDecoderResponseMessage(extractedMessage);
            break;
         case COMMAND_STATION:
            decodedMessage = extractCommandStationResponseMessage(extractedMessage);
            break;
         case EMERGENCY_STOP:
            decodedMessage = extractEmergencyStopResponseMessage(extractedMessage);
            break;
         case MULTIFUNCTION_DECODER:
            decodedMessage = extractMultiFunctionDecoderResponseMessage(extractedMessage);
            break;
         // UNKNOWN marks a header whose group is not recognised; the frame is dropped by returning
         // null.
         case UNKNOWN:
            LOGGER.error("Unknown response header byte received");
            decodedMessage = null;
      }
      return decodedMessage;
   }

   /**
    * Wraps the frame without reading past the header byte.
    */
   protected Message extractComputerInterfaceNotificationMessage(byte[] extractedMessage) {
      return new ComputerInterfaceStatusNotification(extractedMessage);
   }

   protected Message extractComputerInterfaceResponseMessage(byte[] extractedMessage) {
      // If there are only 4 bytes, then it is a GetVersion response
      if (extractedMessage.length == 4) {
         return new ComputerInterfaceVersionResponse(extractedMessage);
      }

      // Only frames of some other length reach this line, and byte 1 selects the response kind, so
      // a frame shorter than two bytes throws here. The length test must stay first, because a
      // version response is recognised by its length alone, not by byte 1.
      ComputerInterfaceMessageType responseType = ComputerInterfaceMessageType
            .fromKey(extractedMessage[1]);
      Message decodedMessage = null;
      switch (responseType) {
         case ADDRESS:
            decodedMessage = new ComputerInterfaceAddressResponse(extractedMessage);
            break;
         case BAUDS:
            decodedMessage = new ComputerInterfaceBaudsResponse(extractedMessage);
            break;
         case UNKNOWN:
            LOGGER.error("Unknown computer interface response received");
            decodedMessage = null;
      }

      return decodedMessage;
   }

   protected Message extractCommandStationResponseMessage(byte[] extractedMessage) {
      // Byte 1 selects the kind of command station message. The deprecated keys 0x10 and 0x14
      // exist in the enum but have no case, so they return null without reaching the log line.
      CommandStationResponseType responseType = CommandStationResponseType
            .fromKey(extractedMessage[1]);
      Message decodedMessage = null;
      switch (responseType) {
         case POWER_OFF:
            decodedMessage = new PowerOffNotification(extractedMessage);
            break;
         case POWER_ON:
            decodedMessage = new ResumeOperationNotification(extractedMessage);
            break;
         case SERVICE_MODE_ENTRY:
            decodedMessage = new ServiceModeEntryNotification(extractedMessage);
            break;
         case SERVICE_MODE_SHORT_CIRCUIT:
            decodedMessage = new ServiceModeShortCircuitResponse(extractedMessage);
            break;
         case SERVICE_MODE_DATA_BYTE_NOT_FOUND:
            decodedMessage = new ServiceModeDataByteNotFoundResponse(extractedMessage);
            break;
         case SERVICE_MODE_BUSY:
            decodedMessage = new ServiceModeBusyNotification(extractedMessage);
            break;
         case VERSION:
            decodedMessage = new GetVersionResponse(extractedMessage);
            break;
         case STATUS:
            decodedMessage = new GetStatusResponse(extractedMessage);
            break;
         case UNKNOWN:
            LOGGER.error("Unknown command station response received");
            decodedMessage = null;
      }

      return decodedMessage;
   }

   /**
    * Accessory decoder frames map to a single class, so byte 1 is not read.
    */
   protected Message extractAccessoryDecoderResponseMessage(byte[] extractedMessage) {
      return new AccessoryDecoderNotification(extractedMessage);
   }

   /**
    * Emergency stop frames also map to one class, with no sub-key lookup.
    */
   protected Message extractEmergencyStopResponseMessage(byte[] extractedMessage) {
      return new EmergencyStopNotification(extractedMessage);
   }

   protected Message extractMultiFunctionDecoderResponseMessage(byte[] extractedMessage) {
      // Byte 1 selects one of eight decoder response classes, and each receives the whole frame to
      // parse its own fields.
      MultifunctionDecoderResponseType responseType = MultifunctionDecoderResponseType
            .fromKey(extractedMessage[1]);
      Message decodedMessage = null;
      switch (responseType) {
         case DECODER_STATUS:
            decodedMessage = new GetDecoderStatusResponse(extractedMessage);
            break;
         case MULTI_UNIT_STATUS:
            decodedMessage = new GetDecoderMultiUnitStatusResponse(extractedMessage);
            break;
         case ADDRESS_IS_USED_BY_MULTI_UNIT:
            decodedMessage = new GetDecoderAddressIsUsedByMultiUnitResponse(extractedMessage);
            break;
         case DECODER_ADDRESS:
            decodedMessage = new GetDecoderAddressUsageResponse(extractedMessage);
            break;
         case THROTTLE_ASSIGNED:
            decodedMessage = new GetDecoderThrottleAssignedResponse(extractedMessage);
            break;
         case FUNCTION_00_12_STATUS:
            decodedMessage = new GetFunction0To12StateResponse(extractedMessage);
            break;
         case DOUBLE_HEADER_STATUS:
            decodedMessage = new GetDecoderDoubleHeaderStatusResponse(extractedMessage);
            break;
         case MULTIUNIT_ERROR_NOTIFICATION:
            decodedMessage = new MultiUnitErrorNotification(extractedMessage);
            break;
         case UNKNOWN:
            LOGGER.error("Unknown decoder response received");
            decodedMessage = null;
      }

      return decodedMessage;
   }

}
