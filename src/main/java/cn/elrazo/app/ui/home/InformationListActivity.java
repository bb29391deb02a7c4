/*
 * Shows a paged two-column grid of information items with pull-to-refresh and load-more. pageIndex
 * and page_size choose the page asked of the presenter. initData empties the list and restarts at
 * page 0, while loadMoreData asks for the next page. Each result reaches showInfoContent and is
 * appended to mInfoList, the same list the adapter reads. A failure rolls the page index back so
 * the same page is asked for again, and tapping an item opens InfomationDetailActivity with its id
 * and name.
 */
package cn.elrazo.app.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.elrazo.app.R;
import cn.elrazo.app.adapter.InfoAdapter;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.InformationModelIml;
import cn.elrazo.app.mvp.presenter.InformationPresenterIml;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltavel.sc.basenetworkframe.bean.app.HomeInfomationBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * 资讯列表
 */
public class InformationListActivity extends MvpBaseActivity<InformationPresenterIml, InformationModelIml> implements HomeContract.InformationView {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView info_recyclerView;
    /**
     * Zero-based index of the last page requested.
     */
    private int pageIndex = 0;
    int page_size = 10;
    /**
     * The adapter is given this same list object, so appended items show after a notify.
     */
    ArrayList<HomeInfomationBean.ListDataBean> mInfoList = new ArrayList<>();
    private InfoAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_information_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        initViewData();
    }

    private void initViewData() {

        // The dialog is dismissed by whichever of showError or showInfoContent answers the first
        // request.
        showDialog().loading("正在加载...");
        // The result callbacks use refreshLayout, which is assigned further down in this method,
        // so they must arrive after this method returns.
        initData();
        FraToolBar fraToolBar = findViewById(R.id.toolbar);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        info_recyclerView = findViewById(R.id.info_recyclerView);
        info_recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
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
    }

    private void loadMoreData() {
        // Incremented before the request; showError undoes it if the page fails.
        pageIndex++;
        mPresenter.getInfoList("", "", pageIndex, page_size, "");

    }

    private void initData() {
        // The rows are emptied and the adapter notified first, so old rows are not shown. The
        // adapter is then dropped so the next result builds and sets a new one.
        mInfoList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mAdapter = null;
        pageIndex = 0;
        mPresenter.getInfoList("", "", pageIndex, page_size, "");
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException e) {
        dismissDialog();
        // Example: a failed load of page 2 sets the index back to 1, so the next load-more asks
        // for page 2 again; a failure on page 0 stays at 0.
        if (pageIndex > 0) {//加载更多失败，下次仍加载这一页
            pageIndex--;
        }
        refreshLayout.finishRefresh(false);//传入false表示刷新失败
        refreshLayout.finishLoadmore(false);//传入false表示加载失败
    }

    @Override
    public void showInfoContent(HomeInfomationBean bean) {
        dismissDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // Example: a total of 7 with a page size of 10 appends the items and turns load-more off;
        // a total of 25 appends and keeps it on. The test uses the response's totals, not the
        // count already loaded.
        if (bean.getTotal_size() < bean.getPage_size()) {//当总数小于一页显示，则上拉不加载更多
            if (bean.getList_data().size() != 0) {
                mInfoList.addAll(bean.getList_data());
            }
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
            mInfoList.addAll(bean.getList_data());
        }
        if (mAdapter == null) {
            mAdapter = new InfoAdapter(this, mInfoList);
            info_recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // With no items the whole refresh layout is hidden.
        if (mInfoList.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
        }

        // Set again on every result; it reads the tapped item by position from mInfoList, so the
        // id and name match the row shown.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                Intent intent = new Intent(InformationListActivity.this, InfomationDetailActivity.class);
                intent.putExtra("companyId", mInfoList.get(pos).getId());
                intent.putExtra("desc", mInfoList.get(pos).getActivity_name());
                startActivity(intent);
            }
        });

    }
}
