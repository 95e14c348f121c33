/*
 * Keeps the shared state of a track driver device: DCC, RailCom, programmer and lock states,
 * capabilities, and decoder controllers keyed by address. State setters fire
 * onTrackDriverStateChanged only on a real change, to a snapshot of the registered listeners. The
 * public mode methods delegate to subclass hooks and reset a cache of the last written page index
 * and offset. setupPagedAccess uses that cache to skip configuration variable writes that would
 * repeat the current page.
 */
package com.calvoza.dcc.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractTrackDriver extends AbstractDevice implements TrackDriver {
  private static Logger LOGGER = LoggerFactory.getLogger(AbstractTrackDriver.class);
  private ArrayList<TrackDriverListener> trackDriverlisteners = new ArrayList<TrackDriverListener>();
  protected TrackDriverLockState trackDriverLockState = TrackDriverLockState.UNLOCKED;
  protected TrackDriverDccState trackDriverDccState = TrackDriverDccState.OFF;
  protected TrackDriverRailcomState trackDriverRailcomState = TrackDriverRailcomState.OFF;
  protected List<TrackDriverCapability> capabilities = new ArrayList<TrackDriverCapability>();
  
  private Map<Address, DecoderController> decoderControllers = new HashMap<Address, DecoderController>();
  private ProgrammerState programmerState = ProgrammerState.IDLE;
  /**
   * The last values written to the page index and offset variables, or null when unknown; null
   * forces the next paged access to write the value again.
   */
  private Integer currentPageIndex = null;
  private Integer currentPageOffset = null;
  
  protected AbstractTrackDriver(final Bus bus,
                                final int address,
                                final int powerSupplyBus,
                                final int powerSupplyAddress,
                                boolean standAlone,
                                final TrackDriverCapability[] capabilities,
                                final HardwareInformation hardwareInformation,
                                final FirmwareUpdateAdapter firmwareUpdateAdapter) {
    super(bus, address, powerSupplyBus, powerSupplyAddress, DeviceType.TRACK_DRIVER, standAlone, hardwareInformation, firmwareUpdateAdapter);
    this.trackDriverDccState = TrackDriverDccState.OFF;
    this.trackDriverRailcomState = TrackDriverRailcomState.OFF;
    this.programmerState = ProgrammerState.IDLE;
    
    // Copies the array entries into the list in order; a null array throws NullPointerException.
    for(TrackDriverCapability item : capabilities) this.capabilities.add(item);
  }

  @Override
  public void addTrackDriverListener(final TrackDriverListener listener) {
    synchronized(trackDriverlisteners) {
      trackDriverlisteners.add(listener);
    }
  }

  @Override
  public void removeTrackDriverListener(final TrackDriverListener listener) {
    synchronized(trackDriverlisteners) {
      trackDriverlisteners.remove(listener);
    }
  }

  @Override
  public TrackDriverDccState getTrackDriverDccState() {
    return trackDriverDccState;
  }
  
  /**
   * Fires the event only when the value actually changes, so setting the current state again
   * notifies no one.
   */
  protected void setTrackDriverDccState(final TrackDriverDccState value) {
    if(trackDriverDccState != value) {
      this.trackDriverDccState = value;
      fireOnTrackDriverStateChanged();
    }
  }

  @Override
  public TrackDriverRailcomState getTrackDriverRailcomState() {
    return trackDriverRailcomState;
  }
  
  @Override
  public void setTrackDriverRailcomState(final TrackDriverRailcomState value) {
    if(trackDriverRailcomState != value) {
      this.trackDriverRailcomState = value;
      fireOnTrackDriverStateChanged();
    }
  }
  
  @Override
  public Collection<TrackDriverCapability> getCapabilities() {
	// Returns the internal list itself, not a copy.
	return capabilities;
  }

  @Override
  public void setEnabledCapabilities(final Set<TrackDriverCapabilityType> enabledCapabilities) {
    // Only switchable capabilities are touched: each becomes enabled exactly when its type is in
    // the set, and the others keep their state. applyCapabilities then runs before both events
    // fire, so listeners see the applied configuration.
    for(TrackDriverCapability capability : capabilities) {
      if(capability.isSwitchable()) {
    	capability.setEnabled(enabledCapabilities.contains(capability.getType())); 
      }
    }
    applyCapabilities();
    fireOnTrackDriverStateChanged();
    fireOnDeviceStateChanged();
  }
  
  protected abstract void applyCapabilities();
  
  @Override
  public abstract TrackDriverSensor getDccBandwidthSensor();
  
  @Override
  public abstract TrackDriverSensor getRailcomBandwidthSensor();

  @Override
  public abstract TrackDriverSensor getRailcomQualitySensor();
  
  @Override
  public Collection<DecoderController> getDecoderControllers() {
	return decoderControllers.values();
  }
  
  @Override
  public DecoderController getDecoderController(final Address address) {
	return decoderControllers.get(address);
  }
  
  /**
   * An entry with the same address is replaced, and the new controller is bound only after it is
   * stored.
   */
  protected void addDecoderController(final DecoderController item) {
	decoderControllers.put(item.getAddress(), item);
	item.bind();
  }
  
  protected void removeDecoderController(final DecoderController item) {
	// The two-argument remove drops the entry only while the address still maps to this exact
	// controller, so removing a stale instance leaves a newer one in place.
	decoderControllers.remove(item.getAddress(), item);
  }
  
  protected abstract void internalEnterOffMode();
  
  protected abstract void internalEnterOperationMode();
  
  protected abstract void internalEnterServiceMode();
  
  /**
   * Here the page cache is cleared after the mode switch, but the other two mode methods clear it
   * before; either way the next paged access rewrites both page variables.
   */
  @Override
  public void enterOffMode() {
	internalEnterOffMode();
	currentPageIndex = null;
	currentPageOffset = null;
  }
  
  @Override
  public void enterOperationMode() {
	currentPageIndex = null;
	currentPageOffset = null;
	internalEnterOperationMode();
  }
  
  @Override
  public void enterServiceMode() {
	currentPageIndex = null;
	currentPageOffset = null;
	internalEnterServiceMode();
  }
  
  public ProgrammerState getProgrammerState() {
    return programmerState;
  }
  
  protected void setProgrammerState(final ProgrammerState value) {
	if(programmerState != value) {
      programmerState = value;
      fireOnTrackDriverStateChanged();
    }
  }
  
  @Override
  public TrackDriverLockState getTrackDriverLockState() {
    return trackDriverLockState;
  }

  @Override
  public void lockProgrammer() {
    // Locking works only from the unlocked state while DCC output is off; otherwise the call
    // returns with no change and no event.
    if((trackDriverLockState == TrackDriverLockState.UNLOCKED) && (trackDriverDccState == TrackDriverDccState.OFF)) {
      trackDriverLockState = TrackDriverLockState.LOCKED;
      fireOnTrackDriverStateChanged();
    }
  }

  @Override
  public void unlockProgrammer() {
    if(trackDriverLockState == TrackDriverLockState.LOCKED) {
      trackDriverLockState = TrackDriverLockState.UNLOCKED;
      fireOnTrackDriverStateChanged();
    }
  }
  
  protected void setupPageIndex(final Address address, final int value) throws ProgrammerException {
    // Skips the write when the cached index already matches. The cache is set only after the write
    // succeeds.
    if((currentPageIndex != null) && (currentPageIndex == value)) return;
    LOGGER.debug("Setting PAGE INDEX to {}", value);
    currentPageIndex = null;
    writeConfigurationVariable(address, StandardConfigurationVariable.INDEX_HIGH_BYTE.identifier(), value);
    currentPageIndex = value;
  }
  
  protected void setupPageOffset(final Address address, final int value) throws ProgrammerException {
    if((currentPageOffset != null) && (currentPageOffset == value)) return;
    LOGGER.debug("Setting PAGE OFFSET to {}", value);
    // Follows the same scheme as the page index: the cache is cleared before the write and set
    // only once the write returns, so a failed write is retried next time. For example, with
    // offset 3 cached, asking for 3 again writes nothing.
    currentPageOffset = null;
    writeConfigurationVariable(address, StandardConfigurationVariable.INDEX_LOW_BYTE.identifier(), value);
    currentPageOffset = value;
  }
  
  protected void setupPagedAccess(final Address address, final ConfigurationVariableIdentification identification) throws ProgrammerException  {
    // Non-paged identifications need no setup. For paged ones the index is written before the
    // offset; after a mode change both are written, and a later access on the same page writes
    // neither.
    if(identification.isPaged()) {
      setupPageIndex(address, identification.getPageIndex());
      setupPageOffset(address, identification.getPageOffset());
    }
  }

  /**
   * Takes a snapshot under the list lock, so listeners are called without the lock held and may
   * add or remove listeners during a notification.
   */
  protected Collection<TrackDriverListener> cloneListeners() {
    ArrayList<TrackDriverListener> results = new ArrayList<TrackDriverListener>();
    synchronized(trackDriverlisteners) {
      results.addAll(trackDriverlisteners);
    }
    return results;
  }

  protected void fireOnTrackDriverStateChanged() {
    for(TrackDriverListener listener : cloneListeners()) {
      listener.onTrackDriverStateChanged(this);
    }
  }
}
