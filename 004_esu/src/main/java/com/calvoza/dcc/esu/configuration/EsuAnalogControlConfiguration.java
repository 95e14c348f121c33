/*
 * Exposes which analog modes an ESU decoder runs in, mirrored by bits of CV 50: bit value 1 for
 * AC, 2 for DC and 4 for DC QSI. load rebuilds the enabled set from the stored CV, callers change
 * it with setEnabledOptions, and store writes the whole CV back from the set.
 */
package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.AnalogControlConfiguration;
import com.calvoza.dcc.configuration.AnalogControlOption;
import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.core.AbstractDecoderConfiguration;
import com.calvoza.dcc.esu.EsuCV;

import java.util.EnumSet;

public class EsuAnalogControlConfiguration extends AbstractDecoderConfiguration implements AnalogControlConfiguration {

	/**
	 * The supported options.
	 */
	private EnumSet<AnalogControlOption> supportedTypes = EnumSet.noneOf(AnalogControlOption.class);

	/**
	 * The enabled options.
	 */
	private EnumSet<AnalogControlOption> enabledTypes = EnumSet.noneOf(AnalogControlOption.class);

	public EsuAnalogControlConfiguration() {
		super(DecoderConfigurationType.ANALOG_CONTROL);
		supportedTypes.add(AnalogControlOption.ANALOG_DC);
		supportedTypes.add(AnalogControlOption.ANALOG_AC);
		supportedTypes.add(AnalogControlOption.ANALOG_DC_QSI);
		addVariable(EsuCV.ENABLED_ANALOG_MODES.identifier());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void reset(DecoderConfigurationStorage storage) {
		// Clears only the in-memory set; the stored CV is left untouched.
		enabledTypes = EnumSet.noneOf(AnalogControlOption.class);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void load(DecoderConfigurationStorage storage) {
		Integer cv50 = storage.getVariableValue(EsuCV.ENABLED_ANALOG_MODES.identifier());
		enabledTypes = EnumSet.noneOf(AnalogControlOption.class);
		// When the CV has not been read, the set stays empty.
		if (cv50 != null) {
			if ((cv50 & 1) == 1) {
				enabledTypes.add(AnalogControlOption.ANALOG_AC);
			}
			if ((cv50 & 2) == 2) {
				enabledTypes.add(AnalogControlOption.ANALOG_DC);
			}
			if ((cv50 & 4) == 4) {
				enabledTypes.add(AnalogControlOption.ANALOG_DC_QSI);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void store(DecoderConfigurationStorage storage) {
		// The value is rebuilt from scratch, so other bits of CV 50 are written as 0. For example,
		// AC and DC enabled gives 1 | 2 = 3.
		int cv50 = 0;
		if (enabledTypes.contains(AnalogControlOption.ANALOG_AC)) {
			cv50 |= 1;
		}
		if (enabledTypes.contains(AnalogControlOption.ANALOG_DC)) {
			cv50 |= 2;
		}
		if (enabledTypes.contains(AnalogControlOption.ANALOG_DC_QSI)) {
			cv50 |= 4;
		}
		storage.updateVariableValue(EsuCV.ENABLED_ANALOG_MODES.identifier(), cv50);
	}

	/**
	 * {@inheritDoc}
	 */
	public EnumSet<AnalogControlOption> getSupportedOptions() {
		// Returns the live set, not a copy.
		return supportedTypes;
	}

	/**
	 * {@inheritDoc}
	 */
	public EnumSet<AnalogControlOption> getEnabledOptions() {
		return enabledTypes;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setEnabledOptions(EnumSet<AnalogControlOption> values) {
		// Only supported options are considered. An option in values outside supportedTypes is
		// ignored, and each supported one is added or removed to match values.
		for (AnalogControlOption item : supportedTypes) {
			if (values.contains(item)) {
				if (!enabledTypes.contains(item)) {
					enabledTypes.add(item);
				}
			} else {
				if (enabledTypes.contains(item)) {
					enabledTypes.remove(item);
				}
			}
		}
	}
}
