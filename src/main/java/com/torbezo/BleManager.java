/*
 * Opens access-control doors over Bluetooth by turning serial numbers into protocol tasks queued
 * on a shared TaskDispatcher, and reports each result through an OnRemoteOpenDoorStatusCallBack. A
 * serial number of eight digits strictly between SERIAL_NUMBER_MIN and SERIAL_NUMBER_MAX goes to
 * ZYOpenDoorProtocol; any other serial gets a key made by 3DES-encrypting it under BEACON_KEY, and
 * is sent through a beacon protocol or an AccessControlTask. openListByScan drives the same path
 * from scan results, and uses tempScanList and the timer to bound how many devices and how long it
 * scans. The instance is kept as a process-wide singleton.
 */
package com.torbezo;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torbezo.bean.BeaconKey;
import com.torbezo.bean.DeviceInfoEntity;
import com.torbezo.callback.OnRemoteOpenDoorStatusCallBack;
import com.torbezo.core.client.AccessControlTask;
import com.torbezo.core.client.PeripheryConfigTask;
import com.torbezo.core.client.Task;
import com.torbezo.core.client.TaskDispatcher;
import com.torbezo.core.protocol.impl.BeaconProtocol_161;
import com.torbezo.core.protocol.impl.BeaconProtocol_171;
import com.torbezo.core.protocol.impl.ZYOpenDoorProtocol;
import com.torbezo.scanner.BluetoothScanner;
import com.torbezo.util.BeaconUtils;
import com.torbezo.util.ByteUtil;
import com.torbezo.util.ThreeDes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BleManager {
    /**
     * Tag strings for door-open requests; the literal tags passed to the list-based
     * openDoorWithBle equal OPEN_SINGLE_BLE and OPEN_LIST_BLE.
     */
    public interface FuncTag {
        String OPEN_SINGLE_BLE = "OPEN_SINGLE_BLE";
        String OPEN_ALL_SCAN = "OPEN_ALL_SCAN";
        String OPEN_LIST_BLE = "OPEN_LIST_BLE";
    }
    private BluetoothScanner mScanner;
    private static BleManager mInstance;
    private Context context;
    private TaskDispatcher taskDispatcher;
    /**
     * Exclusive bounds: a serial must be greater than MIN and less than MAX to use the ZY path, so
     * "10000000" itself does not qualify.
     */
    public static final long SERIAL_NUMBER_MAX = 79999999L;
    public static final long SERIAL_NUMBER_MIN = 10000000L;
    private Timer timer;
    /**
     * Names already handled in the current scan; it is shared by the scan callback and the timer
     * task, and both stop paths clear it so the next scan starts empty.
     */
    private List<String> tempScanList;
    //蓝牙打开门重试次数，默认为0次
    private int retryNum = 0 ;
    //3DES 密钥（十六进制）: a setting of the run (system property beacon.key), shared with the doors
    public String BEACON_KEY=System.getProperty("beacon.key", "YOUR_BEACON_KEY");

    /**
     * Starts the dispatcher immediately, so tasks added by any open method can run without a
     * separate start call.
     */
    public BleManager(Context context) {
        this.context = context;
        taskDispatcher = new TaskDispatcher(context);
        taskDispatcher.start();
        mScanner = BluetoothScanner.BluetoothScannerFactory.createBluetoothScanner(context);
        tempScanList = new ArrayList<>();
    }

    /**
     * Always replaces any existing instance, unlike getInstance(Context), which creates one only
     * when none exists.
     */
    public static void init(Context context) {
        mInstance = new BleManager(context);
    }

    public static BleManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new BleManager(context);
        }
        return mInstance;
    }
    /**
     * Returns null until init or getInstance(Context) has run.
     */
    public static BleManager getInstance() {
        return mInstance;
    }

    /**
     * 设置设备的蓝牙开门重试次数
     * @param retryNum
     */
    public void setRetryNum(int retryNum){
        // Negative counts clamp to 0, so the stored value is never below zero.
        if(retryNum < 0){
            this.retryNum = 0 ;
        } else {
            this.retryNum = retryNum ;
        }
    }
    public int getRetryNum(){
     return this.retryNum ;
    }

    /**
     * 根据SerialNumber打开单个门禁
     * @param serialNumber
     * @param mac
     * @param beaconType
     * @param onRemoteOpenDoorStatusCallBack
     */
    public void openSingleBySerialNumber(String serialNumber,String mac, String beaconType,OnRemoteOpenDoorStatusCallBack onRemoteOpenDoorStatusCallBack) {
        // Asks the dispatcher to cancel tasks under PeripheryConfigTask's simple name before
        // queuing the new request.
        taskDispatcher.cancelAll(PeripheryConfigTask.class.getSimpleName());
        // The nested ifs have no else, so a failure at any check falls through to openDoorWithBle:
        // "12345678" passes all four and returns early, while "1234567" or "80000000" goes on to
        // the beacon path.
        if (ByteUtil.canParseInt(serialNumber))
            if (serialNumber.length() == 8)
                if (Long.valueOf(serialNumber) > SERIAL_NUMBER_MIN)
                    if (Long.valueOf(serialNumber) < SERIAL_NUMBER_MAX) {
                        openDoorWithBleForZY(serialNumber, mac, onRemoteOpenDoorStatusCallBack);
                        return;
                    }
        // An empty or null beaconType becomes "COMMON", which selects BeaconProtocol_161 in
        // openDoorWithBle.
        openDoorWithBle(serialNumber,mac, TextUtils.isEmpty(beaconType) ? "COMMON" : beaconType, onRemoteOpenDoorStatusCallBack);
    }

    /**
     * 根据SerialNumber打开单个门禁 后台返回
     * @param serialNumber
     * @param mac
     * @param onRemoteOpenDoorStatusCallBack
     */
    private void openSingleByWebSerialNumber(String serialNumber, String mac, OnRemoteOpenDoorStatusCallBack onRemoteOpenDoorStatusCallBack) {
        // Same serial test as openSingleBySerialNumber, but without cancelling queued tasks, and
        // non-matching serials go through an AccessControlTask instead of a PeripheryConfigTask.
        if (ByteUtil.canParseInt(serialNumber))
            if (serialNumber.length() == 8)
                if (Long.valueOf(serialNumber) > SERIAL_NUMBER_MIN)
                    if (Long.valueOf(serialNumber) < SERIAL_NUMBER_MAX) {
                        openDoorWithBleForZY(serialNumber, mac, onRemoteOpenDoorStatusCallBack);
                        return;
                    }
        DeviceInfoEntity infoEntity = new DeviceInfoEntity();
        infoEntity.setSerialNumber(serialNumber);
        openSingleByBle(infoEntity, onRemoteOpenDoorStatusCallBack);
    }

    /**
     * 根据SerialNumber打开多个门禁
     * @param serialNumbers
     * @param onRemoteOpenDoorStatusCallBack
     */
    @Deprecated
    private void openListBySerialNumber(List<String> serialNumbers, OnRemoteOpenDoorStatusCallBack onRemoteOpenDoorStatusCallBack) {
        // Only the serial number is set on each entity, so the user id is whatever a new
        // DeviceInfoEntity holds.
        ArrayList<DeviceInfoEntity> infoEntities = new ArrayList<>();
        for (String serialNumber : serialNumbers) {
            DeviceInfoEntity infoEntity = new DeviceInfoEntity();
            infoEntity.setSerialNumber(serialNumber);
            infoEntities.add(infoEntity);
        }
        openListByBle(infoEntities, onRemoteOpenDoorStatusCallBack);
    }

    /**
     * 扫描开门
     * @param scanDeviceNum
     * @param scanTime
     * @param beaconType
     * @param authDeviceList
     * @param onRemoteOpenDoorStatusCallBack
     */
    public void openListByScan(int scanDeviceNum,long scanTime,String beaconType,List<String> authDeviceList, OnRemoteOpenDoorStatusCallBack onRemoteOpenDoorStatusCallBack) {
        taskDispatcher.cancelAll(PeripheryConfigTask.class.getSimpleName());
        // Scans last at least 3000 ms; a request for 500 ms still scans for 3000 ms.
        if (scanTime < 3000L) scanTime = 3000L;
        // Counts outside 1 to 999 become 999: 0 or 1500 gives 999, while 5 stops after five
        // distinct devices.
        final int finalScanDeviceNum = (scanDeviceNum > 999 || scanDeviceNum < 1) ? 999 : scanDeviceNum;
        // Cancels the timer from an earlier scan so its stop task cannot end this new scan early.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        mScanner.setOnScannerListener(new BluetoothScanner.OnScannerListener() {
            @Override
            public void onScanner(BluetoothDevice device, int rssi) {
                String serialNumber = device.getName();
                if (TextUtils.isEmpty(serialNumber)) return;
                // The advertised name is the serial number; repeats within one scan are dropped so
                // each door is opened once.
                if (tempScanList.contains(serialNumber)) return;
                // A null authDeviceList allows every device; a non-null one admits only names it
                // contains.
                if (authDeviceList != null && !authDeviceList.contains(serialNumber)) return;

                if (ByteUtil.canParseInt(serialNumber) && serialNumber.length() == 8 && Long.valueOf(serialNumber) > SERIAL_NUMBER_MIN && Long.valueOf(serialNumber) < SERIAL_NUMBER_MAX) {
                    openDoorWithBleForZY(serialNumber, device.getAddress(), onRemoteOpenDoorStatusCallBack);
                } else {
                    Log.e("BleManager","name ========== " +serialNumber+" ---- address ========== "+device.getAddress());
                    openDoorWithBle(serialNumber,device.getAddress(), TextUtils.isEmpty(beaconType) ? "COMMON" : beaconType, onRemoteOpenDoorStatusCallBack);
                }

                // Recorded after the open request is queued, so the size check below counts
                // devices already sent a request.
                tempScanList.add(serialNumber);

                // Reaching the requested count ends the scan early and cancels the timer so its
                // stop task does not fire later.
                if (finalScanDeviceNum == tempScanList.size()) {
                    mScanner.stopScan();
                    tempScanList.clear();
                    if (BleManager.this.timer != null) {
                        BleManager.this.timer.cancel();
                    }
                }
            }
        });
        mScanner.startScan();
        // Fallback stop after scanTime ms for when fewer than finalScanDeviceNum devices are
        // found.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mScanner.stopScan();
                tempScanList.clear();
                BleManager.this.timer.cancel();
            }
        }, scanTime);
    }

    private void openSingleByBle(DeviceInfoEntity infoEntity, OnRemoteOpenDoorStatusCallBack onRemoteOpenDoorStatusCallBack) {
        // The key is derived from the serial: the serial is passed through addZeroForNum with
        // length 32, read as hex bytes, 3DES-encrypted with BEACON_KEY, and hex-encoded again; the
        // serial doubles as both ids of the BeaconKey.
        BeaconKey beaconKey = new BeaconKey(infoEntity.getSerialNumber(), infoEntity.getSerialNumber()
            ,BeaconUtils.bytesToHexString(ThreeDes.encryptMode(BeaconUtils.HexStringToByteArray(BEACON_KEY),
            BeaconUtils.HexStringToByteArray(ByteUtil.addZeroForNum(infoEntity.getSerialNumber(), 32, false)))),infoEntity.getUserId(), "COMMON");
        openDoorWithBle(Arrays.asList(beaconKey), "OPEN_SINGLE_BLE", onRemoteOpenDoorStatusCallBack);
    }

    @Deprecated
    private void openListByBle(List<DeviceInfoEntity> infoEntities, OnRemoteOpenDoorStatusCallBack onRemoteOpenDoorStatusCallBack) {
        List<BeaconKey> beaconKeys = new ArrayList<>();
        for (DeviceInfoEntity infoEntity : infoEntities) {
            beaconKeys.add(new BeaconKey(infoEntity.getSerialNumber(), infoEntity.getSerialNumber(),
                    BeaconUtils.bytesToHexString(ThreeDes.encryptMode(BeaconUtils.HexStringToByteArray(BEACON_KEY),
                    BeaconUtils.HexStringToByteArray(ByteUtil.addZeroForNum(infoEntity.getSerialNumber(), 32, false)))),infoEntity.getUserId(),
                    "COMMON"));
        }
        openDoorWithBle(beaconKeys, "OPEN_LIST_BLE", onRemoteOpenDoorStatusCallBack);
    }

    /**
     * beaconKeys must hold at least one key, since the result is reported under the first key's
     * device id.
     */
    private void openDoorWithBle(List<BeaconKey> beaconKeys, String tag, OnRemoteOpenDoorStatusCallBack onRemoteOpenDoorStatusCallBack) {
        taskDispatcher.add(new AccessControlTask(context, beaconKeys, tag));
        // The listener is set on the whole dispatcher, so it answers for whichever task it is told
        // has finished.
        taskDispatcher.setTaskDispatcherListener(new TaskDispatcher.TaskDispatcherListener() {
            @Override
            public void onAnyTaskDone(Task task, Task.Response response) {
                if (response.isSuc) onRemoteOpenDoorStatusCallBack.onSuccess(beaconKeys.get(0).getDeviceId());
                else onRemoteOpenDoorStatusCallBack.onFailure(beaconKeys.get(0).getDeviceId());
            }
        });
    }

    /**
     * Builds the key the same way as openSingleByBle but with user id 0 and the caller's beacon
     * type.
     */
    private void openDoorWithBle(String serialNumber,String mac, String beaconType, OnRemoteOpenDoorStatusCallBack onRemoteOpenDoorStatusCallBack) {
        BeaconKey beaconKey = new BeaconKey(serialNumber, serialNumber,
                BeaconUtils.bytesToHexString(ThreeDes.encryptMode(BeaconUtils.HexStringToByteArray(BEACON_KEY),
                        BeaconUtils.HexStringToByteArray(ByteUtil.addZeroForNum(serialNumber, 32, false)))), 0, beaconType);

        PeripheryConfigTask task = new PeripheryConfigTask(context,
                "BEACON".equals(beaconKey.getType()) ?
                        new BeaconProtocol_171(beaconKey,mac) :
                        new BeaconProtocol_161(beaconKey,mac));
        // addIfNotExist lets the dispatcher decide whether an equal task is already queued, unlike
        // the plain add used on the ZY path.
        taskDispatcher.addIfNotExist(task);

        // The callback receives the serial number, not the MAC, on both success and failure.
        task.setOnTaskDoneListener(new Task.OnTaskDoneListener() {
            @Override
            public void onTaskDone(Task.Response response) {
                if (response.isSuc) onRemoteOpenDoorStatusCallBack.onSuccess(serialNumber);
                else onRemoteOpenDoorStatusCallBack.onFailure(serialNumber);
            }
        });
    }

    private void openDoorWithBleForZY(String serialNumber, String mac, OnRemoteOpenDoorStatusCallBack onRemoteOpenDoorStatusCallBack) {
        // Only the serial and MAC reach ZYOpenDoorProtocol; no BeaconKey or BEACON_KEY is involved
        // on this path.
        PeripheryConfigTask task = new PeripheryConfigTask(context, new ZYOpenDoorProtocol(serialNumber,mac));
        taskDispatcher.add(task);
        task.setOnTaskDoneListener(new Task.OnTaskDoneListener() {
            @Override
            public void onTaskDone(Task.Response response) {
                if (response.isSuc) onRemoteOpenDoorStatusCallBack.onSuccess(serialNumber);
                else onRemoteOpenDoorStatusCallBack.onFailure(serialNumber);
            }
        });
    }

    /**
     * Runs the ZY path with a fixed serial and MAC, bypassing the serial-range checks.
     */
    public void testOpenZY(OnRemoteOpenDoorStatusCallBack onRemoteOpenDoorStatusCallBack) {
        openDoorWithBleForZY("76543210", "19:18:FC:04:68:14", onRemoteOpenDoorStatusCallBack);
    }

}
