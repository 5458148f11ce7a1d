package com.taldevex.session;

import com.taldevex.database.database;
import com.taldevex.dbexcp.dbexcpException;

/**
 * The session of the open database. One is current for the whole process, so that the log writer
 * thread reaches the database too.
 */
public class sessionManager
{
    /**
     * Volatile, so the session made current on one thread is seen by the log writer thread.
     */
    private static volatile sessionManager currentSession;

    private database database;

    public sessionManager(database _database)
    {
        database = _database;
    }

    public void makeCurrent()
    {
        // Replaces whichever session was current before; only one is current per process.
        currentSession = this;
    }

    public static sessionManager getCurrentSession()
    {
        return currentSession;
    }

    public static database getCurrentDatabase()
    {
        // Throws NullPointerException while no session has been made current.
        return currentSession.getDatabase();
    }

    public database getDatabase()
    {
        return database;
    }

    public static void printErrorInfo(String message, dbexcpException ex)
    {
        System.err.println(message);
        System.err.println(ex);
    }
}
