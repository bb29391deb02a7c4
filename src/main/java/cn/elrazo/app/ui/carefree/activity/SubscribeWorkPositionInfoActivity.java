/*
 * Shows the detail of a bookable workstation and submits a booking for it. initView reads the
 * date, config id and remaining count from the Intent, shows a loading dialog and asks the
 * presenter for the room detail. showRoomResult then fills the views, the banner and the seat
 * limit. onClick keeps the chosen count between 0 and that limit, and on confirm builds an
 * ApplysBean for the presenter. showApplyResult opens CommitSuccessActivity and closes this
 * screen, while showError closes whichever loading dialog is open.
 */
package cn.elrazo.app.ui.carefree.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.adapter.WorkPositionAdapter;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.BoardRoomDetailModelImpl;
import cn.elrazo.app.mvp.presenter.BroadRoomDetailPresenterImpl;
import cn.elrazo.app.ui.common.CommitSuccessActivity;
import cn.elrazo.app.ui.login.LoginActivity;

import com.meltavel.sc.baselibrary.utils.MyDateUtils;
import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.basenetworkframe.bean.app.ApplysBean;
import com.meltavel.sc.basenetworkframe.bean.app.BoardRoomDetailBean;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.login.LoginManager;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentlibrary.eventbus.action.app.ApplyActivityAction;
import com.meltavel.sc.componentlibrary.eventbus.annotation.BindEventBus;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.sc.componentservice.view.banner.BannerPagerView;
import com.meltavel.sc.componentservice.view.banner.OnItemClickListener;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预约工位 详情页面
 */
@BindEventBus
public class SubscribeWorkPositionInfoActivity extends MvpBaseActivity<BroadRoomDetailPresenterImpl, BoardRoomDetailModelImpl>
        implements View.OnClickListener,HomeContract.BoardRoomDetailView {

    private BannerPagerView bpv_adv;

    private FraToolBar fraToolBar;
    //标题
    private TextView tv_position_title;
    //位置
    private TextView tv_address;
    //时间
    private TextView tv_time;
    //开始时间
    private TextView tv_start_time;
    //剩余工位
    private TextView tv_room_over_count;
    //加号
    private TextView tv_subtraction_workPosition;
    //数量
    private TextView tv_add_workPosition_num;
    //减少
    private TextView tv_add_workPosition;
    //预定人
    private EditText et_book_name;
    //电话
    private EditText et_book_phone;
    //公司名字
    private EditText et_book_company;
    //确认按钮
    private Button btn_confirm;

    private WorkPositionAdapter adPagerAdapter;

    /**
     * Date picked before this screen opens; it feeds the detail request, the time label and both
     * the begin and end time of the booking, so a booking covers that single day.
     */
    private Date mDate;
    /**
     * Stays null until showRoomResult runs; the confirm button does nothing while it is null.
     */
    private BoardRoomDetailBean mDetailBean;

    /**
     * Upper bound for the chosen count; starts from the Intent extra and is replaced by the loaded
     * detail's remaining count when that one is non-empty.
     */
    private int mWorkPositionTotal;

    @Override
    public int getLayoutId() {
        return R.layout.activity_subscribe_workposition_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mDate = (Date) getIntent().getSerializableExtra("date");
        showDialog().loading("正在加载....");

        // The request goes out before the views are looked up; a missing configs_id is sent as -1.
        mPresenter.getRoomDetail(getIntent().getIntExtra("configs_id",-1), MyDateUtils.getDate2String3(mDate));


        fraToolBar = (FraToolBar) findViewById(R.id.toolbar);
        fraToolBar.setTitleTextViewColor(getResources().getColor(R.color.common_color_black));
        fraToolBar.setIvLeftVisable(true);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_room_over_count = (TextView) findViewById(R.id.tv_room_over_count);
        // Seeds the limit before the detail arrives: "5" gives 5 and the label "剩余5个", while a
        // missing or empty extra gives 0, so the increase button only shows the toast until
        // showRoomResult raises the limit.
        String totalStr = getIntent().getStringExtra("room_over_count");
        if (!TextUtils.isEmpty(totalStr))
            mWorkPositionTotal = Integer.parseInt(totalStr);
        else
            mWorkPositionTotal =0;
        tv_room_over_count.setText("剩余"+mWorkPositionTotal+"个");


        tv_position_title = (TextView) findViewById(R.id.tv_position_title);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        bpv_adv = (BannerPagerView)findViewById(R.id.bpv_adv);

        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);

        tv_subtraction_workPosition = (TextView) findViewById(R.id.tv_subtraction_workPosition);
        tv_add_workPosition = (TextView) findViewById(R.id.tv_add_workPosition);

        tv_add_workPosition_num = (TextView) findViewById(R.id.tv_add_workPosition_num);
        // The two buttons work opposite to their ids: tv_add_workPosition lowers the count and
        // tv_subtraction_workPosition raises it.
        tv_add_workPosition.setOnClickListener(this);
        tv_subtraction_workPosition.setOnClickListener(this);

        et_book_name = (EditText) findViewById(R.id.et_book_name);
        et_book_phone = (EditText) findViewById(R.id.et_book_phone);
        et_book_company = (EditText) findViewById(R.id.et_book_company);

        initViewData();
        setListener();
    }

    private void initViewData() {
    }

    private void setListener() {
        bpv_adv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a banner image only shows a toast with its index.
                ToastUtils.showToast(SubscribeWorkPositionInfoActivity.this,"image - " + position);
            }
        });

        btn_confirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_confirm:
                if(!LoginManager.getInstance().isLogin()){
                    startActivity(new Intent(this, LoginActivity.class));
                }else{
                    // The count is read back from the text view rather than kept in a field; zero
                    // blocks submission.
                    if(Integer.parseInt(tv_add_workPosition_num.getText().toString())<1){
                        ToastUtils.showToast(this,"请添加预定数量");
                    }else if(!TextUtils.isEmpty(et_book_phone.getText().toString()) && et_book_phone.getText().length() < 11){
                        ToastUtils.showToast(this,"请确认手机号");
                    }else if(mDetailBean != null){
                        // mDetailBean is set only in showRoomResult; before the detail has loaded
                        // there is nothing to confirm.
                        mApplyBean = new ApplysBean();
                        mApplyBean.setName(mDetailBean.getRoom_name());
                        mApplyBean.setOpen_id(mDetailBean.getOpen_id());
                        mApplyBean.setBuissed_id(mDetailBean.getId()+"");
                        mApplyBean.setBusiness_type("station");
                        mApplyBean.setUser_name(et_book_name.getText().toString());
                        mApplyBean.setUser_phone(et_book_phone.getText().toString());
                        mApplyBean.setCompany_name(et_book_company.getText().toString());
                        mApplyBean.setCount(Integer.parseInt(tv_add_workPosition_num.getText().toString()));
                        mApplyBean.setBegin_time(MyDateUtils.getDate2String2(mDate));
                        mApplyBean.setEnd_time(MyDateUtils.getDate2String2(mDate));
                        // This dialog is closed by showApplyResult on success or by showError on
                        // failure.
                        showDialog().loading("正在提交....");
                        mPresenter.apply(mApplyBean);
                    }
                }
                break;
            case R.id.tv_add_workPosition:
                // Lowers the count only while it is above 0, so 2 becomes 1 and then 0, and
                // further taps change nothing.
                if(!TextUtils.isEmpty(tv_add_workPosition_num.getText().toString()) &&
                        Integer.parseInt(tv_add_workPosition_num.getText().toString().trim())>0){
                    tv_add_workPosition_num.setText(""+(Integer.parseInt(tv_add_workPosition_num.getText().toString().trim()) - 1));
                }
                break;
            case R.id.tv_subtraction_workPosition:
                if(!TextUtils.isEmpty(tv_add_workPosition_num.getText().toString())){
                    // Capped at mWorkPositionTotal: with a total of 3, the count goes 0→1→2→3 and
                    // the next tap shows the toast.
                    if(Integer.parseInt(tv_add_workPosition_num.getText().toString().trim()) < mWorkPositionTotal){
                        tv_add_workPosition_num.setText(""+(Integer.parseInt(tv_add_workPosition_num.getText().toString().trim()) + 1));
                    }else{
                        ToastUtils.showToast(SubscribeWorkPositionInfoActivity.this,"没有可预订的工位数，请重新选择");
                    }
                }
                break;
        }
    }

    @Override
    public Context getContext() {
        // Gives the presenter this activity as its Context through the view contract.
        return SubscribeWorkPositionInfoActivity.this;
    }

    /**
     * Holds the most recent booking request sent to the presenter.
     */
    private ApplysBean mApplyBean ;

    @Override
    public void showError(ApiException apiException) {
        // Used for both the detail load and the submit, so it closes either loading dialog.
        dismissDialog();
        ToastUtils.showToast(this,apiException.errorInfo.message);
    }

    @Override
    public void showRoomResult(BoardRoomDetailBean bean) {
        mDetailBean = bean;
        // An empty remaining count from the server keeps the limit taken from the Intent, but the
        // label below still shows the raw server string.
        if(!TextUtils.isEmpty(bean.getRoom_over_count()))
            mWorkPositionTotal = Integer.parseInt(bean.getRoom_over_count());

        dismissDialog();
        tv_position_title.setText(bean.getRoom_name());
        tv_time.setText(MyDateUtils.getDate2String4(mDate));
        tv_room_over_count.setText("剩余"+bean.getRoom_over_count()+"个");
        tv_address.setText(bean.getRoom_detail_adress());
        tv_start_time.setText(bean.getRoom_open_cycle());
        // A new adapter is built for each result from the detail's resource list and replaces the
        // banner's previous one.
        adPagerAdapter = new WorkPositionAdapter(bpv_adv,this, bean.getResources_list());
        bpv_adv.setAdapter(adPagerAdapter);

    }

    @Override
    public void showApplyResult(CommonResultBean bean) {
        dismissDialog();
        Intent intent = new Intent(this, CommitSuccessActivity.class);
        // The value 1 equals CommitSuccessActivity.REQUEST_FROM_01, and the tag "workPosition"
        // makes that screen show the workstation title and pass "station" on to the bookings list.
        intent.putExtra(CommitSuccessActivity.FROM_OF_ACTIVITY,1); //表示预约成功
        intent.putExtra("tag","workPosition");
        startActivity(intent);
        finish();
    }

    /**
     * Closes this screen when the type_close_and_refresh action arrives on the main thread;
     * CommitSuccessActivity posts that action from both of its buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApplyActivityAction applyActivityAction){
        if(applyActivityAction != null) {
            if("type_close_and_refresh".equals(applyActivityAction.getType())){
                finish();
            }
        }
    }
}
