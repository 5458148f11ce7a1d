package com.taldevex.btree;

import com.taldevex.cache.cacheCorePage;
import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.transxn.transxnBase;
import com.taldevex.wal.walLSN;

/**
 * btreePage is a page of a btree index: its keys in order, and its flags. A leaf page holds the
 * keys of the index; an inner page holds one key for each child page, the highest key the child
 * holds, and the highest key for the last child.
 */
public class btreePage extends cacheCorePage {
	// the number of keys a page holds.
	public static final int MAX_KEYS = 8;

	/**
	 * Slots 0 to m_NumberOfKeys - 1 hold the keys in order; the rest are null.
	 */
	btreeKey []m_Keys = new btreeKey[MAX_KEYS];
	int m_NumberOfKeys = 0;
	boolean m_RootPageFlag = false;
	boolean m_LeafPageFlag = false;
	boolean m_EndPageFlag = false;
	boolean m_TreeModFlag = false;
	int m_ControlPageId = 0;
	private int m_ChangeStamp = 0;

	// With adjustPositions, these move the scan positions a page keeps when its keys move.
	int m_PageSplitPoint = -1;
	int m_SplitedNewPageId = -1;

	// true while redo runs, so that nothing is logged again.
	boolean m_LogOff = false;

	public btreePage(int pageId) {
		super(pageId);
	}

	/**
	 * Initializes an empty page with no flags set.
	 */
	public void initialize() throws dbexcpException {
		// m_ControlPageId is not reset: a page keeps its control page across initialize.
		m_Keys = new btreeKey[MAX_KEYS];
		m_NumberOfKeys = 0;
		m_RootPageFlag = false;
		m_LeafPageFlag = false;
		m_EndPageFlag = false;
		m_TreeModFlag = false;
	}

	void setRootPageFlag(boolean flag) {m_RootPageFlag = flag;}
	void setLeafPageFlag(boolean flag) {m_LeafPageFlag = flag;}
	public boolean getLeafPageFlag() {return m_LeafPageFlag;}
	void setEndPageFlag(boolean flag) {m_EndPageFlag = flag;}
	void setTreeModFlag(boolean flag) {m_TreeModFlag = flag;}

	// raises the change stamp, by which a PageLatchSet sees that the page changed.
	void prepareForModify() {m_ChangeStamp++;}
	int getChangeStamp() {return m_ChangeStamp;}

	// marks the page as under a tree modification.
	void prepareSplit() {
		setTreeModFlag(true);
	}

	public int getControlPageId() {return m_ControlPageId;}
	void setControlPageId(int controlPageId) {m_ControlPageId = controlPageId;}
	public int getNumberOfKeys() {return m_NumberOfKeys;}
	public btreeKey getKey(int pos) {return m_Keys[pos];}

	/**
	 * Returns the position of the first key that the key sorts before or equals: where it is
	 * inserted in a leaf page, and the entry of the child that covers it in an inner page.
	 */
	int getKeyPosition(btreeKey k) {
		// Stops at the first key not below k. With keys 10, 20, 30: 25 gives 2, 30 gives 2, 40
		// gives 3, one past the end. An inner page's highest key stops every search, so there pos
		// is always an entry.
		int pos = 0;
		while (pos < m_NumberOfKeys && k.compareTo(m_Keys[pos]) > 0)
			pos++;
		return pos;
	}

	/**
	 * Inserts the key at the position. Logs nothing: the callers do.
	 *
	 * @exception	btreeException	the page is full
	 */
	void insertHere(btreeKey k, int pos, transxnBase t, PageLatchSet latchSet) throws btreeException {
		// Checked before prepareForModify, so a full page is left as it was.
		if (m_NumberOfKeys == MAX_KEYS)
			throw new btreeException("btree page " + getPageId() + " is full");
		prepareForModify();
		// pos must be in 0..m_NumberOfKeys; the keys from pos move up one slot.
		System.arraycopy(m_Keys, pos, m_Keys, pos + 1, m_NumberOfKeys - pos);
		m_Keys[pos] = k;
		m_NumberOfKeys++;
	}

	/**
	 * Moves the key at position from of this page to position to of the page dest. Logs nothing.
	 */
	void moveKey(int from, int to, btreePage dest, btreeKey k) {
		prepareForModify();
		dest.prepareForModify();
		btreeKey moved = m_Keys[from];
		System.arraycopy(m_Keys, from + 1, m_Keys, from, m_NumberOfKeys - from - 1);
		m_Keys[--m_NumberOfKeys] = null;
		// dest must have room: nothing here checks that it is not full.
		System.arraycopy(dest.m_Keys, to, dest.m_Keys, to + 1, dest.m_NumberOfKeys - to);
		dest.m_Keys[to] = moved;
		dest.m_NumberOfKeys++;
	}

	/**
	 * Moves the upper half of the keys into the page dest and logs the move. The key is inserted
	 * there when it sorts after the keys left in this page; its insert is deferred to the end of
	 * the top action.
	 *
	 * @return	true if the key was inserted in dest
	 */
	boolean balancedMove(btreePage dest, btreeKey k, transxnBase t, PageLatchSet latchSet)
	throws dbexcpException, btreeException {
		// With 8 keys half is 4: positions 4 to 7 go, in order, to the end of dest and 0 to 3
		// stay. The page needs at least two keys, so that one stays for the comparison below.
		int half = m_NumberOfKeys / 2;
		while (m_NumberOfKeys > half)
			moveKey(half, dest.m_NumberOfKeys, dest, k);
		// Logged after every move, since each record is a page image taken after it.
		if (m_LogOff == false) {
			(new btreeLog()).logKeyMove(this, dest);
			(new btreeLog()).logKeyMoveEnd(this, dest);
		}
		// Compared with the highest key left here; false tells the caller to insert into this
		// page.
		if (k.compareTo(m_Keys[half - 1]) <= 0)
			return false;
		dest.insertKey(k, t, latchSet);
		return true;
	}

	/**
	 * Inserts the key at its position, and defers its insert record to the end of the top action.
	 *
	 * @exception	btreeException	the page is full
	 */
	void insertKey(btreeKey k, transxnBase t, PageLatchSet latchSet) throws btreeException {
		insertHere(k, getKeyPosition(k), t, latchSet);
		if (m_LogOff == false) {
			btreeLog tLog = new btreeLog();
			tLog.logInsertKey(k, this);
			// The record holds the image taken now; the transaction releases it with its deferred
			// records.
			t.addToDeferLogVec(tLog);
		}
	}

	/**
	 * Returns a new empty page that is not a root, with the other flags and the control page of
	 * the page cloned.
	 */
	btreePage clonePage(btreePage page, btreePageFactory factory) {
		// createPage gives the clone a new id and puts it in the page table; its root flag stays
		// false.
		btreePage clone = factory.createPage();
		clone.m_LeafPageFlag = page.m_LeafPageFlag;
		clone.m_EndPageFlag = page.m_EndPageFlag;
		clone.m_TreeModFlag = page.m_TreeModFlag;
		clone.m_ControlPageId = page.m_ControlPageId;
		return clone;
	}

	/**
	 * Returns the key that names this page in its parent: its highest key.
	 */
	btreeKey getPropagatedKey() {
		// Needs at least one key. With last key 40 on page 7 this gives 40->7; a highest key stays
		// highest.
		btreeKey last = m_Keys[m_NumberOfKeys - 1];
		return new btreeKey(last.getValue(), getPageId(), last.isHighestKey(), last.isComplimented());
	}

	void adjustPositions(int pos, btreeKey k, transxnBase t) {
		// This code opens no scans, so there are no scan positions to move.
	}

	// the caller is done with the page.
	void releasePage() {
		releaseLatch();
	}

	/**
	 * Splits this full page to add the key. Only the root page splits (btreeRootPage overrides
	 * this); for any other page the insert fails with the btreeException of insertHere.
	 */
	protected btreeKey pageSplit(btreeKey k, transxnBase t, PageLatchSet latchSet, walLSN lsn)
	throws dbexcpException, btreeException {
		insertHere(k, getKeyPosition(k), t, latchSet);
		return k;
	}
}
