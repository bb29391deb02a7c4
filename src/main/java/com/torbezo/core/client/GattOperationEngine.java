/*
 * Executes GATT operations one at a time under this object's lock and retries a failing operation
 * after 100 ms pauses until the operation reports no retries left, then throws
 * GattFinalOperationException carrying the collected reasons.
 */
package com.torbezo.core.client;

import android.util.Log;

import com.torbezo.core.operation.GattFinalOperationException;
import com.torbezo.core.operation.GattOperation;
import com.torbezo.core.operation.GattOperationException;

class GattOperationEngine {

  private static final String TAG = GattOperationEngine.class.getSimpleName();

  synchronized void drive(GattOperation gattOperation) throws GattFinalOperationException {
    try {
      gattOperation.execute();
    } catch (GattOperationException e) {
      String msg = gattOperation.getTag() + ":" + e.getMessage();
      Log.e(TAG, msg);
      checkRetry(gattOperation, msg);
    }
  }

  /**
   * Recursive: each failed retry nests the previous message into the new reason, so the final
   * message lists every attempt, and the recursion ends only when hasRetryNum returns false.
   */
  private void checkRetry(GattOperation gattOperation, String reason)
      throws GattFinalOperationException {
    if (!gattOperation.hasRetryNum()) {
      throw new GattFinalOperationException(
          gattOperation.getTag() + "--->" + "reason:" + reason + " and do not have retry number");
    }
    try {
      Thread.sleep(100);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    try {
      gattOperation.execute();
    } catch (GattOperationException e) {
      String msg = gattOperation.getTag() + ":" + e.getMessage();
      Log.e(TAG, msg);
      checkRetry(gattOperation, msg);
    }
  }
}
