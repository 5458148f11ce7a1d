package com.taldevex.wal;

import com.taldevex.database.database;
import com.taldevex.dbexcp.dbexcpException;

/**
 * The log writer thread. It waits for work, or for a short timeout, and writes the released
 * records through walManager.writeLogRecords, until it is told to stop.
 */
public class walWriter extends Thread
{
    private walManager manager;
    private database   database;
    private boolean    haveWork;
    private boolean    stopWork;

    public walWriter(walManager _manager, database _database)
    {
        manager = _manager;
        database = _database;
        // A daemon thread does not keep the JVM running once the other threads end.
        setDaemon(true);
    }

    public synchronized void setHaveWork()
    {
        haveWork = true;
        notifyAll();
    }

    public synchronized void resetHaveWork()
    {
        haveWork = false;
    }

    public synchronized void setStopWork()
    {
        stopWork = true;
        notifyAll();
    }

    public void run()
    {
        for (;;)
        {
            synchronized(this)
            {
                try
                {
                    // haveWork stays set until resetHaveWork, and while it is set the loop does
                    // not wait. Without work, the loop still wakes every 100 ms.
                    if (!haveWork && !stopWork)
                        wait(100);
                }
                catch (InterruptedException ie)
                {
                    // look for work again.
                }

                // Stop is checked after the wait and before writing, so after setStopWork this
                // thread writes nothing more.
                if (stopWork)
                    return;
            }

            try
            {
                // The write runs outside the lock, so setHaveWork and setStopWork do not wait for
                // it.
                manager.writeLogRecords(database);
            }
            catch (dbexcpException de)
            {
                // writeLogRecords keeps it as the database's fatal error, which every later
                // release or write throws.
            }
        }
    }
}
