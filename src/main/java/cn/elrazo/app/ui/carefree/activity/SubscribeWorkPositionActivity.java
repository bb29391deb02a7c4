/*
 * Lists bookable work stations for one booster on a day picked from the next seven, and opens a
 * booking detail screen for a chosen station. The booster comes either from the first entry of the
 * presenter's booster list (intent tag "book") or from a serializable intent extra, and
 * SelectCompanyActivity can replace it through a result. Date chips, pull-to-refresh and booster
 * changes all go through requestData, which clears the shared list and resets pageIndex to 0,
 * while load-more increments pageIndex. The presenter answers through showRoomResult,
 * showListContent or showError, which append rows, build the adapter on first use and settle the
 * refresh layout. An event bus action of type "type_close_and_refresh" closes the screen.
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
 * 预定工位
 */

@BindEventBus
public class SubscribeWorkPositionActivity extends MvpBaseActivity<CarefreeRoomPresenterImpl,CarefreeRoomModelImpl> implements View.OnClickListener,HomeContract.CareFreeRoomView {



    /**
     * Request code that onActivityResult matches to recognise the booster returned by
     * SelectCompanyActivity.
     */
    private static final int REQUEST_SELECT_COMPANY = 100;
    private ImageView iv_back_btn,iv_location;
    private RecyclerView rv_workposition_list;
    private LinearLayout ll_company_select,ll_date;
    private SmartRefreshLayout refreshLayout;
    private BaseRecyclerAdapter<BoardRoomBean.ListDataBean> rvWorkPositionAdapter;
    /**
     * Backing list shared with the adapter by reference, so it is cleared and appended in place
     * and never reassigned.
     */
    private List<BoardRoomBean.ListDataBean> rvWorkPositionList = new ArrayList<>();
    /**
     * Seven days starting today, filled once in initData; index i matches chip i in mTvList.
     */
    private ArrayList<Date> dateList=new ArrayList<>();
    /**
     * Date chips in display order, kept so a tap can repaint every chip's background.
     */
    private ArrayList<TextView> mTvList = new ArrayList<>();
    /**
     * Booster whose stations are listed; null until showListContent, the intent extra or a
     * selection result sets it, and room requests are skipped while it is null.
     */
    BoosterBean.BoosterListBean mBoosterBean;
    private TextView tv_service_title;
    /**
     * Selected day as formatted by getDate2String3, sent as reservation_date; starts as today.
     */
    private String mDate;
    /**
     * Selected day as a Date, handed to the detail screen under the "date" extra.
     */
    private Date selectDate;
    /**
     * Page last requested, starting at 0 for the first page; load-more raises it before asking and
     * showError lowers it again on failure.
     */
    private int pageIndex = 0;
    int page_size = 10;
    @Override
    public int getLayoutId() {
        return R.layout.activity_subscribe_workposition;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The loading dialog opened here is closed by whichever presenter callback answers, or by
        // requestData when no booster is set.
        showDialog().loading("正在加载....");
        // mDate and selectDate both start at today, so the first request matches the highlighted
        // first chip.
        mDate = MyDateUtils.getDate2String3(new Date());
        selectDate = new Date();
        ll_date = (LinearLayout) findViewById(R.id.ll_date);
        iv_location = (ImageView) findViewById(R.id.iv_location);
        tv_service_title = (TextView) findViewById(R.id.tv_service_title);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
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
        // initData needs ll_date, found above, to hold the chips it creates.
        initData();
        iv_back_btn = (ImageView) findViewById(R.id.iv_back_btn);
        ll_company_select = (LinearLayout) findViewById(R.id.ll_company_select);
        rv_workposition_list = (RecyclerView) findViewById(R.id.rv_workposition_list);
        rv_workposition_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_workposition_list.setHasFixedSize(true);
        DividerItemDecoration divider = new DividerItemDecoration(this , DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this , R.drawable.common_shape_recyclerview_decoration_trans));
        rv_workposition_list.addItemDecoration(divider);
        // Called last because the viewing branch requests data at once, and its result needs the
        // refresh layout and recycler set up above.
        setListener();
    }

    /**
     * Builds one chip per day from today to six days ahead; chip 0 is labelled "(今天)" and starts
     * highlighted.
     */
    private void initData() {
        for (int i = 0; i < 7; i++) {
            Date date = new Date();//取时间
            // An out-of-range day rolls over into the next month, e.g. 30 January plus 3 days
            // gives 2 February.
            date.setDate(date.getDate() + i);//把日期往后增加 i 天
            dateList.add(date);
        }
        for (int i = 0; i < dateList.size(); i++) {
            TextView tv=new TextView(this);
            tv.setTextColor(getResources().getColor(R.color.common_color_gray_66));
            tv.setTextSize(14);
            tv.setPadding(8,2,8,2);
            if (i==0) {
                tv.setText(MyDateUtils.getDate2String(dateList.get(i),"MM月dd日")+"(今天)");
                tv.setBackgroundColor(getResources().getColor(R.color.common_color_DF));
            }else {
                tv.setText(MyDateUtils.getDate2String(dateList.get(i),"MM月dd日"));
            }
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(params);
            // The margins go on the params object already given to the chip, so they still apply
            // when it is laid out.
            params.setMargins(20, 0, 20, 0);
            tv.setTag(i);
            // Copy of the loop index that the click listener can capture to know which chip and
            // day it belongs to.
            int finalI = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Highlights the tapped chip and whitens all others, so only one chip is
                    // highlighted, then reloads page 0 for that day.
                    for (int i = 0; i < mTvList.size(); i++) {
                        if (i == finalI) {
                            mTvList.get(i).setBackgroundColor(getResources().getColor(R.color.common_color_DF));
                        }else {
                            mTvList.get(i).setBackgroundColor(getResources().getColor(R.color.common_color_white));
                        }
                    }
                    showDialog().loading("正在加载....");
                    mDate = MyDateUtils.getDate2String3(dateList.get(finalI));
                    selectDate = dateList.get(finalI);
                    requestData(mDate);
                }
            });

            ll_date.addView(tv);
            mTvList.add(tv);
        }
    }

    private void loadMoreData(String date) {
        // Without a booster (its list not loaded yet, or failed) there is no page to ask for.
        if (mBoosterBean == null) {
            refreshLayout.finishLoadmore(false);
            return;
        }
        // Raised before the request, so after page 0 the next load asks for page 1; showError
        // undoes the step if the request fails.
        pageIndex++;
        //查询工位列表
        //booster类型（station），boosterId，reservation_date（日期）, pagenum（页码），pageSize（页单位）
        mPresenter.getRoomList("station",mBoosterBean.getId(),date,pageIndex+"",page_size+"");
    }

    private void requestData(String date) {
        // Cleared in place because the adapter holds this same list.
        rvWorkPositionList.clear();
        // The attached adapter is told its list is now empty before a new one replaces it.
        if (rvWorkPositionAdapter != null) {
            rvWorkPositionAdapter.notifyDataSetChanged();
        }
        // Dropping the adapter makes setRvWorkPositionAdapter build and attach a fresh one when
        // the next result arrives.
        rvWorkPositionAdapter=null;
        pageIndex = 0;
        //查询工位列表
        //booster类型（station），boosterId，reservation_date（日期）, pagenum（页码），pageSize（页单位）
        if (mBoosterBean != null) {
            mPresenter.getRoomList("station",mBoosterBean.getId(),date,pageIndex+"",page_size+"");
        } else {
            // With no booster nothing is requested, so the dialog and refresh spinner are closed
            // here, the refresh marked as failed.
            dismissDialog();
            refreshLayout.finishRefresh(false);
        }
    }

    private void setListener() {
        // Tag "book" means booking mode, where the booster list is fetched and the booster can be
        // changed; any other tag is viewing mode, where the booster arrives in the "BoosterBean"
        // extra and the company selector gets no click listener.
        String tag = getIntent().getStringExtra("tag");
        if (tag.equals("book")){
            //预定工位
            //获取园区列表
            mPresenter.getBoosterList();
            iv_location.setVisibility(View.VISIBLE);
            ll_company_select.setOnClickListener(this);
        }else {
            //查看预定
            iv_location.setVisibility(View.GONE);
            mBoosterBean = (BoosterBean.BoosterListBean) getIntent().getSerializableExtra("BoosterBean");
            tv_service_title.setText(mBoosterBean.getBooster_name());
            // Today is requested directly; at this point mDate still holds today from initView.
            requestData(MyDateUtils.getDate2String3(new Date()));
        }
        iv_back_btn.setOnClickListener(this);
    }


    /**
     * 设置预定工位列表adapter
     */
    private void setRvWorkPositionAdapter() {
        // The first result after requestData creates and attaches the adapter; later pages only
        // notify it.
        if (rvWorkPositionAdapter == null) {
            rvWorkPositionAdapter = new BaseRecyclerAdapter<BoardRoomBean.ListDataBean>(this, rvWorkPositionList) {
                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.item_rv_subscribe_workposition;
                }

                @Override
                public void bindData(RecyclerViewHolder holder, int position, BoardRoomBean.ListDataBean item) {
                    // Loads the first resource URL, or null when the list is empty, so the white
                    // error colour fills the image.
                    Glide.with(SubscribeWorkPositionActivity.this)
                            .load(item.getResources_list().isEmpty() ? null : item.getResources_list().get(0).getResource_url())
                            .placeholder(R.color.common_color_white)
                            .error(R.color.common_color_white)
                            .into(holder.getImageView(R.id.iv_image));
                    holder.getTextView(R.id.tv_title).setText(item.getRoom_name());
                    holder.getTextView(R.id.tv_price).setText("￥"+(item.getRoom_amount()/100L));
                    holder.getTextView(R.id.tv_workposition_num).setText("剩余可预订工位数:" + item.getRoom_over_count());
                    holder.getTextView(R.id.tv_address).setText(item.getRoom_detail_adress());

                    /**
                     * "预定"按钮的点击事件
                     */
                    holder.getButton(R.id.btn_subscribe).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // When not logged in, the login screen opens instead of the detail
                            // screen; the row click below applies the same rule.
                            if (LoginManager.getInstance().isLogin()) {
                                Intent intent = new Intent(SubscribeWorkPositionActivity.this, SubscribeWorkPositionInfoActivity.class);
                                intent.putExtra("configs_id", item.getId());
                                intent.putExtra("room_over_count", item.getRoom_over_count());
                                // selectDate is sent rather than mDate, so the detail screen
                                // receives the day as a Date object.
                                intent.putExtra("date", selectDate);
                                InvokeStartActivityUtils.startActivity(SubscribeWorkPositionActivity.this, intent, false);

                            } else {
                                startActivity(new Intent(SubscribeWorkPositionActivity.this, LoginActivity.class));
                            }
                        }
                    });
                }

            };

            rv_workposition_list.setAdapter(rvWorkPositionAdapter);
            rvWorkPositionAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int pos) {
                    if (LoginManager.getInstance().isLogin()) {
                        {
                            //订单确认页
                            Intent intent = new Intent(SubscribeWorkPositionActivity.this, SubscribeWorkPositionInfoActivity.class);
                            // The row is looked up by position in the shared list, which mirrors
                            // what the adapter shows.
                            intent.putExtra("configs_id", rvWorkPositionList.get(pos).getId());
                            intent.putExtra("room_over_count", rvWorkPositionList.get(pos).getRoom_over_count());
                            intent.putExtra("date", selectDate);
                            InvokeStartActivityUtils.startActivity(SubscribeWorkPositionActivity.this, intent, false);
                        }

                    } else {
                        startActivity(new Intent(SubscribeWorkPositionActivity.this, LoginActivity.class));
                    }
                }
            });

        } else {
            // On later pages the rows were already appended to the shared list in showRoomResult,
            // so the existing adapter only needs a change notice.
            if (rv_workposition_list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !rv_workposition_list.isComputingLayout()) {
                rvWorkPositionAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_btn:
                onBackPressed();
                break;
            case R.id.ll_company_select:
                Intent intent = new Intent(this, SelectCompanyActivity.class);
                // The chosen booster comes back through onActivityResult under this request code.
                InvokeStartActivityUtils.startActivityForResult(this, intent, REQUEST_SELECT_COMPANY, false);
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException apiException) {
        // Both refresh and load-more are ended as failed, since either one may be the request that
        // failed.
        dismissDialog();
        showToast(apiException.errorInfo.message);
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadmore(false);
        // A failed load-more leaves its page to be asked for again.
        if (pageIndex > 0) {
            pageIndex--;
        }
    }

    @Override
    public void showRoomResult(BoardRoomBean bean) {
        dismissDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // With total_size 7 and page_size 10 the rows are appended and load-more is turned off;
        // with total_size 25 and page_size 10 the rows are appended and load-more stays on.
        if (bean.getTotal_size() < bean.getPage_size()) {
            if (bean.getList_data().size() != 0) {
                rvWorkPositionList.addAll(bean.getList_data());
            }
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
            rvWorkPositionList.addAll(bean.getList_data());
        }
        setRvWorkPositionAdapter();
        // An empty result hides the whole refresh layout, list included.
        if (rvWorkPositionList.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showListContent(List<BoosterBean> list) {
        //默认设置列表里的第一个
        if (list.isEmpty() || list.get(0).getBooster_list().isEmpty()) {
            dismissDialog();
            showToast("没有加速器");
            return;
        }
        // The first booster of the first group becomes the default selection.
        mBoosterBean = list.get(0).getBooster_list().get(0);
        tv_service_title.setText(mBoosterBean.getBooster_name());
        requestData(MyDateUtils.getDate2String3(new Date()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApplyActivityAction applyActivityAction) {
        // Comparing from the constant avoids a failure when the action's type is null.
        if (applyActivityAction != null && "type_close_and_refresh".equals(applyActivityAction.getType())) {
            finish();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as data came back.
        if (requestCode == REQUEST_SELECT_COMPANY && data != null) {
            // The selected booster arrives under the "companyName" extra.
            mBoosterBean = (BoosterBean.BoosterListBean) data.getSerializableExtra("companyName");
            tv_service_title.setText(mBoosterBean.getBooster_name());
            // Reloads page 0 for the day already chosen, now with the new booster.
            requestData(mDate);
        }

    }
}
