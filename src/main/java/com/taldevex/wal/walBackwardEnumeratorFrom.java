package com.taldevex.wal;

import com.taldevex.collxn.collxnIEnumerator;
import com.taldevex.collxn.collxnIntToObjHashtable;
import com.taldevex.dbexcp.dbexcpConstants;
import com.taldevex.dbexcp.dbexcpException;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The log record at an LSN, then each earlier one, across log files. The trailer before a record
 * gives the length of the one before it.
 */
public class walBackwardEnumeratorFrom implements collxnIEnumerator, walConstants
{
    private collxnIntToObjHashtable logFiles;
    private walLSN                  nextLSN;

    public walBackwardEnumeratorFrom(collxnIntToObjHashtable _logFiles, walLSN lsn)
    {
        logFiles = _logFiles;
        nextLSN = lsn;
    }

    public boolean hasMoreElements()
    {
        return nextLSN != null;
    }

    public Object nextElement() throws dbexcpException
    {
        walLSN lsn = nextLSN;
        // The record is read before nextLSN moves, so a bad record throws and leaves the
        // enumerator where it was.
        walLogRecord logRec = new walLogRecord(walManager.getWalManager(), (walLogFile) logFiles.get(lsn.getFileNumber()), lsn);

        // at the start of a file, the record before is the last one of the file before.
        int fileNo = lsn.getFileNumber();
        long end = lsn.getBytesOffset();

        if (end == 0)
        {
            walLogFile logFile = (walLogFile) logFiles.get(--fileNo);
            // A missing or empty earlier file ends the walk the same way offset 0 of the first
            // file does.
            end = (logFile != null) ? logFile.getFileLength() : 0;
        }

        // The trailer that ends at end gives the length of the previous record, and subtracting it
        // from end gives that record's offset. For example, end 120 with a trailer of 40 gives
        // offset 80.
        nextLSN = (end == 0) ? null : new walLSN(fileNo, (int) (end - readTrailer(fileNo, end)));
        return logRec;
    }

    private int readTrailer(int fileNo, long end) throws dbexcpException
    {
        ByteBuffer trailer = ByteBuffer.allocate(LOG_TRAILER_SIZE);

        try
        {
            ((walLogFile) logFiles.get(fileNo)).read(end - LOG_TRAILER_SIZE, trailer.array());
        }
        catch (IOException ioe)
        {
            throw new dbexcpException(dbexcpConstants.dbexcpLogMgrError, ioe.toString());
        }
        return trailer.getInt();
    }

    public void releaseResources()
    {
        nextLSN = null;
    }
}
