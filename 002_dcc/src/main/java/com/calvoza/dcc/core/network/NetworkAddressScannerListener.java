/*
 * Receives the outcome of each ping the address scanner runs, per address.
 */
package com.calvoza.dcc.core.network;

import java.net.InetAddress;

public interface NetworkAddressScannerListener {
	public void onPingSuccess(InetAddress address);
	public void onPingFailed(InetAddress address);
}
