package com.taldevex.wal;

/**
 * A buffer of log records in LSN order: the release buffer, that sessions add records to, or the
 * write buffer, whose records the writer thread writes. Each buffer is also used as a lock.
 */
public class walLogBuffer
{
    private walManager     manager;
    private walLogRecord[] records;
    /**
     * addRecord does not check isFull; past the buffer size, the array store throws.
     */
    private int            recordCount;
    private int            nextIndex;       // the next record nextRecord gives.
    private walLSN         firstLSN;
    /**
     * reset clears this, but swapWith does not move it between the buffers.
     */
    private walLogFile     logFileToSync;   // a file left behind by a switch, still to be synced.
    private boolean        syncRequested;

    public walLogBuffer(walManager _manager)
    {
        manager = _manager;
        records = new walLogRecord[manager.getBufferSize()];
    }

    public void reset()
    {
        // Drops the records, any file left to sync and any sync request; the array is kept.
        recordCount = 0;
        nextIndex = 0;
        firstLSN = null;
        logFileToSync = null;
        syncRequested = false;
    }

    public boolean isFull()
    {
        return recordCount >= manager.getBufferSize();
    }

    public boolean isEmpty()
    {
        return recordCount == 0;
    }

    // adds a released record, and keeps it in the manager's ring cache of recent records.
    public void addRecord(walLogRecord lRec)
    {
        // The record keeps its place in this buffer and is also cached in the ring.
        records[recordCount++] = lRec;
        cacheRecord(lRec);
    }

    // Until the ring is full, records fill it from index 0 with headIndex 0 and tailIndex on the
    // newest. Then each record takes the place of the oldest, at headIndex: the oldest records
    // stand from headIndex to tailIndex, the last index, and the newest before headIndex.
    private void cacheRecord(walLogRecord lRec)
    {
        // The ring belongs to the manager and is locked on its own array, apart from either
        // buffer's lock.
        walLogRecord[] ring = manager.recordBuffer;

        synchronized(ring)
        {
            if (manager.bufferFirstLSN == null)
            {
                // The first record cached starts the ring, and headIndex and tailIndex both stay
                // 0.
                ring[0] = lRec;
                manager.bufferFirstLSN = lRec.getLSN();
            }
            else if (manager.headIndex == 0 && manager.tailIndex < ring.length - 1)
            {
                ring[++manager.tailIndex] = lRec;
            }
            else
            {
                // Example: a ring of 3 holds A, B and C with head 0 and tail 2. D takes index 0
                // and head moves to 1, so B's LSN becomes bufferFirstLSN.
                ring[manager.headIndex] = lRec;
                manager.headIndex = (manager.headIndex + 1) % ring.length;
                // bufferFirstLSN always names the oldest record left in the ring.
                manager.bufferFirstLSN = ring[manager.headIndex].getLSN();
            }
        }
    }

    public void setFirstLSN(walLSN lsn)
    {
        firstLSN = lsn;
    }

    public walLSN getFirstLSN()
    {
        return firstLSN;
    }

    public void setLogFileToSync(walLogFile logFile)
    {
        logFileToSync = logFile;
    }

    public walLogFile getLogFileToSync()
    {
        return logFileToSync;
    }

    public void setSyncRequested(boolean flag)
    {
        syncRequested = flag;
    }

    public boolean isSyncRequested()
    {
        return syncRequested;
    }

    public void clearSyncRequested()
    {
        syncRequested = false;
    }

    // moves the records of this buffer to the other one, which the writer then writes, and leaves
    // this one empty. A sync requested on either buffer stays requested on the other one.
    public void swapWith(walLogBuffer writeBuffer)
    {
        // The arrays trade places instead of being copied. The write buffer's old array comes back
        // here as the empty one, and its old entries stay until they are overwritten.
        walLogRecord[] emptyRecords = writeBuffer.records;

        writeBuffer.records = records;
        writeBuffer.recordCount = recordCount;
        // The writer starts again from the first record.
        writeBuffer.nextIndex = 0;
        writeBuffer.firstLSN = firstLSN;
        // OR keeps a sync that the write buffer already owed.
        writeBuffer.syncRequested |= syncRequested;

        records = emptyRecords;
        recordCount = 0;
        nextIndex = 0;
        firstLSN = null;
        syncRequested = false;
    }

    public boolean hasMoreRecords()
    {
        return nextIndex < recordCount;
    }

    public walLogRecord nextRecord()
    {
        return records[nextIndex++];
    }
}
