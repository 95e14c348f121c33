package com.calvoza.dcc.xpressnet.v36.multifunctiondecoder;

import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetAddress;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

/**
 * Message Request to retrieve Function Modes of Functions F13 - F28
 */
public class GetFunction13To28ModeRequest extends AbstractXpressNetRequest {

  /**
   * Builds a 4-byte request for decoder address; the address is split into high and low bytes at
   * positions 1 and 2.
   */
  public GetFunction13To28ModeRequest(int address) {
    super(MessageClass.OPERATION, XpressNetRequestType.MULTIFUNCTION_DECODER);

    // Bytes 0 to 2 hold the request key and the address high and low bytes.
    byte[] buffer = new byte[3];
    buffer[0] = MultifunctionDecoderRequestType.GET_FUNCTION_13_28_MODE.getKey();
    buffer[1] = XpressNetAddress.getHighByte(address);
    buffer[2] = XpressNetAddress.getLowByte(address);

    this.loadXpressNetBuffer(buffer);
  }
}
