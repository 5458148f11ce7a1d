package com.taldevex.spmgr;

import com.taldevex.btree.btreePage;
import com.taldevex.cache.cacheManager;
import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.session.sessionManager;
import com.taldevex.wal.walManager;

/**
 * The space manager of the current database: it hands out page ids and frees pages.
 */
public class spmgrSpaceManager
{
    public static spmgrSpaceManager getSpaceManager()
    {
        return sessionManager.getCurrentSession().getDatabase().getSpaceManager();
    }

    // a page id that no page in the cache has.
    public int allocatePageId()
    {
        return cacheManager.getCacheManager().getHighestPageId() + 1;
    }

    // logs the free of the page and drops it from the page table.
    public void freePage(btreePage page) throws dbexcpException
    {
        // The free is logged and its LSN set on the page before the page leaves the page table, so
        // the record exists before the change it describes.
        page.setPageLSN(walManager.getWalManager().releaseLogRecord(new spmgrLog(page.getPageId())));
        cacheManager.getCacheManager().removePage(page.getPageId());
    }
}
