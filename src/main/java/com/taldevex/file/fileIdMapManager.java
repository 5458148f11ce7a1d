package com.taldevex.file;

import com.taldevex.session.sessionManager;

/**
 * Knows whether the current database is in recovery.
 */
public class fileIdMapManager
{
    /**
     * Volatile, so a flag set on one thread is seen by other threads without a lock.
     */
    private volatile boolean recovery;

    /**
     * Needs a current session; without one, getCurrentSession gives null.
     */
    public static fileIdMapManager getFileIdMapManager()
    {
        return sessionManager.getCurrentSession().getDatabase().getFileIdMapManager();
    }

    // true while recovery runs.
    public boolean getRecovery()
    {
        return recovery;
    }

    public void setRecovery(boolean flag)
    {
        recovery = flag;
    }
}
