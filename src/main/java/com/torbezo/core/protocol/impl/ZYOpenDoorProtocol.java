/*
 * Builds the single command sent to a ZY door device. The command is a 0x06 0x02 header, then a
 * code from the decimal serial number plus ZY_KEY, then a six-digit time-of-day field, then a
 * trailing checksum. Only discoverCmd carries content. The notification, completion and data hooks
 * return null, true and null, so the exchange ends after that one write.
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

public class ZYOpenDoorProtocol extends BeaconProtocolAdapter<Void> {
    private static final String TAG = ZYOpenDoorProtocol.class.getSimpleName();
    // ZY 设备的密钥（十进制）: the system property zy.key, unset the key the app ships with
    private final static String ZY_KEY = System.getProperty("zy.key", "11131216");
    private final String serialNumber;

    public ZYOpenDoorProtocol(String serialNumber, String address) {
        super(address);
        this.serialNumber = serialNumber;
    }

    /**
     * 获取日期 （byte）
     */
    private byte[] getDateArray() {
        Calendar cal = Calendar.getInstance();
        // 日期＋1
        cal.add(Calendar.DATE, 1);
        // HHmmss keeps only hours, minutes and seconds, so 09:05:07 becomes the six digits
        // "090507" before the byte conversion.
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss", Locale.CHINA);
        String dateStr = sdf.format(cal.getTime());
        Log.i(TAG, "dateStr:" + dateStr);
        return BeaconUtils.HexStringToByteArray(dateStr);
    }

    /**
     * 获取密码
     */
    private byte[] getCodeArray(long ser, long key) {
        // Both values are plain decimal numbers. For example, ser 10000000 plus key 20000000 gives
        // code 30000000, so the string handed to HexStringToByteArray is "0030000000".
        long code = ser + key;
        Log.i(TAG, "code:00" + String.valueOf(code));
        String codeStr = "00" + String.valueOf(code);
        return BeaconUtils.HexStringToByteArray(codeStr);
    }

    @Override
    public byte[] discoverCmd() {
        // Long.valueOf throws NumberFormatException when the serial number or the key is not a
        // decimal number.
        byte[] codeArray = getCodeArray(Long.valueOf(serialNumber), Long.valueOf(ZY_KEY));
        byte[] dateArray = getDateArray();
        byte[] cmd = new byte[codeArray.length + dateArray.length + 2];
        System.arraycopy(codeArray, 0, cmd, 2, codeArray.length);
        System.arraycopy(dateArray, 0, cmd, codeArray.length + 2, dateArray.length);
        cmd[0] = 0x06;
        cmd[1] = 0x02;
        // The checksum is computed over cmd alone and then appended as the last byte, giving the
        // layout header, code, time, checksum.
        byte[] temp = new byte[cmd.length + 1];
        System.arraycopy(cmd, 0, temp, 0, cmd.length);
        temp[temp.length - 1] = ProtocolUtil.caculateCheckSum(cmd);
        Log.i(TAG, "discoverCmd:" + BeaconUtils.bytesToHexString(temp));
        return temp;
    }

    @Nullable
    @Override
    public byte[] characteristicChangedCmd(byte[] value) {
        return null;
    }

    @Override
    public boolean checkIsDone(byte[] value) {
        return true;
    }

    @Override
    public Void getData() {
        return null;
    }


}
