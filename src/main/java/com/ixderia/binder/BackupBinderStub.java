/*
 * Server-side Binder dispatcher for BackupService; subclasses supply the four methods. Transaction
 * codes are FIRST_CALL_TRANSACTION plus 0 to 3, so a calling proxy must use the same numbering.
 * Each call checks the interface token, reads any String argument, invokes the method, then writes
 * a no-exception marker followed by the result. Unknown codes go to Binder's default handling.
 */
package com.ixderia.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BackupBinderStub extends Binder implements BackupService {

  /**
   * Must match the interface token the caller writes; enforceInterface throws SecurityException on
   * a mismatch.
   */
  private static final String DESCRIPTOR = "com.ixderia.binder.BackupBinder";
  private static final int TRANSACTION_measureBackup = (IBinder.FIRST_CALL_TRANSACTION + 0);
  private static final int TRANSACTION_measureRestore = (IBinder.FIRST_CALL_TRANSACTION + 1);
  private static final int TRANSACTION_getDeviceName = (IBinder.FIRST_CALL_TRANSACTION + 2);
  private static final int TRANSACTION_getBackupVersion = (IBinder.FIRST_CALL_TRANSACTION + 3);

  public BackupBinderStub() {
    // Registers this object with its descriptor, so a caller in the same process can get it back
    // through queryLocalInterface and call it directly.
    this.attachInterface(this, DESCRIPTOR);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    String arg0;
    int result;
    switch (code) {
      case INTERFACE_TRANSACTION: {
        // Answers descriptor queries without the interface check.
        reply.writeString(DESCRIPTOR);
        return true;
      }
      case TRANSACTION_measureBackup: {
        data.enforceInterface(DESCRIPTOR);
        arg0 = data.readString();
        result = this.measureBackup(arg0);
        // The no-exception marker must come before the result, since the caller reads the
        // exception status first.
        reply.writeNoException();
        reply.writeInt(result);
        return true;
      }
      case TRANSACTION_measureRestore: {
        data.enforceInterface(DESCRIPTOR);
        arg0 = data.readString();
        result = this.measureRestore(arg0);
        reply.writeNoException();
        reply.writeInt(result);
        return true;
      }
      case TRANSACTION_getDeviceName: {
        data.enforceInterface(DESCRIPTOR);
        String deviceName = this.getDeviceName();
        reply.writeNoException();
        reply.writeString(deviceName);
        return true;
      }
      case TRANSACTION_getBackupVersion: {
        data.enforceInterface(DESCRIPTOR);
        String backupVersion = this.getBackupVersion();
        reply.writeNoException();
        reply.writeString(backupVersion);
        return true;
      }
    }
    // Codes not handled above, including unknown ones, are left to Binder.
    return super.onTransact(code, data, reply, flags);
  }
}
