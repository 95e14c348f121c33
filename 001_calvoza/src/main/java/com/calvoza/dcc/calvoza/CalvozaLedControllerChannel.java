/*
 * Adapts a generic LED channel to the Calvoza LED controller. The switch and settings calls update
 * the inherited state and ask the owning controller to send the matching message only when
 * something actually changes. The load overrides do nothing beyond delegating unchanged to the
 * base class.
 */
package com.calvoza.dcc.calvoza;

import com.calvoza.dcc.core.AbstractLedControllerChannel;
import com.calvoza.dcc.core.LedControllerChannel;
import com.calvoza.dcc.core.LedControllerChannelState;
import com.calvoza.dcc.core.LedControllerChannelType;

import java.util.EnumSet;

/**
 * LED channel that forwards its changes to the owning CalvozaLedController. A change goes out
 * only when it differs from what was last sent.
 */
public class CalvozaLedControllerChannel extends AbstractLedControllerChannel
    implements LedControllerChannel {
  
  /**
   * Kept as the concrete controller type so that the Calvoza-specific send methods can be called.
   * The same object is also handed to the base class.
   */
  private CalvozaLedController controller;
  
  protected CalvozaLedControllerChannel(CalvozaLedController controller,
      int address) {
    super(controller, address);
    this.controller = controller;
  }

  public void applySettings() {
    // The inherited dirty flag is cleared before sending, so a second applySettings with no change
    // in between sends nothing.
    if (dirty) {
      dirty = false;
      controller.sendChannelSettings(this);
    }
  }
  
  public void switchOn() {
    // Comparing with the current state means two switchOn calls in a row send one message. The
    // state is set before sending, so it reflects the request rather than a confirmation from the
    // device.
    if (ledChannelState != LedControllerChannelState.ON) {
      ledChannelState = LedControllerChannelState.ON;
      controller.sendChannelSwitchOn(this);
    }
  }

  public void switchOff() {
    if (ledChannelState != LedControllerChannelState.OFF) {
      ledChannelState = LedControllerChannelState.OFF;
      controller.sendChannelSwitchOff(this);
    }
  }
  
  @Override
  public void loadSupportedTypes(EnumSet<LedControllerChannelType> types) {
    super.loadSupportedTypes(types);
  }

  @Override
  public void loadSettings(
      LedControllerChannelType ledChannelType,
      int onLevelMax,
      int onLevel,
      boolean subLevelEnabled,
      int subLevelMax,
      int subLevel,
      boolean randomOnDelayEnabled,
      int onDelayMin,
      int onDelayMax,
      boolean randomOffDelayEnabled,
      int offDelayMin,
      int offDelayMax
        ) {
    super.loadSettings(ledChannelType, onLevelMax, onLevel,
        subLevelEnabled, subLevelMax, subLevel,
        randomOnDelayEnabled, onDelayMin, onDelayMax,
        randomOffDelayEnabled, offDelayMin, offDelayMax
        );
  }

  @Override
  public void loadState(LedControllerChannelState ledChannelState) {
    super.loadState(ledChannelState);
  }

}
