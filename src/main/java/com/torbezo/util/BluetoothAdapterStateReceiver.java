/*
 * Relays Bluetooth on/off changes: onReceive passes the EXTRA_STATE value of each
 * ACTION_STATE_CHANGED broadcast to the listener given to setBluetoothAdapterStateListener.
 */
package com.torbezo.util;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes BluetoothAdapter state changes (STATE_OFF 10, STATE_ON 12, ...) to a listener.
 */
public class BluetoothAdapterStateReceiver extends BroadcastReceiver {
    private BluetoothAdapterStateListener bluetoothAdapterStateListener;

    public void setBluetoothAdapterStateListener(BluetoothAdapterStateListener listener) {
        this.bluetoothAdapterStateListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, and any broadcast that arrives before a listener is set, are dropped.
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction()) && bluetoothAdapterStateListener != null) {
            // If the extra is missing, BluetoothAdapter.ERROR is passed on.
            bluetoothAdapterStateListener.onStateChanged(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
        }
    }

    public interface BluetoothAdapterStateListener {
        void onStateChanged(int state);
    }
}
