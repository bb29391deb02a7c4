/*
 * Writes a caller-supplied byte array to the first characteristic with the fixed fff1 UUID among
 * the discovered services. The payload is stored at construction and set on the characteristic
 * just before the write is queued. Each execute, retries included, therefore sends the same bytes.
 */
package com.torbezo.core.operation;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;
import java.util.UUID;

/**
 * @Description 写入数据
 */
public class GattWriteCharacteristicOperation extends GattOperation {

    /**
     * This payload is sent on every execute. The array reference is kept, so any change the caller
     * makes before execute is sent as well.
     */
    private final byte[] msg;

    public GattWriteCharacteristicOperation(BluetoothGatt gatt, int retryNum, byte[] msg) {
        super(gatt, retryNum);
        this.msg = msg;
    }

    @Override
    public void execute() throws GattOperationException {
        BluetoothGattCharacteristic writeableCharacteristic = null;
        List<BluetoothGattService> bluetoothGattServices = gatt.getServices();
        for (BluetoothGattService bluetoothGattService : bluetoothGattServices) {
            writeableCharacteristic = bluetoothGattService.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
            if (writeableCharacteristic != null) {
                break;
            }
        }
        if (writeableCharacteristic == null) {
            throw new GattOperationException("not found the characteristic that is writeable");
        }
        // The value must be set before writeCharacteristic, which sends whatever value the
        // characteristic holds at that moment.
        if (!writeableCharacteristic.setValue(msg)) {
            throw new GattOperationException("set value failed for characteristic");
        }
        // False means the write was not started; completion is reported later through the GATT
        // callback.
        if (!gatt.writeCharacteristic(writeableCharacteristic)) {
            throw new GattOperationException("write characteristic failed");
        }

    }

    @Override
    public String getTag() {
        return GattWriteCharacteristicOperation.class.getSimpleName();
    }
}
