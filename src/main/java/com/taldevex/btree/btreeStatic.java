package com.taldevex.btree;

import com.taldevex.cache.cacheManager;
import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.spmgr.spmgrSpaceManager;
import com.taldevex.transxn.transxnBase;
import com.taldevex.transxn.transxnManager;
import com.taldevex.wal.walManager;

/**
 * btreeStatic creates btree indexes and inserts their keys.
 */
public class btreeStatic {
	public static btreePageFactory m_PageFactory = new btreePageFactory();

	public static btreeControlPage getControlPageForModify(int controlPageId) {
		// Null when the id is not in the page table; the cast needs a control page.
		return (btreeControlPage) cacheManager.getCacheManager().getPage(controlPageId);
	}

	/**
	 * Creates an index: its control page, whose counter 2 counts the root as a leaf, and its
	 * initialized root page. The creation is logged.
	 *
	 * @return	the root page
	 */
	public static btreeRootPage createIndex() throws dbexcpException {
		cacheManager cache = cacheManager.getCacheManager();
		btreeControlPage ctrlPage = new btreeControlPage(spmgrSpaceManager.getSpaceManager().allocatePageId());
		cache.addPage(ctrlPage);
		btreeRootPage root = new btreeRootPage(spmgrSpaceManager.getSpaceManager().allocatePageId());
		cache.addPage(root);

		// Set before the root init record is written, since the record holds it.
		root.setControlPageId(ctrlPage.getPageId());
		root.initialize();
		(new btreeLog()).logRootInitialize(root);
		// Each change is applied, then logged in the same order, so redo adds 1 and commits,
		// leaving counter 2 at 1.
		ctrlPage.addToCounter(2, 1);
		(new btreeLog()).logControlPageChange(ctrlPage, btreeLog.LOG_CONTROL_ADD, 2, 1);
		ctrlPage.commitChanges();
		(new btreeLog()).logControlPageChange(ctrlPage, btreeLog.LOG_CONTROL_COMMIT, 0, 0);
		return root;
	}

	/**
	 * Inserts a key into the index of the root page, inside a top action: from the root down to
	 * the leaf that covers the key. A full leaf is split, which only the root can be.
	 *
	 * @exception	btreeException	the leaf is full and not the root
	 */
	public static void insertKey(btreeRootPage root, btreeKey k) throws dbexcpException, btreeException {
		PageLatchSet latchSet = new PageLatchSet(4);
		latchSet.beginTopAction();
		transxnBase t = transxnManager.getTxnManager().getCurrentTransaction();
		btreePage page = root;
		try {
			// Mode 2: each page on the way down is latched exclusive and joins the latch set.
			page.getLatch((byte)2);
			latchSet.addPage(page);
			while (!page.getLeafPageFlag()) {
				int childPageId = page.getKey(page.getKeyPosition(k)).getChildPageId();
				page = (btreePage) cacheManager.getCacheManager().getPage(childPageId);
				page.getLatch((byte)2);
				latchSet.addPage(page);
			}
			// Only a full leaf goes to pageSplit; a full leaf that is not the root fails there.
			if (page.getNumberOfKeys() == btreePage.MAX_KEYS) {
				page.pageSplit(k, t, latchSet, walManager.getWalManager().getLastLSN());
			}
			else {
				page.insertKey(k, t, latchSet);
			}
			// Reached only when the insert succeeded; an exception skips it.
			latchSet.endTopAction();
		}
		finally {
			latchSet.releasePages();
			// releaseLatch gives back one hold and does nothing when the thread holds none.
			root.releasePage();
		}
	}
}
