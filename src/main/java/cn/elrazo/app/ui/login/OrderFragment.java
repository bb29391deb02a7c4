/*
 * Shows a paged list of booking orders for a status filter passed in at creation, inside a
 * pull-to-refresh layout. initLazyLoadData reads the filter and starts a reload. Pull-down calls
 * initLoadData, which resets pageIndex to 0, and pull-up calls loadMoreData for the next page.
 * Each request goes through the presenter with page_size 10 and the static MyBookActivity.type.
 * Its answer reaches showList, which appends rows, switches load-more and toggles the empty view,
 * or showError, which rolls pageIndex back.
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
import cn.elrazo.app.mvp.model.ApplyListModelImpl;
import cn.elrazo.app.mvp.presenter.ApplyListPresenterImpl;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltavel.sc.baselibrary.bean.MyOrderBean;
import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.basenetworkframe.bean.app.ConficBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseFragment;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;

public class OrderFragment extends MvpBaseFragment<ApplyListPresenterImpl, ApplyListModelImpl>
		implements BaseRecyclerAdapter.OnItemClickListener, HomeContract.ApplyListView {

	/**
	 * Minimum gap in milliseconds between two lazy loads; a call within 150 ms of the last
	 * accepted one is dropped.
	 */
	private static final int FAST_CLICK_DELAY_TIME = 150;
	/**
	 * This page's own status filter, set from the arguments in initLazyLoadData before loading.
	 */
	private String tag;
	private RecyclerView mine_rv_order;
	private LinearLayout ll_null_data;
	/**
	 * Starts at 0, so the first lazy load always passes the gap check.
	 */
	private long lastClickTime = 0;
	private BaseRecyclerAdapter recyclerAdapter;
	private SmartRefreshLayout refreshLayout;

	/**
	 * Stores the filter in the arguments, where initLazyLoadData reads it back; arguments are kept
	 * when the system recreates the fragment.
	 */
	public static OrderFragment newInstance(String tag) {
		OrderFragment fragment = new OrderFragment();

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
	public int getLayoutId() {
		return R.layout.fragment_order;
	}

	@Override
	public void initUI(View v, @Nullable Bundle savedInstanceState) {
		ll_null_data = (LinearLayout) v.findViewById(R.id.ll_null_data);
		refreshLayout = (SmartRefreshLayout)v.findViewById(R.id.refreshLayout);
		mine_rv_order = (RecyclerView) v.findViewById(R.id.mine_rv_order);
		mine_rv_order.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

		refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
		refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
		// Pull-down starts over from page 0 and pull-up asks for the next page. Both end in
		// showList or showError, which close the header or footer.
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				initLoadData();
			}
		});
		refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				loadMoreData();
			}
		});
	}


	private ArrayList<MyOrderBean.ListDataBean> activitiesList = new ArrayList<>();
	/**
	 * Zero-based page of the last request. Example: after the first page and two pull-ups it is 2,
	 * and a failed third pull-up brings it from 3 back to 2.
	 */
	private int pageIndex = 0;

	private void loadMoreData() {
		pageIndex++;
		mPresenter.getApplyList(tag, pageIndex + "", page_size + "", MyBookActivity.type);
	}

	private void initLoadData() {

		// Dropping the adapter makes initAdapter create a new one and attach it to the
		// RecyclerView after the list is emptied. The old one is told first, so the shown rows
		// go with the emptied list.
		activitiesList.clear();
		if (recyclerAdapter != null) {
			recyclerAdapter.notifyDataSetChanged();
		}
		recyclerAdapter = null;
		pageIndex = 0;
		mPresenter.getApplyList(tag, pageIndex + "", page_size + "", MyBookActivity.type);
	}


	@Override
	public void initLazyLoadData() {
		super.initLazyLoadData();
		// Read here, before initLoadData sends it; a missing key gives an empty string.
		tag = getArguments().getString("tag", "");

		if (System.currentTimeMillis() - lastClickTime > FAST_CLICK_DELAY_TIME) {
			lastClickTime = System.currentTimeMillis();
			initLoadData();
		}

	}


	int page_size = 10;

	private void initAdapter() {

		// A fresh adapter is built after each reset. Otherwise activitiesList, which the adapter
		// shares, already holds the new page and only needs a notify. The click listener is set
		// again in both cases.
		if (recyclerAdapter == null) {
			recyclerAdapter = new BaseRecyclerAdapter<MyOrderBean.ListDataBean>(getActivity(), activitiesList) {
				@Override
				public int getItemLayoutId(int viewType) {
					return R.layout.item_my_order;
				}

				@Override
				public void bindData(RecyclerViewHolder holder, int position, MyOrderBean.ListDataBean item) {
					TextView name = holder.getTextView(R.id.order_tv_name);
					TextView state = holder.getTextView(R.id.order_tv_state);
					TextView time = holder.getTextView(R.id.order_tv_time);
					TextView address = holder.getTextView(R.id.order_tv_address);
					ImageView imageView = holder.getImageView(R.id.iv_image);
					// Picks the icon from the booking type; a value outside the three checked ones
					// gets the same icon as "mett".
					if (item.getBusiness_type().equals("visit")) {
                        Glide.with(getActivity()).load(R.drawable.mine_iv_book_visit).into(imageView);
					} else if (item.getBusiness_type().equals("mett")) {
                        Glide.with(getActivity()).load(R.drawable.mine_iv_book_meet).into(imageView);
					} else if (item.getBusiness_type().equals("site")) {
                        Glide.with(getActivity()).load(R.drawable.mine_iv_book_station).into(imageView);
					}else{
						Glide.with(getActivity()).load(R.drawable.mine_iv_book_meet).into(imageView);
					}//预订类型 visit（参观），mett（会议）,site（驻地）

					name.setText(item.getBusiness_type());
					state.setText(item.getApply_status());
					time.setText("预约时间：" + item.getCreate_time());
					// The city name is put before the address only when MyBookActivity.type is
					// "service".
					if (MyBookActivity.type.equals("service")) {
						address.setText("预约地点：" + item.getCity_name() + item.getAddress());
					} else {
						address.setText("预约地点：" + item.getAddress());
					}
				}
			};
			mine_rv_order.setAdapter(recyclerAdapter);
		} else {
			recyclerAdapter.notifyDataSetChanged();
		}
		recyclerAdapter.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(View itemView, int pos) {

		Intent intent = new Intent(getActivity(), MyBookDetailActivity.class);
		// pos indexes activitiesList, the list the adapter shows; the whole order bean goes under
		// "order_type".
		intent.putExtra("order_type", activitiesList.get(pos));
		startActivity(intent);
	}

	@Override
	public void showError(ApiException apiException) {
		refreshLayout.finishRefresh(false);
		refreshLayout.finishLoadmore(false);
		// A failed load-more asks for the same page again next time.
		if (pageIndex > 0) {
			pageIndex--;
		}
		ToastUtils.showToast(getActivity(), apiException.errorInfo.message);
	}

	@Override
	public void showCompanyContent(ConficBean conficBean) {

	}

	@Override
	public void showList(MyOrderBean bean) {

		refreshLayout.finishRefresh();
		refreshLayout.finishLoadmore();

		// A total below the page size means no further pages. Example with page_size 10:
		// total_size 7 adds the rows and turns load-more off, while total_size 10 or more adds
		// them and keeps it on. The test uses the sizes in the response, not the local count.
		if (bean.getTotal_size() < bean.getPage_size()) {
			if (bean.getList_data().size() != 0) {
				activitiesList.addAll(bean.getList_data());

			}
			//如果没数据了直接不能刷新
			refreshLayout.setEnableLoadmore(false);
		} else {
			refreshLayout.setEnableLoadmore(true);

			activitiesList.addAll(bean.getList_data());
		}

		initAdapter();
		// Checked after appending, so an empty first page hides the whole refresh layout and shows
		// ll_null_data instead.
		if (activitiesList.size() == 0) {
			refreshLayout.setVisibility(View.GONE);
			ll_null_data.setVisibility(View.VISIBLE);
		} else{
			refreshLayout.setVisibility(View.VISIBLE);
			ll_null_data.setVisibility(View.GONE);
		}


	}
}
