package com.taldevex.database;

import com.taldevex.btree.btreeKey;
import com.taldevex.btree.btreePage;
import com.taldevex.btree.btreeRootPage;
import com.taldevex.btree.btreeStatic;
import com.taldevex.cache.cacheManager;
import com.taldevex.collxn.collxnIEnumerator;
import com.taldevex.wal.walLSN;
import com.taldevex.wal.walLogRecord;
import com.taldevex.wal.walManager;

import java.io.File;

/**
 * Runs the engine from open to close: opens a database in the folder given, creates an index and
 * inserts keys until its root page splits, prints the pages and the log, then closes the database,
 * opens it again and prints the pages that recovery rebuilt from the log.
 */
public class databaseExample
{
    public static void main(String[] args) throws Exception
    {
        // args[0] names the folder; mkdirs creates it and its parents if missing.
        File folder = new File(args[0]);
        folder.mkdirs();

        database db = database.open(folder, "demo");
        btreeRootPage root = btreeStatic.createIndex();
        System.out.println("Index created: root page " + root.getPageId() + ", control page " + root.getControlPageId());

        // Twelve keys with eight to a page, so the root fills and must split.
        int[] keys = {50, 20, 80, 10, 70, 30, 60, 40, 90, 5, 45, 85};
        for (int k : keys)
            btreeStatic.insertKey(root, new btreeKey(k));
        System.out.println("Inserted " + keys.length + " keys; a page holds " + btreePage.MAX_KEYS + ".");
        printPages(root.getPageId());

        walManager wal = db.getWalManager();
        // Forced to disk before the records are read back, since the enumerator may read them from
        // disk.
        wal.writeAllLogRecords(true);
        System.out.println("Log records:");
        for (collxnIEnumerator e = wal.getForwardEnumeratorFrom(new walLSN(wal.getFirstLogFileNumber(), 0)); e.hasMoreElements();)
        {
            walLogRecord rec = (walLogRecord) e.nextElement();
            System.out.println("  " + rec.getLSN() + " class " + rec.getClassType() + " transaction " + rec.getTransactionId());
        }

        db.close();
        // Opening again rebuilds every page by redoing the log into a new cache.
        db = database.open(folder, "demo");
        System.out.println("Closed and opened again; recovery redid the log.");
        // Only the old root's id is used; the page printed is the one redo rebuilt.
        printPages(root.getPageId());
        db.close();
    }

    // prints the page and the pages below it.
    private static void printPages(int pageId)
    {
        btreePage page = (btreePage) cacheManager.getCacheManager().getPage(pageId);
        StringBuilder line = new StringBuilder("  page " + pageId + (page.getLeafPageFlag() ? " leaf :" : " inner:"));

        for (int i = 0; i < page.getNumberOfKeys(); i++)
            line.append(' ').append(page.getKey(i));
        System.out.println(line);

        for (int i = 0; !page.getLeafPageFlag() && i < page.getNumberOfKeys(); i++)
            printPages(page.getKey(i).getChildPageId());
    }
}
