package com.calvoza.dcc.uhlenbrock;

import com.calvoza.trainopedia.common.types.ConnectionDefinition;
import com.calvoza.trainopedia.common.types.SocketType;

import java.util.List;

/**
 * Uhlenbrock product family variants.
 */
public enum UhlenbrockProductId {
	/**
	 * Code 0 also serves as the fallback in fromCode, so any unmatched code resolves to this
	 * entry.
	 */
	STANDARD("Standard Decoder", SocketType.NMRA_6P, 0, false),
	SOUND_900("Sound Decoder", SocketType.NMRA_6P, 900, true),
	SOUND_940("Sound Decoder", SocketType.NMRA_6P, 940, true),
	SOUND_980("Sound Decoder", SocketType.NMRA_6P, 980, true);

	private String designation;
	private SocketType socketType;
	private int product;
	private boolean withSound;
	private List<ConnectionDefinition> connections;

	/**
	 * Creates a Uhlenbrock product identifier.
	 * @param designation Product name.
	 * @param socketType Socket type.
	 * @param product Product code.
	 * @param withSound Whether sound capable.
	 */
	UhlenbrockProductId(final String designation, final SocketType socketType, final int product, final boolean withSound) {
		this.designation = designation;
		this.socketType = socketType;
		this.product = product;
		// The pinout comes from the socket type, so entries sharing a socket report the same
		// connections.
		this.connections = socketType.getPinout();
		this.withSound = withSound;
	}

	/**
	 * @return Product designation.
	 */
	@Override
	public String toString() {
		return this.designation;
	}

	/**
	 * @return Product name.
	 */
	public String getDesignation() {
		return this.designation;
	}

	/**
	 * @return Socket type.
	 */
	public SocketType getSocketType() {
		return this.socketType;
	}

	/**
	 * @return Product code as text.
	 */
	public String getProduct() {
		return String.valueOf(this.product);
	}

	/**
	 * @return SUSI address domain, equal to the product code.
	 */
	public int getSusiAddressDomain() {
		// For example, SOUND_940 gives 940 and STANDARD gives 0.
		return this.product;
	}

	/**
	 * @return Whether the family includes sound.
	 */
	public boolean isWithSound() {
		return this.withSound;
	}

	/**
	 * @return Connection pinout.
	 */
	public List<ConnectionDefinition> getConnections() {
		return this.connections;
	}

	/**
	 * Resolves a product code to a family.
	 * @param product Product code.
	 * @return Matching family or STANDARD.
	 */
	public static UhlenbrockProductId fromCode(final int product) {
		// The first match wins, and an unknown code such as 950 returns STANDARD, so this never
		// returns null.
		for (UhlenbrockProductId item : values()) {
			if (item.product == product) {
				return item;
			}
		}
		return STANDARD;
	}
}
