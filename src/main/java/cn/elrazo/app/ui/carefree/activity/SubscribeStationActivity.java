/*
 * Lists bookable workstation rooms for one booster on one of the next seven days, with
 * pull-to-refresh and paging. The booster comes from the launching intent or, when the "tag" extra
 * is "book", from the presenter's booster list (its first entry) or from a company picked in
 * SelectCompanyActivity. Date tabs, pull-to-refresh and booster changes all go through
 * requestData, which clears the list and asks the presenter for page 0, while load-more asks for
 * the next page. Results arrive in showRoomResult, which appends the rows and builds or refreshes
 * the adapter, and showError steps the page back. mDate and selectDate hold the chosen day, shared
 * by every request and by the detail screen a room opens, which is preceded by login when no user
 * is logged in.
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
import android.view.ViewGroup;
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
 * desc : 预定工位
 */
@BindEventBus//定义此注解后自动绑定EventBus
public class SubscribeStationActivity extends MvpBaseActivity<CarefreeRoomPresenterImpl, CarefreeRoomModelImpl> implements View.OnClickListener, HomeContract.CareFreeRoomView {

    private LinearLayout ll_city_select;
    private TextView tv_city_name,tv_service_title;
    private RecyclerView rv_station_list;

    /**
     * Request codes for startActivityForResult; onActivityResult switches on both, but only the
     * company one is started in this class.
     */
    public static final int REQUEST_SELECT_CITY = 100;
    public static final int REQUEST_SELECT_COMPANY = 108;
    private SmartRefreshLayout refreshLayout;//刷新
    /**
     * Rows behind the adapter: requestData empties it and each result appends one page.
     */
    private List<BoardRoomBean.ListDataBean> rvStationList = new ArrayList<>();
    private BaseRecyclerAdapter<BoardRoomBean.ListDataBean> rvStationAdapter;

    /**
     * Both lists are filled together in initData, so index i in each is the same day's date and
     * its tab.
     */
    private ArrayList<Date> dateList = new ArrayList<>();
    private ArrayList<TextView> mTvList = new ArrayList<>();
    private ImageView iv_location,iv_toobar_left;
    /**
     * Zero-based page number sent with each request, with page_size rows asked for per page.
     */
    private int pageIndex = 0; //默认页码
    int page_size = 10;
    /**
     * mDate is the chosen day in the string form sent to the presenter; selectDate is the same day
     * as a Date, passed to the detail screen.
     */
    private String mDate;
    private Date selectDate;
    /**
     * Booster whose rooms are listed; while it is null, requestData and loadMoreData send nothing.
     */
    BoosterBean.BoosterListBean mBoosterBean;
    @Override
    public int getLayoutId() {
        return R.layout.activity_subscribe_station;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // This dialog is closed by showRoomResult, showError, the empty case of showListContent,
        // or requestData when no booster is set yet.
        showDialog().loading("正在加载....");

        mDate =  MyDateUtils.getDate2String3(new Date());
        selectDate = new Date();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Both listeners read mDate at the moment they fire, so they follow the date tab picked
        // last.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestData(mDate);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMoreData(mDate);
            }
        });

        ll_city_select = (LinearLayout) findViewById(R.id.ll_city_select);
        // initData adds its tabs to ll_city_select, so that view must be looked up before this
        // call.
        initData();
        tv_service_title = (TextView) findViewById(R.id.tv_service_title);
        iv_location = (ImageView) findViewById(R.id.iv_location);

        iv_toobar_left = (ImageView) findViewById(R.id.iv_toobar_left);
        iv_toobar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // In "book" mode the booster is unknown at start: the presenter's booster list supplies a
        // default in showListContent, and tapping the title lets the user pick another.
        if (getIntent().getStringExtra("tag").equals("book")){
            mPresenter.getBoosterList();
            iv_location.setVisibility(View.VISIBLE);
            tv_service_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), SelectCompanyActivity.class);
                    startActivityForResult(intent, REQUEST_SELECT_COMPANY);

                }
            });
        }else {
            iv_location.setVisibility(View.GONE);
            // In any other mode the booster arrives in the intent and the first request for
            // today's rooms is sent at once.
            mBoosterBean = (BoosterBean.BoosterListBean) getIntent().getSerializableExtra("BoosterBean");
            tv_service_title.setText(mBoosterBean.getBooster_name());
            requestData(MyDateUtils.getDate2String3(new Date()));
        }


        tv_city_name = (TextView) findViewById(R.id.tv_city_name);
        rv_station_list = (RecyclerView) findViewById(R.id.rv_station_list);
        rv_station_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The row decoration uses a transparent drawable, so it only spaces the rows apart.
        rv_station_list.setHasFixedSize(true);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.common_shape_recyclerview_decoration_trans));
        rv_station_list.addItemDecoration(divider);
    }

    /**
     * Builds seven tappable date tabs, today first, each of which reloads the list for its day.
     */
    private void initData() {
        //从今天起七天的日期
        for (int i = 0; i < 7; i++) {
            Date date = new Date();
            // Date normalises an out-of-range day into the next month, e.g. the 30th of a 31-day
            // month plus 3 becomes the 2nd of the next month.
            date.setDate(date.getDate() + i);
            dateList.add(date);
        }

        for (int i = 0; i < dateList.size(); i++) {
            TextView tv = new TextView(this);
            tv.setTextColor(getResources().getColor(R.color.common_color_gray_66));
            tv.setTextSize(14);
            tv.setPadding(8, 2, 8, 2);
            // Only the first tab starts highlighted, matching mDate and selectDate, which initView
            // set to today.
            if (i == 0) {
                tv.setText(MyDateUtils.getDate2String(dateList.get(i), "MM月dd日") + "(今天)");
                tv.setBackgroundColor(getResources().getColor(R.color.common_color_DF));
            } else
                tv.setText(MyDateUtils.getDate2String(dateList.get(i), "MM月dd日"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(params);
            // The margins are set on the params after they are attached; they still take effect
            // because the view holds this same object and is added to its parent afterwards.
            params.setMargins(20, 0, 20, 0);
            tv.setTag(i);
            // The loop index is copied into a final local so each listener keeps its own tab's
            // position.
            final int finalI = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Highlights the tapped tab and whitens all the others, so exactly one tab
                    // looks selected.
                    for (int i = 0; i < mTvList.size(); i++) {
                        if (i == finalI) {
                            mTvList.get(finalI).setBackgroundColor(getResources().getColor(R.color.common_color_DF));
                        } else {
                            mTvList.get(i).setBackgroundColor(getResources().getColor(R.color.common_color_white));
                        }
                    }
                    showDialog().loading("正在加载....");
                    // mDate and selectDate are updated before the request so that later refresh,
                    // load-more and detail launches use this day.
                    mDate =  MyDateUtils.getDate2String3(dateList.get(finalI));
                    selectDate =  dateList.get(finalI);
                    requestData(mDate);
                }
            });
            ll_city_select.addView(tv);
            mTvList.add(tv);
        }
    }

    /**
     * Each view gets its own listener in this class, so the interface method has nothing to do.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     *  加载更多数据
     * @param date
     */
    private void loadMoreData(String date) {
        // Without a booster (its list not loaded yet, or failed) there is no page to ask for.
        if (mBoosterBean == null) {
            refreshLayout.finishLoadmore(false);
            return;
        }
        // The page index is advanced before the request, so the first load-more after requestData
        // asks for page 1; a failed request takes it back in showError.
        pageIndex++;
        mPresenter.getRoomList("site",mBoosterBean.getId(),date,""+pageIndex,""+page_size);
    }

    /**
     *  请求数据   或者 刷新数据
     * @param date
     */
    private void requestData(String date) {
        // Clearing the list and dropping the adapter makes the next result build a fresh adapter
        // over the new data instead of appending to the old pages; the attached one is told first.
        rvStationList.clear();
        if (rvStationAdapter != null)
            rvStationAdapter.notifyDataSetChanged();
        rvStationAdapter = null;
        pageIndex = 0;
        if (mBoosterBean != null){
            // A fresh request always asks for page 0; loadMoreData then counts on from here.
            mPresenter.getRoomList("site",mBoosterBean.getId(),date,""+pageIndex,""+page_size);
        }else {
            dismissDialog();
            refreshLayout.finishRefresh(false);
        }

    }

    /**
     * 设置预定工位适配器
     */
    private void setRvStationAdapter() {
        // The adapter is built once per requestData cycle, on the first result after the reset;
        // later pages reach this method with it already set and only notify it.
        if (rvStationAdapter == null) {
            rvStationAdapter = new BaseRecyclerAdapter<BoardRoomBean.ListDataBean>(this, rvStationList) {
                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.item_rv_subscribe_station;
                }

                @Override
                public void bindData(RecyclerViewHolder holder, int position, final BoardRoomBean.ListDataBean item) {
                    // Only the first resource image is shown; an item without one shows the error
                    // colour.
                    Glide.with(SubscribeStationActivity.this).load(item.getResources_list().isEmpty() ? null : item.getResources_list().get(0).getResource_url())
                            .placeholder(R.color.common_color_white) //设置占位图
                            .error(R.color.common_color_white)   //设置错误加载图
                            .into(holder.getImageView(R.id.iv_image));
                    holder.getTextView(R.id.tv_title).setText(item.getRoom_name());
                    // The amount is divided by 100 before it is shown after the ¥ sign.
                    holder.getTextView(R.id.tv_price).setText("￥"+item.getRoom_amount() / 100);

                    holder.getTextView(R.id.tv_address).setText(item.getRoom_detail_adress());
                    holder.getButton(R.id.btn_subscribe).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The login check runs at click time, so a user who logs in and comes
                            // back can open details without reloading the list.
                            if (LoginManager.getInstance().isLogin()){
                                Intent intent = new Intent(SubscribeStationActivity.this, SiteDetailActivity.class);
                                intent.putExtra("configs_id", item.getId());
                                // selectDate is read when the button is tapped, so the detail
                                // screen gets the day whose tab is selected then.
                                intent.putExtra("date", selectDate);//请求的时间
                                startActivity(intent);
                            }else {
                                startActivity(new Intent(SubscribeStationActivity.this, LoginActivity.class));
                            }

                        }
                    });
                }
            };
            rv_station_list.setAdapter(rvStationAdapter);

            // A tap anywhere on the row does the same as the row's button, looking the item up in
            // rvStationList by position.
            rvStationAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int pos) {
                    if (LoginManager.getInstance().isLogin()){
                        Intent intent = new Intent(SubscribeStationActivity.this, SiteDetailActivity.class);
                        intent.putExtra("configs_id", rvStationList.get(pos).getId());
                        intent.putExtra("date", selectDate);//请求的时间
                        startActivity(intent);
                    }else {
                        startActivity(new Intent(SubscribeStationActivity.this, LoginActivity.class));
                    }


                }
            });
        } else {
            // Notifies unless the list is scrolling and computing a layout at the same time.
            if (rv_station_list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !rv_station_list.isComputingLayout())
                rvStationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as leaving the picker with Back, leaves the screen
        // as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_CITY:
                    String cityName = data.getStringExtra("cityName");
                    tv_city_name.setText(cityName);
                    break;
                case REQUEST_SELECT_COMPANY:
                    if (data != null) {
                        // The chosen booster comes back under the "companyName" extra and replaces
                        // the current one.
                        mBoosterBean = (BoosterBean.BoosterListBean) data.getSerializableExtra("companyName");
                        tv_service_title.setText(mBoosterBean.getBooster_name());
                        // The reload keeps the day of the currently selected tab.
                        requestData(mDate);
                    }

                    break;
            }

        }
    }

    @Override
    public Context getContext() {
        return  this;
    }

    @Override
    public void showError(ApiException errorMsg) {
        dismissDialog();
        showToast(errorMsg.errorInfo.message);
        // Both loaders are ended as failed, since this callback does not tell a refresh apart from
        // a load-more.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadmore(false);
        // A failed load-more leaves its page to be asked for again.
        if (pageIndex > 0)
            pageIndex--;
    }

    @Override
    public void showRoomResult(BoardRoomBean result) {
        dismissDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // A total_size below page_size is taken as the last page, e.g. total_size 7 with page_size
        // 10 turns load-more off, while total_size 25 keeps it on.
        if (result.getTotal_size() < result.getPage_size()){
            //没有更多数据
            if (result.getList_data().size() != 0){
                rvStationList.addAll(result.getList_data());
            }
            refreshLayout.setEnableLoadmore(false);
        }else {
            refreshLayout.setEnableLoadmore(true);
            rvStationList.addAll(result.getList_data());
        }
        // Runs on every result, even an empty one, so the list is always bound to the current
        // rows.
        setRvStationAdapter();
        // With no rows the whole refresh layout is hidden, so pull-to-refresh can't be used until
        // another date or booster brings rows back.
        if (rvStationList.size() == 0){
            refreshLayout.setVisibility(View.GONE);
        }else {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showListContent(List<BoosterBean> list) {
        // The first booster of the first group becomes the default; with none the list stays empty.
        if (list.isEmpty() || list.get(0).getBooster_list().isEmpty()){
            dismissDialog();
            showToast("没有加速器");
            return;
        }
        mBoosterBean = list.get(0).getBooster_list().get(0);
        tv_service_title.setText(mBoosterBean.getBooster_name());
        // The default booster's rooms are asked for today's date, not mDate.
        requestData(MyDateUtils.getDate2String3(new Date()));
    }

    /**
     * 收到关闭并刷新事件时关闭当前界面
     * @param applyActivityAction
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApplyActivityAction applyActivityAction) {
        // Only the "type_close_and_refresh" action closes the screen; any other type is ignored.
        if (applyActivityAction != null && "type_close_and_refresh".equals(applyActivityAction.getType())){
            finish();
        }
    }
}
