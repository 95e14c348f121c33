/*
 * Describes the DR5000 power supply with fixed, read-only settings. Voltage, current and
 * sensitivity each offer a single DEFAULT level (16.0, 3.0 and 0.5), and that level is also
 * reported as the present one. All three writable flags are false, setSettings ignores its
 * arguments and the voltage and current sensors are null, so this class neither reads from nor
 * writes to the station.
 */
package com.calvoza.dcc.digikeijs;

import com.calvoza.dcc.core.ElectricDriverLevel;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.core.PowerSupplySensor;
import com.calvoza.dcc.xpressnet.AbstractXpressNetPowerSupply;
import com.calvoza.dcc.xpressnet.XpressNetEmbeddedBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DR5000PowerSupply extends AbstractXpressNetPowerSupply {
	/**
	 * Built once in the static initializer, so every instance returns the same list and level
	 * objects, and the getters hand out the lists themselves.
	 */
	private static List<ElectricDriverLevel> voltageLevels = new ArrayList<>();
	private static ElectricDriverLevel defaultVoltageLevel;
	private static List<ElectricDriverLevel> currentLevels = new ArrayList<>();
	private static ElectricDriverLevel defaultCurrentLevel;
	private static List<ElectricDriverLevel> sensitivityLevels = new ArrayList<>();
	private static ElectricDriverLevel defaultSensitivityLevel;
	
	static {
		defaultVoltageLevel = new ElectricDriverLevel("DEFAULT", BigDecimal.valueOf(16.0));
		voltageLevels.add(defaultVoltageLevel);
		
		defaultCurrentLevel = new ElectricDriverLevel("DEFAULT", BigDecimal.valueOf(3.0));
		currentLevels.add(defaultCurrentLevel);

		defaultSensitivityLevel = new ElectricDriverLevel("DEFAULT", BigDecimal.valueOf(0.5));
		sensitivityLevels.add(defaultSensitivityLevel);
	}
	
	protected DR5000PowerSupply(XpressNetEmbeddedBus bus, HardwareInformation hardwareInformation) {
		super(bus, hardwareInformation);
	}

	public boolean isVoltageWritable() {
		return false;
	}

	public List<ElectricDriverLevel> getVoltageRange() {
		return voltageLevels;
	}

	public ElectricDriverLevel getVoltageLevel() {
		return defaultVoltageLevel;
	}

	public PowerSupplySensor getVoltageSensor() {
		return null;
	}

	public boolean isCurrentWritable() {
		return false;
	}

	public List<ElectricDriverLevel> getCurrentRange() {
		return currentLevels;
	}

	public ElectricDriverLevel getCurrentLevel() {
		return defaultCurrentLevel;
	}

	public PowerSupplySensor getCurrentSensor() {
		return null;
	}

	public boolean isSensitivityWritable() {
		return false;
	}

	public List<ElectricDriverLevel> getSensitivityRange() {
		return sensitivityLevels;
	}

	public ElectricDriverLevel getSensitivityLevel() {
		return defaultSensitivityLevel;
	}

	/**
	 * Accepts any values, including null, and changes nothing; the getters keep returning the
	 * defaults.
	 */
	public void setSettings(ElectricDriverLevel voltage, ElectricDriverLevel current, ElectricDriverLevel sensitivity) {
	}
	
	@Override
	protected void internalStart() {
	}

	@Override
	protected void internalStop() {
	}
}
