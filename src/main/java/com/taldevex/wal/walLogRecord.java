package com.taldevex.wal;

import com.taldevex.dbexcp.dbexcpConstants;
import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.transxn.transxnBase;
import com.taldevex.transxn.transxnManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A log record: its class type, the id of the transaction that made it, its body, and its LSN
 * once released. The log classes of the other object types extend it with their body and redo.
 */
public class walLogRecord implements walConstants
{
    protected int    classType;
    protected int    transactionId;
    /**
     * Stays empty unless a log class sets it, so a plain record is only header and trailer, 13
     * bytes.
     */
    protected byte[] body = new byte[0];
    private walLSN   lsn;

    // a plain record.
    public walLogRecord()
    {
        this(LOG_CLASS_PLAIN);
    }

    // a new record of the given class type, made in the current transaction if there is one.
    protected walLogRecord(int _classType)
    {
        // getTxnManager needs a current session.
        transxnBase txn = transxnManager.getTxnManager().getCurrentTransaction();

        classType = _classType;
        // 0 marks a record made outside any transaction.
        transactionId = (txn != null) ? txn.getTransactionId() : 0;
    }

    // a record read from the log, to be redone by the log class of its type.
    protected walLogRecord(walLogRecord lRec)
    {
        classType = lRec.classType;
        transactionId = lRec.transactionId;
        // The body array is shared with the record read, not copied.
        body = lRec.body;
        lsn = lRec.lsn;
    }

    // reads the record at this LSN from the log file.
    public walLogRecord(walManager manager, walLogFile logFile, walLSN _lsn) throws dbexcpException
    {
        lsn = _lsn;

        try
        {
            long offset = lsn.getBytesOffset();
            long room = logFile.getFileLength() - offset;
            ByteBuffer header = ByteBuffer.allocate(LOG_HEADER_SIZE);

            // With fewer than 9 bytes left, the header is not read and stays zero.
            if (room >= LOG_HEADER_SIZE)
                logFile.read(offset, header.array());

            // A length of 40 at offset 100 needs the file to be at least 140 bytes long.
            int length = header.getInt();

            // a zero length stands for a header that is not all there.
            if (length < LOG_HEADER_SIZE + LOG_TRAILER_SIZE || length > room)
                throw new dbexcpException(dbexcpConstants.dbexcpLogFileEOFException,
                                          "The log file ends before the whole log record at " + lsn);

            classType = header.get();
            transactionId = header.getInt();
            // The body is the length minus 13, so a 40-byte record has a 27-byte body.
            body = new byte[length - LOG_HEADER_SIZE - LOG_TRAILER_SIZE];
            logFile.read(offset + LOG_HEADER_SIZE, body);
            // Decryption uses this record's LSN, which is why lsn is set before anything is read.
            body = crypt(manager, body);
        }
        catch (IOException ioe)
        {
            throw new dbexcpException(dbexcpConstants.dbexcpLogMgrError, ioe.toString());
        }
    }

    public walLSN getLSN()
    {
        return lsn;
    }

    public void setLSN(walLSN _lsn)
    {
        lsn = _lsn;
    }

    // the bytes of the record on disk.
    public int getLength()
    {
        // Example: a 4-byte body, as in a space record, makes 17 bytes.
        return LOG_HEADER_SIZE + body.length + LOG_TRAILER_SIZE;
    }

    public int getClassType()
    {
        return classType;
    }

    public int getTransactionId()
    {
        return transactionId;
    }

    public byte[] getBody()
    {
        return body;
    }

    // hands the record to the log file, which writes it at its LSN on flushData.
    public void writeToDisk(walLogFile logFile) throws dbexcpException
    {
        // The LSN must be set: it fixes both the file offset and the cipher counter.
        ByteBuffer record = ByteBuffer.allocate(getLength());

        // The same layout the reading constructor parses; the class type is kept in one byte.
        record.putInt(getLength()).put((byte) classType).putInt(transactionId);
        // Only the copy for the file is encrypted; body itself stays in the clear.
        record.put(crypt(walManager.getWalManager(), body)).putInt(getLength());
        logFile.bufferRecord(lsn.getBytesOffset(), record.array());
    }

    // a plain record changes no page: nothing to redo.
    public void redo() throws dbexcpException
    {
    }

    // in an encrypted database the body is stored encrypted with the database key in counter
    // mode, which keeps its length. The counter starts from the record's LSN, so no two records
    // share a key stream, and the same call encrypts and decrypts.
    private byte[] crypt(walManager manager, byte[] data) throws dbexcpException
    {
        if (!manager.isDatabaseEncrypted())
            return data;

        try
        {
            // The AES-256 key is the SHA-256 digest of the database key's UTF-8 bytes.
            byte[] key = MessageDigest.getInstance("SHA-256").digest(manager.getDatabaseKey().getBytes(StandardCharsets.UTF_8));
            // The IV holds the file number and offset in its first 8 bytes, and the last 8 stay
            // zero for the block counter. LSN (1,40) gives 1 and 40 as two big-endian ints, then
            // zeros.
            byte[] iv = ByteBuffer.allocate(16).putInt(lsn.getFileNumber()).putInt(lsn.getBytesOffset()).array();
            // Each call gets its own Cipher, so no two threads share one.
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");

            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        }
        catch (GeneralSecurityException gse)
        {
            throw new dbexcpException(dbexcpConstants.dbexcpCryptoError, gse.toString());
        }
    }
}
