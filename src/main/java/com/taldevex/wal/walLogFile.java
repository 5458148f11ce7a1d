package com.taldevex.wal;

import com.taldevex.database.database;
import com.taldevex.dbexcp.dbexcpConstants;
import com.taldevex.dbexcp.dbexcpException;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One numbered log file of a database, named <dbname>_<number in 8 digits>.wal in the database
 * folder. The older naming, <dbname><number>.wal, is upgraded by upgradeLogFileNumbering. Reads
 * and writes go through the file's channel at given positions, so the writer thread and readers
 * never move a shared file pointer.
 */
public class walLogFile
{
    private File                  file;
    private RandomAccessFile      raf;
    private FileChannel           channel;
    /**
     * Starts at the file length and moves by advanceVirtualOffset, so it can run ahead of the
     * bytes written.
     */
    private int                   virtualOffset;   // where the next record released to this file goes.
    private ByteArrayOutputStream pendingRecords = new ByteArrayOutputStream();
    /**
     * The file offset of the first byte in pendingRecords.
     */
    private long                  pendingOffset;

    public walLogFile(File _file, String mode) throws IOException
    {
        file = _file;
        raf = new RandomAccessFile(file, mode);
        channel = raf.getChannel();
        // The cast limits a log file to the int range, the range of an LSN offset.
        virtualOffset = (int) raf.length();
    }

    public static File getFileReference(int number, String dbName, database db)
    {
        // Numbers are zero-padded to 8 digits, so number 7 of db is db_00000007.wal and names sort
        // in number order.
        return new File(db.getDatabaseFolder(), dbName + "_" + String.format("%08d", number) + ".wal");
    }

    // the lowest and highest numbers of the database's log files, or null if it has none.
    public static int[] getMinMaxFileNumbers(String dbName, database db)
    {
        int[] minMax = null;

        // Only names with exactly 8 digits after the underscore count; older names are not seen
        // until they are upgraded.
        for (Matcher m : matchingFiles(dbName, "_(\\d{8})\\.wal", db))
        {
            int number = Integer.parseInt(m.group(1));

            if (minMax == null)
                minMax = new int[] {number, number};

            minMax[0] = Math.min(minMax[0], number);
            minMax[1] = Math.max(minMax[1], number);
        }
        return minMax;
    }

    // renames the log files of the older naming to the current one.
    public static void upgradeLogFileNumbering(String dbName, database db) throws dbexcpException
    {
        // Current names have an underscore after the database name and so never match. A failed
        // rename stops the loop, and the files renamed before it keep their new names.
        for (Matcher m : matchingFiles(dbName, "(\\d+)\\.wal", db))
        {
            File oldFile = new File(db.getDatabaseFolder(), m.group());

            // The number is kept: db7.wal becomes db_00000007.wal.
            if (!oldFile.renameTo(getFileReference(Integer.parseInt(m.group(1)), dbName, db)))
                throw new dbexcpException(dbexcpConstants.dbexcpLogMgrError, "Log file " + oldFile + " can not be renamed");
        }
    }

    // the files in the database folder named by the database name and the pattern after it.
    private static List<Matcher> matchingFiles(String dbName, String namePattern, database db)
    {
        // The name is quoted so its characters match literally, and matches requires the whole
        // file name to fit.
        Pattern pattern = Pattern.compile(Pattern.quote(dbName) + namePattern);
        List<Matcher> matches = new ArrayList<Matcher>();
        // list gives null when the folder can not be read, and then nothing matches.
        String[] names = db.getDatabaseFolder().list();

        for (int i = 0; names != null && i < names.length; i++)
        {
            Matcher m = pattern.matcher(names[i]);

            if (m.matches())
                matches.add(m);
        }
        return matches;
    }

    public int getVirtualOffset()
    {
        return virtualOffset;
    }

    public void advanceVirtualOffset(int length)
    {
        virtualOffset += length;
    }

    // keeps the bytes of a record for flushData; records come in offset order.
    void bufferRecord(int offset, byte[] record)
    {
        // The first record after a flush fixes where the pending bytes start. Later records are
        // written back to back from there, so they must follow without gaps.
        if (pendingRecords.size() == 0)
            pendingOffset = offset;

        pendingRecords.write(record, 0, record.length);
    }

    // writes the records buffered by writeToDisk.
    public void flushData() throws dbexcpException
    {
        try
        {
            ByteBuffer data = ByteBuffer.wrap(pendingRecords.toByteArray());

            // A positional write may write less than asked, so the loop goes on from
            // data.position() until every byte is out; the channel's own position never moves.
            while (data.hasRemaining())
                channel.write(data, pendingOffset + data.position());

            // Reset only after the full write; on an IOException the bytes stay pending.
            pendingRecords.reset();
        }
        catch (IOException ioe)
        {
            throw new dbexcpException(dbexcpConstants.dbexcpLogMgrError, ioe.toString());
        }
    }

    void read(long offset, byte[] buffer) throws IOException
    {
        ByteBuffer data = ByteBuffer.wrap(buffer);

        while (data.hasRemaining())
        {
            // A read past the end gives -1, which becomes an EOFException instead of a partly
            // filled buffer.
            if (channel.read(data, offset + data.position()) < 0)
                throw new EOFException(file + " ends at " + (offset + data.position()));
        }
    }

    public void sync() throws dbexcpException
    {
        try
        {
            // true flushes the file's metadata too, such as its length.
            channel.force(true);
        }
        catch (IOException ioe)
        {
            throw new dbexcpException(dbexcpConstants.dbexcpLogMgrError, ioe.toString());
        }
    }

    public void close() throws IOException
    {
        // Closing the RandomAccessFile also closes its channel.
        raf.close();
    }

    public File getFile()
    {
        return file;
    }

    public long getFileLength()
    {
        // The length on disk, which leaves out records still pending.
        return file.length();
    }

    public void truncate(long length) throws IOException
    {
        // virtualOffset moves back too, so the next record released lands at the new end.
        raf.setLength(length);
        virtualOffset = (int) length;
    }
}
