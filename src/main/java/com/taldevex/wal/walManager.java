package com.taldevex.wal;

import com.taldevex.btree.btreeLog;
import com.taldevex.cache.cacheCorePage;
import com.taldevex.cache.cacheManager;
import com.taldevex.ckpoint.ckpointManager;
import com.taldevex.collxn.collxnIEnumerator;
import com.taldevex.collxn.collxnIntToObjHashtable;
import com.taldevex.collxn.collxnIntToObjHashtableEnum;
import com.taldevex.collxn.collxnVector;
import com.taldevex.database.database;
import com.taldevex.dbexcp.dbexcpConstants;
import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.file.fileIdMapManager;
import com.taldevex.file.filePrivilegedAccess;
import com.taldevex.ha.haConstants;
import com.taldevex.ha.haManager;
import com.taldevex.session.sessionManager;
import com.taldevex.spmgr.spmgrLog;
import com.taldevex.table.tableLog;

import java.io.File;
import java.io.IOException;

/**
 * Write-ahead log manager. Sessions give records LSNs and append them to the release buffer. The
 * writer thread swaps that buffer with the write buffer and writes the records to numbered log
 * files. Locks are taken in this order: write buffer, then release buffer, then log file. Keep
 * that order in any code that holds more than one of them.
 */
public class walManager implements walConstants
{
    /**
     * Ring cache of recent records searched by findCachedRecord. initialize replaces the array,
     * which also serves as the cache's lock.
     */
    walLogRecord[] recordBuffer = null;
    walLSN bufferFirstLSN       = null;
    int headIndex               = 0;
    int tailIndex               = 0;

    private walLogBuffer       releaseLogBuffer;  // records released but not yet handed to the writer.
    private walLogBuffer       writeLogBuffer;    // records being written by the writer thread.
    private walWriter          walWriterThread;
    private collxnIntToObjHashtable   logFiles;
    private int                currentFileNumber;
    private int                firstFileNumber;
    private walLogFile         currentLogFile;
    private walLSN             lastLSN;           // lsn of last write.
    private volatile walLSN    lastLSNOnDisk;     // lsn of last write persisted on disk.
    private walLSN             lastLSNWritten;    // lsn of last write applied, but not yet persisted.
    private String             databaseName;      // wal files derive their name on this
    private database           database;
    private int                logFileSize;
    private boolean            readOnlyMedia;
    private boolean            reservedFlag;
    private boolean            useNewIOSync;
    private walLSN             redoLSN = null;    // lsn to start redo from, if set
    private int                lastPre51FileNumber = 0; // last pre-5.1 format file number if any
    private boolean            syncAtCommit;
    private String             databaseKey;
    private boolean            databaseEncrypted;

    public walManager(database _database)
    {
        releaseLogBuffer = new walLogBuffer(this);
        writeLogBuffer = new walLogBuffer(this);
        logFiles = new collxnIntToObjHashtable();
        logFileSize = 256 * 1000;

        database = _database;
        // The log.filesize property bounds each file's virtual offset in prepareForWrite.
        logFileSize = database.getDbProps().getIntValue("log.filesize");
        readOnlyMedia = false;
        useNewIOSync = cacheManager.getCacheManager().getUseNewIOSync();
        syncAtCommit = database.getDbProps().getBooleanValue("log.syncatcommit");
        databaseKey = database.getDbProps().getStrValue("crypto.databaseKey");
        databaseEncrypted = database.getDbProps().getBooleanValue("crypto.databaseEnabled");
    }

    public static walManager getWalManager()
    {
        return sessionManager.getCurrentSession().getDatabase().getWalManager();
    }

    public void initialize(boolean createFileFlag) throws dbexcpException
    {
        recordBuffer = new walLogRecord[getBufferSize()];
        bufferFirstLSN = null;
        headIndex = 0;
        tailIndex = 0;

        releaseLogBuffer.reset();
        writeLogBuffer.reset();
        databaseName = database.getDatabaseName().toLowerCase();

        // change the names of the log files before reading
        walLogFile.upgradeLogFileNumbering(databaseName, database);

        // get the min/max log file numbers. If no log files exist,
        // start with file number 1. get the "current" log file for insertions.
        int[] minMaxLogFile = walLogFile.getMinMaxFileNumbers(databaseName, database);
        // With no log files, numbering starts with file 1 as both first and current.
        if (minMaxLogFile == null)
        {
            minMaxLogFile = new int[2];
            minMaxLogFile[0] = minMaxLogFile[1] = 1;
        }

        // clean up existing log files within the hashtable.
        logFiles.clear();

        // open log files and put them in the hashtable.
        for (int i = minMaxLogFile[0]; i <= minMaxLogFile[1]; i++)
            currentLogFile = openLogFile(i, createFileFlag);

        // first and last file numbers.
        firstFileNumber = minMaxLogFile[0];
        // The loop leaves the highest-numbered file as current. When createFileFlag is false and
        // that file is missing, currentLogFile is null and lastLSNOnDisk is not set here.
        currentFileNumber = minMaxLogFile[1];

        // figure out the lsn of the last successful write.
        if (currentLogFile != null)
            lastLSNOnDisk = new walLSN(currentFileNumber, currentLogFile.getVirtualOffset());

        // make the value written same.
        lastLSNWritten = lastLSNOnDisk;
        // Stays null until the first record is released; see isLastLogRec.
        lastLSN = null;

        // start the wal writer thread.
        if (!readOnlyMedia)
            startWalWriter();
    }

    public void deleteAllLogFiles() throws dbexcpException
    {
        for (int i = firstFileNumber; i <= currentFileNumber; i++)
            deleteLogFile(i);

        // currentLogFile is null afterwards, so initialize must run before any LSN is requested or
        // any record is released.
        firstFileNumber = 0;
        currentFileNumber = 0;
        currentLogFile = null;
        logFiles.clear();

        if (walWriterThread != null)
        {
            walWriterThread.setStopWork();

            try
            {
                walWriterThread.join();
                walWriterThread = null;
            }
            catch (InterruptedException ie)
            {
                // do nothing here.
            }
        }
    }

    // get rid of the log files that are before the LSN we pass to this method.
    public void getRidOfLogFilesUntil(walLSN untilLSN) throws dbexcpException
    {
        // Files before the one holding untilLSN are deleted, and that file stays. With
        // firstFileNumber 3 and untilLSN in file 6, files 3 to 5 go and 6 becomes first.
        int untilFileNo = untilLSN.getFileNumber();

        for (int i = firstFileNumber; i < untilFileNo; i++)
            deleteLogFile(i);

        firstFileNumber = untilFileNo;
    }

    /**
     * A number with no open file is skipped.
     */
    private void deleteLogFile(int whichFile) throws dbexcpException
    {
        try
        {
            walLogFile logFile = getLogFile(whichFile);

            if (logFile != null)
            {
                logFile.close();
                filePrivilegedAccess.delete(logFile.getFile());
                logFiles.remove(whichFile);
            }
        }
        catch (IOException ex)
        {
            throw new dbexcpException(dbexcpConstants.dbexcpLogMgrError, ex.toString());
        }
    }

    public walLogBuffer getWriteLogBuffer()
    {
        return writeLogBuffer;
    }

    /**
     * Returns the LSN the next record would get without advancing the offset, so two callers can
     * see the same value. The loop reads currentLogFile again when a switch happened between
     * reading the field and getting its lock.
     */
    public walLSN getNextLSN()
    {
        for (;;)
        {
            // the current log file may be switched while we wait for its lock.
            walLogFile logFile = currentLogFile;

            synchronized(logFile)
            {
                if (logFile == currentLogFile)
                {
                    int offset = currentLogFile.getVirtualOffset();
                    return new walLSN(currentFileNumber, offset);
                }
            }
        }
    }

    public walLogRecord createLogRecord()
    {
        return new walLogRecord();
    }

    // figure out if the passed-in record is
    // the last log record in the log stream.
    public boolean isLastLogRec(walLogRecord logRec)
    {
        boolean isLast = false;

        if (logRec == null)
            return isLast;

        walLSN lsn = logRec.getLSN();

        // Until a record is released in this run, lastLSN is null and the check falls back to the
        // last LSN on disk. A null record is never last.
        if (lastLSN != null)
            isLast = (lsn.compareTo(lastLSN) == 0);
        else
            isLast = (lsn.compareTo(lastLSNOnDisk) == 0);

        return isLast;
    }

    // determine if we can flush the passed page to disk.
    public boolean pageFlushable(cacheCorePage p)
    {
        // if page no log info, then write it
        if (p.getLsnFileNumber() == 0)
            return true;

        // if no last LSN on disk, then don't write page.
        if (lastLSNOnDisk == null)
            return false;

        // log record should precede the data page to disk.

        walLSN checkLSN = new walLSN(p.getLsnFileNumber(), p.getLsnOffset());

        // A page at (4,1200) with lastLSNOnDisk at (4,1000) stays in cache until the writer syncs
        // past it.
        return (checkLSN.compareTo(lastLSNOnDisk) <= 0);
    }

    public walLSN releaseLogRecord(walLogRecord lRec) throws dbexcpException
    {
        return releaseLogRecord(lRec, false);
    }

    public walLSN releaseLogRecord(walLogRecord lRec, boolean reservedLSNFlag) throws dbexcpException
    {
        // Read-only databases log nothing, and every record gets LSN (0,0).
        if (database.isReadOnlyMedia())
            return new walLSN(0,0);

        for (;;)
        {
            dbexcpException fatalErr = database.getFatalError();

            if (fatalErr != null)
                throw fatalErr;

            synchronized(releaseLogBuffer)
            {
                // if the release buffer is full, wake the writer thread and
                // wait until the buffers have been swapped.
                if (releaseLogBuffer.isFull())
                {
                    // Only the writer can drain a full buffer. It is woken, and the caller waits
                    // until swapBuffers notifies after the swap. Interrupts just retry.
                    walWriterThread.setHaveWork();

                    try
                    {
                        releaseLogBuffer.wait();
                    }
                    catch (InterruptedException ie)
                    {
                        // no worries, keep trying.
                    }
                    continue;
                }

                walLSN lsn;

                if (reservedLSNFlag)
                    lsn = reserveLSN(lRec);
                else
                    lsn = prepareForWrite(lRec);

                // Only a reserved LSN that does not match its file gives null. The record is then
                // not added and lastLSN is unchanged.
                if (lsn == null)
                    return lsn;

                // the first record of an empty release buffer sets its first LSN.
                if (releaseLogBuffer.isEmpty())
                {
                    // writeAllLogRecords compares its maxLSN against this value.
                    releaseLogBuffer.setFirstLSN(lsn);
                }

                releaseLogBuffer.addRecord(lRec);
                lastLSN = lsn;

                return lsn;
            }
        }
    }

    public void writeAllLogRecords(boolean forceIt)
        throws dbexcpException
    {
        writeAllLogRecords(forceIt, true, null);    // wait for the write...
    }

    // hand the released log records to the writer thread and, if asked to,
    // wait until they have been written to disk.
    // with a maxLSN, nothing is done when the release buffer starts after it.
    // note the wait here is done while holding on to the lock for
    // the write buffer.

    public void writeAllLogRecords(boolean forceIt, boolean wait, walLSN maxLSN) throws dbexcpException
    {
        // if this is a readonly DB, then no need to do anything here.
        if (database.isReadOnlyMedia() || readOnlyMedia)
            return;

        // the wal writer that we start should be running.
        if (walWriterThread == null)
        {
            String exMsg = " Attempting to write all log records to disk with no wal writer thread! ";
            dbexcpException ex = new dbexcpException(dbexcpConstants.dbexcpInternalError, exMsg);
            sessionManager.printErrorInfo(exMsg, ex);
            throw ex;
        }

        for (;;)
        {
            synchronized(writeLogBuffer)
            {
                dbexcpException fatalErr = database.getFatalError();
                if (fatalErr != null)
                    throw fatalErr;

                // Without a forced write, or when writes already reach disk through "rwd" files or
                // a sync at each commit, there is nothing to do unless released records up to
                // maxLSN are pending. Only a forced write with plain "rw" files and no sync at
                // commit goes on with an empty buffer, so the writer can sync data it already
                // wrote. A maxLSN of (3,400) before a first pending LSN of (3,900) returns at
                // once.
                if (!forceIt || useNewIOSync || syncAtCommit)
                {
                    // nothing to write unless released records up to maxLSN are pending.
                    if (releaseLogBuffer.isEmpty()
                        || (maxLSN != null && maxLSN.compareTo(releaseLogBuffer.getFirstLSN()) < 0))
                        return;
                }

                writeLogBuffer.setSyncRequested(forceIt);
                walWriterThread.setHaveWork();

                try
                {
                    // wait() gives up the write buffer lock. writeLogRecords notifies in its
                    // finally block, also on error, so the fatal error is checked again after
                    // waking. Without wait the call only signals the writer.
                    if (wait)
                        writeLogBuffer.wait();  // wait until all log records written to disk

                    fatalErr = database.getFatalError();

                    if (fatalErr != null)
                        throw fatalErr;

                    return;
                }
                catch (InterruptedException ie)
                {
                    // do nothing here, just loop again.
                }
            }
        }
    }

    // sync a log file left behind by a file switch, then move the
    // released records to the write buffer. if the release buffer
    // is empty, just return false so we'd know not to write any records.
    // this is protected by the releaseLogBuffer lock.
    private boolean swapBuffers() throws dbexcpException
    {
        synchronized(releaseLogBuffer)
        {
            // A file is only queued when the release buffer was empty at the switch, so no pending
            // record makes the writer sync it. It is synced here, before the new records move
            // over.
            if (releaseLogBuffer.getLogFileToSync() != null)
            {
                syncLogFile(releaseLogBuffer.getLogFileToSync(), true);
                releaseLogBuffer.setLogFileToSync(null);
            }

            // Cleared under the same lock releasers hold when setting it, so a record released
            // after the swap sets the flag again.
            walWriterThread.resetHaveWork();

            if (!releaseLogBuffer.isEmpty())
            {
                releaseLogBuffer.swapWith(writeLogBuffer);
                // Wakes releasers blocked on a full buffer.
                releaseLogBuffer.notifyAll();
                return true;
            }

            return false;
        }
    }

    // writes the records of the write buffer to their log files.
    // when the records move on to a new file, the old one is flushed and synced.

    public void writeLogRecords(database writeDatabase) throws dbexcpException
    {
        int numRecordsToSend = 0;
        boolean sendToHA = false;
        walLogRecord [] logRecordArray = null;
        haManager hamgr = database.getHaManager();

        // Records are collected for the secondary only when this is an HA primary whose secondary
        // is up and has no missing records to catch up. The count is reset after each batch is
        // handed over.
        if ((hamgr != null) && hamgr.getInitialized() )
        {
            if (hamgr.getHaMode() == haConstants.HA_PRIMARY && hamgr.getSecondaryUp())
            {
                if (!hamgr.getMissingLogRecsToSend())
                {
                    sendToHA = true;
                    logRecordArray = hamgr.getWriteLogRecArray();
                }
            }
        }

        // Held for the whole write and released in the finally block, also on the early return
        // when there is nothing to do.
        writeDatabase.getBackupManager().getBackupSyncLatch();

        synchronized(writeLogBuffer)
        {
            try
            {
                // just bail out quickly if we hit an error.
                dbexcpException fatalErr = writeDatabase.getFatalError();

                if (fatalErr != null)
                    throw fatalErr;

                // The early return still runs the finally block, so waiting callers are woken.
                if (!swapBuffers() && !writeLogBuffer.isSyncRequested())
                    return;

                if (writeLogBuffer.hasMoreRecords())
                {
                    walLogRecord logRec = writeLogBuffer.nextRecord();
                    int currFileNo = logRec.getLSN().getFileNumber();
                    walLogFile logFile = getLogFile(currFileNo);

                    while (true)
                    {
                        synchronized(logFile)
                        {
                            for (;;)
                            {
                                // write the log record to disk.
                                logRec.writeToDisk(logFile);

                                numRecordsToSend++;

                                if (sendToHA)
                                    logRecordArray[numRecordsToSend-1] = logRec;

                                // if no more left, flush data and bail out of loop.
                                if (!writeLogBuffer.hasMoreRecords())
                                {
                                    logFile.flushData(); // flush log records to be written to disk.
                                    // lastLSNWritten holds the start LSN of the last record
                                    // written, not its end.
                                    lastLSNWritten = logRec.getLSN();   // update what has been written here.
                                    syncLogFile(logFile, sendToHA);

                                    if (sendToHA)
                                        hamgr.transferRecsToCircularBuffer(numRecordsToSend);

                                    numRecordsToSend = 0;
                                    break;
                                }

                                // if more records exist, check if new log. if not, stay here.
                                walLogRecord tmpRec = logRec;
                                logRec = writeLogBuffer.nextRecord();

                                if (logRec.getLSN().getFileNumber() == currFileNo)
                                    continue;

                                logFile.flushData(); // flush log records to be written to disk
                                lastLSNWritten = tmpRec.getLSN();   // update what has been written here.
                                // A finished file is always synced before the next file is
                                // written, since sendToHA is passed as true.
                                syncLogFile(logFile, true);

                                if (sendToHA)
                                    hamgr.transferRecsToCircularBuffer(numRecordsToSend);

                                numRecordsToSend = 0;
                                logFile = getLogFile(logRec.getLSN().getFileNumber());
                                break;
                            }
                        }

                        // all records written to the same file, done.
                        if (logRec.getLSN().getFileNumber() == currFileNo)
                            return;

                        currFileNo = logRec.getLSN().getFileNumber();
                    }
                }

                // Only reached when no records were swapped in: a forced write with nothing new
                // syncs the file of the last record written.
                if (writeLogBuffer.isSyncRequested())
                {
                    // sync the last log file.
                    walLogFile logFile = getLogFile(lastLSNWritten.getFileNumber());
                    syncLogFile(logFile, false);
                }
            }
            catch (dbexcpException de)
            {
                // Stored as the database's fatal error, so every later release or write call
                // throws it.
                database.condSetFatalError(de);
                throw de;
            }
            finally
            {
                writeLogBuffer.notifyAll();
                writeDatabase.getBackupManager().releaseBackupSyncLatch();
            }
        }
    }

    // we don't sync after every write. only in cases
    // where we explicitly need to, we do here.
    private void syncLogFile(walLogFile logFile, boolean sendToHA) throws dbexcpException
    {
        // With "rwd" files every write already reaches the device, so lastLSNOnDisk moves up
        // without a sync. With no sync request, no sync at commit and no HA send, lastLSNOnDisk
        // stays behind, and pages with newer LSNs cannot be flushed.
        if (useNewIOSync)
        {
            lastLSNOnDisk = lastLSNWritten;
        }
        else
        {
            if (writeLogBuffer.isSyncRequested())
            {
                logFile.sync(); // ensure its really been written to disk.
                lastLSNOnDisk = lastLSNWritten;
                writeLogBuffer.clearSyncRequested(); // turn off sync flag.
            }
            else if ((syncAtCommit) || (sendToHA))
            {
                logFile.sync(); // ensure its really been written to disk.
                lastLSNOnDisk = lastLSNWritten;
            }
        }
    }

    // set the fatal error code in this database.
    void setFatalError(dbexcpException fatalEx)
    {
        database.condSetFatalError(fatalEx);
    }

    dbexcpException getFatalError()
    {
        return database.getFatalError();
    }

    // close off the current log file and continue in a new one.
    public void switchLogFile() throws dbexcpException
    {
        // creating the next log file is not possible on read only media.
        if (cacheManager.getCacheManager().isReadOnlyMedia())
            throw new dbexcpException(dbexcpConstants.dbexcpLogMgrError, "Log file can not be switched for a Read Only Database");

        // Holding the release buffer lock keeps releasers from getting LSNs in the old file during
        // the switch.
        synchronized(releaseLogBuffer)
        {
            for (;;)
            {
                // the current log file may be switched while we wait for its lock.
                walLogFile logFile = currentLogFile;

                synchronized(logFile)
                {
                    if (logFile != currentLogFile)
                        continue;

                    // An empty current file is kept rather than switched.
                    if (currentLogFile.getVirtualOffset() == 0)
                        return;

                    // With nothing pending, the old file is queued for swapBuffers to sync.
                    // Otherwise the pending records belong to the old file, so a sync is requested
                    // along with them.
                    if (releaseLogBuffer.isEmpty())
                        releaseLogBuffer.setLogFileToSync(currentLogFile);
                    else
                        releaseLogBuffer.setSyncRequested(true);

                    currentFileNumber++;
                    currentLogFile = openLogFile(currentFileNumber, true);
                    return;
                }
            }
        }
    }

    public void syncLogFiles() throws dbexcpException
    {
        collxnIEnumerator e = logFiles.elements();

        while (e.hasMoreElements())
            ((walLogFile) e.nextElement()).sync();
    }

    public collxnIEnumerator getForwardEnumeratorFrom(walLSN lsn) throws dbexcpException
    {
        return new walForwardEnumeratorFrom(this, lsn);
    }

    public collxnIEnumerator getBackwardEnumeratorFrom(walLSN lsn) throws dbexcpException
    {
        return new walBackwardEnumeratorFrom(logFiles, lsn);
    }

    // return a log record object for log records pointed to by this lsn.
    public walLogRecord getLogRec(walLSN lsn) throws dbexcpException
    {
        walLogFile logFile = getLogFile(lsn.getFileNumber());

        // A cached record is returned without reading the file.
        walLogRecord cachedRecord = findCachedRecord(lsn);
        if (cachedRecord != null)
            return cachedRecord;

        try
        {
            return new walLogRecord(this, logFile, lsn);
        }
        catch (dbexcpException de)
        {
            if (de.getErrorCode() == dbexcpConstants.dbexcpLogFileEOFException &&
                fileIdMapManager.getFileIdMapManager().getRecovery())
            {
                // An EOF error during recovery is taken as a partial record at the end of the file.
                // The file is cut at the record's offset and null is returned. A 5000-byte file
                // with a record at 4800 discards 200 bytes. If nothing would be discarded, the
                // error is rethrown.
                int discardLength = (int)(logFile.getFileLength() - lsn.getBytesOffset());

                if (discardLength == 0)
                    throw de;

                // cut off the partial record at the end of the log file.
                try {
                    logFile.truncate(lsn.getBytesOffset());
                }
                catch (IOException ioEx) {
                    throw new dbexcpException(dbexcpConstants.dbexcpLogMgrError, ioEx.toString());
                }

                String wMsg = "Pointbase has discarded a partial log record of length " +
                              discardLength +
                              " bytes. Most likely this is left over from a log file write that was interrupted due to "+
                              "a system crash, or a disk full error. Some of the committed transactions might be lost.";
                sessionManager.printErrorInfo(wMsg, de);
            }
            else
            {
                throw de;
            }
        }
        return null;
    }

    public walLogRecord getNextLogRec(walLogRecord logRec) throws dbexcpException
    {
        walLSN lsn = logRec.getLSN();
        int fileNo = lsn.getFileNumber();
        // A record at (2,900) with length 100 is followed by (2,1000). At or past the end of the
        // file, the next record is at offset 0 of the next file. Null is returned when that file
        // is missing or empty.
        int offset = lsn.getBytesOffset() + logRec.getLength();
        walLSN nextLSN = new walLSN(fileNo, offset);

        walLogFile logFile = getLogFile(fileNo);
        long length = logFile.getFileLength();

        if (nextLSN.getBytesOffset() >= length)
        {
            int nextFileNo = lsn.getFileNumber() + 1;
            if (getLogFile(nextFileNo) == null )
                return null;
            if (getLogFile(nextFileNo).getFileLength() == 0)
                return null;

            if (nextLSN.getBytesOffset() >= getLogFile(fileNo).getFileLength())
                nextLSN = new walLSN((lsn.getFileNumber() + 1), 0);
        }

        return getLogRec(nextLSN);
    }

    public walLogRecord getNextLogRecOfSameTxn(walLogRecord logRec) throws dbexcpException
    {
        // Returns null when no later record has the same transaction id.
        int txnId = logRec.getTransactionId();
        while (null != (logRec = getNextLogRec(logRec)))
        {
            if (logRec.getTransactionId() == txnId)
                break;
        }
        return logRec;
    }

    // get the last LSN.
    public walLSN getLastLSN()
    {
        synchronized (releaseLogBuffer)
        {
            // lastLSN is set under the release buffer lock, so it is read under that lock.
            return lastLSN;
        }
    }

    // get the last LSN written to disk.
    public walLSN getLastLSNOnDisk()
    {
        synchronized(writeLogBuffer)
        {
            // lastLSNOnDisk is set by syncLogFile while writeLogRecords holds this lock.
            return lastLSNOnDisk;
        }
    }

    // redo every log record from the LSN passed in.
    public void redo(walLSN fromLSN) throws dbexcpException
    {
        // send all buffered records to disk before starting.
        this.writeAllLogRecords(false);

        collxnIEnumerator logRecs = getForwardEnumeratorFrom(fromLSN);

        while (logRecs.hasMoreElements())
        {
            walLogRecord lRec = (walLogRecord) logRecs.nextElement();
            walLogRecord redoRec;

            // wrap the record in the log class of the object type it belongs to.
            switch (lRec.getClassType())
            {
            case LOG_CLASS_TABLE:
                redoRec = new tableLog(lRec);
                break;

            case LOG_CLASS_BTREE:
                redoRec = new btreeLog(lRec);
                break;
            case LOG_CLASS_SPACE:
                redoRec = new spmgrLog(lRec);
                break;
            default:
                redoRec = lRec;
                break;
            }
            redoRec.redo();
        }

        logRecs.releaseResources();
    }

    private void redoRecord(walLogRecord lRec) throws dbexcpException
    {
        if (isSkippable(lRec) && !isRedoSuppressed(lRec))
            return;
        else
            lRec.redo();
    }

    // determines if a log record can be skipped during redo; currently never.
    private boolean isSkippable(walLogRecord lRec)
    {
        return false;
    }

    // determines if the redo of a log record is suppressed; currently never.
    private boolean isRedoSuppressed(walLogRecord logRec)
    {
        return false;
    }

    public void shutdown() throws dbexcpException
    {
        // The final flush with sync runs only when there is no fatal error. The files are synced
        // and closed either way.
        if (walWriterThread != null && database.getFatalError() == null)
            writeAllLogRecords(true);

        if (walWriterThread != null)
        {
            walWriterThread.setStopWork();

            try
            {
                walWriterThread.join();
                walWriterThread = null;
            }
            catch (InterruptedException ie)
            {
                // do nothing here.
            }
        }

        try
        {
            collxnIEnumerator e = logFiles.elements();

            while (e.hasMoreElements())
            {
                walLogFile logFile = (walLogFile) e.nextElement();
                logFile.sync();
                logFile.close();
            }
        }
        catch (IOException ex)
        {
            throw new dbexcpException(dbexcpConstants.dbexcpLogMgrError, ex.toString());
        }
    }

    // get the size of the buffer here.
    public int getBufferSize()
    {
        // also the size of the ring cache, recordBuffer.
        return 1024;
    }

    // get the absolute names of all open log files.
    public collxnVector getAllLogFileNames() throws dbexcpException
    {
        collxnVector logFileNames = new collxnVector();

        for (collxnIntToObjHashtableEnum e = logFiles.keys(); e.hasMoreElements();)
        {
            String fName = walLogFile.getFileReference(e.nextElement(), databaseName, database).getAbsolutePath();
            logFileNames.addElement(fName);
        }
        return logFileNames;
    }

    // Returns the LSN to start redo from, if one was set,
    // else the current LSN.
    public walLSN getDirtyPageLSN()
    {
        if (redoLSN != null)
            return redoLSN;
        else
            return getNextLSN();
    }

    public void setRedoLSN(walLSN _redoLSN)
    {
        redoLSN = _redoLSN;
    }

    // Returns the current log file number
    public int getCurrentLogFileNumber()
    {
        return currentFileNumber;
    }

    // Returns the first log file number
    public int getFirstLogFileNumber()
    {
        return firstFileNumber;
    }

    // Sets the number of the last log file in the pre-5.1 format.
    public void setLastPre51LogFileNum(int _pre51FileNumber)
    {
        lastPre51FileNumber = _pre51FileNumber;
    }

    // Returns true if the log file with the given number is of the pre-5.1 file format.
    public boolean isPre51LogFileFormat(int fileNumber)
    {
        // With the default 0 no file counts as pre-5.1, since numbering starts at 1.
        return (fileNumber <= lastPre51FileNumber);
    }

    // Returns true if a last pre-5.1 log file number has been set.
    public boolean isImproperlyUpgraded50Database()
    {
        return (lastPre51FileNumber != 0);
    }

    // determine the last LSN on disk. scans the log file
    // beyond the point of last checkpoint
    public void determineLastLSNOnDisk(boolean newDB) throws dbexcpException
    {
        if (newDB)
        {
            // For a new database, or one with no checkpoint, the log starts at offset 0 of the
            // current file.
            lastLSNOnDisk = new walLSN(currentFileNumber, 0);
            lastLSNWritten = lastLSNOnDisk;
            return;
        }

        walLSN begLSN = ckpointManager.getCheckPointManager().getCheckPointLSN();
        if (begLSN.getFileNumber() == 0)
        {
            // no checkpoint yet.
            lastLSNOnDisk = new walLSN(currentFileNumber, 0);
            lastLSNWritten = lastLSNOnDisk;
            return;
        }

        // With recovery.skip set, the values from initialize are kept.
        if (sessionManager.getCurrentDatabase().getDbProps().getBooleanValue("recovery.skip"))
            return;

        walLogRecord logRec = null;
        collxnIEnumerator logRecs = getForwardEnumeratorFrom(begLSN);

        while (logRecs.hasMoreElements())
        {
            logRec = (walLogRecord) logRecs.nextElement();
        }
        logRecs.releaseResources();

        if (logRec == null)
        {
            String exMsg = " No log records after begin checkpoint LSN of " + begLSN;
            dbexcpException ex = new dbexcpException(dbexcpConstants.dbexcpInternalError, exMsg);
            sessionManager.printErrorInfo(exMsg, ex);
            throw ex;
        }

        // This is the start LSN of the last record found after the checkpoint.
        lastLSNOnDisk = logRec.getLSN();
        lastLSNWritten = lastLSNOnDisk;
    }

    // assigns the next LSN of the current log file to the log record and
    // advances the file's virtual offset. if the record doesn't fit in the
    // current log file, switches to a new one first.
    protected walLSN prepareForWrite(walLogRecord lRec) throws dbexcpException
    {
        walLSN lsn = null;
        int length = lRec.getLength();

        for (;;)
        {
            // the current log file may be switched while we wait for its lock.
            walLogFile logFile = currentLogFile;

            synchronized(logFile)
            {
                if (logFile == currentLogFile)
                {
                    int offset = currentLogFile.getVirtualOffset();

                    if (length + offset > logFileSize) // doesn't fit, new log file
                    {
                        // creating the next log file is not possible on read only media.
                        if (cacheManager.getCacheManager().isReadOnlyMedia())
                            throw new dbexcpException(dbexcpConstants.dbexcpLogMgrError, "Log file can not be switched for a Read Only Database");
                        // hand the old log file to the release buffer for syncing.
                        if (releaseLogBuffer.isEmpty())
                            releaseLogBuffer.setLogFileToSync(currentLogFile);

                        // If records are still pending, the old file is not queued here. The
                        // writer syncs it when it reaches the first record of the new file.
                        currentFileNumber++;
                        currentLogFile = openLogFile(currentFileNumber, true);
                        offset = currentLogFile.getVirtualOffset();
                    }

                    lsn = new walLSN(currentFileNumber, offset);
                    lRec.setLSN(lsn);
                    currentLogFile.advanceVirtualOffset(length);
                    return lsn;
                }
            }
        }
    }

    // get the open log file with the given number.
    private walLogFile getLogFile(int whichFileNumber)
    {
        // Every number gives null while there is no current file. The current file is read under
        // its lock, since a switch may replace it.
        if (currentLogFile == null)
            return null;

        synchronized(currentLogFile)
        {
            if (whichFileNumber == currentFileNumber)
            {
                return currentLogFile;
            }
        }

        return (walLogFile) logFiles.get(whichFileNumber);
    }

    private walLogFile openLogFile(int logfileNumber, boolean createFlag) throws dbexcpException
    {
        try
        {
            File file = walLogFile.getFileReference(logfileNumber, databaseName, database);
            // "rwd" writes content and metadata synchronously, which lets syncLogFile skip
            // explicit syncs.
            String flags = (useNewIOSync) ? "rwd" : "rw";
            boolean alreadyExists = filePrivilegedAccess.exists(file);

            // if the file exists, but its not writeable, open it
            // readonly.
            if (alreadyExists)
            {
                if (!filePrivilegedAccess.canWrite(file))
                {
                    flags = "r";
                    // Read-only media also keeps initialize from starting the writer and makes
                    // writeAllLogRecords do nothing.
                    readOnlyMedia = true;
                }
            }

            walLogFile logFile = null;

            // open the log file if it already exists or
            // the caller has granted permission to create it.
            if ((alreadyExists || createFlag) )
            {
                try
                {
                    logFile = filePrivilegedAccess.createWalFile(file, flags);
                }
                catch (IllegalArgumentException ie)
                {
                    if (flags.equals("rwd"))
                    {
                        flags = "rw";
                        // Turned off for the whole manager, so later files open "rw" and
                        // syncLogFile syncs them explicitly.
                        useNewIOSync = false;
                        logFile = filePrivilegedAccess.createWalFile(file, flags);
                    }
                    else
                    {
                        throw ie;
                    }
                }
                catch (IOException ioe)
                {
                    // Any other open failure falls back to a read-only file.
                    flags = "r";
                    logFile = filePrivilegedAccess.createWalFile(file, flags);
                    readOnlyMedia = true;
                }

                logFiles.put(logfileNumber, logFile);
            }

            // Null when the file is missing and createFlag is false; nothing is added to the table
            // then.
            return logFile;
        }
        catch (IOException ioe)
        {
            throw new dbexcpException(dbexcpConstants.dbexcpLogMgrError, ioe.toString());
        }
    }

    // use the lsn already assigned to the log record, opening its log file
    // if needed. returns null if the lsn doesn't match the virtual offset of the file.
    private walLSN reserveLSN(walLogRecord lRec) throws dbexcpException
    {
        // Called from releaseLogRecord under the releaseLogBuffer lock. The record's LSN must
        // equal the current virtual offset of its file. Otherwise null is returned, nothing
        // advances and the caller adds nothing.
        walLSN lsn = lRec.getLSN();

        if (lsn.getFileNumber() != currentFileNumber)
        {
            // A different file number makes that file current, opening or creating it.
            currentFileNumber = lsn.getFileNumber();
            currentLogFile = openLogFile(currentFileNumber, true);
        }

        if (lsn.getBytesOffset() != currentLogFile.getVirtualOffset())
        {
            return null;
        }

        // the LSN matches, advance the virtual offset within the log file.
        currentLogFile.advanceVirtualOffset(lRec.getLength());

        return lsn;
    }

    // just start walWriter.
    private void startWalWriter()
    {
        walWriterThread = new walWriter(this, sessionManager.getCurrentDatabase());
        walWriterThread.setName("PBWalWriter");
        walWriterThread.start();
    }

    // return the record from the cache, if not exists, return null.
    walLogRecord findCachedRecord(walLSN lsn)
    {
        synchronized(recordBuffer)
        {
            if (bufferFirstLSN == null)
                return null;

            // if the lsn passed in is lesser, then not found.
            if (lsn.compareTo(bufferFirstLSN) < 0)
                return null;

            // if region is past tail, then search the wrapped part.
            if (lsn.compareTo(recordBuffer[tailIndex].getLSN()) > 0)
            {
                // if no wrap, then not found.
                if (headIndex == 0)
                    return null;

                return binarySearchRecord(lsn, 0, headIndex - 1);
            }

            return binarySearchRecord(lsn, headIndex, tailIndex);
        }
    }

    // search for the record from the LSN. if found, return it.
    // else return null.
    walLogRecord binarySearchRecord(walLSN lsn, int startIndex, int endIndex)
    {
        int indx0 = startIndex;
        int indx1 = endIndex;

        while (true)
        {
            if (indx0 == indx1)
                break;

            int midIndx = (indx0 + indx1) / 2;
            walLogRecord logRec = recordBuffer[midIndx];
            int result = lsn.compareTo(logRec.getLSN());

            if (result == 0)
                return logRec;

            if (result > 0)
                indx0 = midIndx;
            else
                indx1 = midIndx;

            if (Math.abs(indx1 - indx0) <= 1)
                break;
        }

        walLogRecord logRec = recordBuffer[indx0];

        if (lsn.compareTo(logRec.getLSN()) == 0)
            return logRec;

        logRec = recordBuffer[indx1];

        if (lsn.compareTo(logRec.getLSN()) == 0)
            return logRec;

        return null;
    }

    String getDatabaseKey()
    {
        return databaseKey;
    }

    boolean isDatabaseEncrypted()
    {
        return databaseEncrypted;
    }
}
