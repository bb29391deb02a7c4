/*
 * Scans through BluetoothLeScanner on API 21 and above. startScan fetches the scanner from the
 * adapter when first needed and stops any running scan. It then starts a low-latency scan with an
 * empty filter list, so every advertisement reaches scanCallback. scanCallback applies the
 * base-class matching and posts matches to the main thread.
 */
package com.torbezo.scanner;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

@TargetApi(21)
public class HighVersionBluetoothScanner extends BluetoothScanner {
    private BluetoothLeScanner bluetoothScanner;

    @TargetApi(21)
    protected HighVersionBluetoothScanner(Context context) {
        super(context);
    }

    @Override
    public void startScan() {
        // getBluetoothLeScanner can return null, for example while Bluetooth is off. The fetch is
        // therefore retried on each call, and no scan starts until it succeeds.
        if (bluetoothScanner == null) {
            bluetoothScanner = adapter.getBluetoothLeScanner();
        }
        if (bluetoothScanner != null) {
            if (!isStop())//如果在扫描过程中，再次开始扫描前先停止扫描
                stopScan();
            isStop = false;
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)//控制scan强度，可以改进
                    .build();
            List<ScanFilter> filters = new ArrayList<>();
            bluetoothScanner.startScan(filters, settings, scanCallback);
        }
    }

    /**
     * One shared callback instance is needed, because stopScan(scanCallback) stops only the scan
     * that was started with that same object.
     */
    private ScanCallback scanCallback = new ScanCallback() {

        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            final ScanRecord scanRecord = result.getScanRecord();
            if (scanRecord != null) {
                byte[] scanData = scanRecord.getBytes();
                // A device matches either when the UUID appears in its raw record bytes or by its
                // advertised name.
                if (matchUUid(scanData) || matchZYDevice(result.getDevice().getName())) {
                    BluetoothDevice device = result.getDevice();
                    Log.i(TAG, " address:" + device.getAddress() + " name:" + device.getName());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the main thread, because stopScan may have run
                            // between posting and running.
                            if (onScannerListener != null && !isStop()) {
                                onScannerListener.onScanner(result.getDevice(), result.getRssi());
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            // Batch results are only logged and never reach the listener.
            Log.i(TAG, "onBatchScanResults:" + results.size());
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.i(TAG, "onScanFailed:" + errorCode);
        }
    };

    @Override
    public void stopScanImpl() {
        if (bluetoothScanner != null) {
            bluetoothScanner.stopScan(scanCallback);
        }
    }
}
