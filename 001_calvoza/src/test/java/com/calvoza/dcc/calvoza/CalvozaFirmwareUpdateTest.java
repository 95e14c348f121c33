/*
 * Exercises the firmware update adapters end to end. It publishes descriptions and images on an
 * HTTP update server, drives each adapter through its states by polling getState, and then
 * compares what the MJCP node recorded with what was sent. One server and one gateway fixture are
 * shared by all tests, so each test works on a different device type or publishes under its own
 * product name. The rejection test bypasses the adapter and calls the update target's begin, next
 * and end frames directly.
 */
package com.calvoza.dcc.calvoza;

import static com.calvoza.dcc.calvoza.MjcpGatewayFixture.await;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvoza.dcc.core.FirmwareUpdateAdapter;
import com.calvoza.dcc.core.FirmwareUpdateAdapterState;

import java.util.Random;
import java.util.zip.CRC32;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.mjcp.MjcpStandIn;
import standin.update.UpdateServer;

/**
 * Firmware update of the gateway and a device, from the update server stand-in and by manual
 * upload, against the MJCP stand-in on /dev/ttyUSB30.
 */
class CalvozaFirmwareUpdateTest {

	private static UpdateServer updateServer;
	private static MjcpGatewayFixture fixture;

	@BeforeAll
	static void bind() throws Exception {
		// Created with port 0, and the fixture is handed whatever port the server then reports.
		updateServer = new UpdateServer(0);
		fixture = new MjcpGatewayFixture(30, "http://127.0.0.1:" + updateServer.getPort());
	}

	@AfterAll
	static void release() {
		fixture.close();
		updateServer.stop();
	}

	/**
	 * Seeding Random with the size makes every image of a given size the same on each run, while
	 * different sizes give different bytes.
	 */
	private static byte[] image(int size) {
		byte[] image = new byte[size];
		new Random(size).nextBytes(image);
		return image;
	}

	private static void awaitState(FirmwareUpdateAdapter adapter, FirmwareUpdateAdapterState state) throws InterruptedException {
		await(() -> adapter.getState() == state);
	}

	/** Check (same version, then a newer one), fetch and flash, for the gateway and a device. */
	@Test
	void checkFetchAndFlash() throws Exception {
		check(fixture.gateway.getFirmwareUpdateAdapter(), "GW", fixture.standIn.getGateway());
		check(fixture.device(CalvozaLedController.class).getFirmwareUpdateAdapter(), "LC",
				fixture.standIn.getDeviceOfType(MjcpStandIn.LED_CONTROLLER));
	}

	private static void check(FirmwareUpdateAdapter adapter, String product, MjcpStandIn.Node node) throws Exception {
		// The first check expects NO_UPDATE_AVAILABLE, so it relies on the node having reported a
		// version of at least 1.0.0 before the check runs.
		updateServer.publish(product, "1.0.0", "current", image(100));
		// the update URL comes from the device after its start
		await(adapter::checkForUpdate);
		awaitState(adapter, FirmwareUpdateAdapterState.NO_UPDATE_AVAILABLE);

		byte[] image = image(1000);
		updateServer.publish(product, "1.1.0", "newer", image);
		assertTrue(adapter.checkForUpdate());
		awaitState(adapter, FirmwareUpdateAdapterState.UPDATE_AVAILABLE);
		// The minor part of 1.1.0; comparing it with 1.0.0 is what made the check find a newer
		// version.
		assertEquals(1, adapter.getUpdateVersion().getVersionMinor());
		assertEquals("newer", adapter.getUpdateReleaseNote());

		assertTrue(adapter.fetchVersion());
		awaitState(adapter, FirmwareUpdateAdapterState.UPDATE_PENDING);
		assertTrue(adapter.flashVersion());
		awaitState(adapter, FirmwareUpdateAdapterState.REBOOT_PENDING);
		// Flash progress ends at exactly 100 once the last chunk is acknowledged.
		assertEquals(100, adapter.getOperationProgress());
		assertArrayEquals(image, node.getImage());
		// The node keeps the version announced in the begin frame, here the 1.1.0 that the check
		// found.
		assertArrayEquals(new int[]{1, 1, 0}, node.getVersion());
	}

	/** A device flashed to a build above 127 reports it once restarted, and a new check finds nothing newer. */
	@Test
	void flashedBuildAbove127() throws Exception {
		CalvozaMotorController motor = fixture.device(CalvozaMotorController.class);
		FirmwareUpdateAdapter adapter = motor.getFirmwareUpdateAdapter();
		// Build 200 is above 127, as the test's name requires.
		updateServer.publish("MC", "1.0.200", "build 200", image(300));
		await(adapter::checkForUpdate);
		awaitState(adapter, FirmwareUpdateAdapterState.UPDATE_AVAILABLE);
		assertTrue(adapter.fetchVersion());
		awaitState(adapter, FirmwareUpdateAdapterState.UPDATE_PENDING);
		assertTrue(adapter.flashVersion());
		awaitState(adapter, FirmwareUpdateAdapterState.REBOOT_PENDING);
		// the restart the flash asks for reads the version again
		motor.stop();
		motor.start();
		// Waits for the restarted device to report build 200; the next check then compares 1.0.200
		// with itself and finds it not newer.
		await(() -> motor.getFirmwareInformation().getVersionBuild() == 200);
		await(adapter::checkForUpdate);
		awaitState(adapter, FirmwareUpdateAdapterState.NO_UPDATE_AVAILABLE);
	}

	/** A manual upload to a device. */
	@Test
	void manualUpload() throws Exception {
		FirmwareUpdateAdapter adapter = fixture.device(CalvozaTrackDriver.class).getFirmwareUpdateAdapter();
		byte[] image = image(600);
		await(adapter::isDeviceReady);
		// A manual upload needs no check or fetch, so the adapter's earlier state does not matter,
		// only a ready device.
		assertTrue(adapter.manualUpload(image));
		awaitState(adapter, FirmwareUpdateAdapterState.REBOOT_PENDING);
		assertArrayEquals(image, fixture.standIn.getDeviceOfType(MjcpStandIn.TRACK_DRIVER).getImage());
	}

	/** An image whose size and CRC-32 the gateway or a device rejects at its end is not flashed. */
	@Test
	void imageRejected() throws Exception {
		rejected(fixture.gateway, fixture.standIn.getGateway());
		rejected(fixture.device(CalvozaTrackSensor.class), fixture.standIn.getDeviceOfType(MjcpStandIn.TRACK_SENSOR));
	}

	/**
	 * Talks to the update target directly, so no adapter state or thread is involved.
	 */
	private static void rejected(CalvozaUpdateTarget target, MjcpStandIn.Node node) {
		byte[] image = image(200);
		CRC32 crc = new CRC32();
		crc.update(image);
		assertTrue(target.doFirmwareUpdateBegin(2, 0, 0));
		assertTrue(target.doFirmwareUpdateNext(image));
		// Adding 1 always changes the CRC, wrapping from Integer.MAX_VALUE to Integer.MIN_VALUE,
		// so the end frame carries a mismatched CRC.
		assertFalse(target.doFirmwareUpdateEnd(image.length, (int) crc.getValue() + 1));
		assertFalse(node.isImageAccepted());
	}
}
