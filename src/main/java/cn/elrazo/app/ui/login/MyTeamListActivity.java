/*
 * Shows the companies returned by the team-list presenter, with an empty-state text when there are
 * none, and opens TeamDetailActivity for the tapped row. The first load asks for up to 1000
 * entries in one request. An ApplyActivityAction of type "type_close_and_refresh" on the EventBus
 * empties the list, drops the adapter and asks again for up to 10. Each showResult appends to
 * mList, which the adapter shares, so the list has to be emptied before a reload or rows would
 * repeat.
 */
package cn.elrazo.app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.TeamListModeImpl;
import cn.elrazo.app.mvp.presenter.TeamListPresenterImpl;

import com.bumptech.glide.Glide;
import com.meltavel.sc.baselibrary.utils.MyDateUtils;
import com.meltavel.sc.basenetworkframe.bean.app.MyTeamListBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentlibrary.eventbus.action.app.ApplyActivityAction;
import com.meltavel.sc.componentlibrary.eventbus.annotation.BindEventBus;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MyTeamListActivity extends MvpBaseActivity<TeamListPresenterImpl, TeamListModeImpl> implements BaseRecyclerAdapter.OnItemClickListener, HomeContract.TeamListView {

    /**
     * Built once by initAdapter and afterwards only notified; set back to null to force a new one
     * attached to the RecyclerView.
     */
    private BaseRecyclerAdapter mAdapter;
    private ArrayList<MyTeamListBean.ListDataBean> mList = new ArrayList<>();
    private RecyclerView team_recyclerView;
    private TextView tv_team_empty;


    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_myteam_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Delegates to the private no-argument overload, which does the setup.
        initView();

    }

    private void initAdapter() {
        // A null adapter means a first result or a reset by onEvent, so one is built over mList
        // and attached. Otherwise mList already holds the new rows and a notify is enough.
        if (mAdapter == null) {
            mAdapter = new BaseRecyclerAdapter<MyTeamListBean.ListDataBean>(MyTeamListActivity.this, mList) {
                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.mine_item_team;
                }

                @Override
                public void bindData(RecyclerViewHolder holder, int position, MyTeamListBean.ListDataBean item) {
                    /**
                     * 图片，地址，时间，名称
                     */
                    ImageView iv_teamImage = holder.getImageView(R.id.iv_teamImage);
                    Glide.with(MyTeamListActivity.this).load(item.getCompany_logo()).into(iv_teamImage);

                    holder.getTextView(R.id.tv_loacation).setText(item.getCompany_address());
                    // The join time is parsed and reformatted through MyDateUtils only when
                    // present; an empty value leaves tv_time unchanged.
                    if (!TextUtils.isEmpty(item.getCompany_join_time())) {
                        holder.getTextView(R.id.tv_time).setText(MyDateUtils.getDate2String4(MyDateUtils.getString2Date2(item.getCompany_join_time())));
                    }
                    holder.getTextView(R.id.tv_title).setText(item.getCompany_name());

                }
            };

            team_recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        showDialog().loading("正在加载....");
        // Empty filters, page 0 and size 1000 fetch the list in one request; this screen asks for
        // no further pages.
        mPresenter.getCompanyList("", "", 0, 1000, "");
        FraToolBar fraToolBar = findViewById(R.id.toolbar);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        fraToolBar.setRightTextViewVisible(true);
        fraToolBar.setRightText("新建公司");
        fraToolBar.setRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //新建公司
                Intent intent = new Intent(MyTeamListActivity.this, CreateTeamActivity.class);
                startActivity(intent);
            }
        });
        team_recyclerView = this.findViewById(R.id.team_recyclerView);
        team_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tv_team_empty = findViewById(R.id.tv_team_empty);
    }


    @Override
    public void onItemClick(View itemView, int pos) {
        Intent intent = new Intent(this, TeamDetailActivity.class);
        // pos indexes mList, the list the adapter shows; the company id goes under "company_id".
        intent.putExtra("company_id", mList.get(pos).getId());
        startActivity(intent);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException apiException) {
        // Only closes the loading dialog; no message is shown and the list keeps its rows.
        dismissDialog();
    }

    /**
     * Delivered on the main thread so the views can be touched; other action types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApplyActivityAction applyActivityAction) {
        if (applyActivityAction != null) {
            if ("type_close_and_refresh".equals(applyActivityAction.getType())) {
                mList.clear();
                // Nulling the adapter makes the next showResult build and attach a fresh one.
                mAdapter = null;
                mPresenter.getCompanyList("", "", 0, 10, "");
            }
        }

    }

    @Override
    public void showResult(MyTeamListBean bean) {
        dismissDialog();
        mList.addAll(bean.getList_data());
        // Example: an empty mList receiving zero rows shows tv_team_empty and hides the list,
        // while three rows show the list and attach or notify the adapter. The click listener is
        // set again on each non-empty result.
        if (mList == null || mList.size() == 0) {
            tv_team_empty.setVisibility(View.VISIBLE);
            team_recyclerView.setVisibility(View.GONE);
        } else {
            tv_team_empty.setVisibility(View.GONE);
            team_recyclerView.setVisibility(View.VISIBLE);
            initAdapter();
            mAdapter.setOnItemClickListener(this);
        }

    }


}
