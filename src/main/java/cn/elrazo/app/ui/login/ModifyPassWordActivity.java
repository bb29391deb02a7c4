/*
 * Collects the logged-in user's phone number and an SMS verification code as the first step of
 * changing the password. The phone field is prefilled from the stored user info. Tapping the code
 * link checks that the number has 11 characters and requests a code of type "change". A success
 * reply in showSmsContent then disables the link and starts a two-minute countdown that re-enables
 * it. The confirm button checks the phone and that a code was entered, then opens
 * EditPassWordActivity with both values and closes this screen. The code itself is not checked on
 * this screen.
 */
package cn.elrazo.app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.RegistModelImpl;
import cn.elrazo.app.mvp.presenter.RegistPresenterImpl;

import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.RegistResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.UserBean;
import com.meltavel.sc.basenetworkframe.bean.login.SmsCodeBean;
import com.meltavel.sc.basenetworkframe.login.LoginManager;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;

public class ModifyPassWordActivity extends MvpBaseActivity<RegistPresenterImpl, RegistModelImpl> implements View.OnClickListener, HomeContract.RegistView {
    private ImageView iv_regist_clean;
    private EditText et_regist_code, et_phone;
    private Button btn_regist;
    private TextView tv_get_code;
    private FraToolBar fraToolBar;
    CountDownTimer countDownTimer;

    private UserBean mUserBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // mUserBean is read before the views are set up and is used without a null check, so a
        // logged-in user is expected here.
        mUserBean = LoginManager.getInstance().getUserInfo();

        initView();
        intiListener();
        // The text watcher is already registered at this point. Prefilling the number therefore
        // runs onTextChanged once and shows the hint toast if the stored phone has fewer than 11
        // characters.
        et_phone.setText(mUserBean.getPhone());
        //定时器  2*60*1000毫秒  并且每1秒执行一次
        countDownTimer = new CountDownTimer(1000 * 60 * 2, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so 119600 ms shows as "119秒".
                long remainingSeconds = millisUntilFinished / 1000;
                tv_get_code.setText(remainingSeconds + "秒");
            }

            @Override
            public void onFinish() {
                //倒计时结束后可以再次点击,并且内容变为获取验证码
                tv_get_code.setEnabled(true);
                tv_get_code.setText("获取验证码");
            }
        };

    }

    private void intiListener() {
        btn_regist.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        iv_regist_clean.setOnClickListener(this);
        et_phone.addTextChangedListener(PhoneTextWatcher);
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
        et_regist_code = findViewById(R.id.et_regist_code);
        tv_get_code = findViewById(R.id.tv_get_code);
        et_phone = findViewById(R.id.et_phone);
        btn_regist = findViewById(R.id.btn_regist);
        fraToolBar.setTitle("修改密码");

        btn_regist.setText("确定");


    }

    /**
     * Shows the phone prompt on every edit that leaves fewer than 11 characters, including
     * clearing the field through the clean icon.
     */
    TextWatcher PhoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            if (charSequence.length() < 11) {
                ToastUtils.showToast(ModifyPassWordActivity.this, "请输入您的电话号码");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_regist:
                // The phone must be non-empty and exactly 11 characters long. Both failures show
                // the same prompt.
                if (TextUtils.isEmpty(et_phone.getText())) {
                    ToastUtils.showToast(this, "请输入您的电话号码");
                } else if (et_phone.getText().toString().length() != 11) {
                    ToastUtils.showToast(this, "请输入您的电话号码");
                } else if (TextUtils.isEmpty(et_regist_code.getText())) {
                    ToastUtils.showToast(this, "请输入验证码");
                } else {
                    // The code is only checked for presence. It travels to EditPassWordActivity
                    // under the extra keys "phone" and "Code", and this screen finishes so that
                    // back does not return to it.
                    Intent intent = new Intent(this, EditPassWordActivity.class);
                    intent.putExtra("phone", et_phone.getText().toString());
                    intent.putExtra("Code", et_regist_code.getText().toString());
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.iv_regist_clean:
                et_phone.setText("");
                break;
            case R.id.tv_get_code:
                if (TextUtils.isEmpty(et_phone.getText())) {
                    ToastUtils.showToast(this, "请输入您的电话号码");
                } else if (et_phone.getText().toString().length() != 11) {
                    ToastUtils.showToast(this, "请输入您的电话号码");
                } else {
                    // Passes the same phone checks as the confirm button, then sends the entered
                    // number with type "change".
                    SmsCodeBean codeBean = new SmsCodeBean();
                    codeBean.setType("change");
                    codeBean.setPhone(et_phone.getText().toString());
                    mPresenter.getSmsCode(codeBean);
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
    public void showRegistContent(RegistResultBean bean) {

    }

    @Override
    public void showSmsContent(CommonResultBean bean) {

        // The link stays disabled until the countdown's onFinish, which blocks a second request
        // for two minutes.
        tv_get_code.setEnabled(false);
        countDownTimer.start();
        ToastUtils.showToast(this, "验证码发送成功");
    }

    @Override
    public void showUserInfoContent(UserBean bean) {

    }
}
