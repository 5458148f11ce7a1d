/*
 * Drives btree indexes in a database opened in a temporary folder and checks the page trees and
 * log records they leave. describe renders a page and, below a non-leaf page, each key's child on
 * its own line, so a whole tree compares as one string; logFrom renders the log from an LSN. Page
 * ids are predicted as the root's id plus one and two because spmgrSpaceManager hands out the
 * highest cached id plus one. Some tests close and reopen the database to check what redo
 * rebuilds.
 */
package com.taldevex.btree;

import static org.junit.Assert.*;

import com.taldevex.cache.cacheManager;
import com.taldevex.collxn.collxnIEnumerator;
import com.taldevex.database.database;
import com.taldevex.wal.walLSN;
import com.taldevex.wal.walLogRecord;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class btreeRootPageTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private database db;

	private void open() throws Exception {
		db = database.open(tmp.getRoot(), "testdb");
	}

	@After
	public void close() throws Exception {
		if (db != null) db.close();
	}

	private btreePage page(int pageId) {
		return (btreePage) cacheManager.getCacheManager().getPage(pageId);
	}

	private btreeRootPage indexWith(int... keys) throws Exception {
		btreeRootPage root = btreeStatic.createIndex();
		for (int k : keys)
			btreeStatic.insertKey(root, new btreeKey(k));
		return root;
	}

	// the page and the pages below it: id, flags and keys.
	private String describe(btreePage p) {
		String s = p.getPageId() + (p.m_RootPageFlag ? " root" : "") + (p.m_LeafPageFlag ? " leaf" : "")
			+ (p.m_EndPageFlag ? " end" : "") + (p.m_TreeModFlag ? " mod" : "") + " ctrl " + p.m_ControlPageId + " [";
		for (int i = 0; i < p.getNumberOfKeys(); i++)
			s += " " + p.getKey(i);
		s += " ]";
		for (int i = 0; !p.getLeafPageFlag() && i < p.getNumberOfKeys(); i++)
			s += "\n" + describe(page(p.getKey(i).getChildPageId()));
		return s;
	}

	// "class:op:page" of each log record from the LSN on.
	private List<String> logFrom(walLSN lsn) throws Exception {
		db.getWalManager().writeAllLogRecords(true);
		List<String> recs = new ArrayList<String>();
		for (collxnIEnumerator e = db.getWalManager().getForwardEnumeratorFrom(lsn); e.hasMoreElements();) {
			walLogRecord rec = (walLogRecord) e.nextElement();
			ByteBuffer body = ByteBuffer.wrap(rec.getBody());
			// Only btree records, class 3, show their body's first byte and the int after it; any
			// other class shows just its type, so a space record reads "4".
			recs.add(rec.getClassType() + (rec.getClassType() == 3 ? ":" + body.get() + ":" + body.getInt() : ""));
		}
		return recs;
	}

	@Test
	public void createIndexMakesALoggedRootLeafEndPage() throws Exception {
		open();
		btreeRootPage root = btreeStatic.createIndex();
		int ctrl = root.getControlPageId();
		assertEquals(root.getPageId() + " root leaf end ctrl " + ctrl + " [ ]", describe(root));
		assertEquals(1, btreeStatic.getControlPageForModify(ctrl).getCounter(2));
		assertEquals(List.of("3:1:" + root.getPageId(), "3:4:" + ctrl, "3:5:" + ctrl), logFrom(new walLSN(1, 0)));
	}

	@Test
	public void aFullRootSplitsIntoTwoLeaves() throws Exception {
		open();
		btreeRootPage root = indexWith(50, 20, 80, 10, 70, 30, 60, 40);
		int r = root.getPageId(), ctrl = root.getControlPageId();
		walLSN splitStart = db.getWalManager().getNextLSN();
		// The root already holds eight keys, so the ninth, 90, splits it: 10 to 40 go to the left
		// leaf, 50 to 90 to the right, and the root keeps 40 and the highest key as separators.
		btreeStatic.insertKey(root, new btreeKey(90));

		int left = r + 1, right = r + 2;
		assertEquals(r + " root end mod ctrl " + ctrl + " [ 40->" + left + " HIGHEST->" + right + " ]\n"
			+ left + " leaf mod ctrl " + ctrl + " [ 10 20 30 40 ]\n"
			+ right + " leaf end mod ctrl " + ctrl + " [ 50 60 70 80 90 ]", describe(root));
		assertEquals(2, btreeStatic.getControlPageForModify(ctrl).getCounter(2));
		assertEquals(List.of("3:2:" + right, "3:2:" + r, "3:2:" + left, "3:2:" + r, "3:2:" + r,
			"3:4:" + ctrl, "3:5:" + ctrl, "3:2:" + r, "3:2:" + r, "3:2:" + right), logFrom(splitStart));

		// 5 sorts below the separator 40, so it goes first in the left leaf; 45 is above 40 and
		// below 50, so it goes first in the right one.
		btreeStatic.insertKey(root, new btreeKey(5));
		btreeStatic.insertKey(root, new btreeKey(45));
		assertEquals(5, page(left).getKey(0).getValue());
		assertEquals(45, page(right).getKey(0).getValue());
	}

	@Test
	public void reopenRedoesThePagesFromTheLog() throws Exception {
		open();
		btreeRootPage root = indexWith(50, 20, 80, 10, 70, 30, 60, 40, 90, 5, 45);
		String pages = describe(root);
		db.close();
		open();
		assertEquals(pages, describe(page(root.getPageId())));
		assertEquals(2, btreeStatic.getControlPageForModify(root.getControlPageId()).getCounter(2));
		assertNull(db.getWalManager().getLastLSN());     // redo released no record
	}

	@Test
	public void aRootInitializationRecordIsRedone() throws Exception {
		open();
		btreeRootPage root = btreeStatic.createIndex();
		db.close();
		open();
		btreePage redone = page(root.getPageId());
		assertTrue(redone instanceof btreeRootPage);
		assertEquals(describe(root), describe(redone));
		assertEquals(1, btreeStatic.getControlPageForModify(root.getControlPageId()).getCounter(2));
	}

	@Test
	public void theLatchSetSeesChangesAndFreesItsPendingPages() throws Exception {
		open();
		btreeRootPage root = indexWith(50, 20, 80, 10, 70, 30, 60, 40, 90);
		btreePage right = page(root.getPageId() + 2);

		PageLatchSet latchSet = new PageLatchSet(2);
		latchSet.addPage(right);
		assertFalse(latchSet.hasPageChanged());
		btreeStatic.insertKey(root, new btreeKey(55));
		assertTrue(latchSet.hasPageChanged());

		walLSN freeStart = db.getWalManager().getNextLSN();
		// The top action frees the latched right leaf: the page leaves the cache and a single
		// space record holding its page id is logged.
		latchSet.beginTopAction();
		latchSet.incrementFreePageCount();
		latchSet.endTopAction();
		assertNull(page(right.getPageId()));
		assertEquals(List.of("4"), logFrom(freeStart));
		assertEquals(right.getPageId(), ByteBuffer.wrap(db.getWalManager().getLogRec(freeStart).getBody()).getInt());

		db.close();
		// Reopening redoes the space record, which removes the page again, while the left leaf
		// comes back.
		open();
		assertNull(page(right.getPageId()));
		assertNotNull(page(root.getPageId() + 1));
	}

	@Test
	public void theSplitKeyGoesToTheLeftLeafWhenItSortsThere() throws Exception {
		open();
		// 35 sorts below 40, so when it splits the eight earlier keys it joins the left leaf,
		// which ends with five keys and the right with four.
		btreeRootPage root = indexWith(10, 20, 30, 40, 50, 60, 70, 80, 35);
		assertEquals("[ 10 20 30 35 40 ]", describe(page(root.getPageId() + 1)).replaceAll("^.*\\[", "["));
		assertEquals("[ 50 60 70 80 ]", describe(page(root.getPageId() + 2)).replaceAll("^.*\\[", "["));
	}

	@Test
	public void keysSortWithTheHighestKeyLast() {
		btreeKey highest = new btreeKey(1);
		// convertToHighestKey makes a key sort after every value, Integer.MAX_VALUE included.
		highest.convertToHighestKey();
		assertTrue(new btreeKey(Integer.MAX_VALUE).compareTo(highest) < 0);
		assertTrue(highest.compareTo(new btreeKey(Integer.MAX_VALUE)) > 0);
		assertEquals(0, highest.compareTo(highest));
		assertTrue(new btreeKey(-3).compareTo(new btreeKey(2)) < 0);
	}

	@Test
	public void aFullPageRefusesAKey() throws Exception {
		open();
		// After the split, 90, 51, 52 and 53 fill the right leaf to eight keys, which the first
		// assertion equates with MAX_KEYS; 54 belongs there too and is refused with the page
		// unchanged.
		btreeRootPage root = indexWith(50, 20, 80, 10, 70, 30, 60, 40, 90, 51, 52, 53);
		btreePage right = page(root.getPageId() + 2);
		assertEquals(btreePage.MAX_KEYS, right.getNumberOfKeys());
		try {
			btreeStatic.insertKey(root, new btreeKey(54));
			fail();
		}
		catch (btreeException e) {
			assertEquals(btreePage.MAX_KEYS, right.getNumberOfKeys());
		}
		btreeStatic.insertKey(root, new btreeKey(1));   // the other leaf still takes keys
		assertEquals(5, page(root.getPageId() + 1).getNumberOfKeys());
	}
}
