package com.taldevex.btree;

import com.taldevex.cache.cacheManager;
import com.taldevex.spmgr.spmgrSpaceManager;

/**
 * Makes the new pages of a btree and puts them in the page table.
 */
public class btreePageFactory {

	btreePage createPage() {
		// The page is in the page table under its new id before any caller uses it.
		btreePage page = new btreePage(spmgrSpaceManager.getSpaceManager().allocatePageId());
		cacheManager.getCacheManager().addPage(page);
		return page;
	}
}
