/*
 * Spring component that connects this manufacturer to the DCC service and builds its decoders and
 * types. Once the service has been injected, initialize registers the factory, a probe adapter,
 * and one decoder type for each product constant. After that the service can ask it for decoder
 * instances, or map a product code read from a decoder to a type.
 */
package com.calvoza.dcc.lais;

import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.DccService;
import com.calvoza.dcc.core.Decoder;
import com.calvoza.dcc.core.DecoderFactory;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.DecoderType;
import com.calvoza.dcc.core.DefaultDecoderIdentification;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class LaisDecoderFactory implements DecoderFactory {

  @Resource
  private DccService dccService;

  /**
   * Runs after injection, so dccService is already set when it is used. It registers 19 types, one
   * for each LaisProductId constant, including the generic one.
   */
  @PostConstruct
  public void initialize() {
    dccService.registerDecoderFactory(this);
    dccService.registerDecoderProbeAdapter(new LaisDecoderProbeAdapter());
    for (final LaisProductId productId : LaisProductId.values()) {
      dccService.registerDecoderType(new LaisDecoderType(productId));
    }
  }

  @Override
  public NmraManufacturer getManufacturer() {
    return NmraManufacturer.LAISDCC;
  }

  @Override
  public Decoder createInstance(DecoderIdentification id) {
    return new LaisDecoder(id);
  }

  @Override
  public Decoder createInstance(DecoderType type) {
    // Wraps the type in a default identification, so both creation paths end in the LaisDecoder
    // constructor.
    return createInstance(new DefaultDecoderIdentification(type));
  }

  @Override
  public DecoderType retrieveType(String manufacturerCode, Address address) {
    // Lookup is an exact string match on the numeric code. For example, "5" gives PANGU_860014,
    // and "abc" gives the generic type.
    final LaisProductId productId = LaisProductId.fromCode(manufacturerCode);
    if (productId == null) {
      return null;
    }
    return new LaisDecoderType(productId);
  }
}
