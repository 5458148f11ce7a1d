package com.taldevex.dbexcp;

/**
 * The engine's checked exception. It carries one of the dbexcpConstants codes.
 */
public class dbexcpException extends Exception
{
    /**
     * The dbexcpConstants code the exception was made with; toString prints it before the message.
     */
    private int errorCode;

    public dbexcpException(int code, String message)
    {
        super(message);
        errorCode = code;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public String toString()
    {
        return "dbexcpException " + errorCode + ": " + getMessage();
    }
}
