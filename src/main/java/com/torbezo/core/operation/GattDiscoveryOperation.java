/*
 * Starts GATT service discovery on the wrapped connection and turns a refused start into a
 * GattOperationException. The retry count is passed on to GattOperation.
 */
package com.torbezo.core.operation;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;

/**
 * @Description Gatt Discovery Service operation
 */
public class GattDiscoveryOperation extends GattOperation {

    public GattDiscoveryOperation(BluetoothGatt gatt, int retryNum) {
        super(gatt, retryNum);
    }

    @SuppressLint("NewApi")
    @Override
    public void execute() throws GattOperationException {
        // discoverServices only reports whether discovery started; the discovered services arrive
        // later through the Android GATT callback.
        if (!gatt.discoverServices()) {
            throw new GattOperationException("discovery services failure.");
        }
    }

    @Override
    public String getTag() {
        return GattDiscoveryOperation.class.getSimpleName();
    }


}
