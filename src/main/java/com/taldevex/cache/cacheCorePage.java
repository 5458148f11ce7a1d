package com.taldevex.cache;

import com.taldevex.wal.walLSN;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The base of the pages in the cache: the page id, the LSN of the last record that changed the
 * page, and the page's latch.
 */
public class cacheCorePage
{
    private int pageId;
    private int lsnFileNumber;      // 0 while no record changed the page.
    private int lsnOffset;
    /**
     * Reentrant; a read hold can not be raised to a write hold, that would wait forever.
     */
    private ReentrantReadWriteLock latch = new ReentrantReadWriteLock();

    public cacheCorePage(int _pageId)
    {
        pageId = _pageId;
    }

    public int getPageId()
    {
        return pageId;
    }

    public int getLsnFileNumber()
    {
        return lsnFileNumber;
    }

    public int getLsnOffset()
    {
        return lsnOffset;
    }

    // set when a record for this page is released.
    public void setPageLSN(walLSN lsn)
    {
        lsnFileNumber = lsn.getFileNumber();
        lsnOffset = lsn.getBytesOffset();
    }

    // mode 2 is exclusive, any other mode shared.
    public void getLatch(byte mode)
    {
        // Each call takes one hold, and each hold needs one releaseLatch.
        if (mode == 2)
            latch.writeLock().lock();
        else
            latch.readLock().lock();
    }

    // releases one hold of this thread's latch on the page, if it has one.
    public void releaseLatch()
    {
        // A write hold is given back before a read hold; with neither, nothing happens.
        if (latch.isWriteLockedByCurrentThread())
            latch.writeLock().unlock();
        else if (latch.getReadHoldCount() > 0)
            latch.readLock().unlock();
    }
}
