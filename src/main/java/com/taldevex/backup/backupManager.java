package com.taldevex.backup;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Backups. Its sync latch keeps a backup and a log write apart.
 */
public class backupManager
{
    private ReentrantLock backupSyncLatch = new ReentrantLock();

    /**
     * Reentrant: the holding thread may take it again and must release it as often.
     */
    public void getBackupSyncLatch()
    {
        backupSyncLatch.lock();
    }

    public void releaseBackupSyncLatch()
    {
        backupSyncLatch.unlock();
    }
}
