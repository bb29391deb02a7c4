package com.torbezo.core.operation;

import android.bluetooth.BluetoothGatt;

/**
 * @Description Manipulation object  abstract classes of Gatt
 */
public abstract class GattOperation {

    protected static final String TAG = GattOperation.class.getSimpleName();
    /**
     * BLE device instance passively operated by this object.
     */
    protected final BluetoothGatt gatt;
    private int hasRetryNum;

    GattOperation(BluetoothGatt gatt, int retryNum) {
        this.hasRetryNum = retryNum;
        this.gatt = gatt;
    }

    GattOperation(BluetoothGatt gatt) {
        this(gatt, 0);
    }

    public boolean hasRetryNum() {
        return hasRetryNum-- > 0;
    }

    /**
     * Execute this BLE operation now.
     */
    public abstract void execute() throws GattOperationException;

    /**
     * Get tag name for this operation
     */
    public abstract String getTag();

}
