/*
 * Recognises decoders from this manufacturer during probing and proposes a type for them. canProbe
 * accepts a probe only when the manufacturer id variable matches this manufacturer's NMRA id.
 * probe then answers with the generic type and attaches every specific product as an alternative
 * under this manufacturer.
 */
package com.calvoza.dcc.lais;

import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.DecoderProbe;
import com.calvoza.dcc.core.DecoderProbeAdapter;
import com.calvoza.dcc.core.DecoderType;
import com.calvoza.dcc.core.DefaultDecoderIdentification;
import com.calvoza.dcc.core.StandardConfigurationVariable;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

import java.util.ArrayList;
import java.util.List;

public class LaisDecoderProbeAdapter implements DecoderProbeAdapter {

  @Override
  public NmraManufacturer getManufacturer() {
    return NmraManufacturer.LAISDCC;
  }

  @Override
  public boolean canProbe(DecoderProbe probe) {
    if (!probe.variableMatch(StandardConfigurationVariable.MANUFACTURER_ID.identifier(),
        NmraManufacturer.LAISDCC.getNmraId())) {
      return false;
    }
    return true;
  }

  @Override
  public DecoderIdentification probe(DecoderProbe probe, Address address) {
    // No product variables are read here, so the primary answer is always the generic type.
    final DecoderIdentification result =
        new DefaultDecoderIdentification(new LaisDecoderType(LaisProductId.GENERIC_LAISDCC));
    // add alternatives, if needed
    final List<DecoderType> alternatives = new ArrayList<>();
    // Skipping the generic constant keeps it from appearing both as the result and as an
    // alternative. The list holds the 18 specific products in declaration order.
    for (final LaisProductId productId : LaisProductId.values()) {
      if (productId != LaisProductId.GENERIC_LAISDCC) {
        alternatives.add(new LaisDecoderType(productId));
      }
    }
    result.getAlternatives().put(NmraManufacturer.LAISDCC, alternatives);

    return result;
  }


}
