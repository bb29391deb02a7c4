package com.meltavel.smart_sdk.callback;

/**
 * Outcome of EGSService.initBle: Bluetooth ready, or closed with a code
 * (1001 no BLE, 1002 no authorised door, 1003 Bluetooth off).
 */
public interface BleCallback {
    void onBleOpen();

    /**
     * Called instead of onBleOpen when Bluetooth cannot be used.
     */
    void onBleClose(int errorCode);
}
