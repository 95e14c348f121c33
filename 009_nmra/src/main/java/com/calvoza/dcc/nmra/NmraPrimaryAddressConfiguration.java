/*
 * Maps a decoder's primary address and its related option bits onto the primary address, extended
 * address MSB/LSB and configuration flags variables. load reads those variables into an Address
 * plus the bidirectional and alternate power flags, setters change that in-memory state, and store
 * writes it back. store and getWriteSequence both dereference address, so load must have produced
 * an address, or setAddress must have been called, before either runs. The bidirectional and
 * alternate power flags are read, written and changed only when the matching capability was
 * enabled in the constructor.
 */
package com.calvoza.dcc.nmra;

import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.configuration.PrimaryCommunicationConfiguration;
import com.calvoza.dcc.core.AbstractDecoderConfiguration;
import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.AddressRole;
import com.calvoza.dcc.core.AddressType;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.core.DecoderOptionFlag;
import com.calvoza.dcc.core.TransientAddress;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import static com.calvoza.dcc.core.StandardConfigurationVariable.CONFIGURATION_FLAGS;
import static com.calvoza.dcc.core.StandardConfigurationVariable.EXTENDED_ADDRESS_LSB;
import static com.calvoza.dcc.core.StandardConfigurationVariable.EXTENDED_ADDRESS_MSB;
import static com.calvoza.dcc.core.StandardConfigurationVariable.PRIMARY_ADDRESS;

public class NmraPrimaryAddressConfiguration extends AbstractDecoderConfiguration
        implements PrimaryCommunicationConfiguration {

    /**
     * Null after a load that found the flags, or the address variables that the flags require,
     * missing.
     */
    private Address address;
    private boolean pagingRegisterCacheSupported = false;

    /**
     * Each supported flag is fixed at construction; the enabled flag beside it can change only
     * while that capability is supported.
     */
    private boolean bidirectionalSupported = false;
    private boolean bidirectionalEnabled = false;

    private boolean alternatePowerSupported = false;
    private boolean alternatePowerEnabled = false;

    public NmraPrimaryAddressConfiguration(boolean pagingRegisterCacheSupported,
                                           boolean bidirectionalSupported, boolean alternatePowerSupported) {
        super(DecoderConfigurationType.PRIMARY_COMMUNICATION);

        this.pagingRegisterCacheSupported = pagingRegisterCacheSupported;
        this.bidirectionalSupported = bidirectionalSupported;
        this.alternatePowerSupported = alternatePowerSupported;

        addVariable(PRIMARY_ADDRESS.identifier());
        addVariable(EXTENDED_ADDRESS_LSB.identifier());
        addVariable(EXTENDED_ADDRESS_MSB.identifier());
        addVariable(CONFIGURATION_FLAGS.identifier());
    }

    @Override
    public void reset(DecoderConfigurationStorage storage) {
    }

    /**
     * Lists only variables not yet programmed, in a fixed order: configuration flags first, then
     * MSB before LSB for a long address, or the primary address for a short one. Only the
     * variables for the current address form are considered, so a long address never lists
     * PRIMARY_ADDRESS.
     */
    @Override
    public List<ConfigurationVariableIdentification> getWriteSequence(DecoderConfigurationStorage storage) {
        List<ConfigurationVariableIdentification> results = new ArrayList<>();

        if (!storage.isProgrammed(CONFIGURATION_FLAGS.identifier())) {
            results.add(CONFIGURATION_FLAGS.identifier());
        }

        if (address.isAddressLong()) {
            if (!storage.isProgrammed(EXTENDED_ADDRESS_MSB.identifier())) {
                results.add(EXTENDED_ADDRESS_MSB.identifier());
            }

            if (!storage.isProgrammed(EXTENDED_ADDRESS_LSB.identifier())) {
                results.add(EXTENDED_ADDRESS_LSB.identifier());
            }
        } else {
            if (!storage.isProgrammed(PRIMARY_ADDRESS.identifier())) {
                results.add(PRIMARY_ADDRESS.identifier());
            }
        }

        return results;
    }

    @Override
    public void load(DecoderConfigurationStorage storage) {
        Integer primaryAddressValue = storage.getVariableValue(PRIMARY_ADDRESS.identifier());
        Integer extendedMsb = storage.getVariableValue(EXTENDED_ADDRESS_MSB.identifier());
        Integer extendedLsb = storage.getVariableValue(EXTENDED_ADDRESS_LSB.identifier());
        Integer configFlags = storage.getVariableValue(CONFIGURATION_FLAGS.identifier());

        // Without the configuration flags there is no way to tell a short address from a long one,
        // so the address is cleared.
        if (configFlags == null) {
            address = null;
            return;
        }

        EnumSet<DecoderOptionFlag> options = DecoderOptionFlag.fromOptions(configFlags);

        // The flags decide which variables are required: a long address needs both extended bytes,
        // and a short one needs only the primary address. The other, unused values may still be
        // null when passed on below.
        if (options.contains(DecoderOptionFlag.LONG_ADDRESS)) {
            if ((extendedMsb == null) || (extendedLsb == null)) {
                address = null;
                return;
            }
        } else {
            if (primaryAddressValue == null) {
                address = null;
                return;
            }
        }

        address = TransientAddress.primaryAddress(primaryAddressValue, extendedMsb, extendedLsb, options);

        // On the early returns above, these enabled flags keep their previous values; when the
        // capability is unsupported, they keep whatever value they had before.
        if (bidirectionalSupported) {
            bidirectionalEnabled = options.contains(DecoderOptionFlag.RAILCOM_ENABLED);
        }

        if (alternatePowerSupported) {
            alternatePowerEnabled = options.contains(DecoderOptionFlag.ALTERNATE_POWER_SOURCE);
        }
    }

    @Override
    public void store(DecoderConfigurationStorage storage) {
        // Only the form that is in use is written, and any pending update to the other form's
        // variables is cancelled, so a stale primary or extended value is not written next to the
        // new one.
        if (address.isAddressLong()) {
            storage.updateVariableValue(EXTENDED_ADDRESS_MSB.identifier(), address.getLongAddressHighByte());
            storage.updateVariableValue(EXTENDED_ADDRESS_LSB.identifier(), address.getLongAddressLowByte());

            storage.cancelVariableUpdate(PRIMARY_ADDRESS.identifier());
        } else {
            storage.updateVariableValue(PRIMARY_ADDRESS.identifier(), address.getAddressValue());

            storage.cancelVariableUpdate(EXTENDED_ADDRESS_MSB.identifier());
            storage.cancelVariableUpdate(EXTENDED_ADDRESS_LSB.identifier());
        }

        // Each flag's value serves as the mask, with either the same value or 0 as the new bits,
        // so only that flag is set or cleared. The other bits in the configuration flags are left
        // as they were.
        storage.updateVariableBits(CONFIGURATION_FLAGS.identifier(), DecoderOptionFlag.LONG_ADDRESS.getValue(),
                address.isAddressLong() ? DecoderOptionFlag.LONG_ADDRESS.getValue() : 0);

        // When a capability is unsupported, its bit is left untouched rather than forced to 0.
        if (bidirectionalSupported) {
            storage.updateVariableBits(CONFIGURATION_FLAGS.identifier(), DecoderOptionFlag.RAILCOM_ENABLED.getValue(),
                    bidirectionalEnabled ? DecoderOptionFlag.RAILCOM_ENABLED.getValue() : 0);
        }

        if (alternatePowerSupported) {
            storage.updateVariableBits(CONFIGURATION_FLAGS.identifier(), DecoderOptionFlag.ALTERNATE_POWER_SOURCE.getValue(),
                    alternatePowerEnabled ? DecoderOptionFlag.ALTERNATE_POWER_SOURCE.getValue() : 0);
        }
    }

    @Override
    public Address getAddress() {
        return address;
    }

    /**
     * Keeps the existing address type and defaults to MULTIFUNCTION when no address exists yet.
     * The new address always has the PRIMARY role.
     */
    @Override
    public void setAddress(int value) {
        AddressType type = AddressType.MULTIFUNCTION;

        if (address != null) {
            type = address.getAddressType();
        }

        address = new TransientAddress(type, value, AddressRole.PRIMARY);
    }

    @Override
    public boolean isPagingRegisterCacheSupported() {
        return pagingRegisterCacheSupported;
    }

    @Override
    public boolean isBidirectionalSupported() {
        return bidirectionalSupported;
    }

    @Override
    public boolean isBidirectionalEnabled() {
        return bidirectionalEnabled;
    }

    /**
     * Requests are ignored while the capability is unsupported, so the flag stays false unless it
     * was set earlier.
     */
    @Override
    public void setBidirectionalEnabled(boolean value) {
        if (!bidirectionalSupported) {
            return;
        }

        if (value != bidirectionalEnabled) {
            bidirectionalEnabled = value;
        }
    }

    @Override
    public boolean isAlternatePowerSupported() {
        return alternatePowerSupported;
    }

    @Override
    public boolean isAlternatePowerEnabled() {
        return alternatePowerEnabled;
    }

    /**
     * As with the bidirectional flag, the request is dropped when alternate power is unsupported.
     */
    @Override
    public void setAlternatePowerEnabled(boolean value) {
        if (!alternatePowerSupported) {
            return;
        }

        if (value != alternatePowerEnabled) {
            alternatePowerEnabled = value;
        }
    }
}
