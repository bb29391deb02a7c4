/*
 * Shows the details of one meeting room for one day and lets a logged-in user go on to book it.
 * initView reads the room id ("configs_id") and the Date ("date") sent by the list screen and asks
 * the presenter for the details. The presenter answers through showRoomResult, which fills the
 * text fields, the image banner and the facility tags and keeps the bean. The confirm button
 * forwards that bean and the date to BookRoomActivity, so booking is possible only after a result
 * has arrived.
 */
package cn.elrazo.app.ui.carefree.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.adapter.WorkPositionAdapter;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.BoardRoomDetailModelImpl;
import cn.elrazo.app.mvp.presenter.BroadRoomDetailPresenterImpl;
import cn.elrazo.app.ui.login.LoginActivity;

import com.meltavel.sc.baselibrary.utils.InvokeStartActivityUtils;
import com.meltavel.sc.baselibrary.utils.MyDateUtils;
import com.meltavel.sc.baselibrary.utils.ToastUtils;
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
 * Serves as the presenter's view for the room detail and handles the confirm button. It closes
 * itself when the same EventBus close action as the list screen is posted.
 */
@BindEventBus
public class SubscribeBoardRoomInfoActivity extends MvpBaseActivity<BroadRoomDetailPresenterImpl, BoardRoomDetailModelImpl> implements View.OnClickListener, HomeContract.BoardRoomDetailView {
    private Button btn_confirm;
    private FraToolBar fraToolBar;

    private TextView tv_room_name;
    private TextView tv_price;
    private TextView tv_address;
    private TextView tv_people_num;
    private TextView tv_open_cycler;
    private TextView tv_desc;
    private BannerPagerView bpv_adv;
    private WorkPositionAdapter adPagerAdapter;
    /**
     * Null until showRoomResult stores the loaded detail. The confirm button relies on that null
     * check.
     */
    private BoardRoomDetailBean mDetailBean;
    private LinearLayout ll_tag_wifi;
    private LinearLayout ll_tag_project;
    private LinearLayout ll_tag_tv;
    private LinearLayout ll_tag_mike;
    private LinearLayout ll_tag_board;
    /**
     * Day chosen on the list screen. It is used both for the detail request and for the booking
     * screen.
     */
    private Date mDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_subscribe_boardroom_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The list screen puts selectDate here as a Serializable Date. The request then sends it
        // in the getDate2String4 format.
        mDate = (Date) getIntent().getSerializableExtra("date");
        showDialog().loading("正在加载....");
        // A missing "configs_id" extra makes the request use -1 as the room id.
        mPresenter.getRoomDetail(getIntent().getIntExtra("configs_id", -1), MyDateUtils.getDate2String4(mDate));
        fraToolBar = (FraToolBar) findViewById(R.id.toolbar);
        fraToolBar.setTitleTextViewColor(getResources().getColor(R.color.common_color_black));
        fraToolBar.setIvLeftVisable(true);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        tv_room_name = (TextView) findViewById(R.id.tv_room_name);
        bpv_adv = (BannerPagerView) findViewById(R.id.bpv_adv);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_people_num = (TextView) findViewById(R.id.tv_people_num);
        tv_open_cycler = (TextView) findViewById(R.id.tv_open_cycler);
        tv_desc = (TextView) findViewById(R.id.tv_desc);

        ll_tag_wifi = (LinearLayout) findViewById(R.id.ll_tag_wifi);
        ll_tag_project = (LinearLayout) findViewById(R.id.ll_tag_project);
        ll_tag_tv = (LinearLayout) findViewById(R.id.ll_tag_tv);
        ll_tag_mike = (LinearLayout) findViewById(R.id.ll_tag_mike);
        ll_tag_board = (LinearLayout) findViewById(R.id.ll_tag_board);
        setListener();
    }

    private void setListener() {

        bpv_adv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Login is checked again here because the session can change while this screen is
                // open.
                // mDetailBean is null until showRoomResult runs: before then there is nothing to book.
                if (mDetailBean == null) {
                    break;
                }
                if (LoginManager.getInstance().isLogin()) {
                    Intent intent = new Intent(this, BookRoomActivity.class);
                    // The whole detail bean goes along as a Serializable extra, so the booking
                    // screen needs no second request.
                    intent.putExtra("DetailBean", mDetailBean);
                    intent.putExtra("date", mDate);
                    InvokeStartActivityUtils.startActivity(this, intent, false);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException apiException) {
        // Only the dialog and a toast are handled here. Fields keep their layout values and
        // mDetailBean stays null, so confirm does nothing.
        dismissDialog();
        ToastUtils.showToast(this, apiException.errorInfo.message);
    }

    @Override
    public void showRoomResult(BoardRoomDetailBean bean) {
        mDetailBean = bean;
        dismissDialog();
        tv_room_name.setText(bean.getRoom_name());
        // The room amount is divided by 100 before being shown with the yuan sign, the same as on
        // the list screen.
        tv_price.setText("￥" + (bean.getRoom_amount() / 100));
        tv_address.setText(bean.getRoom_detail_adress());
        tv_people_num.setText(bean.getRoom_count() + "");
        tv_desc.setText(bean.getRoom_detail());
        tv_open_cycler.setText(bean.getRoom_open_cycle());
        // The banner gets a new adapter built from the room's resource list each time a result
        // arrives.
        adPagerAdapter = new WorkPositionAdapter(bpv_adv, this, bean.getResources_list());
        bpv_adv.setAdapter(adPagerAdapter);
        // When facilities is null, the five tags keep whatever visibility the layout gives them.
        if (bean.getFacilities() != null) {
            BoardRoomDetailBean.FacilitiesBean facilitiesBean = bean.getFacilities();
            // A tag shows only when its value is exactly "true". Null, empty or any other text
            // hides it, and the isEmpty check keeps equals from being called on null.
            if (!TextUtils.isEmpty(facilitiesBean.getWifi())&&facilitiesBean.getWifi().equals("true")) {
                ll_tag_wifi.setVisibility(View.VISIBLE);
            } else {
                ll_tag_wifi.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(facilitiesBean.getProjector())&&facilitiesBean.getProjector().equals("true")) {
                ll_tag_project.setVisibility(View.VISIBLE);
            } else {
                ll_tag_project.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(facilitiesBean.getMike())&&facilitiesBean.getMike().equals("true")) {
                ll_tag_mike.setVisibility(View.VISIBLE);
            } else {
                ll_tag_mike.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(facilitiesBean.getTv())&&facilitiesBean.getTv().equals("true")) {
                ll_tag_tv.setVisibility(View.VISIBLE);
            } else {
                ll_tag_tv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(facilitiesBean.getWhite_board())&&facilitiesBean.getWhite_board().equals("true")) {
                ll_tag_board.setVisibility(View.VISIBLE);
            } else {
                ll_tag_board.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showApplyResult(CommonResultBean bean) {
    }

    /**
     * Finishes this screen when an ApplyActivityAction of type "type_close_and_refresh" arrives.
     * The MAIN thread mode delivers it on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApplyActivityAction applyActivityAction) {
        if (applyActivityAction != null) {
            if ("type_close_and_refresh".equals(applyActivityAction.getType())) {
                finish();
            }

        }
    }
}
