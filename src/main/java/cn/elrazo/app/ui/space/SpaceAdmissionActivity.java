/*
 * Collects a settle-in application for the space object passed in through the Intent, validates
 * the form, requests an SMS verification code and submits the filled ApplysBean through the
 * presenter. initView reads the extra, fills the two work-type lists, sets the default work type
 * and builds the 120-second countdown without starting it. Tapping the code label checks the phone
 * and asks the presenter for a code, and showSmsContent then locks the label and starts the timer.
 * Commit runs toCommitCheck, which shows a loading dialog and calls apply; showApplyResult or
 * showError later dismisses it. onActivityResult with request code 2 turns the form read-only.
 */
package cn.elrazo.app.ui.space;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.ApplyModelImpl;
import cn.elrazo.app.mvp.presenter.ApplyPresenterImpl;
import cn.elrazo.app.ui.common.CommitSuccessActivity;

import com.meltavel.sc.baselibrary.utils.MyDateUtils;
import com.meltavel.sc.baselibrary.utils.StringUtils;
import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.basenetworkframe.bean.app.ApplysBean;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterInfoBean;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.login.SmsCodeBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentlibrary.eventbus.action.app.SpaceActivityAction;
import com.meltavel.sc.componentlibrary.eventbus.manager.DataTransmissionProvider;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.pickerview.OptionsPickerView;
import com.meltavel.sc.componentservice.view.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 入驻申请
 */
public class SpaceAdmissionActivity extends MvpBaseActivity<ApplyPresenterImpl, ApplyModelImpl> implements HomeContract.ApplyView, View.OnClickListener {
    /**
     * One bean serves the whole screen. The work type is written at init and by the picker, the
     * other fields in toCommitCheck, so a retry after an error overwrites the same object.
     */
    private ApplysBean mApplyBean;

    private Button space_btn_admission_commit;
    private TextView space_tv_admission_code, space_tv_admission_type, space_tv_admission_time;
    /**
     * Parallel to mWorkTypeNameList: the code at index i belongs to the name at index i. The
     * picker shows names and returns an index that is looked up here, so a new type must be added
     * to both lists at the same position.
     */
    private ArrayList<String> mWorkTypeList = new ArrayList<>();//工位类型数据
    private ArrayList<String> mWorkTypeNameList = new ArrayList<>();//工位类型数据
    private EditText space_et_admission_code, space_et_admission_name, space_et_admission_phone, space_et_admission_company, space_et_admission_num, space_et_admission_remark, space_et_admission_position_num;
    /**
     * Built once in initView but only started after a code is sent successfully. The null check in
     * showSmsContent guards a call before initView.
     */
    private CountDownTimer countDownTimer;
    /**
     * Read from the Intent extra keyed "boosterId". toCommitCheck copies its id, name and address
     * into the application.
     */
    private BoosterInfoBean mBosterBean;


    @Override
    public int getLayoutId() {
        // Pan mode shifts the window instead of resizing it when the keyboard opens, keeping the
        // focused field visible in this long form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_space_admission;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The caller must put a serialized BoosterInfoBean under this key; the cast fails for any
        // other type.
        mBosterBean =(BoosterInfoBean) getIntent().getSerializableExtra("boosterId");
        mWorkTypeList.add("office_station");
        mWorkTypeList.add("oepn_station");
        mWorkTypeNameList.add("办公室工位");
        mWorkTypeNameList.add("开放工位");
        mApplyBean = new ApplysBean();
        space_et_admission_name = (EditText) findViewById(R.id.space_et_admission_name);
        space_et_admission_phone = (EditText) findViewById(R.id.space_et_admission_phone);
        space_et_admission_code = (EditText) findViewById(R.id.space_et_admission_code);
        space_et_admission_company = (EditText) findViewById(R.id.space_et_admission_company);
        space_et_admission_num = (EditText) findViewById(R.id.space_et_admission_num);
        space_et_admission_remark = (EditText) findViewById(R.id.space_et_admission_remark);
        space_tv_admission_code = (TextView) findViewById(R.id.space_tv_admission_code);
        space_et_admission_num = (EditText) findViewById(R.id.space_et_admission_num);
        space_et_admission_position_num = (EditText) findViewById(R.id.space_et_admission_position_num);
        space_tv_admission_type = (TextView) findViewById(R.id.space_tv_admission_type);
        space_tv_admission_time = (TextView) findViewById(R.id.space_tv_admission_time);
        space_btn_admission_commit = (Button) findViewById(R.id.space_btn_admission_commit);
        // Label and bean start on index 0 together, so a submit without opening the picker still
        // sends a work type matching what is shown.
        space_tv_admission_type.setText(mWorkTypeNameList.get(0));
        mApplyBean.setWork_type(mWorkTypeList.get(0));
        space_tv_admission_code.setOnClickListener(this);
        space_tv_admission_type.setOnClickListener(this);
        space_tv_admission_time.setOnClickListener(this);
        space_btn_admission_commit.setOnClickListener(this);
        // Only constructs the timer; counting begins in showSmsContent.
        startCountDownTimer();
    }

    /**
     * Checks fields top to bottom and stops at the first empty one, so one toast shows per tap.
     * Example: name filled, phone blank, and the phone message appears with nothing sent. Values
     * are trimmed before the check, so spaces alone count as empty.
     */
    public void toCommitCheck() {
        if (StringUtils.isEmpty(space_et_admission_name.getText().toString().trim())) {
            ToastUtils.showToast(this, "请填写您的真实姓名");
            return;
        }
        if (StringUtils.isEmpty(space_et_admission_phone.getText().toString().trim())) {
            ToastUtils.showToast(this, "联系方式不能为空");
            return;
        }
        if (StringUtils.isEmpty(space_et_admission_code.getText().toString().trim())) {
            ToastUtils.showToast(this, "请获取验证码");
            return;
        }
        if (StringUtils.isEmpty(space_et_admission_company.getText().toString().trim())) {
            ToastUtils.showToast(this, "公司名称不能为空");
            return;
        }
        if (StringUtils.isEmpty(space_et_admission_num.getText().toString().trim())) {
            ToastUtils.showToast(this, "公司人数不能为空");
            return;
        }
        if (StringUtils.isEmpty(space_et_admission_position_num.getText().toString().trim())) {
            ToastUtils.showToast(this, "工位数量不能为空");
            return;
        }
        // The label holds the default name from initView or a picker choice, so this check
        // normally passes.
        if (StringUtils.isEmpty(space_tv_admission_type.getText().toString().trim())) {
            ToastUtils.showToast(this, "工位类型不能为空");
            return;
        }
        if (StringUtils.isEmpty(space_tv_admission_time.getText().toString().trim())) {
            ToastUtils.showToast(this, "入驻时间不能为空");
            return;
        } else {
            // The numeric id is turned into a string by concatenating it with an empty string.
            mApplyBean.setBuissed_id(mBosterBean.getId()+"");
            mApplyBean.setName(mBosterBean.getBooster_name());
            mApplyBean.setBusiness_type("settle_in");
            mApplyBean.setUser_name(space_et_admission_name.getText().toString().trim());
            mApplyBean.setUser_phone(space_et_admission_phone.getText().toString());
            mApplyBean.setCompany_name(space_et_admission_company.getText().toString().trim());
            mApplyBean.setVer_code(space_et_admission_code.getText().toString().trim());
            mApplyBean.setCompany_size(space_et_admission_num.getText().toString().trim());
            // The position count is sent as an int parsed from the trimmed text.
            mApplyBean.setCount(Integer.parseInt(space_et_admission_position_num.getText().toString().trim()));
            // The picked date gets a midnight time appended, and both begin and end receive this
            // same value.
            mApplyBean.setBegin_time(space_tv_admission_time.getText().toString() + " 00:00:00");
            mApplyBean.setEnd_time(space_tv_admission_time.getText().toString() + " 00:00:00");
            mApplyBean.setRemark(space_et_admission_remark.getText().toString());
            mApplyBean.setAddress(mBosterBean.getBooster_address());

        }
        // The dialog stays up until showApplyResult or showError dismisses it.
        showDialog().loading("正在提交....");
        mPresenter.apply(mApplyBean);
    }

    /**
     * 选择工位类型
     */
    private void choiceWorkPositionType() {
        // The picker has one column, so only the first index is used to pick both the label text
        // and the work-type code.
        OptionsPickerView.OnOptionsSelectListener listener = new OptionsPickerView.OnOptionsSelectListener() {
            // 返回的分别是选择项索引
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                space_tv_admission_type.setText(mWorkTypeNameList.get(options1));
                mApplyBean.setWork_type(mWorkTypeList.get(options1));


            }
        };
        // The picker opens on the first entry each time, whatever was chosen before.
        int selectedPos = 0;
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, listener).setTitleText("工位类型").setCancelText("取消").setSubmitText("完成").setTitleSize(16).setSubCalSize(14).setContentTextSize(15).setOutSideCancelable(true).setCyclic(false, false, false).setTextColorCenter(mContext.getResources().getColor(R.color.common_color_gray_33)).setTextColorOut(mContext.getResources().getColor(R.color.common_color_gray_66)).setTitleColor(mContext.getResources().getColor(R.color.common_color_gray_66)).setSubmitColor(mContext.getResources().getColor(R.color.common_color_34)).setCancelColor(mContext.getResources().getColor(R.color.common_color_34)).setTitleBgColor(mContext.getResources().getColor(R.color.common_color_white)).setBgColor(mContext.getResources().getColor(R.color.common_color_white)).setSelectOptions(selectedPos).setLineSpacingMultiplier(10f).isCenterLabel(false).build();
        //初始化时显示的数据
        pickerView.setSelectOptions(selectedPos);
        // A single list with no linked sub-lists.
        pickerView.setPicker(mWorkTypeNameList);
        pickerView.show();
    }

    /*
     * 日期选择
     * */
    private void choiceData() {
        // Opens on the date already in the label, parsed back from its text, or on now when the
        // label is empty.
        Calendar selectedDate = Calendar.getInstance();
        if (!StringUtils.isEmpty(space_tv_admission_time.getText().toString())) {
            selectedDate.setTime(MyDateUtils.getString2Date2(space_tv_admission_time.getText().toString()));
        }
        Calendar tempDate = Calendar.getInstance();
        tempDate.setTime(MyDateUtils.getCurrentDate());
        Calendar startDate = Calendar.getInstance();
        // Selectable range is today to the same day two years later. Example: on 10 March of year
        // Y the picker allows 10 March Y through 10 March Y+2.
        startDate.set(tempDate.get(Calendar.YEAR), tempDate.get(Calendar.MONTH), tempDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(tempDate.get(Calendar.YEAR) + 2, tempDate.get(Calendar.MONTH), tempDate.get(Calendar.DAY_OF_MONTH));
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The label text is the only store for the date; choiceData and toCommitCheck both
                // read it back.
                String dateStr = MyDateUtils.getDate2String3(date);
                space_tv_admission_time.setText(dateStr);
            }
        }).
                setType(new boolean[]{true, true, true, false, false, false}).setTitleText("入住日期").setCancelText("取消").setSubmitText("完成").setTitleSize(16).setSubCalSize(14).setContentSize(15).setOutSideCancelable(true).isCyclic(false).setTextColorCenter(mContext.getResources().getColor(R.color.common_color_gray_33)).setTextColorOut(mContext.getResources().getColor(R.color.common_color_gray_66)).setTitleColor(mContext.getResources().getColor(R.color.common_color_gray_66)).setSubmitColor(mContext.getResources().getColor(R.color.common_color_34)).setCancelColor(mContext.getResources().getColor(R.color.common_color_34)).setTitleBgColor(mContext.getResources().getColor(R.color.common_color_white)).setBgColor(mContext.getResources().getColor(R.color.common_color_white)).setRangDate(startDate, endDate).setLineSpacingMultiplier(10f).gravity(Gravity.CENTER).setDate(selectedDate).isCenterLabel(false)
                .build();
        pvTime.setDate(selectedDate);
        pvTime.show();

    }

    /**
     * Counts 120000 ms in 1000 ms ticks, showing whole seconds left.
     */
    public void startCountDownTimer() {
        //创建一个CountDownTimer对象，参1为总的毫秒值，参2为回调间隔
        countDownTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {//倒计时中一直回调
                // Integer division drops the fraction, e.g. 45500 ms left shows 45 seconds.
                long remainingSeconds = millisUntilFinished / 1000;
                space_tv_admission_code.setText(remainingSeconds + "秒");
            }

            @Override
            public void onFinish() {//倒计时结束的时候会被调用的回调
                // Re-enabling lets the user ask for a new code once the wait is over.
                space_tv_admission_code.setEnabled(true);
                space_tv_admission_code.setText("获取验证码");
            }
        };
    }

    @Override
    public void onClick(View view) {
        SmsCodeBean bean;
        switch (view.getId()) {
            case R.id.space_btn_admission_commit:
                toCommitCheck();
                break;
            case R.id.space_tv_admission_code:
                // The phone must be non-empty and exactly 11 characters; nothing else about its
                // format is checked. Example: a 10-digit entry gets the invalid-number toast and
                // no request.
                if (TextUtils.isEmpty(space_et_admission_phone.getText())) {
                    ToastUtils.showToast(this, "请输入手机号");
                } else if (space_et_admission_phone.getText().toString().length() != 11) {
                    ToastUtils.showToast(this, "您填写的手机号有误，请重新输入");
                } else {
                    bean = new SmsCodeBean();
                    bean.setPhone(space_et_admission_phone.getText().toString());
                    // The "apply" type is sent with the phone in the SMS request.
                    bean.setType("apply");
                    mPresenter.getSmsCode(bean);
                }
                break;
            case R.id.space_tv_admission_time:
                choiceData();
                break;
            case R.id.space_tv_admission_type:
                choiceWorkPositionType();
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 puts the screen in view-only mode whatever the result code: every input
        // and picker is disabled and the submit button is removed from layout.
        if (requestCode == 2) {
            space_et_admission_name.setEnabled(false);
            space_et_admission_phone.setEnabled(false);
            space_et_admission_code.setEnabled(false);
            space_et_admission_company.setEnabled(false);
            space_et_admission_num.setEnabled(false);
            space_et_admission_remark.setEnabled(false);
            space_tv_admission_code.setEnabled(false);
            space_et_admission_position_num.setEnabled(false);
            space_tv_admission_type.setEnabled(false);
            space_tv_admission_time.setEnabled(false);
            space_btn_admission_commit.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getContext() {
        // The activity serves as the Context the view contract asks for.
        return this;
    }

    @Override
    public void showError(ApiException apiException) {
        // Closes the loading dialog opened in toCommitCheck before showing the server's message.
        dismissDialog();
        ToastUtils.showToast(this, apiException.errorInfo.message);
    }

    @Override
    public void showApplyResult(CommonResultBean bean) {
        dismissDialog();
        Intent intent = new Intent(this, CommitSuccessActivity.class);
        intent.putExtra(CommitSuccessActivity.FROM_OF_ACTIVITY, CommitSuccessActivity.REQUEST_FROM_02);
        startActivity(intent);
        // Posts a delayed message asking listeners to close and refresh, then finishes so this
        // form leaves the back stack behind the success screen.
        DataTransmissionProvider.getInstance().sendDelayMessage(new SpaceActivityAction("type_close_and_refresh",""));
        finish();
    }

    @Override
    public void showSmsContent(CommonResultBean bean) {
        ToastUtils.showToast(this, "验证码发送成功");
        // The label is disabled while counting so taps cannot request more codes; onFinish enables
        // it again.
        if (countDownTimer != null) {
            // 倒计时期间禁止重复获取，结束时重新启用
            space_tv_admission_code.setEnabled(false);
            countDownTimer.start();
        }
    }
}
