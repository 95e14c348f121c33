package com.calvoza.dcc.calvoza;

import static com.calvoza.dcc.calvoza.MjcpGatewayFixture.await;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvoza.dcc.configuration.Direction;
import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.core.AddressType;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.core.DecoderController;
import com.calvoza.dcc.core.Device;
import com.calvoza.dcc.core.DeviceState;
import com.calvoza.dcc.core.DeviceType;
import com.calvoza.dcc.core.LedControllerChannelState;
import com.calvoza.dcc.core.LedControllerChannelType;
import com.calvoza.dcc.core.MotorMotionState;
import com.calvoza.dcc.core.PowerSupplyState;
import com.calvoza.dcc.core.ProgrammerException;
import com.calvoza.dcc.core.SpeedStepMode;
import com.calvoza.dcc.core.TrackDriverDccState;
import com.calvoza.dcc.core.TransientAddress;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.mjcp.MjcpStandIn;

/**
 * The MJCP gateway jobs and the error paths they rest on, against the MJCP stand-in
 * on /dev/ttyUSB40, one bound gateway for the class.
 */
class CalvozaGatewayTest {

	/**
	 * Created in bind and closed in release; shared by every test, so track mode, allocated
	 * locomotives and channel settings carry over from one test to the next.
	 */
	private static MjcpGatewayFixture fixture;
	private static MjcpStandIn standIn;

	@BeforeAll
	static void bind() throws Exception {
		// The two-argument constructor enumerates on bind and blocks until all eight devices are
		// started, so every test begins with a full bus.
		fixture = new MjcpGatewayFixture(40, "http://127.0.0.1:9");
		standIn = fixture.standIn;
	}

	@AfterAll
	static void release() {
		fixture.close();
	}

	/**
	 * Switches the track driver to the given mode and waits until the driver reports that mode
	 * back. Any state other than SERVICE and OPERATION, OFF included, takes the default branch and
	 * turns the track off.
	 */
	private static CalvozaTrackDriver enter(TrackDriverDccState state) throws InterruptedException {
		CalvozaTrackDriver trackDriver = fixture.device(CalvozaTrackDriver.class);
		switch (state) {
		case SERVICE:
			trackDriver.enterServiceMode();
			break;
		case OPERATION:
			trackDriver.enterOperationMode();
			break;
		default:
			trackDriver.enterOffMode();
		}
		await(() -> trackDriver.getTrackDriverDccState() == state);
		return trackDriver;
	}

	private static ConfigurationVariableIdentification cv(int number) {
		// Builds an identification for the given CV number with both flags false, the form every
		// CV test here uses.
		return new ConfigurationVariableIdentification(number, false, false);
	}

	/** The little-endian word at this index of a channel's settings at the stand-in. */
	private static int word(byte[] settings, int index) {
		// Reads settings[index] as the low byte and settings[index + 1] as the high one, both
		// masked to unsigned: the bytes 0x58 and 0x02 give 0x0258, which is 600.
		return (settings[index + 1] & 0xFF) << 8 | settings[index] & 0xFF;
	}

	/** Identified, started, its bus and the eight devices enumerated, identified and started. */
	@Test
	void gatewayBusAndDevices() throws Exception {
		assertEquals(1, fixture.gateway.getBuses().size());
		// Hardware and firmware information come in replies after start, so they may still be null
		// when the fixture's constructor returns.
		await(() -> fixture.gateway.getHardwareInformation() != null && fixture.gateway.getFirmwareInformation() != null);
		assertEquals("SI-GW-0", fixture.gateway.getHardwareInformation().getSerialNumber());
		List<Device> devices = fixture.getBus().getDevices();
		// Sorting by bus address puts the devices in the order of the expected class list; the
		// list is sorted in place, so getDevices must return a modifiable list.
		devices.sort((a, b) -> a.getAddress() - b.getAddress());
		assertEquals(List.of(CalvozaPowerSupply.class, CalvozaTrackDriver.class, CalvozaLedController.class,
				CalvozaMotorController.class, CalvozaServoController.class, CalvozaSolenoidController.class,
				CalvozaTrackSensor.class, CalvozaTrackInverter.class),
				devices.stream().map(Object::getClass).collect(Collectors.toList()));
		assertTrue(devices.stream().allMatch(d -> d.getDeviceState() == DeviceState.STARTED));
		// all but the power supply, which has no firmware update, read their firmware version
		await(() -> devices.stream().skip(1).allMatch(d -> d.getFirmwareInformation() != null));
	}

	/** A gateway asked for its buses once it has found the stream enumerates them too. */
	@Test
	void enumerationAfterSynchronization() throws Exception {
		// Uses tty 41 so it can run beside the class fixture on 40. Enumeration on bind is off, so
		// the buses are enumerated only by the explicit call below.
		try (MjcpGatewayFixture late = new MjcpGatewayFixture(41, "http://127.0.0.1:9", false)) {
			// Waits for readiness first, so enumeration is asked for after the gateway has found
			// the stream and not during bind.
			await(late.gateway::isReady);
			late.gateway.enumerateBuses();
			// Passes only if the explicit call led to the bus with all eight devices started;
			// leaving the try block closes this second fixture and frees its tty.
			late.awaitDevicesStarted();
		}
	}

	/** Power on and off with the state and measures seen back, calibration, settings. */
	@Test
	void powerSupply() throws Exception {
		CalvozaPowerSupply powerSupply = fixture.device(CalvozaPowerSupply.class);
		await(() -> powerSupply.getVoltageLevel() != null);
		powerSupply.powerOn();
		// Both the ON flag and a positive average voltage must come back, so the measure is shown
		// to be fed after power-on and not only the state.
		await(() -> powerSupply.getPowerSupplyState().contains(PowerSupplyState.ON)
				&& powerSupply.getVoltageSensor().getMeasure().getAverage() > 0);
		assertTrue(standIn.isPowerOn());
		powerSupply.powerOff();
		// Power off is confirmed by an empty state set, not by an OFF value.
		await(() -> powerSupply.getPowerSupplyState().isEmpty());
		assertFalse(standIn.isPowerOn());

		// The count is taken before calibrate, so the test needs exactly one more calibration
		// whatever other tests did.
		int calibrations = standIn.getCalibrations();
		powerSupply.calibrate();
		await(() -> standIn.getCalibrations() == calibrations + 1);

		powerSupply.setSettings(powerSupply.getVoltageRange().get(3), powerSupply.getCurrentRange().get(2),
				powerSupply.getSensitivityRange().get(0));
		// Waits on the first level as the sign that the settings arrived, then checks all three.
		await(() -> standIn.getPowerLevels()[0] == 3);
		assertArrayEquals(new int[]{3, 2, 0}, standIn.getPowerLevels());
	}

	/** Off, operation and service mode, each state seen back. */
	@Test
	void trackModes() throws Exception {
		enter(TrackDriverDccState.OPERATION);
		assertEquals(2, standIn.getTrackMode());
		enter(TrackDriverDccState.SERVICE);
		assertEquals(3, standIn.getTrackMode());
		enter(TrackDriverDccState.OFF);
		assertEquals(1, standIn.getTrackMode());
	}

	/** Short and long address, 28 and 128 steps, speed, direction, functions, emergency stop, release. */
	@Test
	void locomotive() throws Exception {
		// The track is put in operation mode before locomotives are allocated and driven.
		CalvozaTrackDriver trackDriver = enter(TrackDriverDccState.OPERATION);
		DecoderController shortLoco = trackDriver.allocateDecoderController(new TransientAddress(AddressType.MULTIFUNCTION, 5),
				SpeedStepMode.NMRA_DCC_28, false);
		shortLoco.setDirectionAndSpeed(Direction.REVERSE, 12);
		shortLoco.setFunctionState(FunctionKey.F00, true);
		shortLoco.setFunctionState(FunctionKey.F28, true);
		// Waits for F28, the last command sent; the values checked next are asserted without a
		// wait of their own.
		await(() -> standIn.getLocomotives().containsKey(5) && standIn.getLocomotives().get(5).function(28));
		MjcpStandIn.Locomotive five = standIn.getLocomotives().get(5);
		// Expects a short address, 28 steps, speed 12, not forward because REVERSE was asked, F0
		// on and F1 off.
		assertEquals(List.of(false, 28, 12, false, true, false), List.of(five.isLongAddress(), five.getSpeedSteps(),
				five.getSpeed(), five.isForward(), five.function(0), five.function(1)));

		DecoderController longLoco = trackDriver.allocateDecoderController(new TransientAddress(AddressType.MULTIFUNCTION, 1234),
				SpeedStepMode.NMRA_DCC_128, false);
		longLoco.setDirectionAndSpeed(Direction.FORWARD, 100);
		await(() -> standIn.getLocomotives().containsKey(1234) && standIn.getLocomotives().get(1234).getSpeed() == 100);
		MjcpStandIn.Locomotive big = standIn.getLocomotives().get(1234);
		assertEquals(List.of(true, 128, true), List.of(big.isLongAddress(), big.getSpeedSteps(), big.isForward()));
		longLoco.emergencyStop();
		await(() -> big.isEmergencyStop() && big.getSpeed() == 0);

		// Releasing the long locomotive must drop only that one; address 5 must stay.
		trackDriver.releaseDecoderController(longLoco);
		await(() -> !standIn.getLocomotives().containsKey(1234));
		assertTrue(standIn.getLocomotives().containsKey(5));
	}

	/** A locomotive bound as it is allocated, then unbound, leaves the device. */
	@Test
	void unbind() throws Exception {
		DecoderController loco = enter(TrackDriverDccState.OPERATION).allocateDecoderController(
				new TransientAddress(AddressType.MULTIFUNCTION, 7), SpeedStepMode.NMRA_DCC_28, false);
		await(() -> standIn.getLocomotives().containsKey(7));
		// unbind is called on the controller itself, not through the driver's
		// releaseDecoderController as in locomotive.
		loco.unbind();
		await(() -> !standIn.getLocomotives().containsKey(7));
	}

	/** CV 1, 29 and one above 255 read and written on the programming track. */
	@Test
	void programmingTrackCvs() throws Exception {
		// Every call below passes a null address, which goes to the programming track in service
		// mode.
		CalvozaTrackDriver trackDriver = enter(TrackDriverDccState.SERVICE);
		assertEquals(3, trackDriver.readConfigurationVariable(null, cv(1)));
		assertEquals(standIn.getCv(29), trackDriver.readConfigurationVariable(null, cv(29)));
		trackDriver.writeConfigurationVariable(null, cv(29), 14);
		assertEquals(14, standIn.getCv(29));
		// CV 300 is above 255, so its number takes more than one byte; writing it and reading it
		// back checks that path both ways.
		trackDriver.writeConfigurationVariable(null, cv(300), 99);
		assertEquals(99, trackDriver.readConfigurationVariable(null, cv(300)));
	}

	/** A CV of the decoder at address 3 read and written on the main. */
	@Test
	void mainTrackCvs() throws Exception {
		CalvozaTrackDriver trackDriver = enter(TrackDriverDccState.OPERATION);
		TransientAddress three = new TransientAddress(AddressType.MULTIFUNCTION, 3);
		trackDriver.writeConfigurationVariable(three, cv(3), 21);
		assertEquals(21, standIn.getCv(3));
		assertEquals(21, trackDriver.readConfigurationVariable(three, cv(3)));
	}

	/** A CV the decoder has not, or a decoder that is not there, answers with an error. */
	@Test
	void cvErrors() throws Exception {
		CalvozaTrackDriver trackDriver = enter(TrackDriverDccState.SERVICE);
		// With no address, the read goes to the programming track and must throw
		// ProgrammerException instead of returning a value.
		assertThrows(ProgrammerException.class, () -> trackDriver.readConfigurationVariable(null, cv(900)));
		// Switches to operation mode for the main-track read; trackDriver is the same device that
		// enter returns again.
		enter(TrackDriverDccState.OPERATION);
		assertThrows(ProgrammerException.class,
				() -> trackDriver.readConfigurationVariable(new TransientAddress(AddressType.MULTIFUNCTION, 77), cv(1)));
	}

	/** An LED channel on, off and its settings. */
	@Test
	void ledChannel() throws Exception {
		CalvozaLedController led = fixture.device(CalvozaLedController.class);
		CalvozaLedControllerChannel channel = (CalvozaLedControllerChannel) led.getChannels().get(2);
		MjcpStandIn.Node node = standIn.getDeviceOfType(MjcpStandIn.LED_CONTROLLER);
		channel.switchOn();
		await(() -> node.getChannelState(2) == 2);
		channel.switchOff();
		await(() -> node.getChannelState(2) == 1 && channel.getLedChannelState() == LedControllerChannelState.OFF);
		channel.setLedChannelType(LedControllerChannelType.LED);
		channel.setOnLevel(600);
		channel.applySettings();
		// Byte 0 of the stored settings becomes 4 once type LED is applied, so it marks that the
		// settings arrived.
		await(() -> node.getChannelSettings(2)[0] == 4);
		// The on level is the little-endian word at bytes 4 and 5: 600 is stored as 0x58 followed
		// by 0x02.
		assertEquals(List.of(4, 600), List.of((int) node.getChannelSettings(2)[0], word(node.getChannelSettings(2), 4)));
	}

	/** The LED, motor and servo channels hold the stand-in's settings once started. */
	@Test
	void channelSettingsReadAtStart() throws Exception {
		// No other test here touches channel 5 of these controllers, so their values can only come
		// from the read at start.
		CalvozaLedControllerChannel led = (CalvozaLedControllerChannel) fixture.device(CalvozaLedController.class).getChannels().get(5);
		CalvozaMotorControllerChannel motor = (CalvozaMotorControllerChannel) fixture.device(CalvozaMotorController.class).getChannels().get(5);
		CalvozaServoControllerChannel servo = (CalvozaServoControllerChannel) fixture.device(CalvozaServoController.class).getChannels().get(5);
		await(() -> led.getOnLevel() == word(standIn.getDeviceOfType(MjcpStandIn.LED_CONTROLLER).getChannelSettings(5), 4)
				&& motor.getForwardMotionSpeed() == word(standIn.getDeviceOfType(MjcpStandIn.MOTOR_CONTROLLER).getChannelSettings(5), 5)
				&& servo.getAngleRange() == word(standIn.getDeviceOfType(MjcpStandIn.SERVO_CONTROLLER).getChannelSettings(5), 4));
	}

	/** One setting changed and applied leaves the channel's other settings at the stand-in as they were. */
	@Test
	void oneChannelSettingChanged() throws Exception {
		CalvozaLedControllerChannel channel = (CalvozaLedControllerChannel) fixture.device(CalvozaLedController.class).getChannels().get(6);
		MjcpStandIn.Node node = standIn.getDeviceOfType(MjcpStandIn.LED_CONTROLLER);
		// Taken before the change and later patched with the new type byte, so it serves as the
		// expected array.
		byte[] settings = node.getChannelSettings(6);
		await(() -> channel.getOnLevel() == word(settings, 4));
		channel.setLedChannelType(LedControllerChannelType.LED);
		channel.applySettings();
		await(() -> node.getChannelSettings(6)[0] == 4);
		settings[0] = 4;
		assertArrayEquals(settings, node.getChannelSettings(6));
	}

	/** A motor channel idle, forward, backward and its settings. */
	@Test
	void motorChannel() throws Exception {
		CalvozaMotorController motor = fixture.device(CalvozaMotorController.class);
		CalvozaMotorControllerChannel channel = (CalvozaMotorControllerChannel) motor.getChannels().get(1);
		// The forward speed is set and applied before moving, so the move below runs at 250.
		channel.setForwardMotionSpeed(250);
		channel.applySettings();
		// A Java byte is signed, so 250 is stored as -6; the cast makes both sides -6, whereas
		// comparing with 250 would never match.
		await(() -> standIn.getDeviceOfType(MjcpStandIn.MOTOR_CONTROLLER).getChannelSettings(1)[5] == (byte) 250);
		channel.moveForward();
		await(() -> channel.getMotionState() == MotorMotionState.MOVING_FORWARD && channel.getSpeed() == 250);
		channel.moveBackward();
		await(() -> channel.getMotionState() == MotorMotionState.MOVING_BACKWARD);
		channel.idle();
		// idle must bring the motion state to IDLE and the speed to 0.
		await(() -> channel.getMotionState() == MotorMotionState.IDLE && channel.getSpeed() == 0);
	}

	/** A servo channel moved to an angle, within the limits its settings give. */
	@Test
	void servoChannel() throws Exception {
		CalvozaServoController servo = fixture.device(CalvozaServoController.class);
		CalvozaServoControllerChannel channel = (CalvozaServoControllerChannel) servo.getChannels().get(0);
		channel.moveTo(45);
		await(() -> channel.getAngle() == 45);
		channel.setMaxAngle(100);
		channel.applySettings();
		// Byte 15 of the servo channel's stored settings must hold the maximum angle of 100 once
		// applied.
		await(() -> standIn.getDeviceOfType(MjcpStandIn.SERVO_CONTROLLER).getChannelSettings(0)[15] == 100);
		channel.moveTo(150);
		// Asking for 150, above the new maximum of 100, must leave the servo at 100.
		await(() -> channel.getAngle() == 100);
	}

	/** The occupancy of a track sensor channel reported, and its listener told. */
	@Test
	void trackSensorOccupancy() throws Exception {
		CalvozaTrackSensor sensor = fixture.device(CalvozaTrackSensor.class);
		// Counts listener calls: 1 after the first change and 2 after the second, so each
		// occupancy change reaches the listener once.
		AtomicInteger told = new AtomicInteger();
		sensor.addTrackSensorListener(changed -> told.incrementAndGet());
		standIn.setOccupancy(3, 180);
		await(() -> ((CalvozaTrackSensorChannel) sensor.getChannels().get(3)).getCurrent() == 180 && told.get() == 1);
		standIn.setOccupancy(3, 0);
		await(() -> ((CalvozaTrackSensorChannel) sensor.getChannels().get(3)).getCurrent() == 0 && told.get() == 2);
	}

	/** The solenoid controller and the track inverter identified, started, their settings read. */
	@Test
	void solenoidControllerAndInverter() throws Exception {
		CalvozaSolenoidController solenoid = fixture.device(CalvozaSolenoidController.class);
		CalvozaTrackInverter inverter = fixture.device(CalvozaTrackInverter.class);
		assertEquals(DeviceType.SOLENOID_CONTROLLER, solenoid.getDeviceType());
		assertEquals(DeviceType.TRACK_INVERTER, inverter.getDeviceType());
		// settingsChanges is filled by the fixture's onDeviceSettingsChanged, so an entry for each
		// device shows that its settings were read.
		await(() -> fixture.settingsChanges.containsKey(solenoid) && fixture.settingsChanges.containsKey(inverter));
		assertEquals("SI-SOL-6", solenoid.getHardwareInformation().getSerialNumber());
		assertEquals(DeviceState.STARTED, inverter.getDeviceState());
	}

	/** A frame with a wrong CRC is dropped and the gateway finds the stream again. */
	@Test
	void crcError() throws Exception {
		// Starts from operation mode, so the service-mode request has a visible state change to
		// make.
		enter(TrackDriverDccState.OPERATION);
		CalvozaTrackDriver trackDriver = fixture.device(CalvozaTrackDriver.class);
		// The next frame for the track driver is corrupted, so the exchange for the service-mode
		// request fails its CRC check.
		standIn.corruptNextFrame(MjcpStandIn.TRACK_DRIVER);
		trackDriver.enterServiceMode();
		// A fixed sleep rather than await, because the test checks that something does not happen:
		// after 200 ms the driver must still not report SERVICE.
		Thread.sleep(200);
		assertNotEquals(TrackDriverDccState.SERVICE, trackDriver.getTrackDriverDccState());
		// The gateway must find the stream again and report ready before another command is sent.
		await(fixture.gateway::isReady);
		// A fresh service-mode request must then succeed, showing that the link works after the
		// error.
		enter(TrackDriverDccState.SERVICE);
	}
}
