/*
 * Catalogue of this manufacturer's decoder products, each with a display name, socket type,
 * numeric product code and list of connections. fromCode matches codes read from a decoder against
 * the product code and falls back to the generic entry, code 0, when nothing matches. Wired
 * products reuse a standard wire layout and socketed ones use their socket's pinout. The 8-pin
 * models add wires on top of the socket pins through get8Pins3WiresPinout.
 */
package com.calvoza.dcc.lais;

import com.calvoza.dcc.configuration.StandardWireing;
import com.calvoza.trainopedia.common.types.ConnectionDefinition;
import com.calvoza.trainopedia.common.types.ConnectionType;
import com.calvoza.trainopedia.common.types.PinDefinition;
import com.calvoza.trainopedia.common.types.SignalIdentifier;
import com.calvoza.trainopedia.common.types.SocketType;
import com.calvoza.trainopedia.common.types.WireColor;

import java.util.ArrayList;
import java.util.List;

/**
 * Decoders supported by Lais.
 */
public enum LaisProductId {
  // @formatter:off
  GENERIC_LAISDCC("Generic LaisDCC", SocketType.NMRA_6P, 0, SocketType.NMRA_6P.getPinout()),
  /**
   * Every code is distinct: Pangu products use 1 to 9 and Kungfu products start at 101. A
   * duplicate code would make fromCode return only the first declared constant.
   */
  PANGU_860010("Pangu 860010", SocketType.WIRED, 1, StandardWireing.WIRES_6.getPinout()),
  PANGU_860011("Pangu 860011", SocketType.WIRED, 2, StandardWireing.WIRES_6.getPinout()),
  PANGU_860012("Pangu 860012", SocketType.WIRED, 3, StandardWireing.WIRES_6.getPinout()),
  PANGU_860013("Pangu 860013", SocketType.NMRA_6P, 4, SocketType.NMRA_6P.getPinout()),
  PANGU_860014("Pangu 860014", SocketType.WIRED, 5, StandardWireing.WIRES_9.getPinout()),
  PANGU_860015("Pangu 860015", SocketType.NEXT18, 6, SocketType.NEXT18.getPinout()),
  PANGU_860019("Pangu 860019", SocketType.MTC21, 7, SocketType.MTC21.getPinout()),
  /**
   * Each call to get8Pins3WiresPinout builds a new list, so these three 8-pin constants do not
   * share one list instance.
   */
  PANGU_860020("Pangu 860020", SocketType.NMRA_8P, 8, get8Pins3WiresPinout()),
  PANGU_860021("Pangu 860021", SocketType.NMRA_8P, 9, get8Pins3WiresPinout()),
  KUNGFU_870012("Kungfu 870012", SocketType.WIRED, 101, StandardWireing.WIRES_9.getPinout()),
  KUNGFU_870013("Kungfu 870013", SocketType.WIRED, 102, StandardWireing.WIRES_9.getPinout()),
  KUNGFU_870014("Kungfu 870014", SocketType.WIRED, 103, StandardWireing.WIRES_9.getPinout()),
  KUNGFU_870015("Kungfu 870015", SocketType.NEXT18, 104, SocketType.NEXT18.getPinout()),
  KUNGFU_870016("Kungfu 870016", SocketType.PLUX22, 105, SocketType.PLUX22.getPinout()),
  KUNGFU_870017("Kungfu 870017", SocketType.PLUX16, 106, SocketType.PLUX16.getPinout()),
  KUNGFU_870019("Kungfu 870019", SocketType.MTC21, 107, SocketType.MTC21.getPinout()),
  KUNGFU_870021("Kungfu 870021", SocketType.NMRA_8P, 108, get8Pins3WiresPinout()),
  KUNGFU_880001("Kungfu 880001", SocketType.EMBEDDED, 109, SocketType.EMBEDDED.getPinout());
  // @formatter:on

  private String designation;
  private SocketType socketType;
  private int productCode;
  private List<ConnectionDefinition> connections;

  /**
   * Called from the constant initialisers, which works because it reads only other classes and not
   * this enum's own static state. The result is the NMRA 8-pin pinout followed by 8 WIRED_PIN
   * entries for pins 1 to 8 and 3 loose WIRE entries, so it has 11 more entries than the socket
   * pinout.
   */
  private static final List<ConnectionDefinition> get8Pins3WiresPinout() {
    final List<ConnectionDefinition> results = new ArrayList<>();
    // pins
    results.addAll(SocketType.NMRA_8P.getPinout());
    // wires
    results.add(new ConnectionDefinition(ConnectionType.WIRED_PIN, PinDefinition.PIN_1,
        WireColor.ORANGE, SignalIdentifier.MOTOR_POSITIVE, null));
    results.add(new ConnectionDefinition(ConnectionType.WIRED_PIN, PinDefinition.PIN_2,
        WireColor.YELLOW, SignalIdentifier.F0r, null));
    results.add(new ConnectionDefinition(ConnectionType.WIRED_PIN, PinDefinition.PIN_3,
        WireColor.GREEN, SignalIdentifier.AUXILIARY_01, null));
    results.add(new ConnectionDefinition(ConnectionType.WIRED_PIN, PinDefinition.PIN_4,
        WireColor.BLACK, SignalIdentifier.TRACK_LEFT, null));
    results.add(new ConnectionDefinition(ConnectionType.WIRED_PIN, PinDefinition.PIN_5,
        WireColor.GREY, SignalIdentifier.MOTOR_NEGATIVE, null));
    results.add(new ConnectionDefinition(ConnectionType.WIRED_PIN, PinDefinition.PIN_6,
        WireColor.WHITE, SignalIdentifier.F0f, null));
    results.add(new ConnectionDefinition(ConnectionType.WIRED_PIN, PinDefinition.PIN_7,
        WireColor.BLUE, SignalIdentifier.EXTERNAL_VCC, null));
    results.add(new ConnectionDefinition(ConnectionType.WIRED_PIN, PinDefinition.PIN_8,
        WireColor.RED, SignalIdentifier.TRACK_RIGHT, null));
    // and now, the wires
    results.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.PURPLE,
        SignalIdentifier.AUXILIARY_02, null));
    results.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.BLUE,
        SignalIdentifier.CAPACITOR_POSITIVE, null));
    results.add(new ConnectionDefinition(ConnectionType.WIRE, null, WireColor.BLACK,
        SignalIdentifier.GND, null));
    return results;
  }


  private LaisProductId(String designation, SocketType socketType, int product,
      List<ConnectionDefinition> connections) {
    this.designation = designation;
    this.socketType = socketType;
    this.productCode = product;
    this.connections = connections;
  }

  @Override
  public String toString() {
    return designation;
  }

  public String getDesignation() {
    return this.designation;
  }

  public SocketType getSocketType() {
    return socketType;
  }

  /**
   * Converts on every call, so 101 becomes "101". fromCode compares against this text, so a padded
   * form such as "0101" does not match.
   */
  public String getProductCode() {
    return String.valueOf(productCode);
  }

  /**
   * Returns the stored list itself, so any change a caller makes shows up in every later call for
   * this constant.
   */
  public List<ConnectionDefinition> getConnections() {
    return connections;
  }

  /**
   * Returns the enum instance that matches the given code (never null). In case this method doesn't
   * identify the product (ie. returns the generic one), we can still try to use the decoder and
   * read configuration variables in order to discover more about the decoder in case some of the
   * variables manage to identify the type.
   * 
   * @param productCode The product code
   * @return The matching instance, or the generic one if none matches.
   */
  public static LaisProductId fromCode(String productCode) {
    // Linear scan over the 19 constants in declaration order. A null or empty code matches none of
    // them, because every product code is a non-empty string, so it falls through to the generic
    // entry.
    for (final LaisProductId item : values()) {
      if (item.getProductCode().equals(productCode)) {
        return item;
      }
    }
    return GENERIC_LAISDCC;
  }
}
