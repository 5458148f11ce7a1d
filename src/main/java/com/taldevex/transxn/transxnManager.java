package com.taldevex.transxn;

import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.session.sessionManager;

/**
 * The transactions of the current database.
 */
public class transxnManager
{
    private transxnBase currentTransaction;
    /**
     * Ids start at 1. A record made outside any transaction carries 0.
     */
    private int         lastTransactionId = 0;

    public static transxnManager getTxnManager()
    {
        return sessionManager.getCurrentSession().getDatabase().getTxnManager();
    }

    // the current transaction, or null while none was begun.
    public transxnBase getCurrentTransaction()
    {
        return currentTransaction;
    }

    // a top action runs in the current transaction, which begins here if there is none.
    public void setTopAction()
    {
        if (currentTransaction == null)
            currentTransaction = new transxnBase(++lastTransactionId);
    }

    // releases the records the current transaction deferred to the end of the top action.
    public void endTopAction() throws dbexcpException
    {
        // Needs a current transaction, which setTopAction begins. The transaction stays current
        // after its top action ends.
        currentTransaction.releaseDeferredRecords();
    }
}
