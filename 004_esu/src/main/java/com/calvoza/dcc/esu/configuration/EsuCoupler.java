package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.Coupler;
import com.calvoza.dcc.configuration.CouplerSettingType;
import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.trainopedia.common.types.SignalIdentifier;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * A general output coupler.
 */
public class EsuCoupler implements Coupler {

	/**
	 * The coupler supported settings.
	 */
	private EnumSet<CouplerSettingType> supportedSettingTypes;

	/**
	 * The coupler index.
	 */
	private int index;

	/**
	 * The signal associated to the coupler.
	 */
	private SignalIdentifier signal;

	/**
	 * The coupler settings.
	 */
	private Map<CouplerSettingType, Integer> settings = new HashMap<>();

	/**
	 * The variable identifiers associated to the coupler.
	 */
	private Map<EsuLightCv, ConfigurationVariableIdentification> variables;

	/**
	 * Initializes the coupler.
	 *
	 * @param supportedSettingTypes The coupler supported settings.
	 * @param index                 The coupler index.
	 * @param variables             The variable identifiers associated to the
	 *                              coupler.
	 * @param signalIdentifier      The signal associated to the coupler.
	 */
	public EsuCoupler(EnumSet<CouplerSettingType> supportedSettingTypes, int index, Map<EsuLightCv, ConfigurationVariableIdentification> variables, SignalIdentifier signalIdentifier) {
		// The set and the map are kept as given, not copied, so later changes by the caller show
		// through.
		this.supportedSettingTypes = supportedSettingTypes;
		this.index = index;
		this.signal = signalIdentifier;
		this.variables = variables;
	}

	/**
	 * {@inheritDoc}
	 */
	public EnumSet<CouplerSettingType> getSupportedSettingTypes() {
		return supportedSettingTypes;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * {@inheritDoc}
	 */
	public SignalIdentifier getSignal() {
		return signal;
	}

	/**
	 * {@inheritDoc}
	 */
	public Map<CouplerSettingType, Integer> getSettings() {
		// Returns the live map. It starts empty; load fills it from the CVs and store writes it
		// back.
		return settings;
	}

	/**
	 * Indicates if any of the configuration variables associated with this output
	 * has been modified.
	 *
	 * @param storage The storage from which settings are being retrieved.
	 *
	 * @return <code>true</code> if any of the configuration variables associated
	 *         with this output has been modified, <code>false</code> otherwise.
	 */
	protected boolean isDirty(DecoderConfigurationStorage storage) {
		boolean dirty = false;
		// Uses |= rather than a short-circuit, so every variable is queried. An empty variables
		// map gives false.
		for (ConfigurationVariableIdentification identier : variables.values()) {
			dirty |= storage.isDirty(identier);
		}
		return dirty;
	}

	/**
	 * Indicates is all the configuration variables associated with this output are
	 * valid.
	 *
	 * @param storage The storage from which settings are being retrieved.
	 *
	 * @return <code>true</code> if all the configuration variables associated with
	 *         this output are valid, <code>false</code> otherwise.
	 */
	protected boolean isValid(DecoderConfigurationStorage storage) {
		// Every variable must be valid; an empty variables map counts as valid.
		boolean valid = true;
		for (ConfigurationVariableIdentification identier : variables.values()) {
			valid &= storage.isValid(identier);
		}
		return valid;
	}

	/**
	 * Indicates is all the configuration variables associated with this output are
	 * programmed.
	 *
	 * @param storage The storage from which settings are being retrieved.
	 *
	 * @return <code>true</code> if all the configuration variables associated with
	 *         this output are programmed, <code>false</code> otherwise.
	 */
	protected boolean isProgrammed(DecoderConfigurationStorage storage) {
		// Every variable must be programmed; an empty variables map counts as programmed.
		boolean programmed = true;
		for (ConfigurationVariableIdentification identier : variables.values()) {
			programmed &= storage.isProgrammed(identier);
		}
		return programmed;
	}

	/**
	 * Resets the coupler.
	 *
	 * @param storage The storage in which settings are being reset.
	 */
	protected void reset(DecoderConfigurationStorage storage) {
		settings.clear();
	}

	/**
	 * Loads the coupler configuration.
	 *
	 * @param storage The storage from which settings are being retrieved.
	 */
	protected void load(DecoderConfigurationStorage storage) {
		EsuOutputDevicesConfiguration.loadSettings(supportedSettingTypes, settings, variables, storage);
	}

	/**
	 * Stores the coupler configuration.
	 *
	 * @param storage The storage in which settings are being stored.
	 */
	protected void store(DecoderConfigurationStorage storage) {
		EsuOutputDevicesConfiguration.storeSettings(settings, variables, storage);
	}
}
