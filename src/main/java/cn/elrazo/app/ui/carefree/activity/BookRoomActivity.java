/*
 * Books a meeting room for a time slot on one day, with the room details and date passed as the
 * "DetailBean" and "date" intent extras. initView binds the form, shows the date and the room's
 * first image and name, and routes taps on the time row and the confirm button to onClick. The
 * picker callback writes a checked begin and end time into mApplyBean. Confirm copies the form
 * into the same bean and runs checks in a fixed order that stop at the first failure with a toast.
 * It then shows a loading dialog and calls mPresenter.apply. showApplyResult opens the success
 * screen with tag "meet", and showError only closes the dialog.
 */
package cn.elrazo.app.ui.carefree.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import cn.elrazo.app.view.RoundAngleImageView;

import com.bumptech.glide.Glide;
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

public class BookRoomActivity extends MvpBaseActivity<ApplyPresenterImpl, ApplyModelImpl> implements HomeContract.ApplyView, View.OnClickListener {

    private FraToolBar fraToolBar;
    private TextView tv_book_date;
    private LinearLayout ll_order_time;
    private RoundAngleImageView iv_image;
    private TextView tv_meet_title;
    private TextView tv_time;
    private EditText et_book_name;
    private EditText et_book_company;
    private EditText et_book_phone;
    private EditText et_meet_shemc;
    private EditText et_meet_num;
    /**
     * The day being booked. Both the begin and end times are built from its
     * MyDateUtils.getDate2String3 text.
     */
    private Date mDate;
    private Button btn_confirm;
    /**
     * Room details from the intent. They supply the image, the title, and the id and room name for
     * the request.
     */
    private BoardRoomDetailBean mDetailBean;
    /**
     * Shared by the picker callback, which sets the times, and by the confirm tap, which sets the
     * rest and submits the bean.
     */
    private ApplysBean mApplyBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_boardroom;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mDate = (Date) getIntent().getSerializableExtra("date");
        mApplyBean = new ApplysBean();
        // The key is "DetailBean" with a capital D. Both extras must be present, because initView
        // and initViewData read them straight away.
        mDetailBean = (BoardRoomDetailBean) getIntent().getSerializableExtra("DetailBean");
        fraToolBar = (FraToolBar) findViewById(R.id.toolbar);
        // Black title text and a visible left icon. The back listener below closes the screen.
        fraToolBar.setTitleTextViewColor(getResources().getColor(R.color.common_color_black));
        fraToolBar.setIvLeftVisable(true);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_book_date = (TextView) findViewById(R.id.tv_book_date);
        tv_book_date.setText(MyDateUtils.getDate2String4(mDate));
        ll_order_time = (LinearLayout) findViewById(R.id.ll_order_time);
        iv_image = (RoundAngleImageView) findViewById(R.id.iv_image);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        tv_meet_title = (TextView) findViewById(R.id.tv_meet_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        et_book_name = (EditText) findViewById(R.id.et_book_name);
        et_book_company = (EditText) findViewById(R.id.et_book_company);
        et_book_phone = (EditText) findViewById(R.id.et_book_phone);
        et_meet_shemc = (EditText) findViewById(R.id.et_meet_shemc);
        et_meet_num = (EditText) findViewById(R.id.et_meet_num);
        initViewData();
        setListener();
    }

    private void initViewData() {
        // Uses the first resource's URL. While loading, on failure or without a resource, the image
        // shows plain white.
        Glide.with(this)
                .load(mDetailBean.getResources_list().isEmpty() ? null : mDetailBean.getResources_list().get(0).getResource_url())
                .placeholder(R.color.common_color_white)
                .error(R.color.common_color_white)
                .into(iv_image);
        tv_meet_title.setText(mDetailBean.getRoom_name());
    }

    private void setListener() {
        ll_order_time.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Only closes the loading dialog; no message is shown.
     */
    @Override
    public void showError(ApiException exception) {
        dismissDialog();
    }


    /**
     * Opens CommitSuccessActivity with from_of_activity 1 and tag "meet", then finishes so that
     * Back does not return to the form.
     */
    @Override
    public void showApplyResult(CommonResultBean result) {
        dismissDialog();
        Intent intent = new Intent(this, CommitSuccessActivity.class);
        intent.putExtra("from_of_activity", 1);
        intent.putExtra("tag", "meet");
        startActivity(intent);
        finish();

    }

    @Override
    public void showSmsContent(CommonResultBean result) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_confirm:
                // The bean is filled before the checks, so a failed check leaves these values in
                // it. The next confirm overwrites them.
                mApplyBean.setBuissed_id(mDetailBean.getId() + "");
                mApplyBean.setBusiness_type("mett");//会议
                mApplyBean.setUser_name(et_book_name.getText().toString());
                mApplyBean.setUser_phone(et_book_phone.getText().toString());
                mApplyBean.setCompany_name(et_book_company.getText().toString());
                mApplyBean.setName(mDetailBean.getRoom_name());
                mApplyBean.setTopic(et_meet_shemc.getText().toString());
                //判断
                if (TextUtils.isEmpty(mApplyBean.getBegin_time())) {
                    ToastUtils.showToast(this, "请选择预约时间段");
                    break;
                }
                if (TextUtils.isEmpty(et_book_name.getText().toString())) {
                    ToastUtils.showToast(this, "请输入预定人姓名");
                    break;
                }
                if (TextUtils.isEmpty(et_book_company.getText().toString())) {
                    ToastUtils.showToast(this, "请输入预定公司全称");
                    break;
                }
                // Only the length is checked: at least 11 characters, so a 10-digit number is
                // rejected.
                if (TextUtils.isEmpty(et_book_phone.getText().toString()) || et_book_phone.getText().toString().length() < 11) {
                    ToastUtils.showToast(this, "请输入联系方式");
                    break;
                }
                if (TextUtils.isEmpty(et_meet_shemc.getText().toString())) {
                    ToastUtils.showToast(this, "请输入会议主题");
                    break;
                }
                // isEmpty is tested first, so parseInt never sees an empty string. A count of 0 is
                // rejected.
                if (TextUtils.isEmpty(et_meet_num.getText().toString()) || Integer.parseInt(et_meet_num.getText().toString()) < 1) {
                    ToastUtils.showToast(this, "请输入参会人数");
                    break;
                }
                mApplyBean.setCount(Integer.parseInt(et_meet_num.getText().toString()));
                // The dialog must open before apply, because both presenter callbacks dismiss it.
                showDialog().loading("正在提交....");
                mPresenter.apply(mApplyBean);
                break;
            case R.id.ll_order_time:
                // A new picker is built on every tap. The callback updates mApplyBean and tv_time
                // only when the end is later than the start.
                TimePickerView2 pvTime2 = new TimePickerView2.Builder(this, new TimePickerView2.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(String datetime, Date date, View v) {
                        // This uses the same packed Date as BookReservationActivity's picker: year
                        // holds the start hour and minutes holds the end hour. This test rejects a
                        // start hour after the end hour.
                        if (date.getYear() <= date.getMinutes()) {
                            // A later hour is enough; in the same hour the end minute must be later.
                            if (date.getYear() < date.getMinutes() || Integer.parseInt(datetime.split(" ")[1].split(":")[0]) < date.getSeconds()) {
                                // Parts are zero padded to two digits. Example: start 14:30 and
                                // end 16:00 give year 14, start minute text "30", minutes 16 and
                                // seconds 0, so startDate is "14:30" and endDate is "16:00".
                                String startDate = (date.getYear() < 10 ? "0" + date.getYear() : date.getYear()) + ":" +
                                        (Integer.parseInt(datetime.split(" ")[1].split(":")[0]) < 10 ? "0" + datetime.split(" ")[1].split(":")[0] : datetime.split(" ")[1].split(":")[0]);
                                String endDate = (date.getMinutes() < 10 ? "0" + date.getMinutes() : date.getMinutes()) + ":" +
                                        (date.getSeconds() < 10 ? "0" + date.getSeconds() : date.getSeconds());
                                // Both times take the booked day's text and end in ":00", e.g.
                                // "<day> 14:30:00" to "<day> 16:00:00".
                                mApplyBean.setBegin_time(MyDateUtils.getDate2String3(mDate) + " " + startDate + ":00");
                                mApplyBean.setEnd_time(MyDateUtils.getDate2String3(mDate) + " " + endDate + ":00");
                                // The row shows the range as "14:30 - 16:00".
                                tv_time.setText(startDate + " - " + endDate);
                            } else {
                                // Reached when the hour is the same and the end minute is not
                                // later than the start, e.g. 15:40 to 15:20.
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

                // The picker opens at the current moment, not at mDate.
                Calendar calendar = Calendar.getInstance();
                pvTime2.setDate(calendar);
                pvTime2.show();
                break;
            default:
                break;
        }
    }

}
