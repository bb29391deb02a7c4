/*
 * Lists the notices of the booster passed in the "BosterBean" extra and opens NoticeDetailActivity
 * for a tapped row. initData clears the list and asks the presenter for notices. showContent
 * appends the response to mList and then builds or refreshes the adapter; showError just closes
 * the loading states. mList is shared by the adapter, the click handler and each response, and it
 * is cleared only at a refresh, before the new request. Pull-to-refresh reruns initData, while
 * load-more only moves the page counter.
 */
package cn.elrazo.app.ui.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.NoticeListModelImpl;
import cn.elrazo.app.mvp.presenter.NoticeListPresenterImpl;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltavel.sc.baselibrary.utils.MyDateUtils;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.meltavel.sc.basenetworkframe.bean.app.NoticeBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;

/**
 * 通知列表
 */

public class NoticeListActivity extends MvpBaseActivity<NoticeListPresenterImpl, NoticeListModelImpl>
        implements HomeContract.NoticeListView {

    /**
     * Read from the intent in initView before initData runs, since the request needs its id.
     */
    private BoosterBean.BoosterListBean mBosterBean;
    private ArrayList<NoticeBean.ListDataBean> mList = new ArrayList<>();
    private BaseRecyclerAdapter mAdapter;
    private RecyclerView message_recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Reset to 0 on each refresh and advanced on load-more; the request itself sends fixed
     * arguments.
     */
    private int pageIndex = 0;
    int page_size = 10;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_message_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mBosterBean = (BoosterBean.BoosterListBean) getIntent().getSerializableExtra("BosterBean");
        showDialog().loading("正在加载....");

        initViewData();

        // initData has just set mAdapter to null, so unless a response already came back this
        // attaches no adapter. initAdapter attaches one when the response arrives.
        message_recyclerView.setAdapter(mAdapter);
    }

    private void initViewData() {
        FraToolBar fraToolBar = (FraToolBar) findViewById(R.id.toolbar);
        fraToolBar.setTitle("蓝帆公告");
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        fraToolBar.setRightTextViewColor(getResources().getColor(R.color.common_color_gray_33));
        fraToolBar.setRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        message_recyclerView = (RecyclerView) findViewById(R.id.message_recyclerView);
        message_recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        refreshLayout = findViewById(R.id.message_smartRefresh);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        // Each gesture must end with finishRefresh or finishLoadmore, which showContent, showError
        // or loadMoreData supply.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMoreData();
            }
        });
        initData();
    }

    /**
     * Makes no request; it advances pageIndex and stops both indicators at once, so a load-more
     * gesture ends with no rows added.
     */
    private void loadMoreData() {
        pageIndex++;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    private void initData() {
        // Clearing mList and nulling mAdapter makes the next response build a fresh adapter over
        // the refilled list. The attached adapter is told of the clear so no stale rows stay shown.
        mList.clear();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        mAdapter = null;
        pageIndex = 0;
        // The presenter answers through showContent or showError; the arguments "", the booster
        // id, "0" and "10000" are passed as they stand.
        mPresenter.getNoticeList("", mBosterBean.getId(), "0", "10000");
    }

    /**
     * Called after each response. The first call after a refresh builds the adapter over mList and
     * attaches it together with the click listener; later calls only notify.
     */
    private void initAdapter() {

        if (mAdapter == null) {
            mAdapter = new BaseRecyclerAdapter<NoticeBean.ListDataBean>(this, mList) {
                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.layout_message_notice;
                }

                @Override
                public void bindData(RecyclerViewHolder holder, int position, NoticeBean.ListDataBean item) {
                    // update_time is shown relative to now by MyDateUtils.getTimeAfterToNow.
                    holder.getTextView(R.id.tv_time).setText(MyDateUtils.getTimeAfterToNow(item.getUpdate_time()));
                    holder.getTextView(R.id.tv_title).setText(item.getBulletin_title());
                    holder.getTextView(R.id.tv_hint).setText(item.getBulletin_detail());
                    ImageView imageView = holder.getImageView(R.id.iv_teamImage);
                    // A notice without resources loads no URL, which clears the recycled image.
                    Glide.with(NoticeListActivity.this)
                            .load(item.getResources_list() == null || item.getResources_list().isEmpty() ? null
                                    : item.getResources_list().get(0).getResource_url())
                            .into(imageView);
                }
            };
            message_recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int pos) {
                    Intent intent = new Intent(NoticeListActivity.this,
                            NoticeDetailActivity.class);
                    // Rows map one-to-one onto mList, so pos indexes the notice whose id becomes
                    // the "mId" extra read by NoticeDetailActivity.
                    intent.putExtra("mId", mList.get(pos).getId());
                    startActivity(intent);
                }
            });
        } else {
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException apiException) {
        dismissDialog();
        // Passing false marks the refresh or load-more as failed, so the header and footer end in
        // their failure state rather than success.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadmore(false);
    }

    @Override
    public void showContent(NoticeBean bean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        dismissDialog();
        // Appends rather than replaces. The list was emptied by initData before the request, so a
        // refresh shows only the new response's rows.
        mList.addAll(bean.getList_data());
        initAdapter();
    }
}
