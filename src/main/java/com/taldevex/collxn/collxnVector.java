package com.taldevex.collxn;

import java.util.Vector;

/**
 * A growable list of objects.
 */
public class collxnVector extends Vector<Object>
{
}
