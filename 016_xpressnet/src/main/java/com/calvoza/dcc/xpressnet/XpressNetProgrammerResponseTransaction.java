/*
 * Same shape as the query transaction: a fixed 5000 timeout for the base class, and a
 * processReceivedMessage returning true for every response without inspecting it.
 */
package com.calvoza.dcc.xpressnet;

import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.core.Transaction;
import com.calvoza.dcc.core.TransactionListener;

public class XpressNetProgrammerResponseTransaction extends Transaction {

    public XpressNetProgrammerResponseTransaction(TransactionListener listener, Message request) {
        super(listener, request, 5000);
    }

    @Override
    public boolean processReceivedMessage(Message response) {
        return true;
    }
    
}
