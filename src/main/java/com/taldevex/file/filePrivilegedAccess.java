package com.taldevex.file;

import com.taldevex.wal.walLogFile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The engine's file system calls.
 */
public class filePrivilegedAccess
{
    public static boolean exists(File file)
    {
        return file.exists();
    }

    public static boolean canWrite(File file)
    {
        return file.canWrite();
    }

    /**
     * Unlike File.delete, Files.delete throws an IOException when the file does not exist or can
     * not be deleted.
     */
    public static void delete(File file) throws IOException
    {
        Files.delete(file.toPath());
    }

    // opens the log file in the RandomAccessFile mode given.
    public static walLogFile createWalFile(File file, String mode) throws IOException
    {
        return new walLogFile(file, mode);
    }
}
