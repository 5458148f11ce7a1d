package com.taldevex.table;

import com.taldevex.wal.walLogRecord;

/**
 * A table log record, class type 2. Nothing in this code writes one, so its redo is the plain
 * record's.
 */
public class tableLog extends walLogRecord
{
    public tableLog(walLogRecord lRec)
    {
        // Keeps the class type, transaction id, body and LSN of the record read.
        super(lRec);
    }
}
