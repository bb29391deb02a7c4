/*
 * Computes the one-byte checksum appended to outgoing beacon commands.
 */
package com.torbezo.core.protocol;

import android.util.Log;

import com.torbezo.util.BeaconUtils;

public class ProtocolUtil {
    private static final String TAG = ProtocolUtil.class.getSimpleName();

    /**
     * Adds the bytes as signed values, so 0x80 and above count as negative. It writes the sum in
     * hex, pads a single digit to two, and returns the last byte of the converted array. For
     * example, {0x10,0x20} sums to 48, gives "30" and returns 0x30, while a sum of 5 becomes "05".
     */
    public static byte caculateCheckSum(byte[] data){
        int checkSum = 0;
        for(byte dataEle : data){
            checkSum+=dataEle;
        }
        String hexString = Integer.toHexString(checkSum);
        if(hexString.length() < 2){
            hexString = "0".concat(hexString);
        }
        byte[] checkSumArray = BeaconUtils.HexStringToByteArray(hexString);
        Log.i(TAG,"hexString-->"+hexString+" checkSumArray length-->"+checkSumArray.length);
        return   checkSumArray[checkSumArray.length - 1];

    }
}
