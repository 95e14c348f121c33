/*
 * Finds IPv4 hosts on the local /24 subnets and keeps one registered network port adapter for each
 * host that answers pings. start builds the candidate addresses with getReachableAddresses, cuts
 * them into batches of ten and gives each batch to a NetworkAddressScanner, with this factory as
 * the listener. stop stops those scanners. The ping callbacks share the portAdapters map, so a
 * host is registered when it first answers and unregistered when it stops answering.
 */
package com.calvoza.dcc.core.network;

import com.calvoza.dcc.core.AbstractPortAdapterFactory;
import com.calvoza.dcc.core.OptionType;
import com.calvoza.dcc.core.PortAdapter;
import com.calvoza.dcc.core.PortAdapterFactory;
import com.calvoza.dcc.core.PortAdapterSettings;
import com.calvoza.dcc.core.PortAdapterType;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class NetworkPortAdapterFactory extends AbstractPortAdapterFactory
		implements PortAdapterFactory, NetworkAddressScannerListener {
	private static final Logger LOGGER = LoggerFactory.getLogger(NetworkPortAdapterFactory.class);

	/**
	 * Scanners created by start, kept so stop can reach each of them.
	 */
	private List<NetworkAddressScanner> scanners = new ArrayList<>();
	/**
	 * Holds the adapter of each host that currently counts as reachable. Both ping callbacks guard
	 * it by synchronizing on the map itself.
	 */
	private Map<InetAddress, PortAdapter> portAdapters = new HashMap<>();

	protected NetworkPortAdapterFactory() {
		super(PortAdapterType.NETWORK);
	}
	
	@Override
	public void start() {
		LOGGER.info("Starting network port adapter factory");
		Map<String, PortAdapter> existings = new HashMap<>();
		for (PortAdapter item : getPorts()) {
			existings.put(item.getDesignation(), item);
		}
		
		List<InetAddress> lst = new ArrayList<>();
		for (InetAddress addr : getReachableAddresses()) {
			lst.add(addr);
			if (lst.size() == 10) {
				NetworkAddressScanner scanner = new NetworkAddressScanner(lst, this);
				scanners.add(scanner);
				lst.clear();
			}
		}
		
		// Gives the leftover partial batch to one more scanner. With no candidates at all, no
		// scanner is created.
		if (lst.size() > 0) {
			NetworkAddressScanner scanner = new NetworkAddressScanner(lst, this);
			scanners.add(scanner);
		}

		for (NetworkAddressScanner scanner : scanners) {
			scanner.start();
		}
		
		LOGGER.info("Network port adapter factory started");
	}

	@Override
	public void stop() {
		LOGGER.info("Stopping network port adapter factory");
		for (NetworkAddressScanner scanner : scanners) {
			scanner.stop();
		}
		// A later start builds its own scanners.
		scanners.clear();
		LOGGER.info("Network port adapter factory stopped");
	}

    /**
     * Lists the host addresses of the /24 subnet around each non-loopback IPv4 address of the
     * machine. It skips interfaces whose name starts with vmnet or whose display name starts with
     * docker. If enumerating the interfaces fails, the error is logged and only the addresses
     * gathered before the failure are used.
     */
    private Collection<InetAddress> getReachableAddresses() {
    	List<InetAddress> results = new ArrayList<>();
    	List<InetAddress> localAddresses = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();
            while (ifaces.hasMoreElements()) {
                NetworkInterface iface = ifaces.nextElement();
                if (iface.getName().toLowerCase().startsWith("vmnet")) {
                    // skip network virtual interfaces
                    LOGGER.warn("Ignoring VMWARE interface {}", iface.getName());
                    continue;
                }
                
                if (iface.getDisplayName().toLowerCase().startsWith("docker")) {
                    // skip docker virtual interface
                    LOGGER.warn("Ignoring DOCKER interface {}", iface.getName());
                    continue;
                }
                
                Enumeration<InetAddress> addresses = iface.getInetAddresses();
                for (InetAddress addr : Collections.list(addresses)) {
                    LOGGER.trace("Host has {} IP on {}", addr.getHostName(), iface.getName());
                    if (addr.isLoopbackAddress()) {
                        continue;
                    }

                    // skip ip v6
                    if (addr.getAddress().length > 4) {
                        continue;
                    }
                    
                    LOGGER.debug("Scanning {} IP on {}", addr.getHostName(), iface.getName());
                    localAddresses.add(addr);
                }
            }
        }
        catch (Exception e) {
            LOGGER.error("Failed to enumerated interfaces", e);
        }

        for (InetAddress addr : localAddresses) {
            // try every host address of the local /24 subnet
            byte[] ip;
            try {
                // getAddress returns a new array, so overwriting its last byte below leaves addr
                // unchanged.
                ip = addr.getAddress();
            } catch (Exception e) {
                // if we can't auto find then stop here...
                break;
            }
            
            for (int i = 1; i <= 254; i++) {
                try {
                    ip[3] = (byte)i;
                    InetAddress address = InetAddress.getByAddress(ip);
                    if (address.getHostAddress().equals(addr.getHostAddress())) {
                    	continue;
                    }
                    results.add(address);
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        return results;
    }

	@Override
	public void onPingSuccess(InetAddress address) {
		LOGGER.trace("Ping response for {}", address.getHostAddress());
		PortAdapter adapter = null;
		synchronized (portAdapters) {
			adapter = portAdapters.get(address);
			if (adapter != null) {
				return;
			}

			LOGGER.trace("New active IP address found on {}", address.getHostAddress());
			adapter = new NetworkPortAdapter();
			adapter.getSettings().setOption(OptionType.IP_ADDRESS, address.getHostAddress());
			portAdapters.put(address, adapter);
		}
		
		registerPort(adapter);
	}

	@Override
	public void onPingFailed(InetAddress address) {
		LOGGER.trace("NO PING response for {}", address.getHostAddress());
		PortAdapter adapter = null;
		synchronized (portAdapters) {
			adapter = portAdapters.get(address);
			if (adapter == null) {
				return;
			}

			LOGGER.trace("No more response from IP address {}", address.getHostAddress());
			portAdapters.remove(address);
		}
		
		unregisterPort(adapter);
	}

	@Override
	protected boolean canCreatePort() {
		return true;
	}

	@Override
	public PortAdapter createPort(PortAdapterSettings settings) {
		return null;
	}
}
