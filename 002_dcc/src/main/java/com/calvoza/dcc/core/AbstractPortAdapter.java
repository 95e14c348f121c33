package com.calvoza.dcc.core;

import com.lanrilia.framework.utils.tools.ByteUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the PortAdapter base class.
 *
 */
public abstract class AbstractPortAdapter implements PortAdapter {

    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractPortAdapter.class);

    /**
     * The set of listeners waiting for port adapter events
     */
    private Set<PortAdapterListener> listeners = new HashSet<>();

    /**
     * This port adapter type
     */
    private PortAdapterType type;

    /**
     * Settings for this port adapter
     */
    private PortAdapterSettings settings;

    /**
     * The port communication status
     */
    private CommunicationStatus communicationStatus = CommunicationStatus.OK;

    /**
     * The current status of the port
     */
    private boolean opened = false;

    /**
     * The reading thread
     */
    private Thread readingThread = null;


    /**
     * Constructor
     * @param type is the type of this port adapter
     * @param settings are the settings for this port adapter
     */
    protected AbstractPortAdapter(final PortAdapterType type, PortAdapterSettings settings) {
        this.type = type;
        this.settings = settings;
    }

    @Override
    public void addPortAdapterListener(PortAdapterListener listener) {
        synchronized (listeners) {
            // The listeners are held in a set, so a listener already present is not added twice.
            this.listeners.add(listener);
        }
    }

    @Override
    public void removePortAdapterListener(PortAdapterListener listener) {
        synchronized (listeners) {
            this.listeners.remove(listener);
        }
    }

    @Override
    public PortAdapterType getType() {
        return type;
    }

    @Override
    public PortAdapterSettings getSettings() {
        return settings;
    }

    @Override
    public CommunicationStatus getCommunicationStatus() {
        return communicationStatus;
    }

    protected void setCommunicationStatus(CommunicationStatus value) {
        this.communicationStatus = value;
    }


    @Override
    public boolean isOpened() {
        return opened;
    }


    @Override
    public abstract void send(byte[] buffer);


    /**
     * This method reads available data on input.
     * It must return null if no data is available.
     * @return a buffer with available data or null if no data is available
     */
    protected abstract byte[] readAvailable();


    // -------------------------------------------------------------------------------------------

    /**
     * Use this method to update port adapter opened status state, start/stop reading thread and fire relevant events
     * @param value the port adapter opened status
     */
    protected void setOpened(boolean value) {
        // Returns early when the state is unchanged, so a repeated open starts no second thread
        // and a repeated close fires no second onClose.
        if (opened == value) {
            return;
        }

        // opened is set before the thread starts because readingLoop exits as soon as it sees
        // opened false.
        this.opened = value;
        if (value) {
            this.communicationStatus = CommunicationStatus.OK;
            startReadingThread();
        }
        else {
            // Stop the reading thread
            stopReadingThread();

            // Notify the close event
            fireOnClose();
        }
    }


    protected void startReadingThread() {
        // At most one reading thread exists; a call while one is running does nothing.
        if (readingThread != null) {
            return;
        }
        readingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                readingLoop();
            }
        });
        readingThread.start();
    }


    protected void stopReadingThread() {
        if (readingThread == null) {
            return;
        }
        synchronized (readingThread) {
            // The interrupt wakes the thread from its sleep, which readingLoop treats as exit; the
            // field is cleared without waiting for the thread to end.
            readingThread.interrupt();
        }
        readingThread = null;

    }


    // ------------------------------------------------------------------------------------------------------


    /**
     * This is the data reading loop which is in charge of polling port data to be read from its managed opened port
     * and fire relevant buffer to the registered listeners.
     */
    private void readingLoop() {
        LOGGER.debug("Entering reading loop");
        // The loop ends on interrupt or once opened is false.
        while(!Thread.interrupted() && this.opened) {
            try {
                // Read any incoming data
                byte[] buffer = null;
                try {
                    // A failing read is logged and polling continues; the communication status is
                    // not changed here.
                    buffer = readAvailable();
                }
                catch(Exception ee) {
                    // Log reading failure and keep going
                    LOGGER.error("Failed to read data : {}", ee.getMessage());
                }

                // Process read data if any
                if (buffer != null) {
                    // Notify buffer availability
                    LOGGER.trace("Raw packet received");
                    ByteUtils.hexDumpTrace(LOGGER, buffer);

                    // Inform the listeners of this incoming packet
                    fireOnReceive(buffer);
                }

                // Let the reading thread rest 100 milliseconds
                synchronized (Thread.currentThread()) {
                    // Polls every 100 ms; an interrupt during the sleep throws
                    // InterruptedException, which breaks out of the loop.
                    Thread.sleep(100);
                }
            }
            catch(InterruptedException e) {break;}
            catch(Throwable t) {
                // Any other throwable, including one thrown by a listener in fireOnReceive, is
                // logged and the loop keeps running.
                LOGGER.error("Failed to read input stream", t);
            }
        }
        LOGGER.debug("Leaving reading loop");
    }




    // -------------------------------------------------------------------------------------------------------------


    protected Collection<PortAdapterListener> cloneListeners() {
        // Listeners are copied under the lock so callbacks run without holding it and may add or
        // remove listeners.
        ArrayList<PortAdapterListener> results = new ArrayList<PortAdapterListener>();
        synchronized (listeners) {
            results.addAll(listeners);
        }
        return results;
    }

    protected void fireOnClose() {
        for(PortAdapterListener listener : cloneListeners()) listener.onClose(this);
    }

    protected void fireOnReceive(byte[] buffer) {
        for(PortAdapterListener listener : cloneListeners()) listener.onReceive(this, buffer);
    }
}
