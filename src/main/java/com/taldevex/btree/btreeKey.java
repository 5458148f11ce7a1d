package com.taldevex.btree;

/**
 * btreeKey is an int key of a btree page. A key of an inner page also names the child page that
 * holds the keys up to it. The highest key sorts after every key.
 */
public class btreeKey {
	private int m_Value;
	private int m_ChildPageId;
	private boolean m_HighestKey;
	// the value is stored complimented, so that it sorts in descending order.
	private boolean m_Complimented;

	public btreeKey(int value) {
		m_Value = value;
	}

	btreeKey(int value, int childPageId, boolean highestKey, boolean complimented) {
		m_Value = value;
		m_ChildPageId = childPageId;
		m_HighestKey = highestKey;
		m_Complimented = complimented;
	}

	public int getValue() {return m_Value;}
	public int getChildPageId() {return m_ChildPageId;}
	public boolean isHighestKey() {return m_HighestKey;}
	boolean isComplimented() {return m_Complimented;}

	public void convertToHighestKey() {
		m_HighestKey = true;
	}

	public void copyComplimentedFlags(btreeKey to) {
		to.m_Complimented = m_Complimented;
	}

	public int compareTo(btreeKey k) {
		// The highest key sorts after any other; two highest keys compare equal.
		if (m_HighestKey || k.m_HighestKey)
			return Boolean.compare(m_HighestKey, k.m_HighestKey);
		int result = Integer.compare(m_Value, k.m_Value);
		// Only this key's flag is read, so both keys need the same flag; copyComplimentedFlags
		// sets it.
		return m_Complimented ? -result : result;
	}

	public String toString() {
		String key = m_HighestKey ? "HIGHEST" : Integer.toString(m_Value);
		// A child id of 0, as from the public constructor, is left out.
		return (m_ChildPageId == 0) ? key : key + "->" + m_ChildPageId;
	}
}
