/*
 * Shared base for BLE scanning. The constructor takes the system Bluetooth adapter and a Handler
 * on the main looper, and the factory picks a subclass by API level. Subclasses run matchUUid and
 * matchZYDevice on each advertisement and post matches to the listener through mHandler. They
 * check isStop there, so results arriving after stopScan are dropped. stopScan sets the flag first
 * and asks the subclass to stop the radio scan only when the adapter is on.
 */
package com.torbezo.scanner;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.torbezo.BleManager;
import com.torbezo.util.BeaconUtils;
import com.torbezo.util.ByteUtil;

public abstract class BluetoothScanner {
    protected final static String TAG = BluetoothScanner.class.getSimpleName();
    protected final static String STR_UUID = "90e3e06eabd12298b04e03eee8a9680f";
    protected final Handler mHandler;
    protected BluetoothAdapter adapter;
    /**
     * Starts true. Subclasses set it false in startScan, and stopScan sets it back to true.
     */
    protected boolean isStop = true;
    protected OnScannerListener onScannerListener;
    private final Context context;

    public interface OnScannerListener {
        void onScanner(BluetoothDevice device, int rssi);
    }

    @SuppressLint("NewApi")
    protected BluetoothScanner(Context context) {
        mHandler = new Handler(context.getMainLooper());
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bluetoothManager.getAdapter();
        this.context = context;
    }

    public BluetoothAdapter getAdapter() {
        return adapter;
    }

    public boolean isStop() {
        return isStop;
    }

    public void setOnScannerListener(OnScannerListener onScannerListener) {
        this.onScannerListener = onScannerListener;
    }

    /**
     * Factory to create the appropriate BluetoothScanner based on android system version.
     */
    public static class BluetoothScannerFactory {
        public static BluetoothScanner createBluetoothScanner(Context context) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? new HighVersionBluetoothScanner(context)
                    : new LowVersionBluetoothScanner(context);
        }
    }

    protected boolean matchUUid(byte[] scanData) {
        String scanHex = BeaconUtils.bytesToHexString(scanData);
        // Matches when the hex form of the raw advertisement contains STR_UUID anywhere, not at a
        // fixed offset.
        if (!TextUtils.isEmpty(scanHex)
                && scanHex.contains(STR_UUID))
            return true;

        return false;
    }

    protected boolean matchZYDevice(String name) {
        // Because of the && short-circuit, Long.valueOf is reached only after canParseInt
        // succeeds. A match needs exactly eight characters and a value strictly between
        // BleManager's two bounds.
        if (ByteUtil.canParseInt(name) && name.length() == 8
                && Long.valueOf(name) > BleManager.SERIAL_NUMBER_MIN
                && Long.valueOf(name) < BleManager.SERIAL_NUMBER_MAX) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * start the scan process.
     */
    public abstract void startScan();

    public void stopScan() {
        isStop = true;
        // When the adapter is not on, only the flag changes and the subclass stop call is skipped.
        if (adapter.getState() == BluetoothAdapter.STATE_ON) {
            stopScanImpl();
        }
    }

    /**
     * do the actual stop scan action.
     */
    public abstract void stopScanImpl();
}
