package com.taldevex.btree;

import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.spmgr.spmgrSpaceManager;
import com.taldevex.transxn.transxnManager;

/**
 * Tracks the pages touched by one btree action with their change stamps, and frees pages queued
 * for release when the top action ends.
 */
public class PageLatchSet {
	private boolean topActionStarted = false;
	private btreePage []pages;
	private int[] pageStamps;
	private int pageCount;
	private int nestLevel;
	private int freePageCount = 0;

	// Page latched while the pending pages are freed; released when the top action ends.
	private btreePage	latchedPage = null;

	// pageCount is used to keep track of the number of outstanding page
	// references in the current action.
	// nestLevel is used to keep track of the number of nested btree actions
	// in the current transaction.

	PageLatchSet(int size) {
		// Starts at twice the requested size; addPage doubles the arrays when they are full.
		pages = new btreePage[size*2];
		pageStamps = new int[size*2];
		pageCount = 0;
		nestLevel = 0;
	}

	boolean isTopActionStarted() {return topActionStarted;}
	void beginTopAction() throws dbexcpException {
		// Calling it again while a top action is open does nothing, so nested actions share one
		// top action.
		if (topActionStarted) return;
		transxnManager.getTxnManager().setTopAction();
		topActionStarted = true;
	}

	void endTopAction() throws dbexcpException {
		if (topActionStarted) {
			try {
				freePendingPages();
				transxnManager.getTxnManager().endTopAction();
			} finally {
				// always release the page latched for freeing
				if (latchedPage != null) {
					latchedPage.releaseLatch();
					latchedPage = null;
				}
			}
			// Reached only if freeing and ending succeed; after an exception the flag stays set,
			// while the latched page has still been released.
			topActionStarted = false;
		}
	}

	void addPage(btreePage page) {
		if (page == null) return;
		if (pageCount >= pages.length) {
			int newLength = pageCount*2;
			btreePage []temp = new btreePage[newLength];
			System.arraycopy(pages, 0, temp, 0, pageCount);
			pages = temp;
			int[] temp1 = new int[newLength];
			System.arraycopy(pageStamps, 0, temp1, 0, pageCount);
			pageStamps = temp1;
		}
		pages[pageCount] = page;
		pageStamps[pageCount] = page.getChangeStamp();
		pageCount += 1;
	}

	int getPageCount() {return pageCount;}

	int getNestLevel() {return nestLevel;}

	void incrementNestLevel() {
		nestLevel += 1;
	}

	void decrementNestLevel() {
		nestLevel -= 1;
	}

	void incrementFreePageCount() {
		freePageCount++;
	}
    
    /**
     * This method finds out whether any page in the latch set was changed
     * since it was added.
     */
    boolean hasPageChanged() {
    	// Scans the whole array, not just pageCount entries, so null slots are skipped.
    	for (int i = 0; i < pages.length; i++) {
    		if(pages[i] != null && pages[i].getChangeStamp() != pageStamps[i]) return true;
    	}
    	return false;
    }

    /**
     * This method releases the pages in the latch set.
     * The page at index 0 of pages array is not released.
     */
    void releasePages() throws dbexcpException {
    	// Starts at 1, so the page at index 0 is left to the caller.
    	for (int i = 1; i < pages.length; i++) {
    		if(pages[i] != null) pages[i].releasePage();
    	}
    }

    void freePendingPages() throws dbexcpException {
    	if (freePageCount == 0)
    		return;

    	// Latch the last page, then free the pending pages from the end
    	latchedPage = pages[pageCount-1];
    	latchedPage.getLatch((byte) 2);
    	for (int i=1; i <= freePageCount; i++) {
    		spmgrSpaceManager.getSpaceManager().freePage(pages[pageCount-i]);
    	}    	    
    }
}
