/*
 * Lets a user change their password. The confirm button checks the old, new and confirmation
 * fields locally and only then calls the presenter's getModifyPass with the old and new values. On
 * success the user is logged out through LoginManager and the login screen is opened. On failure
 * the server's error message is shown as a toast.
 */
package cn.elrazo.app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.ModifyPasswordModelImpl;
import cn.elrazo.app.mvp.presenter.ModifyPasswordPresenterImpl;

import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.basenetworkframe.login.LoginManager;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;

public class EditPassWordActivity extends MvpBaseActivity<ModifyPasswordPresenterImpl, ModifyPasswordModelImpl> implements View.OnClickListener, HomeContract.ModifyPassWordView {
    private FraToolBar fraToolBar;
    private EditText et_old_password;
    private EditText et_new_password;
    private EditText et_config_password;
    private ImageView iv_regist_clean;
    private Button btn_comfirm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_password;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Views must be looked up before intiListener runs, because it sets listeners on the
        // fields that initView assigns.
        initView();
        intiListener();
    }

    private void intiListener() {
        btn_comfirm.setOnClickListener(this);
        iv_regist_clean.setOnClickListener(this);
    }

    private void initView() {
        fraToolBar = findViewById(R.id.toolbar);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_regist_clean = findViewById(R.id.iv_regist_clean);
        et_old_password = findViewById(R.id.et_old_password);
        et_new_password = findViewById(R.id.et_new_password);
        et_config_password = findViewById(R.id.et_config_password);

        btn_comfirm = findViewById(R.id.btn_comfirm);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_comfirm:
                // Checks run in order and the first failure shows its toast and stops: old
                // password non-empty, new password non-empty, new password at least 6 characters,
                // confirmation equal to the new one. For example, a new password of "abc12" stops
                // at the length check.
                if (TextUtils.isEmpty(et_old_password.getText())) {
                    ToastUtils.showToast(EditPassWordActivity.this, "请输入旧密码");
                } else {
                    if (TextUtils.isEmpty(et_new_password.getText())) {
                        ToastUtils.showToast(EditPassWordActivity.this, "请输入新密码");
                    } else {
                        if (et_new_password.getText().length() < 6) {
                            ToastUtils.showToast(EditPassWordActivity.this, "新密码长度为(6-18)");
                        } else {
                            // The fields are compared as strings by content, so the two entries
                            // must match exactly, case included.
                            if (!et_config_password.getText().toString().equals(et_new_password.getText().toString())) {
                                ToastUtils.showToast(EditPassWordActivity.this, "新密码两次输入不一致");
                            } else {
                                // Nothing is sent until all four checks pass; the outcome arrives
                                // in showListContent or showError.
                                mPresenter.getModifyPass(et_old_password.getText().toString(), et_new_password.getText().toString());
                            }
                        }

                    }
                }
                break;

        }
    }

    @Override
    public Context getContext() {
        // Hands the contract this activity as its context.
        return this;
    }

    @Override
    public void showError(ApiException apiException) {
        // Shows the message carried in the exception's error info.
        ToastUtils.showToast(this,apiException.errorInfo.message);
    }

    @Override
    public void showListContent(Object bean) {
        ToastUtils.showToast(EditPassWordActivity.this, "密码修改成功");
        // The session is ended before the login screen opens, so the user must sign in again with
        // the new password.
        LoginManager.getInstance().logout();
        startActivity(new Intent(EditPassWordActivity.this, LoginActivity.class));
    }
}
