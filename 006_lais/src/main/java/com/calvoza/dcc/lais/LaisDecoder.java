/*
 * Models a decoder from this manufacturer with function keys F0 to F28 and one NMRA primary
 * address configuration, and supplies the programming steps that reset it.
 */
package com.calvoza.dcc.lais;

import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.core.AbstractDecoder;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.ProgrammerOperation;
import com.calvoza.dcc.core.ProgrammerOperationType;
import com.calvoza.dcc.core.StandardConfigurationVariable;
import com.calvoza.dcc.nmra.NmraPrimaryAddressConfiguration;

import java.util.ArrayList;
import java.util.List;

public class LaisDecoder extends AbstractDecoder {

  public LaisDecoder(DecoderIdentification id) {
    super(false, id, FunctionKey.set00to28());
    addConfiguration(new NmraPrimaryAddressConfiguration(false, false, true));
  }

  /**
   * Builds a new list with a single write operation on each call, so a caller may change the
   * returned list without affecting later calls.
   */
  @Override
  public List<ProgrammerOperation> getResetSequence() {
    // writing 4 to the manufacturer id variable resets the decoder
    final List<ProgrammerOperation> result = new ArrayList<>();
    result.add(new ProgrammerOperation(ProgrammerOperationType.WRITE,
        StandardConfigurationVariable.MANUFACTURER_ID.identifier(), 4));
    return result;
  }
}
