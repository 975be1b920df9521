/*
 * Binder stub implementation that routes each remote call to the wrapped BackupService; backup and
 * restore calls return that service's int result for the given path.
 */
package com.ixderia.securevoice.service;

import android.os.RemoteException;

import com.ixderia.binder.BackupBinderStub;

class BackupBinder extends BackupBinderStub {
    final BackupService service;

    BackupBinder(BackupService backupService) {
        service = backupService;
    }

    @Override
    public int measureBackup(String path) throws RemoteException {
        return service.backupTo(path);
    }

    @Override
    public int measureRestore(String path) throws RemoteException {
        return service.restoreFrom(path);
    }

    /**
     * Both the name query here and the version query below are answered from getStatusMessage.
     */
    @Override
    public String getDeviceName() throws RemoteException {
        return service.getStatusMessage();
    }

    @Override
    public String getBackupVersion() throws RemoteException {
        return service.getStatusMessage();
    }
}
