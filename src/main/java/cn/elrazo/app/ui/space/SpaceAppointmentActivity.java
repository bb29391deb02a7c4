/*
 * Collects a visit booking for one booster space and submits it through the apply presenter. The
 * space arrives as a BoosterInfoBean extra. The user types name, phone, company, head count and
 * remark, and picks a date and a time with two wheel pickers whose callbacks write the combined
 * begin and end time into a shared ApplysBean. Tapping commit validates the fields, fills the rest
 * of that bean and calls the presenter, which answers through showError or showApplyResult; both
 * close the loading dialog. On success it opens the common success screen, posts a
 * close-and-refresh event and finishes.
 */
package cn.elrazo.app.ui.space;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentlibrary.eventbus.action.app.SpaceActivityAction;
import com.meltavel.sc.componentlibrary.eventbus.manager.DataTransmissionProvider;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class SpaceAppointmentActivity extends MvpBaseActivity<ApplyPresenterImpl, ApplyModelImpl> implements HomeContract.ApplyView, View.OnClickListener {
    /**
     * Space being booked, read from the "boosterId" extra in initView. It supplies the shown name,
     * the business id and the address, so it must be present before any click is handled.
     */
    private BoosterInfoBean mBosterBean;
    private TextView space_tv_appointment_date;
    private Button space_btn_appointment_commit;
    /**
     * Request built up across the screen: the picker callbacks set begin and end time, and
     * toCommitCheck fills every other field just before submitting.
     */
    private ApplysBean mApplyBean;
    private EditText space_et_appointment_name;
    private EditText space_et_appointment_phone;
    private EditText space_et_appointment_num;
    private EditText space_et_appointment_company;
    private EditText space_et_appointment_remark;
    private TextView space_tv_appointment_time;
    private TextView space_tv_appointment_space;

    @Override
    public int getLayoutId() {
        // Set here, while the layout id is being supplied, so the window pans rather than resizes
        // when the keyboard covers a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_space_appointment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // ZHSpaceDetailsActivity puts its loaded BoosterInfoBean under this key, so the key name
        // does not match the type it carries.
        mBosterBean = (BoosterInfoBean) getIntent().getSerializableExtra("boosterId");
        // Created once per screen, so times picked earlier are kept until submit.
        mApplyBean = new ApplysBean();
        space_et_appointment_name = (EditText) findViewById(R.id.space_et_appointment_name);
        space_et_appointment_phone = (EditText) findViewById(R.id.space_et_appointment_phone);
        space_et_appointment_company = (EditText) findViewById(R.id.space_et_appointment_company);
        space_et_appointment_num = (EditText) findViewById(R.id.space_et_appointment_num);
        space_et_appointment_remark = (EditText) findViewById(R.id.space_et_appointment_remark);
        space_tv_appointment_space = (TextView) findViewById(R.id.space_tv_appointment_space);
        space_tv_appointment_date = (TextView) findViewById(R.id.space_tv_appointment_date);
        space_tv_appointment_time = (TextView) findViewById(R.id.space_tv_appointment_time);
        space_btn_appointment_commit = (Button) findViewById(R.id.space_btn_appointment_commit);
        // Only the space name is shown from the bean; the date and time labels start empty and are
        // filled only by the pickers.
        space_tv_appointment_space.setText(mBosterBean.getBooster_name());
        space_tv_appointment_date.setOnClickListener(this);
        space_tv_appointment_time.setOnClickListener(this);
        space_btn_appointment_commit.setOnClickListener(this);
    }

    /**
     * 预约信息提交校验
     */
    public void toCommitCheck() {
        // Checks run in screen order and stop at the first empty field, showing one toast. Text is
        // trimmed first, so whitespace-only input counts as empty. The remark is the one optional
        // field and the only value sent untrimmed.
        if (StringUtils.isEmpty(space_et_appointment_name.getText().toString().trim())) {
            ToastUtils.showToast(this, "预约人不能为空");
        } else if (StringUtils.isEmpty(space_et_appointment_phone.getText().toString().trim())) {
            ToastUtils.showToast(this, "联系方式不能为空");
        } else if (StringUtils.isEmpty(space_et_appointment_company.getText().toString().trim())) {
            ToastUtils.showToast(this, "公司全称不能为空");
        } else if (StringUtils.isEmpty(space_tv_appointment_date.getText().toString().trim())) {
            ToastUtils.showToast(this, "参观日期不能为空");
        } else if (StringUtils.isEmpty(space_tv_appointment_time.getText().toString().trim())) {
            ToastUtils.showToast(this, "参观时间不能为空");
        } else if (StringUtils.isEmpty(space_et_appointment_num.getText().toString().trim())) {
            ToastUtils.showToast(this, "参观人数不能为空");
        } else {
            // The booster id becomes a string by concatenation. The name field carries the space
            // name, while the person's name goes into user_name.
            mApplyBean.setBuissed_id("" + mBosterBean.getId());
            mApplyBean.setName(mBosterBean.getBooster_name());
            mApplyBean.setBusiness_type("visit");
            mApplyBean.setUser_name(space_et_appointment_name.getText().toString().trim());
            mApplyBean.setCompany_name(space_et_appointment_company.getText().toString().trim());
            mApplyBean.setUser_phone(space_et_appointment_phone.getText().toString().trim());
            // The head count text must parse as an int. Begin and end time are not set here; the
            // pickers wrote them already.
            mApplyBean.setCount(Integer.parseInt(space_et_appointment_num.getText().toString().trim()));
            mApplyBean.setRemark(space_et_appointment_remark.getText().toString());
            mApplyBean.setAddress(mBosterBean.getBooster_address());
            // The loading dialog opened here is closed in showError or showApplyResult, whichever
            // the presenter calls.
            showDialog().loading("正在提交....");
            mPresenter.apply(mApplyBean);
        }
    }

    /**
     * Opens a date picker limited to the span from today to the same day two years later. It
     * starts at the date already in the label, if there is one.
     */
    private void choiceData() {
        Calendar selectedDate = Calendar.getInstance();
        if (!StringUtils.isEmpty(space_tv_appointment_date.getText().toString())) {
            // Reopening the picker starts from the previously chosen date, parsed back from the
            // label, instead of from today.
            selectedDate.setTime(MyDateUtils.getString2Date2(space_tv_appointment_date.getText().toString()));
        }
        Calendar tempDate = Calendar.getInstance();
        tempDate.setTime(MyDateUtils.getCurrentDate());
        Calendar startDate = Calendar.getInstance();
        // Calendar.set with year, month and day keeps the current time of day. For day D of month
        // M in year Y, the range runs from D/M/Y to D/M/Y+2.
        startDate.set(tempDate.get(Calendar.YEAR), tempDate.get(Calendar.MONTH), tempDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(tempDate.get(Calendar.YEAR) + 2, tempDate.get(Calendar.MONTH), tempDate.get(Calendar.DATE));
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Each picker callback rebuilds begin and end from both labels, so whichever
                // picker is used last leaves the combined value current. For example, date label X
                // and time label 09:30 give "X 09:30:00".
                String dateStr = MyDateUtils.getDate2String3(date);
                space_tv_appointment_date.setText(dateStr);
                // Begin and end get the same string, so a visit is stored as a single moment.
                mApplyBean.setBegin_time(space_tv_appointment_date.getText().toString() + " " + space_tv_appointment_time.getText() + ":00");
                mApplyBean.setEnd_time(space_tv_appointment_date.getText().toString() + " " + space_tv_appointment_time.getText() + ":00");
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText("参观日期")
                .setCancelText("取消")
                .setSubmitText("完成")
                .setTitleSize(16)//标题文字大小
                .setSubCalSize(14)//确定取消按钮文字大小
                .setContentSize(15)//滚轮文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTextColorCenter(mContext.getResources().getColor(R.color.common_color_gray_33))//设置选中项的颜色
                .setTextColorOut(mContext.getResources().getColor(R.color.common_color_gray_66))//设置没有被选中项的颜色
                .setTitleColor(mContext.getResources().getColor(R.color.common_color_gray_66))//标题文字颜色
                .setSubmitColor(mContext.getResources().getColor(R.color.common_color_34))//确定按钮文字颜色
                .setCancelColor(mContext.getResources().getColor(R.color.common_color_34))//取消按钮文字颜色
                .setTitleBgColor(mContext.getResources().getColor(R.color.common_color_white))//标题背景颜色 TitleBar 背景色
                .setBgColor(mContext.getResources().getColor(R.color.common_color_white))//滚轮背景颜色
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLineSpacingMultiplier(10)//间距倍数
                .gravity(Gravity.CENTER)///设置居中
                .setDate(selectedDate)////初始选中日期
                .isCenterLabel(false)////是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        pvTime.setDate(selectedDate);
        pvTime.show();
    }

    /**
     * Opens a time-of-day picker that always starts at the current time with no range. This
     * differs from choiceData, which reopens at the last pick.
     */
    public void choiceTime() {
        Calendar selectedDate = Calendar.getInstance();
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String dateStr = MyDateUtils.getTimeString(date);
                space_tv_appointment_time.setText(dateStr);
                // If no date has been chosen yet, the date part is empty. It is filled in once the
                // date picker rebuilds both values.
                mApplyBean.setBegin_time(space_tv_appointment_date.getText().toString() + " " + space_tv_appointment_time.getText() + ":00");
                mApplyBean.setEnd_time(space_tv_appointment_date.getText().toString() + " " + space_tv_appointment_time.getText() + ":00");
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setTitleText("参观时间")
                .setCancelText("取消")
                .setSubmitText("完成")
                .setTitleSize(16)//标题文字大小
                .setSubCalSize(14)//确定取消按钮文字大小
                .setContentSize(15)//滚轮文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTextColorCenter(mContext.getResources().getColor(R.color.common_color_gray_33))//设置选中项的颜色
                .setTextColorOut(mContext.getResources().getColor(R.color.common_color_gray_66))//设置没有被选中项的颜色
                .setTitleColor(mContext.getResources().getColor(R.color.common_color_gray_66))//标题文字颜色
                .setSubmitColor(mContext.getResources().getColor(R.color.common_color_34))//确定按钮文字颜色
                .setCancelColor(mContext.getResources().getColor(R.color.common_color_34))//取消按钮文字颜色
                .setTitleBgColor(mContext.getResources().getColor(R.color.common_color_white))//标题背景颜色 TitleBar 背景色
                .setBgColor(mContext.getResources().getColor(R.color.common_color_white))//滚轮背景颜色
                .setLineSpacingMultiplier(10)//间距倍数
                .gravity(Gravity.CENTER)///设置居中
                .isCenterLabel(false)////是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        pvTime.setDate(selectedDate);
        pvTime.show();
    }

    @Override
    public void onClick(View view) {
        // Routes the three views given this listener in initView.
        switch (view.getId()) {
            case R.id.space_btn_appointment_commit:
                toCommitCheck();
                break;
            case R.id.space_tv_appointment_date:
                choiceData();
                break;
            case R.id.space_tv_appointment_time:
                choiceTime();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. Any result for it makes the whole form read-only and
        // hides the commit button, whatever the resultCode and data.
        if (requestCode == 1) {
            space_et_appointment_name.setEnabled(false);
            space_et_appointment_phone.setEnabled(false);
            space_et_appointment_company.setEnabled(false);
            space_et_appointment_num.setEnabled(false);
            space_et_appointment_remark.setEnabled(false);
            space_tv_appointment_space.setEnabled(false);
            space_tv_appointment_date.setEnabled(false);
            space_tv_appointment_time.setEnabled(false);
            space_btn_appointment_commit.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException apiException) {
        // Closes the loading dialog opened before submit, then shows the server's message.
        dismissDialog();
        ToastUtils.showToast(this, apiException.errorInfo.message);
    }

    @Override
    public void showApplyResult(CommonResultBean result) {
        dismissDialog();
        // The success screen is started before finish. The extra tells it which flow it came from.
        Intent intent = new Intent(this, CommitSuccessActivity.class);
        intent.putExtra(CommitSuccessActivity.FROM_OF_ACTIVITY, CommitSuccessActivity.REQUEST_FROM_03);
        startActivity(intent);
        // ZHSpaceDetailsActivity finishes on this type, so after a booking both this form and the
        // details screen close.
        DataTransmissionProvider.getInstance().sendDelayMessage(new SpaceActivityAction("type_close_and_refresh", ""));
        finish();
    }

    @Override
    public void showSmsContent(CommonResultBean result) {

    }
}
