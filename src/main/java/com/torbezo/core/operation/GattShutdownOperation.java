/*
 * Ends a GATT connection by disconnecting and then closing the client. It is built with a retry
 * count of zero and never throws.
 */
package com.torbezo.core.operation;

import android.bluetooth.BluetoothGatt;

/**
 * @Description The Gatt connects the closed operation
 */
public class GattShutdownOperation extends GattOperation {
    public GattShutdownOperation(BluetoothGatt gatt) {
        super(gatt);
    }

    @Override
    public void execute() throws GattOperationException {
        // disconnect runs before close; after close this BluetoothGatt cannot be reused.
        gatt.disconnect();
        gatt.close();
    }

    @Override
    public String getTag() {
        return GattShutdownOperation.class.getSimpleName();
    }
}
