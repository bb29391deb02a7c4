/*
 * Shows one policy's details, fetched by the id passed in the "mId" intent extra, or -1 when that
 * extra is absent. initView binds the views, shows a loading dialog and asks the presenter for the
 * detail. showContent fills the texts and replaces the toolbar title, and showError only closes
 * the dialog. The contact button dials a number taken from its own label text.
 */
package cn.elrazo.app.ui.enterprise;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.PolicyDetialModelImpl;
import cn.elrazo.app.mvp.presenter.PolicyDetailPresenterImpl;

import com.meltavel.sc.baselibrary.utils.FraCommUtil;
import com.meltavel.sc.basenetworkframe.bean.app.PolicyDeatilBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;

/**
 * @功能描述 政策详情
 */

public class PolicyDetailActivity extends MvpBaseActivity<PolicyDetailPresenterImpl, PolicyDetialModelImpl>
        implements HomeContract.PolicyDetailListView {
    private Button btn_contact_us;
    private TextView tv_name;
    private TextView iv_address;
    private TextView iv_job;
    private TextView tv_content;
    FraToolBar fraToolBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_policy_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        fraToolBar= (FraToolBar) findViewById(R.id.toolbar);
        fraToolBar.setTitle("星河公告");
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btn_contact_us= (Button) findViewById(R.id.btn_contact_us);
        btn_contact_us .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is trimmed and split on single spaces, and the second part is dialed;
                // "Call 12345" dials "12345". A label with no space dials nothing.
                String []strings=btn_contact_us.getText().toString().trim().split(" ");
                if (strings.length>1){
                    callPhone(strings[1]);
                }
            }
        });
        tv_name= (TextView) findViewById(R.id.tv_name);
        iv_address= (TextView) findViewById(R.id.iv_address);
        iv_job= (TextView) findViewById(R.id.iv_job);
        tv_content= (TextView) findViewById(R.id.tv_content);

        showDialog().loading("正在加载...");
        // The id goes to the presenter unchanged, including the -1 default.
        mPresenter.getPolicyDetail(getIntent().getIntExtra("mId",-1));
    }
    public void callPhone(String phoneNum) {
        FraCommUtil.callPhone(this, phoneNum);

    }
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException apiException) {
        dismissDialog();
    }

    @Override
    public void showContent(PolicyDeatilBean bean) {
        dismissDialog();
        // The fixed title set in initView stays only until a detail arrives.
        fraToolBar.setTitle(bean.getPolicy_title());
        tv_name.setText(bean.getName());
        iv_address.setText(bean.getPolicy_souce());
        // The job is wrapped in parentheses, and only when it is non-empty; otherwise iv_job keeps
        // its earlier text.
        if (!TextUtils.isEmpty(bean.getJob())){
            iv_job.setText("("+bean.getJob()+")");
        }

        tv_content.setText(bean.getPolicy_detail());
    }
}
