/*
 * Builds the personal-center tab: it binds the profile header and menu rows, fills the header from
 * LoginManager's cached user, and routes each tap to the matching screen. initUI binds the views
 * and registers this fragment as the one click listener for all of them. initDataView redraws the
 * header on lazy load and again on every onResume, so coming back from login or settings shows the
 * current account. The header and the team row both branch on the user's apply_status values
 * "completed", "cancelled" and "pending". Most rows send a logged-out user to LoginActivity
 * instead of their own screen. The RegistView callbacks are left empty.
 */
package cn.elrazo.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.RegistModelImpl;
import cn.elrazo.app.mvp.presenter.RegistPresenterImpl;
import cn.elrazo.app.ui.login.AddTeamActivity;
import cn.elrazo.app.ui.login.CreateTeamActivity;
import cn.elrazo.app.ui.login.LoginActivity;
import cn.elrazo.app.ui.login.MessageListActivity;
import cn.elrazo.app.ui.login.MyActivitiesActivity;
import cn.elrazo.app.ui.login.MyBookActivity;
import cn.elrazo.app.ui.login.MyLeaseActivity;
import cn.elrazo.app.ui.login.SettingActivity;
import cn.elrazo.app.ui.login.TeamDetailActivity;

import com.bumptech.glide.Glide;
import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.baselibrary.utils.glide.GlideCircleTransform;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.RegistResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.UserBean;
import com.meltavel.sc.basenetworkframe.login.LoginManager;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseFragment;

/**
 * 我的   界面
 */


public class MineFragment extends MvpBaseFragment<RegistPresenterImpl, RegistModelImpl> implements View.OnClickListener, HomeContract.RegistView {
    private ImageView iv_head;//头像
    private TextView tv_name;//名称
    /**
     * Company line under the name; initDataView sets its text and enabled state from apply_status,
     * and a tap on it can only reach onClick while it is enabled.
     */
    private TextView tv_positon;
    private LinearLayout ll_user_name;
    private ImageView iv_setting;
    private RelativeLayout rl_my_team;//我的团队
    private RelativeLayout rl_my_lease;//我的租赁
    private RelativeLayout rl_my_messager;//消息通知
    private RelativeLayout rl_my_activity;//社区活动
    private RelativeLayout rl_my_book;//社区预定
    private RelativeLayout rl_const_us; //联系我们
    /**
     * Snapshot of LoginManager's user taken by initDataView; onClick reads company_id from it, so
     * it reflects the user as of the last header refresh.
     */
    UserBean mUserInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Views are bound before listeners are attached, because initListener uses every field that
     * initView assigns; no user data is shown here, that waits for initLazyLoadData or onResume.
     */
    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        initView(view);
        initListener();
        Log.e("farg","-------frag---mine");
    }

    private void initView(View view) {
        tv_name = view.findViewById(R.id.tv_name);
        iv_head = view.findViewById(R.id.iv_head);
        tv_positon = view.findViewById(R.id.tv_positon);
        ll_user_name= view.findViewById(R.id.ll_user_name);
        iv_setting=view.findViewById(R.id.iv_setting);
        rl_my_team=view.findViewById(R.id.rl_my_team);
        rl_my_lease=view.findViewById(R.id.rl_my_lease);
        rl_my_messager=view.findViewById(R.id.rl_my_messager);
        rl_my_activity= view.findViewById(R.id.rl_my_activity);
        rl_my_book= view.findViewById(R.id.rl_my_book);
        rl_const_us=view.findViewById(R.id.rl_const_us);
    }

    /**
     * Performs the first header fill when the tab is lazily loaded; onResume repeats the same fill
     * later.
     */
    @Override
    public void initLazyLoadData() {
        super.initLazyLoadData();
        initDataView();
    }

    /**
     * Redraws the header from login state. Logged in with a user: the name is shown and disabled,
     * the company line follows apply_status, and the avatar loads from the icon URL or the default
     * drawable. Logged out: the name becomes a login prompt and is re-enabled, the company line
     * gets the join prompt, and the avatar is reset. Every avatar load is center-cropped and
     * turned into a circle. An apply_status outside the three handled values leaves the company
     * line unchanged.
     */
    private void initDataView() {
        if (LoginManager.getInstance().isLogin()) {
            Log.e("======","==he---hou");
            mUserInfo = LoginManager.getInstance().getUserInfo();
            if (mUserInfo != null) {
                tv_name.setText(mUserInfo.getName());
                // A disabled view does not fire onClick, so a logged-in user cannot tap the name
                // to reach the tv_name case.
                tv_name.setEnabled(false);

                // Only "cancelled" leaves the company line enabled, so only then does a tap reach
                // the tv_positon case; "completed" and "pending" disable it.
                if (mUserInfo.getApply_status().equals("cancelled")) {
                    tv_positon.setEnabled(true);
                    tv_positon.setText("尚未加入公司，前往申请加入");
                } else if (mUserInfo.getApply_status().equals("completed")) {
                    tv_positon.setText(mUserInfo.getCompany_name());
                    tv_positon.setEnabled(false);
                } else if (mUserInfo.getApply_status().equals("pending")) {
                    tv_positon.setText("申请提交成功，审核中");
                    tv_positon.setEnabled(false);
                }
                // TextUtils.isEmpty treats null and "" alike, so a user without an icon gets the
                // bundled default head image.
                if (TextUtils.isEmpty(mUserInfo.getIcon())) {
                    Glide.with(getActivity()).load(R.drawable.app_iv_head_default)
                            .centerCrop().transform(new GlideCircleTransform(getActivity())).into(iv_head);
                } else {
                    Glide.with(getActivity()).load(mUserInfo.getIcon())
                            .centerCrop().transform(new GlideCircleTransform(getActivity())).into(iv_head);
                }
            }
        } else {
            Log.e("======","==he---hou2");
            tv_name.setText("立即登录");
            // Re-enabled because an earlier logged-in pass disabled it; with it enabled, a tap on
            // the name opens LoginActivity.
            tv_name.setEnabled(true);
            tv_positon.setText("尚未加入公司，前往申请加入");
            Glide.with(getActivity()).load(R.drawable.app_iv_head_default)
                    .centerCrop().transform(new GlideCircleTransform(getActivity())).into(iv_head);
        }
    }

    private void initListener() {
        ll_user_name.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        rl_my_team.setOnClickListener(this);
        tv_positon.setOnClickListener(this);
        rl_my_lease.setOnClickListener(this);
        rl_my_messager.setOnClickListener(this);
        rl_my_activity.setOnClickListener(this);
        rl_my_book.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        rl_const_us.setOnClickListener(this);

    }


    /**
     * Refreshes on every resume, for example after returning from LoginActivity or
     * SettingActivity, so a login or logout made there shows at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        initDataView();
    }

    /**
     * Single handler for every registered view, dispatched on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Contact us is the one row that opens without checking login.
            case R.id.rl_const_us: {
                Intent intent = new Intent(getActivity(), ContactUsActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.iv_setting: {
                if (LoginManager.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
            break;
            // Reads apply_status live from LoginManager rather than the snapshot: "completed"
            // opens TeamDetailActivity, "cancelled" opens CreateTeamActivity, "pending" only shows
            // a toast, and any other value does nothing.
            case R.id.rl_my_team:
                if (LoginManager.getInstance().isLogin()) {
                    if (LoginManager.getInstance().getUserInfo().getApply_status().equals("completed")) {
                        Intent companyIntent = new Intent(getActivity(), TeamDetailActivity.class);
                        // company_id is a string, converted to an int extra only when non-empty,
                        // for example "12" becomes company_id=12; it comes from mUserInfo, the
                        // snapshot from the last initDataView.
                        if (!TextUtils.isEmpty(mUserInfo.getCompany_id())) {
                            companyIntent.putExtra("company_id", Integer.parseInt(mUserInfo.getCompany_id()));
                        }
                        startActivity(companyIntent);
                    } else if (LoginManager.getInstance().getUserInfo().getApply_status().equals("cancelled")) {
                        startActivity(new Intent(getActivity(), CreateTeamActivity.class));
                    } else if (LoginManager.getInstance().getUserInfo().getApply_status().equals("pending")) {
                        ToastUtils.showToast(getActivity(), "申请提交成功，审核中");
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            // Reached only while initDataView has left the company line enabled, which for a
            // logged-in user means apply_status "cancelled".
            case R.id.tv_positon:
                if (LoginManager.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), AddTeamActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            //我的租赁
            case R.id.rl_my_lease:
                if (LoginManager.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), MyLeaseActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            //消息通知
            case R.id.rl_my_messager:
                if (LoginManager.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), MessageListActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            //社区活动
            case R.id.rl_my_activity:
                if (LoginManager.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), MyActivitiesActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            //社区预定
            case R.id.rl_my_book:
                if (LoginManager.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), MyBookActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            // Reached only while the name is enabled, which initDataView sets for logged-out
            // users.
            case R.id.tv_name:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            default:
                break;
        }


    }


    @Override
    public void showError(ApiException apiException) {

    }

    @Override
    public void showSmsContent(CommonResultBean bean) {

    }

    @Override
    public void showRegistContent(RegistResultBean bean) {

    }

    @Override
    public void showUserInfoContent(UserBean bean) {

    }
}
