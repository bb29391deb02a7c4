/*
 * Shows one team's details, fetched by the company_id passed in the intent, together with its
 * admin staff list. initView shows a loading dialog and asks the presenter for both the details
 * and the staff. The presenter answers through showResult, showStaffList and showError, and
 * showResult or showError dismisses the dialog. The "sup" auth type decides whether the user sees
 * the edit action or the exit-team button. Exiting reloads the user info and closes the screen,
 * and an ApplyActivityAction event of type "type_close_and_refresh" also closes it.
 */
package cn.elrazo.app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.TeamDetailsModeImpl;
import cn.elrazo.app.mvp.presenter.TeamDetailsPresenterImpl;
import cn.elrazo.app.view.RoundAngleImageView;

import com.bumptech.glide.Glide;
import com.meltavel.sc.baselibrary.utils.MyDateUtils;
import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.baselibrary.utils.glide.GlideCircleTransform;
import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.TeamDetailsBean;
import com.meltavel.sc.basenetworkframe.bean.app.UserBean;
import com.meltavel.sc.basenetworkframe.bean.login.TeamStaffListBean;
import com.meltavel.sc.basenetworkframe.login.LoginManager;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentlibrary.eventbus.action.app.ApplyActivityAction;
import com.meltavel.sc.componentlibrary.eventbus.annotation.BindEventBus;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.smart_sdk.networkframe.net.rx.RxUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@BindEventBus
public class TeamDetailActivity extends MvpBaseActivity<TeamDetailsPresenterImpl, TeamDetailsModeImpl> implements View.OnClickListener, HomeContract.TeamDetailsView {

    FraToolBar                fraToolBar;
    private ImageView         iv_logo;
    private TextView          tv_title, tv_company_name, tv_time, tv_content, tv_trade, tv_operate_state,
            tv_project_name, tv_website, tv_phone, tv_email, tv_address, tv_fin_amount, tv_financing_type,
            tv_loacation, tv_look_more_staff, tv_fintime_mounth, tv_fintime_year;
    private RecyclerView      staff_recyclerView;
    private BaseRecyclerAdapter mStaffAdapter;
    private ArrayList<TeamStaffListBean.ListDataBean> mStaffList = new ArrayList<>();
    private Button btn_exit_tem;
    private RoundAngleImageView iv_left_company, iv_right_company;
    /**
     * Stays -1 when the intent has no "company_id" extra, and that -1 is then passed to every
     * presenter call.
     */
    private int company_id = -1;
    /**
     * Static, so the last loaded team's auth type is shared by all instances and readable from
     * other classes. It keeps its value after this screen closes.
     */
    public  static   String      Auth_type         = "";
    /**
     * Stays null until showResult runs, so tapping edit before the details arrive passes a null
     * extra to CreateTeamActivity.
     */
    TeamDetailsBean mTeamDetailBean;

    @Override
    public int getLayoutId () {
        return R.layout.mine_activity_team_detail;
    }

    @Override
    public void initView (Bundle savedInstanceState) {
        initView();
    }

    private void initView () {
        // Dismissed in showResult or showError. showStaffList does not dismiss it.
        showDialog().loading("正在加载....");
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        fraToolBar = (FraToolBar) findViewById(R.id.toolbar);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                onBackPressed();
            }
        });
        fraToolBar.setRightTextViewVisible(true);
        fraToolBar.setRightText("编辑");
        // The edit action is shown here by default. showResult hides it again unless the auth type
        // is "sup".
        fraToolBar.setRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                Intent intent = new Intent(TeamDetailActivity.this, CreateTeamActivity.class);
                intent.putExtra("TeamDetailsBean", mTeamDetailBean);
                startActivityForResult(intent, 16);
            }
        });
        company_id = getIntent().getIntExtra("company_id", -1);
        // showResult and showStaffList write to views found below, so they must not run before
        // initView finishes binding those views.
        mPresenter.getTeamDetails(company_id);
        mPresenter.getStaffList(company_id, "admin");
        tv_look_more_staff = (TextView) findViewById(R.id.tv_look_more_staff);
        iv_left_company = (RoundAngleImageView) findViewById(R.id.iv_left_company);
        iv_right_company = (RoundAngleImageView) findViewById(R.id.iv_right_company);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("团队详情");
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_trade = (TextView) findViewById(R.id.tv_trade);
        tv_operate_state = (TextView) findViewById(R.id.tv_operate_state);
        tv_project_name = (TextView) findViewById(R.id.tv_project_name);
        tv_website = (TextView) findViewById(R.id.tv_website);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_fin_amount = (TextView) findViewById(R.id.tv_fin_amount);
        tv_financing_type = (TextView) findViewById(R.id.tv_financing_type);
        btn_exit_tem = (Button) findViewById(R.id.btn_exit_tem);
        tv_loacation = (TextView) findViewById(R.id.tv_loacation);
        tv_fintime_mounth = (TextView) findViewById(R.id.tv_fintime_mounth);
        tv_fintime_year = (TextView) findViewById(R.id.tv_fintime_year);
        staff_recyclerView = (RecyclerView) findViewById(R.id.staff_recyclerView);
        staff_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tv_look_more_staff.setOnClickListener(this);
        btn_exit_tem.setOnClickListener(this);
    }

    /**
     * The first call builds the adapter over mStaffList. Later calls only notify it, because the
     * adapter holds the same list instance that showStaffList fills.
     */
    private void initAdapter () {
        if (mStaffAdapter == null) {
            mStaffAdapter = new BaseRecyclerAdapter<TeamStaffListBean.ListDataBean>(this, mStaffList) {

                @Override
                public int getItemLayoutId (int itemType) {
                    return R.layout.mine_item_staff;
                }

                @Override
                public void bindData (RecyclerViewHolder holder, int position, TeamStaffListBean.ListDataBean item) {
                    ImageView iv_portrait = holder.getImageView(R.id.iv_portrait);

                    // Each portrait is center-cropped and then made circular by
                    // GlideCircleTransform.
                    Glide.with(TeamDetailActivity.this)
                            .load(item.getUser_icon())
                            .centerCrop()
                            .transform(new GlideCircleTransform(TeamDetailActivity.this))
                            .into(iv_portrait);
                    holder.getTextView(R.id.tv_name).setText(item.getUser_name());
                    holder.getTextView(R.id.tv_positon).setText(item.getUser_job());
                    holder.getTextView(R.id.tv_manage);//管理
                    // The introduction view in the shared item layout is hidden for every staff
                    // row.
                    holder.getView(R.id.tv_ntroductioni).setVisibility(View.GONE);
                }
            };
        } else {
            mStaffAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick (View v) {
        if (v.getId() == R.id.tv_look_more_staff) {
            Intent intent = new Intent(this, MyStaffActivity.class);
            // The extra key here is "companyId", while this screen reads "company_id", so the two
            // screens use different keys.
            intent.putExtra("companyId", company_id);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_exit_tem) {
            // The result arrives in showExitResult, or in showError if the request fails.
            mPresenter.getExitTeam(company_id);
        }
    }

    @Override
    public Context getContext () {
        return this;
    }

    @Override
    public void showError (ApiException e) {
        // Closes the loading dialog and shows the server's error message in a toast.
        dismissDialog();
        ToastUtils.showToast(this, e.errorInfo.message);
    }

    /**
     * 获取团队详情布局
     *
     * @param bean
     */
    @Override
    public void showResult (TeamDetailsBean bean) {
        // Keeps the bean for the edit action before filling the views from it.
        dismissDialog();
        mTeamDetailBean = bean;
        tv_company_name.setText(mTeamDetailBean.getCompany_name());
        // The create time is parsed to a date and then reformatted with getDate2String4.
        tv_time.setText(MyDateUtils.getDate2String4(MyDateUtils.getString2Date2(mTeamDetailBean.getCreate_time())));
        tv_content.setText(mTeamDetailBean.getCompany_introduce());
        tv_trade.setText(mTeamDetailBean.getCompay_trade_cn());
        tv_operate_state.setText(mTeamDetailBean.getCompany_status_cn());
        tv_project_name.setText(mTeamDetailBean.getCompany_proname());
        tv_website.setText(mTeamDetailBean.getCompany_url());
        tv_phone.setText(mTeamDetailBean.getCompany_phone());
        tv_loacation.setText(mTeamDetailBean.getCompany_address());
        tv_address.setText(mTeamDetailBean.getCompany_address());
        // Integer division by 100L drops the remainder, for example 123456 becomes "1234元 人民币" and
        // 99 becomes "0元 人民币".
        tv_fin_amount.setText(mTeamDetailBean.getCompay_finamount() / 100L + "元 人民币");
        tv_financing_type.setText("公司获得" + (mTeamDetailBean.getCompay_finamount() / 100L) + "元" + mTeamDetailBean.getCompay_fincount_cn() + "融资");
        Glide.with(this)
                .load(bean.getCompany_logo())
                .into(iv_logo);
        // The financing time is parsed twice, once to get the month shown with "月" and once to get
        // the year.
        tv_fintime_mounth.setText(MyDateUtils.getDate2StringMM(MyDateUtils.getString2Date2(mTeamDetailBean.getCompay_fintime())) + "月");
        tv_fintime_year.setText(MyDateUtils.getDate2StringYYYY(MyDateUtils.getString2Date2(mTeamDetailBean.getCompay_fintime())));

        Auth_type = bean.getAuth_type();

        // Only "sup" shows the edit action and hides the exit button. Every other value does the
        // reverse.
        if (bean.getAuth_type().equals("sup")) {
            fraToolBar.setRightTextViewVisible(true);
            btn_exit_tem.setVisibility(View.GONE);
        } else {
            fraToolBar.setRightTextViewVisible(false);
            btn_exit_tem.setVisibility(View.VISIBLE);
        }

        // The first resource fills the left image only when it is non-null. The second fills the
        // right image only when there are at least two resources, and any further resources are
        // ignored.
        if (bean.getResources_list().size() > 0) {
            if (bean.getResources_list().get(0) != null) {
                Glide.with(this)
                        .load(bean.getResources_list().get(0).getResource_url())
                        .into(iv_left_company);
            }
            if (bean.getResources_list().size() > 1) {
                Glide.with(this)
                        .load(bean.getResources_list().get(1).getResource_url())
                        .into(iv_right_company);
            }
        }
    }

    /**
     * 获取团队成员
     *
     * @param bean
     */
    @Override
    public void showStaffList (TeamStaffListBean bean) {
        // New entries are appended to whatever mStaffList already holds. setAdapter runs on every
        // call, so the view is rebound to the same adapter each time.
        mStaffList.addAll(bean.getList_data());
        initAdapter();
        staff_recyclerView.setAdapter(mStaffAdapter);
    }

    /**
     * 退出团队
     *
     * @param bean
     */
    @Override
    public void showExitResult (CommonResultBean bean) {
        // 退出当前团队后重新获取用户信息
        RxService.createApi(HomeApi.class, "https://service.example/ess_api/", "ESS")
                .getUserInfo()
                .compose(RxUtil.handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserBean>() {
                    // The refreshed user info is saved before the screen closes, so later screens
                    // read the updated info.
                    @Override
                    public void call (UserBean userBean) {
                        LoginManager.getInstance().saveUserInfo(userBean);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    // On failure nothing happens, so the screen stays open and the stored user
                    // info is left unchanged.
                    @Override
                    public void call (Throwable throwable) {

                    }
                });
    }


    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Runs on the main thread, so finish() is called from the UI thread. Any event of another
     * type, or a null event, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent (ApplyActivityAction action) {
        if (action != null && "type_close_and_refresh".equals(action.getType())) {
            finish();
        }
    }

}
