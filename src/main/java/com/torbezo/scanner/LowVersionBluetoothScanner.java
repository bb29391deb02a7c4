/*
 * Scans with the older BluetoothAdapter.startLeScan API, using itself as the callback so that
 * stopLeScan(this) ends the same scan. Matching advertisements are posted to the main thread and
 * delivered only while the scanner is still running.
 */
package com.torbezo.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

public class LowVersionBluetoothScanner extends BluetoothScanner implements BluetoothAdapter.LeScanCallback {


    public LowVersionBluetoothScanner(Context context) {
        super(context);
    }

    @Override
    public void startScan() {
        if (adapter != null) {
            if (!isStop())//如果在扫描过程中，再次开始扫描前先停止扫描
                stopScan();
            isStop = false;
            // The boolean result of startLeScan is only logged, so isStop stays false even when
            // the start fails.
            Log.w(TAG, "start le scan:" + adapter.startLeScan(this));
        }
    }

    @Override
    public void stopScanImpl() {
        if (adapter != null) {
            adapter.stopLeScan(this);
        }
    }

    @Override
    public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
        Log.i(TAG, "BluetoothDevice address:" + device.getAddress() + " name:" + device.getName());
        if (matchUUid(scanRecord) || matchZYDevice(device.getName())) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Rechecked on the main thread so that results posted just before stopScan are
                    // dropped.
                    if (onScannerListener != null && !isStop()) {
                        onScannerListener.onScanner(device, rssi);
                    }
                }
            });
        }
    }
}
