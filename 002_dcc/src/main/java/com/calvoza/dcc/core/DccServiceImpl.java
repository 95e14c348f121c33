/*
 * Keeps the in-memory state behind the DCC service: known port adapters, one gateway probe per
 * adapter, allocated gateways indexed by serial, and registries for gateway factories, decoder
 * probe adapters, decoder factories and per-manufacturer decoder types. It listens to both port
 * adapter factories. When a port is removed or closed, it either leaves a running probe alone or
 * drops the adapter and releases its gateway. Allocating a gateway reserves its port with the
 * factory of the adapter's type, then creates, records and starts the gateway, then tells
 * listeners; releasing tells listeners first, then frees the port, drops the gateway and stops it.
 * Most collections are guarded by locking on the collection itself, and the serial index shares
 * the gateway set's lock.
 */
package com.calvoza.dcc.core;

import com.calvoza.dcc.core.network.NetworkPortAdapterFactory;
import com.calvoza.dcc.core.usb.UsbPortAdapterFactory;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DccServiceImpl implements DccService, PortAdapterFactoryListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(DccServiceImpl.class);

    @Resource
    private UsbPortAdapterFactory usbPortFactory;

    @Resource
    private NetworkPortAdapterFactory networkPortFactory;

    /**
     * Guarded by synchronizing on the list itself; events are sent to a copy taken by
     * cloneListeners.
     */
    private List<DccServiceListener> listeners = new ArrayList<>();

    /**
     * Holds adapters reported by either factory: added in onPortAdapterAdded, dropped in
     * onPortAdapterRemoved unless a probe on that adapter still has more adapters to try.
     */
    private Set<PortAdapter> portAdapters = new HashSet<>();

    /**
     * At most one probe per adapter: a new probe for the same adapter replaces the entry, and
     * removal goes by adapter alone.
     */
    private Map<PortAdapter, GatewayProbe> probes = new HashMap();

    /**
     * Sets, so registering an equal factory or adapter twice keeps a single entry.
     */
    private Set<GatewayFactory> gatewayFactories = new HashSet<>();

    /**
     * Guarded by the lock on gateways, not its own. A second gateway with a serial already in use
     * replaces the entry here, while both stay in the set.
     */
    private Map<String, Gateway> gatewaysBySerial = new HashMap<>();

    private Set<Gateway> gateways = new HashSet<>();

    private Set<DecoderProbeAdapter> decoderProbeAdapters = new HashSet<>();

    private Set<DecoderFactory> decoderFactories = new HashSet<>();

    /**
     * registerDecoderType keeps each list sorted by designation, ignoring case.
     */
    private Map<NmraManufacturer, List<DecoderType>> decoderTypes = new HashMap<>();


    @Override
    public void addDccServiceListener (DccServiceListener listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    @Override
    public void removeDccServiceListener (DccServiceListener listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    @Override
    public void start (boolean usb, boolean network) {
        LOGGER.info("Starting dcc service");
        try {
            // Listeners are added to both factories whatever the flags. Adding them before start
            // lets adapters reported during startup be recorded.
            this.usbPortFactory.addPortAdapterFactoryListener(this);
            if (usb) {
                this.usbPortFactory.start();
            }
            this.networkPortFactory.addPortAdapterFactoryListener(this);
            if (network) {
                this.networkPortFactory.start();
            }
            LOGGER.info("Dcc service started");
        } catch (Exception e) {
            LOGGER.error("Failed to start dcc service", e);
        }
    }

    @Override
    public void stop() {
        LOGGER.info("Stopping dcc service");
        try {
            // Both factories are stopped whatever flags start was given. An exception leaves later
            // steps, such as removing the listener, undone.
            this.usbPortFactory.stop();
            this.networkPortFactory.stop();
            this.usbPortFactory.removePortAdapterFactoryListener(this);
            this.networkPortFactory.removePortAdapterFactoryListener(this);
            LOGGER.info("Dcc service stopped");
        } catch (Exception e) {
            LOGGER.error("Failed to stop dcc service", e);
        }
    }


    @Override
    public PortAdapterFactory getUsbPortAdapterFactory() {
        return usbPortFactory;
    }

    @Override
    public PortAdapterFactory getNetworkPortAdapterFactory() {
        return networkPortFactory;
    }


    /**
     * Copies under the lock, so callers iterate a snapshot that later factory events do not
     * change; the other getters here copy the same way.
     */
    @Override
    public Collection<PortAdapter> getPortAdapters() {
        synchronized (this.portAdapters) {
            return new ArrayList<>(this.portAdapters);
        }
    }


    @Override
    public Collection<GatewayFactory> getGatewayFactories() {
        synchronized (this.gatewayFactories) {
            return new ArrayList<>(this.gatewayFactories);
        }
    }

    @Override
    public void registerGatewayFactory (GatewayFactory factory) {
        synchronized (this.gatewayFactories) {
            LOGGER.info("Registering gateway manufacturer {}", factory.getManufacturer());
            this.gatewayFactories.add(factory);
        }
    }


    /**
     * Builds a probe tied to this service and the adapter and records it. An earlier probe of the
     * same adapter is replaced in the map, and this method does not stop it.
     */
    @Override
    public GatewayProbe createPortAdapterProbe (PortAdapter adapter, GatewayProbeListener listener) {
        GatewayProbe result;
        synchronized (this.probes) {
            result = new GatewayProbe(listener, this, adapter);
            this.probes.put(adapter, result);
        }
        return result;
    }

    /**
     * Removes by adapter only; the probe argument is not consulted, so whichever probe is recorded
     * for the adapter is dropped.
     */
    @Override
    public void deletePortAdapterProbe (PortAdapter adapter, GatewayProbe probe) {
        synchronized (this.probes) {
            this.probes.remove(adapter);
        }
    }

    /**
     * Returns the live map rather than a copy, so later creates, deletes and port removals show
     * through it.
     */
    @Override
    public Map<PortAdapter, GatewayProbe> getPortAdapterProbes() {
        return this.probes;
    }

    @Override
    public Collection<Gateway> getGateways() {
        synchronized (this.gateways) {
            return new ArrayList<>(this.gateways);
        }
    }


    /**
     * Looks up under the gateways lock because the serial index shares it; an unknown serial gives
     * null.
     */
    @Override
    public Gateway getGatewayBySerial (String serial) {
        synchronized (this.gateways) {
            return this.gatewaysBySerial.get(serial);
        }
    }

    /**
     * Reserves the adapter's port, creates the gateway from the probe's identification, records
     * it, starts it and only then fires onGatewayBind, so listeners get a gateway whose start has
     * returned. If start throws, the gateway stays recorded and no event is sent.
     */
    @Override
    public Gateway allocateGateway (ProbedPortAdapter probedPortAdapter) {
        PortAdapter adapter = probedPortAdapter.getPortAdapter();
        // Adapters of any type other than USB or NETWORK are used without a reservation.
        switch (adapter.getType()) {
            case USB: {
                this.usbPortFactory.allocatePort(adapter);
                break;
            }
            case NETWORK: {
                this.networkPortFactory.allocatePort(adapter);
                break;
            }
            default: {
                // ignore
                break;
            }
        }

        // Create gateway
        Gateway result = probedPortAdapter.getGatewayIdentification().createInstance(probedPortAdapter.getPortAdapter());

        // Save gateway
        synchronized (this.gateways) {
            // Set and serial index change inside one lock, so readers holding that lock see both
            // updates or neither.
            this.gateways.add(result);
            this.gatewaysBySerial.put(probedPortAdapter.getGatewayIdentification().getSerial(), result);
        }

        // Start gateway
        result.start();

        // Fire event
        this.fireGatewayBind(result);

        return result;
    }

    /**
     * Runs the same sequence as the probe-based overload, with identification and port passed
     * directly; the handler argument is not used here.
     */
    @Override
    public Gateway allocateGateway (PortAdapter portAdapter, GatewayIdentification gi, ProtocolHandler handler) {
        switch (portAdapter.getType()) {
            case USB: {
                this.usbPortFactory.allocatePort(portAdapter);
                break;
            }
            case NETWORK: {
                this.networkPortFactory.allocatePort(portAdapter);
                break;
            }
            default: {
                // ignore
                break;
            }
        }

        // Create gateway
        Gateway result = gi.createInstance(portAdapter);

        // Save gateway
        synchronized (this.gateways) {
            this.gateways.add(result);
            this.gatewaysBySerial.put(gi.getSerial(), result);
        }

        // Start gateway
        result.start();

        // Fire event
        this.fireGatewayBind(result);

        return result;
    }


    /**
     * Tells listeners first, while the gateway is still recorded and its port still reserved. It
     * then frees the port with the matching factory, drops both index entries and finally stops
     * the gateway.
     */
    @Override
    public void releaseGateway (Gateway gateway) {
        // Fire event
        this.fireGatewayUnbind(gateway);

        // Release gateway's port adapter
        PortAdapter adapter = gateway.getPortAdapter();
        // A gateway without a port adapter skips the release; it is only removed and stopped.
        if (adapter!= null) {
            switch (adapter.getType()) {
                case USB: {
                    this.usbPortFactory.releasePort(adapter);
                    break;
                }
                case NETWORK: {
                    this.networkPortFactory.releasePort(adapter);
                    break;
                }
                default: {
                    // ignore
                    break;
                }
            }
        }

        // Remove gateway from collection
        synchronized (this.gateways) {
            this.gateways.remove(gateway);
            // The key is read from the gateway's own identification, so the index entry goes only
            // if that serial matches the one used at allocation.
            this.gatewaysBySerial.remove(gateway.getIdentification().getSerial());
        }
        // Stop the gateway once it is out of the collection, so the close of its port finds nothing
        // more to release
        gateway.stop();

    }


    @Override
    public Collection<DecoderProbeAdapter> getDecoderProbeAdapters() {
        synchronized (this.decoderProbeAdapters) {
            return new ArrayList<>(this.decoderProbeAdapters);
        }
    }

    @Override
    public void registerDecoderProbeAdapter (DecoderProbeAdapter probeAdapter) {
        synchronized (this.decoderProbeAdapters) {
            this.decoderProbeAdapters.add(probeAdapter);
        }
    }


    @Override
    public Collection<DecoderFactory> getDecoderFactories() {
        synchronized (this.decoderFactories) {
            return new ArrayList<>(this.decoderFactories);
        }
    }

    @Override
    public void registerDecoderFactory (DecoderFactory factory) {
        synchronized (this.decoderFactories) {
            this.decoderFactories.add(factory);
        }
    }


    /**
     * Returns the manufacturer's live sorted list, or null if no type of that manufacturer was
     * registered.
     */
    @Override
    public List<DecoderType> getDecoderTypes (NmraManufacturer manufacturer) {
        return this.decoderTypes.get(manufacturer);
    }

    @Override
    public Map<NmraManufacturer, List<DecoderType>> getDecoderTypes() {
        return this.decoderTypes;
    }

    /**
     * Creates the manufacturer's list on first use, appends, then re-sorts the whole list by
     * designation ignoring case after every add. For example, designations b then A give the order
     * A, b. Equal types are appended again, not merged.
     */
    @Override
    public void registerDecoderType (DecoderType decoderType) {
        List<DecoderType> lst = this.decoderTypes.get(decoderType.getManufacturer());
        if (lst == null) {
            lst = new ArrayList<>();
            this.decoderTypes.put(decoderType.getManufacturer(), lst);
        }
        LOGGER.info("Registering decoder manufacturer [{}] / type [{}]", decoderType.getManufacturer(), decoderType.getDesignation());
        lst.add(decoderType);
        Collections.sort(lst, new Comparator<DecoderType>() {
            @Override
            public  int compare( DecoderType dt1, DecoderType dt2 ) {
                return String.CASE_INSENSITIVE_ORDER.compare(dt1.getDesignation(), dt2.getDesignation());
            }
        });
    }


    /**
     * Scans only the given manufacturer's list and matches the manufacturer code with equals, so
     * case counts. It returns the first hit, or null when either the manufacturer or the code is
     * unknown.
     */
    @Override
    public DecoderType retrieveDecoderType (NmraManufacturer manufacturer, String manufacturerCode) {
        List<DecoderType> lst = this.decoderTypes.get(manufacturer);
        if (lst == null) {
            return null;
        }
        for (DecoderType type : lst) {
            if (type.getManufacturerCode().equals(manufacturerCode)) {
                return type;
            }
        }
        return null;
    }


    /**
     * Uses the first decoder factory whose manufacturer is the same instance as the type's. The
     * factories sit in a HashSet, so when several share a manufacturer, which one wins is
     * unspecified. No match gives null.
     */
    @Override
    public Decoder createDecoderInstance (DecoderType type) {
        for (DecoderFactory factory : this.decoderFactories) {
            if (factory.getManufacturer() == type.getManufacturer()) {
                return factory.createInstance(type);
            }
        }
        return null;
    }


    /**
     * Copies under the lock, so listeners can add or remove themselves during a callback, and
     * callbacks run without this lock held.
     */
    private List<DccServiceListener> cloneListeners() {
        List<DccServiceListener> results = new ArrayList<>();
        synchronized (this.listeners) {
            results.addAll(this.listeners);
        }
        return results;
    }


    private void fireGatewayBind (Gateway gateway) {
        for (DccServiceListener listener : this.cloneListeners()) {
            listener.onGatewayBind(gateway);
        }
    }

    private void fireGatewayUnbind (Gateway gateway) {
        for (DccServiceListener listener : this.cloneListeners()) {
            listener.onGatewayUnbind(gateway);
        }
    }


    /**
     * A closed port is handled exactly like a removed one.
     */
    @Override
    public void onPortAdapterClosed (PortAdapterFactory factory, PortAdapter adapter) {
        this.onPortAdapterRemoved(factory, adapter);
    }

    @Override
    public void onPortAdapterAdded (PortAdapterFactory factory, PortAdapter adapter) {
        synchronized (this.portAdapters) {
            this.portAdapters.add(adapter);
        }
    }

    @Override
    public void onPortAdapterAllocated (PortAdapterFactory factory, PortAdapter portAdapter) {

    }

    @Override
    public void onPortAdapterReleased (PortAdapterFactory factory, PortAdapter portAdapter) {

    }

    /**
     * If a probe on this adapter still has more adapters to try, the event is ignored entirely,
     * leaving the adapter and any gateway in place. Otherwise a probe that has no adapters left is
     * dropped and stopped, the adapter is forgotten and the first gateway found on it is released.
     */
    @Override
    public void onPortAdapterRemoved (PortAdapterFactory factory, PortAdapter adapter) {
        LOGGER.debug("Port {} removed or closed, checking whether it is being probed", adapter.getDesignation());
        synchronized (this.probes) {
            GatewayProbe probe = this.probes.get(adapter);
            if (probe != null) {
                if (probe.hasMoreAdapters()) {
                    LOGGER.debug("Port {} is being probed, ignoring close signal", adapter.getDesignation());
                    return;
                } else {
                    LOGGER.debug("Port {} could not be probed", adapter.getDesignation());
                    this.probes.remove(adapter);
                    probe.stop();
                }
            } else {
                LOGGER.debug("Port {} is not being probed", adapter.getDesignation());
            }
        }
        LOGGER.debug("Port removed or closed, canceling gateways for {}", adapter.getDesignation());
        synchronized (this.portAdapters) {
            this.portAdapters.remove(adapter);
        }
        synchronized (this.gateways) {
            // Java monitors are reentrant, so releaseGateway can take the gateways lock again from
            // inside this block. The return right after it stops iterating a set that was just
            // changed, so at most one gateway per adapter is released.
            for (Gateway g : this.gateways) {
                if (g.getPortAdapter().equals(adapter)) {
                    this.releaseGateway(g);
                    return;
                }
            }
        }
    }

}
