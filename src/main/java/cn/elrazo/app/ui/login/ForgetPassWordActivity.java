/*
 * Resets a password by phone number with an SMS code. The code button checks the phone number and
 * asks the presenter for a RESET_PASSWORD code. When showSmsContent confirms it was sent, the
 * button is disabled and a 120-second countdown runs until onFinish re-enables it. The submit
 * button checks the phone, code and password before passing them to the presenter, and
 * showListContent closes the screen on success. The "tag" intent extra changes only the title and
 * button wording.
 */
package cn.elrazo.app.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.ForgetModelImpl;
import cn.elrazo.app.mvp.presenter.ForgetPresenterImpl;

import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.login.SmsCodeBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;

public class ForgetPassWordActivity extends MvpBaseActivity<ForgetPresenterImpl, ForgetModelImpl> implements View.OnClickListener, HomeContract.ForgetView {
    private FraToolBar fraToolBar;
    private EditText et_regist_code;
    private EditText et_phone;
    private EditText et_password;
    private ImageView iv_regist_clean;
    private TextView tv_get_code;
    private Button btn_regist;
    /**
     * Filled from the "tag" intent extra. A null or empty value selects the reset wording; any
     * other value selects the modify wording.
     */
    private String tag = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Views are looked up first, then listeners are attached, then the countdown is created;
        // onTick and onFinish use tv_get_code, so it must already be assigned.
        initView();
        intiListener();
        // two-minute resend countdown for the SMS code button
        countDownTimer = new CountDownTimer(120 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction; for example, 65,400 ms left shows "65秒".
                long remainingSeconds=millisUntilFinished / 1000;
                tv_get_code.setText(remainingSeconds +"秒");
            }

            public void onFinish() {
                // Re-enables the button disabled in showSmsContent and restores its original
                // label.
                tv_get_code.setEnabled(true);
                tv_get_code.setText("获取验证码");
            }
        };
    }

    private void intiListener() {
        btn_regist.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        iv_regist_clean.setOnClickListener(this);
    }

    /**
     * Created once in initView and started by showSmsContent after every successful send.
     */
    CountDownTimer countDownTimer;
    private void initView() {
        fraToolBar = findViewById(R.id.toolbar);
        tag = getIntent().getStringExtra("tag");
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_regist_clean = findViewById(R.id.iv_regist_clean);
        et_regist_code = findViewById(R.id.et_regist_code);
        et_password = findViewById(R.id.et_password);
        tv_get_code = findViewById(R.id.tv_get_code);
        et_phone = findViewById(R.id.et_phone);
        btn_regist = findViewById(R.id.btn_regist);
        // TextUtils.isEmpty treats a missing extra (null) the same as an empty string.
        if(TextUtils.isEmpty(tag)){
            fraToolBar.setTitle("重置密码");
            btn_regist.setText("重置密码");
        }else{
            fraToolBar.setTitle("修改密码");
            btn_regist.setText("确定");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_regist:
                // Checks run in order and the first failure toasts and stops: phone non-empty,
                // phone exactly 11 characters, code non-empty, password non-empty, password at
                // least 6 characters.
                if (TextUtils.isEmpty(et_phone.getText())) {
                    ToastUtils.showToast(ForgetPassWordActivity.this, "请输入手机号");
                } else {
                    // Only the length is tested here; any 11 characters pass.
                    if (et_phone.getText().toString().length() != 11) {
                        ToastUtils.showToast(ForgetPassWordActivity.this, "您填写的手机号有误，请重新输入");
                    } else {
                        if (TextUtils.isEmpty(et_regist_code.getText())) {
                            ToastUtils.showToast(ForgetPassWordActivity.this, "请输入验证码");
                        } else {
                            if (TextUtils.isEmpty(et_password.getText())) {
                                ToastUtils.showToast(ForgetPassWordActivity.this, "请输入密码");
                            } else {
                                if (et_password.getText().toString().length() < 6) {
                                    ToastUtils.showToast(ForgetPassWordActivity.this, "您填写的密码有误，请重新输入");
                                } else {
                                    // Arguments go in the order phone, password, the fixed string
                                    // "YOUR_APP_ID", code; the outcome arrives in showListContent
                                    // or showError.
                                    mPresenter.getModifyPass(et_phone.getText().toString(), et_password.getText().toString(), "YOUR_APP_ID", et_regist_code.getText().toString());
                                }
                            }

                        }

                    }

                }
                break;
            case R.id.iv_regist_clean:
                // The clear icon empties only the phone field.
                et_phone.setText("");
                break;
            case R.id.tv_get_code:
                // Applies the same two phone checks as submit before a code is requested.
                if (TextUtils.isEmpty(et_phone.getText())) {
                    ToastUtils.showToast(ForgetPassWordActivity.this, "请输入手机号");
                } else {
                    if (et_phone.getText().toString().length() != 11) {
                        ToastUtils.showToast(ForgetPassWordActivity.this, "您填写的手机号有误，请重新输入");
                    } else {
                        SmsCodeBean bean = new SmsCodeBean();
                        bean.setPhone(et_phone.getText().toString());
                        // The code type is always RESET_PASSWORD, whatever the tag.
                        bean.setType("RESET_PASSWORD");

                        mPresenter.getSmsCode(bean);
                    }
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
        ToastUtils.showToast(this, apiException.errorInfo.message);
    }

    @Override
    public void showListContent(Object bean) {
        // On success the toast is shown and the screen closes, returning to the previous screen.
        ToastUtils.showToast(ForgetPassWordActivity.this, "密码已找回");
        finish();
    }

    @Override
    public void showSmsContent(CommonResultBean bean) {
        ToastUtils.showToast(this, "验证码发送成功");
        // The button stays disabled until the countdown's onFinish runs, which stops another code
        // request during those 120 seconds.
        tv_get_code.setEnabled(false);
        countDownTimer.start();
    }
}
