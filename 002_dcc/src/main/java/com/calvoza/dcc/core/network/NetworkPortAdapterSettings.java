/*
 * Gives typed access to the option store of a network port. The constructor seeds default IP
 * address, source port, target port and protocol options. Each getter reads its option back and
 * falls back to null, 0 or TCP stream when the option is absent.
 */
package com.calvoza.dcc.core.network;

import com.calvoza.dcc.core.AbstractPortAdapterSettings;
import com.calvoza.dcc.core.OptionType;
import com.calvoza.dcc.core.OptionValue;
import com.calvoza.dcc.core.PortAdapterType;
import com.calvoza.dcc.core.ProtocolType;
import com.calvoza.dcc.core.TransiantOptionDescriptor;

import java.io.IOException;
import java.net.InetAddress;

public class NetworkPortAdapterSettings extends AbstractPortAdapterSettings {
	
	public NetworkPortAdapterSettings(String ip, int sourcePort, int targetPort, ProtocolType protocol) {
		super(PortAdapterType.NETWORK);
		addDefaultOption(TransiantOptionDescriptor.fromIpAddress(ip));
		addDefaultOption(TransiantOptionDescriptor.fromIpSourcePort(sourcePort));
		addDefaultOption(TransiantOptionDescriptor.fromIpTargetPort(targetPort));
		addDefaultOption(TransiantOptionDescriptor.fromIpProtocol(protocol));
	}

	public InetAddress getAddress() throws IOException {
		OptionValue value = getOption(OptionType.IP_ADDRESS);
		if (value == null) {
			return null;
		}
		return InetAddress.getByName(value.getTextValue());
	}

	public void setAddress(InetAddress value) {
		// Stores the numeric text form, so getAddress later parses it without a name lookup.
		setOption(OptionType.IP_ADDRESS, value.getHostAddress());
	}

	public int getSourcePort() {
		OptionValue value = getOption(OptionType.IP_SOURCE_PORT);
		if (value == null) {
			return 0;
		}
		return value.getIntegerValue();
	}

	public void setSourcePort(int value) {
		setOption(OptionType.IP_SOURCE_PORT, value);
	}

	public int getTargetPort() {
		OptionValue value = getOption(OptionType.IP_TARGET_PORT);
		if (value == null) {
			return 0;
		}
		return value.getIntegerValue();
	}

	public void setTargetPort(int value) {
		setOption(OptionType.IP_TARGET_PORT, value);
	}

	public ProtocolType getProtocol() {
		OptionValue value = getOption(OptionType.IP_PROTOCOL);
		if (value == null) {
			return ProtocolType.TCP_STREAM;
		}
		// The protocol is stored as its integer key: setProtocol writes it through getKey and
		// fromKey turns it back.
		return ProtocolType.fromKey(value.getIntegerValue());
	}

	public void setProtocol(ProtocolType value) {
		setOption(OptionType.IP_PROTOCOL, value.getKey());
	}
}
