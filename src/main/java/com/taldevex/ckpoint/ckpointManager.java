package com.taldevex.ckpoint;

import com.taldevex.database.database;
import com.taldevex.dbexcp.dbexcpConstants;
import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.session.sessionManager;
import com.taldevex.wal.walLSN;
import com.taldevex.wal.walManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Checkpoints. The LSN of the last checkpoint's record is kept in <dbname>.ckp in the database
 * folder, as the file number and the offset.
 */
public class ckpointManager
{
    private database database;
    private File     checkPointFile;
    private walLSN   checkPointLSN = new walLSN(0, 0);  // file number 0: no checkpoint taken.

    public ckpointManager(database _database) throws dbexcpException
    {
        database = _database;
        checkPointFile = new File(database.getDatabaseFolder(), database.getDatabaseName() + ".ckp");

        try
        {
            if (checkPointFile.exists())
            {
                // The file holds "fileNumber offset": "1 4096" gives walLSN(1, 4096), and trim
                // drops a final newline. Bad numbers throw NumberFormatException, which is not
                // turned into dbexcpException.
                String[] lsn = Files.readString(checkPointFile.toPath(), StandardCharsets.UTF_8).trim().split(" ");
                checkPointLSN = new walLSN(Integer.parseInt(lsn[0]), Integer.parseInt(lsn[1]));
            }
        }
        catch (IOException ioe)
        {
            throw new dbexcpException(dbexcpConstants.dbexcpFileIOError, ioe.toString());
        }
    }

    public static ckpointManager getCheckPointManager()
    {
        return sessionManager.getCurrentSession().getDatabase().getCheckPointManager();
    }

    public walLSN getCheckPointLSN()
    {
        return checkPointLSN;
    }

    // releases a checkpoint record, writes the log with a sync, and keeps the record's LSN.
    // Read-only media log nothing, so no checkpoint is taken there.
    public void takeCheckPoint() throws dbexcpException
    {
        if (database.isReadOnlyMedia())
            return;

        walManager wal = database.getWalManager();
        walLSN lsn = wal.releaseLogRecord(wal.createLogRecord());

        // The record is written first, so the file only names a record already in the log on disk.
        wal.writeAllLogRecords(true);

        try
        {
            // Replaces the whole content of the file.
            Files.writeString(checkPointFile.toPath(), lsn.getFileNumber() + " " + lsn.getBytesOffset(), StandardCharsets.UTF_8);
        }
        catch (IOException ioe)
        {
            throw new dbexcpException(dbexcpConstants.dbexcpFileIOError, ioe.toString());
        }
        // Kept only once the file is written; on an I/O error the old LSN stays.
        checkPointLSN = lsn;
    }
}
