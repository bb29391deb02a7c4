/*
 * Shows the full record of one booking and lets the user cancel it. initView reads the booking
 * passed in the launching intent, asks the presenter for its full record and binds the toolbar and
 * views. The presenter answers through showContent, showError or showCancleContent. showContent
 * hands the record to initData, which hides unused rows and then fills a label column and a value
 * column whose slots match by index for each business type. Cancelling goes through the toolbar's
 * right text, and a successful cancel requests the same record again so the status block is
 * redrawn from the new answer.
 */
package cn.elrazo.app.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.BookDetailModelImpl;
import cn.elrazo.app.mvp.presenter.BookDetailPresenterImpl;

import com.meltavel.sc.baselibrary.bean.MyOrderBean;
import com.meltavel.sc.baselibrary.utils.MyDateUtils;
import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.basenetworkframe.bean.app.ApplysBean;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;

/**
 * 预约详情
 */
public class MyBookDetailActivity extends MvpBaseActivity<BookDetailPresenterImpl, BookDetailModelImpl> implements HomeContract.BookDetailView {
    /**
     * Row containers; initData only ever sets rows 7 and 8 to GONE and never makes them visible
     * again.
     */
    private LinearLayout order_ll_6, order_ll_7, order_ll_8;
    /**
     * Label column: attr slot n names the value shown in content slot n, and setAttrText sets the
     * labels for each business type.
     */
    private TextView order_tv_attr0, order_tv_attr1, order_tv_attr2, order_tv_attr3, order_tv_attr4, order_tv_attr5,
            order_tv_attr6, order_tv_attr7, order_tv_attr8;
    /**
     * Value column, filled by setContentText in the same index order as the labels.
     */
    private TextView order_tv_content0, order_tv_content1, order_tv_content2, order_tv_content3, order_tv_content4, order_tv_content5, order_tv_content6
            , order_tv_content7, order_tv_content8;
    private TextView order_tv_state;
    private TextView tv_state_hint;
    private FraToolBar fraToolBar;

    /**
     * Booking passed in by the launcher; only its id is used, both for the detail request and for
     * cancelling.
     */
    private MyOrderBean.ListDataBean orderBean;
    @Override
    public int getLayoutId() {
        return R.layout.activity_me_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        orderBean = (MyOrderBean.ListDataBean) getIntent().getSerializableExtra("order_type");
        // This dialog is closed by whichever of showError or showContent answers the request.
        showDialog().loading("正在加载....");
        // Requested before findId binds the views; showContent writes to those fields, so they
        // must be bound before any result is delivered.
        mPresenter.getBookDetail(orderBean.getId());
        fraToolBar = (FraToolBar) findViewById(R.id.toolbar);
        fraToolBar.setTitleTextViewColor(getResources().getColor(R.color.common_color_black));
        fraToolBar.setIvLeftVisable(true);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The toolbar's right text acts as the cancel control; showContent hides it once the
        // booking is completed or cancelled.
        fraToolBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog().loading("正在取消....");
                mPresenter.cancelApply(orderBean.getId());

            }
        });
        fraToolBar.setTitle("预约详情");
        order_tv_state = (TextView) findViewById(R.id.order_tv_state);
        tv_state_hint = (TextView) findViewById(R.id.tv_state_hint);
        // Binds the row, label and value fields that initData, setAttrText and setContentText
        // write to.
        findId();
    }

    /**
     * Visit and service fill only slots 0-6, so rows 7 and 8 are hidden; site, mett and station
     * fill values up to slot 7, so only row 8 is hidden. Types with no branch here, such as
     * settle_in, keep every row.
     */
    private void initData(ApplysBean applysBean) {
        // Nothing in the table is drawn for a null record.
        if (applysBean != null) {
            if (applysBean.getBusiness_type().equals("site")) {
                //场地预约
                order_ll_8.setVisibility(View.GONE);
            }
            if (applysBean.getBusiness_type().equals("visit")) {
                order_ll_7.setVisibility(View.GONE);
                order_ll_8.setVisibility(View.GONE);
            }
            if (applysBean.getBusiness_type().equals("mett")) {
                order_ll_8.setVisibility(View.GONE);
            }
            if (applysBean.getBusiness_type().equals("station")) {
                order_ll_8.setVisibility(View.GONE);
            }
            if (applysBean.getBusiness_type().equals("service")) {
                order_ll_7.setVisibility(View.GONE);
                order_ll_8.setVisibility(View.GONE);
            }
            if (applysBean.getBusiness_type().equals("join")) {
            }
            // Labels and values are written after visibility is set; both methods branch on the
            // same type strings, so a type that neither matches keeps the layout's default text.
            setAttrText(applysBean);
            setContentText(applysBean);
        }

    }

    /**
     * Each type uses its own slot order; for example, visit puts the visit date label in slot 4
     * while mett puts the room address label there.
     */
    private void setAttrText(ApplysBean orderBean) {
        if (orderBean.getBusiness_type().equals("site")) {
            order_tv_attr0.setText("场地预约：");
            order_tv_attr1.setText("场地地址：");
            order_tv_attr2.setText("使用时间：");
            order_tv_attr3.setText("场地用途：");
            order_tv_attr4.setText("预订姓名：");
            order_tv_attr5.setText("联系电话：");
            order_tv_attr6.setText("预订公司：");
            order_tv_attr7.setText("备    注：");
            order_tv_attr8.setText("场地预约：");
        }
        if (orderBean.getBusiness_type().equals("visit")) {
            order_tv_attr0.setText("预约姓名：");
            order_tv_attr1.setText("联系电话：");
            order_tv_attr2.setText("公司全称：");
            order_tv_attr3.setText("加 速 器：");
            order_tv_attr4.setText("参观日期：");
            order_tv_attr5.setText("参观人数：");
            order_tv_attr6.setText("备    注：");
        }
        if (orderBean.getBusiness_type().equals("mett")) {
            order_tv_attr0.setText("预约姓名：");
            order_tv_attr1.setText("联系电话：");
            order_tv_attr2.setText("公司全称：");
            order_tv_attr3.setText("会 议 室：");
            order_tv_attr4.setText("会议地址：");
            order_tv_attr5.setText("会议主题：");
            order_tv_attr6.setText("参会人数：");
            order_tv_attr7.setText("使用时间：");
        }
        if (orderBean.getBusiness_type().equals("station")) {
            order_tv_attr0.setText("预约工位：");
            order_tv_attr1.setText("预定时间：");
            order_tv_attr2.setText("预定数量：");
            order_tv_attr3.setText("工位位置：");
            order_tv_attr4.setText("开放时间：");
            order_tv_attr5.setText("预定人：");
            order_tv_attr6.setText("联系方式：");
            order_tv_attr7.setText("预订公司：");
        }
        if (orderBean.getBusiness_type().equals("service")) {
            order_tv_attr0.setText("服务内容：");
            order_tv_attr1.setText("服务区域：");
            order_tv_attr2.setText("预订姓名：");
            order_tv_attr3.setText("联系方式：");
            order_tv_attr4.setText("邮箱地址：");
            order_tv_attr5.setText("预订公司：");
            order_tv_attr6.setText("备    注：");
        }

        if (orderBean.getBusiness_type().equals("settle_in")) {
            //入驻
            order_tv_attr0.setText("加 速 器：");
            order_tv_attr1.setText("入住时间：");
            order_tv_attr2.setText("工位数量：");
            order_tv_attr3.setText("工位类型：");
            order_tv_attr4.setText("预订姓名：");
            order_tv_attr5.setText("联系方式：");
            order_tv_attr6.setText("公司全称：");
            order_tv_attr7.setText("企业人数：");
            order_tv_attr8.setText("备    注：");
        }
    }

    /**
     * Values line up with the labels from setAttrText; for visit, slot 0 holds the user name under
     * the name label and slot 5 the visitor count.
     */
    private void setContentText(ApplysBean orderBean) {
        if (orderBean.getBusiness_type().equals("site")) {
            order_tv_content0.setText(orderBean.getName());
            order_tv_content1.setText(orderBean.getAddress());
            // Start and end are both parsed with getString2Date1; the start is then formatted by
            // getDate2String6 and the end by getTimeString, and the two are joined by a hyphen
            // into one range.
            order_tv_content2.setText(MyDateUtils.getDate2String6(MyDateUtils.getString2Date1(orderBean.getBegin_time())) + "-" + MyDateUtils.getTimeString(MyDateUtils.getString2Date1(orderBean.getEnd_time())));
            order_tv_content3.setText(orderBean.getTopic());
            order_tv_content4.setText(orderBean.getUser_name());
            order_tv_content5.setText(orderBean.getUser_phone());
            order_tv_content6.setText(orderBean.getCompany_name());
            order_tv_content7.setText(orderBean.getRemark());

        }
        if (orderBean.getBusiness_type().equals("visit")) {
            order_tv_content0.setText(orderBean.getUser_name());
            order_tv_content1.setText(orderBean.getUser_phone());
            order_tv_content2.setText(orderBean.getCompany_name());
            order_tv_content3.setText(orderBean.getName());
            order_tv_content4.setText(MyDateUtils.getTimeString2(MyDateUtils.getString2Date1(orderBean.getBegin_time())));
            // Concatenation yields a String, so the CharSequence overload of setText is used
            // rather than setText(int), which expects a string resource id.
            order_tv_content5.setText(orderBean.getCount() + "");
            order_tv_content6.setText(orderBean.getRemark());
        }
        if (orderBean.getBusiness_type().equals("mett")) {
            order_tv_content0.setText(orderBean.getUser_name());
            order_tv_content1.setText(orderBean.getUser_phone());
            order_tv_content2.setText(orderBean.getCompany_name());
            order_tv_content3.setText(orderBean.getName());
            order_tv_content4.setText(orderBean.getAddress());
            order_tv_content5.setText(orderBean.getTopic());
            order_tv_content6.setText(orderBean.getCount() + "人");
            order_tv_content7.setText(MyDateUtils.getDate2String6(MyDateUtils.getString2Date1(orderBean.getBegin_time())) + "-" + MyDateUtils.getTimeString(MyDateUtils.getString2Date1(orderBean.getEnd_time())));
        }
        if (orderBean.getBusiness_type().equals("station")) {
            order_tv_content0.setText(orderBean.getName());
            order_tv_content1.setText(MyDateUtils.getDate2String3(MyDateUtils.getString2Date1(orderBean.getBegin_time())));
            order_tv_content2.setText(orderBean.getCount() + "个");
            order_tv_content3.setText(orderBean.getAddress());
            order_tv_content4.setText(orderBean.getRoom_open_cycle());
            order_tv_content5.setText(orderBean.getUser_name());
            order_tv_content6.setText(orderBean.getUser_phone());
            order_tv_content7.setText(orderBean.getCompany_name());
        }
        if (orderBean.getBusiness_type().equals("service")) {
            order_tv_content0.setText(orderBean.getName());
            order_tv_content1.setText(orderBean.getCity_name());

            order_tv_content2.setText(orderBean.getUser_name());
            order_tv_content3.setText(orderBean.getUser_phone());
            order_tv_content4.setText(orderBean.getUser_email());
            order_tv_content5.setText(orderBean.getCompany_name());
            order_tv_content6.setText(orderBean.getRemark());
        }

        if (orderBean.getBusiness_type().equals("settle_in")) {
            order_tv_content0.setText(orderBean.getName());
            order_tv_content1.setText(MyDateUtils.getDate2String3(MyDateUtils.getString2Date1(orderBean.getBegin_time())));
            order_tv_content2.setText(orderBean.getCount() + "个");
            // Only the exact value office_station gets the office label; every other work type
            // shows the open-station label.
            if (orderBean.getWork_type().equals("office_station"))
                order_tv_content3.setText("办公室工位");
            else
                order_tv_content3.setText("开放工位");

            order_tv_content4.setText(orderBean.getUser_name());
            order_tv_content5.setText(orderBean.getUser_phone());
            order_tv_content6.setText(orderBean.getCompany_name());
            order_tv_content7.setText(orderBean.getCompany_size() + "人");
            order_tv_content8.setText(orderBean.getRemark());

        }
    }

    /**
     * The views are looked up once here and reused on every later refresh, including the one after
     * a cancel.
     */
    private void findId() {
        order_ll_6 = (LinearLayout) findViewById(R.id.order_ll_6);
        order_ll_7 = (LinearLayout) findViewById(R.id.order_ll_7);
        order_ll_8 = (LinearLayout) findViewById(R.id.order_ll_8);

        order_tv_attr0 = (TextView) findViewById(R.id.order_tv_attr0);
        order_tv_attr1 = (TextView) findViewById(R.id.order_tv_attr1);
        order_tv_attr2 = (TextView) findViewById(R.id.order_tv_attr2);
        order_tv_attr3 = (TextView) findViewById(R.id.order_tv_attr3);
        order_tv_attr4 = (TextView) findViewById(R.id.order_tv_attr4);
        order_tv_attr5 = (TextView) findViewById(R.id.order_tv_attr5);
        order_tv_attr6 = (TextView) findViewById(R.id.order_tv_attr6);
        order_tv_attr7 = (TextView) findViewById(R.id.order_tv_attr7);
        order_tv_attr8 = (TextView) findViewById(R.id.order_tv_attr8);

        order_tv_content0 = (TextView) findViewById(R.id.order_tv_content0);
        order_tv_content1 = (TextView) findViewById(R.id.order_tv_content1);
        order_tv_content2 = (TextView) findViewById(R.id.order_tv_content2);
        order_tv_content3 = (TextView) findViewById(R.id.order_tv_content3);
        order_tv_content4 = (TextView) findViewById(R.id.order_tv_content4);
        order_tv_content5 = (TextView) findViewById(R.id.order_tv_content5);
        order_tv_content6 = (TextView) findViewById(R.id.order_tv_content6);
        order_tv_content7 = (TextView) findViewById(R.id.order_tv_content7);
        order_tv_content8 = (TextView) findViewById(R.id.order_tv_content8);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException apiException) {
        dismissDialog();
        ToastUtils.showToast(this,apiException.errorInfo.message);


    }

    @Override
    public void showContent(ApplysBean bean) {
        dismissDialog();
        initData(bean);
        if(bean.getApply_status().equals("pending")){
            order_tv_state.setText("待审核");
            tv_state_hint.setText("等待客服人员与您联系");
        }
        else if(bean.getApply_status().equals("completed")){
            order_tv_state.setText("已完成");
            tv_state_hint.setText("你的预约申请已成功");
            fraToolBar.setRightTextViewVisible(false);

        }else if(bean.getApply_status().equals("cancelled")){
            order_tv_state.setText(" 已取消");
            tv_state_hint.setText("预约已取消");
            fraToolBar.setRightTextViewVisible(false);
        }

    }

    @Override
    public void showCancleContent(CommonResultBean result) {
        dismissDialog();
        fraToolBar.setRightTextViewVisible(false);
        mPresenter.getBookDetail(orderBean.getId());
        ToastUtils.showToast(this,"预约已取消");
    }

}
