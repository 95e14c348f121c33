/*
 * UDP datagram settings for a host, using the primary port as both source and target.
 */
package com.calvoza.dcc.z21;

import com.calvoza.dcc.core.ProtocolType;
import com.calvoza.dcc.core.network.NetworkPortAdapterSettings;

public class Z21UdpSettings  extends NetworkPortAdapterSettings {
    public static final int Z21_PRIMARY_PORT = 21105;
    public static final int Z21_SECONDARY_PORT = 21106;

    public Z21UdpSettings(String host) {
        super(host, Z21_PRIMARY_PORT, Z21_PRIMARY_PORT, ProtocolType.UDP_DATAGRAM);
    }

}
