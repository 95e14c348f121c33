/*
 * Protocol handler for XpressNet 3.6, registered as a Spring component, that reuses the v3.0
 * handler and extends only command station response parsing. When a command station response
 * arrives, byte 1 selects one of four direct-mode read result types, and any other type falls back
 * to the v3.0 parsing.
 */
package com.calvoza.dcc.xpressnet.v36;

import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.xpressnet.v30.XpressNet30ProtocolHandler;
import com.calvoza.dcc.xpressnet.v36.commandstation.CommandStationResponseType;
import com.calvoza.dcc.xpressnet.v36.commandstation.programmer.DirectModeRead1To255And1024Response;
import com.calvoza.dcc.xpressnet.v36.commandstation.programmer.DirectModeRead256To511Response;
import com.calvoza.dcc.xpressnet.v36.commandstation.programmer.DirectModeRead512To767Response;
import com.calvoza.dcc.xpressnet.v36.commandstation.programmer.DirectModeRead768To1023Response;

import org.springframework.stereotype.Component;

@Component
public class XpressNet36ProtocolHandler extends XpressNet30ProtocolHandler {

    public XpressNet36ProtocolHandler() {
        super(3, 6);
    }

    /**
     * Lets subclasses for later versions report their own version numbers while keeping this
     * class's parsing.
     */
    protected XpressNet36ProtocolHandler(int xpressNetVersionHigh, int xpressNetVersionLow) {
        super(xpressNetVersionHigh, xpressNetVersionLow);
    }

    @Override
    protected Message extractCommandStationResponseMessage(byte[] xpressNetBuffer) {

        // Only byte 1 is read to pick the type; the whole buffer is passed on to the chosen
        // response constructor.
        switch (CommandStationResponseType.fromKey(xpressNetBuffer[1])) {

            case DIRECT_MODE_READ_RESULT_1_TO_255:
                return new DirectModeRead1To255And1024Response(xpressNetBuffer);
            case DIRECT_MODE_READ_RESULT_256_TO_511:
                return new DirectModeRead256To511Response(xpressNetBuffer);
            case DIRECT_MODE_READ_RESULT_512_TO_767:
                return new DirectModeRead512To767Response(xpressNetBuffer);
            case DIRECT_MODE_READ_RESULT_768_TO_1023:
                return new DirectModeRead768To1023Response(xpressNetBuffer);
        }

        return super.extractCommandStationResponseMessage(xpressNetBuffer);

    }

    /**
     * Adds no cases and passes the buffer straight to the v3.0 parsing.
     */
    @Override
    protected Message extractMultiFunctionDecoderResponseMessage(byte[] xpressNetBuffer) {

        return super.extractMultiFunctionDecoderResponseMessage(xpressNetBuffer);

    }
}
