/*
 * Shows a paged list of messages with pull-to-refresh and load-more, and lets the user mark all
 * messages as read or act on a single item through the adapter's callbacks. Every reload goes
 * through initLoadData, which clears the shared mList and restarts at page 0, while load-more asks
 * the presenter for the next page. Results arrive in showList, which appends to mList, decides
 * whether more pages may be loaded, builds or refreshes the adapter and swaps between the list and
 * the empty-data view. The success callbacks for read-all, confirm and refuse each close the
 * dialog and reload from the first page.
 */
package cn.elrazo.app.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.elrazo.app.R;
import cn.elrazo.app.adapter.MessageListAdapter;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.MessageListModelImpl;
import cn.elrazo.app.mvp.presenter.MessageListPresenterImpl;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.login.MessageListBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;

import java.util.ArrayList;

/**
 * Implements ApplyCallBack so that the adapter, which is given this activity, can route per-row
 * actions back here.
 */
public class MessageListActivity extends MvpBaseActivity<MessageListPresenterImpl, MessageListModelImpl> implements HomeContract.MessageListView , MessageListAdapter.ApplyCallBack{

    private RecyclerView message_recyclerView;
    private SmartRefreshLayout message_smartRefresh;
    /**
     * Backing list handed to each new adapter. It is cleared on every reload and appended to by
     * showList.
     */
    private ArrayList<MessageListBean.ListDataBean> mList = new ArrayList<>();
    private MessageListAdapter mAdapter;
    /**
     * Zero-based page number sent to the presenter. initLoadData resets it to 0 and each load-more
     * raises it by one.
     */
    private int pageIndex = 0;
    int page_size = 10;
    private LinearLayout ll_null_data;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_message_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The dialog is closed in showList or showError.
        showDialog().loading("正在加载....");
        initViewData();
        message_recyclerView.setAdapter(mAdapter);

    }

    private void initViewData() {
        FraToolBar fraToolBar = (FraToolBar) findViewById(R.id.toolbar);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        fraToolBar.setRightTextViewVisible(true);
        fraToolBar.setRightText("全部已读");
        fraToolBar.setRightTextViewColor(getResources().getColor(R.color.common_color_gray_33));
        fraToolBar.setRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the mark-all-read request behind its own loading dialog.
                showDialog().loading("请稍后...");
                mPresenter.readAllMessage();
            }
        });
        ll_null_data = (LinearLayout) findViewById(R.id.ll_null_data);
        message_recyclerView = (RecyclerView) findViewById(R.id.message_recyclerView);
        message_smartRefresh = (SmartRefreshLayout) findViewById(R.id.message_smartRefresh);
        message_recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        message_smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        message_smartRefresh.setRefreshFooter(new ClassicsFooter(this));
        // The first page is requested only after the list, empty view and refresh layout are
        // bound, because showList writes to all of them.
        initLoadData();
        //下拉刷新
        message_smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initLoadData();
            }
        });
        //上拉加载
        message_smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMoreData();
            }
        });
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // The adapter is built lazily after each reset so that it wraps mList again. On later
        // pages it is only notified of the rows added to mList.
        if (mAdapter == null) {
            mAdapter = new MessageListAdapter(this, mList,this);
            message_recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets to page 0 and drops the adapter, so the next showList builds a new adapter over the
     * cleared list. The old adapter is told first, so the shown rows go with the cleared list.
     */
    private void initLoadData() {
        mList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mAdapter = null;
        pageIndex = 0;
        // Both paging values are sent as strings, so the first page is requested as "0" with size
        // "10".
        mPresenter.getMessageList("" + pageIndex, "" + page_size);
    }

    private void loadMoreData() {
        // The index is advanced before the request, so after page 0 the next call asks for page
        // "1" of size "10".
        pageIndex++;
        mPresenter.getMessageList("" + pageIndex, "" + page_size);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException apiException) {
        // Closes the loading dialog and ends a refresh or load-more that is in progress.
        dismissDialog();
        message_smartRefresh.finishRefresh(false);
        message_smartRefresh.finishLoadmore(false);
        ToastUtils.showToast(this, apiException.errorInfo.message);
    }

    @Override
    public void showList(MessageListBean bean) {
        dismissDialog();
        message_smartRefresh.finishRefresh();
        message_smartRefresh.finishLoadmore();
        // Load-more is switched off when the reported total_size is below page_size. For example,
        // total 7 with page size 10 disables it, while total 25 leaves it on. Items are appended
        // in both branches, so earlier pages are kept.
        if (bean.getTotal_size() < bean.getPage_size()) {
            if (bean.getList_data().size() != 0) {
                mList.addAll(bean.getList_data());
            }
            message_smartRefresh.setEnableLoadmore(false);
        } else {
            message_smartRefresh.setEnableLoadmore(true);
            mList.addAll(bean.getList_data());
        }
        // Creates the adapter on the first result after a reset and otherwise refreshes the
        // existing one.
        initAdapter();
        // The empty-data view replaces the refresh layout whenever mList holds no rows after this
        // page.
        if (mList.size() > 0) {
            ll_null_data.setVisibility(View.GONE);
            message_smartRefresh.setVisibility(View.VISIBLE);
        } else {
            ll_null_data.setVisibility(View.VISIBLE);
            message_smartRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void showReadAllContent(CommonResultBean bean) {
        dismissDialog();
       // Reloads from page 0, so the list is fetched again from the start.
       initLoadData();
    }

    @Override
    public void showCompletedMessageContent(CommonResultBean bean) {
        dismissDialog();
        initLoadData();
    }

    @Override
    public void showCancellMessageContent(CommonResultBean bean) {
        dismissDialog();
        initLoadData();
    }

    /**
     * Called by the adapter through ApplyCallBack with an item id. The loading dialog is shown
     * before the presenter call.
     */
    @Override
    public void comfigApply(int id) {
        showDialog().loading("正在处理...");
        mPresenter.CompletedMessage(id);
    }

    @Override
    public void refusedApply(int id) {
        showDialog().loading("正在处理...");
        mPresenter.CancellMessage(id);
    }
}
