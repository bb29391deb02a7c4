/*
 * Lets the user pick one company from the team-list presenter's results and hands it back to the
 * caller. The list is loaded once, page 0 with up to 10 entries, and uses the same row layout as
 * the team list. Tapping a row adds that bean to the starting Intent under "SelectCompany",
 * returns it with RESULT_OK and finishes.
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

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.TeamListModeImpl;
import cn.elrazo.app.mvp.presenter.TeamListPresenterImpl;

import com.bumptech.glide.Glide;
import com.meltavel.sc.baselibrary.utils.MyDateUtils;
import com.meltavel.sc.basenetworkframe.bean.app.MyTeamListBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;

public class SelectTeamListActivity extends MvpBaseActivity<TeamListPresenterImpl, TeamListModeImpl> implements BaseRecyclerAdapter.OnItemClickListener, HomeContract.TeamListView {

    private BaseRecyclerAdapter mAdapter;
    private ArrayList<MyTeamListBean.ListDataBean> mList = new ArrayList<>();
    private RecyclerView team_recyclerView;
    /**
     * The Intent that started this screen, reused as the result so its original extras go back
     * along with the selection.
     */
    Intent intent;


    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_myteam_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Read before anything else, so onItemClick has an Intent to fill.
        intent = getIntent();
        initView();

    }

    private void initAdapter() {
        if (mAdapter == null) {
            mAdapter = new BaseRecyclerAdapter<MyTeamListBean.ListDataBean>(SelectTeamListActivity.this, mList) {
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
                    Glide.with(SelectTeamListActivity.this).load(item.getCompany_logo()).into(iv_teamImage);

                    holder.getTextView(R.id.tv_loacation).setText(item.getCompany_address());
                    // Unlike the team list, rows here show the creation time, reformatted only
                    // when present.
                    if (!TextUtils.isEmpty(item.getCreate_time())) {
                        holder.getTextView(R.id.tv_time).setText(MyDateUtils.getDate2String4(MyDateUtils.getString2Date2(item.getCreate_time())));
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
        FraToolBar fraToolBar = findViewById(R.id.toolbar);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        team_recyclerView = this.findViewById(R.id.team_recyclerView);
        team_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Sent last, once team_recyclerView exists for showResult to attach the adapter to.
        mPresenter.getCompanyList("", "", 0, 10, "");
    }


    @Override
    public void onItemClick(View itemView, int pos) {
        MyTeamListBean.ListDataBean listDataBean = mList.get(pos);
        intent.putExtra("SelectCompany", listDataBean);
        setResult(RESULT_OK, intent);
        finish();



    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException apiException) {
        // Only closes the dialog; the list stays empty and nothing is returned until the user goes
        // back.
        dismissDialog();
    }

    @Override
    public void showResult(MyTeamListBean bean) {
        dismissDialog();
        // Rows are appended. With an empty result the adapter is still built and shows an empty
        // list, since this screen has no empty-state view.
        mList.addAll(bean.getList_data());
        initAdapter();
        mAdapter.setOnItemClickListener(this);
    }
}
