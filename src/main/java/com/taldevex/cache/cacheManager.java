package com.taldevex.cache;

import com.taldevex.collxn.collxnIntToObjHashtable;
import com.taldevex.collxn.collxnIntToObjHashtableEnum;
import com.taldevex.database.database;
import com.taldevex.session.sessionManager;

/**
 * The cache of the current database: its page table, which holds every page in memory.
 */
public class cacheManager
{
    private database                database;
    private collxnIntToObjHashtable pageTable = new collxnIntToObjHashtable();

    public cacheManager(database _database)
    {
        database = _database;
    }

    public static cacheManager getCacheManager()
    {
        // Needs a current session; database.open makes one before creating the managers.
        return sessionManager.getCurrentSession().getDatabase().getCacheManager();
    }

    // with it set, log files are opened "rwd": every write reaches the device.
    public boolean getUseNewIOSync()
    {
        return database.getDbProps().getBooleanValue("cache.usenewiosync");
    }

    public boolean isReadOnlyMedia()
    {
        return database.isReadOnlyMedia();
    }

    public cacheCorePage getPage(int pageId)
    {
        return (cacheCorePage) pageTable.get(pageId);
    }

    public void addPage(cacheCorePage page)
    {
        // A page with the same id is replaced.
        pageTable.put(page.getPageId(), page);
    }

    public void removePage(int pageId)
    {
        pageTable.remove(pageId);
    }

    // the highest id in the page table, 0 when it is empty.
    public int getHighestPageId()
    {
        int highest = 0;

        // keys() come in ascending order, so the last one is the highest: ids 3, 7, 12 give 12.
        for (collxnIntToObjHashtableEnum e = pageTable.keys(); e.hasMoreElements();)
            highest = e.nextElement();

        return highest;
    }
}
