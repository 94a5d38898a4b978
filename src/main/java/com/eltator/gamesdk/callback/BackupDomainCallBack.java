/*
 * Reports the result of a backup-domain request, or its error code and message.
 */
package com.eltator.gamesdk.callback;

import com.eltator.gamesdk.net.model.BackupDomainBean;

public interface BackupDomainCallBack {
    void initBackupDomainSucc(BackupDomainBean result);

    void initBackupDomainError(int errorCode, String errorMsg);
}
