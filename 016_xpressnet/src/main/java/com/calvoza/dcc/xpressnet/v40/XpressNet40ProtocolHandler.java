package com.calvoza.dcc.xpressnet.v40;

import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.xpressnet.v38.XpressNet38ProtocolHandler;

import org.springframework.stereotype.Component;

/**
 * Specific XpressNet version 4 protocol handler.
 */
@Component
public class XpressNet40ProtocolHandler extends XpressNet38ProtocolHandler {
  /**
   * Constructor. Initialises the protocol handler for version 4.0.
   */
  public XpressNet40ProtocolHandler() {
    // The no-argument constructor fixes the reported version at 4.0 while reusing the 3.8
    // handler's behaviour.
    super(4, 0);
  }
  
  /**
   * Constructor. Initialises the protocol handler for the given version.
   * @param versionHigh The high version number.
   * @param versionLow The low version number.
   */
  protected XpressNet40ProtocolHandler(int versionHigh, int versionLow) {
    // Lets subclasses keep the 4.0 behaviour but report their own version numbers.
    super(versionHigh, versionLow);
  }

  /**
   * Extracts a message using the base message extraction.
   */
  @Override
  public Message extractMessage(byte[] buffer) {
    return super.extractMessage(buffer);
  }
}
