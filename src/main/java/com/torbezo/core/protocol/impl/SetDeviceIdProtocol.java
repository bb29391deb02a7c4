/*
 * Builds a command that carries a target device id: 0x42, the id bytes, a time-of-day field and a
 * checksum. Unlike BeaconProtocol_171 it does not cache the command, so each discoverCmd call
 * takes a fresh time reading and can give different bytes. No follow-up is sent, and success is a
 * two-byte reply of 0xCC with status 0x11.
 */
package com.torbezo.core.protocol.impl;

import android.support.annotation.Nullable;
import android.util.Log;

import com.torbezo.core.protocol.BeaconProtocolAdapter;
import com.torbezo.core.protocol.ProtocolUtil;
import com.torbezo.util.BeaconUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * @Description 无网关Beacon绑定通讯协议
 */
public class SetDeviceIdProtocol extends BeaconProtocolAdapter<Void> {

    private static final String TAG = SetDeviceIdProtocol.class.getSimpleName();

    private final String mTargetDeviceId;

    public SetDeviceIdProtocol(String targetDeviceId, String address) {
        super(address);
        mTargetDeviceId = targetDeviceId;
    }

    /**
     * Reads the current time plus one day and keeps only HHmmss, for example "093015". It then
     * passes that string through HexStringToByteArray.
     */
    private byte[] getDateArray() {
        Calendar cal = Calendar.getInstance();
        //加一天
        cal.add(Calendar.DATE, 1);
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss", Locale.CHINA);
        String dateStr = sdf.format(cal.getTime());
        Log.i(TAG, "dateStr:" + dateStr);
        return BeaconUtils.HexStringToByteArray(dateStr);
    }

    @Override
    public byte[] discoverCmd() {
        byte[] targetDeviceIdCmd = BeaconUtils.HexStringToByteArray(mTargetDeviceId);
        byte[] dateArray = getDateArray();
        // One leading slot for the type byte, followed by the id and then the time.
        byte[] data = new byte[targetDeviceIdCmd.length + dateArray.length + 1];
        System.arraycopy(targetDeviceIdCmd, 0, data, 1, targetDeviceIdCmd.length);
        System.arraycopy(dateArray, 0, data, targetDeviceIdCmd.length + 1, dateArray.length);
        // The type byte is written after the copies; those start at index 1 and leave index 0
        // free.
        data[0] = 0x42;
        byte[] cmd = new byte[data.length + 1];
        System.arraycopy(data, 0, cmd, 0, data.length);
        cmd[cmd.length - 1] = ProtocolUtil.caculateCheckSum(data);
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
            // This protocol expects status 0x11, not the 0x00 that the other protocols check.
            result = (type == 0xcc && status == 0x11);
        }
        return result;
    }

    @Override
    public Void getData() {
        return null;
    }
}
