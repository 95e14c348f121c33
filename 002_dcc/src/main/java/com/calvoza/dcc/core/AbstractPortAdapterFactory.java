package com.calvoza.dcc.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the root class of all port adapter factories.
 * Port adapter factories provide means to keep track of all available ports for a given port adapter type.
 * Factorized port adapters are capable of proposing existing port adapter or creating new
 * port adapters if necessary.
 *
 */
public abstract class AbstractPortAdapterFactory implements PortAdapterFactory, PortAdapterListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractPortAdapterFactory.class);

    /**
     * The type of port adapters factorized by this factory
     */
    private PortAdapterType type;

    /**
     * The list of listeners to this factory events
     */
    private List<PortAdapterFactoryListener> listeners = new ArrayList<PortAdapterFactoryListener>();


    /**
     * All the port adapters managed by this factory
     */
    private Map<String, PortAdapter> allPorts = new HashMap<String, PortAdapter>();

    /**
     * All the port adapters currently available
     */
    private Map<String, PortAdapter> freePorts = new HashMap<String, PortAdapter>();


    /**
     * All the port adapters currently in use
     */
    private Map<String, PortAdapter> allocatedPorts = new HashMap<String, PortAdapter>();






    /**
     * Constructor
     * @param type is the port adapter type managed by this factory
     */
    protected AbstractPortAdapterFactory(final PortAdapterType type) {
        this.type = type;
    }


    @Override
    public void addPortAdapterFactoryListener(PortAdapterFactoryListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void removePortAdapterFactoryListener(PortAdapterFactoryListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }


    @Override
    public PortAdapterType getType() {
        return type;
    }


    // ------------------------------------------------------------------------------------------------------

    @Override
    public Collection<PortAdapter> getPorts() {
        List<PortAdapter> results = new ArrayList<PortAdapter>();
        // The allPorts monitor guards all three maps, including freePorts and allocatedPorts.
        synchronized (allPorts) {
            results.addAll(allPorts.values());
        }
        return results;
    }

    @Override
    public Collection<PortAdapter> getFreePorts() {
        List<PortAdapter> results = new ArrayList<PortAdapter>();
        synchronized (allPorts) {
            results.addAll(freePorts.values());
        }
        return results;
    }

    @Override
    public Collection<PortAdapter> getAllocatedPorts() {
        List<PortAdapter> results = new ArrayList<PortAdapter>();
        synchronized (allPorts) {
            results.addAll(allocatedPorts.values());
        }
        return results;
    }

    @Override
    public PortAdapter allocatePort(PortAdapterSettings settings) {
        // Determine whether there is an existing port matching these settings
        PortAdapter adapter = null;
        synchronized (allPorts) {
            LOGGER.debug("Looking for a port to allocate...");

            // --------------------------------------------------------------
            // First look for a fully matching port adapter, if any
            // --------------------------------------------------------------
            for (PortAdapter item : freePorts.values()) {
                if (item.fullMatch(settings)) {
                    adapter = item;
                    LOGGER.debug("Port {} fully matching connection settings", adapter.getDesignation());
                    break;
                }
            }

            // --------------------------------------------------------------
            // Ok no fully matching port adapter could be found
            // So chose any partially matching port if available
            // --------------------------------------------------------------
            if (adapter == null) {
                // Partial matches are considered only when no free port fully matches.
                for (PortAdapter item : freePorts.values()) {
                    if (item.partialMatch(settings)) {
                        adapter = item;
                        LOGGER.debug("Port {} partially matching connection settings", adapter.getDesignation());
                        break;
                    }
                }
            }
            if (adapter != null) {
                freePorts.remove(adapter.getDesignation());
                allocatedPorts.put(adapter.getDesignation(), adapter);
            }
        }

        // --------------------------------------------------------------
        // Ok... ok... nothing easy... so create a new adapter if
        // the port adapter factory allows creating new port adapter
        // dynamically
        // --------------------------------------------------------------
        if (adapter == null && canCreatePort()) {
            LOGGER.debug("No port found but we may try to create a new one");
            adapter = createPort(settings);
            if (adapter != null) {
                registerPort(adapter);
            }
        }


        // --------------------------------------------------------------
        // Here we know there is nothing we can do
        // --------------------------------------------------------------
        if (adapter == null) {
            LOGGER.error("No port found for required connection settings");
            return null;
        }


        LOGGER.debug("Port {} allocated", adapter.getDesignation());
        synchronized (allPorts) {
            // Maps are keyed by designation, so two adapters with the same designation replace
            // each other.
            freePorts.remove(adapter.getDesignation());
            allocatedPorts.put(adapter.getDesignation(), adapter);
        }
        // The allocation event is fired outside the lock.
        fireOnPortAdapterAllocated(adapter);
        return adapter;
    }


    @Override
    public void allocatePort(PortAdapter adapter) {
        // A port already allocated is ignored, so no second allocation event is fired.
        if (!allocatedPorts.containsKey(adapter.getDesignation())) {
            synchronized (allPorts) {
                freePorts.remove(adapter.getDesignation());
                allocatedPorts.put(adapter.getDesignation(), adapter);
            }
            fireOnPortAdapterAllocated(adapter);
        }

    }

    @Override
    public void releasePort(PortAdapter adapter) {
        // Only allocated ports are released; listeners hear onPortAdapterReleased before the move,
        // while the port is still listed as allocated.
        if (allocatedPorts.containsKey(adapter.getDesignation())) {
            fireOnPortAdapterReleased(adapter);
            synchronized (allPorts) {
                allocatedPorts.remove(adapter.getDesignation());
                freePorts.put(adapter.getDesignation(), adapter);
            }
        }
    }



    // ----------------------------------------------------------------------------------------------------------

    /**
     * Use this method to determine whether this factory can create a new port dynamically
     * @return true if this factory can dynamically create new port adapters, false otherwise
     */
    protected abstract boolean canCreatePort();

    /**
     * Use this method to dynamically create new port adapter if this factory supports dynamic port adapter instantiation.
     * @param settings are the settings required to build this port adapter
     * @return the created port adapter or null if not created
     */
    protected abstract PortAdapter createPort(final PortAdapterSettings settings);


    // ----------------------------------------------------------------------------------------------------------

    protected void registerPort(PortAdapter adapter) {
        // Add this port adapter to managed port list
        synchronized (allPorts) {
            // A registered port starts in allPorts and freePorts; allocation later moves it
            // between freePorts and allocatedPorts.
            allPorts.put(adapter.getDesignation(), adapter);
            freePorts.put(adapter.getDesignation(), adapter);
        }
        // The factory listens to each port so the port's close events are relayed as
        // onPortAdapterClosed.
        adapter.addPortAdapterListener(this);
        fireOnPortAdapterAdded(adapter);
    }

    protected void unregisterPort(PortAdapter adapter) {
        // Listeners are notified before removal, while the port is still listed in the maps.
        fireOnPortAdapterRemoved(adapter);
        adapter.removePortAdapterListener(this);
        synchronized (allPorts) {
            allPorts.remove(adapter.getDesignation());
            allocatedPorts.remove(adapter.getDesignation());
            freePorts.remove(adapter.getDesignation());
        }
    }


    // ----------------------------------------------------------------------------------------------------------

    @Override
    public void onClose(PortAdapter source) {
        // A closed port is only reported; it stays in whichever maps hold it.
        fireOnPortAdapterClosed(source);
    }

    @Override
    public void onReceive(PortAdapter source, byte[] buffer) {
        // Nothing to do here
    }




    // ---------------------------------------------------------------------------------------------------------


    protected Collection<PortAdapterFactoryListener> cloneListeners() {
        // Listeners are copied under the lock so callbacks run without holding it.
        List<PortAdapterFactoryListener> list = new ArrayList<PortAdapterFactoryListener>();
        synchronized (listeners) {
            list.addAll(listeners);
        }
        return list;
    }

    protected void fireOnPortAdapterClosed(PortAdapter adapter) {
        LOGGER.info("PortAdapter {} closed", adapter.getDesignation());
        for(PortAdapterFactoryListener listener : cloneListeners()) listener.onPortAdapterClosed(this, adapter);
    }

    protected void fireOnPortAdapterAdded(PortAdapter adapter) {
        LOGGER.info("PortAdapter {} added", adapter.getDesignation());
        for(PortAdapterFactoryListener listener : cloneListeners()) listener.onPortAdapterAdded(this, adapter);
    }

    protected void fireOnPortAdapterRemoved(PortAdapter adapter) {
        LOGGER.info("PortAdapter {} removed", adapter.getDesignation());
        for(PortAdapterFactoryListener listener : cloneListeners()) listener.onPortAdapterRemoved(this, adapter);
    }

    protected void fireOnPortAdapterAllocated(PortAdapter adapter) {
        LOGGER.info("PortAdapter {} allocated", adapter.getDesignation());
        for(PortAdapterFactoryListener listener : cloneListeners()) listener.onPortAdapterAllocated(this, adapter);
    }

    protected void fireOnPortAdapterReleased(PortAdapter adapter) {
        LOGGER.info("PortAdapter {} released", adapter.getDesignation());
        for(PortAdapterFactoryListener listener : cloneListeners()) listener.onPortAdapterReleased(this, adapter);
    }

}
