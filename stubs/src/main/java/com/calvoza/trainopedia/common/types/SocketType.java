/*
 * Stand-in for com.calvoza.trainopedia.common.types.SocketType, an outside package that can't be had here.
 * Only the members this project calls; written from its callers.
 */
package com.calvoza.trainopedia.common.types;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public enum SocketType {
    UNKNOWN, WIRED, EMBEDDED, NMRA_6P, NMRA_8P, NEXT18, MTC21, PLUX12, PLUX16, PLUX22;

    /**
     * The socket's connections. The NMRA sockets give each pin with its wire colour; the larger
     * sockets give their signals; a wired, embedded or unknown decoder has no socket and an empty list.
     */
    public List<ConnectionDefinition> getPinout() {
        List<ConnectionDefinition> result = new ArrayList<>();
        switch (this) {
            case NMRA_6P:
                pin(result, PinDefinition.PIN_1, WireColor.ORANGE, SignalIdentifier.MOTOR_POSITIVE);
                pin(result, PinDefinition.PIN_2, WireColor.GREY, SignalIdentifier.MOTOR_NEGATIVE);
                pin(result, PinDefinition.PIN_3, WireColor.RED, SignalIdentifier.TRACK_RIGHT);
                pin(result, PinDefinition.PIN_4, WireColor.BLACK, SignalIdentifier.TRACK_LEFT);
                pin(result, PinDefinition.PIN_5, WireColor.WHITE, SignalIdentifier.F0f);
                pin(result, PinDefinition.PIN_6, WireColor.YELLOW, SignalIdentifier.F0r);
                break;
            case NMRA_8P:
                pin(result, PinDefinition.PIN_1, WireColor.ORANGE, SignalIdentifier.MOTOR_POSITIVE);
                pin(result, PinDefinition.PIN_2, WireColor.YELLOW, SignalIdentifier.F0r);
                pin(result, PinDefinition.PIN_3, WireColor.GREEN, SignalIdentifier.AUXILIARY_01);
                pin(result, PinDefinition.PIN_4, WireColor.BLACK, SignalIdentifier.TRACK_LEFT);
                pin(result, PinDefinition.PIN_5, WireColor.GREY, SignalIdentifier.MOTOR_NEGATIVE);
                pin(result, PinDefinition.PIN_6, WireColor.WHITE, SignalIdentifier.F0f);
                pin(result, PinDefinition.PIN_7, WireColor.BLUE, SignalIdentifier.EXTERNAL_VCC);
                pin(result, PinDefinition.PIN_8, WireColor.RED, SignalIdentifier.TRACK_RIGHT);
                break;
            case PLUX12:
                signals(result, SignalIdentifier.AUXILIARY_02);
                break;
            case NEXT18:
            case PLUX16:
                signals(result, SignalIdentifier.AUXILIARY_04);
                break;
            case MTC21:
            case PLUX22:
                signals(result, SignalIdentifier.AUXILIARY_06);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * The function outputs the socket offers. A decoder with no socket may drive any of them.
     */
    public EnumSet<SignalIdentifier> getAvailableSignals() {
        EnumSet<SignalIdentifier> result = EnumSet.noneOf(SignalIdentifier.class);
        for (ConnectionDefinition connection : getPinout()) {
            if (SignalIdentifier.drivableSignals().contains(connection.signal())) {
                result.add(connection.signal());
            }
        }
        return result.isEmpty() ? SignalIdentifier.drivableSignals() : result;
    }

    private static void pin(List<ConnectionDefinition> pinout, PinDefinition pin, WireColor color,
            SignalIdentifier signal) {
        pinout.add(new ConnectionDefinition(ConnectionType.WIRED_PIN, pin, color, signal, null));
    }

    /**
     * Track, motor, common positive and ground, then F0f, F0r and the auxiliary outputs up to lastAuxiliary.
     */
    private static void signals(List<ConnectionDefinition> pinout, SignalIdentifier lastAuxiliary) {
        for (SignalIdentifier signal : EnumSet.range(SignalIdentifier.TRACK_LEFT, lastAuxiliary)) {
            if (signal != SignalIdentifier.CAPACITOR_POSITIVE) {
                pinout.add(new ConnectionDefinition(ConnectionType.WIRED_PIN, null, null, signal, null));
            }
        }
    }
}
