package com.calvoza.dcc.core;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Simple gateway monitor.
 * This class checks that gateway are still working by sending periodic ping messages.
 *
 */
public class GatewayMonitor
{
    //--------------------------------------------------------------------------
    //  Fields
    //--------------------------------------------------------------------------

    /**
     * Dedicated logger of this class.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(GatewayMonitor.class);

    /**
     * Gateway being monitored.
     */
    private Gateway gateway = null;

    /**
     * Is monitor started flag.
     */
    private boolean started = false;

    /**
     * Monitoring thread.
     */
    private Thread monitoringThread = null;

    /**
     * Internal synchronization object.
     */
    private Object mutex = new Object();

    //--------------------------------------------------------------------------
    //  Properties
    //--------------------------------------------------------------------------

    /**
     * Gets the gateway being monitored.
     * @return The monitored gateway (or null if not monitoring).
     */
    public Gateway getGateway()
    {
        return gateway;
    }

    //--------------------------------------------------------------------------
    //  Methods
    //--------------------------------------------------------------------------

    /**
     * Starts the gateway monitoring of a given gateway.
     * @param gateway Gateway to monitor.
     */
    public void start(final Gateway gateway)
    {
        // A second start while already running is ignored, so the gateway given first stays the
        // one monitored.
        if (started)
        {
            return;
        }

        // Set cs to monitor
        this.gateway = gateway;
        LOGGER.info("Starting gateway monitor for {}", gateway.getIdentification().getDesignation());

        // Set start flag
        started = true;

        // Create monitor loop thread
        monitoringThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                GatewayMonitor.this.monitoringLoop();
            }
        });

        // Start monitor loop thread
        monitoringThread.start();

        LOGGER.info("Gateway monitor for {} started", gateway.getIdentification().getDesignation());
    }

    /**
     * Stops the gateway monitor.
     */
    public void stop()
    {
        // Stopping a monitor that is not started does nothing.
        if (!started)
        {
            return;
        }

        LOGGER.info("Stopping gateway monitor for {}", gateway.getIdentification().getDesignation());

        // Stop monitoring loop
        monitoringThread.interrupt();
        monitoringThread = null;

        // Reset start flag
        started = false;

        LOGGER.info("Gateway monitor for {} stopped", gateway.getIdentification().getDesignation());
    }

    /**
     * Monitoring loop.
     */
    private void monitoringLoop()
    {
        // The designation is read once, so log lines keep the same name for the whole run of the
        // loop.
        String designation = this.gateway.getIdentification().getDesignation();
        LOGGER.info("Entering monitoring loop for {}", designation);

        // While started...
        while (started)
        {
            try
            {
                // Ping the station
                if (!gateway.ping())
                {
                    LOGGER.info("Gateway {} did not respond to ping, terminating monitoring loop", designation);
                    // Runs on the monitoring thread itself; it clears started, so the loop leaves
                    // after this round instead of pinging a silent gateway again.
                    this.stop();
                }

                // Eventually sleep a little
                synchronized(this.mutex)
                {
                    // Spaces pings by up to 100 ms; an interrupt from stop ends the wait early.
                    this.mutex.wait(100);
                }

            }
            catch(InterruptedException e)
            {
                // Interrupted by stop; the loop condition ends the run.
            }
            catch(Throwable t)
            {
                LOGGER.error("Failed to monitor {}, terminating monitoring loop", designation, t);
                this.stop();
            }
        }

        LOGGER.info("Leaving monitoring loop for {}", designation);
    }
}
