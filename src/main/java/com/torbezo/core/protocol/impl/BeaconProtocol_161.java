/*
 * Runs a two-step exchange for a beacon key. It first sends the single byte 0xBB. When the device
 * answers with 0xBB and status 0x00, it encrypts the rest of that answer with ThreeDes under the
 * key's Bluetooth key and replies with 0xCC followed by the ciphertext. A two-byte answer of 0xCC
 * 0x00 marks success.
 */
package com.torbezo.core.protocol.impl;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.torbezo.bean.BeaconKey;
import com.torbezo.core.protocol.BeaconProtocolAdapter;
import com.torbezo.util.BeaconUtils;
import com.torbezo.util.ThreeDes;

/**
 * @Description 无网关Beacon蓝牙连接协议
 */
public class BeaconProtocol_161 extends BeaconProtocolAdapter<BeaconKey> {

    private static final String TAG = BeaconProtocol_161.class.getSimpleName();

    private final BeaconKey beaconKey;

    public BeaconProtocol_161(BeaconKey beaconKey, String address) {
        super(address);
        this.beaconKey = beaconKey;
    }

    @Override
    public byte[] discoverCmd() {
        return new byte[]{(byte) 0xBB};
    }

    @Nullable
    @Override
    public byte[] characteristicChangedCmd(byte[] remoteValue) {
        // Stays null, meaning nothing to send, for any other reply, for an empty key, or when
        // encryption returns null.
        byte[] sendData = null;
        // The reply must hold at least two bytes: type first, then status.
        int type = remoteValue[0] & 0xff;
        int status = remoteValue[1] & 0xff;

        if (type == 0xbb && status == 0x00) {
            String bluetoothKey = beaconKey.getBluetoothKey();
            if (!TextUtils.isEmpty(bluetoothKey)) {
                byte[] key = BeaconUtils.HexStringToByteArray(bluetoothKey);
                // The body is everything after type and status; for example, a 10-byte reply gives
                // an 8-byte body.
                byte[] body = new byte[remoteValue.length - 2];
                System.arraycopy(remoteValue, 2, body, 0, body.length);
                // The converted hex key string is the 3DES key and the body is the plaintext.
                byte[] cipherData = ThreeDes.encryptMode(key, body);
                if (cipherData != null) {
                    // One extra byte is reserved at the front for the 0xCC marker.
                    sendData = new byte[cipherData.length + 1];
                    sendData[0] = (byte) 0xcc;
                    System.arraycopy(cipherData, 0, sendData, 1, cipherData.length);
                }
            }
        }
        return sendData;
    }

    @Override
    public boolean checkIsDone(byte[] remoteValue) {
        boolean result = false;
        if (remoteValue.length == 2) {
            int type = remoteValue[0] & 0xff;
            int status = remoteValue[1] & 0xff;
            result = (type == 0xcc && status == 0x00);
        }
        return result;
    }

    @Override
    public BeaconKey getData() {
        return beaconKey;
    }

}
