package com.torbezo.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Hex conversion and Bluetooth capability checks used by the scanner and the protocols.
 */
public class BeaconUtils {

    /**
     * Lower-case hex of the bytes, two digits per byte; null gives null.
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : src) {
            // Masking with 0xff stops sign extension of negative bytes. For example, (byte) 0xAB
            // gives "ab", not "ffffffab".
            String hex = Integer.toHexString(b & 0xff);
            // Single-digit values get a leading zero, so 0x05 becomes "05".
            if (hex.length() < 2) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Two hex digits per byte. An odd length is padded with a leading "0", so the last byte
     * keeps the low digits. A digit that is not hex counts as -1 (no exception).
     */
    public static byte[] HexStringToByteArray(String s) {
        if (s == null) {
            // Null gives an empty array here, unlike bytesToHexString, which returns null.
            return new byte[0];
        }
        if (s.length() % 2 != 0) {
            // Example: "abc" becomes "0abc", which gives the bytes 0x0a and 0xbc.
            s = "0" + s;
        }
        byte[] data = new byte[s.length() / 2];
        for (int i = 0; i < data.length; i++) {
            int high = Character.digit(s.charAt(2 * i), 16);
            int low = Character.digit(s.charAt(2 * i + 1), 16);
            // With a non-hex digit, "0g" gives 0 + (-1) = -1, which is stored as 0xff.
            data[i] = (byte) ((high << 4) + low);
        }
        return data;
    }

    /**
     * True when the device has Bluetooth LE.
     */
    public static boolean hasBeaconFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * True when Bluetooth is off (or there is no adapter), so it has to be switched on first.
     */
    public static boolean checkIfNeedOpenBluetooth(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing BluetoothManager is treated the same as a missing adapter.
        BluetoothAdapter adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        return adapter == null || !adapter.isEnabled();
    }
}
