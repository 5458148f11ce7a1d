package com.taldevex.transxn;

import com.taldevex.btree.btreeLog;
import com.taldevex.collxn.collxnVector;
import com.taldevex.dbexcp.dbexcpException;

/**
 * A transaction: its id, and the btree records it defers to the end of its top action.
 */
public class transxnBase
{
    private int         transactionId;
    /**
     * Holds btreeLog records only; releaseDeferredRecords casts each element back.
     */
    private collxnVector deferLogVec = new collxnVector();

    transxnBase(int _transactionId)
    {
        transactionId = _transactionId;
    }

    public int getTransactionId()
    {
        return transactionId;
    }

    public void addToDeferLogVec(btreeLog tLog)
    {
        deferLogVec.addElement(tLog);
    }

    // releases the deferred records to the log, in the order they were deferred.
    void releaseDeferredRecords() throws dbexcpException
    {
        // The records are released in the order they were deferred. The vector is cleared only
        // after every release returns, so a failing release leaves it uncleared.
        for (Object tLog : deferLogVec)
            ((btreeLog) tLog).releaseRecord();

        deferLogVec.clear();
    }
}
