/*
 * Shows one bookable room's details next to a map, then hands off to booking or login. initView
 * shows a loading dialog and asks the presenter for the room by the intent's configs_id and date.
 * The presenter answers through showRoomResult or showError. showRoomResult fills the text views,
 * banner and facility tags, keeps the bean for ordering and pins the room's coordinates on the
 * map. Tapping the map or the map image opens a dialog that launches an external navigation app,
 * and the MapView and location client are driven by the activity lifecycle callbacks.
 */
package cn.elrazo.app.ui.carefree.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.adapter.WorkPositionAdapter;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.BoardRoomDetailModelImpl;
import cn.elrazo.app.mvp.presenter.BroadRoomDetailPresenterImpl;
import cn.elrazo.app.ui.login.LoginActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.meltavel.sc.baselibrary.utils.MyDateUtils;
import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.basenetworkframe.bean.app.BoardRoomDetailBean;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.FacilitiesListBean;
import com.meltavel.sc.basenetworkframe.login.LoginManager;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentlibrary.eventbus.action.app.ApplyActivityAction;
import com.meltavel.sc.componentlibrary.eventbus.annotation.BindEventBus;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.sc.componentservice.view.banner.BannerPagerView;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BindEventBus goes with the Subscribe method onEvent at the end of the class, which receives
 * ApplyActivityAction posts on the main thread.
 */
@BindEventBus
public class SiteDetailActivity extends MvpBaseActivity<BroadRoomDetailPresenterImpl
        , BoardRoomDetailModelImpl> implements View.OnClickListener,HomeContract.BoardRoomDetailView{
    FraToolBar fraToolBar;
    private ImageView iv_map_view;
    private RelativeLayout rl_map;
    private TextView tv_site_title,tv_price;
    private TextView tv_address;
    private TextView tv_people_num;
    private TextView tv_open_cycler;
    private TextView tv_phone;
    private TextView tv_desc;
    private LinearLayout ll_tag_wifi;//无线
    private LinearLayout ll_tag_project;//投影
    private LinearLayout ll_tag_tv;//电视
    private LinearLayout ll_tag_mike;//麦克风
    private LinearLayout ll_tag_board;//白板
    private Button btn_create_order;
    private WorkPositionAdapter adPagerAdapter;
    private BannerPagerView id_viewpager;
    /**
     * Read from the "date" extra in initView, formatted for the detail request, and passed
     * unchanged to the booking screen in onClick.
     */
    private Date mDate;//预定时间
    /**
     * Stays null until showRoomResult runs; onClick and goGaoDeMap both check it before use.
     */
    private BoardRoomDetailBean mDetailBean;
    /**
     * Device position, written by the location listener on each successful fix; being static,
     * these values are shared by every instance of the activity and outlive it.
     */
    private static double LATITUDE_A = 0.00;
    private static double LONGITUDE_A = 0.00;
    /**
     * Room position parsed in showRoomResult; goGaoDeMap reads these as the route destination.
     */
    private static double LATITUDE_B = 0.00;
    private static double LONGITUDE_B = 0.00;

    @Override
    public int getLayoutId() {
        return R.layout.carefree_activity_site_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The loading dialog is closed by whichever of showRoomResult or showError the presenter
        // calls. A configs_id missing from the intent is sent as -1.
        showDialog().loading("正在加载....");
        mDate = (Date) getIntent().getSerializableExtra("date");
        mPresenter.getRoomDetail(getIntent().getIntExtra("configs_id",-1)
        , MyDateUtils.getDate2String4(mDate));
        // startLocation in onResume dereferences locationClient, so the client is built here
        // before the first resume; showRoomResult uses the views and aMap bound by the next two
        // calls.
        initLocation();
        initMap(savedInstanceState);
        initViewData();
    }

    private void initMap(Bundle savedInstanceState) {
        // Every lifecycle callback below forwards to this MapView as the AMap 2D SDK expects; the
        // onCreate call here is what creates the map that getMap returns.
        mMapView = (MapView) findViewById(R.id.map);
        // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();//可在此用aMap进行初始化
        mUiSettings = aMap.getUiSettings();
        aMap.getMapScreenMarkers();
        mUiSettings.setZoomControlsEnabled(false);
        markerOption = new MarkerOptions().draggable(true);
        // Any tap on the map opens the same navigation chooser as tapping iv_map_view.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
               initMapDialog();
            }
        });
    }

    private void initViewData() {
        for (int i = 0; i < 10 ; i++) {
            FacilitiesListBean bean = new FacilitiesListBean();
            bean.setIconUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1530097565451&di=3957b792f3d903dfc5128f73a2b5899a&imgtype=0&src=http%3A%2F%2Fpic.666pic.com%2Fthumbs2%2F3907761%2F83317872%2Fapi_thumb_450.jpg");
            bean.setName("空调");
            mFacList.add(bean);
        }
        fraToolBar = (FraToolBar) findViewById(R.id.toolbar);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        iv_map_view = (ImageView) findViewById(R.id.iv_map_view);
        rl_map = (RelativeLayout) findViewById(R.id.rl_map);
        tv_site_title  = (TextView)findViewById(R.id.tv_site_title) ;
        tv_price  = (TextView)findViewById(R.id.tv_price) ;
        tv_address  = (TextView)findViewById(R.id.tv_address) ;
        tv_people_num = (TextView)findViewById(R.id.tv_people_num) ;
        tv_open_cycler = (TextView)findViewById(R.id.tv_open_cycler) ;
        tv_phone = (TextView)findViewById(R.id.tv_phone) ;
        tv_desc = (TextView)findViewById(R.id.tv_desc) ;
        id_viewpager = (BannerPagerView)findViewById(R.id.id_viewpager) ;
        ll_tag_wifi = (LinearLayout)findViewById(R.id.ll_tag_wifi);
        ll_tag_project = (LinearLayout)findViewById(R.id.ll_tag_project);
        ll_tag_tv = (LinearLayout)findViewById(R.id.ll_tag_tv);
        ll_tag_mike = (LinearLayout)findViewById(R.id.ll_tag_mike);
        ll_tag_board = (LinearLayout)findViewById(R.id.ll_tag_board);
        btn_create_order = (Button)findViewById(R.id.btn_create_order);
        // The activity itself handles the order button in onClick.
        btn_create_order.setOnClickListener(this);

        iv_map_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initMapDialog();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroyLocation nulls the client, so a second call to it does nothing.
        mMapView.onDestroy();
        destroyLocation();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mMapView.onResume();
        // Location restarts on every resume and stops in onStop, so fixes arrive only while the
        // activity is visible.
        startLocation();
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        mMapView.onPause();
    }
    @Override
    protected void onStop()
    {
        super.onStop();
        stopLocation();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its state into the bundle that initMap later hands back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // Nothing to order until the room result has arrived.
        if (v.getId() == R.id.btn_create_order && mDetailBean != null){
            // Logged-in users go to booking with the date and the loaded detail; others are sent
            // to the login screen instead, and nothing from this room is passed along.
            if (LoginManager.getInstance().isLogin()){
                Intent intent = new Intent(this,BookReservationActivity.class);
                intent.putExtra("date",mDate);
                intent.putExtra("detailBean",mDetailBean);
                startActivity(intent);
            }else{
                startActivity(new Intent(this,LoginActivity.class));
            }
        }
    }



    //---------------------地图定位-------------------------------
    MapView mMapView = null;
    //高德地图控制器
    private AMap aMap = null;
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;

    private UiSettings mUiSettings;//定义一个UiSettings对象
    /**
     * Default marker tinted blue, used for the room pin in showRoomResult.
     */
    private BitmapDescriptor ICON_BLUE = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE);

    private  Marker centerMarker;//中心点
    private MarkerOptions markerOption = null;
    private List<Marker> markerList = new ArrayList<>();
    private ArrayList<FacilitiesListBean> mFacList = new ArrayList<>();


    /**
     * Fires roughly every 2 seconds while started, because getDefaultOption sets continuous mode
     * with a 2000 ms interval. Only error code 0 updates LATITUDE_A and LONGITUDE_A; on failure
     * the device position keeps its previous value.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                //解析定位结果
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if(loc.getErrorCode() == 0){
                    LATITUDE_A = loc.getLatitude();
                    LONGITUDE_A = loc.getLongitude();
                    sb.append("经    度    : " + loc.getLongitude() + "\n");
                    sb.append("纬    度    : " + loc.getLatitude() + "\n");
                    sb.append("精    度    : " + loc.getAccuracy() + "米" + "\n");
                    sb.append("市            : " + loc.getCity() + "\n");
                    sb.append("城市编码 : " + loc.getCityCode() + "\n");
                    sb.append("区            : " + loc.getDistrict() + "\n");
                    sb.append("区域 码   : " + loc.getAdCode() + "\n");
                    sb.append("地    址    : " + loc.getAddress() + "\n");
                    String result = sb.toString();
                    System.out.println("定位结果：="+result+"   j:"+LONGITUDE_A+"  v"+LATITUDE_A);
                }else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + loc.getErrorCode() + "\n");
                    sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                    sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                }
            } else {
                System.out.println("定位失败");
            }
        }
    };

    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        // The same option object is re-applied in startLocation before every start.
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言
        return mOption;
    }

    private void initMapDialog() {
        final Dialog dia = new  AlertDialog.Builder(mContext).create();
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_map,null);
        // show() comes before setContentView because an AlertDialog builds its own layout when
        // first shown, which would replace content set earlier.
        dia.show();
        dia.getWindow().setContentView(dialogView);
        TextView tv_baidu = (TextView)dialogView.findViewById(R.id.tv_baidu);
        TextView tv_quxiao = (TextView)dialogView.findViewById(R.id.tv_quxiao);
        TextView tv_gaode = (TextView)dialogView.findViewById(R.id.tv_gaode);
        // Each choice dismisses the dialog after the launch attempt, whether or not the app was
        // found.
        tv_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBaiduMap();
                dia.dismiss();
            }
        });
        tv_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goGaoDeMap();
                dia.dismiss();
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
    }
    /**
     * This uses LATITUDE_B, LONGITUDE_B and mDetailBean, so it needs showRoomResult to have run
     * first; if the map is tapped before the detail loads, there is no route to show.
     */
    void goGaoDeMap() {
        if (mDetailBean == null) {
            return;
        }
        try {
            // Example: with LATITUDE_B 31.2 and LONGITUDE_B 121.5 the URI carries
            // dlat=31.2&dlon=121.5, and dname is the room's detail address text. Intent.getIntent
            // parses the string and throws URISyntaxException on bad syntax, which is caught below
            // and only printed.
            Intent intent =Intent.getIntent("androidamap://route?sourceApplication=softname&sname="
                    +"我的位置"+"&dlat="
                    +LATITUDE_B+"&dlon="+LONGITUDE_B+"&dname="
                    +mDetailBean.getRoom_detail_adress()+"&dev=0&m=0&t=1");
            // The intent is built before the installation check either way.
            if(isInstalled("com.autonavi.minimap")){
                startActivity(intent);
            }else{
                ToastUtils.showToast(this,"没有安装高德地图客户端");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
    void  goBaiduMap() {
        try {
            // Unlike goGaoDeMap, this builds its URI without the loaded detail or room
            // coordinates, so it needs no null check on mDetailBean.
            Intent intent = Intent.getIntent("intent://map/direction?" +
                    "origin=我的位置" + //起点
                    "&destination=示例广场-东门"+//终点
                    "&mode=driving&" +//导航路线方式
                    "src=yourCompanyName|yourAppName#Intent;" +
                    "scheme=bdapp;package=com.baidu.BaiduMap;end");
            if(isInstalled("com.baidu.BaiduMap")){
                startActivity(intent); //启动调用
            }else{
                ToastUtils.showToast(this,"没有安装百度地图客户端");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns true only if the package manager knows this package (listed under queries in the
     * manifest).
     */
    private boolean isInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package it cannot find, which is
            // mapped to false; the 0 flag asks for no extra package details.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * 开始定位
     */
    private void startLocation(){
        //重新设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }
    /**
     * 停止定位
     */
    private void stopLocation(){
        // 停止定位
        locationClient.stopLocation();
    }
    /**
     * 销毁定位
     */
    private void destroyLocation(){
        if (null != locationClient){
            // Both fields are nulled here, so startLocation and stopLocation must not be called
            // after this.
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException apiException) {
        // Closes the loading dialog from initView and shows the server's error message as a toast.
        dismissDialog();
        ToastUtils.showToast(this,apiException.errorInfo.message);
    }

    @Override
    public void showRoomResult(BoardRoomDetailBean bean) {
        // Kept for onClick and goGaoDeMap, which do nothing until it is set.
        mDetailBean = bean;
        dismissDialog();
        tv_site_title.setText(bean.getRoom_name());
        fraToolBar.setTitle(bean.getRoom_name());
        tv_address.setText(bean.getRoom_detail_adress());
        // The stored amount is shown divided by 100 after the "￥" sign.
        tv_price.setText("￥"+bean.getRoom_amount()/100);
        tv_people_num.setText(bean.getRoom_count()+"人");
        tv_open_cycler.setText(bean.getRoom_open_cycle());
        tv_phone.setText(bean.getRoom_peson_manage()+"-"+bean.getRoom_phone());
        tv_desc.setText(bean.getRoom_detail());
        // The banner pages are built from the room's resources list.
        adPagerAdapter = new WorkPositionAdapter(id_viewpager,this,bean.getResources_list());
        id_viewpager.setAdapter(adPagerAdapter);
        //填充设施
        if (null != bean.getFacilities()){
            BoardRoomDetailBean.FacilitiesBean facilitiesBean = bean.getFacilities();
            // A tag is shown only for the exact string "true"; "TRUE", "1", empty or null hide it,
            // and isEmpty guards the null case before equals.
            if (!TextUtils.isEmpty(facilitiesBean.getWifi()) && facilitiesBean.getWifi().equals("true")  ){
                ll_tag_wifi.setVisibility(View.VISIBLE);
            }else {
                ll_tag_wifi.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(facilitiesBean.getProjector()) && facilitiesBean.getProjector().equals("true")  ){
                ll_tag_project.setVisibility(View.VISIBLE);
            }else {
                ll_tag_project.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(facilitiesBean.getMike()) && facilitiesBean.getMike().equals("true")  ){
                ll_tag_mike.setVisibility(View.VISIBLE);
            }else {
                ll_tag_mike.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(facilitiesBean.getTv()) && facilitiesBean.getTv().equals("true")  ){
                ll_tag_tv.setVisibility(View.VISIBLE);
            }else {
                ll_tag_tv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(facilitiesBean.getWhite_board()) && facilitiesBean.getWhite_board().equals("true")  ){
                ll_tag_board.setVisibility(View.VISIBLE);
            }else {
                ll_tag_board.setVisibility(View.GONE);
            }
        }
        // The room's marker and route destination, with or without facilities.
        {
            // room_address is expected as "latitude,longitude": "31.2,121.5" gives LATITUDE_B 31.2
            // and LONGITUDE_B 121.5. A value without a comma throws
            // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
            String[] newLatlng = bean.getRoom_address().split(",");

            LATITUDE_B = Double.parseDouble(newLatlng[0]);
            LONGITUDE_B = Double.parseDouble(newLatlng[1]);

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(LATITUDE_B,LONGITUDE_B));
            markerOptions.visible(true);
            markerOptions.icon(ICON_BLUE);
            // Each call adds another marker; earlier markers stay on the map.
            aMap.addMarker(markerOptions);
            // Centers the camera on the room at zoom 18, tilted 20 degrees, with bearing 0 so
            // north is up.
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(LATITUDE_B
                    , LONGITUDE_B),18,20,0)));
        }
    }

    @Override
    public void showApplyResult(CommonResultBean bean) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApplyActivityAction applyActivityAction) {
        // Only the "type_close_and_refresh" type finishes this screen; null events and other types
        // are ignored.
        if (applyActivityAction != null && "type_close_and_refresh".equals(applyActivityAction.getType())) {
            finish();
        }
    }
}
