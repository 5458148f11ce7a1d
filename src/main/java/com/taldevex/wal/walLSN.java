package com.taldevex.wal;

/**
 * A log sequence number: the log file number and the byte offset of a record in that file.
 */
public class walLSN
{
    private int fileNumber;
    private int offset;

    public walLSN(int _fileNumber, int _offset)
    {
        fileNumber = _fileNumber;
        offset = _offset;
    }

    public int getFileNumber()
    {
        return fileNumber;
    }

    public int getBytesOffset()
    {
        return offset;
    }

    // orders by file number, then by offset.
    public int compareTo(walLSN lsn)
    {
        // This class is not Comparable, so ordering calls this method directly. The file number
        // decides first: (2,0) comes after (1,5000).
        if (fileNumber != lsn.fileNumber)
            return (fileNumber < lsn.fileNumber) ? -1 : 1;

        return Integer.compare(offset, lsn.offset);
    }

    public String toString()
    {
        // Prints as (file,offset), for example (1,0).
        return "(" + fileNumber + "," + offset + ")";
    }
}
