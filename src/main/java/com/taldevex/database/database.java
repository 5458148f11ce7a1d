package com.taldevex.database;

import com.taldevex.backup.backupManager;
import com.taldevex.cache.cacheManager;
import com.taldevex.ckpoint.ckpointManager;
import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.file.fileIdMapManager;
import com.taldevex.file.filePrivilegedAccess;
import com.taldevex.ha.haManager;
import com.taldevex.session.sessionManager;
import com.taldevex.spmgr.spmgrSpaceManager;
import com.taldevex.transxn.transxnManager;
import com.taldevex.wal.walLSN;
import com.taldevex.wal.walManager;

import java.io.File;

/**
 * A database: a folder, a name, its settings and its managers. Its pages live in the cache and
 * its log is their only store, so open rebuilds them by redoing the log.
 */
public class database
{
    private File                databaseFolder;
    private String              databaseName;
    private databaseProperties  dbProps;
    private boolean             readOnlyMedia;
    private dbexcpException     fatalError;
    private cacheManager        cacheMgr;
    private walManager          walMgr;
    private ckpointManager      ckpointMgr;
    private fileIdMapManager    fileIdMapMgr;
    private haManager           haMgr;
    private backupManager       backupMgr;
    private spmgrSpaceManager   spaceMgr;
    private transxnManager      txnMgr;

    private database(File folder, String name) throws dbexcpException
    {
        databaseFolder = folder;
        databaseName = name;
        dbProps = new databaseProperties(folder, name);
        // Decided once, from whether the folder can be written.
        readOnlyMedia = !filePrivilegedAccess.canWrite(folder);
    }

    // opens the database of this name in the folder, a new one where the folder holds no log.
    public static database open(File folder, String name) throws dbexcpException
    {
        database db = new database(folder, name);

        // Made current first: getters such as cacheManager.getCacheManager go through the current
        // session.
        new sessionManager(db).makeCurrent();
        db.cacheMgr = new cacheManager(db);
        db.fileIdMapMgr = new fileIdMapManager();
        db.backupMgr = new backupManager();
        db.spaceMgr = new spmgrSpaceManager();
        db.txnMgr = new transxnManager();
        db.ckpointMgr = new ckpointManager(db);
        db.walMgr = new walManager(db);
        // Sized from the log's buffer, so the walManager must exist first.
        db.haMgr = new haManager(db.walMgr.getBufferSize());

        walManager wal = db.walMgr;
        wal.initialize(true);

        // a log that is still empty is a new database.
        boolean newDB = wal.getNextLSN().compareTo(new walLSN(wal.getFirstLogFileNumber(), 0)) == 0;

        // recovery: a record cut short by a crash is dropped while the log is read.
        db.fileIdMapMgr.setRecovery(!newDB);

        try
        {
            wal.determineLastLSNOnDisk(newDB);

            // Redo starts at the first record of the first log file, not at the checkpoint, since
            // the log is the only store of the pages.
            if (!newDB)
                wal.redo(new walLSN(wal.getFirstLogFileNumber(), 0));
        }
        finally
        {
            // Cleared even when redo fails.
            db.fileIdMapMgr.setRecovery(false);
        }
        return db;
    }

    // takes a checkpoint and shuts the log down.
    public void close() throws dbexcpException
    {
        // The log is shut down even when the checkpoint fails; that error still propagates.
        try
        {
            ckpointMgr.takeCheckPoint();
        }
        finally
        {
            walMgr.shutdown();
        }
    }

    public databaseProperties getDbProps()
    {
        return dbProps;
    }

    public String getDatabaseName()
    {
        return databaseName;
    }

    public File getDatabaseFolder()
    {
        return databaseFolder;
    }

    public boolean isReadOnlyMedia()
    {
        return readOnlyMedia;
    }

    public synchronized dbexcpException getFatalError()
    {
        return fatalError;
    }

    // keeps the first fatal error.
    public synchronized void condSetFatalError(dbexcpException ex)
    {
        // Later errors are dropped; getFatalError keeps returning the first.
        if (fatalError == null)
            fatalError = ex;
    }

    public cacheManager getCacheManager()
    {
        return cacheMgr;
    }

    public walManager getWalManager()
    {
        return walMgr;
    }

    public ckpointManager getCheckPointManager()
    {
        return ckpointMgr;
    }

    public fileIdMapManager getFileIdMapManager()
    {
        return fileIdMapMgr;
    }

    public haManager getHaManager()
    {
        return haMgr;
    }

    public backupManager getBackupManager()
    {
        return backupMgr;
    }

    public spmgrSpaceManager getSpaceManager()
    {
        return spaceMgr;
    }

    public transxnManager getTxnManager()
    {
        return txnMgr;
    }
}
