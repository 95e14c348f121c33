/*
 * Drives one Calvoza motor controller over a CalvozaBus by wrapping protocol messages in
 * CalvozaTransaction objects and submitting them. Ordinary commands are submitted without waiting
 * and carry a 1000 ms timeout. Their responses, and any message passed to processReceivedMessage,
 * are routed by device type to processDeviceGenericMessage or processDeviceSpecificMessage. Those
 * two update the hardware and firmware information, the firmware update adapter and the eight
 * channels. Firmware upload steps instead block the calling thread for up to 5000 ms and return a
 * boolean. internalStart queues the queries whose answers fill in this information.
 */
package com.calvoza.dcc.calvoza;

import com.calvoza.dcc.core.AbstractMotorController;
import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.core.FirmwareInformation;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.core.MotorChannelType;
import com.calvoza.dcc.core.MotorMotionState;
import com.calvoza.dcc.core.MotorMotionType;
import com.calvoza.dcc.core.Transaction;
import com.calvoza.dcc.core.TransactionListener;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpDeviceMessage;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMessage;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMotorControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.DeviceStatusCode;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGenericResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGetIdentification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGetIdentificationResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGetUpdateData;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGetUpdateDataResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGetUpdateUrl;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGetUpdateUrlResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceUploadFirmwareBegin;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceUploadFirmwareEnd;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceUploadFirmwareNext;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceUploadFirmwareNextResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerChannelGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerChannelGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerChannelIdle;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerChannelMoveBackward;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerChannelMoveForward;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerChannelSetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerChannelSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerChannelStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerGenericResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerStateNotification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CalvozaMotorController extends AbstractMotorController
  implements TransactionListener, CalvozaUpdateTarget {

  private static Logger LOGGER = LoggerFactory.getLogger(CalvozaMotorController.class);
  
  /**
   * Monitor used by the three outer listener callbacks at the end of the class, each of which
   * wakes one waiting thread.
   */
  private Object transactionSyncFlag = new Object();
  private Transaction currentTransaction = null;
  
  /**
   * Listener for requests sent through deviceTransaction. A successful transaction's response is
   * cast to a device message and fed into the same dispatcher that processReceivedMessage uses.
   * Failures and timeouts are ignored.
   */
  private TransactionListener DEVICE_LISTENER = new TransactionListener() {
    public void onSuccess(Transaction transaction) {
      AbstractMjcpDeviceMessage message =
          (AbstractMjcpDeviceMessage) transaction.getResponse();
      processDeviceGenericMessage(message);
    }
    public void onFailure(Transaction transaction) {
    }
    public void onTimeout(Transaction transaction) {
    }
  };
  
  /**
   * Same pattern for motor controller requests. The response must be an
   * AbstractMjcpMotorControllerMessage, or the cast throws ClassCastException.
   */
  private TransactionListener MOTOR_CONTROLLER_LISTENER = new TransactionListener() {
    public void onSuccess(Transaction transaction) {
      AbstractMjcpMotorControllerMessage message =
          (AbstractMjcpMotorControllerMessage) transaction.getResponse();
      processDeviceSpecificMessage(message);
    }
    public void onFailure(Transaction transaction) {
    }
    public void onTimeout(Transaction transaction) {
    }
  };
  
  public CalvozaMotorController(
      CalvozaBus bus,
      int address,
      int powerSupplyBus,
      int powerSupplyAddress,
      HardwareInformation hardwareInformation
      ) {
    // The adapter is built inside the super call, before this object can be passed to it, so its
    // update target is set right after. With serial "A1" and designation "MC8", its id is
    // "CALVOZA:A1" and its label is "[A1] MC8". hardwareInformation must not be null.
    super(bus, address, powerSupplyBus, powerSupplyAddress, true,
        hardwareInformation,
        new CalvozaFirmwareUpdateAdapter(
            "CALVOZA:" + hardwareInformation.getSerialNumber(),
            "[" + hardwareInformation.getSerialNumber() + "] " +
            hardwareInformation.getDesignation()
            ));
    ((CalvozaFirmwareUpdateAdapter) firmwareUpdateAdapter)
      .setUpdateTarget(this);
    // Eight channels are created, at addresses 0 to 7. Incoming payloads select a channel with
    // getChannels().get(payload[0]), and internalStart queries each channel by list index, so each
    // channel's list index must equal its address.
    addChannel(new CalvozaMotorControllerChannel(this, 0));
    addChannel(new CalvozaMotorControllerChannel(this, 1));
    addChannel(new CalvozaMotorControllerChannel(this, 2));
    addChannel(new CalvozaMotorControllerChannel(this, 3));
    addChannel(new CalvozaMotorControllerChannel(this, 4));
    addChannel(new CalvozaMotorControllerChannel(this, 5));
    addChannel(new CalvozaMotorControllerChannel(this, 6));
    addChannel(new CalvozaMotorControllerChannel(this, 7));
  }
  
  /**
   * Readiness follows the gateway. The cast requires the bus gateway to be a CalvozaGateway.
   */
  public boolean isReady() {
    return ((CalvozaGateway) getBus().getGateway()).isReady();
  }

  /**
   * The transaction gets a null listener, so no callback runs on completion. The caller instead
   * waits on the transaction itself for at most 5000 ms, the same as the transaction's own
   * timeout. The result is whatever isProcessed() reports after the wait. An interrupt returns
   * false immediately.
   */
  public boolean doFirmwareUpdateBegin(int versionMajor, int versionMinor, int versionBuild) {
    CalvozaTransaction tx = new CalvozaTransaction(null,
        new DeviceUploadFirmwareBegin(versionMajor, versionMinor, versionBuild),
        5000);
    submit(tx);
    // wait must be called while holding tx's monitor; otherwise it throws
    // IllegalMonitorStateException. The wait ends when something notifies on tx or when 5000 ms
    // pass.
    synchronized (tx) {
      try {
        tx.wait(5000);
      } catch (InterruptedException e) {
        return false;
      }
    }
    return tx.isProcessed();
  }
  
  /**
   * Waits for the device's verdict on the image size and CRC-32.
   */
  public boolean doFirmwareUpdateEnd(int overallSize, int crc32) {
    CalvozaTransaction tx = new CalvozaTransaction(null,
        new DeviceUploadFirmwareEnd(overallSize, crc32),
        5000);
    submit(tx);
    // Only a DeviceGenericResponse whose status code is OK yields true. A null response or any
    // other message type makes the instanceof test false.
    return tx.awaitResponse() instanceof DeviceGenericResponse response && response.getStatusCode() == DeviceStatusCode.OK;
  }
  
  /**
   * Sends one chunk of the firmware image exactly as given and waits the same way as
   * doFirmwareUpdateBegin. The chunk size is whatever length the caller passes in buffer.
   */
  public boolean doFirmwareUpdateNext(byte[] buffer) {
    CalvozaTransaction tx = new CalvozaTransaction(null,
        new DeviceUploadFirmwareNext(buffer),
        5000);
    submit(tx);
    synchronized (tx) {
      try {
        tx.wait(5000);
      } catch (InterruptedException e) {
        return false;
      }
    }
    return tx.isProcessed();
  }
  
  /**
   * Sends all of the channel's current settings in one message. A CHANNEL_SET_SETTINGS_RESPONSE
   * that arrives later is loaded back into the channel by processChannelSetSettingsResponse.
   */
  public void sendChannelSettings(CalvozaMotorControllerChannel channel) {
    MotorControllerChannelSetSettings message = new MotorControllerChannelSetSettings(
        channel.getAddress(),
        channel.getMotorChannelType(),
        channel.getForwardMotionType(),
        channel.getForwardMotionSpeed(),
        channel.getBackwardMotionType(),
        channel.getBackwardMotionSpeed());
    controllerTransaction(message);
  }
  
  /**
   * The idle, forward and backward messages carry only the channel address. Motion type and speed
   * are sent only in the settings message.
   */
  public void sendChannelIdle(CalvozaMotorControllerChannel channel) {
    MotorControllerChannelIdle message = new MotorControllerChannelIdle(
        channel.getAddress());
    controllerTransaction(message);
  }
  
  public void sendChannelMoveForward(CalvozaMotorControllerChannel channel) {
    MotorControllerChannelMoveForward message = new MotorControllerChannelMoveForward(
        channel.getAddress());
    controllerTransaction(message);
  }
  
  public void sendChannelMoveBackward(CalvozaMotorControllerChannel channel) {
    MotorControllerChannelMoveBackward message = new MotorControllerChannelMoveBackward(
        channel.getAddress());
    controllerTransaction(message);
  }
  
  /**
   * These helpers submit the transaction and return at once. The outcome arrives later through the
   * listener given to the transaction, with a 1000 ms timeout.
   */
  private void deviceTransaction(AbstractMjcpDeviceMessage message) {
    CalvozaTransaction tx = new CalvozaTransaction(DEVICE_LISTENER, message, 1000);
    submit(tx);
  }
  
  private void controllerTransaction(AbstractMjcpMotorControllerMessage message) {
    CalvozaTransaction tx = new CalvozaTransaction(MOTOR_CONTROLLER_LISTENER, message, 1000);
    submit(tx);
  }
  
  private void trackDriverTransaction(AbstractMjcpTrackDriverMessage message) {
    CalvozaTransaction tx = new CalvozaTransaction(MOTOR_CONTROLLER_LISTENER, message, 1000);
    submit(tx);
  }
  
  /**
   * Dispatches on the message's device type. The first cast requires an AbstractMjcpMessage.
   * Device types other than DEVICE and MOTOR_CONTROLLER match no case and are ignored.
   */
  public void processReceivedMessage(Message source) {
    AbstractMjcpMessage mjcp = (AbstractMjcpMessage) source;
    switch (mjcp.getDeviceType()) {
      case DEVICE :
        processDeviceGenericMessage((AbstractMjcpDeviceMessage) mjcp);
        break;
      case MOTOR_CONTROLLER :
        processDeviceSpecificMessage((AbstractMjcpMotorControllerMessage) mjcp);
        break;
    }
  }
  
  /**
   * The requests are queued in this order without waiting. Their responses fill in hardware
   * information, firmware version, update URL and each channel's settings asynchronously.
   */
  protected void internalStart() {
    deviceTransaction(new DeviceGetIdentification());
    deviceTransaction(new DeviceGetUpdateData());
    deviceTransaction(new DeviceGetUpdateUrl());
    controllerTransaction(new MotorControllerGetSettings(0, 0, 0));
    // The bound is the channel list size, so with the eight channels added in the constructor this
    // queues eight requests, for addresses 0 to 7.
    for (int channel = 0; channel < getChannels().size(); channel++) {
      controllerTransaction(new MotorControllerChannelGetSettings(channel));
    }
  }
  
  /**
   * Stopping sends nothing to the device and leaves the controller's fields unchanged.
   */
  protected void internalStop() {
  }
  
  /**
   * Each case casts to the class that matches its type value, so a message whose type and class
   * disagree throws ClassCastException. Request-type values arriving here are logged as errors and
   * otherwise ignored.
   */
  private void processDeviceGenericMessage(AbstractMjcpDeviceMessage message) {
    switch (message.getDeviceMessageType()) {
      case GENERIC_RESPONSE         : processGenericResponse(
                                          (DeviceGenericResponse) message);
                                      break;
      case STATE_NOTIFICATION       : processStateNotification(
                                          (DeviceStateNotification) message);
                                      break;
      case GET_IDENTIFICATION_RESPONSE
                                    : processGetIdentificationResponse(
                                          (DeviceGetIdentificationResponse) message);
                                      break;
      case GET_UPDATE_DATA_RESPONSE : processGetUpdateDataResponse(
                                          (DeviceGetUpdateDataResponse) message);
                                      break;
      case GET_UPDATE_URL_RESPONSE  : processGetUpdateUrlResponse(
                                          (DeviceGetUpdateUrlResponse) message);
                                      break;
      case UPLOAD_FIRMWARE_NEXT_RESPONSE:
                                      processUploadFirmwareNextResponse(
                                          (DeviceUploadFirmwareNextResponse) message);
                                      break;
      case GET_IDENTIFICATION       :
      case GET_UPDATE_DATA          :
      case GET_UPDATE_URL           :
      case RESET                    :
      case UPLOAD_FIRMWARE_BEGIN    :
      case UPLOAD_FIRMWARE_END      :
      case UPLOAD_FIRMWARE_NEXT     : LOGGER.error("Unexpected DEVICE MESSAGE [{}] received",
                                          message.getDeviceMessageType());
                                      break;
    }
  }
  
  /**
   * The status is only logged, so an error status on a request sent without waiting has no further
   * effect here.
   */
  private void processGenericResponse(DeviceGenericResponse message) {
    LOGGER.debug("Generic response STATUS [{}] / ERROR [{}]",
        message.getStatusCode(), message.getErrorCode());
  }
  
  private void processStateNotification(DeviceStateNotification message) {
    LOGGER.debug("Device state notification STATE [{}]", message.getState());
  }
  
  /**
   * Replaces the hardware information from construction with what the device reports. The vendor
   * is fixed as "calvoZa". The adapter's id and label built in the constructor are not rebuilt
   * here.
   */
  private void processGetIdentificationResponse(DeviceGetIdentificationResponse message) {
    LOGGER.debug("Identification received");
    HardwareInformation information = new HardwareInformation(
        "calvoZa",
        message.getHardwareCode(),
        message.getHardwareDesignation(),
        message.getSerialNumber(),
        message.getHardwareVersionMajor(),
        message.getHardwareVersionMinor(),
        message.getHardwareVersionBuild()
        );
    setHardwareInformation(information);
  }
  
  /**
   * Stores the update URL the device reports on the firmware update adapter.
   */
  private void processGetUpdateUrlResponse(DeviceGetUpdateUrlResponse message) {
    LOGGER.debug("Update URL received : {}", message.getUpdateUrl());
    ((CalvozaFirmwareUpdateAdapter) firmwareUpdateAdapter).setUpdateUrl(message.getUpdateUrl());
  }
  
  /**
   * The reported firmware version goes to two places: the update adapter as its current version,
   * and a new FirmwareInformation set on this controller.
   */
  private void processGetUpdateDataResponse(DeviceGetUpdateDataResponse message) {
    LOGGER.debug("Update DATA received MODE [{}] / VERSION [{}.{}.{}]",
        new Object[] {
        message.getUpdateMode(),
        message.getFirmwareVersionMajor(),
        message.getFirmwareVersionMinor(),
        message.getFirmwareVersionBuild()
        });
    ((CalvozaFirmwareUpdateAdapter) firmwareUpdateAdapter).setCurrentVersion(
        message.getFirmwareVersionMajor(),
        message.getFirmwareVersionMinor(),
        message.getFirmwareVersionBuild());
    FirmwareInformation information = new FirmwareInformation(
        message.getFirmwareVersionMajor(),
        message.getFirmwareVersionMinor(),
        message.getFirmwareVersionBuild());
    setFirmwareInformation(information);
  }
  
  private void processUploadFirmwareNextResponse(DeviceUploadFirmwareNextResponse message) {
    LOGGER.debug("Upload firmware next done");
  }
  
  /**
   * Channel responses and notifications update the addressed channel. Both get-settings responses
   * raise the settings-changed event. Type values not listed in the switch are ignored.
   */
  private void processDeviceSpecificMessage(AbstractMjcpMotorControllerMessage message) {
    switch (message.getMotorControllerMessageType()) {
      case GENERIC_RESPONSE         : processGenericResponse(
                                            (MotorControllerGenericResponse) message);
                                          break;
      case STATE_NOTIFICATION       : processStateNotification(
                                            (MotorControllerStateNotification) message);
                                          break;
      case GET_SETTINGS_RESPONSE    : processGetSettingsResponse(
                                            (MotorControllerGetSettingsResponse) message);
                                          break;
      case SET_SETTINGS_RESPONSE    : processSetSettingsResponse(
                                            (MotorControllerSetSettingsResponse) message);
                                          break;
      case CHANNEL_STATE_NOTIFICATION
                                    : processChannelStateNotification(
                                            (MotorControllerChannelStateNotification) message);
                                          break;
      case CHANNEL_SET_SETTINGS_RESPONSE
                                    : processChannelSetSettingsResponse(
                                            (MotorControllerChannelSetSettingsResponse) message);
                                          break;
      case CHANNEL_GET_SETTINGS_RESPONSE
                                    : processChannelGetSettingsResponse(
                                            (MotorControllerChannelGetSettingsResponse) message);
                                          break;
    }
  }
  
  private void processGenericResponse(MotorControllerGenericResponse message) {
    LOGGER.debug("Motor Controller response STATUS [{}] / ERROR [{}]",
        message.getStatusCode(), message.getErrorCode());
  }

  private void processStateNotification(MotorControllerStateNotification message) {
    LOGGER.debug("State notification");
  }

  /**
   * The controller-level payload is not read; only the settings-changed event is raised.
   */
  private void processGetSettingsResponse(MotorControllerGetSettingsResponse message) {
    LOGGER.debug("Settings received");
    fireOnDeviceSettingsChanged();
  }

  private void processSetSettingsResponse(MotorControllerSetSettingsResponse message) {
    LOGGER.debug("Settings set");
  }

  /**
   * Payload: channel, motion state key, then speed and current as words.
   */
  private void processChannelStateNotification(MotorControllerChannelStateNotification message) {
    LOGGER.debug("State notification");
    byte[] payload = message.getPayload();
    ((CalvozaMotorControllerChannel) getChannels().get(payload[0])).loadState(MotorMotionState.fromKey(payload[1]),
        CommonByteUtils.wordValue(payload[3], payload[2]), CommonByteUtils.wordValue(payload[5], payload[4]));
    // The event fires after loadState, so listeners see the channel's new values.
    fireOnMotorControllerStateChanged();
  }

  /**
   * Loads the channel's settings, then raises the change event.
   */
  private void processChannelGetSettingsResponse(MotorControllerChannelGetSettingsResponse message) {
    LOGGER.debug("Settings received");
    loadChannelSettings(message.getPayload());
    fireOnDeviceSettingsChanged();
  }

  /**
   * The channel is loaded from the values in the device's reply rather than from what was sent.
   * Unlike the get response, no settings event is raised.
   */
  private void processChannelSetSettingsResponse(MotorControllerChannelSetSettingsResponse message) {
    LOGGER.debug("Settings set");
    loadChannelSettings(message.getPayload());
  }

  /**
   * Payload laid out as the set settings request: channel, channel type (4 bytes), then the
   * forward and the backward motion type and speed.
   */
  private void loadChannelSettings(byte[] payload) {
    ((CalvozaMotorControllerChannel) getChannels().get(payload[0])).loadSettings(
        MotorChannelType.fromKey(CommonByteUtils.intValue(payload[4], payload[3], payload[2], payload[1])),
        MotorMotionType.fromKey(payload[5]), CommonByteUtils.wordValue(payload[7], payload[6]),
        MotorMotionType.fromKey(payload[8]), CommonByteUtils.wordValue(payload[10], payload[9]));
  }

  /**
   * Each of the three outcomes only wakes one thread waiting on transactionSyncFlag. None of them
   * reads the transaction.
   */
  public void onSuccess(Transaction transaction) {
    synchronized (transactionSyncFlag) {
      transactionSyncFlag.notify();
    }
  }

  public void onFailure(Transaction transaction) {
    synchronized (transactionSyncFlag) {
      transactionSyncFlag.notify();
    }
  }

  public void onTimeout(Transaction transaction) {
    synchronized (transactionSyncFlag) {
      transactionSyncFlag.notify();
    }
  }

}
