/*
 * Lists bookable rooms for one selected booster and sends the user on to booking screens. At start
 * the presenter is asked for boosters. showListContent picks the first one, and initData requests
 * page 0 of its rooms. Results arrive in showRoomResult, are appended to mList and are shown
 * through an adapter that is created lazily. Pull-to-refresh reruns initData, load-more asks for
 * the next page, and choosing a company through SelectCompanyActivity replaces the booster and
 * reloads. Tapping a row or its book button routes by room type, or to login for users who are not
 * logged in.
 */
package cn.elrazo.app.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.BookModelImpl;
import cn.elrazo.app.mvp.presenter.BookPresenterImpl;
import cn.elrazo.app.ui.carefree.activity.SelectCompanyActivity;
import cn.elrazo.app.ui.carefree.activity.SiteDetailActivity;
import cn.elrazo.app.ui.carefree.activity.SubscribeBoardRoomActivity;
import cn.elrazo.app.ui.carefree.activity.SubscribeBoardRoomInfoActivity;
import cn.elrazo.app.ui.carefree.activity.SubscribeStationActivity;
import cn.elrazo.app.ui.carefree.activity.SubscribeWorkPositionActivity;
import cn.elrazo.app.ui.carefree.activity.SubscribeWorkPositionInfoActivity;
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
import com.meltavel.sc.baselibrary.utils.glide.GlideRoundTransform;
import com.meltavel.sc.basenetworkframe.bean.app.BookBean;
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

@BindEventBus
public class BookActivity extends MvpBaseActivity<BookPresenterImpl, BookModelImpl> implements View.OnClickListener, HomeContract.BookListRoomView, BaseRecyclerAdapter.OnItemClickListener{

    private ImageView iv_back_btn;
    private LinearLayout ll_station;
    private LinearLayout ll_meeting_room;
    private LinearLayout ll_site;
    private TextView tv_service_title;
    private LinearLayout ll_company_select;

    /**
     * Request code for SelectCompanyActivity. Its result replaces mBoosterBean in
     * onActivityResult.
     */
    private static final int REQUEST_SELECT_COMPANY = 100;
    private RecyclerView book_recyclerView;
    private BaseRecyclerAdapter mAdapter;
    /**
     * Holds the rows of every loaded page in order. The adapter is built on this same list, so the
     * list is cleared and appended in place rather than replaced.
     */
    private ArrayList<BookBean.ListDataBean> mList = new ArrayList<>();
    /**
     * Zero-based index of the last page requested. initData resets it to 0, loadMoreData raises it
     * before asking, and showError lowers it after a failure. For example, with pages 0 and 1
     * loaded, load-more asks for page 2; if that fails, the index drops back to 1, so the next
     * load-more asks for page 2 again.
     */
    private int pageIndex = 0;
    private SmartRefreshLayout refreshLayout;
    /**
     * Rows per page, sent as a string with every room request.
     */
    int page_size = 10;

    @Override
    public int getLayoutId() {
        return R.layout.book_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Its reply, showListContent, picks the booster and starts the first room request. The
        // loading dialog stays up until a reply or an error closes it.
        mPresenter.getBoosterList();
        showDialog().loading("正在加载....");
        // This no-argument initView finds the views. It must run before initListener and the
        // refreshLayout calls below, which use the fields it sets.
        initView();
        initListener();
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-to-refresh starts over from page 0 through initData, and load-more appends the next
        // page through loadMoreData.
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
        // Without a booster (its list not loaded yet, or failed) there is no page to ask for.
        if (mBoosterBean == null) {
            refreshLayout.finishLoadmore(false);
            return;
        }
        // The first load-more requests page 1; a failed request takes it back in showError.
        pageIndex++;
        // Every room request carries the booster id, the current time string from MyDateUtils, and
        // the page index and size as strings.
        mPresenter.getBookList(mBoosterBean.getId() + "", MyDateUtils.getCurrentTimeString1(), pageIndex+"", page_size+"");
    }

    /**
     * Starts a fresh list for the current booster. It is called by pull-to-refresh, by
     * showListContent, and after a company is chosen.
     */
    private void initData() {
        mList.clear();
        // The attached adapter is told its list is now empty, then dropped so setBookAdapter creates
        // and attaches a new one for the cleared list.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mAdapter = null;
        pageIndex = 0;
        // Without a booster (its list failed) there is nothing to refresh.
        if (mBoosterBean != null) {
            mPresenter.getBookList(mBoosterBean.getId() + "", MyDateUtils.getCurrentTimeString1(), pageIndex+ "", page_size + "");
        } else {
            refreshLayout.finishRefresh(false);
        }
    }

    /**
     * Creates and attaches an adapter on the first call after each initData. Later calls only
     * notify it, because the new rows are already in mList.
     */
    private void setBookAdapter() {
        if (mAdapter == null) {
            mAdapter = new BaseRecyclerAdapter<BookBean.ListDataBean>(mContext, mList) {
                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.book_item_list;
                }

                @Override
                public void bindData(RecyclerViewHolder holder, int position, BookBean.ListDataBean item) {
                    ImageView iv_image = holder.getImageView(R.id.iv_image);
                    // Only the first resource image is shown. Items with no resources show none,
                    // not the image the recycled holder had.
                    if (item.getResources_list().size() > 0) {
                        Glide.with(BookActivity.this).load(item.getResources_list().get(0).getResource_url())
                                .transform(new GlideRoundTransform(BookActivity.this, 2))
                                .into(iv_image);
                    } else {
                        Glide.clear(iv_image);
                    }
                    holder.getTextView(R.id.tv_loacation).setText(item.getRoom_detail_adress());
                    // The price shown is room_amount divided by 100.
                    holder.getTextView(R.id.tv_price).setText(item.getRoom_amount() / 100 + "");
                    holder.getTextView(R.id.tv_title).setText(item.getRoom_name());
                    TextView tv_stateNum = holder.getTextView(R.id.tv_workposition_num);
                    if (item.getRoom_type().equals("station")) {
                        tv_stateNum.setVisibility(View.GONE);
                        tv_stateNum.setText("剩余可预订工位数:" + item.getRoom_over_count());
                    }else {
                        tv_stateNum.setVisibility(View.GONE);
                    }
                    // A new listener is set on every bind, so a recycled holder acts on its
                    // current item. It repeats onItemClick's login check and room-type routing.
                    holder.getButton(R.id.btn_book).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (LoginManager.getInstance().isLogin()) {
                                if (item.getRoom_type().equals("mett")) {
                                    Intent intent = new Intent(BookActivity.this, SubscribeBoardRoomInfoActivity.class);
                                    intent.putExtra("configs_id", item.getId());
                                    intent.putExtra("date", new Date());
                                    InvokeStartActivityUtils.startActivity(BookActivity.this,intent,false);
                                } else if (item.getRoom_type().equals("station")) {
                                    Intent intent = new Intent(BookActivity.this, SubscribeWorkPositionInfoActivity.class);
                                    intent.putExtra("configs_id", item.getId());
                                    intent.putExtra("room_over_count",item.getRoom_over_count());
                                    intent.putExtra("date", new Date());
                                    InvokeStartActivityUtils.startActivity(BookActivity.this,intent,false);
                                } else if (item.getRoom_type().equals("site")) {
                                    Intent intent = new Intent(BookActivity.this, SiteDetailActivity.class);
                                    intent.putExtra("configs_id", item.getId());
                                    intent.putExtra("date", new Date());
                                    startActivity(intent);
                                }
                            } else {
                                startActivity(new Intent(BookActivity.this, LoginActivity.class));
                            }
                        }
                    });
                }
            };
            // The adapter is attached only when it is created; later pages reach it through the
            // shared mList.
            book_recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(BookActivity.this);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initListener() {
        ll_station.setOnClickListener(this);
        ll_meeting_room.setOnClickListener(this);
        ll_site.setOnClickListener(this);
        ll_company_select.setOnClickListener(this);
    }

    private void initView() {
        iv_back_btn = findViewById(R.id.iv_back_btn);
        ll_station=findViewById(R.id.ll_station);
        tv_service_title=findViewById(R.id.tv_service_title);
        ll_company_select=findViewById(R.id.ll_company_select);
        ll_meeting_room=findViewById(R.id.ll_meeting_room);
        refreshLayout=findViewById(R.id.refreshLayout);
        ll_site=findViewById(R.id.ll_site);
        book_recyclerView=findViewById(R.id.book_recyclerView);
        // The rooms are shown as a single vertical, non-reversed list.
        book_recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        iv_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Without a booster (its list failed or was empty), each screen fetches one itself ("book").
        if (view.getId() == R.id.ll_station) {
            Intent intent=new Intent(this,SubscribeWorkPositionActivity.class);
            intent.putExtra("tag", mBoosterBean == null ? "book" : "no");
            // The current booster goes along as BoosterBean; it is null in the "book" case.
            intent.putExtra("BoosterBean", mBoosterBean);
            InvokeStartActivityUtils.startActivity(this,intent,false);
        } else if (view.getId() == R.id.ll_meeting_room) {
            Intent intent=new Intent(this,SubscribeBoardRoomActivity.class);
            intent.putExtra("tag", mBoosterBean == null ? "book" : "no");
            intent.putExtra("BoosterBean", mBoosterBean);
            InvokeStartActivityUtils.startActivity(this,intent,false);
        } else if (view.getId() == R.id.ll_site) {
            Intent intent=new Intent(this,SubscribeStationActivity.class);
            intent.putExtra("tag", mBoosterBean == null ? "book" : "no");
            intent.putExtra("BoosterBean", mBoosterBean);
            InvokeStartActivityUtils.startActivity(this,intent,false);
        } else if (view.getId() == R.id.ll_company_select) {
            Intent intent=new Intent(this, SelectCompanyActivity.class);
            // The chosen company is handled in onActivityResult under REQUEST_SELECT_COMPANY.
            InvokeStartActivityUtils.startActivityForResult(this,intent,REQUEST_SELECT_COMPANY,false);
        }
    }

    /**
     * 收到关闭并刷新事件时结束页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApplyActivityAction applyActivityAction) {
        // A null action or any other type leaves the screen open.
        if (applyActivityAction != null
                && "type_close_and_refresh".equals(applyActivityAction.getType())) {
            finish();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException e) {
        dismissDialog();
        // Shows the error message carried by the ApiException.
        showToast(e.errorInfo.message);
        // Both the refresh and the load-more are stopped, because the code does not record whether
        // the failed call was the booster list, a refresh or a load-more.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadmore(false);
        // A failed load-more leaves its page to be asked for again.
        if (pageIndex > 0) {
            pageIndex--;
        }
    }

    @Override
    public void showRoomResult(BookBean bean) {
        dismissDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // A response whose total_size is below its page_size is taken as the last page, and
        // load-more is turned off. For example, with page_size 10, a total_size of 4 appends the
        // rows and disables load-more, while a total_size of 10 keeps it enabled.
        if (bean.getTotal_size() < bean.getPage_size()) {
            if (bean.getList_data().size() != 0) {
                mList.addAll(bean.getList_data());
            }
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
            mList.addAll(bean.getList_data());
        }
        setBookAdapter();
        // With no rows, the whole refresh layout is hidden, so the pull gesture is gone as well
        // until a later load fills the list.
        if (mList.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The booster whose rooms are listed. It is set from showListContent or from
     * SelectCompanyActivity's result and is null until then; the loaders and the category clicks
     * check for that null.
     */
    BoosterBean.BoosterListBean mBoosterBean;

    @Override
    public void showListContent(List<BoosterBean> list) {
        // The first booster of the first group is used by default. With none, the list stays empty.
        if (list.isEmpty() || list.get(0).getBooster_list().isEmpty()) {
            // The dialog is closed here because no room request follows.
            dismissDialog();
            showToast("没有加速器");
            return;
        }
        mBoosterBean = list.get(0).getBooster_list().get(0);
        tv_service_title.setText(mBoosterBean.getBooster_name());
        // Resets paging and requests page 0 for the chosen booster.
        initData();
    }

    @Override
    public void onItemClick(View itemView, int pos) {
        // pos indexes mList, the list behind the adapter.
        BookBean.ListDataBean item = mList.get(pos);
        if (LoginManager.getInstance().isLogin()) {
            // "mett" opens meeting-room info, "station" opens workstation info with the remaining
            // count, and "site" opens site detail. Each screen gets the room id as configs_id and
            // the current Date. Any other type does nothing.
            if (item.getRoom_type().equals("mett")) {
                Intent intent = new Intent(BookActivity.this, SubscribeBoardRoomInfoActivity.class);
                intent.putExtra("configs_id", item.getId());
                intent.putExtra("date", new Date());
                InvokeStartActivityUtils.startActivity(BookActivity.this,intent,false);
            } else if (item.getRoom_type().equals("station")) {
                Intent intent = new Intent(BookActivity.this, SubscribeWorkPositionInfoActivity.class);
                intent.putExtra("configs_id", item.getId());
                intent.putExtra("room_over_count",item.getRoom_over_count());
                intent.putExtra("date", new Date());
                InvokeStartActivityUtils.startActivity(BookActivity.this,intent,false);
            } else if (item.getRoom_type().equals("site")) {
                Intent intent = new Intent(BookActivity.this, SiteDetailActivity.class);
                intent.putExtra("configs_id", item.getId());
                intent.putExtra("date", new Date());
                startActivity(intent);
            }
        } else {
            // A user who is not logged in is sent only to the login screen.
            startActivity(new Intent(BookActivity.this, LoginActivity.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_COMPANY) {
            // When no data comes back, the current booster and list are kept.
            if (data != null) {
                // The chosen company arrives as a BoosterListBean under "companyName". It becomes
                // the booster, and initData clears the list and loads page 0 for it.
                mBoosterBean = (BoosterBean.BoosterListBean) data.getSerializableExtra("companyName");
                tv_service_title.setText(mBoosterBean.getBooster_name());
                initData();
            }
        }
    }
}
