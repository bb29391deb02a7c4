/*
 * Shows a paged, pull-to-refresh list of the user's activity entries, fetched through the
 * presenter with the tag from the fragment arguments. A full reload from page 0 starts in four
 * ways: the throttled lazy load, a pull-down, a pull-up that asks for the next page, or an
 * ApplyActivityAction of type "type_close_and_refresh". The presenter answers through showContent
 * or showError. showContent appends rows to activitiesList, builds or refreshes the adapter and
 * switches between the list and the empty view. showError stops the spinners and steps pageIndex
 * back. activitiesList is shared by the adapter and onItemClick, which opens the detail screen for
 * the tapped row.
 */
package cn.elrazo.app.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.ActivityListModelImpl;
import cn.elrazo.app.mvp.presenter.ActivityListPresenterImpl;
import cn.elrazo.app.ui.home.MyActivityDetailActivity;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltavel.sc.baselibrary.utils.MyDateUtils;
import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.basenetworkframe.bean.app.ActivityBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentlibrary.eventbus.action.app.ApplyActivityAction;
import com.meltavel.sc.componentlibrary.eventbus.annotation.BindEventBus;
import com.meltavel.sc.componentservice.base.MvpBaseFragment;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class CheckingFragment extends MvpBaseFragment<ActivityListPresenterImpl, ActivityListModelImpl> implements BaseRecyclerAdapter.OnItemClickListener, HomeContract.ActivityListView {

    /**
     * Time in milliseconds of the last accepted lazy load. Because it starts at 0, the first call
     * always passes the gap test.
     */
    private long lastClickTime = 0;

    /**
     * Minimum gap in milliseconds between two accepted lazy loads. For example, calls at t and
     * t+100 ms load only once, while a call at t+200 ms loads again.
     */
    private static final int FAST_CLICK_DELAY_TIME = 150;

    private RecyclerView mine_rv_activity_check;
    private SmartRefreshLayout refreshLayout;
    /**
     * Rows of every page loaded so far, in request order. The adapter is built over this same
     * list, and onItemClick indexes into it with the adapter position.
     */
    private ArrayList<ActivityBean.ListDataBean> activitiesList = new ArrayList<>();
    private BaseRecyclerAdapter recyclerAdapter;
    private LinearLayout ll_null_data;

    /**
     * Zero-based page number sent to the presenter; reset to 0 by every full reload, raised by one
     * per load-more and lowered again when that load-more fails.
     */
    private int pageIndex = 0;

    /**
     * Rows asked for per page; sent as a decimal string with every request.
     */
    int page_size = 10;

    /**
     * Filter sent with every request. It is read from the "tag" argument and defaults to the empty
     * string when that argument is absent.
     */
    private String tag;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_checking;
    }

    /**
     * Stores the tag in the arguments bundle under "tag", which initLazyLoadData reads back before
     * the first request.
     */
    public static CheckingFragment newInstance(String tag) {
        CheckingFragment fragment = new CheckingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void initLazyLoadData() {
        super.initLazyLoadData();
        // The tag is read here, so it is set before initLoadData sends the first request.
        tag = getArguments().getString("tag", "");
        long curClickTime = System.currentTimeMillis();
        // Only reloads when more than FAST_CLICK_DELAY_TIME ms have passed since the last accepted
        // call; repeated lazy loads inside that window are dropped.
        if (curClickTime - lastClickTime > FAST_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            initLoadData();
        }
    }

    /**
     * Full reload: the list is emptied and the adapter dropped before page 0 is requested, so
     * showContent rebuilds the adapter around the fresh list instead of appending to stale rows.
     * The old adapter is told first, so the shown rows go with the emptied list.
     */
    private void initLoadData() {
        activitiesList.clear();
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        }
        recyclerAdapter = null;
        pageIndex = 0;
        // Page number and size go as strings. A full reload asks for "0" and "10".
        mPresenter.getActivityList(tag, pageIndex + "", page_size + "");


    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        mine_rv_activity_check = view.findViewById(R.id.mine_rv_activity_check);
        mine_rv_activity_check.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        refreshLayout = view.findViewById(R.id.refreshLayout);
        ll_null_data = view.findViewById(R.id.ll_null_data);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        // Pulling down discards all loaded rows and restarts from page 0.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initLoadData();


            }
        });
        // Pulling up requests the page after pageIndex and appends it to the current rows.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMoreData();
            }
        });
    }

    private void loadMoreData() {
        // Raised before the request so the request names the next page; showError lowers it again
        // if the call fails.
        pageIndex++;

        mPresenter.getActivityList(tag, pageIndex + "", page_size + "");

    }

    /**
     * Builds the adapter at most once per full reload, always over activitiesList. Later pages
     * only notify it, because their rows were already appended to the shared list.
     */
    private void initAdapter() {
        if (recyclerAdapter == null) {
            recyclerAdapter = new BaseRecyclerAdapter<ActivityBean.ListDataBean>(getActivity(), activitiesList) {
                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.item_my_activity;
                }

                @Override
                public void bindData(RecyclerViewHolder recyclerViewHolder, int position, ActivityBean.ListDataBean myActivityEntity) {
                    ImageView cover = recyclerViewHolder.getImageView(R.id.activity_iv_url);
                    TextView name = recyclerViewHolder.getTextView(R.id.activity_tv_name);
                    TextView state = recyclerViewHolder.getTextView(R.id.activity_tv_state);
                    TextView interval = recyclerViewHolder.getTextView(R.id.activity_tv_time_interval);
                    TextView address = recyclerViewHolder.getTextView(R.id.activity_tv_address);

                    // Only the first resource's URL is loaded as the cover; with an empty list the
                    // image view is cleared, not left with what it showed before.
                    if (myActivityEntity.getResources_list().size() > 0) {
                        Glide.with(getActivity()).load(myActivityEntity.getResources_list().get(0).getResource_url()).into(cover);
                    } else {
                        Glide.clear(cover);
                    }

                    name.setText(myActivityEntity.getActivity_name());

                    // The status "completed" shows 已报名; every other status shows 已取消.
                    if (myActivityEntity.getActivity_status().equals("completed")) {
                        state.setText("已报名");
                    } else {
                        state.setText("已取消");
                    }

                    // Both times are parsed by one MyDateUtils format, reformatted by another, and
                    // joined as "begin--end".
                    interval.setText(MyDateUtils.getDate2String6(MyDateUtils.getString2Date1(myActivityEntity.getActivity_begtime()))
                            + "--" + MyDateUtils.getDate2String6(MyDateUtils.getString2Date1(myActivityEntity.getActivity_endtime())));
                    address.setText(myActivityEntity.getActivity_address());
                }
            };
            mine_rv_activity_check.setAdapter(recyclerAdapter);
            // The fragment itself receives row taps through onItemClick.
            recyclerAdapter.setOnItemClickListener(this);
        } else {
            recyclerAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void initData() {
        super.initData();
    }



    @Override
    public void onItemClick(View itemView, int pos) {
        Intent intent = new Intent(getActivity(), MyActivityDetailActivity.class);
        // pos is the adapter position, which matches the index in activitiesList because the
        // adapter is built over that list. The entry is passed under the "ActivityDetail" extra.
        intent.putExtra("ActivityDetail",activitiesList.get(pos));
        startActivity(intent);
    }

    @Override
    public void showError(ApiException apiException) {
        // Both finish calls are made, since the failed call may have come from either a refresh or
        // a load-more.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadmore(false);
        // A failed load-more asks for the same page again next time.
        if (pageIndex > 0) {
            pageIndex--;
        }
        ToastUtils.showToast(getActivity(), apiException.errorInfo.message);
    }

    @Override
    public void showContent(ActivityBean bean) {
        // Both finish calls are made, since the response may answer either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();

        // When total_size is below page_size, load-more is turned off; for example, total 7 with
        // page size 10 appends the rows and disables pull-up. Otherwise the rows are appended and
        // pull-up stays on for the next page.
        if (bean.getTotal_size() < bean.getPage_size()) {
            if (bean.getList_data().size() != 0) {
                activitiesList.addAll(bean.getList_data());
            }
            refreshLayout.setEnableLoadmore(false);

        } else {
            refreshLayout.setEnableLoadmore(true);
            activitiesList.addAll(bean.getList_data());
        }
        // Runs after the append, so a new adapter sees the rows and an existing one is notified of
        // them.
        initAdapter();
        // An empty list after the append hides the refresh layout and shows the empty-data view in
        // its place.
        if (activitiesList.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            ll_null_data.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_null_data.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApplyActivityAction applyActivityAction) {
        // Only this action type triggers a full reload; a null action or any other type is
        // ignored.
        if (applyActivityAction != null && "type_close_and_refresh".equals(applyActivityAction.getType())) {
            initLoadData();
        }
    }
}
