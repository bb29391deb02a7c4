/*
 * Shows the details of one booster space and leads to the appointment and admission forms.
 * initView reads the list item from the "boosterId" extra, sets up the toolbar and views, opens a
 * loading dialog and asks the presenter for the full details by id. The presenter answers with
 * showListContent or showError. showListContent fills the labels and the banner and keeps the
 * result, which the two buttons pass on to the next screen once the user is logged in. The class
 * is bound to the event bus, so a close-and-refresh event from SpaceAppointmentActivity finishes
 * it.
 */
package cn.elrazo.app.ui.space;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.adapter.BoosterPagerAdapter;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.BoosterInfoModelImpl;
import cn.elrazo.app.mvp.presenter.BoosterInfoPresenterImpl;
import cn.elrazo.app.ui.login.LoginActivity;

import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterInfoBean;
import com.meltavel.sc.basenetworkframe.login.LoginManager;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentlibrary.eventbus.action.app.SpaceActivityAction;
import com.meltavel.sc.componentlibrary.eventbus.annotation.BindEventBus;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.sc.componentservice.view.banner.BannerPagerView;

import me.codeboy.android.aligntextview.AlignTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds this activity to the event bus; onEvent relies on it.
 */
@BindEventBus
public class ZHSpaceDetailsActivity extends MvpBaseActivity<BoosterInfoPresenterImpl, BoosterInfoModelImpl> implements View.OnClickListener, HomeContract.BoosterInfoView {

    /**
     * List item passed in by the caller. Only its id is used, to load the full details.
     */
    private BoosterBean.BoosterListBean mBosterBean;
    private BannerPagerView id_viewpager;
    private TextView tv_booster_name;
    private TextView space_tv_address;
    private TextView tv_price_unit;
    private TextView tv_price;
    private TextView space_tv_phone;
    private AlignTextView space_tv_info;
    private TextView space_tv_appointment;
    private TextView space_tv_admission;
    /**
     * Full details from the presenter. It stays null until showListContent runs, and onClick
     * ignores taps while it is null.
     */
    private BoosterInfoBean mInfoBean;
    private FraToolBar fraToolBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_space_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Opened first and closed by whichever presenter callback answers.
        showDialog().loading("正在加载...");
        mBosterBean = (BoosterBean.BoosterListBean) getIntent().getSerializableExtra("boosterId");
        fraToolBar = findViewById(R.id.toolbar);
        fraToolBar.setTitleTextViewColor(getResources().getColor(R.color.common_color_black));
        fraToolBar.setIvLeftVisable(true);
        // The back arrow only finishes this screen.
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fraToolBar.setTitle("加速器详情");
        id_viewpager = (BannerPagerView) findViewById(R.id.id_viewpager);
        tv_price_unit = (TextView) findViewById(R.id.tv_price_unit);
        tv_booster_name = (TextView) findViewById(R.id.tv_booster_name);
        space_tv_address = (TextView) findViewById(R.id.space_tv_address);
        tv_price = (TextView) findViewById(R.id.tv_price);
        space_tv_phone = (TextView) findViewById(R.id.space_tv_phone);
        space_tv_phone = (TextView) findViewById(R.id.space_tv_phone);
        space_tv_info = (AlignTextView) findViewById(R.id.space_tv_info);
        space_tv_appointment = (TextView) findViewById(R.id.space_tv_appointment);
        space_tv_admission = (TextView) findViewById(R.id.space_tv_admission);
        space_tv_appointment.setOnClickListener(this);
        space_tv_admission.setOnClickListener(this);
        // The request goes out last, after every view is bound, since the callbacks write into
        // those views.
        mPresenter.getBoosterList(mBosterBean.getId());
    }

    @Override
    public void onClick(View view) {
        // Both forms need the loaded details: taps before they arrive do nothing.
        if (mInfoBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.space_tv_appointment:
                //判断是否登录
                if (LoginManager.getInstance().isLogin()) {
                    Intent appointment = new Intent(ZHSpaceDetailsActivity.this, SpaceAppointmentActivity.class);
                    // The full BoosterInfoBean travels on under the same "boosterId" key that
                    // SpaceAppointmentActivity reads.
                    appointment.putExtra("boosterId", mInfoBean);
                    startActivity(appointment);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.space_tv_admission:
                //判断是否登录
                if (LoginManager.getInstance().isLogin()) {
                    Intent admission = new Intent(ZHSpaceDetailsActivity.this, SpaceAdmissionActivity.class);
                    // The admission form gets the same bean under the same key.
                    admission.putExtra("boosterId", mInfoBean);
                    startActivity(admission);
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
        dismissDialog();
        ToastUtils.showToast(this, apiException.errorInfo.message);
    }

    @Override
    public void showListContent(BoosterInfoBean result) {
        // Stored before anything else, so the buttons work as soon as the details arrive.
        mInfoBean = result;
        dismissDialog();
        tv_booster_name.setText(result.getBooster_name());
        space_tv_address.setText("地址:" + result.getBooster_address());
        space_tv_phone.setText("电话:" + result.getBooster_phone());
        tv_price_unit.setText(result.getBooster_unit());
        // An empty price leaves the label's text from the layout unchanged.
        if (!TextUtils.isEmpty(result.getBooster_price())) {
            tv_price.setText("" + result.getBooster_price());
        }
        space_tv_info.setText(result.getBooster_remark());

        // The banner pages come from the resources list in the result.
        BoosterPagerAdapter boosterPagerAdapter = new BoosterPagerAdapter(id_viewpager, this, result.getResources_list());
        id_viewpager.setAdapter(boosterPagerAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpaceActivityAction spaceActivityAction) {
        // Only this type closes the screen; SpaceAppointmentActivity posts it after a successful
        // booking.
        if (spaceActivityAction != null && "type_close_and_refresh".equals(spaceActivityAction.getType())) {
            finish();
        }
    }
}
