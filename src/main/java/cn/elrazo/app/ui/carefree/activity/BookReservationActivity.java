/*
 * Books a time slot on one day for a room whose details and date arrive as the "detailBean" and
 * "date" intent extras, then submits the request through the MVP presenter. The time picker's
 * callback checks the range and writes begin and end times into mApplyBean. The apply tap copies
 * the form fields into that same bean, shows a loading dialog and calls mPresenter.apply. The
 * presenter answers through showApplyResult or showError, and each of them dismisses that dialog.
 */
package cn.elrazo.app.ui.carefree.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.ApplyModelImpl;
import cn.elrazo.app.mvp.presenter.ApplyPresenterImpl;
import cn.elrazo.app.ui.common.CommitSuccessActivity;

import com.meltavel.sc.baselibrary.utils.MyDateUtils;
import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.basenetworkframe.bean.app.ApplysBean;
import com.meltavel.sc.basenetworkframe.bean.app.BoardRoomDetailBean;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.sc.componentservice.view.pickerview.TimePickerView2;

import java.util.Calendar;
import java.util.Date;

public class BookReservationActivity extends MvpBaseActivity<ApplyPresenterImpl, ApplyModelImpl> implements
        HomeContract.ApplyView, View.OnClickListener {
    private EditText et_content;
    private EditText et_topic;
    private EditText et_company_name;
    private EditText et_phone;
    private EditText et_book_userName;
    private Button btn_apply;

    private LinearLayout ll_book_time;
    private TextView tv_book_time;
    private TextView tv_book_date;
    /**
     * The day being booked. Its text from MyDateUtils.getDate2String3 prefixes both the begin and
     * end times, so every slot falls on this one day.
     */
    private Date mDate;
    private TextView tv_title;
    private TextView tv_address;

    /**
     * Room details from the intent. They supply the header text and the open_id, id and room name
     * sent with the request.
     */
    private BoardRoomDetailBean mDetailBean;
    /**
     * Built up across taps: the picker callback sets the times and the apply tap sets the rest, so
     * a submit carries the last valid range picked.
     */
    private ApplysBean mApplyBean;

    @Override
    public int getLayoutId() {
        return R.layout.carefree_activity_reservation;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mApplyBean = new ApplysBean();
        // Both extras are required, since mDetailBean and mDate are read a few lines below to fill
        // the header.
        mDate = (Date) getIntent().getSerializableExtra("date");
        mDetailBean = (BoardRoomDetailBean) getIntent().getSerializableExtra("detailBean");
        FraToolBar fraToolBar = findViewById(R.id.toolbar);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        et_content = (EditText) findViewById(R.id.et_content);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_book_userName = (EditText) findViewById(R.id.et_book_userName);
        et_topic = (EditText) findViewById(R.id.et_topic);
        btn_apply = (Button) findViewById(R.id.btn_apply);
        et_company_name = (EditText) findViewById(R.id.et_company_name);
        ll_book_time = (LinearLayout) findViewById(R.id.ll_book_time);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_book_date = (TextView) findViewById(R.id.tv_book_date);
        tv_book_time = (TextView) findViewById(R.id.tv_book_time);
        tv_address.setText(mDetailBean.getRoom_detail_adress());
        tv_title.setText(mDetailBean.getRoom_name());
        tv_book_date.setText(MyDateUtils.getDate2String4(mDate));
        ll_book_time.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
    }


    /**
     * Success path: after dismissing the loading dialog it opens CommitSuccessActivity with
     * from_of_activity 1 and tag "station", then finishes so that Back does not return to the
     * filled form.
     */
    @Override
    public void showApplyResult(CommonResultBean result) {
        dismissDialog();
        Intent intent = new Intent(this, CommitSuccessActivity.class);
        intent.putExtra("from_of_activity", 1);
        intent.putExtra("tag", "station");
        startActivity(intent);
        finish();
    }

    @Override
    public void showSmsContent(CommonResultBean result) {

    }


    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Failure path: closes the loading dialog and toasts the message carried in the exception's
     * errorInfo.
     */
    @Override
    public void showError(ApiException exception) {
        dismissDialog();
        ToastUtils.showToast(this, exception.errorInfo.message);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_book_time) {
            // A new picker is built on every tap. Its callback writes to mApplyBean and
            // tv_book_time only when the end is later than the start.
            TimePickerView2 pvTime2 = new TimePickerView2.Builder(this, new TimePickerView2.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(String datetime, Date date, View v) {
                    // The picker returns the range packed into the Date fields. The year field
                    // holds the start hour, minutes holds the end hour, and seconds holds the end
                    // minute. The start minute is the first ':' field of the time text after the
                    // space in datetime.
                    if (date.getYear() <= date.getMinutes()) {
                        // A later hour is enough; in the same hour the end minute must be later.
                        if (date.getYear() < date.getMinutes() || Integer.parseInt(datetime.split(" ")[1].split(":")[0]) < date.getSeconds()) {
                            // Each part is zero padded to two digits. Example: start 9:30 and end
                            // 10:05 give year 9, start minute text "30", minutes 10 and seconds 5,
                            // so startDate is "09:30" and endDate is "10:05".
                            String startDate = (date.getYear() < 10 ? "0" + date.getYear() : date.getYear()) + ":" +
                                    (Integer.parseInt(datetime.split(" ")[1].split(":")[0]) < 10 ? "0" + datetime.split(" ")[1].split(":")[0] : datetime.split(" ")[1].split(":")[0]);
                            String endDate = (date.getMinutes() < 10 ? "0" + date.getMinutes() : date.getMinutes()) + ":" +
                                    (date.getSeconds() < 10 ? "0" + date.getSeconds() : date.getSeconds());
                            // Both times use the booked day plus ":00" for seconds, e.g. "<day>
                            // 09:30:00" and "<day> 10:05:00". The row then shows "09:30 - 10:05".
                            mApplyBean.setBegin_time(MyDateUtils.getDate2String3(mDate) + " " + startDate + ":00");
                            mApplyBean.setEnd_time(MyDateUtils.getDate2String3(mDate) + " " + endDate + ":00");
                            tv_book_time.setText(startDate + " - " + endDate);
                        } else {
                            // Reached when the hour is the same and the end minute is not later
                            // than the start, e.g. 10:30 to 10:15, or 10:30 to 10:30.
                            showToast("结束时间应当晚于开始时间");
                        }
                    } else {
                        // Reached when the start hour is after the end hour.
                        showToast("结束时间应当晚于开始时间");
                    }
                }
            })
                    .setContentSize(18)
                    .setType(new boolean[]{true, false, false, true, true, true})
                    .setLabel("", "", "", "", "", "")
                    .setLineSpacingMultiplier(2)
                    .setTextXOffset(0, 0, 0, 0, 0, 0)
                    .isCenterLabel(true)
                    .setDividerColor(Color.DKGRAY)
                    .build();

            // The picker opens at the current moment rather than at mDate.
            Calendar calendar = Calendar.getInstance();
            pvTime2.setDate(calendar);
            pvTime2.show();
        } else if (v.getId() == R.id.btn_apply) {
            // Form text is copied as typed, and the range set by the picker stays in the bean
            // alongside it.
            mApplyBean.setTopic(et_topic.getText().toString());
            mApplyBean.setUser_name(et_book_userName.getText().toString());
            mApplyBean.setUser_phone(et_phone.getText().toString());
            mApplyBean.setCompany_name(et_company_name.getText().toString());
            mApplyBean.setRemark(et_content.getText().toString());
            mApplyBean.setOpen_id(mDetailBean.getOpen_id());
            mApplyBean.setBuissed_id(mDetailBean.getId() + "");
            mApplyBean.setBusiness_type("site");
            mApplyBean.setName(mDetailBean.getRoom_name());
            // The dialog is opened before the request so that showApplyResult or showError has one
            // to dismiss.
            showDialog().loading("正在提交....");
            mPresenter.apply(mApplyBean);
        }
    }
}
