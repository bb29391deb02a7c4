/*
 * Builds a command that sends a pm value to a device: 0xEE, the device id bytes, one pm byte and a
 * checksum. Both fields are read from the PowerData holder on every discoverCmd call, so changes
 * made through its setters reach the next command. No follow-up is sent, and a two-byte reply of
 * 0xEE 0x00 marks success.
 */
package com.torbezo.core.protocol.impl;

import android.support.annotation.Nullable;
import android.util.Log;

import com.torbezo.core.protocol.BeaconProtocolAdapter;
import com.torbezo.core.protocol.ProtocolUtil;
import com.torbezo.util.BeaconUtils;

/**
 * @Description 功率协议
 */
public class PowerProtocol extends BeaconProtocolAdapter<PowerProtocol.PowerData> {

    private static final String TAG = PowerProtocol.class.getSimpleName();

    private final PowerData powerData;

    public PowerProtocol(PowerData powerData, String address) {
        super(address);
        this.powerData = powerData;
    }

    @Override
    public byte[] discoverCmd() {
        byte[] deviceIdCmd = BeaconUtils.HexStringToByteArray(powerData.getDeviceId());
        // Leaves room for the 0xEE type byte before the id and the pm byte after it.
        byte[] data = new byte[deviceIdCmd.length + 2];
        System.arraycopy(deviceIdCmd, 0, data, 1, deviceIdCmd.length);
        data[0] = (byte) 0xEE;
        // Only the low 8 bits of pm are sent, so 256 becomes 0x00.
        data[data.length-1] = (byte) powerData.getPm();
        byte[] cmd = new byte[data.length+1];
        System.arraycopy(data,0,cmd,0,data.length);
        // Computed over data alone, then placed in the last slot of cmd.
        byte checksum = ProtocolUtil.caculateCheckSum(data);
        cmd[cmd.length-1] = checksum;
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
            result = (type == 0xee && status == 0x00);
        }
        return result;
    }

    @Override
    public PowerData getData() {
        // Returns the holder itself, so callers see, and can change, the values used to build
        // commands.
        return powerData;
    }


    /**
     * Mutable pair of id and pm; the id is passed to HexStringToByteArray each time a command is
     * built.
     */
    public static class PowerData {
        private String deviceId;
        private int pm;

        public PowerData(String deviceId, int pm) {
            this.deviceId = deviceId;
            this.pm = pm;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public int getPm() {
            return pm;
        }

        public void setPm(int pm) {
            this.pm = pm;
        }
    }
}
