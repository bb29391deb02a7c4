/*
 * Builds a single command for a beacon key: 0xCC, the key's device UID bytes, a time-of-day field
 * and a checksum byte. The command is built on the first discoverCmd call and then cached, so
 * repeated calls, such as retries, send identical bytes with the same timestamp. No reply triggers
 * a follow-up, and a two-byte reply of 0xCC 0x00 marks success.
 */
package com.torbezo.core.protocol.impl;

import android.support.annotation.Nullable;
import android.util.Log;

import com.torbezo.bean.BeaconKey;
import com.torbezo.core.protocol.BeaconProtocolAdapter;
import com.torbezo.core.protocol.ProtocolUtil;
import com.torbezo.util.BeaconUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * @Description 设置发送远程开锁/取消报警命令
 */
public class BeaconProtocol_171 extends BeaconProtocolAdapter<BeaconKey> {

    private static final String TAG = BeaconProtocol_171.class.getSimpleName();

    private final BeaconKey beaconKey;
    /**
     * Cached command; it stays null until the first discoverCmd call.
     */
    private byte[] discoverCmd;

    public BeaconProtocol_171(BeaconKey beaconKey, String address) {
        super(address);
        this.beaconKey = beaconKey;
    }

    @Override
    public byte[] discoverCmd() {
        if (this.discoverCmd != null) {
            return discoverCmd;
        }
        byte[] deviceUidCmd = BeaconUtils.HexStringToByteArray(beaconKey.getDeviceUid());
        Calendar cal = Calendar.getInstance();

        //加一天
        cal.add(Calendar.DATE, 1);
        // Keeps hours, minutes and seconds only, for example "143005" at 14:30:05, and that string
        // is then passed through HexStringToByteArray.
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss", Locale.CHINA);
        String dateStr = sdf.format(cal.getTime());
        Log.i(TAG, "dateStr:" + dateStr);

        byte[] dateArray = BeaconUtils.HexStringToByteArray(dateStr);

        // Layout is one type byte, then the UID, then the time bytes; the checksum is added
        // afterwards in a second array.
        byte[] data = new byte[deviceUidCmd.length + dateArray.length + 1];
        data[0] = (byte) 0xCC;
        System.arraycopy(deviceUidCmd, 0, data, 1, deviceUidCmd.length);
        System.arraycopy(dateArray, 0, data, deviceUidCmd.length + 1, dateArray.length);

        byte[] cmd = new byte[data.length+1];
        System.arraycopy(data,0,cmd,0,data.length);
        // The checksum covers every byte before it, the type byte included.
        cmd[cmd.length-1] = ProtocolUtil.caculateCheckSum(data);
        Log.i(TAG, "cmd:" + BeaconUtils.bytesToHexString(cmd));
        discoverCmd = cmd;
        return discoverCmd;
    }

    @Nullable
    @Override
    public byte[] characteristicChangedCmd(byte[] remoteValue) {
        // No reply triggers a further command.
        return null;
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
