package com.taldevex.spmgr;

import com.taldevex.cache.cacheManager;
import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.wal.walLogRecord;

import java.nio.ByteBuffer;

/**
 * A space record, class type 4: the page it names was freed.
 */
public class spmgrLog extends walLogRecord
{
    public spmgrLog(int pageId)
    {
        super(LOG_CLASS_SPACE);
        // The body is the page id as four big-endian bytes, which getPageId reads back.
        body = ByteBuffer.allocate(4).putInt(pageId).array();
    }

    public spmgrLog(walLogRecord lRec)
    {
        // Takes the fields of a record read from the log.
        super(lRec);
    }

    public int getPageId()
    {
        return ByteBuffer.wrap(body).getInt();
    }

    // frees the page again.
    public void redo() throws dbexcpException
    {
        cacheManager.getCacheManager().removePage(getPageId());
    }
}
