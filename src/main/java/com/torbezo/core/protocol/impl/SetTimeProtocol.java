/*
 * Builds a command that sends caller-supplied time bytes to a device: 0xDD, the device id bytes,
 * the time array unchanged and a checksum. A two-byte reply of 0xDD 0x00 marks success.
 */
package com.torbezo.core.protocol.impl;

import android.support.annotation.Nullable;
import android.util.Log;

import com.torbezo.core.protocol.BeaconProtocolAdapter;
import com.torbezo.core.protocol.ProtocolUtil;
import com.torbezo.util.BeaconUtils;

/**
 * @Description Set Time protocol
 */
public class SetTimeProtocol extends BeaconProtocolAdapter<Void> {

    private static final String TAG = SetTimeProtocol.class.getSimpleName();

    /**
     * Copied into the command as given, so its length sets the command length. For example, 6 time
     * bytes with a 4-byte converted id give 1+4+6+1 = 12 bytes.
     */
    private final byte[] timeArray;
    private final String mDeviceId;

    public SetTimeProtocol(byte[] timeArray, String mDeviceId, String address) {
        super(address);
        this.timeArray = timeArray;
        this.mDeviceId = mDeviceId;
    }

    @Override
    public byte[] discoverCmd() {
        byte[] deviceIdCmd = BeaconUtils.HexStringToByteArray(mDeviceId);
        byte[] data = new byte[deviceIdCmd.length + timeArray.length + 1];
        System.arraycopy(deviceIdCmd, 0, data, 1, deviceIdCmd.length);
        System.arraycopy(timeArray, 0, data, deviceIdCmd.length + 1, timeArray.length);
        data[0] = (byte) 0xDD;
        byte[] cmd = new byte[data.length + 1];
        System.arraycopy(data, 0, cmd, 0, data.length);
        cmd[cmd.length - 1] = ProtocolUtil.caculateCheckSum(data);
        Log.i(TAG, "discoverCmd:" + BeaconUtils.bytesToHexString(cmd));
        return cmd;
    }

    @Nullable
    @Override
    public byte[] characteristicChangedCmd(byte[] remoteValue) {
        // Returns an empty array rather than null for every reply, unlike the other protocols in
        // this package.
        return new byte[]{};
    }

    @Override
    public boolean checkIsDone(byte[] remoteValue) {
        boolean result = false;
        if (remoteValue.length == 2) {
            int type = remoteValue[0] & 0xff;
            int status = remoteValue[1] & 0xff;
            result = (type == 0xdd && status == 0x00);
        }
        return result;
    }

    @Override
    public Void getData() {
        return null;
    }
}
