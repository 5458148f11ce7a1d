package com.taldevex.collxn;

import com.taldevex.dbexcp.dbexcpException;

/**
 * Walks a set of elements once. nextElement may read them from disk, so it can fail.
 */
public interface collxnIEnumerator
{
    boolean hasMoreElements();

    /**
     * Call only while hasMoreElements is true.
     */
    Object nextElement() throws dbexcpException;

    // gives back whatever the walk holds on to.
    void releaseResources();
}
