package com.torbezo.core.client;

import android.content.Context;
import android.util.Log;

import com.torbezo.BleManager;
import com.torbezo.core.protocol.BeaconProtocol;

/**
 * Runs one GATT session against a protocol that already knows its address, with no scan first; a
 * cancelled task delivers no result and is not retried.
 */
public class PeripheryConfigTask extends Task {
  private static final String TAG = PeripheryConfigTask.class.getSimpleName();


  private final BluetoothClient2 mBluetoothClient2;
  private final BeaconProtocol<?> mBeaconProtocol;
  private volatile boolean isRunning;
  private volatile boolean isCancel;

  public PeripheryConfigTask(Context context, BeaconProtocol<?> beaconProtocol) {
    super(context, BleManager.getInstance().getRetryNum(), TAG);
    mBluetoothClient2 = new BluetoothClient2(context);
    mBeaconProtocol = beaconProtocol;
  }

  @Override
  public void cancel() {
    isCancel = true;
  }

  @Override
  public boolean isCancel() {
    return isCancel;
  }

  @Override
  public boolean isEnd() {
    return !isRunning;
  }

  @Override
  Response perform() {
    isRunning = true;
    Log.i(TAG, "<----------------------perform---------------------->");
    Response response = new Response();
    // Blocks for up to the 5000 ms session timeout of BluetoothClient2.
    response.isSuc = mBluetoothClient2.connect(mBeaconProtocol);
    isRunning = false;
    return response;
  }
}
