/*
 * Declares the DCC service contract: starting and stopping the USB and network port adapter
 * factories, the probes and gateways bound to port adapters, and registries of gateway factories,
 * decoder probe adapters, decoder factories and decoder types grouped by NMRA manufacturer.
 * Listeners registered here are told when a gateway is bound or unbound.
 */
package com.calvoza.dcc.core;

import com.calvoza.trainopedia.common.types.NmraManufacturer;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface DccService {

    void addDccServiceListener (DccServiceListener listener);

    void removeDccServiceListener (DccServiceListener listener);

    /**
     * Each flag chooses whether the matching factory is started; DccServiceImpl registers for
     * events of both factories either way.
     */
    void start (boolean usb, boolean network);

    void stop ();


    PortAdapterFactory getUsbPortAdapterFactory();

    PortAdapterFactory getNetworkPortAdapterFactory();

    Collection<PortAdapter> getPortAdapters();


    Collection<GatewayFactory> getGatewayFactories();

    void registerGatewayFactory (GatewayFactory factory);


    GatewayProbe createPortAdapterProbe (PortAdapter portAdapter, GatewayProbeListener listener);

    void deletePortAdapterProbe (PortAdapter portAdapter, GatewayProbe probe);

    Map<PortAdapter, GatewayProbe> getPortAdapterProbes();

    Collection<Gateway> getGateways();

    Gateway getGatewayBySerial (String serial);

    /**
     * Takes the port adapter and gateway identification from a probe result; the three-argument
     * form does the same from explicit parts.
     */
    Gateway allocateGateway (ProbedPortAdapter probedPortAdapter);

    Gateway allocateGateway (PortAdapter portAdapter, GatewayIdentification gatewayIdentification, ProtocolHandler protocolHandler);

    void releaseGateway (Gateway gateway);


    Collection<DecoderProbeAdapter> getDecoderProbeAdapters();

    void registerDecoderProbeAdapter (DecoderProbeAdapter probeAdapter);


    Collection<DecoderFactory> getDecoderFactories();

    void registerDecoderFactory (DecoderFactory factory);

    List<DecoderType> getDecoderTypes (NmraManufacturer manufacturer);

    Map<NmraManufacturer, List<DecoderType>> getDecoderTypes();

    void registerDecoderType (DecoderType type);

    DecoderType retrieveDecoderType (NmraManufacturer manufacturer, String designation);

    Decoder createDecoderInstance (DecoderType type);

}
