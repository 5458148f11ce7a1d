/*
 * Hands out the keys of a collxnIntToObjHashtable as ints, from the copied iterator that keys()
 * builds.
 */
package com.taldevex.collxn;

import java.util.Iterator;

/**
 * The keys of a collxnIntToObjHashtable, as ints.
 */
public class collxnIntToObjHashtableEnum
{
    private Iterator<Integer> keys;

    collxnIntToObjHashtableEnum(Iterator<Integer> _keys)
    {
        keys = _keys;
    }

    public boolean hasMoreElements()
    {
        return keys.hasNext();
    }

    /**
     * Unboxes the next Integer; iterator next throws once no key is left.
     */
    public int nextElement()
    {
        return keys.next();
    }
}
