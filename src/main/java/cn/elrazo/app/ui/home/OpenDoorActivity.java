/*
 * Lets the user open doors in two ways: nearby Bluetooth doors reported by a scan, and remote
 * doors chosen through an area, then project, then door hierarchy. For the near side, the SDK
 * reports each scanned device to onScanner, which appends it to mAuthDeviceList and rebuilds the
 * list. Tapping a device opens it by serial number and uploads the result. For the remote side,
 * initView requests the area list; setAreaData picks the current area and calls
 * packageCommunityList; setCommunityData fills the left project list and loads the first project's
 * doors through packageDoorList; OpenDoorClick opens one remotely. listStatus decides which side
 * is visible, and the SDK state receiver is registered only between onResume and onPause.
 */
package cn.elrazo.app.ui.home;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.adapter.AccessControlManagerLeftAdapter;
import cn.elrazo.app.adapter.AccessControrItemForBleDoorAdapter;
import cn.elrazo.app.adapter.AccessControrMainForBleDoorAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltavel.sc.baselibrary.utils.MyDateUtils;
import com.meltavel.sc.basenetworkframe.PopupWindowEntity;
import com.meltavel.sc.basenetworkframe.bean.app.AccessRegionsBean;
import com.meltavel.sc.basenetworkframe.bean.app.AccessRegionsListBean;
import com.meltavel.sc.basenetworkframe.helper.SharedPreferenceHelper;
import com.meltavel.sc.componentservice.adapter.PopupWindowAdapter;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.base.stateview.StateView;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.sc.componentservice.view.QuickIndexBar;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;
import com.meltavel.smart_sdk.SmartSdk;
import com.meltavel.smart_sdk.callback.BleCallback;
import com.meltavel.smart_sdk.callback.OpenDoorCallback;
import com.meltavel.smart_sdk.callback.ServiceCallback;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.TenantSystemListBean;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.TollCollectorsBean;
import com.meltavel.smart_sdk.networkframe.bean.egsbean.AccessProjectBean;
import com.meltavel.smart_sdk.networkframe.bean.egsbean.AuthDeviceListBean;
import com.meltavel.smart_sdk.networkframe.bean.egsbean.OpenDoorEntity;
import com.meltavel.smart_sdk.networkframe.helper.SmartSdkSpHelper;
import com.meltavel.smart_sdk.networkframe.net.exception.ApiException;
import com.meltavel.smart_sdk.service.egs.EGSService;
import com.meltavel.sc.baselibrary.utils.GsonUtil;
import com.meltavel.sc.baselibrary.utils.LogUtils;
import com.meltavel.sc.baselibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own scan listener, Bluetooth callback, click listener for both tab buttons, area
 * popup listener and remote-open handler, so every SDK and adapter callback lands back in this one
 * instance and works on its fields.
 */
public class OpenDoorActivity extends MvpBaseActivity
        implements EGSService.ScanListener, BleCallback, View.OnClickListener, PopupWindowAdapter.OnBackClickListener, AccessControrItemForBleDoorAdapter.OpenDoorClick {

    private RecyclerView rv_open_door_list; //蓝牙门列表
    /**
     * Authorized devices copied from the saved list in initData; onScanner uses it only as a gate,
     * showing scanned devices only when it is non-empty.
     */
    private List<AuthDeviceListBean.ItemsBean> authDeviceList;
    /**
     * Scanned devices in arrival order; bleListAdapter is built on this same list object, so an
     * item click position indexes it directly; onResume empties it.
     */
    private List<AuthDeviceListBean.ItemsBean> mAuthDeviceList;
    private AuthDeviceListBean authDeviceListBean;
    private FraToolBar fraToolBar;
    private LinearLayout ll_full_no_door, ll_container, ll_ble_title_no_data;
    private LinearLayout ll_ble_list_no_data;
    private TextView tv_ble_list_no_data, tv_near_door_btn, tv_far_door_btn;
    private RelativeLayout rl_near_door_container, rl_far_door_container;
    private SmartRefreshLayout refreshLayout_left, refreshLayout_right;
    private Map<String, AuthDeviceListBean.ItemsBean> mDeviceList;
    private BaseRecyclerAdapter<AuthDeviceListBean.ItemsBean> bleListAdapter;
    /**
     * Also read by setAreaData to decide whether the toolbar title is updated as soon as the area
     * list arrives.
     */
    private boolean listStatus = true;//true是附近门列表，false是远程门列表
    private PopupWindowAdapter popupWindowAdapter;
    /**
     * Set by setAreaData or onBackClick, persisted under the key "open_door_current_areaId", and
     * passed to both the project and the door list requests.
     */
    private String curAreaId;
    /**
     * Stays null until setAreaData or onBackClick assigns it; refreshContainer shows it as the
     * title only in remote mode.
     */
    private String curAreaName;
    private RecyclerView mRecyclerViewPopup;
    private PopupWindow mPopupWindow;
    /**
     * Shared with popupWindowAdapter and filled by setAreaData; the popup shows whatever this list
     * holds when the title is tapped.
     */
    private List<PopupWindowEntity> mPopupWindowEntities = new ArrayList<>();
    private RecyclerView left_recyclerView, right_recyclerView;
    List<AccessRegionsListBean.ItemsBeanX> itemsBeanXList;
    private List<AccessProjectBean.ItemsBean> list;
    private AccessControlManagerLeftAdapter leftAdapter;
    private AccessControrMainForBleDoorAdapter mainAdapter;
    private RelativeLayout rl_accesscontrol_manager, rl_accesscontrol_manager_right;
    private LinearLayout ll_no_door;
    private QuickIndexBar index_bar;
    /**
     * One title index per door group, in the same order as itemsBeanXList, so a position in this
     * list is also the adapter position to scroll to.
     */
    private ArrayList<String> indexList;


    @Override
    public int getLayoutId() {
        // Starts Bluetooth setup before returning the layout, passing this activity, which
        // implements both the scan listener and the Bluetooth callback, so results arrive through
        // onScanner and onBleClose.
        SmartSdk.getInstance().getEGSService().initBle(this, this);
        return R.layout.activity_open_door;
    }

    @Override
    public void initView(Bundle mSavedInstance) {
        // Runs before any view lookup because onScanner writes into mAuthDeviceList and onResume
        // clears it, and both lists must already exist by then.
        initData();
        // The right toolbar text uses this font at 20sp, so the string resource set on it is drawn
        // with the icon font's glyphs.
        iconfont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        fraToolBar = (FraToolBar) findViewById(R.id.toolbar);
        fraToolBar.setTitleTextViewColor(getResources().getColor(R.color.common_color_gray_33));
        fraToolBar.setLeftIcon(R.drawable.back_black);

        fraToolBar.getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        fraToolBar.getRightTextView().setText(R.string.common_app_icon_personal);
        fraToolBar.getRightTextView().setTypeface(iconfont);

        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        ll_full_no_door = (LinearLayout) findViewById(R.id.ll_full_no_door);
        // The near and remote containers inside ll_container are always used; the full-screen
        // empty view stays hidden.
        ll_full_no_door.setVisibility(View.GONE);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        ll_container.setVisibility(View.VISIBLE);
        rv_open_door_list = (RecyclerView) findViewById(R.id.rv_open_door_list);
        rv_open_door_list.setLayoutManager(new LinearLayoutManager(this,OrientationHelper.VERTICAL,false));
        rv_open_door_list.setHasFixedSize(true);
        ll_ble_list_no_data = (LinearLayout) findViewById(R.id.ll_ble_list_no_data);
        tv_ble_list_no_data = (TextView) findViewById(R.id.tv_ble_list_no_data);
        ll_ble_title_no_data = (LinearLayout) findViewById(R.id.ll_ble_title_no_data);

        rl_near_door_container = (RelativeLayout) findViewById(R.id.rl_near_door_container);
        rl_far_door_container = (RelativeLayout) findViewById(R.id.rl_far_door_container);
        tv_near_door_btn = (TextView) findViewById(R.id.tv_near_door_btn);
        tv_far_door_btn = (TextView) findViewById(R.id.tv_far_door_btn);
        refreshLayout_left = (SmartRefreshLayout) findViewById(R.id.refreshLayout_left);
        // Pure scroll mode with refresh disabled gives both panels overscroll bounce without
        // pull-to-refresh.
        refreshLayout_left.setEnablePureScrollMode(true);
        refreshLayout_left.setEnableRefresh(false);
        refreshLayout_right = (SmartRefreshLayout) findViewById(R.id.refreshLayout_right);
        refreshLayout_right.setEnablePureScrollMode(true);
        refreshLayout_right.setEnableRefresh(false);
        left_recyclerView = (RecyclerView) findViewById(R.id.left_recyclerView);
        rl_accesscontrol_manager = (RelativeLayout) findViewById(R.id.rl_accesscontrol_manager);
        rl_accesscontrol_manager_right = (RelativeLayout) findViewById(R.id.rl_accesscontrol_manager_right);
        ll_no_door = (LinearLayout) findViewById(R.id.ll_no_door);
        index_bar = (QuickIndexBar) findViewById(R.id.index_bar);
        // Finds the first index equal to the touched letter and scrolls the door list there. For
        // example, with indexList ["A","B","D"], touching "D" scrolls to 2, while touching "C"
        // finds no match and falls back to 0, the top. indexList is only assigned once
        // packageDoorList succeeds, which is also where the bar is made visible.
        index_bar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String str) {
                int position = 0;
                for (int i = 0; i < indexList.size(); i++) {
                    if (str.equals(indexList.get(i))) {
                        position = i;
                        break;
                    }
                }
                right_recyclerView.scrollToPosition(position);
            }
        });
        // The listener above reads right_recyclerView when it is touched, not when it is created,
        // so assigning the field afterwards is enough.
        right_recyclerView = (RecyclerView) findViewById(R.id.right_recyclerView);
        left_recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        right_recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        // listStatus starts as true, so the screen opens on the near-door tab with its fixed
        // title.
        refreshContainer(listStatus);

        // The popup content view is inflated once here and reused by every PopupWindow that
        // showPopupWindow creates.
        mRecyclerViewPopup = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.opendoor_layout_popupwindow, null);
        popupWindowAdapter = new PopupWindowAdapter(this, mPopupWindowEntities);
        mRecyclerViewPopup.setAdapter(popupWindowAdapter);
        // A grid with a span count of 1 lays the area entries out as a single vertical column.
        mRecyclerViewPopup.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        popupWindowAdapter.setOnBackClickListener(this);

        // The area list, and everything after it on the remote side, is requested only when the
        // tenant map exists; otherwise the remote panels stay empty.
        if (SmartSdkSpHelper.getUserTenantMapInstance() != null) {
            SmartSdk.getInstance().getCommonService().getAreaList("EGS", "2170", new ServiceCallback() {
                @Override
                public void onSuccess(String jsonObj) {
                    setAreaData(jsonObj);
                }

                @Override
                public void onError(ApiException mApiException) {
                    ToastUtils.showNormalShortToast("onError");
                }

                @Override
                public void onInvalid() {
                    ToastUtils.showNormalShortToast("onInvalid");
                }

            });
        }
        initListener();
    }

    /**
     * setOnOpenClick is called on the adapter class, not on an instance, so this activity becomes
     * the remote-open handler for whichever item adapter invokes it.
     */
    private void initListener() {
        tv_near_door_btn.setOnClickListener(this);
        tv_far_door_btn.setOnClickListener(this);
        AccessControrItemForBleDoorAdapter.setOnOpenClick(this);
    }

    /**
     * If no authorized list was saved, authDeviceList stays empty, and onScanner never shows the
     * near list.
     */
    private void initData() {
        authDeviceListBean = SmartSdkSpHelper.getAuthDeviceList();
        authDeviceList = new ArrayList<>();
        mAuthDeviceList = new ArrayList<>();
        mDeviceList = new HashMap<>();
        if (authDeviceListBean != null) {
            authDeviceList.addAll(authDeviceListBean.getItems());
        }
    }

    /**
     * Gives the selected tab a white background with color 26 text and the other tab the reverse,
     * then shows only the matching container. The title dropdown arrow, area name title and title
     * click listener are active only in remote mode. Near mode removes the click listener, so the
     * area popup cannot open there.
     */
    private void refreshContainer(boolean listStatus) {
        if (listStatus) {
            tv_near_door_btn.setTextColor(getResources().getColor(R.color.common_color_26));
            tv_near_door_btn.setBackgroundColor(getResources().getColor(R.color.common_color_white));
            tv_far_door_btn.setTextColor(getResources().getColor(R.color.common_color_white));
            tv_far_door_btn.setBackgroundColor(getResources().getColor(R.color.common_color_26));
            rl_near_door_container.setVisibility(View.VISIBLE);
            rl_far_door_container.setVisibility(View.GONE);

            fraToolBar.setIvTitleVisable(false);
            fraToolBar.setTitle("手机开门");
            fraToolBar.getTitleTextView().setOnClickListener(null);
        } else {
            tv_near_door_btn.setTextColor(getResources().getColor(R.color.common_color_white));
            tv_near_door_btn.setBackgroundColor(getResources().getColor(R.color.common_color_26));
            tv_far_door_btn.setTextColor(getResources().getColor(R.color.common_color_26));
            tv_far_door_btn.setBackgroundColor(getResources().getColor(R.color.common_color_white));
            rl_near_door_container.setVisibility(View.GONE);
            rl_far_door_container.setVisibility(View.VISIBLE);

            fraToolBar.setIvTitleVisable(true);
            fraToolBar.setTitle(curAreaName);
            fraToolBar.getTitleTextView().setOnClickListener(mTitleClickListener);
        }
    }

    @Override
    protected void onResume() {
        // Clearing the scanned list on every resume means the near list restarts empty and is
        // rebuilt as onScanner fires again.
        super.onResume();
        LogUtils.i("BleListActivity.onResume  ---->  ");
        mAuthDeviceList.clear();
        if (bleListAdapter != null) {
            bleListAdapter.notifyDataSetChanged();
        }
        // Paired with unregistStateReceiver in onPause, so the receiver is registered only while
        // the activity is in the foreground.
        SmartSdk.getInstance().getEGSService().registStateReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i("BleListActivity.onPause  ---->  ");
        SmartSdk.getInstance().getEGSService().unregistStateReceiver();
    }

    /**
     * Turns the title arrow upward, refreshes the popup with the current area entries and drops
     * the popup below the title; the dismiss listener in showPopupWindow turns the arrow back
     * down.
     */
    private View.OnClickListener mTitleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            fraToolBar.getTitleImageView().setImageDrawable(getResources().getDrawable(R.drawable.app_ico_xiala_up));
            popupWindowAdapter.updateData(mPopupWindowEntities, "0");
            showPopupWindow(fraToolBar.getTitleTextView());
        }
    };

    /**
     * 扫描到的新的设备
     */
    @Override
    public void onScanner(AuthDeviceListBean.ItemsBean deviceInfo) {
        deviceInfo.getName();
        mAuthDeviceList.add(deviceInfo);
        if (authDeviceList != null && authDeviceList.size() != 0) {
            ll_ble_title_no_data.setVisibility(View.GONE);
            setBleListAdapter();
        }

    }

    @Override
    public void onBleOpen() {

    }

    /**
     * Codes 1001, 1002 and 1003 each show their own toast (no Bluetooth module, no passable door,
     * Bluetooth off); any other code is only logged.
     */
    @Override
    public void onBleClose(int errorCode) {
        LogUtils.i("BleListActivity.onBleClose  ---->  " + errorCode);
        if (errorCode == 1001) {
            ToastUtils.showNormalShortToast("该设备不支持蓝牙模块");
        } else if (errorCode == 1002) {
            ToastUtils.showNormalShortToast("暂无您可通行的门");
        } else if (errorCode == 1003) {
            ToastUtils.showNormalShortToast("蓝牙未开启");
        }
    }

    /**
     * A new focusable PopupWindow is built on each call, so the back key dismisses it. The
     * transparent background drawable lets outside touches dismiss it, and the interceptor returns
     * false, so touches are handled normally.
     */
    private void showPopupWindow(View view) {
        //设置contentView
        mPopupWindow = new PopupWindow(mRecyclerViewPopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setTouchable(true);

        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                fraToolBar.getTitleImageView().setImageDrawable(getResources().getDrawable(R.drawable.app_ico_xiala_down));
            }
        });
        showAsDropDown(mPopupWindow, view, 0, 0);
    }

    /**
     * On API 24 and above, sets the popup height to the screen height minus the anchor's visible
     * bottom, so it fills the space below the anchor. For example, a 1920 px screen with the
     * anchor bottom at 200 gives 1720. Below API 24, the WRAP_CONTENT height from the constructor
     * is kept.
     */
    public static void showAsDropDown(PopupWindow pw, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //是否是大于等于7.0
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            pw.setHeight(height);
            pw.showAsDropDown(anchor, xoff, yoff);
        } else {
            pw.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * The first call creates the adapter over mAuthDeviceList, attaches it and installs the click
     * handler. Later calls reattach the existing adapter and notify it, so devices appended since
     * then are drawn.
     */
    private void setBleListAdapter() {
        if (bleListAdapter == null) {
            bleListAdapter = new BaseRecyclerAdapter<AuthDeviceListBean.ItemsBean>(mContext, mAuthDeviceList) {
                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.ble_item_device;
                }

                @Override
                public void bindData(RecyclerViewHolder holder, int position, AuthDeviceListBean.ItemsBean item) {
                    holder.getTextView(R.id.tv_ble_name).setText(item.getName());
                    item.getRegion_type();
                    // The icon is chosen from region_type across four known values; any other type
                    // sets no image here.
                    if (TextUtils.equals(item.getRegion_type(), "COMMUNITY")) {
                        holder.getImageView(R.id.iv_ble_img).setImageDrawable(getResources().getDrawable(R.drawable.accesscontrol_iv_area_door));
                    } else if (TextUtils.equals(item.getRegion_type(), "PROJECT")) {
                        holder.getImageView(R.id.iv_ble_img).setImageDrawable(getResources().getDrawable(R.drawable.accesscontrol_iv_project));
                    } else if (TextUtils.equals(item.getRegion_type(), "FLOOR")) {
                        holder.getImageView(R.id.iv_ble_img).setImageDrawable(getResources().getDrawable(R.drawable.accesscontrol_iv_floor));
                    } else if (TextUtils.equals(item.getRegion_type(), "UNIT")) {
                        holder.getImageView(R.id.iv_ble_img).setImageDrawable(getResources().getDrawable(R.drawable.accesscontrol_iv_unit));
                    }
                }
            };
            rv_open_door_list.setAdapter(bleListAdapter);
            bleListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int pos) {
                    // The loading dialog stays up until the open callback reports success or
                    // failure; both paths dismiss it.
                    showDialog().loading("请稍等...");
                    AuthDeviceListBean.ItemsBean device = mAuthDeviceList.get(pos);
                    SmartSdk.getInstance().getEGSService().openDoorBySerialNumber(device, new OpenDoorCallback() {
                        @Override
                        public void onSuccess(String deviceSn) {
                            dismissDialog();
                            LogUtils.d("蓝牙开门成功"+" + "+ deviceSn);
                            ToastUtils.showNormalShortToast("开门成功");
                            String time = MyDateUtils.getCurrentTime();
                            // Each open attempt, successful or not, is uploaded with the current
                            // time, a SUCCESS or FAIL status and the device serial that the SDK
                            // reports back.
                            saveOpenDataInfo(time,"SUCCESS",deviceSn);
                        }

                        @Override
                        public void onFailure(String deviceSn) {
                            dismissDialog();
                            LogUtils.e("蓝牙开门失败"+" + "+ deviceSn);
                            ToastUtils.showNormalShortToast("开门失败");
                            String time = MyDateUtils.getCurrentTime();
                            saveOpenDataInfo(time,"FAIL",deviceSn);
                        }

                        // Shows a second toast for the upload outcome, separate from the open
                        // result; an invalid response is ignored silently.
                        public void saveOpenDataInfo(String time,String status,String deviceSn) {
                            SmartSdk.getInstance().getEGSService().saveOpenDoorInfo(time, status, deviceSn, new ServiceCallback() {
                                @Override
                                public void onSuccess(String jsonObj) {
                                    ToastUtils.showToast(OpenDoorActivity.this,"开门状态上传成功");
                                }

                                @Override
                                public void onError(ApiException mApiException) {
                                    ToastUtils.showToast(OpenDoorActivity.this,"开门状态上传失败");
                                }

                                @Override
                                public void onInvalid() {

                                }

                            });
                        }
                    });
                }
            });
        } else {
            if (rv_open_door_list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !rv_open_door_list.isComputingLayout()) {
                rv_open_door_list.setAdapter(bleListAdapter);
                bleListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two tab buttons are registered with this listener; each sets listStatus before
        // repainting, so the other methods that read it see the new tab.
        switch (view.getId()) {
            case R.id.tv_near_door_btn:
                listStatus = true;
                refreshContainer(listStatus);
                break;
            case R.id.tv_far_door_btn:
                listStatus = false;
                refreshContainer(listStatus);
                break;
        }
    }

    /**
     * 更新当前园区ID
     *
     * @param entity
     */
    @Override
    public void onBackClick(PopupWindowEntity entity) {
        curAreaId = entity.getId();
        curAreaName = entity.getName();
        SharedPreferenceHelper.setCurAreaId("open_door_current_areaId", curAreaId);
        fraToolBar.getTitleTextView().setText(curAreaName);
        LogUtils.e(curAreaId);
        mPopupWindow.dismiss();
        if (SmartSdkSpHelper.getUserTenantMapInstance() != null) {
            packageCommunityList(curAreaId);
        }
    }

    /**
     * Adds every area to the popup entries as unselected, then chooses the current area: the saved
     * id if an item matches it, otherwise the first item. For example, with a saved "B" and items
     * A, B, C, B is chosen; with a saved "Z", A is chosen. If several items match, the last one
     * wins. An empty item list chooses nothing and loads nothing.
     */
    public void setAreaData(String jsonObj) {
        TollCollectorsBean data = GsonUtil.changeGsonToBean(jsonObj, TollCollectorsBean.class);
        if (data != null) {
            for (int i = 0; i < data.getItems().size(); i++) {
                TollCollectorsBean.ItemsBean itemsBean = data.getItems().get(i);
                PopupWindowEntity popupWindowEntity = new PopupWindowEntity();
                popupWindowEntity.setId(itemsBean.getAreaId());
                popupWindowEntity.setName(itemsBean.getAreaName());
                popupWindowEntity.setBoolean(false);
                mPopupWindowEntities.add(popupWindowEntity);
            }

            if (data.getItems().size() > 0) {
                String tempAreaId = SharedPreferenceHelper.getCurAreaId("open_door_current_areaId");
                if (TextUtils.isEmpty(tempAreaId)) {
                    curAreaId = data.getItems().get(0).getAreaId();
                    curAreaName = data.getItems().get(0).getAreaName();
                } else {
                    boolean flag = false;
                    for (TollCollectorsBean.ItemsBean bean : data.getItems()) {
                        if (TextUtils.equals(bean.getAreaId(), tempAreaId)) {
                            curAreaId = bean.getAreaId();
                            curAreaName = bean.getAreaName();
                            flag = true;
                        }
                    }
                    if (!flag) {
                        curAreaId = data.getItems().get(0).getAreaId();
                        curAreaName = data.getItems().get(0).getAreaName();
                    }
                }
                // In near mode the title is left alone; refreshContainer shows curAreaName when
                // the user switches to the remote tab.
                if (!listStatus) {
                    fraToolBar.getTitleTextView().setText(curAreaName);
                    fraToolBar.getTitleImageView().setImageDrawable(getResources().getDrawable(R.drawable.app_ico_xiala_down));
                }
                if (SmartSdkSpHelper.getUserTenantMapInstance() != null) {
                    String open_id = ((TenantSystemListBean.ItemsBean) SmartSdkSpHelper.getUserTenantMapInstance().get("EGS")).open_id;
                    packageCommunityList(curAreaId);
                }
            }
        }
    }

    /**
     * Marks only the first project as checked and loads its doors, then builds the left adapter on
     * the same item list. An empty or missing project list instead shows the no-door view and
     * hides the index bar and both panels.
     */
    public void setCommunityData(String jsonObj) {
        AccessProjectBean data = GsonUtil.changeGsonToBean(jsonObj, AccessProjectBean.class);
        mStateView.showContent();
        list = data.getItems();
        //  设置默认第一个选中
        if (list != null && list.size() > 0) {
            ll_no_door.setVisibility(View.GONE);
            rl_accesscontrol_manager_right.setVisibility(View.VISIBLE);
            rl_accesscontrol_manager.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    list.get(i).setAreaChecked(true);
                    if (SmartSdkSpHelper.getUserTenantMapInstance() != null) {
                        packageDoorList(curAreaId, list.get(i).getProject_id(), list.get(i).getType());
                    }
                } else {
                    list.get(i).setAreaChecked(false);

                }
            }
            leftAdapter = new AccessControlManagerLeftAdapter(this, data.getItems());
            leftAdapter.setItemClick(new AccessControlManagerLeftAdapter.LeftItemClick() {
                @Override
                public void leftItemOnClick(AccessProjectBean.ItemsBean item) {
                    // project_id is compared with == as an int, so exactly the clicked project
                    // ends up checked before the adapter is redrawn.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getProject_id() == item.getProject_id()) {
                            list.get(i).setAreaChecked(true);
                        } else {
                            list.get(i).setAreaChecked(false);
                        }
                    }
                    leftAdapter.notifyDataSetChanged();
                    // Replaces mStateView with a loading view injected into the right panel;
                    // showContent in packageDoorList's success callback is what hides it.
                    mStateView = StateView.inject(rl_accesscontrol_manager_right);
                    mStateView.showLoading();
                    if (SmartSdkSpHelper.getUserTenantMapInstance() != null) {
                        packageDoorList(curAreaId, item.getProject_id(), item.getType());
                    }
                }
            });
            left_recyclerView.setAdapter(leftAdapter);
        } else {
            ll_no_door.setVisibility(View.VISIBLE);
            index_bar.setVisibility(View.GONE);
            rl_accesscontrol_manager_right.setVisibility(View.GONE);
            rl_accesscontrol_manager.setVisibility(View.GONE);
        }
    }

    public void packageCommunityList(String curAreaId) {
        // Both success and error dismiss any dialog that is showing; an invalid response leaves
        // the screen unchanged.
        SmartSdk.getInstance().getEGSService().getCommunityList(curAreaId, new ServiceCallback() {
            @Override
            public void onSuccess(String jsonObj) {
                dismissDialog();
                setCommunityData(jsonObj);
            }

            @Override
            public void onError(ApiException mApiException) {
                dismissDialog();
            }

            @Override
            public void onInvalid() {

            }

        });
    }

    /**
     * On success, builds a new adapter for each request, replacing the previous door list, and
     * rebuilds indexList in the same order, so the index bar letters line up with adapter
     * positions.
     */
    public void packageDoorList(String areaId, int projectId, List<String> type) {
        SmartSdk.getInstance().getEGSService().getDoorList(areaId, projectId, type, new ServiceCallback() {
            @Override
            public void onSuccess(String jsonObj) {
                mStateView.showContent();
                dismissDialog();
                AccessRegionsListBean data = GsonUtil.changeGsonToBean(jsonObj, AccessRegionsListBean.class);
                itemsBeanXList = data.getItems();
                indexList = new ArrayList<>();
                for (AccessRegionsListBean.ItemsBeanX itemsBeanX : itemsBeanXList) {
                    indexList.add(itemsBeanX.getTitle_index());
                }
                mainAdapter = new AccessControrMainForBleDoorAdapter(itemsBeanXList, OpenDoorActivity.this);
                right_recyclerView.setAdapter(mainAdapter);
                index_bar.setVisibility(View.VISIBLE);
                index_bar.setIndexList(indexList);

            }

            @Override
            public void onError(ApiException mApiException) {
                dismissDialog();
            }

            @Override
            public void onInvalid() {
            }

        });
    }

    /**
     * 远程开门
     *
     * @param device
     */
    @Override
    public void OpenDoorClick(AccessRegionsBean.ItemsBean device, final LottieAnimationView animView, final ImageView imageView) {
        animView.setAnimation("accesscontrolkaimengloading.json");
        animView.loop(true);
        animView.playAnimation();
        animView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        // The device serial number is the only device field sent; the second argument is always an
        // empty string here.
        SmartSdk.getInstance().getEGSService().getOpen2gDoor(device.getDevice_serial_number(), "", new ServiceCallback() {
            @Override
            public void onSuccess(String jsonObj) {
                OpenDoorEntity openDoorEntity = GsonUtil.changeGsonToBean(jsonObj, OpenDoorEntity.class);
                if (openDoorEntity.data) {
                    animView.setAnimation("kaimengsuccess.json");
                    animView.loop(false);
                    animView.playAnimation();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animView.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);
                            ToastUtils.showCenterToast("开门成功");
                        }
                    }, 2000);
                } else {
                    animView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    ToastUtils.showCenterToast("开门失败");
                }
            }

            @Override
            public void onError(ApiException mApiException) {
                animView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                ToastUtils.showCenterToast("开门失败");
            }

            @Override
            public void onInvalid() {

            }

        });
    }

}
