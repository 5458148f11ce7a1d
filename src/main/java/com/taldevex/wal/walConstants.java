package com.taldevex.wal;

/**
 * Constants of the write-ahead log.
 */
public interface walConstants
{
    // record class types: the log class that redoes a record of that type.
    public final static int LOG_CLASS_PLAIN = 1;
    public final static int LOG_CLASS_TABLE = 2;
    public final static int LOG_CLASS_BTREE = 3;
    public final static int LOG_CLASS_SPACE = 4;

    // a record on disk: the header (length, class type, transaction id), the body, and the length
    // again as the trailer, so that the log can be walked backwards.
    public final static int LOG_HEADER_SIZE = 9;
    public final static int LOG_TRAILER_SIZE = 4;
}
