/*
 * Builds a command that sets an interval on the device: 0xFF, the device id bytes, one interval
 * byte and a checksum. The command is rebuilt on every call and sends no follow-up. A two-byte
 * reply of 0xFF 0x00 counts as success. It carries no result data, so getData returns null.
 */
package com.torbezo.core.protocol.impl;

import android.support.annotation.Nullable;
import android.util.Log;

import com.torbezo.core.protocol.BeaconProtocolAdapter;
import com.torbezo.core.protocol.ProtocolUtil;
import com.torbezo.util.BeaconUtils;

/**
 * @Description 设置发送间隔时间
 */
public class IntervalTimeProtocol extends BeaconProtocolAdapter<Void> {

    private static final String TAG = IntervalTimeProtocol.class.getSimpleName();

    private final String mDeviceId;
    /**
     * Interval value; only its low 8 bits are sent.
     */
    private final int time;

    public IntervalTimeProtocol(String deviceId, int time, String address) {
        super(address);
        mDeviceId = deviceId;
        this.time = time;
    }

    @Override
    public byte[] discoverCmd() {
        byte[] deviceIdCmd = BeaconUtils.HexStringToByteArray(mDeviceId);
        // Two extra bytes are reserved: the 0xFF type in front and the interval at the end.
        byte[] data = new byte[deviceIdCmd.length + 2];
        System.arraycopy(deviceIdCmd, 0, data, 1, deviceIdCmd.length);
        data[0] = (byte) 0xFF;
        // The cast keeps only the low byte, so 300 becomes 0x2C, while values from 0 to 255 pass
        // unchanged.
        data[data.length-1] = (byte) time;
        byte[] cmd = new byte[data.length+1];
        System.arraycopy(data,0,cmd,0,data.length);
        cmd[cmd.length-1] = ProtocolUtil.caculateCheckSum(data);
        Log.i(TAG, "discoverCmd:" + BeaconUtils.bytesToHexString(cmd));
        return cmd;
    }

    @Nullable
    @Override
    public byte[] characteristicChangedCmd(byte[] remoteValue) {
        return null;
    }

    @Override
    public boolean checkIsDone(byte[] remoteValue) {
        boolean result = false;
        if (remoteValue.length == 2) {
            int type = remoteValue[0] & 0xff;
            int status = remoteValue[1] & 0xff;
            result = (type == 0xff && status == 0x00);
        }
        return result;
    }

    @Override
    public Void getData() {
        return null;
    }
}
