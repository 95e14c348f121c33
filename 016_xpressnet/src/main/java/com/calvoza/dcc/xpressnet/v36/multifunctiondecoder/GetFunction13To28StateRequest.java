package com.calvoza.dcc.xpressnet.v36.multifunctiondecoder;

import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetAddress;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

/**
 * Message Request to retrieve Function States of Functions F13 - F28
 */
public class GetFunction13To28StateRequest extends AbstractXpressNetRequest {

  /**
   * Builds a 3-byte request for decoder address; the address is split into high and low bytes at
   * positions 1 and 2.
   */
  public GetFunction13To28StateRequest(int address) {
    super(MessageClass.OPERATION, XpressNetRequestType.MULTIFUNCTION_DECODER);

    // Bytes 0 to 2 hold the request key and the address.
    byte[] buffer = new byte[3];
    buffer[0] = MultifunctionDecoderRequestType.GET_FUNCTION_13_28_STATE.getKey();
    buffer[1] = XpressNetAddress.getHighByte(address);
    buffer[2] = XpressNetAddress.getLowByte(address);

    this.loadXpressNetBuffer(buffer);
  }
}
