package com.taldevex.btree;

import com.taldevex.cache.cacheCorePage;
import com.taldevex.cache.cacheManager;
import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.wal.walLogRecord;
import com.taldevex.wal.walManager;

import java.nio.ByteBuffer;

/**
 * btreeLog is a btree log record, class type 3. A record that changes the keys or flags of a page
 * holds the page as it is after the change; a record of the control page holds the counter
 * operation; a root initialization record holds the root and its control page. Redo puts back
 * what the record holds, so that redo from the first record rebuilds the pages.
 */
public class btreeLog extends walLogRecord {
	// the operations of btree records; each body starts with one, then the page id.
	static final byte LOG_ROOT_INIT = 1;
	static final byte LOG_PAGE_IMAGE = 2;
	static final byte LOG_CONTROL_ADD = 4;
	static final byte LOG_CONTROL_COMMIT = 5;

	// the page the record is for: its LSN is set when the record is released.
	private cacheCorePage m_Page;

	public btreeLog() {
		super(LOG_CLASS_BTREE);
	}

	public btreeLog(walLogRecord lRec) {
		super(lRec);
	}

	// the keys moved into dest.
	void logKeyMove(btreePage src, btreePage dest) throws dbexcpException {
		// Each record holds a whole page image taken after the move, so redo never replays the
		// move itself.
		logPageImage(dest);
		releaseRecord();
	}

	// the keys left in src after the move.
	void logKeyMoveEnd(btreePage src, btreePage dest) throws dbexcpException {
		logPageImage(src);
		releaseRecord();
	}

	void logLeafFlagChange(btreePage page) throws dbexcpException {
		logPageImage(page);
		releaseRecord();
	}

	// the record is released with the transaction's deferred records.
	void logInsertKey(btreeKey k, btreePage page) {
		logPageImage(page);
	}

	void logInsertParentKey(btreeKey k, btreePage page) throws dbexcpException {
		logPageImage(page);
		releaseRecord();
	}

	// LOG_CONTROL_ADD adds diff to the counter, LOG_CONTROL_COMMIT commits the changes.
	void logControlPageChange(btreeControlPage page, byte op, int counter, int diff) throws dbexcpException {
		m_Page = page;
		// 13 bytes: op 1, page id 4, counter 4, diff 4; redo reads counter and diff only for
		// LOG_CONTROL_ADD.
		body = ByteBuffer.allocate(13).put(op).putInt(page.getPageId()).putInt(counter).putInt(diff).array();
		releaseRecord();
	}

	void logRootInitialize(btreeRootPage root) throws dbexcpException {
		m_Page = root;
		// 9 bytes: op 1, root page id 4, control page id 4.
		body = ByteBuffer.allocate(9).put(LOG_ROOT_INIT).putInt(root.getPageId()).putInt(root.getControlPageId()).array();
		releaseRecord();
	}

	private void logPageImage(btreePage page) {
		m_Page = page;
		// 17 bytes are op 1, page id 4, four flags 4, control page id 4 and key count 4; each key
		// adds value 4, child 4 and two flags 2. A page of 8 keys is 17 + 80 = 97 bytes, read back
		// by redo in this order.
		ByteBuffer image = ByteBuffer.allocate(17 + 10 * page.m_NumberOfKeys);
		image.put(LOG_PAGE_IMAGE).putInt(page.getPageId());
		image.put(flag(page.m_RootPageFlag)).put(flag(page.m_LeafPageFlag));
		image.put(flag(page.m_EndPageFlag)).put(flag(page.m_TreeModFlag));
		image.putInt(page.m_ControlPageId).putInt(page.m_NumberOfKeys);
		for (int i = 0; i < page.m_NumberOfKeys; i++) {
			btreeKey k = page.m_Keys[i];
			image.putInt(k.getValue()).putInt(k.getChildPageId());
			image.put(flag(k.isHighestKey())).put(flag(k.isComplimented()));
		}
		body = image.array();
	}

	private static byte flag(boolean flag) {
		return (byte) (flag ? 1 : 0);
	}

	// releases the record to the log and sets the LSN of its page.
	public void releaseRecord() throws dbexcpException {
		// m_Page is set only by the log methods, so one of them must run first.
		m_Page.setPageLSN(walManager.getWalManager().releaseLogRecord(this));
	}

	public void redo() throws dbexcpException {
		ByteBuffer in = ByteBuffer.wrap(body);
		byte op = in.get();
		int pageId = in.getInt();
		// A page not yet in the cache is made anew below; one that is there must be of the
		// record's kind, or the cast fails.
		cacheCorePage page = cacheManager.getCacheManager().getPage(pageId);

		if (op == LOG_CONTROL_ADD || op == LOG_CONTROL_COMMIT) {
			btreeControlPage ctrlPage = (page != null) ? (btreeControlPage) page : new btreeControlPage(pageId);
			if (op == LOG_CONTROL_ADD)
				ctrlPage.addToCounter(in.getInt(), in.getInt());
			else
				ctrlPage.commitChanges();
			page = ctrlPage;
		}
		else if (op == LOG_ROOT_INIT) {
			btreeRootPage root = (page != null) ? (btreeRootPage) page : new btreeRootPage(pageId);
			root.setControlPageId(in.getInt());
			// Logging is off while redoInitialize runs, so redo writes no new records.
			root.m_LogOff = true;
			root.redoInitialize();
			root.m_LogOff = false;
			page = root;
		}
		else {
			// The root flag is read before the page is made, so a missing root comes back as a
			// btreeRootPage.
			boolean rootFlag = in.get() == 1;
			btreePage bPage = (page != null) ? (btreePage) page
				: (rootFlag ? new btreeRootPage(pageId) : new btreePage(pageId));
			bPage.prepareForModify();
			bPage.m_RootPageFlag = rootFlag;
			bPage.m_LeafPageFlag = in.get() == 1;
			bPage.m_EndPageFlag = in.get() == 1;
			bPage.m_TreeModFlag = in.get() == 1;
			bPage.m_ControlPageId = in.getInt();
			bPage.m_NumberOfKeys = in.getInt();
			// A fresh array, so slots past the key count are null, not left over from before.
			bPage.m_Keys = new btreeKey[btreePage.MAX_KEYS];
			for (int i = 0; i < bPage.m_NumberOfKeys; i++)
				bPage.m_Keys[i] = new btreeKey(in.getInt(), in.getInt(), in.get() == 1, in.get() == 1);
			page = bPage;
		}
		// Any page of this id in the page table is replaced.
		page.setPageLSN(getLSN());
		cacheManager.getCacheManager().addPage(page);
	}
}
