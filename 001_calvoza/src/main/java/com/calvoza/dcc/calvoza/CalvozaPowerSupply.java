/*
 * Drives one power supply on the bus by exchanging MJCP device and power-supply messages, and
 * keeps its capabilities, chosen settings and sensor readings. Starting the device sends an
 * identification request, then a capabilities request, then a settings request. Replies come back
 * through two transaction listeners, and unsolicited messages come through processReceivedMessage.
 * Both paths end in the same two dispatch methods. The capabilities reply fills the three range
 * lists, and the settings reply turns indexes into levels from those lists. setSettings picks
 * levels by key, and applySettings turns them back into list indexes for a set-settings request.
 */
package com.calvoza.dcc.calvoza;

import com.calvoza.dcc.configuration.ElectricalParameter;
import com.calvoza.dcc.core.AbstractPowerSupply;
import com.calvoza.dcc.core.ElectricDriverLevel;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.core.PowerSupplySensor;
import com.calvoza.dcc.core.Transaction;
import com.calvoza.dcc.core.TransactionListener;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpDeviceMessage;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMessage;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpPowerSupplyMessage;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGenericResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGetIdentification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGetIdentificationResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGetUpdateDataResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGetUpdateUrlResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceUploadFirmwareNextResponse;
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

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CalvozaPowerSupply extends AbstractPowerSupply {
    
    private static Logger LOGGER = LoggerFactory.getLogger(CalvozaPowerSupply.class);
    
    /**
     * Selected voltage level, null until a settings response or a matching setSettings call. When
     * set, it is an element taken from voltageRange.
     */
    protected ElectricDriverLevel voltageLevel;
    /**
     * Offered voltage levels, empty until a capabilities response replaces the whole list. A
     * level's position in this list is the index the device exchanges in settings messages.
     */
    protected List<ElectricDriverLevel> voltageRange = new ArrayList<ElectricDriverLevel>();
    
    protected ElectricDriverLevel currentLevel;
    protected List<ElectricDriverLevel> currentRange = new ArrayList<ElectricDriverLevel>();
    
    /**
     * Both sensors are refreshed only from power-supply state notifications, which carry min,
     * average and max for current and voltage.
     */
    protected PowerSupplySensor currentSensor = new PowerSupplySensor(this, ElectricalParameter.CURRENT);
    protected PowerSupplySensor voltageSensor = new PowerSupplySensor(this, ElectricalParameter.VOLTAGE);
    
    /**
     * Offered sensitivity levels, handled the same way as the voltage and current ranges.
     */
    protected List<ElectricDriverLevel> sensitivityRange = new ArrayList<ElectricDriverLevel>();
    protected ElectricDriverLevel sensitivityLevel;
    
    /**
     * Handles replies to device-level requests by routing them into processDeviceGenericMessage,
     * the same handler used for unsolicited device messages. Failures and timeouts are ignored.
     */
    private TransactionListener DEVICE_LISTENER = new TransactionListener() {
        
        @Override
        public void onSuccess(Transaction transaction) {
            AbstractMjcpDeviceMessage message = 
                (AbstractMjcpDeviceMessage)transaction.getResponse();
            processDeviceGenericMessage(message);
        }
        
        @Override
        public void onFailure(Transaction transaction) {
            
        }
        
        @Override
        public void onTimeout(Transaction transaction) {
            
        }
    };
    
    /**
     * Same as DEVICE_LISTENER, but for power-supply requests, whose replies go to
     * processDeviceSpecificMessage.
     */
    private TransactionListener POWER_SUPPLY_LISTENER = new TransactionListener() {
        
        @Override
        public void onSuccess(Transaction transaction) {
            AbstractMjcpPowerSupplyMessage message = 
                (AbstractMjcpPowerSupplyMessage)transaction.getResponse();
            processDeviceSpecificMessage(message);
        }
        
        @Override
        public void onFailure(Transaction transaction) {
            
        }
        
        @Override
        public void onTimeout(Transaction transaction) {
            
        }
    };
    
    public CalvozaPowerSupply(CalvozaBus bus, int address, HardwareInformation hardwareInformation) {
        super(bus, address, hardwareInformation, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isVoltageWritable() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ElectricDriverLevel> getVoltageRange() {
        return voltageRange;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ElectricDriverLevel getVoltageLevel() {
        return voltageLevel;
    }
    
    public PowerSupplySensor getVoltageSensor() {
        return voltageSensor;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isCurrentWritable() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ElectricDriverLevel> getCurrentRange() {
        return currentRange;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ElectricDriverLevel getCurrentLevel() {
        return currentLevel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PowerSupplySensor getCurrentSensor() {
        return currentSensor;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSensitivityWritable() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ElectricDriverLevel> getSensitivityRange() {
        return sensitivityRange;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ElectricDriverLevel getSensitivityLevel() {
        return sensitivityLevel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSettings(ElectricDriverLevel voltageValue, ElectricDriverLevel currentValue,
            ElectricDriverLevel sensitivityValue) {
        // Becomes true if at least one given value matches a key in its range, so a request is
        // sent only when something was actually chosen.
        boolean dirty = false;
        
        if(voltageValue != null) {
            // The loop has no break, so if two entries share a key the last one wins. The stored
            // object is the range's own entry rather than the caller's, so later key lookups
            // compare against an entry from the current list.
            for(int index = 0; index < this.voltageRange.size(); index++) {
                ElectricDriverLevel other = this.voltageRange.get(index);
                if(voltageValue.getKey().equals(other.getKey())) {
                    this.voltageLevel = other;
                    dirty = true;
                }
            }
        }
        
        if(currentValue != null) {
            for(int index = 0; index < this.currentRange.size(); index++) {
                ElectricDriverLevel other = this.currentRange.get(index);
                if(currentValue.getKey().equals(other.getKey())) {
                    this.currentLevel = other;
                    dirty = true;
                }
            }
        }
        
        // A null argument leaves that setting unchanged. For example, setSettings(v, null, null)
        // changes only the voltage, but applySettings still sends all three indexes.
        if(sensitivityValue != null) {
            for(int index = 0; index < this.sensitivityRange.size(); index++) {
                ElectricDriverLevel other = this.sensitivityRange.get(index);
                if(sensitivityValue.getKey().equals(other.getKey())) {
                    this.sensitivityLevel = other;
                    dirty = true;
                }
            }
        }

        // Values whose keys are not in the ranges are dropped without any request; for example,
        // any call made before the capabilities reply only sees empty ranges.
        if(dirty) {
            applySettings();
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void calibrate() {
        powerSupplyTransaction(new PowerSupplyCalibrate());
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void powerOn() {
        powerSupplyTransaction(new PowerSupplyOn());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void powerOff() {
        powerSupplyTransaction(new PowerSupplyOff());
    }
    
    /**
     * Wraps a device-level message in a transaction with a timeout value of 1000, so its reply
     * reaches DEVICE_LISTENER.
     */
    private void deviceTransaction(AbstractMjcpDeviceMessage message) {
        CalvozaTransaction tx = new CalvozaTransaction(DEVICE_LISTENER, message, 1000L);
        submit(tx);
    }
    
    /**
     * Same as deviceTransaction, but replies reach POWER_SUPPLY_LISTENER; calibrate, powerOn,
     * powerOff and applySettings all go through here.
     */
    private void powerSupplyTransaction(AbstractMjcpPowerSupplyMessage message) {
        CalvozaTransaction tx = new CalvozaTransaction(POWER_SUPPLY_LISTENER, message, 1000L);
        submit(tx);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void processReceivedMessage(Message source) {
        // Unsolicited messages arrive here and are split by device type. Any type other than
        // DEVICE or POWER_SUPPLY matches no case and is ignored.
        AbstractMjcpMessage mjcp = (AbstractMjcpMessage)source;
        switch(mjcp.getDeviceType()) {
        case DEVICE:
            processDeviceGenericMessage((AbstractMjcpDeviceMessage)mjcp);
            break;
        case POWER_SUPPLY:
            processDeviceSpecificMessage((AbstractMjcpPowerSupplyMessage)mjcp);
            break;
        }
    }
    
    @Override
    protected void internalStart() {
        // The order matters: the settings reply is resolved by indexing into the ranges that the
        // capabilities reply fills, so capabilities are requested before settings.
        deviceTransaction(new DeviceGetIdentification());
        powerSupplyTransaction(new PowerSupplyGetCapabilities());
        powerSupplyTransaction(new PowerSupplyGetSettings());
    }
    
    @Override
    protected void internalStop() {
        // Stopping sends a power-off request; it does not wait for its reply.
        powerOff();
    }
    
    /*
     * Generic Device specific messages behavior
     */
    
    private void processDeviceGenericMessage(AbstractMjcpDeviceMessage message) {
        // Each case casts to the concrete class for its message type, so the type code and the
        // class of the message must agree, or a ClassCastException is thrown.
        switch(message.getDeviceMessageType()) {
        case GENERIC_RESPONSE:
            processGenericResponse((DeviceGenericResponse)message);
            break;
            
        case STATE_NOTIFICATION:
            processStateNotification((DeviceStateNotification)message);
            break;
            
        case GET_IDENTIFICATION_RESPONSE:
            processGetIdentificationResponse((DeviceGetIdentificationResponse)message);
            break;
            
        case GET_UPDATE_DATA_RESPONSE:
            processGetUpdateDataResponse((DeviceGetUpdateDataResponse)message);
            break;
            
        case GET_UPDATE_URL_RESPONSE:
            processGetUpdateUrlResponse((DeviceGetUpdateUrlResponse)message);
            break;
            
        case UPLOAD_FIRMWARE_NEXT_RESPONSE:
            processUploadFirmwareNextResponse((DeviceUploadFirmwareNextResponse)message);
            break;
            
        // These are request types that this side sends, so receiving one from the device is logged
        // as an error and otherwise ignored.
        case GET_IDENTIFICATION:
        case GET_UPDATE_DATA:
        case GET_UPDATE_URL:
        case RESET:
        case UPLOAD_FIRMWARE_BEGIN:
        case UPLOAD_FIRMWARE_END:
        case UPLOAD_FIRMWARE_NEXT:
            LOGGER.error("Unexpected DEVICE MESSAGE [{}] received", message.getDeviceMessageType());
            break;
        }
    }
    
    private void processGenericResponse(DeviceGenericResponse message) {
        LOGGER.debug("Device generic response STATUS [{}] / ERROR [{}]", message.getStatusCode(), message.getErrorCode());
    }
    
    private void processStateNotification(DeviceStateNotification message) {
        LOGGER.debug("Device state notification STATE [{}]", message.getState());
    }
    
    private void processGetIdentificationResponse(DeviceGetIdentificationResponse message) {
        LOGGER.debug("Identification received");
    }
    
    private void processGetUpdateUrlResponse(DeviceGetUpdateUrlResponse message) {
        LOGGER.debug("Update URL received");
    }
    
    private void processGetUpdateDataResponse(DeviceGetUpdateDataResponse message) {
        LOGGER.debug("Update DATA received");
    }
    
    private void processUploadFirmwareNextResponse(DeviceUploadFirmwareNextResponse message) {
        LOGGER.debug("Upload firmware next done");
    }
    
    
    /*
     * Power Supply specific messages behavior
     */
    
    private void processDeviceSpecificMessage(AbstractMjcpPowerSupplyMessage message) {
        // Power-supply request types such as calibrate, on, off and the getters have no case here
        // and are ignored without logging.
        switch(message.getPowerSupplyMessageType()) {
        case GENERIC_RESPONSE:
            processGenericResponse((PowerSupplyGenericResponse)message);
            break;
            
        case STATE_NOTIFICATION:
            processStateNotification((PowerSupplyStateNotification)message);
            break;
            
        case GET_CAPABILITIES_RESPONSE:
            processGetCapabilitiesResponse((PowerSupplyGetCapabilitiesResponse)message);
            break;
            
        case GET_SETTINGS_RESPONSE:
            processGetSettingsResponse((PowerSupplyGetSettingsResponse)message);
            break;
        
        case SET_SETTINGS_RESPONSE:
            processSetSettingsResponse((PowerSupplySetSettingsResponse)message);
            break;
        }
    }
    
    private void processGenericResponse(PowerSupplyGenericResponse message) {
        LOGGER.debug("Power supply response STATUS [{}] / ERROR [{}]", message.getStatusCode(), message.getErrorCode());
    }
    
    private void processStateNotification(PowerSupplyStateNotification message) {
        // The trace line logs only the current readings; voltage readings are loaded below but not
        // logged.
        LOGGER.trace("Power state notification STATE [{}] / MIN [{}] / AVG [{}] / MAX [{}]",
            message.getState(), message.getCurrentMin(), message.getCurrentAverage(), message.getCurrentMax());
        // State is updated before the sensors are loaded, so a listener triggered by the state
        // change may still see the previous sensor values.
        setPowerSupplyState(message.getState());
        currentSensor.load(message.getCurrentMin(), message.getCurrentAverage(), message.getCurrentMax());
        voltageSensor.load(message.getVoltageMin(), message.getVoltageAverage(), message.getVoltageMax());
    }
    
    private void processGetCapabilitiesResponse(PowerSupplyGetCapabilitiesResponse message) {
        LOGGER.debug("Capabilities received");
        // The lists are replaced, not merged. Selected levels from an older list stay as they are,
        // which is why applySettings finds indexes by key rather than by identity.
        this.voltageRange = message.getVoltageLevels();
        this.currentRange = message.getCurrentLevels();
        this.sensitivityRange = message.getSensitivityLevels();
    }
    
    private void processGetSettingsResponse(PowerSupplyGetSettingsResponse message) {
        LOGGER.debug("Settings received");
        // Indexes from the device are used directly as list positions. With an empty range, as
        // when no capabilities reply has been processed, get throws IndexOutOfBoundsException. For
        // example, a voltage index of 2 selects the third entry of voltageRange.
        this.voltageLevel = this.voltageRange.get(message.getVoltageIndex());
        this.currentLevel = this.currentRange.get(message.getCurrentIndex());
        this.sensitivityLevel = this.sensitivityRange.get(message.getSensitivityIndex());
        LOGGER.debug("Voltage     : {}", this.voltageLevel.getValue());
        LOGGER.debug("Current     : {}", this.currentLevel.getValue());
        LOGGER.debug("Sensitivity : {}", this.sensitivityLevel.getValue());
        // Listeners are told about the change only after all three levels are resolved, so they
        // never see a half-updated set.
        fireOnDeviceStateChanged();
    }
    
    /**
     * A set-settings reply does not update the local levels; they were already set by setSettings
     * before the request was sent.
     */
    private void processSetSettingsResponse(PowerSupplySetSettingsResponse message) {
        LOGGER.debug("Settings set");
    }
    
    /**
     * Turns the three selected levels back into positions in their current ranges, because the
     * set-settings request carries indexes, not keys.
     */
    private void applySettings() {
        // Detect indexes in collections
        int voltageIndex = 0;
        int currentIndex = 0;
        int sensitivityIndex = 0;
        
        // Unlike setSettings, each loop stops at the first match. For example, if voltageLevel has
        // the key of entry 2, voltageIndex becomes 2 and the request carries (2, currentIndex,
        // sensitivityIndex).
        for(int index = 0; index < this.voltageRange.size(); index++) {
            ElectricDriverLevel other = this.voltageRange.get(index);
            if(this.voltageLevel.getKey().equals(other.getKey())) {
                voltageIndex = index;
                break;
            }
        }
        
        for(int index = 0; index < this.currentRange.size(); index++) {
            ElectricDriverLevel other = this.currentRange.get(index);
            if(this.currentLevel.getKey().equals(other.getKey())) {
                currentIndex = index;
                break;
            }
        }
        
        for(int index = 0; index < this.sensitivityRange.size(); index++) {
            ElectricDriverLevel other = this.sensitivityRange.get(index);
            if(this.sensitivityLevel.getKey().equals(other.getKey())) {
                sensitivityIndex = index;
                break;
            }
        }
        
        // All three indexes are sent together, so changing one setting also resends the current
        // choice for the other two.
        powerSupplyTransaction(new PowerSupplySetSettings(voltageIndex, currentIndex, sensitivityIndex));
    }
}
