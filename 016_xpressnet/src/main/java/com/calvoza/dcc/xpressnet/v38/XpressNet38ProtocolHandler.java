/*
 * Registers with Spring a protocol handler that reports version 3.8 and reuses all of the 3.6
 * handler's behaviour, including its message extraction.
 */
package com.calvoza.dcc.xpressnet.v38;

import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.xpressnet.v36.XpressNet36ProtocolHandler;

import org.springframework.stereotype.Component;

/**
 * XpressNet protocol handler for version 3.8.
 */
@Component
public class XpressNet38ProtocolHandler extends XpressNet36ProtocolHandler {

  public XpressNet38ProtocolHandler() {
    super(3, 8);
  }

  /**
   * Lets subclasses pass their own version numbers instead of 3.8.
   */
  protected XpressNet38ProtocolHandler(int versionHigh, int versionLow) {
    super(versionHigh, versionLow);
  }

  @Override
  public Message extractMessage(byte[] buffer) {
    return super.extractMessage(buffer);
  }
}
