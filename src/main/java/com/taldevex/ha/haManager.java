package com.taldevex.ha;

import com.taldevex.wal.walLogRecord;

import java.util.ArrayDeque;

/**
 * High availability: the log records a primary sends to its secondary. The link to the secondary
 * is not in this code; whoever runs it sets the state here and takes the records from the
 * circular buffer.
 */
public class haManager implements haConstants
{
    private boolean                   initialized;
    private int                       haMode = HA_NONE;
    private boolean                   secondaryUp;
    private boolean                   missingLogRecsToSend;   // the secondary has records to catch up first.
    /**
     * The length is bufferSize and is fixed, so transferRecsToCircularBuffer must be given an n no
     * larger than bufferSize.
     */
    private walLogRecord[]            writeLogRecArray;
    /**
     * Has no bound: records stay here until takeRecord removes them.
     */
    private ArrayDeque<walLogRecord>  circularBuffer = new ArrayDeque<walLogRecord>();

    public haManager(int bufferSize)
    {
        writeLogRecArray = new walLogRecord[bufferSize];
    }

    public void initialize(int mode)
    {
        haMode = mode;
        initialized = true;
    }

    public boolean getInitialized()
    {
        return initialized;
    }

    public int getHaMode()
    {
        return haMode;
    }

    public void setSecondaryUp(boolean flag)
    {
        secondaryUp = flag;
    }

    public boolean getSecondaryUp()
    {
        return secondaryUp;
    }

    public void setMissingLogRecsToSend(boolean flag)
    {
        missingLogRecsToSend = flag;
    }

    public boolean getMissingLogRecsToSend()
    {
        return missingLogRecsToSend;
    }

    // the writer thread puts the records it writes here.
    public walLogRecord[] getWriteLogRecArray()
    {
        return writeLogRecArray;
    }

    // copies the first n records of the write array to the circular buffer.
    public synchronized void transferRecsToCircularBuffer(int n)
    {
        // Synchronized with takeRecord, so a taker sees a whole batch or none of it. The batch is
        // appended in array order, and the array entries are left in place for reuse.
        for (int i = 0; i < n; i++)
            circularBuffer.addLast(writeLogRecArray[i]);
    }

    // the oldest record not yet taken for the secondary, or null.
    public synchronized walLogRecord takeRecord()
    {
        // Gives records oldest first; an empty buffer gives null.
        return circularBuffer.pollFirst();
    }
}
