/*
 * Entry screen of the enterprise library with two tiles: one opens LocalpolicyListActivity and the
 * other opens EnterpriseListActivity. On start it asks the presenter for a summary through
 * getLeaseList. showContent writes the policy and enterprise counts into the tiles' labels, and
 * showError only closes the dialog.
 */
package cn.elrazo.app.ui.enterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.EnterPriceModelImpl;
import cn.elrazo.app.mvp.presenter.EnterPricePresenterImpl;

import com.meltavel.sc.basenetworkframe.bean.app.EnterPriseBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.sc.componentservice.view.banner.BannerPagerView;

/**
 * 企业库的首页
 */
public class EnterpriseActivity extends MvpBaseActivity<EnterPricePresenterImpl, EnterPriceModelImpl> implements HomeContract.EnterPriseView {


    /**
     * 企业库首页
     */

    private BannerPagerView id_viewpager;
    private LinearLayout ll_localpolicy,ll_enterprise;
    private TextView tv_enterprise_number,tv_polity_number;

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FraToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The two clickable tiles; each starts its list screen with a plain Intent that carries no
        // extras.
        ll_localpolicy = findViewById(R.id.ll_localpolicy);
        ll_enterprise = findViewById(R.id.ll_enterprise);

        ll_localpolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EnterpriseActivity.this,LocalpolicyListActivity.class);
                startActivity(intent);
            }
        });
        ll_enterprise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EnterpriseActivity.this,EnterpriseListActivity.class);
                startActivity(intent);
            }
        });

        tv_enterprise_number = findViewById(R.id.tv_enterprise_number);
        tv_polity_number = findViewById(R.id.tv_polity_number);
        id_viewpager = findViewById(R.id.id_viewpager);
        // The request is made after the count labels are bound, since showContent writes into
        // them.
        mPresenter.getLeaseList();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException ex) {
        // On failure the count labels keep whatever text the layout gives them.
        dismissDialog();
    }


    @Override
    public void showContent(EnterPriseBean enterPriseBean) {
        dismissDialog();
        // The counts are wrapped with their unit, e.g. 12 policies show as "(12项)" and 34
        // enterprises as "(34家)".
        tv_polity_number.setText("("+enterPriseBean.getPolicy_count()+"项)");
        tv_enterprise_number.setText("("+enterPriseBean.getEnterprise_count()+"家)");
    }

}
