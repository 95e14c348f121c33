package com.calvoza.dcc.core;

/**
 * Probes are sorted by priority before being played against a port adapter.
 * The more a probe has a high priority, the more it is tried first.
 *
 */
public enum GatewayProbeAdapterPriority
{
    /**
     * Level used for probes that must be tried first.
     */
    FIRST(0),

    /**
     * Level used for probes that must be tried in the middle.
     */
    MEDIAN(5),

    /**
     * Level used for probes that must be tried last.
     */
    LAST(10);

    /**
     * Associated order.
     */
    private int order;

    /**
     * Simple constructor.
     * @param order Associated order.
     */
    GatewayProbeAdapterPriority(int order)
    {
        // Lower order means tried earlier; GatewayProbe sorts adapters by ascending order.
        this.order = order;
    }

    /**
     * Gets the associated order.
     * @return The order.
     */
    public int getOrder()
    {
        return order;
    }
}
