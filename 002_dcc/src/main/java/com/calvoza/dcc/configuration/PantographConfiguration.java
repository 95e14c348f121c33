/*
 * Decoder configuration part listing the pantographs.
 */
package com.calvoza.dcc.configuration;

import java.util.List;

public interface PantographConfiguration
    extends DecoderConfiguration
{
  public List<Pantograph> getPantographs();
}
