package com.taldevex.ha;

/**
 * The high availability modes of a database.
 */
public interface haConstants
{
    /**
     * The values initialize takes; HA_NONE is the mode until initialize is called.
     */
    public final static int HA_NONE = 0;
    public final static int HA_PRIMARY = 1;
    public final static int HA_SECONDARY = 2;
}
