/*
 * Runs one GATT session with a beacon and blocks the caller until it ends. connect starts the
 * connection and waits up to five seconds on this object's monitor while the platform callbacks
 * chain the steps: connected leads to service discovery, discovery to enabling notifications, the
 * descriptor write to sending the protocol's first command, and each notification either finishes
 * the session or sends the protocol's next command. Every failure and the final success go through
 * deliveryResult, which records the outcome and wakes connect. connect then tears the connection
 * down and returns the recorded flag, so a session that neither succeeds nor fails within five
 * seconds returns false.
 */
package com.torbezo.core.client;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.util.Log;

import com.torbezo.core.operation.GattDiscoveryOperation;
import com.torbezo.core.operation.GattFinalOperationException;
import com.torbezo.core.operation.GattOperation;
import com.torbezo.core.operation.GattSetNotificationOperation;
import com.torbezo.core.operation.GattWriteCharacteristicOperation;
import com.torbezo.core.protocol.BeaconProtocol;
import com.torbezo.util.BeaconUtils;

import java.lang.reflect.Method;

@SuppressLint("NewApi")
class BluetoothClient2 extends BluetoothGattCallback {
  private static final String TAG = BluetoothClient2.class.getSimpleName();

  private final BluetoothAdapter adapter;

  private BluetoothGatt mBluetoothGatt;
  private final GattOperationEngine mGattOperationEngine;

  /**
   * Protocol of the current session, set by connect and cleared by release; the callbacks read it
   * to build commands and judge replies.
   */
  private BeaconProtocol<?> mBeaconProtocol;

  private final Context mContext;

  /**
   * Reset to false at each connect; once true it stays true for that session because
   * deliveryResult only acts while it is false.
   */
  private volatile boolean mIsSuccess;

  BluetoothClient2(Context context) {
    BluetoothManager bluetoothManager =
        (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    adapter = bluetoothManager.getAdapter();
    mContext = context;
    mGattOperationEngine = new GattOperationEngine();
  }

  boolean connect(BeaconProtocol<?> beaconProtocol) {
    mBeaconProtocol = beaconProtocol;
    mIsSuccess = false;
    // getRemoteDevice throws IllegalArgumentException if the protocol's address is not a valid
    // Bluetooth hardware address.
    BluetoothDevice device = adapter.getRemoteDevice(beaconProtocol.getAddress());
    // autoConnect false asks for a direct connection; its outcome arrives in
    // onConnectionStateChange on this callback object.
    mBluetoothGatt = device.connectGatt(mContext, false, this);
    synchronized (this) {
      try {
        // Returns early when deliveryResult notifies; otherwise the five second timeout ends the
        // session with whatever mIsSuccess holds, which is false.
        wait(5000);
      } catch (InterruptedException e) {
        Log.w(TAG, "bluetoothClient2-->", e);
      }
      release();
      return mIsSuccess;
    }
  }

  /**
   * Gives the disconnect 500 ms before close, then drops the session's references so the next
   * connect starts from a clean state.
   */
  private void release() {
    // connectGatt gives no handle when the platform cannot create the connection.
    if (mBluetoothGatt != null) {
      mBluetoothGatt.disconnect();
      try {
        Thread.sleep(500);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      mBluetoothGatt.close();
    }
    mBluetoothGatt = null;
    mBeaconProtocol = null;
    Log.i(TAG, "release");
  }

  /**
   * Logs the message and, only while no success is recorded, stores isSuc and wakes connect. After
   * a success, later results are logged but change nothing; a failure can still be replaced by a
   * later success if it lands before connect reads the flag.
   */
  private void deliveryResult(boolean isSuc, String msg) {
    if (isSuc) {
      Log.w(TAG, msg);
    } else {
      Log.e(TAG, msg);
    }

    if (!mIsSuccess) {
      synchronized (this) {
        mIsSuccess = isSuc;
        notify();
      }
    }
  }

  // Calls the hidden BluetoothGatt.refresh() through reflection to clear the cached services.
  private boolean refreshDeviceCache(BluetoothGatt gatt) {
    try {
      Method refresh = gatt.getClass().getMethod("refresh");
      if (refresh != null) {
        return (Boolean) refresh.invoke(gatt);
      }
    }
    catch (Exception e) {
      // Any reflection failure is logged and reported as false.
      Log.e(TAG, "An exception occured while refreshing device");
    }
    return false;
  }

  @Override
  public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
    super.onConnectionStateChange(gatt, status, newState);
    // A non-success status fails the session whatever newState is; a success status with any state
    // other than connected, such as a disconnect, fails it too.
    if (status == BluetoothGatt.GATT_SUCCESS) {
      if (newState == BluetoothGatt.STATE_CONNECTED) {
        drive(new GattDiscoveryOperation(gatt, 1));
      } else {
        deliveryResult(false, "the connection not connected-->" + newState);
      }
    } else {
      deliveryResult(false, "the connection operation failed-->" + status);
    }
  }

  @Override
  public void onServicesDiscovered(BluetoothGatt gatt, int status) {
    super.onServicesDiscovered(gatt, status);
    if (status != BluetoothGatt.GATT_SUCCESS) {
      deliveryResult(false, "the service discovered operation failed-->" + status);
      return;
    }
    // Discovery succeeded, so the next step enables notifications; its completion arrives in
    // onDescriptorWrite.
    drive(new GattSetNotificationOperation(gatt, 1, true));
  }

  @Override
  public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    if (status != BluetoothGatt.GATT_SUCCESS) {
      deliveryResult(false, "the descriptor write operation failed-->" + status);
    } else {
      byte[] value = descriptor.getValue();
      Log.w(TAG, "onDescriptorWrite " + gatt.getDevice().getName()
          + " write " + descriptor.getUuid().toString() + " -> "
          + BeaconUtils.bytesToHexString(value));
      // The protocol's first command is written only after the descriptor write succeeds.
      drive(new GattWriteCharacteristicOperation(gatt, 1, mBeaconProtocol.discoverCmd()));
    }
  }

  @Override
  public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
      int status) {
    super.onCharacteristicWrite(gatt, characteristic, status);
    if (status != BluetoothGatt.GATT_SUCCESS) {
      // A successful write only logs; the session advances when the device answers through
      // onCharacteristicChanged.
      deliveryResult(false, "the characteristic write failed-->" + status);
    } else {
      byte[] value = characteristic.getValue();
      Log.w(TAG, "onCharacteristicWrite " + gatt.getDevice().getName()
          + " write " + characteristic.getUuid().toString() + " -> "
          + BeaconUtils.bytesToHexString(value));
    }
  }

  @Override
  public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    super.onCharacteristicChanged(gatt, characteristic);
    byte[] data = characteristic.getValue();
    Log.w(TAG,
        "onCharacteristicChange " + "---> receive data:" + BeaconUtils.bytesToHexString(data));
    // The protocol judges each received packet: done means success, otherwise it supplies the next
    // command, and a null command ends the session as a protocol error.
    if (mBeaconProtocol.checkIsDone(data)) {
      deliveryResult(true, "success");
    } else {
      byte[] cmd = mBeaconProtocol.characteristicChangedCmd(data);
      if (cmd != null) {
        drive(new GattWriteCharacteristicOperation(gatt, 1, cmd));
      } else {
        deliveryResult(false, "protocol error");
      }
    }
  }

  /**
   * Once the engine runs out of retries, the session ends with the current flag, which is false
   * unless success was already delivered, in which case deliveryResult changes nothing.
   */
  private void drive(GattOperation gattOperation) {
    try {
      mGattOperationEngine.drive(gattOperation);
    } catch (GattFinalOperationException e) {
      deliveryResult(mIsSuccess, e.getMessage());
    }
  }
}
