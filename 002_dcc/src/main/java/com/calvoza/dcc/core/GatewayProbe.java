package com.calvoza.dcc.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Facility used to auto-detect connected gateways.
 * When started, the probe contacts all port adapters to try identifying connected gateways.
 * CsProbes work as follow:
 * <li>It retrieves all available command station factories from the DCC service
 * <li>It asks each command station factory to give all probes they can instantiate for the port that must be scanned.
 * As there may be multiple protocols for managing a single type of command station,
 * we create multiple adapters because they cannot be shared all at a time.
 * <li>It creates a probing thread that tries to connect to the port.
 * When a connection succeed, whether it is a true success or a false positive,
 * it stops probing and asks to the listener to decide what next.
 *
 */
public class GatewayProbe
{
    //--------------------------------------------------------------------------
    //  Fields
    //--------------------------------------------------------------------------

    /**
     * Dedicated logger of this class.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(GatewayProbe.class);

    /**
     * DCC service.
     */
    private DccService dccService;

    /**
     * Probe listener.
     */
    private GatewayProbeListener listener;

    /**
     * Probe adapters to try.
     */
    private List<GatewayProbeAdapter> adapters = new ArrayList<>();

    /**
     * Port adapter to probe.
     */
    private PortAdapter portAdapter;

    /**
     * Probing thread.
     */
    private Thread probingThread;

    //--------------------------------------------------------------------------
    //  Properties
    //--------------------------------------------------------------------------

    /**
     * Tests if probe adapters remain to be tried.
     * @return True if adapters remain, false otherwise.
     */
    public boolean hasMoreAdapters()
    {
        // The adapter list is shared with the probing thread, which removes entries, so it is read
        // under its own lock.
        synchronized (adapters)
        {
            return !adapters.isEmpty();
        }
    }

    //--------------------------------------------------------------------------
    //  Constructors
    //--------------------------------------------------------------------------

    /**
     * Simple constructor.
     * @param listener    Probe listener.
     * @param dccService  DCC service.
     * @param portAdapter Port adapter to probe.
     */
    public GatewayProbe(GatewayProbeListener listener, DccService dccService, PortAdapter portAdapter)
    {
        this.dccService = dccService;
        this.listener = listener;
        this.portAdapter = portAdapter;
    }

    //--------------------------------------------------------------------------
    //  Methods
    //--------------------------------------------------------------------------

    /**
     * Starts the probe.
     */
    public void start()
    {
        LOGGER.info("Starting gateway probe");

        // Collect all available probe adapters for the port
        for (GatewayFactory factory : this.dccService.getGatewayFactories())
        {
            // Adapters are appended to those already held; each factory supplies only adapters for
            // the port's type.
            adapters.addAll(factory.createProbeAdapters(portAdapter.getType()));
        }

        // Sort adapters by priority
        Collections.sort(adapters, new Comparator<GatewayProbeAdapter>()
        {
            @Override
            public int compare(GatewayProbeAdapter o1, GatewayProbeAdapter o2)
            {
                // Ascending order, so FIRST (0) runs before MEDIAN (5) and LAST (10); the sort is
                // stable, so equal priorities keep their factory order.
                return o1.getPriority().getOrder() - o2.getPriority().getOrder();
            }
        });

        // Start probing thread
        probingThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                GatewayProbe.this.probingLoop();
            }
        });
        probingThread.start();

        LOGGER.info("Gateway probe started");
    }

    /**
     * Stops the probe.
     */
    public void stop()
    {
        LOGGER.info("Stopping gateway probe");

        // Stop probing thread
        if (probingThread != null)
        {
            // Only sets the interrupt flag; a probe already running goes on, and the loop sees the
            // flag before it tries the next adapter.
            probingThread.interrupt();
            probingThread = null;
        }

        LOGGER.info("Gateway probe stopped");
    }

    /**
     * Probing loop that runs into a thread.
     */
    private void probingLoop()
    {
        // For each adapter, attempt to probe the port
        GatewayIdentification id = null;

        LOGGER.debug("Entering port adapter probing loop");

        boolean doLoop = true;
        while (doLoop)
        {
            // Try to get the next adapter
            GatewayProbeAdapter probeAdapter = null;
            synchronized (adapters)
            {
                if (adapters.isEmpty())
                {
                    // With no adapters left, the null adapter leads to continue, which re-tests
                    // doLoop and leaves the loop.
                    doLoop = false;
                }
                else
                {
                    // Each adapter is removed before it is tried, so it is tried at most once and
                    // hasMoreAdapters counts only untried ones.
                    probeAdapter = adapters.remove(0);
                }
            }
            if (probeAdapter == null)
            {
                continue;
            }

            // Interruption?
            if (Thread.interrupted())
            {
                LOGGER.debug("Probing loop interrupted");
                listener.onProbeFailed(portAdapter);
                LOGGER.debug("Leaving port adapter probing loop");
                return;
            }

            // Incompatible adapters are skipped without being started or stopped.
            if (!probeAdapter.canProbe(portAdapter))
            {
                LOGGER.debug("Skipping incompatible factory {} for port adapter {}", probeAdapter.getClass().getName(), portAdapter.getDesignation());
                continue;
            }

            LOGGER.info("Trying to probe port {} with adapter {}", portAdapter.getDesignation(), probeAdapter.getClass().getSimpleName());

            // Attempt to connect port adapter to command station
            try
            {
                // Start the probe
                probeAdapter.start(portAdapter);

                // Probe the port
                id = probeAdapter.probe();
            }
            catch (Exception ex)
            {
                // Error during probe
                LOGGER.error("Failed to probe port", ex);
                // Any exception from start or probe counts as no gateway, and the next adapter is
                // tried.
                id = null;
            }
            finally
            {
                // Stop the probe
                probeAdapter.stop();
            }

            if (id != null)
            {
                LOGGER.debug("Gateway {} found", id.getDesignation());
                // The first identification wins; untried adapters stay in the list, so
                // hasMoreAdapters may still be true.
                listener.onProbeSuccess(this.portAdapter, id);
                break;
            }
        }

        // Reached when no adapter identified a gateway.
        if (id == null)
        {
            listener.onProbeFailed(this.portAdapter);
        }

        LOGGER.debug("Leaving port adapter probing loop");
    }
}
