/*
 * Shows one service's title, price, description and image banner, fetched using the "id" extra.
 * initView starts the request and binds the views, and showContent fills them when the presenter
 * replies. The apply button opens ApplyServiceActivity with the same id if the user is logged in,
 * and the login screen otherwise. The activity also receives ApplyActivityAction events and closes
 * itself when the type is "type_close_and_refresh".
 */
package cn.elrazo.app.ui.carefree.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.adapter.ServiceInfoPagerAdapter;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.ServiceInfoModelImpl;
import cn.elrazo.app.mvp.presenter.ServiceInfoPresenterImpl;
import cn.elrazo.app.ui.home.ApplyServiceActivity;
import cn.elrazo.app.ui.login.LoginActivity;

import com.meltavel.sc.basenetworkframe.bean.app.ServicesListBean;
import com.meltavel.sc.basenetworkframe.login.LoginManager;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentlibrary.eventbus.action.app.ApplyActivityAction;
import com.meltavel.sc.componentlibrary.eventbus.annotation.BindEventBus;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.sc.componentservice.view.banner.BannerPagerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class ServiceDetailActivity extends MvpBaseActivity<ServiceInfoPresenterImpl, ServiceInfoModelImpl> implements HomeContract.ServiceInfoView {

    private BannerPagerView id_viewpager;
    private TextView tv_info_title;
    private TextView tv_desc;
    private TextView tv_price;
    private Button btn_apply;
    /**
     * Taken from the intent, defaulting to 0 when absent. It is used for the detail request and
     * passed on to ApplyServiceActivity.
     */
    private int mId;

    @Override
    public int getLayoutId() {
        return R.layout.carefree_activity_service_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FraToolBar fraToolBar = (FraToolBar) findViewById(R.id.toolbar);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        showDialog().loading("正在加载...");
        Intent intent = getIntent();
        mId = intent.getIntExtra("id", 0);
        mPresenter.getServiceInfo(mId);
        tv_info_title = (TextView) findViewById(R.id.tv_info_title);
        btn_apply = (Button) findViewById(R.id.btn_apply);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_price = (TextView) findViewById(R.id.tv_price);
        id_viewpager = (BannerPagerView) findViewById(R.id.id_viewpager);
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked on each tap, so a user who logs in and comes back can apply on
                // the next tap.
                if (LoginManager.getInstance().isLogin()) {
                    Intent intent = new Intent(ServiceDetailActivity.this, ApplyServiceActivity.class);
                    intent.putExtra("id", mId);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(ServiceDetailActivity.this, LoginActivity.class));
                }
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException apiException) {
        // Only the dialog is closed, so the title, price, description and banner stay empty.
        dismissDialog();
    }

    @Override
    public void showContent(ServicesListBean.ListDataBean bean) {
        dismissDialog();
        tv_info_title.setText(bean.getService_title());
        // The amount is shown as returned after the currency sign, so an amount of 99 displays as
        // ￥99.
        tv_price.setText("￥" + bean.getService_amount());
        tv_desc.setText(bean.getService_detail());
        // A new banner adapter is built for each response from that service's resources list.
        ServiceInfoPagerAdapter homeHeadAdapter = new ServiceInfoPagerAdapter(id_viewpager, this, bean.getResources_list());
        id_viewpager.setAdapter(homeHeadAdapter);

    }

    /**
     * Runs on the main thread, so finish is called on the UI thread. Null events, and events of
     * any other type, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApplyActivityAction applyActivityAction) {
        if (applyActivityAction == null) {
            return;
        }
        String type = applyActivityAction.getType();
        if ("type_close_and_refresh".equals(type)) {
            finish();
        }
    }
}
