/*
 * Parses a raw byte buffer into one typed message object of protocol version 1.0. extractMessage
 * checks that enough bytes are present and reads the fixed header fields. It then copies the
 * payload into a new array and dispatches on the device-type byte to one of thirteen protected
 * family methods. Each family method looks up the message-type word in that family's enum and
 * calls the matching message constructor, passing only the header values that constructor takes. A
 * short buffer, an unknown device or message type, or an unhandled enum constant all return null
 * rather than throwing. The protected constructor and methods let a subclass report another
 * version and override one family while reusing the header parsing.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMessage;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpProtocolHandler;
import com.calvoza.dcc.calvoza.mjcp.BusMessageType;
import com.calvoza.dcc.calvoza.mjcp.DeviceMessageType;
import com.calvoza.dcc.calvoza.mjcp.DeviceType;
import com.calvoza.dcc.calvoza.mjcp.GatewayMessageType;
import com.calvoza.dcc.calvoza.mjcp.LedControllerMessageType;
import com.calvoza.dcc.calvoza.mjcp.MotorControllerMessageType;
import com.calvoza.dcc.calvoza.mjcp.PowerSupplyMessageType;
import com.calvoza.dcc.calvoza.mjcp.ServoControllerMessageType;
import com.calvoza.dcc.calvoza.mjcp.SolenoidControllerMessageType;
import com.calvoza.dcc.calvoza.mjcp.SpotControllerMessageType;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;
import com.calvoza.dcc.calvoza.mjcp.TrackInverterMessageType;
import com.calvoza.dcc.calvoza.mjcp.TrackSensorMessageType;
import com.calvoza.dcc.calvoza.mjcp.TurntableControllerMessageType;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.bus.BusEnumerate;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.bus.BusEnumerationBegin;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.bus.BusEnumerationDevice;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.bus.BusEnumerationEnd;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.bus.BusGenericResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.bus.BusGetIdentification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.bus.BusGetIdentificationResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.bus.BusRegisterNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.bus.BusReset;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.bus.BusStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.bus.BusUnregisterNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGenericResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGetIdentification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGetIdentificationResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGetUpdateData;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGetUpdateDataResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGetUpdateUrl;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGetUpdateUrlResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceReset;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceUploadFirmwareBegin;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceUploadFirmwareEnd;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceUploadFirmwareNext;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceUploadFirmwareNextResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayEnumerate;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayEnumerationBegin;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayEnumerationBus;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayEnumerationEnd;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayGenericResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayGetIdentification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayGetIdentificationResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayGetUpdateData;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayGetUpdateDataResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayGetUpdateUrl;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayGetUpdateUrlResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayReset;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewaySynchronization;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayUploadFirmwareAck;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayUploadFirmwareBegin;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayUploadFirmwareEnd;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayUploadFirmwareNext;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerChannelGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerChannelGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerChannelReset;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerChannelSetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerChannelSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerChannelStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerChannelSwitchOff;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerChannelSwitchOn;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerEnumeratePorts;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerEnumerationBegin;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerEnumerationEnd;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerEnumerationPort;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerGenericResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerSetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerChannelGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerChannelGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerChannelIdle;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerChannelMoveBackward;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerChannelMoveForward;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerChannelReset;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerChannelSetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerChannelSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerChannelStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerEnumerate;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerEnumerationBegin;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerEnumerationChannel;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerEnumerationEnd;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerGenericResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerSetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply.PowerSupplyCalibrate;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply.PowerSupplyGenericResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply.PowerSupplyGetCapabilities;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply.PowerSupplyGetCapabilitiesResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply.PowerSupplyGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply.PowerSupplyGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply.PowerSupplyOff;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply.PowerSupplyOn;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply.PowerSupplySetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply.PowerSupplySetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply.PowerSupplyStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerChannelGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerChannelGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerChannelMoveToAngle;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerChannelReset;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerChannelSetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerChannelSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerChannelStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerEnumerate;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerEnumerationBegin;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerEnumerationChannel;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerEnumerationEnd;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerGenericResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerSetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerEnumerate;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerEnumerationBegin;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerEnumerationEnd;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerEnumerationPort;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerGenericResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerPortGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerPortGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerPortPulseA;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerPortPulseB;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerPortReset;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerPortSetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerPortSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerPortStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerSetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.spotcontroller.SpotDriverEnumeratePorts;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.spotcontroller.SpotDriverEnumerationBegin;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.spotcontroller.SpotDriverEnumerationEnd;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.spotcontroller.SpotDriverEnumerationPort;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.spotcontroller.SpotDriverGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.spotcontroller.SpotDriverGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.spotcontroller.SpotDriverPortGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.spotcontroller.SpotDriverPortGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.spotcontroller.SpotDriverPortReset;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.spotcontroller.SpotDriverPortSetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.spotcontroller.SpotDriverPortSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.spotcontroller.SpotDriverPortStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.spotcontroller.SpotDriverPortSwitchOff;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.spotcontroller.SpotDriverPortSwitchOn;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.spotcontroller.SpotDriverSetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.spotcontroller.SpotDriverSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.spotcontroller.SpotDriverStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverDeleteVehicle;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverEnterOffMode;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverEnterOperationMode;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverEnterServiceMode;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverEnumerateVehicles;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverEnumerationBegin;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverEnumerationEnd;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverEnumerationVehicle;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverGenericResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverOperationReadCV;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverOperationReadCVResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverOperationWriteCV;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverOperationWriteCVResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverRailcomStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverResetVehicles;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverServiceReadCV;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverServiceReadCVResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverServiceWriteCV;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverServiceWriteCVResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverSetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverStopVehicles;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverUpdateVehicle;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverVehicleStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter.TrackInverterEnumerate;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter.TrackInverterEnumerationBegin;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter.TrackInverterEnumerationEnd;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter.TrackInverterEnumerationPort;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter.TrackInverterGenericResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter.TrackInverterGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter.TrackInverterGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter.TrackInverterPortGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter.TrackInverterPortGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter.TrackInverterPortSetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter.TrackInverterPortSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter.TrackInverterPortStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter.TrackInverterSetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter.TrackInverterSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter.TrackInverterStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor.TrackSensorChannelGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor.TrackSensorChannelGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor.TrackSensorChannelSetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor.TrackSensorChannelSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor.TrackSensorChannelStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor.TrackSensorEnumerate;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor.TrackSensorEnumerationBegin;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor.TrackSensorEnumerationChannel;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor.TrackSensorEnumerationEnd;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor.TrackSensorGenericResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor.TrackSensorGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor.TrackSensorGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor.TrackSensorSetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor.TrackSensorSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor.TrackSensorStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.turntablecontroller.TurntableControllerPortGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.turntablecontroller.TurntableControllerPortGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.turntablecontroller.TurntableControllerPortReset;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.turntablecontroller.TurntableDriverEnumeratePorts;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.turntablecontroller.TurntableDriverEnumerationBegin;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.turntablecontroller.TurntableDriverEnumerationEnd;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.turntablecontroller.TurntableDriverEnumerationPort;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.turntablecontroller.TurntableDriverGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.turntablecontroller.TurntableDriverGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.turntablecontroller.TurntableDriverPortMoveToAngle;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.turntablecontroller.TurntableDriverPortSetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.turntablecontroller.TurntableDriverPortSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.turntablecontroller.TurntableDriverPortStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.turntablecontroller.TurntableDriverSetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.turntablecontroller.TurntableDriverSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.turntablecontroller.TurntableDriverStateNotification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MJCP 1.0 protocol handler.
 *
 */
public class MJCP10ProtocolHandler extends AbstractMjcpProtocolHandler {
	
	/** Class logger. */
	private static final Logger LOGGER = LoggerFactory.getLogger(MJCP10ProtocolHandler.class);

	/**
	 * Constructor.
	 */
	public MJCP10ProtocolHandler() {
		// Passes 1 and 0 as the high and low version numbers to the base handler, so a plain
		// instance reports itself as version 1.0.
		super(1, 0);
	}

	/**
	 * Constructor.
	 */
	protected MJCP10ProtocolHandler(final int versionHigh, final int versionLow) {
		// Lets a subclass report a different version pair while inheriting all of the extraction
		// logic below unchanged.
		super(versionHigh, versionLow);
	}
	
	/**
	 * Decodes at most one packet from the start of the buffer and ignores any bytes after it. The
	 * method returns only the Message and not how many bytes it used, so a caller that needs to
	 * step past the packet must work out its size from byte 9 itself. Null here covers both "not
	 * enough bytes yet" and "bytes present but not understood", and a caller cannot tell the two
	 * apart from the return value. A null buffer throws NullPointerException at buffer.length
	 * before any check runs.
	 */
	@Override
	public Message extractMessage(final byte[] buffer) {
		//Ensure buffer has minimum required length of 11 bytes
		int lng = buffer.length;
		// Header indexes 0 through 9 are read before the full-length check below. This guard is
		// what makes those reads, and in particular buffer[9], safe from
		// ArrayIndexOutOfBoundsException.
		if(lng < 11)
			return null;
		
		//Extract payload size to determine whole message size
		int payloadLength = CommonByteUtils.unsignedByte(buffer[9]);
		
		//Ensure buffer has whole packet data available
		if(lng < AbstractMjcpMessage.HEADER_SIZE + payloadLength + 1)
			return null;
		
		//Extract message header fields
		int busAddress = CommonByteUtils.wordValue(buffer[0], buffer[1]);
		// Each address and the message type are two-byte words that CommonByteUtils.wordValue
		// combines into one int. The byte order is fixed by that helper, so changing it changes
		// how every header word is read.
		int deviceAddress = CommonByteUtils.wordValue(buffer[2], buffer[3]);
		// The single byte at index 4 selects the message family. fromKey yields null for a byte it
		// does not recognise, and that case is handled below, after the payload copy.
		DeviceType deviceType = DeviceType.fromKey(buffer[4]);
		// The message-type word is read here as a bare int and only gets meaning inside the family
		// method chosen by the device type. The same number can therefore name different messages
		// in different families.
		int mjcpMessageType = CommonByteUtils.wordValue(buffer[5], buffer[6]);
		// The callback word is read here but not checked. It is passed unchanged into most message
		// constructors, except the three power-supply commands that take no callback.
		int callback = CommonByteUtils.wordValue(buffer[7], buffer[8]);
		
		//Extract payload bytes
		final byte[] payload = new byte[payloadLength];
		// The length check above guarantees HEADER_SIZE + payloadLength + 1 <= lng, so every index
		// HEADER_SIZE + i read here lies inside the buffer. With payloadLength 0 the loop does not
		// run and the message receives an empty array rather than null.
		for(int i = 0; i < payloadLength; i++) {
			// Copying into a new array means the message does not share storage with the caller's
			// buffer, so the caller may reuse or overwrite the buffer after this returns.
			payload[i] = buffer[AbstractMjcpMessage.HEADER_SIZE + i];
		}
		
		//Extract typed message from extracted header information
		if(deviceType == null) {
			// This check must come before the switch, because switching on a null enum reference
			// throws NullPointerException. Logging at error level leaves a trace that a plain null
			// return would not give.
			LOGGER.error("Invalid device type received");
			return null;
		}
		
		// Each branch returns directly, so no case falls through. The family method alone decides
		// the result, including returning null for an unknown message type.
		switch(deviceType) {
		// Every family method receives the same five arguments, even those whose constructors drop
		// some of them. This keeps all family method signatures identical, so a subclass can
		// override any one of them in the same way.
		case GATEWAY:
			return extractGatewayMessage(busAddress, deviceAddress, mjcpMessageType, callback, payload);
		// Bus messages are keyed by the bus address from bytes 0–1. The device address from bytes
		// 2–3 is still passed in, but the bus family does not hand it to any constructor.
		case BUS:
			return extractBusMessage(busAddress, deviceAddress, mjcpMessageType, callback, payload);
		// The device family covers messages common to devices in general, such as identification,
		// reset and firmware upload. The specific device kinds handled in the cases below have
		// their own families.
		case DEVICE:
			return extractDeviceMessage(busAddress, deviceAddress, mjcpMessageType, callback, payload);
		// Power supply, track and controller families all build messages from both addresses. A
		// packet for one of them is tied to a single device on a single bus.
		case POWER_SUPPLY:
			return extractPowerSupplyMessage(busAddress, deviceAddress, mjcpMessageType, callback, payload);
		case TRACK_DRIVER:
			return extractTrackDriverMessage(busAddress, deviceAddress, mjcpMessageType, callback, payload);
		case TRACK_SENSOR:
			return extractTrackSensorMessage(busAddress, deviceAddress, mjcpMessageType, callback, payload);
		case TRACK_INVERTER:
			return extractTrackInverterMessage(busAddress, deviceAddress, mjcpMessageType, callback, payload);
		case MOTOR_CONTROLLER:
			return extractMotorControllerMessage(busAddress, deviceAddress, mjcpMessageType, callback, payload);
		case SERVO_CONTROLLER:
			return extractServoControllerMessage(busAddress, deviceAddress, mjcpMessageType, callback, payload);
		case SOLENOID_CONTROLLER:
			return extractSolenoidControllerMessage(busAddress, deviceAddress, mjcpMessageType, callback, payload);
		case LED_CONTROLLER:
			return extractLedControllerMessage(busAddress, deviceAddress, mjcpMessageType, callback, payload);
		case SPOT_CONTROLLER:
			return extractSpotControllerMessage(busAddress, deviceAddress, mjcpMessageType, callback, payload);
		case TURNTABLE_CONTROLLER:
			return extractTurntableControllerMessage(busAddress, deviceAddress, mjcpMessageType, callback, payload);
		default:
			// Reached only for a DeviceType constant with no case above. It returns null without
			// logging, unlike the null device-type path, so such a packet is dropped silently.
			return null;
		}
	}
	
	/**
	 * Extract gateway message typed from packet backage.
	 */
	protected Message extractGatewayMessage(final int busAddress, final int deviceAddress, final int mjcpMessageType, final int callback, final byte[] payload) {
		// fromKey maps the header word to a gateway enum constant. The null test below treats any
		// unmapped word as an invalid packet.
		GatewayMessageType type = GatewayMessageType.fromKey(mjcpMessageType);
		// The test has to precede the switch, because switching on a null enum reference would
		// throw NullPointerException instead of returning null.
		if(type == null) {
			LOGGER.error("Invalid gateway message type {}", mjcpMessageType);
			return null;
		}
		
		// Each listed constant maps to exactly one constructor. The order of the cases has no
		// effect on which one matches.
		switch(type) {
		case GATEWAY_SYNCHRONIZATION:
			// Gateway messages are built from the callback and payload only. The bus and device
			// addresses parsed from the header are discarded for this whole family, so a gateway
			// message object cannot report which addresses the packet carried.
			return new GatewaySynchronization(callback, payload);
		case GATEWAY_GENERIC_RESPONSE:
			return new GatewayGenericResponse(callback, payload);
		case GATEWAY_STATE_NOTIFICATION:
			return new GatewayStateNotification(callback, payload);
		case GATEWAY_RESET:
			return new GatewayReset(callback, payload);
		case GATEWAY_GET_IDENTIFICATION:
			return new GatewayGetIdentification(callback, payload);
		case GATEWAY_GET_IDENTIFICATION_RESPONSE:
			return new GatewayGetIdentificationResponse(callback, payload);
		case GATEWAY_ENUMERATE:
			// Enumeration arrives as separate message types for the request, the begin and end
			// markers, and the per-bus entries. Each type is decoded independently here, with no
			// check that they arrive in a sensible sequence.
			return new GatewayEnumerate(callback, payload);
		case GATEWAY_ENUMERATION_BEGIN:
			return new GatewayEnumerationBegin(callback, payload);
		case GATEWAY_ENUMERATION_END:
			return new GatewayEnumerationEnd(callback, payload);
		case GATEWAY_ENUMERATION_BUS:
			return new GatewayEnumerationBus(callback, payload);
		case GATEWAY_GET_UPDATE_URL:
			return new GatewayGetUpdateUrl(callback, payload);
		case GATEWAY_GET_UPDATE_URL_RESPONSE:
			return new GatewayGetUpdateUrlResponse(callback, payload);
		case GATEWAY_GET_UPDATE_DATA:
			return new GatewayGetUpdateData(callback, payload);
		case GATEWAY_GET_UPDATE_DATA_RESPONSE:
			return new GatewayGetUpdateDataResponse(callback, payload);
		case GATEWAY_UPLOAD_FIRMWARE_ACK:
			// The firmware upload acknowledgement is its own message type, decoded like the begin,
			// next and end steps that follow. This handler keeps no upload state between packets.
			return new GatewayUploadFirmwareAck(callback, payload);
		case GATEWAY_UPLOAD_FIRMWARE_BEGIN:
			return new GatewayUploadFirmwareBegin(callback, payload);
		case GATEWAY_UPLOAD_FIRMWARE_NEXT:
			return new GatewayUploadFirmwareNext(callback, payload);
		case GATEWAY_UPLOAD_FIRMWARE_END:
			return new GatewayUploadFirmwareEnd(callback, payload);
		default:
			// Reached only for a gateway enum constant with no case above. It returns null without
			// logging, so unlike an unknown key it leaves no trace in the log.
			return null;
		}
	}
	
	/**
	 * Extract bus message typed from packet backage.
	 */
	protected Message extractBusMessage(final int busAddress, final int deviceAddress, final int mjcpMessageType, final int callback, final byte[] payload) {
		// fromKey turns the header word into a bus enum constant. An unrecognised word gives null,
		// which is logged and rejected below.
		BusMessageType type = BusMessageType.fromKey(mjcpMessageType);
		if(type == null) {
			LOGGER.error("Invalid bus message type {}", mjcpMessageType);
			return null;
		}
		
		// Every case returns immediately, so the first matching constant alone selects the
		// constructor.
		switch(type) {
		case BUS_GENERIC_RESPONSE:
			// Bus messages take the bus address, callback and payload. The device address is never
			// passed on, so two packets that differ only in bytes 2–3 decode to equal-looking bus
			// messages.
			return new BusGenericResponse(busAddress, callback, payload);
		case BUS_STATE_NOTIFICATION:
			return new BusStateNotification(busAddress, callback, payload);
		case BUS_RESET:
			return new BusReset(busAddress, callback, payload);
		case BUS_GET_IDENTIFICATION:
			// This constructor takes no payload, so any payload bytes the packet carried are
			// dropped for this message type even though they were copied.
			return new BusGetIdentification(busAddress, callback);
		case BUS_GET_IDENTIFICATION_RESPONSE:
			return new BusGetIdentificationResponse(busAddress, callback, payload);
		case BUS_REGISTER_NOTIFICATION:
			// Registering and unregistering notifications are distinct keys with distinct classes.
			// Each packet is decoded on its own, with no record kept of which registrations are
			// active.
			return new BusRegisterNotification(busAddress, callback, payload);
		case BUS_UNREGISTER_NOTIFICATION:
			return new BusUnregisterNotification(busAddress, callback, payload);
		case BUS_ENUMERATE:
			return new BusEnumerate(busAddress, callback, payload);
		case BUS_ENUMERATION_BEGIN:
			// The enumeration begin, end and device entries are decoded one packet at a time.
			// Collecting the device entries between begin and end is left to whatever consumes
			// these messages.
			return new BusEnumerationBegin(busAddress, callback, payload);
		case BUS_ENUMERATION_END:
			return new BusEnumerationEnd(busAddress, callback, payload);
		case BUS_ENUMERATION_DEVICE:
			return new BusEnumerationDevice(busAddress, callback, payload);
		default:
			// Reached for a bus constant that is not listed above. It returns null without a log
			// entry.
			return null;
		}
	}
	
	/**
	 * Extract device message typed from packet backage.
	 */
	protected Message extractDeviceMessage(final int busAddress, final int deviceAddress, final int mjcpMessageType, final int callback, final byte[] payload) {
		// Looks up the message-type word in the device enum. The constants there have no family
		// prefix, so the same constant names recur in the other enums below.
		DeviceMessageType type = DeviceMessageType.fromKey(mjcpMessageType);
		if(type == null) {
			LOGGER.error("Invalid device message type {}", mjcpMessageType);
			return null;
		}
		
		// The case order here does not follow the firmware sequence of begin, next and end. Since
		// the cases only match by constant, that order has no effect on decoding.
		switch(type) {
		case GENERIC_RESPONSE:
			// Device-family messages take all four values: bus address, device address, callback
			// and payload. This four-argument form is shared by every family below, except the
			// three power-supply commands.
			return new DeviceGenericResponse(busAddress, deviceAddress, callback, payload);
		case STATE_NOTIFICATION:
			return new DeviceStateNotification(busAddress, deviceAddress, callback, payload);
		case RESET:
			return new DeviceReset(busAddress, deviceAddress, callback, payload);
		case GET_IDENTIFICATION:
			return new DeviceGetIdentification(busAddress, deviceAddress, callback, payload);
		case GET_IDENTIFICATION_RESPONSE:
			return new DeviceGetIdentificationResponse(busAddress, deviceAddress, callback, payload);
		case GET_UPDATE_URL:
			return new DeviceGetUpdateUrl(busAddress, deviceAddress, callback, payload);
		case GET_UPDATE_URL_RESPONSE:
			return new DeviceGetUpdateUrlResponse(busAddress, deviceAddress, callback, payload);
		case GET_UPDATE_DATA:
			return new DeviceGetUpdateData(busAddress, deviceAddress, callback, payload);
		case GET_UPDATE_DATA_RESPONSE:
			return new DeviceGetUpdateDataResponse(busAddress, deviceAddress, callback, payload);
		case UPLOAD_FIRMWARE_NEXT_RESPONSE:
			// The per-chunk upload response is decoded independently of the upload steps
			// themselves. Matching a response to its request can only rely on the callback value
			// carried inside it.
			return new DeviceUploadFirmwareNextResponse(busAddress, deviceAddress, callback, payload);
		case UPLOAD_FIRMWARE_BEGIN:
			return new DeviceUploadFirmwareBegin(busAddress, deviceAddress, callback, payload);
		case UPLOAD_FIRMWARE_NEXT:
			return new DeviceUploadFirmwareNext(busAddress, deviceAddress, callback, payload);
		case UPLOAD_FIRMWARE_END:
			return new DeviceUploadFirmwareEnd(busAddress, deviceAddress, callback, payload);
		default:
			// Reached for a device constant with no case above. It returns null with no log line.
			return null;
		}
	}
	
	/**
	 * Extract power supply message typed from packet backage.
	 */
	protected Message extractPowerSupplyMessage(final int busAddress, final int deviceAddress, final int mjcpMessageType, final int callback, final byte[] payload) {
		// Looks up the word in the power-supply enum. An unknown word is logged with its numeric
		// value so it can be traced.
		PowerSupplyMessageType type = PowerSupplyMessageType.fromKey(mjcpMessageType);
		if(type == null) {
			LOGGER.error("Invalid power supply message type {}", mjcpMessageType);
			return null;
		}
		
		// Most cases take the four-argument form. ON, OFF and CALIBRATE further down differ.
		switch(type) {
		case GENERIC_RESPONSE:
			return new PowerSupplyGenericResponse(busAddress, deviceAddress, callback, payload);
		case STATE_NOTIFICATION:
			return new PowerSupplyStateNotification(busAddress, deviceAddress, callback, payload);
		case GET_CAPABILITIES:
			// The capabilities request and its response are separate keys and classes. The switch
			// maps each one independently.
			return new PowerSupplyGetCapabilities(busAddress, deviceAddress, callback, payload);
		case GET_CAPABILITIES_RESPONSE:
			return new PowerSupplyGetCapabilitiesResponse(busAddress, deviceAddress, callback, payload);
		case SET_SETTINGS:
			return new PowerSupplySetSettings(busAddress, deviceAddress, callback, payload);
		case SET_SETTINGS_RESPONSE:
			return new PowerSupplySetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case GET_SETTINGS:
			return new PowerSupplyGetSettings(busAddress, deviceAddress, callback, payload);
		case GET_SETTINGS_RESPONSE:
			return new PowerSupplyGetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case ON:
			// This constructor is given no callback, so the callback word read from the header is
			// discarded for this message type. Replies cannot be matched to it by callback.
			return new PowerSupplyOn(busAddress, deviceAddress, payload);
		case OFF:
			// As with ON, the callback from the header is not passed, so only the addresses and
			// payload reach this message.
			return new PowerSupplyOff(busAddress, deviceAddress, payload);
		case CALIBRATE:
			// Calibrate is built from the addresses and payload only. Any callback value in the
			// header is ignored for it.
			return new PowerSupplyCalibrate(busAddress, deviceAddress, payload);
		default:
			// Reached for a power-supply constant not listed above. It returns null without
			// logging.
			return null;
		}
	}

	
	/**
	 * Extract track driver message typed from packet backage.
	 */
	protected Message extractTrackDriverMessage(final int busAddress, final int deviceAddress, final int mjcpMessageType, final int callback, final byte[] payload) {
		// Looks up the word in the track-driver enum, which has the largest set of cases among
		// these families.
		TrackDriverMessageType type = TrackDriverMessageType.fromKey(mjcpMessageType);
		if(type == null) {
			LOGGER.error("Invalid track driver message type {}", mjcpMessageType);
			return null;
		}
		
		// The cases fall into groups: settings, mode changes, vehicle enumeration and control, and
		// the operation-mode and service-mode CV reads and writes. Each key still maps to exactly
		// one class.
		switch(type) {
		case GENERIC_RESPONSE:
			// The generic response is built with the same four arguments as every other
			// track-driver message. What kind of response it is comes only from its class.
			return new TrackDriverGenericResponse(busAddress, deviceAddress, callback, payload);
		case STATE_NOTIFICATION:
			return new TrackDriverStateNotification(busAddress, deviceAddress, callback, payload);
		case SET_SETTINGS:
			return new TrackDriverSetSettings(busAddress, deviceAddress, callback, payload);
		case SET_SETTINGS_RESPONSE:
			return new TrackDriverSetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case GET_SETTINGS:
			return new TrackDriverGetSettings(busAddress, deviceAddress, callback, payload);
		case GET_SETTINGS_RESPONSE:
			return new TrackDriverGetSettingsResponse(busAddress, deviceAddress, callback, payload);
		// The three mode-entry commands are separate message types. Decoding them does not change
		// any state in this handler.
		case ENTER_OFF_MODE:
			return new TrackDriverEnterOffMode(busAddress, deviceAddress, callback, payload);
		case ENTER_OPERATION_MODE:
			return new TrackDriverEnterOperationMode(busAddress, deviceAddress, callback, payload);
		case ENTER_SERVICE_MODE:
			return new TrackDriverEnterServiceMode(busAddress, deviceAddress, callback, payload);
		case ENUMERATE_VEHICLES:
			return new TrackDriverEnumerateVehicles(busAddress, deviceAddress, callback, payload);
		// Vehicle enumeration spans begin, end and one entry message per vehicle, each decoded
		// independently as its packet arrives.
		case ENUMERATION_BEGIN:
			return new TrackDriverEnumerationBegin(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_END:
			return new TrackDriverEnumerationEnd(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_VEHICLE:
			return new TrackDriverEnumerationVehicle(busAddress, deviceAddress, callback, payload);
		case VEHICLE_STATE_NOTIFICATION:
			return new TrackDriverVehicleStateNotification(busAddress, deviceAddress, callback, payload);
		// Reset, stop, update and delete vehicle commands each have their own key. Which vehicle
		// they concern, if any, lives in the payload and is parsed by the message class, not here.
		case RESET_VEHICLES:
			return new TrackDriverResetVehicles(busAddress, deviceAddress, callback, payload);
		case STOP_VEHICLES:
			return new TrackDriverStopVehicles(busAddress, deviceAddress, callback, payload);
		case UPDATE_VEHICLE:
			return new TrackDriverUpdateVehicle(busAddress, deviceAddress, callback, payload);
		case DELETE_VEHICLE:
			return new TrackDriverDeleteVehicle(busAddress, deviceAddress, callback, payload);
		// The RailCom notification has its own key and class, separate from the general state and
		// vehicle state notifications above.
		case RAILCOM_STATE_NOTIFICATION:
			return new TrackDriverRailcomStateNotification(busAddress, deviceAddress, callback, payload);
		// CV access has two parallel sets: operation mode and service mode, each with separate
		// write, write-response, read and read-response classes. Choosing the wrong key pair here
		// would decode a reply into the other mode's class.
		case OPERATION_WRITE_CV:
			return new TrackDriverOperationWriteCV(busAddress, deviceAddress, callback, payload);
		case OPERATION_WRITE_CV_RESPONSE:
			return new TrackDriverOperationWriteCVResponse(busAddress, deviceAddress, callback, payload);
		case OPERATION_READ_CV:
			return new TrackDriverOperationReadCV(busAddress, deviceAddress, callback, payload);
		case OPERATION_READ_CV_RESPONSE:
			return new TrackDriverOperationReadCVResponse(busAddress, deviceAddress, callback, payload);
		case SERVICE_WRITE_CV:
			return new TrackDriverServiceWriteCV(busAddress, deviceAddress, callback, payload);
		case SERVICE_WRITE_CV_RESPONSE:
			return new TrackDriverServiceWriteCVResponse(busAddress, deviceAddress, callback, payload);
		case SERVICE_READ_CV:
			return new TrackDriverServiceReadCV(busAddress, deviceAddress, callback, payload);
		case SERVICE_READ_CV_RESPONSE:
			return new TrackDriverServiceReadCVResponse(busAddress, deviceAddress, callback, payload);
		default:
			// Reached for a track-driver constant with no case. It returns null silently.
			return null;
		}
	}
	
	/**
	 * Extract track sensor message typed from packet backage.
	 */
	protected Message extractTrackSensorMessage(final int busAddress, final int deviceAddress, final int mjcpMessageType, final int callback, final byte[] payload) {
		// Looks up the word in the track-sensor enum before the switch. A null result is logged
		// and rejected.
		TrackSensorMessageType type = TrackSensorMessageType.fromKey(mjcpMessageType);
		if(type == null) {
			// The logged text reads "back signaling driver" and does not mention the track sensor,
			// so a search of the logs for track-sensor errors must use that wording.
			LOGGER.error("Invalid back signaling driver message type {}", mjcpMessageType);
			return null;
		}
		
		// Channel-level messages mirror the device-level settings and state messages but have
		// separate keys, so a per-channel message never decodes into a device-level class.
		switch(type) {
		case GENERIC_RESPONSE:
			return new TrackSensorGenericResponse(busAddress, deviceAddress, callback, payload);
		case STATE_NOTIFICATION:
			return new TrackSensorStateNotification(busAddress, deviceAddress, callback, payload);
		case SET_SETTINGS:
			return new TrackSensorSetSettings(busAddress, deviceAddress, callback, payload);
		case SET_SETTINGS_RESPONSE:
			return new TrackSensorSetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case GET_SETTINGS:
			return new TrackSensorGetSettings(busAddress, deviceAddress, callback, payload);
		case GET_SETTINGS_RESPONSE:
			return new TrackSensorGetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case ENUMERATE:
			// Enumeration here is per channel: the enumerate request, begin and end markers, and
			// one channel entry each.
			return new TrackSensorEnumerate(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_BEGIN:
			return new TrackSensorEnumerationBegin(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_END:
			return new TrackSensorEnumerationEnd(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_CHANNEL:
			return new TrackSensorEnumerationChannel(busAddress, deviceAddress, callback, payload);
		case CHANNEL_STATE_NOTIFICATION:
			return new TrackSensorChannelStateNotification(busAddress, deviceAddress, callback, payload);
		case CHANNEL_SET_SETTINGS:
			return new TrackSensorChannelSetSettings(busAddress, deviceAddress, callback, payload);
		case CHANNEL_SET_SETTINGS_RESPONSE:
			return new TrackSensorChannelSetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case CHANNEL_GET_SETTINGS:
			return new TrackSensorChannelGetSettings(busAddress, deviceAddress, callback, payload);
		case CHANNEL_GET_SETTINGS_RESPONSE:
			return new TrackSensorChannelGetSettingsResponse(busAddress, deviceAddress, callback, payload);
		default:
			// Reached for a track-sensor constant not listed above. It returns null without
			// logging.
			return null;
		}
	}
	
	/**
	 * Extract track inverter message typed from packet backage.
	 */
	protected Message extractTrackInverterMessage(final int busAddress, final int deviceAddress, final int mjcpMessageType, final int callback, final byte[] payload) {
		// Looks up the word in the track-inverter enum. Its port-level keys parallel the channel
		// keys of the sensor family.
		TrackInverterMessageType type = TrackInverterMessageType.fromKey(mjcpMessageType);
		if(type == null) {
			// This log line lacks the word "Invalid" that the other families use, so a log filter
			// that relies on that word will miss unknown track-inverter types.
			LOGGER.error("Track inverter message type {}", mjcpMessageType);
			return null;
		}
		
		// Port-level messages have their own keys separate from the device-level settings and
		// state keys, so each maps to a different class.
		switch(type) {
		case GENERIC_RESPONSE:
			return new TrackInverterGenericResponse(busAddress, deviceAddress, callback, payload);
		case STATE_NOTIFICATION:
			return new TrackInverterStateNotification(busAddress, deviceAddress, callback, payload);
		case SET_SETTINGS:
			return new TrackInverterSetSettings(busAddress, deviceAddress, callback, payload);
		case SET_SETTINGS_RESPONSE:
			return new TrackInverterSetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case GET_SETTINGS:
			return new TrackInverterGetSettings(busAddress, deviceAddress, callback, payload);
		case GET_SETTINGS_RESPONSE:
			return new TrackInverterGetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case ENUMERATE:
			return new TrackInverterEnumerate(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_BEGIN:
			return new TrackInverterEnumerationBegin(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_END:
			return new TrackInverterEnumerationEnd(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_PORT:
			// Enumeration entries for this family are ports, built from the same four arguments as
			// the rest.
			return new TrackInverterEnumerationPort(busAddress, deviceAddress, callback, payload);
		case PORT_STATE_NOTIFICATION:
			return new TrackInverterPortStateNotification(busAddress, deviceAddress, callback, payload);
		case PORT_SET_SETTINGS:
			return new TrackInverterPortSetSettings(busAddress, deviceAddress, callback, payload);
		case PORT_SET_SETTINGS_RESPONSE:
			return new TrackInverterPortSetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case PORT_GET_SETTINGS:
			return new TrackInverterPortGetSettings(busAddress, deviceAddress, callback, payload);
		case PORT_GET_SETTINGS_RESPONSE:
			return new TrackInverterPortGetSettingsResponse(busAddress, deviceAddress, callback, payload);
		default:
			// Reached for a track-inverter constant with no case. It returns null without a log
			// entry.
			return null;
		}
	}
	
	/**
	 * Extract motor controller message typed from packet backage.
	 */
	protected Message extractMotorControllerMessage(final int busAddress, final int deviceAddress, final int mjcpMessageType, final int callback, final byte[] payload) {
		// Looks up the word in the motor-controller enum. An unknown word is logged and rejected.
		MotorControllerMessageType type = MotorControllerMessageType.fromKey(mjcpMessageType);
		if(type == null) {
			// The log text says "slow motor driver" rather than naming the motor controller.
			// Searches of the logs should use that wording.
			LOGGER.error("Invalid slow motor driver message type {}", mjcpMessageType);
			return null;
		}
		
		// Besides settings and enumeration, this family carries per-channel commands for reset,
		// idle and the two directions of movement.
		switch(type) {
		case GENERIC_RESPONSE:
			return new MotorControllerGenericResponse(busAddress, deviceAddress, callback, payload);
		case STATE_NOTIFICATION:
			return new MotorControllerStateNotification(busAddress, deviceAddress, callback, payload);
		case SET_SETTINGS:
			return new MotorControllerSetSettings(busAddress, deviceAddress, callback, payload);
		case SET_SETTINGS_RESPONSE:
			return new MotorControllerSetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case GET_SETTINGS:
			return new MotorControllerGetSettings(busAddress, deviceAddress, callback, payload);
		case GET_SETTINGS_RESPONSE:
			return new MotorControllerGetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case ENUMERATE:
			return new MotorControllerEnumerate(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_BEGIN:
			return new MotorControllerEnumerationBegin(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_END:
			return new MotorControllerEnumerationEnd(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_PORT:
			// The enumeration entry key is named for a port, but it builds the channel enumeration
			// class. Renaming either side must keep this pairing intact.
			return new MotorControllerEnumerationChannel(busAddress, deviceAddress, callback, payload);
		case CHANNEL_STATE_NOTIFICATION:
			return new MotorControllerChannelStateNotification(busAddress, deviceAddress, callback, payload);
		case CHANNEL_SET_SETTINGS:
			return new MotorControllerChannelSetSettings(busAddress, deviceAddress, callback, payload);
		case CHANNEL_SET_SETTINGS_RESPONSE:
			return new MotorControllerChannelSetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case CHANNEL_GET_SETTINGS:
			return new MotorControllerChannelGetSettings(busAddress, deviceAddress, callback, payload);
		case CHANNEL_GET_SETTINGS_RESPONSE:
			return new MotorControllerChannelGetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case CHANNEL_RESET:
			return new MotorControllerChannelReset(busAddress, deviceAddress, callback, payload);
		case CHANNEL_IDLE:
			// Idle, move forward and move backward are separate keys. Any speed or target details
			// belong to the payload and are read by the message class, not here.
			return new MotorControllerChannelIdle(busAddress, deviceAddress, callback, payload);
		case CHANNEL_MOVE_FORWARD:
			return new MotorControllerChannelMoveForward(busAddress, deviceAddress, callback, payload);
		case CHANNEL_MOVE_BACKWARD:
			return new MotorControllerChannelMoveBackward(busAddress, deviceAddress, callback, payload);
		default:
			// Reached for a motor-controller constant not listed above. It returns null silently.
			return null;
		}
	}
	
	/**
	 * Extract servo controller message typed from packet backage.
	 */
	protected Message extractServoControllerMessage(final int busAddress, final int deviceAddress, final int mjcpMessageType, final int callback, final byte[] payload) {
		// Looks up the word in the servo-controller enum. The log wording below refers to a "servo
		// driver".
		ServoControllerMessageType type = ServoControllerMessageType.fromKey(mjcpMessageType);
		if(type == null) {
			LOGGER.error("Invalid servo driver message type {}", mjcpMessageType);
			return null;
		}
		
		// This family follows the same settings, enumeration and channel layout as the motor
		// controller, ending with a single movement command.
		switch(type) {
		case GENERIC_RESPONSE:
			return new ServoControllerGenericResponse(busAddress, deviceAddress, callback, payload);
		case STATE_NOTIFICATION:
			return new ServoControllerStateNotification(busAddress, deviceAddress, callback, payload);
		case SET_SETTINGS:
			return new ServoControllerSetSettings(busAddress, deviceAddress, callback, payload);
		case SET_SETTINGS_RESPONSE:
			return new ServoControllerSetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case GET_SETTINGS:
			return new ServoControllerGetSettings(busAddress, deviceAddress, callback, payload);
		case GET_SETTINGS_RESPONSE:
			return new ServoControllerGetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case ENUMERATE:
			return new ServoControllerEnumerate(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_BEGIN:
			return new ServoControllerEnumerationBegin(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_END:
			return new ServoControllerEnumerationEnd(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_CHANNEL:
			// Each enumerated item is a channel, decoded from the same four arguments as the other
			// servo messages.
			return new ServoControllerEnumerationChannel(busAddress, deviceAddress, callback, payload);
		case CHANNEL_STATE_NOTIFICATION:
			return new ServoControllerChannelStateNotification(busAddress, deviceAddress, callback, payload);
		case CHANNEL_SET_SETTINGS:
			return new ServoControllerChannelSetSettings(busAddress, deviceAddress, callback, payload);
		case CHANNEL_SET_SETTINGS_RESPONSE:
			return new ServoControllerChannelSetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case CHANNEL_GET_SETTINGS:
			return new ServoControllerChannelGetSettings(busAddress, deviceAddress, callback, payload);
		case CHANNEL_GET_SETTINGS_RESPONSE:
			return new ServoControllerChannelGetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case CHANNEL_RESET:
			return new ServoControllerChannelReset(busAddress, deviceAddress, callback, payload);
		case CHANNEL_MOVE_TO_ANGLE:
			// The target angle, if sent, is in the payload. This handler passes the payload
			// through without reading it.
			return new ServoControllerChannelMoveToAngle(busAddress, deviceAddress, callback, payload);
		default:
			// Reached for a servo constant with no case. It returns null without logging.
			return null;
		}
	}
	
	/**
	 * Extract solenoid controller message typed from packet backage.
	 */
	protected Message extractSolenoidControllerMessage(final int busAddress, final int deviceAddress, final int mjcpMessageType, final int callback, final byte[] payload) {
		// Looks up the word in the solenoid-controller enum. An unknown word is logged with its
		// value.
		SolenoidControllerMessageType type = SolenoidControllerMessageType.fromKey(mjcpMessageType);
		if(type == null) {
			LOGGER.error("Invalid solenoid driver message type {}", mjcpMessageType);
			return null;
		}
		
		// This family addresses ports rather than channels, with reset and two pulse commands per
		// port.
		switch(type) {
		case GENERIC_RESPONSE:
			return new SolenoidControllerGenericResponse(busAddress, deviceAddress, callback, payload);
		case STATE_NOTIFICATION:
			return new SolenoidControllerStateNotification(busAddress, deviceAddress, callback, payload);
		case SET_SETTINGS:
			return new SolenoidControllerSetSettings(busAddress, deviceAddress, callback, payload);
		case SET_SETTINGS_RESPONSE:
			return new SolenoidControllerSetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case GET_SETTINGS:
			return new SolenoidControllerGetSettings(busAddress, deviceAddress, callback, payload);
		case GET_SETTINGS_RESPONSE:
			return new SolenoidControllerGetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case ENUMERATE_PORTS:
			// The enumerate key is named ENUMERATE_PORTS here, but it builds
			// SolenoidControllerEnumerate. Other families use a plain ENUMERATE key.
			return new SolenoidControllerEnumerate(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_BEGIN:
			return new SolenoidControllerEnumerationBegin(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_END:
			return new SolenoidControllerEnumerationEnd(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_PORT:
			return new SolenoidControllerEnumerationPort(busAddress, deviceAddress, callback, payload);
		case PORT_STATE_NOTIFICATION:
			return new SolenoidControllerPortStateNotification(busAddress, deviceAddress, callback, payload);
		case PORT_SET_SETTINGS:
			return new SolenoidControllerPortSetSettings(busAddress, deviceAddress, callback, payload);
		case PORT_SET_SETTINGS_RESPONSE:
			return new SolenoidControllerPortSetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case PORT_GET_SETTINGS:
			return new SolenoidControllerPortGetSettings(busAddress, deviceAddress, callback, payload);
		case PORT_GET_SETTINGS_RESPONSE:
			return new SolenoidControllerPortGetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case PORT_RESET:
			return new SolenoidControllerPortReset(busAddress, deviceAddress, callback, payload);
		case PORT_PULSE_A:
			// Pulse A and pulse B are separate keys and classes. Which output each drives is
			// decided by the device, not by this decoder.
			return new SolenoidControllerPortPulseA(busAddress, deviceAddress, callback, payload);
		case PORT_PULSE_B:
			return new SolenoidControllerPortPulseB(busAddress, deviceAddress, callback, payload);
		default:
			// Reached for a solenoid constant not listed above. It returns null silently.
			return null;
		}
	}
	
	/**
	 * Extract led controller message typed from packet backage.
	 */
	protected Message extractLedControllerMessage(final int busAddress, final int deviceAddress, final int mjcpMessageType, final int callback, final byte[] payload) {
		// Looks up the word in the LED-controller enum. Its enum names items as channels while
		// some message classes name them as ports.
		LedControllerMessageType type = LedControllerMessageType.fromKey(mjcpMessageType);
		if(type == null) {
			LOGGER.error("Invalid led driver message type {}", mjcpMessageType);
			return null;
		}
		
		// Settings, enumeration and per-channel switching each have distinct keys, and each maps
		// to one class.
		switch(type) {
		case GENERIC_RESPONSE:
			return new LedControllerGenericResponse(busAddress, deviceAddress, callback, payload);
		case STATE_NOTIFICATION:
			return new LedControllerStateNotification(busAddress, deviceAddress, callback, payload);
		case SET_SETTINGS:
			return new LedControllerSetSettings(busAddress, deviceAddress, callback, payload);
		case SET_SETTINGS_RESPONSE:
			return new LedControllerSetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case GET_SETTINGS:
			return new LedControllerGetSettings(busAddress, deviceAddress, callback, payload);
		case GET_SETTINGS_RESPONSE:
			return new LedControllerGetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case ENUMERATE:
			// The ENUMERATE key builds LedControllerEnumeratePorts, and ENUMERATION_CHANNEL below
			// builds LedControllerEnumerationPort. These pairings link channel-named keys to
			// port-named classes.
			return new LedControllerEnumeratePorts(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_BEGIN:
			return new LedControllerEnumerationBegin(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_END:
			return new LedControllerEnumerationEnd(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_CHANNEL:
			return new LedControllerEnumerationPort(busAddress, deviceAddress, callback, payload);
		case CHANNEL_STATE_NOTIFICATION:
			return new LedControllerChannelStateNotification(busAddress, deviceAddress, callback, payload);
		case CHANNEL_SET_SETTINGS:
			return new LedControllerChannelSetSettings(busAddress, deviceAddress, callback, payload);
		case CHANNEL_SET_SETTINGS_RESPONSE:
			return new LedControllerChannelSetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case CHANNEL_GET_SETTINGS:
			return new LedControllerChannelGetSettings(busAddress, deviceAddress, callback, payload);
		case CHANNEL_GET_SETTINGS_RESPONSE:
			return new LedControllerChannelGetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case CHANNEL_RESET:
			return new LedControllerChannelReset(busAddress, deviceAddress, callback, payload);
		case CHANNEL_SWITCH_OFF:
			// Switch off and switch on are separate message types. Neither changes any state in
			// this handler, which only builds the object.
			return new LedControllerChannelSwitchOff(busAddress, deviceAddress, callback, payload);
		case CHANNEL_SWITCH_ON:
			return new LedControllerChannelSwitchOn(busAddress, deviceAddress, callback, payload);
		default:
			// Reached for an LED constant with no case. It returns null without logging.
			return null;
		}
	}
	
	/**
	 * Extract spot controller message typed from packet backage.
	 */
	protected Message extractSpotControllerMessage(final int busAddress, final int deviceAddress, final int mjcpMessageType, final int callback, final byte[] payload) {
		// Looks up the word in the spot-controller enum. The classes it builds are named
		// SpotDriver rather than SpotController.
		SpotControllerMessageType type = SpotControllerMessageType.fromKey(mjcpMessageType);
		if(type == null) {
			LOGGER.error("Invalid spot driver message type {}", mjcpMessageType);
			return null;
		}
		
		// Only the listed constants produce a message, and this switch has no generic-response
		// case. Any constant not matched here takes the default branch.
		switch(type) {
		case STATE_NOTIFICATION:
			return new SpotDriverStateNotification(busAddress, deviceAddress, callback, payload);
		case SET_SETTINGS:
			return new SpotDriverSetSettings(busAddress, deviceAddress, callback, payload);
		case SET_SETTINGS_RESPONSE:
			return new SpotDriverSetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case GET_SETTINGS:
			return new SpotDriverGetSettings(busAddress, deviceAddress, callback, payload);
		case GET_SETTINGS_RESPONSE:
			return new SpotDriverGetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case ENUMERATE_PORTS:
			// Enumeration here covers ports: the request, begin and end markers, and one port
			// entry each.
			return new SpotDriverEnumeratePorts(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_BEGIN:
			return new SpotDriverEnumerationBegin(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_END:
			return new SpotDriverEnumerationEnd(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_PORT:
			return new SpotDriverEnumerationPort(busAddress, deviceAddress, callback, payload);
		case PORT_STATE_NOTIFICATION:
			return new SpotDriverPortStateNotification(busAddress, deviceAddress, callback, payload);
		case PORT_SET_SETTINGS:
			return new SpotDriverPortSetSettings(busAddress, deviceAddress, callback, payload);
		case PORT_SET_SETTINGS_RESPONSE:
			return new SpotDriverPortSetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case PORT_GET_SETTINGS:
			return new SpotDriverPortGetSettings(busAddress, deviceAddress, callback, payload);
		case PORT_GET_SETTINGS_RESPONSE:
			return new SpotDriverPortGetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case PORT_RESET:
			return new SpotDriverPortReset(busAddress, deviceAddress, callback, payload);
		case PORT_SWITCH_OFF:
			// Per-port switching mirrors the LED channel commands but uses port keys and the spot
			// classes.
			return new SpotDriverPortSwitchOff(busAddress, deviceAddress, callback, payload);
		case PORT_SWITCH_ON:
			return new SpotDriverPortSwitchOn(busAddress, deviceAddress, callback, payload);
		default:
			// Reached for a spot constant not listed above. It returns null with no log line.
			return null;
		}
	}
	
	/**
	 * Extract turntable controller message typed from packet backage.
	 */
	protected Message extractTurntableControllerMessage(final int busAddress, final int deviceAddress, final int mjcpMessageType, final int callback, final byte[] payload) {
		// Looks up the word in the turntable-controller enum. The log text below refers to a
		// "turntable driver".
		TurntableControllerMessageType type = TurntableControllerMessageType.fromKey(mjcpMessageType);
		if(type == null) {
			LOGGER.error("Invalid turntable driver message type {}", mjcpMessageType);
			return null;
		}
		
		// As with the spot family, there is no generic-response case here. Only the listed
		// constants yield a message.
		switch(type) {
		case STATE_NOTIFICATION:
			return new TurntableDriverStateNotification(busAddress, deviceAddress, callback, payload);
		case SET_SETTINGS:
			return new TurntableDriverSetSettings(busAddress, deviceAddress, callback, payload);
		case SET_SETTINGS_RESPONSE:
			return new TurntableDriverSetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case GET_SETTINGS:
			return new TurntableDriverGetSettings(busAddress, deviceAddress, callback, payload);
		case GET_SETTINGS_RESPONSE:
			return new TurntableDriverGetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case ENUMERATE_PORTS:
			// Enumeration uses ports, with the enumerate request keyed ENUMERATE_PORTS as in the
			// solenoid and spot families.
			return new TurntableDriverEnumeratePorts(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_BEGIN:
			return new TurntableDriverEnumerationBegin(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_END:
			return new TurntableDriverEnumerationEnd(busAddress, deviceAddress, callback, payload);
		case ENUMERATION_PORT:
			return new TurntableDriverEnumerationPort(busAddress, deviceAddress, callback, payload);
		case PORT_STATE_NOTIFICATION:
			return new TurntableDriverPortStateNotification(busAddress, deviceAddress, callback, payload);
		case PORT_SET_SETTINGS:
			return new TurntableDriverPortSetSettings(busAddress, deviceAddress, callback, payload);
		case PORT_SET_SETTINGS_RESPONSE:
			return new TurntableDriverPortSetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case PORT_GET_SETTINGS:
			// The port get-settings pair and the port reset build TurntableController classes,
			// while the other turntable cases build TurntableDriver classes. Both sets come from
			// the same package.
			return new TurntableControllerPortGetSettings(busAddress, deviceAddress, callback, payload);
		case PORT_GET_SETTINGS_RESPONSE:
			return new TurntableControllerPortGetSettingsResponse(busAddress, deviceAddress, callback, payload);
		case PORT_RESET:
			return new TurntableControllerPortReset(busAddress, deviceAddress, callback, payload);
		case PORT_MOVE_TO_ANGLE:
			// The angle to move to, if carried, is inside the payload. It is passed through
			// unread, like every payload in this handler.
			return new TurntableDriverPortMoveToAngle(busAddress, deviceAddress, callback, payload);
		default:
			// Reached for a turntable constant with no case. It returns null silently, which ends
			// the dispatch for the last family.
			return null;
		}
	}

}
