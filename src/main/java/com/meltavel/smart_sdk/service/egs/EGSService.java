/*
 * Serves as the access-control entry point: it checks Bluetooth readiness, scans for beacons,
 * opens doors, saves open-door records and loads community and door lists. Network work goes to
 * AccessControlEngine and Bluetooth work to BleEngine, and it passes itself to both. One
 * BluetoothScanner is created with the instance, and a state receiver stops and restarts it as the
 * adapter turns off and on. initBle checks readiness and sets the scan listener,
 * registStateReceiver starts scanning, and unregistStateReceiver clears the temporary devices and
 * stops it.
 */
package com.meltavel.smart_sdk.service.egs;

import android.bluetooth.BluetoothAdapter;
import android.content.IntentFilter;

import com.torbezo.scanner.BluetoothScanner;
import com.torbezo.util.BeaconUtils;
import com.torbezo.util.BluetoothAdapterStateReceiver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltavel.smart_sdk.SmartSdk;
import com.meltavel.smart_sdk.callback.BleCallback;
import com.meltavel.smart_sdk.callback.OpenDoorCallback;
import com.meltavel.smart_sdk.callback.ServiceCallback;
import com.meltavel.smart_sdk.networkframe.bean.egsbean.AuthDeviceListBean;
import com.meltavel.smart_sdk.networkframe.bean.egsbean.OpenDoorInfoRequestBean;
import com.meltavel.smart_sdk.networkframe.helper.SmartSdkSpHelper;
import com.meltavel.smart_sdk.service.BaseService;
import com.meltavel.smart_sdk.service.egs.engine.AccessControlEngine;
import com.meltavel.smart_sdk.service.egs.engine.BleEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EGSService extends BaseService {
    /**
     * Built from SmartSdk's host url when the instance is made, so SmartSdk must be set up before
     * getInstance is first called.
     */
    public String HOST_PRO_APP_API = SmartSdk.getInstance().getHostUrl() + "pro_app_api/";
    private static EGSService mInstance;
    /**
     * Created from SmartSdk's context when the singleton is constructed, and shared by every scan
     * start and stop.
     */
    private BluetoothScanner bluetoothScanner = BluetoothScanner.BluetoothScannerFactory.createBluetoothScanner(SmartSdk.getContext());
    private BluetoothAdapterStateReceiver bluetoothAdapterStateReceiver;

    public static EGSService getInstance() {
        if (mInstance == null) {
            mInstance = new EGSService();
        }
        return mInstance;
    }


    /**
     * 获取门禁权限集合
     *
     * @param filter_name   门禁
     * @param filter_params
     * @param callback
     */
    public void getAuthDeviceList(String filter_name, String filter_params, final ServiceCallback callback) {
        AccessControlEngine.getInstance(this).getAuthDeviceList(filter_name, filter_params, callback);
    }

    public void startScan() {
        bluetoothScanner.startScan();
    }

    public void stopScan() {
        bluetoothScanner.stopScan();
    }

    /**
     * Checks run in order and stop at the first failure: 1001 when the phone has no beacon
     * feature, 1002 when no authorized device is cached, 1003 when there is no adapter or it is
     * off; so an empty cache gives 1002 even with Bluetooth off.
     */
    public void initBle(BleCallback bleCallback, ScanListener scanListener) {
        AuthDeviceListBean authDeviceListBean = SmartSdkSpHelper.getAuthDeviceList();
        List<AuthDeviceListBean.ItemsBean> authDeviceList = new ArrayList<>();
        // A missing cached device list counts as an empty one, which leads to 1002.
        if (authDeviceListBean != null) {
            authDeviceList.addAll(authDeviceListBean.getItems());
        }
        //判断手机是否支持蓝牙
        if (!BeaconUtils.hasBeaconFeature(SmartSdk.getContext())) {
            bleCallback.onBleClose(1001);
        } else if (authDeviceList.size() == 0) {//判断用户是否有蓝牙门禁权限
            bleCallback.onBleClose(1002);
        } else {
            //判断蓝牙是否打开
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                bleCallback.onBleOpen();
                // The scan listener is registered only when every check passes.
                setScanListener(scanListener);//注册扫描监听
            } else {
                bleCallback.onBleClose(1003);
            }
        }
    }

    public void setScanListener(ScanListener scanListener) {
        BleEngine.getInstance(this).setScanListener(bluetoothScanner, scanListener);
    }

    /**
     * Listens for adapter state changes and starts scanning at once only when
     * checkIfNeedOpenBluetooth returns false; each call creates and registers a new receiver.
     */
    public void registStateReceiver() {
        if (bluetoothScanner != null) {
            bluetoothAdapterStateReceiver = new BluetoothAdapterStateReceiver();
            bluetoothAdapterStateReceiver.setBluetoothAdapterStateListener(bluetoothAdapterStateListener);
            SmartSdk.getContext().registerReceiver(bluetoothAdapterStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            if (!BeaconUtils.checkIfNeedOpenBluetooth(SmartSdk.getContext())) {//先判断蓝牙是否打开
                startScan();
            }
        }
    }

    /**
     * Must follow registStateReceiver, because Android's unregisterReceiver throws for a receiver
     * that is not registered.
     */
    public void unregistStateReceiver() {
        BleEngine.getInstance(this).clearTempDeviceList();
        if (bluetoothScanner != null) {
            SmartSdk.getContext().unregisterReceiver(bluetoothAdapterStateReceiver);
            bluetoothAdapterStateReceiver = null;
            stopScan();
        }
    }

    public void openDoorBySerialNumber(AuthDeviceListBean.ItemsBean item, OpenDoorCallback openDoorCallback) {
        BleEngine.getInstance(this).openDoorBySerialNumber(item, openDoorCallback);
    }

    public void openListByScan(long oldestScanTime, OpenDoorCallback openDoorCallback) {
        BleEngine.getInstance(this).openListByScan(oldestScanTime, openDoorCallback);
    }

    //保存一条开门记录
    public void saveOpenDoorInfo(String time, String status, String serialNum, ServiceCallback callback) {
        AccessControlEngine.getInstance(this).saveOpenDoorInfo(time, status, serialNum, callback);
    }

    /**
     * 批量保存当前用户缓存的开门记录
     *
     * @param callback
     */
    public void saveOpenDoorInfoBatch(final ServiceCallback callback) {
        // Without the "EGS" key the caller gets onInvalid; with it but no cache for the current
        // user, the callback is never called.
        if (SmartSdk.getInstance().getCommonBean().getMap().containsKey("EGS")) {
            String cacheMapStr = SmartSdkSpHelper.getUserOpenDoorInfoCache();
            // The cache is a JSON map from user name to that user's stored open-door records.
            Map<String, List<OpenDoorInfoRequestBean>> map = new Gson().fromJson(cacheMapStr, new TypeToken<Map<String, List<OpenDoorInfoRequestBean>>>() {
            }.getType());
            if (map != null && map.containsKey(SmartSdkSpHelper.getTempUserName())) {// 每个人缓存一份数据
                List<OpenDoorInfoRequestBean> openDoorInfoBeans = map.get(SmartSdkSpHelper.getTempUserName());
                AccessControlEngine.getInstance(this).saveOpenDoorInfoBatch(openDoorInfoBeans, callback);
            }
        } else {
            callback.onInvalid();
        }
    }

    /**
     * 获取项目列表
     */
    public void getCommunityList(String curAreaId, final ServiceCallback callback) {
        AccessControlEngine.getInstance(this).getCommunityList(curAreaId, callback);
    }

    /**
     * 获取门禁列表
     */
    public void getDoorList(String curAreaId, int projectId, List<String> typeList, final ServiceCallback callback) {
        AccessControlEngine.getInstance(this).getDoorList(curAreaId,projectId,typeList, callback);
    }

    /**
     * 2g门禁开门接口
     * @param deviceSerialNumber
     * @param central_control
     * @param callback
     */
    public void getOpen2gDoor(String deviceSerialNumber, String central_control, final ServiceCallback callback) {
        AccessControlEngine.getInstance(this).getOpen2gDoor(deviceSerialNumber, central_control, callback);
    }

    /**
     * Receives each authorized device that a scan matches.
     */
    public interface ScanListener {
        void onScanner(AuthDeviceListBean.ItemsBean item);
    }

    private BluetoothAdapterStateReceiver.BluetoothAdapterStateListener bluetoothAdapterStateListener = new BluetoothAdapterStateReceiver.BluetoothAdapterStateListener() {
        @Override
        public void onStateChanged(int state) {
            // Intermediate states are ignored.
            if (state == BluetoothAdapter.STATE_OFF) {
                stopScan();
            } else if (state == BluetoothAdapter.STATE_ON) {
                try {
                    // On STATE_ON the thread that delivers the state change is held for 200 ms
                    // before scanning starts; intermediate states change nothing.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                startScan();
            }
        }
    };
}
