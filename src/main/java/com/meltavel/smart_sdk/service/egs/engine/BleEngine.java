/*
 * Drives Bluetooth door opening through BleManager and filters scan results against the stored
 * list of authorised devices. setScanListener reads that list once. For each scanned device whose
 * name equals an authorised serial number, it attaches the BluetoothDevice and RSSI to the
 * matching item, records it in mDeviceList and reports it once; clearTempDeviceList empties that
 * map so a new scan reports devices again. openDoorBySerialNumber reads name and address from an
 * item filled in by that scan. openListByScan hands the stored serial-number list to BleManager
 * and uploads a record per success, caching it locally when the upload fails.
 */
package com.meltavel.smart_sdk.service.egs.engine;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.torbezo.BleManager;
import com.torbezo.callback.OnRemoteOpenDoorStatusCallBack;
import com.torbezo.scanner.BluetoothScanner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltavel.smart_sdk.SmartSdk;
import com.meltavel.smart_sdk.callback.OpenDoorCallback;
import com.meltavel.smart_sdk.callback.ServiceCallback;
import com.meltavel.smart_sdk.networkframe.bean.egsbean.AuthDeviceListBean;
import com.meltavel.smart_sdk.networkframe.bean.egsbean.OpenDoorInfoRequestBean;
import com.meltavel.smart_sdk.networkframe.helper.SmartSdkSpHelper;
import com.meltavel.smart_sdk.networkframe.net.exception.ApiException;
import com.meltavel.smart_sdk.service.egs.EGSService;
import com.meltavel.sc.baselibrary.utils.LogUtils;
import com.meltavel.sc.baselibrary.utils.MyDateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BleEngine {
    private static BleEngine mInstance;
    private EGSService egsService;
    /**
     * Authorised devices already reported in the current scan, keyed by Bluetooth name, used to
     * suppress duplicate callbacks.
     */
    private HashMap<String, AuthDeviceListBean.ItemsBean> mDeviceList = new HashMap<>();

    private BleEngine(EGSService egsService) {
        this.egsService = egsService;
    }

    /**
     * Only the first call creates the instance; later calls return it and ignore their egsService
     * argument.
     */
    public static BleEngine getInstance(EGSService egsService) {
        if (mInstance == null) {
            mInstance = new BleEngine(egsService);
        }
        return mInstance;
    }
    /**
     * 设置扫描监听，只回调有权限的蓝牙设备（去重）
     */
    public void setScanListener(BluetoothScanner bluetoothScanner, final EGSService.ScanListener scanListener) {
        // Retrieve list of devices having permissions to open
        AuthDeviceListBean authDeviceListBean = SmartSdkSpHelper.getAuthDeviceList();
        // Copied into a local list, so the listener works on the snapshot taken at this call; with
        // nothing stored the list stays empty and no device is reported.
        final List<AuthDeviceListBean.ItemsBean> authDeviceList = new ArrayList<>();
        if (authDeviceListBean != null) {
            authDeviceList.addAll(authDeviceListBean.getItems());
        }
        // Cleared before the new listener is set, so devices reported in an earlier scan are
        // reported again.
        mDeviceList.clear();
        bluetoothScanner.setOnScannerListener(new BluetoothScanner.OnScannerListener() {
            @Override
            public void onScanner(BluetoothDevice bluetoothDevice, int rssi) {
                // The advertised name serves as the serial number; a device with no name gives
                // null, which matches only an item whose serial number is also null.
                String serialNum = bluetoothDevice.getName();
                //首先判断要去重
                if (!mDeviceList.containsKey(serialNum)) {
                    //然后判断是否有权限
                    for (AuthDeviceListBean.ItemsBean authDevice : authDeviceList) {
                        if(TextUtils.equals(serialNum,authDevice.getDevice_serial_number())){
                            //可开门，放入集合
                            authDevice.setBluetoothDevice(bluetoothDevice);
                            authDevice.setRssi(rssi);
                            mDeviceList.put(serialNum,authDevice);
                            scanListener.onScanner(authDevice);
                            // Stops at the first matching item.
                            break;
                        }
                    }
                }
            }
        });

    }
    /**
     * 停止扫描需清除临时存放的有权限的设备
     */
    public void clearTempDeviceList() {
        mDeviceList.clear();
    }
    /**
     * 根据设备序列号到某个蓝牙设备开门
     */
    public void openDoorBySerialNumber(AuthDeviceListBean.ItemsBean device, final OpenDoorCallback openDoorCallback) {
        // Name and address come from the BluetoothDevice that setScanListener attached, so the
        // item must come from a scan result.
        BleManager.getInstance(SmartSdk.getContext()).openSingleBySerialNumber(
                device.getBluetoothDevice().getName(),
                device.getBluetoothDevice().getAddress(),
                "OPEN_SINGLE_BLE",
                new OnRemoteOpenDoorStatusCallBack() {

                    // The caller uploads the open record (OpenDoorActivity), so it is not sent
                    // here a second time.
                    @Override
                    public void onSuccess(String serialNum) {
                        openDoorCallback.onSuccess(serialNum);
                    }

                    @Override
                    public void onFailure(String serialNum) {
                        openDoorCallback.onFailure(serialNum);
                    }

                });
    }

    /**
     * 扫描下批量开门 （蓝牙）
     */
    public void openListByScan(long intervalTime,final OpenDoorCallback callback) {
        // With no stored serial numbers nothing is started and the callback is not called.
        if (SmartSdkSpHelper.getAuthDeviceSerialNumList() != null && SmartSdkSpHelper.getAuthDeviceSerialNumList().size() > 0) {
            BleManager.getInstance(SmartSdk.getContext()).openListByScan(
                    SmartSdkSpHelper.getAuthDeviceSerialNumList().size(),
                    intervalTime,
                    null,
                    SmartSdkSpHelper.getAuthDeviceSerialNumList(),
                    new OnRemoteOpenDoorStatusCallBack() {
                        @Override
                        public void onSuccess(String serialNum) {
                            LogUtils.e("批量开门成功 + " +serialNum);
                            // Only successes are recorded, stamped with the current time and
                            // status SUCCESS; failures are logged and forwarded without a record.
                            saveOpenDataInfo(MyDateUtils.getCurrentTime(),"SUCCESS",serialNum);
                            callback.onSuccess(serialNum);
                        }
                        @Override
                        public void onFailure(String serialNum) {
                            LogUtils.e("批量开门失败 + " +serialNum);
                            callback.onFailure(serialNum);
                        }
                    });
        }
    }


    /**
     * Uploads one record through the SDK's EGSService; if that reports an error, the record is
     * added to the per-user cache under the temp user name, the same store that
     * saveOpenDoorInfoBatch clears.
     */
    private void saveOpenDataInfo(final String time, final String status, final String serialNum){
        SmartSdk.getInstance().getEGSService().saveOpenDoorInfo(time, status, serialNum, new ServiceCallback() {
            @Override
            public void onSuccess(String jsonObj) {
                LogUtils.d("蓝牙开门记录状态更新成功");
            }

            @Override
            public void onError(ApiException apiException) {
                OpenDoorInfoRequestBean openDoorInfoRequestBean =new OpenDoorInfoRequestBean();
                openDoorInfoRequestBean.setOpenAt(time);
                openDoorInfoRequestBean.setDeviceSerialNumber(serialNum);
                openDoorInfoRequestBean.setOpenStatus(status);
                //存入本地缓存
                String cacheMapStr = SmartSdkSpHelper.getUserOpenDoorInfoCache();
                Map<String,List<OpenDoorInfoRequestBean>> cacheMap = new Gson().fromJson(cacheMapStr,new TypeToken<Map<String,List<OpenDoorInfoRequestBean>>>() {}.getType());
                if(cacheMap != null) {
                    List<OpenDoorInfoRequestBean> openDoorInfoList = cacheMap.get(SmartSdkSpHelper.getTempUserName());
                    // A missing or empty list is replaced by a new one-element list; an existing
                    // one gets the record appended; both paths re-save the whole map.
                    if(openDoorInfoList != null && openDoorInfoList.size()>0) {
                        openDoorInfoList.add(openDoorInfoRequestBean);
                        cacheMap.put(SmartSdkSpHelper.getTempUserName(),openDoorInfoList);
                        SmartSdkSpHelper.saveUserOpenDoorInfoCache(new Gson().toJson(cacheMap));
                    }else{
                        List<OpenDoorInfoRequestBean> newOpenDoorInfoList= new ArrayList<>();
                        newOpenDoorInfoList.add(openDoorInfoRequestBean);
                        cacheMap.put(SmartSdkSpHelper.getTempUserName(),newOpenDoorInfoList);
                        SmartSdkSpHelper.saveUserOpenDoorInfoCache(new Gson().toJson(cacheMap));
                    }
                }else{
                    // No parsable cache yet, so a map holding only this user's single record is
                    // started.
                    Map<String,List<OpenDoorInfoRequestBean>> newCacheMap= new HashMap<>();
                    List<OpenDoorInfoRequestBean> infoList=new ArrayList<>();
                    infoList.add(openDoorInfoRequestBean);
                    newCacheMap.put(SmartSdkSpHelper.getTempUserName(),infoList);
                    SmartSdkSpHelper.saveUserOpenDoorInfoCache(new Gson().toJson(newCacheMap));
                }
                LogUtils.d("蓝牙开门记录状态更新失败，已存入本地缓存");
            }

            @Override
            public void onInvalid() {

            }
        });


    }
}
