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
    private int retryNum;

    /**
     * retryNum is how many more attempts hasRetryNum() allows. For example, 2 yields true, true,
     * then false.
     */
    GattOperation(BluetoothGatt gatt, int retryNum) {
        this.retryNum = retryNum;
        this.gatt = gatt;
    }

    /**
     * Operations built this way get no retries.
     */
    GattOperation(BluetoothGatt gatt) {
        this(gatt, 0);
    }

    /**
     * Post-decrement: the check uses the old value, so it stays false once the count is at zero or
     * below.
     */
    public boolean hasRetryNum() {
        return retryNum-- > 0;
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
