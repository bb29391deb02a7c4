/*
 * Shows one community-activity sign-up and lets the user cancel it. initView takes the
 * ActivityBean.ListDataBean passed under "ActivityDetail", shows a loading dialog, asks the
 * presenter for the apply record, and then binds the views. The banner and the status label come
 * from the passed bean straight away. showContent later fills the title, time and address from the
 * bean and the applicant's name and phone from the response. The toolbar's right-hand action calls
 * cancelApply, and showCancleContent broadcasts a close-and-refresh ApplyActivityAction before
 * finishing.
 */
package cn.elrazo.app.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.adapter.ActivityInforPagerAdapter;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.BookDetailModelImpl;
import cn.elrazo.app.mvp.presenter.BookDetailPresenterImpl;

import com.meltavel.sc.baselibrary.utils.MyDateUtils;
import com.meltavel.sc.basenetworkframe.bean.app.ActivityBean;
import com.meltavel.sc.basenetworkframe.bean.app.ApplysBean;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentlibrary.eventbus.action.app.ApplyActivityAction;
import com.meltavel.sc.componentlibrary.eventbus.manager.DataTransmissionProvider;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.sc.componentservice.view.banner.BannerPagerView;

/**
 * 社区活动报名详情  界面
 */


public class MyActivityDetailActivity extends MvpBaseActivity<BookDetailPresenterImpl, BookDetailModelImpl> implements HomeContract.BookDetailView {
    private BannerPagerView id_viewpager;
    private TextView tv_state;//报名状态
    //活动时间
    private TextView tv_time;
    //联系电话
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_info_title;
    private TextView tv_userName;
    private ActivityBean.ListDataBean mActivityBean;

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_my_activity_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Callers must pass the bean under "ActivityDetail"; the apply id, the banner resources,
        // the status and the texts are all read from it.
        mActivityBean = (ActivityBean.ListDataBean) getIntent().getSerializableExtra("ActivityDetail");
          // The reply arrives through showContent or showError, and both of them dismiss this
          // dialog.
          showDialog().loading("正在加载");
        mPresenter.getBookDetail(mActivityBean.getApply_id());
        FraToolBar fraToolBar = findViewById(R.id.toolbar);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        id_viewpager = findViewById(R.id.id_viewpager);
        tv_state = findViewById(R.id.tv_state);
        tv_time = findViewById(R.id.tv_time);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        tv_info_title = findViewById(R.id.tv_info_title);
        tv_userName = findViewById(R.id.tv_userName);
        ActivityInforPagerAdapter homeHeadAdapter = new ActivityInforPagerAdapter(id_viewpager, this,mActivityBean.getResources_list());
        id_viewpager.setAdapter(homeHeadAdapter);
        // Only an activity_status of "completed" shows the cancel action; any other value shows
        // the cancelled label and hides it.
        if (mActivityBean.getActivity_status().equals("completed")){
            //已报名
            fraToolBar.setRightTextViewVisible(true);
            tv_state.setText("已报名");
        }else{
            tv_state.setText("已取消");
            fraToolBar.setRightTextViewVisible(false);
        }
        // The text and listener are set in both cases but only matter while the right text view is
        // visible.
        fraToolBar.setRightText("取消报名");
        fraToolBar.setRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.cancelApply(mActivityBean.getApply_id());
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Only closes the loading dialog; the fields that showContent fills stay empty.
     */
    @Override
    public void showError(ApiException apiException) {
        dismissDialog();
    }

    /**
     * Start and end times are each parsed with getString2Date1, reformatted with getDate2String6
     * and joined with a hyphen.
     */
    @Override
    public void showContent(ApplysBean bean) {
        dismissDialog();
        tv_info_title.setText(mActivityBean.getActivity_name());
        tv_time.setText(MyDateUtils.getDate2String6(MyDateUtils.getString2Date1(mActivityBean.getActivity_begtime())) + "-" + MyDateUtils.getDate2String6(MyDateUtils.getString2Date1(mActivityBean.getActivity_endtime())));
        tv_address.setText(mActivityBean.getActivity_address());
        tv_userName.setText(bean.getUser_name());
        // Prefixing "" turns the phone value into a String for setText.
        tv_phone.setText(""+bean.getUser_phone());
    }

    /**
     * Sends type_close_and_refresh with an empty payload so ApplyActivityAction subscribers can
     * react, then closes this screen; the result object is not read.
     */
    @Override
    public void showCancleContent(CommonResultBean result) {
        DataTransmissionProvider.getInstance().sendDelayMessage(new ApplyActivityAction("type_close_and_refresh", ""));
        finish();
    }


}
