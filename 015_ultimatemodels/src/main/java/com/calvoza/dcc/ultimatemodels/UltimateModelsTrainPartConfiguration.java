/*
 * Keeps the in-memory settings for one of three numbered train parts of a DCC decoder and moves
 * them to and from that part's six configuration variables. The constructor picks, by index, the
 * address role and the variable identifiers, then registers those variables with this
 * configuration. load reads stored values into the fields, the setters change those fields, and
 * store writes them back. The address is split into a high and a low byte, and the reversed flag
 * travels as bit 0 of the options variable.
 */
package com.calvoza.dcc.ultimatemodels;

import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.configuration.TrainPartConfiguration;
import com.calvoza.dcc.core.AbstractDecoderConfiguration;
import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.AddressRole;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.core.TransientAddress;

public class UltimateModelsTrainPartConfiguration extends AbstractDecoderConfiguration implements TrainPartConfiguration {

    /**
     * Part number that chooses the role and variables in the constructor; getIndex returns it
     * unchanged.
     */
    private int index;

    /**
     * Identifiers of this part's variables, fixed in the constructor and used by both load and
     * store so the two always address the same variables.
     */
    private ConfigurationVariableIdentification addressHighIdentifier;
    private ConfigurationVariableIdentification addressLowIdentifier;
    private ConfigurationVariableIdentification vehiclePositionIdentifier;
    private ConfigurationVariableIdentification vehicleCountIdentifier;
    private ConfigurationVariableIdentification vehicleOptionsIdentifier;
    private ConfigurationVariableIdentification vehicleDelayMSIdentifier;

    /**
     * Role given to every address this part builds, in load and in setAddress alike.
     */
    private AddressRole role;
    private Address address;
    /**
     * Plain ints start at 0 and stay there until load finds a stored value or a setter changes
     * them.
     */
    private int vehiclePosition;
    private int vehicleCount;
    private boolean vehicleReversed = false;
    private int vehicleDelayMS;

    public UltimateModelsTrainPartConfiguration(int index) {
        super(DecoderConfigurationType.TRAIN_PART);
        this.index = index;

        // An index outside 1 to 3 matches no case, so role and all six identifiers stay null.
        switch (this.index) {
            case 1:
                role = AddressRole.TRAIN_1;
                this.addressHighIdentifier = UltimateModelsConfigurationVariable.TRAIN1_ADDRESS_HIGH.identifier();
                this.addressLowIdentifier = UltimateModelsConfigurationVariable.TRAIN1_ADDRESS_LOW.identifier();
                this.vehiclePositionIdentifier = UltimateModelsConfigurationVariable.TRAIN1_COACH_POSITION.identifier();
                this.vehicleCountIdentifier = UltimateModelsConfigurationVariable.TRAIN1_COACH_COUNT.identifier();
                this.vehicleOptionsIdentifier = UltimateModelsConfigurationVariable.TRAIN1_COACH_OPTIONS.identifier();
                this.vehicleDelayMSIdentifier = UltimateModelsConfigurationVariable.TRAIN1_COACH_TIME_OFFSET.identifier();
                break;

            case 2:
                role = AddressRole.TRAIN_2;
                this.addressHighIdentifier = UltimateModelsConfigurationVariable.TRAIN2_ADDRESS_HIGH.identifier();
                this.addressLowIdentifier = UltimateModelsConfigurationVariable.TRAIN2_ADDRESS_LOW.identifier();
                this.vehiclePositionIdentifier = UltimateModelsConfigurationVariable.TRAIN2_COACH_POSITION.identifier();
                this.vehicleCountIdentifier = UltimateModelsConfigurationVariable.TRAIN2_COACH_COUNT.identifier();
                this.vehicleOptionsIdentifier = UltimateModelsConfigurationVariable.TRAIN2_COACH_OPTIONS.identifier();
                this.vehicleDelayMSIdentifier = UltimateModelsConfigurationVariable.TRAIN2_COACH_TIME_OFFSET.identifier();
                break;
            case 3:
                role = AddressRole.TRAIN_3;
                this.addressHighIdentifier = UltimateModelsConfigurationVariable.TRAIN3_ADDRESS_HIGH.identifier();
                this.addressLowIdentifier = UltimateModelsConfigurationVariable.TRAIN3_ADDRESS_LOW.identifier();
                this.vehiclePositionIdentifier = UltimateModelsConfigurationVariable.TRAIN3_COACH_POSITION.identifier();
                this.vehicleCountIdentifier = UltimateModelsConfigurationVariable.TRAIN3_COACH_COUNT.identifier();
                this.vehicleOptionsIdentifier = UltimateModelsConfigurationVariable.TRAIN3_COACH_OPTIONS.identifier();
                this.vehicleDelayMSIdentifier = UltimateModelsConfigurationVariable.TRAIN3_COACH_TIME_OFFSET.identifier();
                break;
        }

        // Registers this part's six variables so they belong to this configuration; bit 0 of the
        // options variable holds the vehicle reversed flag.
        this.addVariable(this.addressHighIdentifier);
        this.addVariable(this.addressLowIdentifier);
        this.addVariable(this.vehiclePositionIdentifier);
        this.addVariable(this.vehicleCountIdentifier);
        this.addVariable(this.vehicleOptionsIdentifier);
        this.addVariable(this.vehicleDelayMSIdentifier);
    }

    @Override
    public void reset(DecoderConfigurationStorage storage) {

    }

    @Override
    public void load(DecoderConfigurationStorage storage) {
        // The two bytes are passed to dualByteAddress even when either lookup returns null; the
        // other variables below are null-checked instead.
        Integer addressHigh = storage.getVariableValue(addressHighIdentifier);
        Integer addressLow = storage.getVariableValue(addressLowIdentifier);
        this.address = TransientAddress.dualByteAddress(this.role, addressHigh, addressLow);
        Integer iVehiclePosition = storage.getVariableValue(vehiclePositionIdentifier);
        // A missing stored value leaves the field as it was, so a second load keeps earlier values
        // for any variable that is absent.
        if (iVehiclePosition != null) {
            this.vehiclePosition = iVehiclePosition;
        }

        Integer iVehicleCount = storage.getVariableValue(vehicleCountIdentifier);
        if (iVehicleCount != null) {
            this.vehicleCount = iVehicleCount;
        }

        Integer iVehicleDelayMS = storage.getVariableValue(vehicleDelayMSIdentifier);
        if (iVehicleDelayMS != null) {
            this.vehicleDelayMS = iVehicleDelayMS;
        }

        Integer iVehicleOptions = storage.getVariableValue(vehicleOptionsIdentifier);
        if (iVehicleOptions != null) {
            // Only bit 0 counts; for example, a stored options value of 5 gives reversed true and
            // 4 gives false.
            this.vehicleReversed = (iVehicleOptions & 0x01) != 0;
        }
    }

    @Override
    public void store(DecoderConfigurationStorage storage) {
        // Address must be set by load or setAddress first; otherwise the getters are called on
        // null. The two bytes hold the plain value, as load reads them.
        storage.updateVariableValue(this.addressHighIdentifier, this.address.getAddressValue() >> 8);
        storage.updateVariableValue(this.addressLowIdentifier, this.address.getAddressValue() & 0xFF);
        // Position, count and delay are written as they are, with no range check here.
        storage.updateVariableValue(this.vehiclePositionIdentifier, this.vehiclePosition);
        storage.updateVariableValue(this.vehicleCountIdentifier, this.vehicleCount);
        storage.updateVariableValue(this.vehicleDelayMSIdentifier, this.vehicleDelayMS);
        // Only the reversed bit is masked, so the other option bits keep their stored value.
        storage.updateVariableBits(this.vehicleOptionsIdentifier, 0x01, this.vehicleReversed ? 0x01 : 0);
    }


    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public AddressRole getAddressRole() {
        // Fixed by the constructor; no setter changes it.
        return role;
    }

    @Override
    public Address getAddress() {
        // Null until load or setAddress has run.
        return this.address;
    }

    @Override
    public void setAddress(Address value) {
        // Rebuilds the address from the value's long-address bytes with this part's own role, so
        // the role of the passed address is not kept; value must not be null.
        this.address = TransientAddress.dualByteAddress(role, value.getLongAddressHighByte(), value.getLongAddressLowByte());
    }

    @Override
    public int getVehiclePosition() {
        return this.vehiclePosition;
    }

    @Override
    public void setVehiclePosition(int value) {
        // Stored without checks; store writes it as given, so any range the decoder needs is up to
        // the caller.
        this.vehiclePosition = value;
    }

    @Override
    public int getVehicleCount() {
        return this.vehicleCount;
    }

    @Override
    public void setVehicleCount(int value) {
        this.vehicleCount = value;
    }

    @Override
    public boolean isVehicleReversed() {
        return this.vehicleReversed;
    }

    @Override
    public void setVehicleReversed(boolean value) {
        // Changes only the field; the options variable is updated at the next store.
        this.vehicleReversed = value;
    }

    @Override
    public int getVehicleAnimationDelayMS() {
        return this.vehicleDelayMS;
    }

    @Override
    public void setVehicleAnimationDelayMS(int value) {
        // Kept in the field until store writes it to the time offset variable.
        this.vehicleDelayMS = value;
    }

}
