/*
 * Binder interface for backup and restore measurement plus device and version queries. Any method
 * may throw RemoteException. BackupBinderStub dispatches incoming calls to it.
 */
package com.ixderia.binder;

import android.os.IInterface;
import android.os.RemoteException;

public interface BackupService extends IInterface {
  int measureBackup(String keysJson) throws RemoteException;

  int measureRestore(String fileName) throws RemoteException;

  String getDeviceName() throws RemoteException;

  String getBackupVersion() throws RemoteException;
}
