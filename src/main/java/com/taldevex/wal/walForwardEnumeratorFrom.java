/*
 * Walks the log forward from an LSN. The constructor reads the first record through
 * walManager.getLogRec, and each nextElement returns that record after reading its successor with
 * getNextLogRec, so hasMoreElements holds until that yields null.
 */
package com.taldevex.wal;

import com.taldevex.collxn.collxnIEnumerator;
import com.taldevex.dbexcp.dbexcpException;

/**
 * The log records from an LSN to the end of the log.
 */
public class walForwardEnumeratorFrom implements collxnIEnumerator
{
    private walManager   manager;
    private walLogRecord nextRec;

    public walForwardEnumeratorFrom(walManager _manager, walLSN lsn) throws dbexcpException
    {
        manager = _manager;
        nextRec = manager.getLogRec(lsn);
    }

    public boolean hasMoreElements()
    {
        return nextRec != null;
    }

    public Object nextElement() throws dbexcpException
    {
        walLogRecord logRec = nextRec;

        nextRec = manager.getNextLogRec(logRec);
        return logRec;
    }

    public void releaseResources()
    {
        nextRec = null;
    }
}
