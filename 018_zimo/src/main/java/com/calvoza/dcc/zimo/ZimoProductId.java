package com.calvoza.dcc.zimo;

import com.calvoza.trainopedia.common.types.ConnectionDefinition;
import com.calvoza.trainopedia.common.types.SocketType;

import java.util.List;

/**
 * This enum is a collection of the supported Zimo decoder types. Each entry
 * stores the Zimo product identifier code, which is read back from the
 * decoder's product CV record.
 * <p>
 * The product identifier tells the calling code what decoder type to create.
 * 
 */
public enum ZimoProductId {

	// Generic fallback for unknown product codes
	GENERIC_ZIMO("Generic ZIMO", 0),
	
	// Listed below are the MS series of decoders.
	ZIMO_001("MS500", 1),
	ZIMO_002("MS480", 2),
	ZIMO_003("MS490", 3),
	ZIMO_004("MS440", 4),
	ZIMO_005("MS580", 5),
	ZIMO_006("MS450", 6),
	ZIMO_007("MS990", 7),
	ZIMO_008("MS590", 8),
	ZIMO_009("MS950", 9),
	ZIMO_010("MS560", 10),
	ZIMO_011("MS001", 11),
	
	
	ZIMO_012("MS491", 12),
	ZIMO_013("MS581", 13),
	ZIMO_014("MS540", 14),
	ZIMO_015("MS591", 15),
	ZIMO_016("MS481", 16),
	ZIMO_017("MS501", 17),
	
	// Listed below are the MN series of decoders.
	ZIMO_119("MN140", 119),
	ZIMO_120("MN250", 120),
	ZIMO_121("MN150", 121),
	ZIMO_122("MN160", 122),
	ZIMO_123("MN340", 123),
	ZIMO_124("MN170", 124),
	ZIMO_125("MN300", 125),
	ZIMO_126("MN330", 126),
	ZIMO_127("MN180", 127),
	
	// Listed below are a mix for the MX series
	ZIMO_130("MX630 (2022)", 130),
	ZIMO_131("MX630 RevE", 131),
	ZIMO_132("MX623 (2022)", 132),
	ZIMO_133("MX633 (2020)", 133),
	ZIMO_134("MX634 (2020)", 134),
	ZIMO_135("MX635", 135),
	ZIMO_136("MX636", 136),
	ZIMO_137("MX637", 137),
	ZIMO_138("MX622", 138),
	ZIMO_142("MDS442", 142),
	ZIMO_152("MX152 Roco", 152),
	ZIMO_158("MX685 RevE", 158),
	ZIMO_160("MX660", 160),
	ZIMO_165("REE_DU65", 165),
	ZIMO_166("MX600 (2021)", 166),
	ZIMO_171("MX671", 171),
	ZIMO_173("MX673", 173),
	ZIMO_174("MX675", 174),
	/**
	 * Same designation as code 174; entries are told apart by code only, and MX617, MX618 and
	 * MX622 also appear twice.
	 */
	ZIMO_175("MX675", 175),
	ZIMO_176("R72016", 176),
	ZIMO_177("MX617", 177),
	ZIMO_178("MX676", 178),
	ZIMO_179("MXLIPL3 (380mm)", 179),
	ZIMO_180("MX688 (2022)", 180),
	ZIMO_181("MX618", 181),
	ZIMO_182("MX682", 182),
	ZIMO_183("MX689", 183),
	ZIMO_184("MXLIPL1 (160mm)", 184),
	ZIMO_185("MX685 (2020)", 185),
	ZIMO_186("MX605N", 186),
	ZIMO_187("MX605FL", 187),
	ZIMO_188("MX605SL", 188),
	ZIMO_189("MX605", 189),
	ZIMO_190("MX659", 190),
	ZIMO_192("MX622 (2020)", 192),
	ZIMO_193("MX638", 193),
	ZIMO_194("MX615", 194),
	ZIMO_195("MX616", 195),
	ZIMO_196("MXKISS", 196),
	ZIMO_197("MX617", 197),
	ZIMO_198("FLM_E69", 198),
	ZIMO_199("MX600", 199),
	ZIMO_200("MX82", 200),
	ZIMO_201("MX620", 201),
	ZIMO_202("MX62", 202),
	ZIMO_203("MX63", 203),
	ZIMO_204("MX64", 204),
	ZIMO_205("MX64H", 205),
	ZIMO_206("MX64D", 206),
	ZIMO_207("MX680", 207),
	ZIMO_208("MX690", 208),
	ZIMO_209("MX69", 209),
	ZIMO_210("MX640", 210),
	ZIMO_211("MX630-P2520", 211),
	ZIMO_212("MX632", 212),
	ZIMO_213("MX631", 213),
	ZIMO_214("MX642", 214),
	ZIMO_215("MX643", 215),
	ZIMO_216("MX647", 216),
	ZIMO_217("MX646", 217),
	ZIMO_218("MX630 (2011)", 218),
	ZIMO_219("MX631 (2011)", 219),	
	ZIMO_220("MX632 (2011)", 220),
	ZIMO_221("MX645", 221),
	ZIMO_222("MX644", 222),
	ZIMO_223("MX621", 223),
	ZIMO_224("MX695-RevB", 224),
	ZIMO_225("MX648", 225),
	ZIMO_226("MX685", 226),
	ZIMO_227("MX695-RevC", 227),
	ZIMO_228("MX681", 228),
	ZIMO_229("MX695N", 229),
	ZIMO_230("MX696", 230),
	ZIMO_231("MX696N", 231),
	ZIMO_232("MX686", 232),
	ZIMO_233("MX622", 233),
	ZIMO_234("MX623", 234),
	ZIMO_235("MX687", 235),
	ZIMO_236("MX621-FLM", 236),
	ZIMO_237("MX633", 237),
	ZIMO_238("MX820 RevA", 238),
	ZIMO_240("MX634", 240),
	ZIMO_241("MX686B", 241),
	ZIMO_242("MX820RevB", 242),
	ZIMO_243("MX618", 243),
	ZIMO_244("Roco NextG", 244),
	ZIMO_245("MX697-RevA", 245),
	ZIMO_246("MX658", 246),
	ZIMO_247("MX688", 247),
	ZIMO_248("MX821", 248),
	ZIMO_249("MX648-RevC, D", 249),
	ZIMO_250("MX699", 250),
	ZIMO_251("Roco 2067", 251),
	ZIMO_252("Roco ICE", 252),
	ZIMO_253("MX649", 253),
	ZIMO_254("MX697-RevB", 254);
	
	// Store the decoder designation, which is used strictly for display purposes
	private String designation;
	
	// Store the Product Id, which is stored in the separate manufacturer CV
	private int product;
	
	
	/**
	 * Decoder socket type.
	 */
	private SocketType socketType;	
	

	/**
	 * Decoder type connection definitions.
	 */
	private List<ConnectionDefinition> connections;
	
	
	/**
	 * Constructs a {@code ZimoProductId} instance.
	 * 
	 * @param designation
	 * 			The decoder designation.
	 * 
	 * @param product
	 * 			The product identifier.
	 */
	private ZimoProductId(String designation, int product) {
		// Designations are for display and repeat across codes, so they cannot serve as a lookup
		// key.
		this.designation = designation;
		this.product = product;		
		
		// Every entry gets SocketType.UNKNOWN and takes its connections from that socket's pinout,
		// so entries do not differ in socket or connections.
		this.socketType = SocketType.UNKNOWN;
		this.connections = socketType.getPinout();
	}

	
	// ---------------------------------------------------------------------
	//  Display Method
	// ---------------------------------------------------------------------
		
	@Override
	public String toString() {
		// Returns the designation, not the constant name, so Enum.valueOf cannot parse this text
		// back.
		return designation;
	}
	
	
    // ---------------------------------------------------------------------
    //  Getters and Setters
    // ---------------------------------------------------------------------	
	
	/**
	 * Returns the decoder designation (only used for display purposes).
	 * 
	 * @return		The decoder designation.
	 */
	public String getDesignation() {
		return designation;
	}
	
	/**
	 * Returns the product identifier.
	 * 
	 * @return		The product identifier.
	 */
	public String getProduct() {
		// Decimal text of the code, e.g. 250 gives "250".
		return String.valueOf(product);
	}
	
	/**
	 * Returns the decoder socket type.
	 * 
	 * @return		The decoder socket type.
	 */
	public SocketType getSocketType() { return socketType; }
	
	/**
	 * Returns the decoder connection definitions.
	 * 
	 * @return		The connection definitions.
	 */	
	public List<ConnectionDefinition> getConnections() { return connections; }
	
	
    // ---------------------------------------------------------------------
    //  Static Get Methods
    // ---------------------------------------------------------------------
	
	/**
	 * Generates a product id (enum) entry based the specified product code. If
	 * not found a generic decoder type is returned. 
	 * 
	 * @param product
	 * 			The product code.
	 * 
	 * @return 	The looked up ZIMO product Id.
	 */
	public static ZimoProductId fromCode(int product) {
		
		// Loop through the different enum values and return the entry associated to the specified 
		// product code.
		for (ZimoProductId item: ZimoProductId.values()) {
			// Linear search where the first matching code wins, so codes must stay unique. Listed
			// codes span 0-17, 119-127 and 130-254 with gaps; any other value, e.g. 18 or 239,
			// returns GENERIC_ZIMO, the same entry code 0 gives.
			if (item.product == product) { return item; }
		}

		// Return the generic Zimo decoder
		return GENERIC_ZIMO;
	}
}
