/*
 * Turns notifications for the fff4 characteristic on or off, as set by the isEnable flag fixed at
 * construction. It finds the characteristic among the discovered services and switches local
 * delivery with setCharacteristicNotification. It then writes the matching enable or disable value
 * to the characteristic's 00002902 descriptor so the device side changes too. Both steps are
 * needed, because the local flag alone only controls whether Android forwards notifications to the
 * app.
 */
package com.torbezo.core.operation;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.List;
import java.util.UUID;

/**
 * @Description 设置GATT NOTIFY 流程
 */
public class GattSetNotificationOperation extends GattOperation {
    private static final String TAG = GattSetNotificationOperation.class.getSimpleName();
    /**
     * True enables notifications and false disables them; the same flag also picks the descriptor
     * value that is written.
     */
    private final boolean isEnable;

    public GattSetNotificationOperation(BluetoothGatt gatt, int retryNum, boolean isEnable) {
        super(gatt, retryNum);
        this.isEnable = isEnable;
    }

    @Override
    public void execute() throws GattOperationException {
        BluetoothGattCharacteristic notifierCharacteristic = null;
        List<BluetoothGattService> bluetoothGattServices = gatt.getServices();
        // The first service that holds the fff4 characteristic wins.
        for (BluetoothGattService bluetoothGattService : bluetoothGattServices) {
            notifierCharacteristic = bluetoothGattService.getCharacteristic(UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb"));
            if (notifierCharacteristic != null) {
                break;
            }
        }

        if (notifierCharacteristic == null) {
            throw new GattOperationException("not found the characteristic for listen");
        }
        if (!gatt.setCharacteristicNotification(notifierCharacteristic, isEnable)) {
            throw new GattOperationException("set characteristic notication failed");
        }
        BluetoothGattDescriptor descriptor =
                notifierCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        // setValue only stores the bytes locally; nothing reaches the device until writeDescriptor
        // below.
        if(!descriptor.setValue(isEnable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)){
            throw new GattOperationException("set value failure");
        }
        // The write completes asynchronously; false means it could not be started.
        if (!gatt.writeDescriptor(descriptor)) {
            throw new GattOperationException("write descriptor failed");
        }
    }

    @Override
    public String getTag() {
        return GattSetNotificationOperation.class.getSimpleName();
    }
}
