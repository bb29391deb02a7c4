/*
 * Drives a screen that switches between phone-and-password login and phone, SMS-code and password
 * registration. Both modes share one form, and the isLogin flag decides which rows are visible.
 * onClick checks the inputs and then either runs the SDK login chain (SDK login, token sign-in,
 * rule fetch, then the presenter's user-info request) or asks the presenter for an SMS code or a
 * registration. The presenter answers through the RegistView callbacks: an SMS result starts the
 * 120-second resend countdown, a registration result switches back to login, and user info is
 * saved before the home screen opens. A keyboard watcher lifts the form body and moves the back
 * image when the soft keyboard would cover the form, using a bottom gap measured 200 ms after
 * start-up.
 */
package cn.elrazo.app.ui.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.RegistModelImpl;
import cn.elrazo.app.mvp.presenter.RegistPresenterImpl;
import cn.elrazo.app.ui.home.HomeActivity;
import cn.elrazo.app.view.KeyboardWatcher;

import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.baselibrary.utils.Utildp;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.RegistResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.UserBean;
import com.meltavel.sc.basenetworkframe.bean.login.JpushEntity;
import com.meltavel.sc.basenetworkframe.bean.login.RegistBean;
import com.meltavel.sc.basenetworkframe.bean.login.SmsCodeBean;
import com.meltavel.sc.basenetworkframe.login.LoginManager;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.smart_sdk.SmartSdk;
import com.meltavel.smart_sdk.callback.ServiceCallback;
import com.meltavel.smart_sdk.networkframe.api.CommonApi;
import com.meltavel.smart_sdk.networkframe.net.exception.ApiException;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.smart_sdk.networkframe.net.rx.RxUtil;
import com.meltavel.sc.baselibrary.utils.GsonUtil;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 登陆
 */

public class LoginActivity extends MvpBaseActivity<RegistPresenterImpl,RegistModelImpl> implements KeyboardWatcher.SoftKeyboardStateListener,
        View.OnClickListener,HomeContract.RegistView{

    private RelativeLayout rl_layout;
    private TextView tv_get_code;//获取验证码
    private EditText et_regist_code;//用户输入的验证码
    private EditText et_password;//用户登录密码
    private ImageView back;
    private TextView tv_forget;//忘记密码控件，点击跳转忘记密码界面
    private RelativeLayout rl_agreement;//注册界面专用，点击可查看注册协议
    private EditText et_phone;//手机号输入控件
    private ImageView iv_clean;//手机号输入框尾部清理按钮
    private View v_code;//获取验证码整条
    private Button btn_login;//登录按钮
    private View v_login;//指向显示登陆界面
    private View v_regist;//指向显示注册界面
    private TextView tv_regist_title;//顶部按钮文字
    private LinearLayout ll_regist_title;//顶部按钮控件 点击后显示注册界面
    private TextView tv_login_title;//顶部按钮文字
    private LinearLayout ll_login_title;//顶部按钮控件 点击后显示登陆界面
    private   LinearLayout body;//外部大layout 控制键盘弹起收起的
    private KeyboardWatcher keyboardWatcher;
    /**
     * Stays 0 until the delayed measurement in initViewData runs, so a keyboard that opens before
     * then is compared against 0 and always moves the form.
     */
    private int bottom ;//body底部距离屏幕底部的距离
    /**
     * Computed as bottom minus 60dp; it replaces bottom as the keyboard threshold only when
     * showCompanyFlag is true.
     */
    private int bottomFull = 0;//body底部距离屏幕底部的距离,减去公司名称高度
    private ImageView iv_back;//返回按钮


    private int screenHeight = 0;//屏幕高度
    /**
     * Target scale used by zoomIn and zoomOut; it stays at 1f in this class, so the scale
     * animators start and end at the same value and only the translation changes.
     */
    private float scale = 1f;//图片缩放伸缩比例
    /**
     * Picks bottomFull instead of bottom in onSoftKeyboardOpened.
     */
    private boolean showCompanyFlag = false;//是否显示公司名称

    //true登陆界面 false注册界面
    private boolean isLogin = true;
    /**
     * Row shown only in register mode; both tab handlers and showRegistContent toggle it.
     */
    private RelativeLayout rl_getVCode;
    /**
     * Built in initView, started only by showSmsContent, and cancelled when a registration is
     * submitted.
     */
    CountDownTimer countDownTimer;


    //手机号输入监听，控制清理按钮的显示
    TextWatcher phoneWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Shows the clear button only while the phone field has text; clearing it through
            // iv_clean fires this again with length 0 and hides the button.
            if (charSequence.length()>0){
                iv_clean.setVisibility(View.VISIBLE);
            }else {
                iv_clean.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Views must be looked up before listeners are attached and before initViewData measures
        // body, so this order matters.
        initView();
        initListener();
        // 监听虚拟键盘状态
        keyboardWatcher = new KeyboardWatcher(findViewById(android.R.id.content));
        // Registered here and removed in onDestroy, so keyboard callbacks reach the activity only
        // while it is alive.
        keyboardWatcher.addSoftKeyboardStateListener(this);
        initViewData();

    }

    private void initView(){
        rl_layout=(RelativeLayout)findViewById(R.id.rl_layout);
        tv_get_code=(TextView) findViewById(R.id.tv_get_code);
        et_regist_code=(EditText) findViewById(R.id.et_regist_code);
        et_password=(EditText) findViewById(R.id.et_password);
        back=(ImageView) findViewById(R.id.back);
        tv_forget=(TextView) findViewById(R.id.tv_forget);
        rl_agreement=(RelativeLayout) findViewById(R.id.rl_agreement);
        et_phone=(EditText) findViewById(R.id.et_phone);
        iv_clean=(ImageView) findViewById(R.id.iv_clean);
        v_code=findViewById(R.id.v_code);
        btn_login=(Button) findViewById(R.id.btn_login);
        v_login=findViewById(R.id.v_login);
        v_regist=findViewById(R.id.v_regist);
        tv_regist_title=(TextView) findViewById(R.id.tv_regist_title);
        ll_regist_title=(LinearLayout) findViewById(R.id.ll_regist_title);
        tv_login_title=(TextView) findViewById(R.id.tv_login_title);
        ll_login_title=(LinearLayout)findViewById(R.id.ll_login_title);
        body=(LinearLayout) findViewById(R.id.body);
        iv_back=(ImageView) findViewById(R.id.iv_back);
        rl_getVCode=(RelativeLayout) findViewById(R.id.rl_getVCode);
        //120s倒计时
        countDownTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, e.g. 119,500 ms shows 119.
                long remainingSeconds = millisUntilFinished / 1000;
                tv_get_code.setText(remainingSeconds + "秒");
                // Disabled on every tick so another code cannot be requested while counting down.
                tv_get_code.setEnabled(false);
            }
            @Override
            public void onFinish() {
                // Only onFinish restores the button; cancel() does not call it.
                tv_get_code.setEnabled(true);
                tv_get_code.setText("获取验证码");
            }
        };
    }


    private void initListener(){
        iv_back.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        rl_agreement.setOnClickListener(this);
        iv_clean.setOnClickListener(this);
        ll_login_title.setOnClickListener(this);
        ll_regist_title.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        // The watcher keeps the clear button in step with the phone text.
        et_phone.addTextChangedListener(phoneWatch);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A push service stopped earlier is resumed.
        if(JPushInterface.isPushStopped(this)){
            // Called on every resume, so push delivery restarts whenever it had been stopped.
            JPushInterface.resumePush(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Every click in the form is routed here by view id.
        switch (view.getId()){
            case R.id.iv_back://返回按钮点击
                finish();
                break;
            case R.id.tv_forget://忘记密码
                Intent intent_forget = new Intent(this,ForgetPassWordActivity.class);
                startActivity(intent_forget);
                break;
            case R.id.rl_agreement://注册协议
                startActivity(new Intent(this,RegistAgreementActivity.class));
                break;
            case R.id.iv_clean://清理用户输入的手机号
                et_phone.setText("");
                break;
            case R.id.ll_regist_title://顶部注册控件按钮点击
                // Register mode shows the agreement, code row and register indicator, and hides
                // the forget-password link; the login case below reverses exactly these views.
                isLogin=false;
                rl_agreement.setVisibility(View.VISIBLE);
                v_login.setVisibility(View.INVISIBLE);
                v_regist.setVisibility(View.VISIBLE);
                tv_regist_title.setTextColor(getResources().getColor(R.color.common_color_gray_33));
                tv_login_title.setTextColor(getResources().getColor(R.color.common_color_gray_99));
                rl_getVCode.setVisibility(View.VISIBLE);
                btn_login.setText("注册");
                v_code.setVisibility(View.VISIBLE);
                tv_forget.setVisibility(View.GONE);
                break;
            case R.id.ll_login_title://顶部登陆控件按钮点击
                // showRegistContent applies the same view states, so any change here should be
                // mirrored there.
                isLogin=true;
                rl_agreement.setVisibility(View.GONE);
                v_login.setVisibility(View.VISIBLE);
                v_regist.setVisibility(View.INVISIBLE);
                rl_getVCode.setVisibility(View.GONE);
                tv_login_title.setTextColor(getResources().getColor(R.color.common_color_gray_33));
                tv_regist_title.setTextColor(getResources().getColor(R.color.common_color_gray_99));
                btn_login.setText("登录");
                v_code.setVisibility(View.GONE);
                tv_forget.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_get_code://获取验证码
                // Only emptiness and length are checked: the number must be exactly 11 characters,
                // so a 10-character entry gets the second toast.
                if(TextUtils.isEmpty(et_phone.getText())){
                    ToastUtils.showToast(this,"请输入手机号");
                }else if(et_phone.getText().toString().length()!=11){
                    ToastUtils.showToast(this,"您填写的手机号有误，请重新输入");
                }else {
                    SmsCodeBean bean=new SmsCodeBean();
                    bean.setPhone(et_phone.getText().toString());
                    // The type is always "regis", whatever isLogin is.
                    bean.setType("regis");
                    // The countdown is not started here; it starts only when the presenter calls
                    // showSmsContent, so a failed request leaves the button usable.
                    mPresenter.getSmsCode(bean);
                }
                break;
            case R.id.btn_login://注册登陆按钮点击

                if(TextUtils.isEmpty(et_phone.getText())){
                    ToastUtils.showToast(this,"请输入手机号");
                }else if(et_phone.getText().toString().length()!=11){
                    ToastUtils.showToast(this,"您填写的手机号有误，请重新输入");
                }else {
                    // The login branch needs a password of at least 6 characters; the SMS code
                    // field is not read.
                    if(isLogin){
                        if(TextUtils.isEmpty(et_password.getText())){
                            ToastUtils.showToast(this,"请输入密码");
                        }else if(et_password.getText().toString().length()<6){
                            ToastUtils.showToast(this,"您填写的密码有误，请重新输入");
                        }else {
                            // The push registration id is wrapped in a JpushEntity and sent to the
                            // server as JSON with the login call.
                            JpushEntity jpushEntity = new JpushEntity();
                            JpushEntity.JpushBean jpushBean = new JpushEntity.JpushBean();
                            jpushBean.setRegistration_id(JPushInterface.getRegistrationID(this));
                            jpushEntity.setJpush(jpushBean);
                            // First step of the chain; each later step runs only inside the
                            // previous step's success callback.
                            SmartSdk.getInstance().getCommonService().login("YOUR_CLIENT_ID", et_phone.getText().toString(),
                                    et_password.getText().toString(), GsonUtil.toJson(jpushEntity), new ServiceCallback() {
                                @Override
                                public void onSuccess(String jsonObj) {
                                    // After SDK login succeeds, signs in against the host URL plus
                                    // "oauth/v1/" with the "password" grant; the request runs on
                                    // the io scheduler and the result is delivered on the main
                                    // thread.
                                    RxService.createApiDefault(CommonApi.class,  SmartSdk.getInstance().getHostUrl() + "oauth/v1/").signIn
                                            ("password",  "YOUR_CLIENT_ID", et_phone.getText().toString(),
                                                    et_password.getText().toString()).compose(RxUtil.handleRestfullResult()).
                                            subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                                        @Override
                                        public void call(Object object) {
                                            // After sign-in, the rules "ESS" and "LSS" are
                                            // requested; only when that succeeds does the
                                            // presenter fetch user info, which ends in
                                            // showUserInfoContent.
                                            ArrayList<String> rules = new ArrayList<>();
                                            rules.add("ESS");
                                            rules.add("LSS");
                                            SmartSdk.getInstance().getCommonService().getRulesWithoutPremission(rules, new ServiceCallback() {
                                                @Override
                                                public void onSuccess(String jsonObj) {
                                                    mPresenter.getUserInfo();
                                                }

                                                @Override
                                                public void onError(ApiException apiException) {

                                                }

                                                @Override
                                                public void onInvalid() {

                                                }

                                            });
                                        }

                                    },new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // A sign-in failure only dismisses any dialog; no
                                            // message is shown.
                                            dismissDialog();
                                        }
                                    });
                                }

                                // Every error reported by the SDK login shows the wrong-password
                                // toast, whatever the actual cause.
                                @Override
                                public void onError(ApiException apiException) {
                                    //密码错误
                                    ToastUtils.showToast(LoginActivity.this,"密码错误");

                                }

                                @Override
                                public void onInvalid() {

                                }
                            });




                        }
                    }else {
                        //注册流程
                        if(TextUtils.isEmpty(et_regist_code.getText())){
                            ToastUtils.showToast(this,"请输入验证码");
                        }else if(TextUtils.isEmpty(et_password.getText())){
                            ToastUtils.showToast(this,"请输入密码");
                        }else if(et_password.getText().toString().length()<6){
                            ToastUtils.showToast(this,"您填写的密码有误，请重新输入");
                        }else {
                            // cancel() does not run onFinish, so the code button keeps its last
                            // countdown text and stays disabled unless showError resets it.
                            countDownTimer.cancel();
                            RegistBean registBean = new RegistBean();
                            // The code text is parsed to an int before it goes into RegistBean.
                            registBean.setCode(Integer.parseInt(et_regist_code.getText().toString()));
                            registBean.setPawd(et_password.getText().toString());
                            registBean.setPhone(et_phone.getText().toString());
                            // The loading dialog is closed by showError or showRegistContent,
                            // whichever the presenter calls.
                            showDialog().loading("正在注册....");
                            mPresenter.getRegist(registBean);
                        }
                    }
                }
                break;
        }
    }


    /**
     * 初始化控件数据
     */
    private void initViewData(){
        // 屏幕高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On API 17 and later, getRealMetrics gives the full physical height; older versions
            // fall back to getDisplayMetrics, which may leave out system bars.
            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
            screenHeight = outMetrics.heightPixels;
        } else {
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        }

        //body布局距离底部的距离，去计算之前先延时200ms，等待视图绘制完成以后再去计算
        Observable.timer(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // bottom is the gap between the body's bottom edge and the screen's bottom
                        // edge. For example, a 1920 px screen with the body at y=600 and 900 px
                        // tall gives 1920 - 1500 = 420; at density 3, bottomFull is 420 - 180 =
                        // 240.
                        int[] location = new int[2];
                        body.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];
                        bottom= screenHeight - (y + body.getHeight());

                        bottomFull = bottom - Utildp.dip2px(LoginActivity.this,60);
                    }
                });
    }


    // 缩小
    public void zoomOut(View view) {
        // A zero translation means zoomIn never ran or the view is already back in place, so there
        // is nothing to undo.
        if (view.getTranslationY() == 0) {
            return;
        }
        // A pivot at the bottom centre makes any scaling grow upward from the view's bottom edge.
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", scale, 1.0f);
        ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", scale, 1.0f);
        // Starts from the current translation, so the view returns cleanly even if the zoomIn
        // animation was still running.
        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0);
        mAnimatorSet.play(mAnimatorTranslateY).with(mAnimatorScaleX).with(mAnimatorScaleY);
        mAnimatorSet.setDuration(300);
        mAnimatorSet.start();
    }

    // 放大
    public void zoomIn(final View view, float dist) {
        // Uses the same bottom-centre pivot as zoomOut, so the two animations mirror each other.
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2);
        AnimatorSet mAnimatorSet = new AnimatorSet();

        ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, scale);
        ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, scale);
        // Moves the view up by dist; zoomOut later animates it back to 0.
        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(view, "translationY", 0, -dist);
        mAnimatorSet.play(mAnimatorTranslateY).with(mAnimatorScaleX).with(mAnimatorScaleY);
        mAnimatorSet.setDuration(300);
        mAnimatorSet.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the watcher from calling into the activity after it is destroyed.
        keyboardWatcher.removeSoftKeyboardStateListener(this);
    }

    //当键盘弹出隐藏的时候会 调用此方法。
    @Override
    public void onSoftKeyboardOpened(int keyboardSize) {
        Log.e("onSoftKeyboardOpened", "----->show"+keyboardSize);
        //键盘弹起   由于公司名称显示造成的底部高度变化
        if(keyboardSize>(showCompanyFlag?bottomFull:bottom)){
            // The body is lifted by the whole bottom gap, not by the keyboard height.
            ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(body, "translationY", 0, -bottom);
            mAnimatorTranslateY.setDuration(300);
            mAnimatorTranslateY.setInterpolator(new AccelerateDecelerateInterpolator());
            mAnimatorTranslateY.start();
            zoomIn(back,keyboardSize-(showCompanyFlag?bottomFull:bottom));
        }
    }

    @Override
    public void onSoftKeyboardClosed() {
        Log.e("onSoftKeyboardClosed", "----->hide");
        // Animates from the current offset to 0, so this also runs harmlessly (0 to 0) when the
        // open callback moved nothing.
        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(body, "translationY", body.getTranslationY(), 0);
        mAnimatorTranslateY.setDuration(300);
        mAnimatorTranslateY.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimatorTranslateY.start();
        // zoomOut returns early if the back image was never lifted.
        zoomOut(back);

    }



    @Override
    public Context getContext() {
        // Gives the presenter the activity itself as its Context.
        return this;
    }


    @Override
    public void showError(com.meltavel.sc.basenetworkframe.net.exception.ApiException e) {
        // Shared error path for the presenter's requests: it closes the dialog, shows the server
        // message, and re-enables the code button. The countdown timer is not cancelled, so a
        // running timer's next tick disables the button again.
        dismissDialog();
        ToastUtils.showToast(this,e.errorInfo.message);
        tv_get_code.setEnabled(true);
        tv_get_code.setText("获取验证码");
    }

    @Override
    public void showSmsContent(CommonResultBean mResultBeans) {
        // The resend countdown starts only after the server confirms the SMS request.
        countDownTimer.start();

    }

    @Override
    public void showRegistContent(RegistResultBean registResultBean) {
        // After a successful registration the form goes back to login mode with the same view
        // states as the login tab; the phone and password fields keep their text for signing in.
        dismissDialog();
        ToastUtils.showToast(this,"注册成功,请前往登录");
        isLogin=true;
        rl_agreement.setVisibility(View.GONE);
        v_login.setVisibility(View.VISIBLE);
        v_regist.setVisibility(View.INVISIBLE);
        rl_getVCode.setVisibility(View.GONE);
        tv_login_title.setTextColor(getResources().getColor(R.color.common_color_gray_33));
        tv_regist_title.setTextColor(getResources().getColor(R.color.common_color_gray_99));
        btn_login.setText("登录");
        v_code.setVisibility(View.GONE);
        tv_forget.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUserInfoContent(UserBean userBean) {
        // The user is saved before the home screen starts, and finish() removes this screen from
        // the back stack.
        LoginManager.getInstance().saveUserInfo(userBean);
        Intent intent = new Intent(this,HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
