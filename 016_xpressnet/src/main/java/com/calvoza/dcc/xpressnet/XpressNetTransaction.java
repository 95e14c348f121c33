/*
 * Generic XpressNet transaction with a caller-chosen timeout that marks itself processed with the
 * first RESPONSE message it receives.
 */
package com.calvoza.dcc.xpressnet;

import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.core.Transaction;
import com.calvoza.dcc.core.TransactionListener;

public class XpressNetTransaction extends Transaction {
    
    public XpressNetTransaction(TransactionListener listener, Message request, long timeout) {
        super(listener, request, timeout);
    }

    @Override
    public boolean processReceivedMessage(Message message) {
        // The cast fails for non-XpressNet messages; RESPONSE calls setProcessed and returns
        // false, while NOTIFICATION and any other type return true untouched.
        AbstractXpressNetMessage response = (AbstractXpressNetMessage) message;
        switch(response.getMessageType()) {
            case NOTIFICATION:
                return true;
            case RESPONSE:
                setProcessed(message);
                return false;
            default:
                return true;
        }
    }
}
