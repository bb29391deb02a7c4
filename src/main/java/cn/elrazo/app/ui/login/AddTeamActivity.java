/*
 * Collects a join application: name, phone and job come from text fields, and the company is
 * picked on SelectTeamListActivity and returned under request code 201. The save button checks
 * each input, builds an ApplysBean with business type "join" and sends it through the presenter.
 * On success, showApplyResult fetches the user info again in a separate Rx call, stores it through
 * LoginManager and closes the screen. A presenter error closes the dialog and shows the server's
 * message.
 */
package cn.elrazo.app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.ApplyModelImpl;
import cn.elrazo.app.mvp.presenter.ApplyPresenterImpl;

import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.ApplysBean;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.MyTeamListBean;
import com.meltavel.sc.basenetworkframe.bean.app.UserBean;
import com.meltavel.sc.basenetworkframe.login.LoginManager;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.smart_sdk.networkframe.net.rx.RxUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddTeamActivity extends MvpBaseActivity<ApplyPresenterImpl, ApplyModelImpl> implements HomeContract.ApplyView {
    private RelativeLayout rl_add_team;//添加加速器
    private TextView tv_team_name;
    private EditText et_job, et_name, et_phone;
    /**
     * Rebuilt from the current inputs on every save tap that passes the checks.
     */
    private ApplysBean mApplysBean;
    private Button btn_save;
    private TextView tv_hint_text;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_add_team;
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
        tv_hint_text = (TextView) findViewById(R.id.tv_hint_text);
        btn_save = (Button) findViewById(R.id.btn_save);
        rl_add_team = (RelativeLayout) findViewById(R.id.rl_add_team);
        tv_team_name = (TextView) findViewById(R.id.tv_team_name);
        et_job = (EditText) findViewById(R.id.et_job);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        // Html.fromHtml turns the font tag into a coloured span; plain text would show the tags
        // themselves.
        Spanned hintText = Html.fromHtml("为了保障本加速器内的企业能够享受高品质的服务，请您提供您的<font color=#3776F6>真实信息</font>以供加速器中心进行验证");
        tv_hint_text.setText(hintText);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in the order name, phone, company, job. The first one that fails
                // shows its toast and returns, so each tap shows at most one message.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtils.showToast(AddTeamActivity.this, "请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtils.showToast(AddTeamActivity.this, "请输入联系方式");
                    return;
                }
                if (mTeamBean == null) {
                    ToastUtils.showToast(AddTeamActivity.this, "请选择公司");
                    return;
                }
                if (TextUtils.isEmpty(et_job.getText().toString())) {
                    ToastUtils.showToast(AddTeamActivity.this, "请输入职位");
                    return;
                }
                mApplysBean = new ApplysBean();
                mApplysBean.setBusiness_type("join");
                mApplysBean.setCompany_name(mTeamBean.getCompany_name());
                // The picked company's numeric id is sent as a string in the buissed_id field.
                mApplysBean.setBuissed_id(mTeamBean.getId() + "");
                mApplysBean.setUser_phone(et_phone.getText().toString());
                mApplysBean.setUser_name(et_name.getText().toString());
                mApplysBean.setUser_job(et_job.getText().toString());
                // This dialog is closed by showApplyResult or showError.
                showDialog().loading("正在加载...");
                mPresenter.apply(mApplysBean);
            }
        });
        rl_add_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddTeamActivity.this, SelectTeamListActivity.class);
                // Request code 201 matches the check in onActivityResult below.
                startActivityForResult(intent, 201);
            }
        });
    }

    /**
     * Set only in onActivityResult and null until a company is picked, which makes save stop at
     * the company check.
     */
    MyTeamListBean.ListDataBean mTeamBean;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is taken whenever data is non-null; resultCode is not looked at.
        if (requestCode == 201) {
            if (data != null) {
                mTeamBean = (MyTeamListBean.ListDataBean) data.getSerializableExtra("SelectCompany");
                tv_team_name.setText(mTeamBean.getCompany_name());
            }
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
    public void showApplyResult(CommonResultBean bean) {
        // The dialog closes before the user info request starts, so no loading indicator shows
        // while that request runs.
        dismissDialog();
        //重新调用一下账户信息
        HomeApi api = RxService.createApi(HomeApi.class, "https://api.example/ess_api/", "ESS");
        // The response passes through handleRestfullResult, runs on the io scheduler and is
        // delivered on the main thread, where showing a toast and calling finish are done.
        api.getUserInfo().compose(RxUtil.<UserBean>handleRestfullResult()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserBean>() {
                    @Override
                    public void call(UserBean userBean) {
                      // The success toast, saving the user info and closing the screen all happen
                      // only when this fetch succeeds.
                      ToastUtils.showToast(AddTeamActivity.this, "申请提交成功");
                        LoginManager.getInstance().saveUserInfo(userBean);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void showSmsContent(CommonResultBean bean) {

    }
}
