/*
 * Runs the sign-up form for one activity. The id comes from the int extra "Id", or 0 if it is
 * absent, and the presenter fetches the form's field config for it. showConfigContent tags known
 * fields with a view type and an input type, then hands the list to SignUpAdapter. The adapter and
 * this activity share mList, and onClick reads each item's content back from those same objects
 * when the apply button is pressed. A successful submit opens a commit-success screen, sends a
 * close-and-refresh event and finishes.
 */
package cn.elrazo.app.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.elrazo.app.R;
import cn.elrazo.app.adapter.SignUpAdapter;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.SignUpModelImpl;
import cn.elrazo.app.mvp.presenter.SignUpPresenterImpl;
import cn.elrazo.app.ui.common.CommitSuccessActivity;

import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.basenetworkframe.bean.app.ApplysBean;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.SignUpBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentlibrary.eventbus.action.app.ApplyActivityAction;
import com.meltavel.sc.componentlibrary.eventbus.manager.DataTransmissionProvider;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名页面
 */
public class SignUpActivity extends MvpBaseActivity<SignUpPresenterImpl, SignUpModelImpl> implements HomeContract.SignUpView, View.OnClickListener {

    private RecyclerView item_recyclerView;
    private SignUpAdapter signUpAdapter;
    private Button btn_apply;
    /**
     * Activity id from the Intent; it is used to fetch the config and again as the business id on
     * submit.
     */
    private int mId;
    /**
     * Shared with SignUpAdapter: showConfigContent appends to it and onClick reads from it.
     */
    private ArrayList<SignUpBean> mList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_signup;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FraToolBar fraToolBar = findViewById(R.id.toolbar);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mId = getIntent().getIntExtra("Id", 0);
        btn_apply = findViewById(R.id.btn_apply);
        //1.查询报名需要填哪些项
        item_recyclerView = findViewById(R.id.item_recyclerView);
        item_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Config request; the reply comes back through showConfigContent or showError.
        mPresenter.getConfigList(mId);

        btn_apply.setOnClickListener(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Handles failures of both the config and the apply request: it closes any dialog and toasts
     * the server message.
     */
    @Override
    public void showError(ApiException apiException) {
        dismissDialog();
        ToastUtils.showToast(this, apiException.errorInfo.message);
    }

    /**
     * Seven name_en keys are set to type 1 with an input type: user_phone and count get number,
     * user_email gets email, and the other four get text. Fields with any other key keep their
     * values as received. For example, a config of user_name, count and remark yields text, number
     * and an untouched remark.
     */
    @Override
    public void showConfigContent(List<SignUpBean> bean) {
        for (int i = 0; i < bean.size(); i++) {
            SignUpBean signUpBean = bean.get(i);
            if (signUpBean.getName_en().equals("user_name")
                    || signUpBean.getName_en().equals("user_phone")
                    || signUpBean.getName_en().equals("company_name")
                    || signUpBean.getName_en().equals("user_job")
                    || signUpBean.getName_en().equals("count")
                    || signUpBean.getName_en().equals("topic")
                    || signUpBean.getName_en().equals("user_email")) {
                signUpBean.setType(1);
                if (signUpBean.getName_en().equals("user_phone") || signUpBean.getName_en().equals("count")) {
                    signUpBean.setInputType("number");
                } else if (signUpBean.getName_en().equals("user_email")) {
                    signUpBean.setInputType("email");
                } else {
                    signUpBean.setInputType("text");
                }
            }
        }
        // addAll appends, so each reply adds its rows after any already in mList; a new adapter
        // over the whole list then replaces the old one.
        mList.addAll(bean);
        dismissDialog();

        signUpAdapter = new SignUpAdapter(mList, this);
        item_recyclerView.setAdapter(signUpAdapter);
    }

    /**
     * Starts CommitSuccessActivity with from_of_activity=5, sends close-and-refresh with a null
     * payload, and finishes, so Back does not return to the filled form.
     */
    @Override
    public void showApplyResult(CommonResultBean bean) {
        dismissDialog();
        Intent intent = new Intent(this, CommitSuccessActivity.class);
        intent.putExtra("from_of_activity", 5);
        startActivity(intent);
        DataTransmissionProvider.getInstance().sendDelayMessage(new ApplyActivityAction("type_close_and_refresh", null));
        finish();
    }

    //提交申请
    @Override
    public void onClick(View v) {
        // Only the seven known keys are copied into the request. If a key appears twice, its later
        // row wins; rows with other keys are not sent.
        ApplysBean applysBean = new ApplysBean();
        for (int i = 0; i < mList.size(); i++) {
            SignUpBean bean = mList.get(i);
            if (bean.getName_en().equals("user_name")) {
                applysBean.setUser_name(bean.getContent());
            }
            if (bean.getName_en().equals("user_phone")) {
                applysBean.setUser_phone(bean.getContent());
            }
            if (bean.getName_en().equals("company_name")) {
                applysBean.setCompany_name(bean.getContent());
            }
            if (bean.getName_en().equals("user_job")) {
                applysBean.setUser_job(bean.getContent());
            }
            if (bean.getName_en().equals("count")) {
                // count is parsed only when non-empty, so a blank count leaves the request's count
                // as it was; for example "3" becomes 3.
                if (!TextUtils.isEmpty(bean.getContent()))
                    applysBean.setCount(Integer.parseInt(bean.getContent()));
            }
            if (bean.getName_en().equals("topic")) {
                applysBean.setTopic(bean.getContent());
            }
            if (bean.getName_en().equals("user_email")) {
                applysBean.setUser_email(bean.getContent());
            }
        }
        showDialog().loading("正在提交..");
        // The business type is "sing_up" and the id is sent as a string, for example mId 42
        // becomes "42".
        applysBean.setBusiness_type("sing_up");
        applysBean.setBuissed_id(mId + "");
        mPresenter.apply(applysBean);
    }
}
