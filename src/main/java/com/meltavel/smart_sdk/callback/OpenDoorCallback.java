package com.meltavel.smart_sdk.callback;

/**
 * Outcome of a Bluetooth door opening, with the door's serial number.
 */
public interface OpenDoorCallback {
    void onSuccess(String serialNum);

    /**
     * The serial number tells which door failed.
     */
    void onFailure(String serialNum);
}
