/*
 * Exercises the write-ahead log manager against a real database opened in a JUnit temporary
 * folder, one fresh database per test. Records are released into the log, written and synced by
 * the writer thread, then read back either from the in-memory ring cache or from the log files
 * after a reopen. Other tests cover log file switching and deletion, recovery from a checkpoint
 * and from a torn tail, redo, handing records to an HA secondary, encrypted bodies, a fatal write
 * error and the swap of the release and write buffers. Each test opens through open() and relies
 * on the @After method to close the database.
 */
package com.taldevex.wal;

import static org.junit.Assert.*;

import com.taldevex.cache.cacheCorePage;
import com.taldevex.collxn.collxnIEnumerator;
import com.taldevex.database.database;
import com.taldevex.dbexcp.dbexcpConstants;
import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.ha.haConstants;
import com.taldevex.ha.haManager;
import com.taldevex.spmgr.spmgrLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class walManagerTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private database   db;
    private walManager wal;

    /**
     * Writes the properties file only when settings are given, so reopen(), which passes none,
     * keeps whatever settings the test started with.
     */
    private void open(String... settings) throws Exception
    {
        if (settings.length > 0)
            Files.write(new File(tmp.getRoot(), "testdb.properties").toPath(), List.of(settings));
        db = database.open(tmp.getRoot(), "testdb");
        wal = db.getWalManager();
    }

    private void reopen() throws Exception
    {
        db.close();
        open();
    }

    @After
    public void close() throws Exception
    {
        // A test that leaves a fatal error shuts the log down itself, so close is skipped in that
        // case.
        if (db != null && db.getFatalError() == null)
            db.close();
    }

    private File logFile(int number)
    {
        return walLogFile.getFileReference(number, "testdb", db);
    }

    private walLogRecord record(int classType, int txnId, String body)
    {
        walLogRecord rec = new walLogRecord(classType);
        rec.transactionId = txnId;
        rec.body = body.getBytes(StandardCharsets.UTF_8);
        return rec;
    }

    /**
     * The writer is found only by its thread name, so this tells whether any live thread of that
     * name exists, not which database owns it.
     */
    private static boolean writerRuns()
    {
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().equals("PBWalWriter") && t.isAlive())
                return true;
        return false;
    }

    @Test
    public void openCreatesLogFileOneAndStartsTheWriter() throws Exception
    {
        open();
        // Opening a new database must create the first log file at once, before any record is
        // released.
        assertTrue(logFile(1).exists());
        assertTrue(writerRuns());
        db.close();
        assertFalse(writerRuns());
        open();
        assertTrue(writerRuns());
        // After a close and reopen with nothing logged, the log still continues in file 1.
        assertEquals(1, wal.getCurrentLogFileNumber());
    }

    @Test
    public void releasedRecordsReachTheFileAndPagesWaitForTheSync() throws Exception
    {
        open();
        walLogRecord plain = wal.createLogRecord();
        spmgrLog space = new spmgrLog(7);
        wal.releaseLogRecord(plain);
        walLSN last = wal.releaseLogRecord(space);
        cacheCorePage page = new cacheCorePage(7);
        page.setPageLSN(last);

        // Releasing a record gives it an LSN at once, but until the log is synced the page stamped
        // with that LSN must not be flushed.
        assertEquals(0, wal.getLastLSN().compareTo(last));
        assertTrue(wal.isLastLogRec(space));
        assertFalse(wal.isLastLogRec(plain));
        assertFalse(wal.pageFlushable(page));

        wal.writeAllLogRecords(true);
        // After the sync the file ends exactly where the last record ends: its byte offset plus
        // its length.
        assertEquals(last.getBytesOffset() + space.getLength(), logFile(1).length());
        assertEquals(0, wal.getLastLSNOnDisk().compareTo(last));
        assertTrue(wal.pageFlushable(page));
    }

    @Test
    public void recordsReadBackFromTheCacheAndFromTheFile() throws Exception
    {
        open();
        walLogRecord a = record(walConstants.LOG_CLASS_TABLE, 5, "alpha");
        walLogRecord b = record(walConstants.LOG_CLASS_PLAIN, 0, "");
        walLogRecord c = record(walConstants.LOG_CLASS_TABLE, 5, "gamma");
        wal.releaseLogRecord(a);
        wal.releaseLogRecord(b);
        wal.switchLogFile();
        wal.releaseLogRecord(c);
        // While the record is still in the cache, the very same object comes back; after the
        // reopen it is rebuilt from the file, hence assertNotSame.
        assertSame(a, wal.getLogRec(a.getLSN()));
        reopen();

        walLogRecord read = wal.getLogRec(a.getLSN());
        assertNotSame(a, read);
        assertEquals(walConstants.LOG_CLASS_TABLE, read.getClassType());
        assertEquals(5, read.getTransactionId());
        assertEquals("alpha", new String(read.getBody(), StandardCharsets.UTF_8));
        // b was the last record in file 1, and the switch put c at the start of file 2, so the
        // record after b is at (2,0).
        assertEquals("(2,0)", wal.getNextLogRec(wal.getLogRec(b.getLSN())).getLSN().toString());
        // The same-transaction walk skips b, whose transaction is 0, and lands on c of transaction
        // 5.
        assertEquals("gamma", new String(wal.getNextLogRecOfSameTxn(read).getBody(), StandardCharsets.UTF_8));

        List<String> forward = new ArrayList<String>();
        for (collxnIEnumerator e = wal.getForwardEnumeratorFrom(new walLSN(1, 0)); e.hasMoreElements();)
            forward.add(((walLogRecord) e.nextElement()).getLSN().toString());
        List<String> backward = new ArrayList<String>();
        // The backward walk starts at the last record on disk and yields the newest first, so it
        // is reversed before comparing with the forward order.
        for (collxnIEnumerator e = wal.getBackwardEnumeratorFrom(wal.getLastLSNOnDisk()); e.hasMoreElements();)
            backward.add(((walLogRecord) e.nextElement()).getLSN().toString());
        Collections.reverse(backward);
        assertEquals(4, forward.size());    // the three records and the checkpoint's
        assertEquals(forward, backward);
    }

    @Test
    public void logFilesSwitchAndAreDeleted() throws Exception
    {
        open("log.filesize=60");
        walLSN lsn = null;
        for (int i = 0; i < 5; i++)
            lsn = wal.releaseLogRecord(wal.createLogRecord());   // 13 bytes each: four fit in a file
        // With a 60 byte limit, four records fill 52 bytes and a fifth would reach 65, so the
        // fifth starts file 2 at offset 0.
        assertEquals("(2,0)", lsn.toString());
        wal.switchLogFile();
        assertEquals("(3,0)", wal.releaseLogRecord(wal.createLogRecord()).toString());
        wal.writeAllLogRecords(true);
        assertEquals(3, wal.getAllLogFileNames().size());

        // Files wholly before the given LSN go away; file 3 stays because the LSN points into it.
        wal.getRidOfLogFilesUntil(new walLSN(3, 0));
        assertFalse(logFile(2).exists());
        assertEquals(3, wal.getFirstLogFileNumber());
        assertEquals(List.of(logFile(3).getAbsolutePath()), wal.getAllLogFileNames());

        wal.deleteAllLogFiles();
        assertFalse(logFile(3).exists());
        assertTrue(wal.getAllLogFileNames().isEmpty());
        // After every file is deleted, initialize(true) starts the log over with file 1.
        wal.initialize(true);
        assertTrue(logFile(1).exists());
    }

    @Test
    public void initializeRenamesLogFilesOfTheOlderNaming() throws Exception
    {
        open();
        walLSN lsn = wal.releaseLogRecord(record(walConstants.LOG_CLASS_PLAIN, 0, "kept"));
        db.close();
        File older = new File(tmp.getRoot(), "testdb1.wal");
        // The log file is moved to the older file name while the database is closed; the next open
        // must rename it back and still read the record.
        assertTrue(logFile(1).renameTo(older));
        open();
        assertFalse(older.exists());
        assertEquals("kept", new String(wal.getLogRec(lsn).getBody(), StandardCharsets.UTF_8));
    }

    @Test
    public void reopenFindsTheLastRecordFromTheCheckpoint() throws Exception
    {
        open();
        wal.releaseLogRecord(wal.createLogRecord());
        db.getCheckPointManager().takeCheckPoint();
        wal.releaseLogRecord(wal.createLogRecord());
        walLSN last = wal.releaseLogRecord(wal.createLogRecord());
        wal.shutdown();     // no checkpoint at the end, as after a crash
        open();
        // The reopen starts from the checkpoint and must scan forward past it to reach both
        // records written after it.
        assertEquals(last.toString(), wal.getLastLSNOnDisk().toString());
    }

    @Test
    public void aPartialRecordIsCutOffOnlyInRecovery() throws Exception
    {
        open();
        db.close();
        long length = logFile(1).length();
        try (FileOutputStream out = new FileOutputStream(logFile(1), true))
        {
            // Five stray bytes are appended after a clean close, forming a record that is cut
            // short.
            out.write(new byte[] {0, 0, 0, 40, 1});
        }
        PrintStream err = System.err;
        ByteArrayOutputStream warning = new ByteArrayOutputStream();
        // The warning goes to standard error, so it is captured here and the real stream is
        // restored in finally even if the open fails.
        System.setErr(new PrintStream(warning, true));
        try
        {
            open();
        }
        finally
        {
            System.setErr(err);
        }
        assertTrue(warning.toString().contains("discarded a partial log record of length 5 bytes"));
        // Recovery at open trims the file back to its length before the stray bytes.
        assertEquals(length, logFile(1).length());

        try (FileOutputStream out = new FileOutputStream(logFile(1), true))
        {
            out.write(new byte[] {0, 0, 0, 40, 1});
        }
        try
        {
            // Outside recovery the same kind of tail is not trimmed; reading it raises the log
            // file EOF error instead.
            wal.getLogRec(new walLSN(1, (int) length));
            fail();
        }
        catch (dbexcpException de)
        {
            assertEquals(dbexcpConstants.dbexcpLogFileEOFException, de.getErrorCode());
        }
    }

    @Test
    public void redoFreesThePageOfASpaceRecordAgain() throws Exception
    {
        open();
        com.taldevex.cache.cacheManager cache = db.getCacheManager();
        cache.addPage(new cacheCorePage(42));
        walLSN lsn = wal.releaseLogRecord(new spmgrLog(42));
        wal.writeAllLogRecords(true);
        // Redoing the space record for page 42 must remove that page from the cache again.
        wal.redo(lsn);
        assertNull(cache.getPage(42));
    }

    @Test
    public void anHaPrimaryHandsTheWrittenRecordsToItsSecondary() throws Exception
    {
        open();
        haManager ha = db.getHaManager();
        ha.initialize(haConstants.HA_PRIMARY);
        ha.setSecondaryUp(true);
        walLogRecord[] recs = {wal.createLogRecord(), new spmgrLog(3), wal.createLogRecord()};
        for (walLogRecord rec : recs)
            wal.releaseLogRecord(rec);
        wal.writeAllLogRecords(true);
        for (walLogRecord rec : recs)
            assertSame(rec, ha.takeRecord());
        assertNull(ha.takeRecord());
    }

    @Test
    public void anEncryptedDatabaseKeepsNoBodyInTheClear() throws Exception
    {
        open("crypto.databaseEnabled=true", "crypto.databaseKey=secret");
        walLSN lsn = wal.releaseLogRecord(record(walConstants.LOG_CLASS_PLAIN, 0, "SECRET-BODY-BYTES"));
        reopen();
        // ISO-8859-1 maps each byte to one char, so a plain text search works whatever bytes the
        // file holds.
        String onDisk = new String(Files.readAllBytes(logFile(1).toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(onDisk.contains("SECRET-BODY-BYTES"));
        assertEquals("SECRET-BODY-BYTES", new String(wal.getLogRec(lsn).getBody(), StandardCharsets.UTF_8));
    }

    @Test
    public void aFailedWriteLeavesTheFatalError() throws Exception
    {
        open();
        // This record fails as it is written, standing in for a disk error during the write.
        wal.releaseLogRecord(new walLogRecord()
        {
            public void writeToDisk(walLogFile logFile) throws dbexcpException
            {
                throw new dbexcpException(dbexcpConstants.dbexcpLogMgrError, "disk full");
            }
        });
        dbexcpException fatal = null;
        try
        {
            wal.writeAllLogRecords(true);
        }
        catch (dbexcpException de)
        {
            fatal = de;
        }
        // The thrown exception is kept as the database's fatal error, and later log calls rethrow
        // that very instance.
        assertSame(fatal, db.getFatalError());
        try
        {
            wal.releaseLogRecord(wal.createLogRecord());
            fail();
        }
        catch (dbexcpException de)
        {
            assertSame(fatal, de);
        }
        try
        {
            wal.writeAllLogRecords(false);
            fail();
        }
        catch (dbexcpException de)
        {
            assertSame(fatal, de);
        }
        // The database is not closed in @After once a fatal error is set, so the log is shut down
        // here.
        wal.shutdown();
    }

    @Test
    public void theRingCacheKeepsTheNewestRecordsAcrossItsWrap() throws Exception
    {
        open();
        // Ten records more than the buffer holds make the ring wrap, so the oldest slots are
        // reused.
        walLogRecord[] recs = new walLogRecord[wal.getBufferSize() + 10];
        for (int i = 0; i < recs.length; i++)
            wal.releaseLogRecord(recs[i] = wal.createLogRecord());
        wal.writeAllLogRecords(true);

        assertSame(recs[recs.length - 1], wal.getLogRec(recs[recs.length - 1].getLSN()));
        assertSame(recs[20], wal.getLogRec(recs[20].getLSN()));
        // Record 3 has been pushed out of the ring and is read back from the file as a new object
        // with the same LSN, while record 20 is still expected in the cache.
        walLogRecord dropped = wal.getLogRec(recs[3].getLSN());
        assertNotSame(recs[3], dropped);
        assertEquals(recs[3].getLSN().toString(), dropped.getLSN().toString());
    }

    @Test
    public void aSwapKeepsASyncRequestedOnEitherBuffer() throws Exception
    {
        open();
        walLogBuffer release = new walLogBuffer(wal);
        walLogBuffer write = new walLogBuffer(wal);
        release.setSyncRequested(true);
        release.setFirstLSN(new walLSN(1, 0));
        // The swap moves the sync request and first LSN to the write buffer and leaves the release
        // buffer cleared.
        release.swapWith(write);
        assertTrue(write.isSyncRequested());
        assertEquals("(1,0)", write.getFirstLSN().toString());
        assertFalse(release.isSyncRequested());
        assertNull(release.getFirstLSN());

        release.swapWith(write);
        // The second swap starts from a release buffer with no sync request, yet the write buffer
        // keeps its own, so a pending sync is not lost.
        assertTrue(write.isSyncRequested());
    }
}
