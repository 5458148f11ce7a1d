package com.taldevex.btree;

import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.transxn.transxnBase;
import com.taldevex.wal.walLSN;

/**
 * btreeRootPage is the root page of a btree index.
 */
public class btreeRootPage extends btreePage {

	public btreeRootPage(int pageId) throws dbexcpException {
		super(pageId);
	}
	/**
	 * Initializes the root btree page.
	 * 
	 * @exception	dbexcpException
	 */
	public void initialize() throws dbexcpException {
   		super.initialize();
		setRootPageFlag(true);
		setLeafPageFlag(true);
   		setEndPageFlag(true);
	}
	/**
	 * Redoes the initialization of the root btree page.
	 * 
	 * @exception	dbexcpException
	 */
	public void redoInitialize() throws dbexcpException {
		prepareForModify();
		initialize();

	}

	/**
	 * Splits the root page to add a new key requested by the caller.
	 * The keys of the root page are moved into two new child pages
	 * (leftChild and rightChild) and the root page receives the key pairs
	 * that reference them.
	 * If the root page is a leaf, the key is inserted into the new leaf page.
	 */ 
	protected btreeKey pageSplit(btreeKey k, transxnBase t, PageLatchSet latchSet, walLSN lsn)
	throws dbexcpException, btreeException {

  		prepareForModify();
        prepareSplit();
	    
		// clone root to create a temporary leftChild page
		btreePage bOldPage = clonePage(this, btreeStatic.m_PageFactory);
		// clone tempLeftChild to create a temporary copy of rightChild page
		btreePage bNewPage = bOldPage.clonePage(bOldPage, btreeStatic.m_PageFactory);
        bNewPage.setTreeModFlag(true);
		latchSet.addPage(bNewPage);
		bOldPage.setTreeModFlag(true);
		bOldPage.setEndPageFlag(false);
		latchSet.addPage(bOldPage);
	
		// first try to balance the move between leftChild and rightChild
		boolean bMoved = balancedMove(bNewPage, k, t, latchSet);
		// move the rest of the keys from root page to leftChild page.
		m_PageSplitPoint = 0;
		m_SplitedNewPageId = bOldPage.getPageId();
		// The count is read once; keys are always taken from position 0, so the root shrinks while
		// its keys move to the left child in order.
		int n = getNumberOfKeys();
			for(int i = 0; i < n ; i++) {
  					moveKey(0, i, bOldPage, k);
			}
		m_PageSplitPoint = -1;
		m_SplitedNewPageId = -1;

		// Log the key move
		if(m_LogOff == false) {
  			(new btreeLog()).logKeyMove(this, bOldPage);
  			(new btreeLog()).logKeyMoveEnd(this, bOldPage);
  		}
		// the rootPage must contain a non-leaf entry with leftChild reference to A
		boolean bIsLeaf = getLeafPageFlag();
		// The root stays the root but becomes an inner page, since after this its only entries are
		// the two links to the children.
		setLeafPageFlag(false);

		// Log the change in leaf flag
		if(m_LogOff == false) 
  			(new btreeLog()).logLeafFlagChange(this);
            		
		// when old root was leaf, we have to insert key in the new leaf page
		// insert the inserted key in leftChild/rightChild pages.
		if(bIsLeaf && !bMoved) {
			try {
				// find position where key should be inserted in leaf page
				int tpos = bOldPage.getKeyPosition(k);
				bOldPage.insertHere(k, tpos, t, latchSet);
				// if the key was inserted at the last position, adjust
				// the positions in the rightChild page.
				if(tpos == (bOldPage.getNumberOfKeys()-1)) {
					bNewPage.m_PageSplitPoint = 1;
					bNewPage.m_SplitedNewPageId = bOldPage.getPageId();
					bNewPage.adjustPositions(0, k, t);
					bNewPage.m_PageSplitPoint = -1;
					bNewPage.m_SplitedNewPageId = -1;
				}
			}
			catch (btreeException e) {
				// The exception is printed and dropped, so the split carries on and the insert is
				// still logged.
				System.out.println("pageSplit: should not occur "+e);
			}
			// Log the insert in new left page
			if(m_LogOff == false) {
				btreeLog tLog = new btreeLog();
				tLog.logInsertKey(k, bOldPage);
				t.addToDeferLogVec(tLog);					
			}
		} // end of leaf
		
        // set the root control page stuff.
        btreeControlPage bCtrlPage = btreeStatic.getControlPageForModify(getControlPageId());
		bCtrlPage.getLatch((byte)2);
		// Net change in the control page counter 2: minus one if the old root was a leaf, plus one
		// for each child that is a leaf. A leaf root that splits gives -1 + 1 + 1 = 1.
		int diff = 0;
		if(bIsLeaf) {
			diff--;
		}
		if(bOldPage.getLeafPageFlag()) {
			diff++;
		}
		if(bNewPage.getLeafPageFlag()) {
			diff++;
		}

		bCtrlPage.addToCounter(2, diff);

        // Log the control page changes
        if(m_LogOff == false) 
		 	(new btreeLog()).logControlPageChange(bCtrlPage, btreeLog.LOG_CONTROL_ADD, 2, diff);
		 
        // The counter change is committed and logged before the latch is dropped, so the control
        // page is never released with a change that has not been logged.
        bCtrlPage.commitChanges();
        if(m_LogOff == false) {
			(new btreeLog()).logControlPageChange(bCtrlPage, btreeLog.LOG_CONTROL_COMMIT, 0,0);
        }
		bCtrlPage.releaseLatchAndPage();

		// insert inserted tempLeftChild parent into root page
		try {
			btreeKey kPropagate = bOldPage.getPropagatedKey();
			k.copyComplimentedFlags(kPropagate);
			// The left child's key goes at position 0 and the right child's highest key at
			// position 1, so the root ends with exactly two entries.
			insertHere(kPropagate, 0, t, latchSet);
		}
		catch (btreeException e) {
			System.out.println("pageSplit propagatekey: should not occur "+e);
		}

		// Log the insert of propagated key pair in root page
		if(m_LogOff == false) 
			(new btreeLog()).logInsertParentKey(bOldPage.getPropagatedKey(), this);
		
		// insert inserted tempRightChild parent into root page
		btreeKey kNewPropagate = bNewPage.getPropagatedKey();
		// the right link takes the highest key value
   		kNewPropagate.convertToHighestKey();

        // copy the flags into the highest key
		k.copyComplimentedFlags(kNewPropagate);
		try {
			insertHere(kNewPropagate, 1, t, latchSet);
		}
		catch (btreeException e) {
			System.out.println("pageSplit rightKey: should not occur "+e);
		}

        // Log the insert of propagate key pair in root page
        if(m_LogOff == false) 
            (new btreeLog()).logInsertParentKey(kNewPropagate, this);

        // The returned key has no caller-visible content here; it only carries a single value
        // built from 1.
        return (new btreeKey(1));
	}
}
