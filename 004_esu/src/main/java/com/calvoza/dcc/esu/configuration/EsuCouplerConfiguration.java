package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.Coupler;
import com.calvoza.dcc.configuration.CouplerConfiguration;
import com.calvoza.dcc.configuration.DecoderConfiguration;
import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a full set of {@link EsuCoupler} into a configuration object.
 */
public class EsuCouplerConfiguration implements DecoderConfiguration, CouplerConfiguration {

	/**
	 * The output configuration.
	 */
	private EsuOutputDevicesConfiguration deviceConfiguration;

	/**
	 * Initializes the configuration.
	 * 
	 * @param deviceConfiguration The device configuration from which coupler
	 *                            instances are collected.
	 */
	public EsuCouplerConfiguration(EsuOutputDevicesConfiguration deviceConfiguration) {
		this.deviceConfiguration = deviceConfiguration;
	}

	/**
	 * {@inheritDoc}
	 */
	public List<ConfigurationVariableIdentification> getFullSequence(DecoderConfigurationStorage storage) {
		// Full, read and write sequences all return the device configuration's whole variable
		// list, whatever the storage state.
		return getVariables();
	}

	/**
	 * {@inheritDoc}
	 */
	public List<ConfigurationVariableIdentification> getReadSequence(DecoderConfigurationStorage storage) {
		return getVariables();
	}

	/**
	 * {@inheritDoc}
	 */
	public List<ConfigurationVariableIdentification> getWriteSequence(DecoderConfigurationStorage storage) {
		return getVariables();
	}

	/**
	 * {@inheritDoc}
	 */
	public DecoderConfigurationType getType() {
		return DecoderConfigurationType.COUPLER;
	}

	/**
	 * {@inheritDoc}
	 */
	public List<ConfigurationVariableIdentification> getVariables() {
		// Delegates on each call, so the list follows the device configuration's current state.
		return deviceConfiguration.getVariables();
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isDirty(DecoderConfigurationStorage storage) {
		// An empty coupler list reports not dirty, while the valid and programmed checks below
		// report true.
		boolean dirty = false;
		for (EsuCoupler coupler : deviceConfiguration.getCouplers()) {
			dirty |= coupler.isDirty(storage);
		}
		return dirty;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isValid(DecoderConfigurationStorage storage) {
		boolean valid = true;
		for (EsuCoupler coupler : deviceConfiguration.getCouplers()) {
			valid &= coupler.isValid(storage);
		}
		return valid;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isProgrammed(DecoderConfigurationStorage storage) {
		boolean programmed = true;
		for (EsuCoupler coupler : deviceConfiguration.getCouplers()) {
			programmed &= coupler.isProgrammed(storage);
		}
		return programmed;
	}

	/**
	 * Reset the storage.
	 *
	 * @param storage The storage in which variable are stored.
	 *
	 * @see DecoderConfiguration#reset(DecoderConfigurationStorage)
	 */
	public void reset(DecoderConfigurationStorage storage) {
		// reset, load and store only forward to each coupler; the shared device configuration
		// itself is loaded and stored through the light and fan views.
		for (EsuCoupler coupler : deviceConfiguration.getCouplers()) {
			coupler.reset(storage);
		}
	}

	/**
	 * Loads the configuration from the storage.
	 *
	 * @param storage The storage in which variable are stored.
	 *
	 * @see DecoderConfiguration#load(DecoderConfigurationStorage)
	 */
	public void load(DecoderConfigurationStorage storage) {
		for (EsuCoupler coupler : deviceConfiguration.getCouplers()) {
			coupler.load(storage);
		}
	}

	/**
	 * Stores the configuration to the storage.
	 *
	 * @param storage The storage in which variable are stored.
	 *
	 * @see DecoderConfiguration#store(DecoderConfigurationStorage)
	 */
	public void store(DecoderConfigurationStorage storage) {
		for (EsuCoupler coupler : deviceConfiguration.getCouplers()) {
			coupler.store(storage);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Coupler> getCouplers() {
		// Copied into a new list to widen EsuCoupler to Coupler. Changes to the result do not
		// affect the device configuration.
		List<Coupler> results = new ArrayList<>();
		results.addAll(deviceConfiguration.getCouplers());
		return results;
	}
}
