/*
 * Lists bookable meeting rooms of one booster for a day picked from a strip of the next seven
 * days, with pull-to-refresh and paging. The booster comes either from the intent extra
 * "BoosterBean" or, when the "tag" extra is "book", from the first entry the presenter returns
 * through showListContent, and it can be swapped through SelectCompanyActivity. Day taps,
 * refreshes, company changes and the first load all go through requestData, which resets paging;
 * load-more goes through loadMoreData. The presenter answers with showRoomResult, which appends to
 * the shared list and builds or refreshes the adapter, or with showError, which takes back the
 * page index.
 */
package cn.elrazo.app.ui.carefree.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.CarefreeRoomModelImpl;
import cn.elrazo.app.mvp.presenter.CarefreeRoomPresenterImpl;
import cn.elrazo.app.ui.login.LoginActivity;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltavel.sc.baselibrary.utils.InvokeStartActivityUtils;
import com.meltavel.sc.baselibrary.utils.MyDateUtils;
import com.meltavel.sc.basenetworkframe.bean.app.BoardRoomBean;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.meltavel.sc.basenetworkframe.login.LoginManager;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentlibrary.eventbus.action.app.ApplyActivityAction;
import com.meltavel.sc.componentlibrary.eventbus.annotation.BindEventBus;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view: the presenter calls back showRoomResult, showListContent and
 * showError, and the class handles the back button and EventBus close events itself.
 */
@BindEventBus
public class SubscribeBoardRoomActivity extends MvpBaseActivity<CarefreeRoomPresenterImpl, CarefreeRoomModelImpl> implements View.OnClickListener, HomeContract.CareFreeRoomView {

    private ImageView iv_back_btn;
    private RecyclerView rv_boardroom_list;
    /**
     * The adapter is built over this same list object, so clear and addAll here change what the
     * RecyclerView shows once it is notified.
     */
    private List<BoardRoomBean.ListDataBean> rvBoardRoomList = new ArrayList<>();
    /**
     * Holds today and the six following days in order. Index i matches the day TextView at index i
     * of mTvList.
     */
    private ArrayList<Date> dateList = new ArrayList<>();

    private BaseRecyclerAdapter<BoardRoomBean.ListDataBean> rvBoardRoomAdapter;

    private LinearLayout ll_date, ll_company_select;
    private TextView tv_service_title;
    private ImageView iv_location;
    private SmartRefreshLayout refreshLayout;
    /**
     * Selected day as the string passed to getRoomList. Refresh and load-more read it, so both
     * stay on the day last tapped.
     */
    private String mDate;
    /**
     * Same day as mDate, kept as a Date because it is passed on to SubscribeBoardRoomInfoActivity.
     */
    private Date selectDate;
    public static final int REQUEST_SELECT_COMPANY = 108;

    @Override
    public int getLayoutId() {
        return R.layout.activity_subscribe_boardroom;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The dialog is dismissed by showRoomResult, by showError, by requestData when no booster
        // is set, or by showListContent when it finds no booster.
        showDialog().loading("正在加载....");
        mDate = MyDateUtils.getDate2String3(new Date());
        selectDate = new Date();
        ll_date = findViewById(R.id.ll_date);
        refreshLayout = findViewById(R.id.refreshLayout);
        //刷新
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //获取网络数据
                requestData(mDate);
            }
        });
        // 加载.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMoreData(mDate);
            }
        });

        iv_location = findViewById(R.id.iv_location);
        tv_service_title = findViewById(R.id.tv_service_title);

        iv_back_btn = findViewById(R.id.iv_back_btn);
        ll_company_select = findViewById(R.id.ll_company_select);
        initData();
        rv_boardroom_list = (RecyclerView) findViewById(R.id.rv_boardroom_list);
        rv_boardroom_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_boardroom_list.setHasFixedSize(true);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.common_shape_recyclerview_decoration_trans));
        rv_boardroom_list.addItemDecoration(divider);

        setListener();
        // Only the "book" tag loads a booster from the presenter and lets the company be changed.
        // Every other tag needs a BoosterListBean under the "BoosterBean" extra.
        if (getIntent().getStringExtra("tag").equals("book")) {
            // The room list is requested only once showListContent delivers a booster, because
            // requestData sends nothing while mBoosterBean is null.
            mPresenter.getBoosterList();
            iv_location.setVisibility(View.VISIBLE);
            ll_company_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), SelectCompanyActivity.class);
                    startActivityForResult(intent, REQUEST_SELECT_COMPANY);
                }
            });

        } else {
            iv_location.setVisibility(View.GONE);
            mBoosterBean = ((BoosterBean.BoosterListBean) getIntent().getSerializableExtra("BoosterBean"));

            tv_service_title.setText(mBoosterBean.getBooster_name());
            requestData(MyDateUtils.getDate2String3(new Date()));
        }

    }

    /**
     * Day labels in creation order. Each click handler walks this list to move the highlight.
     */
    private ArrayList<TextView> mTvList = new ArrayList<>();

    private void initData() {
        for (int i = 0; i < 7; i++) {
            Date date = new Date();
            // Date normalises a day past the month's end, so from the 30th of a 31-day month, i =
            // 2 gives the 1st of the next month.
            date.setDate(date.getDate() + i);
            dateList.add(date);
        }
        for (int i = 0; i < dateList.size(); i++) {
            TextView textView = new TextView(this);
            textView.setTextColor(getResources().getColor(R.color.common_color_gray_66));
            textView.setTextSize(14);
            textView.setPadding(8, 2, 8, 2);
            // 先设置默认选中追加控件
            if (i == 0) {
                textView.setText(MyDateUtils.getDate2String(dateList.get(i), "MM月dd日") + "(今天)");
                textView.setBackgroundColor(getResources().getColor(R.color.common_color_DF));
            } else {
                textView.setText(MyDateUtils.getDate2String(dateList.get(i), "MM月dd日"));
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            layoutParams.setMargins(20, 0, 20, 0);
            // The index is also kept in a final copy for the listener. The listener reads its day
            // from dateList through that copy.
            textView.setTag(i);
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the tapped label gets the highlight colour; every other label is reset
                    // to white. A reload then starts for that day, from page 0.
                    for (int j = 0; j < mTvList.size(); j++) {
                        if (j == finalI) {
                            mTvList.get(j).setBackgroundColor(getResources().getColor(R.color.common_color_DF));
                        } else {
                            mTvList.get(j).setBackgroundColor(getResources().getColor(R.color.common_color_white));
                        }
                    }
                    showDialog().loading("正在加载....");
                    mDate = MyDateUtils.getDate2String3(dateList.get(finalI));
                    selectDate = dateList.get(finalI);
                    requestData(mDate);
                }
            });
            ll_date.addView(textView);
            mTvList.add(textView);
        }
    }

    /**
     * Page last requested: 0 after requestData, incremented by loadMoreData, decremented on error
     * when above 0.
     */
    private int pageIndex = 0;
    int page_size = 10;

    /**
     * 外部传递过来的参数
     *
     * @param date
     */
    private void loadMoreData(String date) {
        // Without a booster (its list not loaded yet, or failed) there is no page to ask for.
        if (mBoosterBean == null) {
            // Ends the load-more animation as failed, so the footer does not stay spinning.
            refreshLayout.finishLoadmore(false);
            return;
        }
        // A failed request takes the index back in showError, so the next load-more asks again.
        pageIndex++;
        mPresenter.getRoomList("mett", mBoosterBean.getId(), date, pageIndex + "", page_size + "");
    }

    /**
     * 外部传递过来的参数
     *
     * @param date
     */
    private void requestData(String date) {
        // Starts over from page 0. The attached adapter is told its list is now empty; dropping it
        // makes setRvBoardRoomAdapter build and attach a new one on the next result, instead of
        // only notifying the old one.
        rvBoardRoomList.clear();
        if (rvBoardRoomAdapter != null) {
            rvBoardRoomAdapter.notifyDataSetChanged();
        }
        rvBoardRoomAdapter = null;
        pageIndex = 0;
        if (mBoosterBean != null) {
            mPresenter.getRoomList("mett", mBoosterBean.getId(), date, pageIndex + "", page_size + "");
        } else {
            dismissDialog();
            refreshLayout.finishRefresh(false);
        }
    }

    /**
     * Booster whose rooms are listed. It is null in the "book" flow until showListContent or
     * onActivityResult sets it, and every request depends on it.
     */
    BoosterBean.BoosterListBean mBoosterBean;

    private void setListener() {
        iv_back_btn.setOnClickListener(this);
    }

    /**
     * Creates and attaches the adapter on the first result after a requestData. Later pages only
     * notify the existing adapter.
     */
    private void setRvBoardRoomAdapter() {
        if (rvBoardRoomAdapter == null) {
            rvBoardRoomAdapter = new BaseRecyclerAdapter<BoardRoomBean.ListDataBean>(this, rvBoardRoomList) {
                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.item_rv_subscribe_boardroom;
                }

                @Override
                public void bindData(RecyclerViewHolder holder, final int position, final BoardRoomBean.ListDataBean item) {
                    // Only the first resource image is shown; an item with an empty resources_list
                    // shows the error colour.
                    Glide.with(SubscribeBoardRoomActivity.this)
                            .load(item.getResources_list().isEmpty() ? null : item.getResources_list().get(0).getResource_url())
                            .placeholder(R.color.common_color_white)
                            .error(R.color.common_color_white).into(holder.getImageView(R.id.iv_image));
                    holder.getTextView(R.id.tv_title).setText(item.getRoom_name());
                    // The amount is divided by 100 before it is shown with the yuan sign.
                    holder.getTextView(R.id.tv_price).setText("￥" + item.getRoom_amount() / 100);
                    holder.getTextView(R.id.tv_address).setText(item.getRoom_count() + "人以下 | " + item.getRoom_detail_adress());
                    holder.getButton(R.id.btn_subscribe).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Login is checked on each tap. A logged-out user is sent to
                            // LoginActivity instead of the detail screen.
                            if (LoginManager.getInstance().isLogin()) {
                                Intent intent = new Intent(SubscribeBoardRoomActivity.this, SubscribeBoardRoomInfoActivity.class);
                                intent.putExtra("position", position);
                                // The detail screen reads this id as an int extra named
                                // "configs_id" and loads the room with it.
                                intent.putExtra("configs_id", item.getId());
                                intent.putExtra("date", selectDate);
                                InvokeStartActivityUtils.startActivity(SubscribeBoardRoomActivity.this, intent, false);
                            } else {
                                startActivity(new Intent(SubscribeBoardRoomActivity.this, LoginActivity.class));
                            }

                        }
                    });
                }
            };

            rv_boardroom_list.setAdapter(rvBoardRoomAdapter);
            rvBoardRoomAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    if (LoginManager.getInstance().isLogin()) {
                        Intent intent = new Intent(SubscribeBoardRoomActivity.this, SubscribeBoardRoomInfoActivity.class);
                        intent.putExtra("position", position);
                        // Looks the item up by adapter position in the shared list, the same list
                        // the adapter binds from.
                        intent.putExtra("configs_id", rvBoardRoomList.get(position).getId());
                        intent.putExtra("date", selectDate);
                        InvokeStartActivityUtils.startActivity(SubscribeBoardRoomActivity.this, intent, false);
                    } else {
                        startActivity(new Intent(SubscribeBoardRoomActivity.this, LoginActivity.class));
                    }
                }
            });
        } else {
            if (rv_boardroom_list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !rv_boardroom_list.isComputingLayout()) {
                rvBoardRoomAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException apiException) {
        dismissDialog();
        showToast(apiException.errorInfo.message);
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadmore(false);
        // A failed load-more leaves its page to be asked for again.
        if (pageIndex > 0) {
            pageIndex--;
        }
    }

    /**
     * Appends the page, then decides whether more pages exist. With page_size 10 and total_size 7,
     * the 7 rooms are appended and load-more is switched off. With total_size 10 or more,
     * load-more stays on.
     */
    @Override
    public void showRoomResult(BoardRoomBean bean) {
        dismissDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        if (bean.getTotal_size() < bean.getPage_size()) {
            if (bean.getList_data().size() != 0) {
                rvBoardRoomList.addAll(bean.getList_data());
            }
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
            rvBoardRoomList.addAll(bean.getList_data());
        }
        setRvBoardRoomAdapter();
        // With no rooms at all, the whole refreshable list is hidden rather than shown empty.
        if (rvBoardRoomList.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showListContent(List<BoosterBean> list) {
        // Takes the first booster of the first group. With none, the list stays empty.
        if (list.isEmpty() || list.get(0).getBooster_list().isEmpty()) {
            dismissDialog();
            showToast("没有加速器");
            return;
        }
        mBoosterBean = list.get(0).getBooster_list().get(0);
        tv_service_title.setText(mBoosterBean.getBooster_name());
        requestData(MyDateUtils.getDate2String3(new Date()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApplyActivityAction applyActivityAction) {
        // Another screen can post this action to close this one. The MAIN thread mode delivers it
        // on the UI thread, so finish is called there.
        if (applyActivityAction != null) {
            if ("type_close_and_refresh".equals(applyActivityAction.getType())) {
                finish();
            }

        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as data came back. The chosen booster is read from
        // the "companyName" extra and the list reloads for the current day.
        if(requestCode==REQUEST_SELECT_COMPANY&&data!=null){
            mBoosterBean = (BoosterBean.BoosterListBean) data.getSerializableExtra("companyName");
            tv_service_title.setText(mBoosterBean.getBooster_name());
            requestData(mDate);
        }
    }

}
