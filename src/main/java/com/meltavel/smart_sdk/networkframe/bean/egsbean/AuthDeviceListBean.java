/*
 * Serializable list of doors, each with the serial number, name and region type from the server,
 * plus the Bluetooth device and signal strength matched to it at scan time.
 */
package com.meltavel.smart_sdk.networkframe.bean.egsbean;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;
import java.util.List;

/**
 * Doors the user may open.
 */
public class AuthDeviceListBean implements Serializable {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean implements Serializable {
        private String device_serial_number;
        private String name;
        private String region_type;
        // filled from the scan, not part of the JSON
        private transient BluetoothDevice bluetoothDevice;
        /**
         * BluetoothDevice is Parcelable but not Serializable, so it and rssi are transient;
         * otherwise serializing an item that holds a device would throw NotSerializableException.
         * After deserialization they are null and 0.
         */
        private transient int rssi;

        public String getDevice_serial_number() {
            return device_serial_number;
        }

        public void setDevice_serial_number(String device_serial_number) {
            this.device_serial_number = device_serial_number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRegion_type() {
            return region_type;
        }

        public void setRegion_type(String region_type) {
            this.region_type = region_type;
        }

        public BluetoothDevice getBluetoothDevice() {
            return bluetoothDevice;
        }

        public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
            this.bluetoothDevice = bluetoothDevice;
        }

        /**
         * An rssi of 0 is both the default and the value after deserialization, so on its own it
         * does not show that a scan result was recorded.
         */
        public int getRssi() {
            return rssi;
        }

        public void setRssi(int rssi) {
            this.rssi = rssi;
        }
    }
}
