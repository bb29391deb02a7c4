/*
 * Requests a read of the first characteristic with the fixed fff4 UUID among the connection's
 * discovered services. Services must be discovered first, since getServices lists only discovered
 * ones. The value read arrives later through the GATT callback, not from execute.
 */
package com.torbezo.core.operation;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;
import java.util.UUID;

/**
 * @Description 读取蓝牙数据，
 */
public class GattReadCharacteristicOperation extends GattOperation {

    private static final String TAG = GattReadCharacteristicOperation.class.getSimpleName();

    public GattReadCharacteristicOperation(BluetoothGatt gatt, int retryNum) {
        super(gatt, retryNum);
    }


    @Override
    public void execute() throws GattOperationException {

        BluetoothGattCharacteristic notifierCharacteristic = null;
        List<BluetoothGattService> bluetoothGattServices = gatt.getServices();
        // Services are searched in order and the first match wins; if none has the UUID, the
        // variable stays null.
        for (BluetoothGattService bluetoothGattService : bluetoothGattServices) {
            notifierCharacteristic = bluetoothGattService.getCharacteristic(UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb"));
            if (notifierCharacteristic != null) {
                break;
            }
        }

        if (notifierCharacteristic == null) {
            throw new GattOperationException("not found the characteristic for listen");
        }
        // readCharacteristic returns false when the read cannot be queued, for example while
        // another GATT request is still pending.
        if (!gatt.readCharacteristic(notifierCharacteristic)) {
            throw new GattOperationException("read characteristic failed");
        }
    }

    @Override
    public String getTag() {
        return GattReadCharacteristicOperation.class.getSimpleName();
    }
}
