package com.taldevex.btree;

import com.taldevex.cache.cacheCorePage;

/**
 * btreeControlPage holds the counters of one btree index. Counter 2 counts its leaf pages.
 * Changes to a counter are held until commitChanges.
 */
public class btreeControlPage extends cacheCorePage {
	private int[] m_Counters = new int[3];
	private int[] m_PendingChanges = new int[3];

	public btreeControlPage(int pageId) {
		super(pageId);
	}

	public void addToCounter(int counter, int diff) {
		// Only the pending change moves; getCounter keeps the old value until commitChanges.
		m_PendingChanges[counter] += diff;
	}

	public void commitChanges() {
		// Each pending change is added once and then cleared, so a second commit adds nothing.
		for (int i = 0; i < m_Counters.length; i++) {
			m_Counters[i] += m_PendingChanges[i];
			m_PendingChanges[i] = 0;
		}
	}

	public int getCounter(int counter) {return m_Counters[counter];}

	public void releaseLatchAndPage() {
		releaseLatch();
	}
}
