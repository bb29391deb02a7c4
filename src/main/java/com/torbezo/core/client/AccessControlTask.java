/*
 * Scans for up to one second for a nearby device whose advertised name equals the device UID of
 * one of the supplied keys, then runs one GATT session against it. onScanner stores the chosen
 * protocol in a shared field and wakes the wait in perform through this object's monitor, so the
 * scan window ends early once a match is found. perform then stops any scan still running,
 * connects through BluetoothClient2 and returns the outcome together with the protocol's data.
 */
package com.torbezo.core.client;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.torbezo.BleManager;
import com.torbezo.bean.BeaconKey;
import com.torbezo.core.protocol.BeaconProtocol;
import com.torbezo.core.protocol.impl.BeaconProtocol_161;
import com.torbezo.core.protocol.impl.BeaconProtocol_171;
import com.torbezo.scanner.BluetoothScanner;

import java.util.List;

public class AccessControlTask extends Task implements BluetoothScanner.OnScannerListener {
  private static final String TAG = AccessControlTask.class.getSimpleName();

  private final List<BeaconKey> mBeaconKeys;
  /**
   * Set by onScanner when a key matches; null after perform's wait means no matching device was
   * seen in the scan window.
   */
  private @Nullable
  BeaconProtocol<BeaconKey> mTargetBeaconProtocol;
  private BluetoothClient2 mBluetoothClient;
  /**
   * Only ever set to true, so once cancelled the task stays cancelled for any retry the dispatcher
   * would attempt.
   */
  private volatile boolean cancel;
  private volatile boolean isRunning;

  private BluetoothScanner mScanner;

  public AccessControlTask(Context context, List<BeaconKey> beaconKeys, String tag) {
    super(context, BleManager.getInstance().getRetryNum(), tag);
    mBeaconKeys = beaconKeys;
    mBluetoothClient = new BluetoothClient2(context);
    mScanner = BluetoothScanner.BluetoothScannerFactory.createBluetoothScanner(context);
    mScanner.setOnScannerListener(this);
  }

  @Override
  public void cancel() {
    cancel = true;
  }

  @Override
  public boolean isCancel() {
    return cancel;
  }

  @Override
  public boolean isEnd() {
    return !isRunning;
  }

  @Override
  Response perform() {
    Log.i(TAG, "<----------------------perform---------------------->");
    isRunning = true;
    // Cleared on each attempt so a retry does not reuse a device found by an earlier scan.
    mTargetBeaconProtocol = null;
    mScanner.startScan();
    synchronized (this) {
      try {
        // Waits at most one second; the notify in onScanner ends the wait as soon as a matching
        // device is seen.
        wait(1000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    if (!mScanner.isStop()) {
      mScanner.stopScan();
    }
    Log.i(TAG, "address--------------------------------------->"
        + (mTargetBeaconProtocol == null ? "" : mTargetBeaconProtocol.getAddress()));
    Response response = new Response();
    // A cancelled task skips connecting and returns a Response with default fields, isSuc false
    // and arg null.
    if (!cancel) {
      if (mTargetBeaconProtocol != null) {
        response.isSuc = mBluetoothClient.connect(mTargetBeaconProtocol);
        // arg carries the protocol's data whether or not the connection succeeded.
        response.arg = mTargetBeaconProtocol.getData();
      } else {
        response.isSuc = false;
        response.arg = null;
      }
    }
    isRunning = false;
    return response;
  }

  @Override
  public void onScanner(BluetoothDevice device, int rssi) {
    String name = device.getName();
    Log.i(TAG, "name:" + name);
    if (!TextUtils.isEmpty(name)) {
      BeaconKey beaconKey = findBeaconKey(name);
      if (beaconKey != null) {
        mScanner.stopScan();
        // A key of type BEACON gets BeaconProtocol_171; any other type, including null, gets
        // BeaconProtocol_161.
        mTargetBeaconProtocol = "BEACON".equals(beaconKey.getType())
            ? new BeaconProtocol_171(beaconKey, device.getAddress())
            : new BeaconProtocol_161(beaconKey, device.getAddress());
        synchronized (this) {
          notify();
        }
      }
    }
  }

  /**
   * Returns the first key whose device UID equals the advertised name exactly, or null when the
   * list is null, empty or has no match.
   */
  private BeaconKey findBeaconKey(String name) {
    if (mBeaconKeys != null) {
      Log.i(TAG, "beacon key size:" + mBeaconKeys.size());
      for (BeaconKey beaconKey : mBeaconKeys) {
        if (beaconKey.getDeviceUid().equals(name)) {
          return beaconKey;
        }
      }
    }
    return null;
  }
}
