/*
 * Loads a database's settings in two layers: the bundled defaults first, then the folder's own
 * file. A key set in the folder's file therefore replaces the default, and each getter reads,
 * trims and parses the merged value.
 */
package com.taldevex.database;

import com.taldevex.dbexcp.dbexcpConstants;
import com.taldevex.dbexcp.dbexcpException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * A database's settings: the defaults shipped in database.properties, overridden by the file
 * <dbname>.properties in the database folder, where there is one.
 */
public class databaseProperties
{
    private Properties props = new Properties();

    databaseProperties(File folder, String name) throws dbexcpException
    {
        File dbPropsFile = new File(folder, name + ".properties");

        try (InputStream defaults = databaseProperties.class.getResourceAsStream("database.properties"))
        {
            props.load(defaults);

            if (dbPropsFile.exists())
            {
                try (InputStream in = new FileInputStream(dbPropsFile))
                {
                    // Loading into the same Properties overwrites the keys this file sets and
                    // keeps every other default.
                    props.load(in);
                }
            }
        }
        catch (IOException ioe)
        {
            throw new dbexcpException(dbexcpConstants.dbexcpDbgaErrorOnPropertiesFile, ioe.toString());
        }
    }

    public int getIntValue(String key)
    {
        // A value that is not a decimal int throws NumberFormatException.
        return Integer.parseInt(getStrValue(key));
    }

    public boolean getBooleanValue(String key)
    {
        // Any value other than true, in any letter case, reads as false.
        return Boolean.parseBoolean(getStrValue(key));
    }

    public String getStrValue(String key)
    {
        return props.getProperty(key).trim();
    }
}
