package com.taldevex.collxn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Maps ints to objects. Every method holds the table's lock, and elements and keys walk a copy,
 * so a walk never sees a change made during it.
 */
public class collxnIntToObjHashtable
{
    /**
     * A TreeMap: keys() and elements() come in ascending key order.
     */
    private TreeMap<Integer, Object> table = new TreeMap<Integer, Object>();

    public synchronized void put(int key, Object value)
    {
        table.put(key, value);
    }

    public synchronized Object get(int key)
    {
        // Null when the key is absent.
        return table.get(key);
    }

    public synchronized Object remove(int key)
    {
        return table.remove(key);
    }

    public synchronized void clear()
    {
        table.clear();
    }

    public synchronized collxnIEnumerator elements()
    {
        // The copy is taken under the lock; the walk itself holds no lock.
        final Iterator<Object> values = new ArrayList<Object>(table.values()).iterator();

        return new collxnIEnumerator()
        {
            public boolean hasMoreElements()
            {
                return values.hasNext();
            }

            public Object nextElement()
            {
                // Past the end this throws NoSuchElementException.
                return values.next();
            }

            public void releaseResources()
            {
            }
        };
    }

    // the keys in ascending order.
    public synchronized collxnIntToObjHashtableEnum keys()
    {
        return new collxnIntToObjHashtableEnum(new ArrayList<Integer>(table.keySet()).iterator());
    }
}
