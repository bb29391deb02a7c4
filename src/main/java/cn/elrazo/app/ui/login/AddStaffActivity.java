/*
 * Lets a user search a company's staff by keyword, page through the hits, tick rows and submit the
 * ticked users to be added. The search button and a pull to refresh both run initSearchData, which
 * clears the list and asks for page 0. A load-more asks for the next page, and showSearchResult
 * appends each page to mList and then builds or refreshes the adapter. Row clicks flip each bean's
 * checked flag and keep mSelectList in step with it. Save sends the picked open ids through the
 * presenter, and showResult returns RESULT_OK with companyId and auth_type to the caller.
 */
package cn.elrazo.app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.AddStaffModelImpl;
import cn.elrazo.app.mvp.presenter.AddStaffPresenterImpl;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.baselibrary.utils.glide.GlideCircleTransform;
import com.meltavel.sc.basenetworkframe.bean.app.AddStaffBean;
import com.meltavel.sc.basenetworkframe.bean.login.StaffListBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;

/**
 * The activity itself serves as the row-click listener, the button click listener and the view
 * callback that the presenter reports search, add and error results to.
 */
public class AddStaffActivity extends MvpBaseActivity<AddStaffPresenterImpl, AddStaffModelImpl>
        implements BaseRecyclerAdapter.OnItemClickListener, HomeContract.AddStaffView, View.OnClickListener {
    private RecyclerView staff_recyclerView;
    private BaseRecyclerAdapter mStaffAdapter;
    private EditText et_content;
    private TextView btn_serach;

    /**
     * Rows of every page loaded since the last search, in order. The adapter is built over this
     * same list, so it is changed in place and never swapped for another list.
     */
    private ArrayList<StaffListBean.ListDataBean> mList = new ArrayList<>();
    /**
     * Holds the same objects as mList. Removing one relies on the entries being the identical
     * instances that were added.
     */
    private ArrayList<StaffListBean.ListDataBean> mSelectList = new ArrayList<>();
    /**
     * Stays -1 when the intent has no companyId extra, and is passed unchanged to every search,
     * add and staff-list call.
     */
    private int company_id = -1;
    private String auth_type;

    private SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_add_staff;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        company_id = getIntent().getIntExtra("companyId", -1);
        auth_type = getIntent().getStringExtra("auth_type");
        initDataView();
    }

    //初始化UI
    private void initDataView() {
        FraToolBar fraToolBar = (FraToolBar) findViewById(R.id.toolbar);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        et_content = (EditText) findViewById(R.id.et_content);
        // btn_save is the field declared lower in the class. It and btn_serach both go to onClick,
        // which tells them apart by view id.
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_serach = (TextView) findViewById(R.id.btn_serach);
        staff_recyclerView = (RecyclerView) findViewById(R.id.staff_recyclerView);
        staff_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        btn_save.setOnClickListener(this);
        initListener();

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull to refresh starts a fresh search from page 0 rather than reloading the
                // current page.
                initSearchData();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMoreData();

            }
        });

    }

    /**
     * Sent as a string with each request. showSearchResult compares the server's total_size
     * against the page_size that comes back.
     */
    int page_size = 10;
    /**
     * Reset to 0 by each new search and raised before each load-more request, so the first
     * load-more asks for page 1.
     */
    private int pageIndex = 0;

    /**
     * With an empty keyword nothing is requested: the page index stays and the load-more ends.
     */
    private void loadMoreData() {
        if(!TextUtils.isEmpty(et_content.getText().toString())) {
            pageIndex++;
            mPresenter.getSearchList(company_id, et_content.getText().toString(), pageIndex + ""
                    , page_size + "");
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    private void initListener() {
        btn_serach.setOnClickListener(this);
    }

    /**
     * Builds the adapter only when none exists and then sets it on the RecyclerView; otherwise it
     * only notifies the existing one. Because initSearchData nulls mStaffAdapter, the first result
     * after each search builds a new adapter.
     */
    private void initAdapter() {
        if (mStaffAdapter == null) {
            mStaffAdapter = new BaseRecyclerAdapter<StaffListBean.ListDataBean>(this, mList) {
                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.mine_item_staff_add;
                }

                @Override
                public void bindData(RecyclerViewHolder holder, int position, StaffListBean.ListDataBean item) {
                    // Only the first row hides its divider, so no line is drawn above the list.
                    if (position == 0) {
                        holder.getView(R.id.v_line).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
                    }
                    // The row layout has an admin button that this screen always hides.
                    holder.getButton(R.id.btn_setup_admin).setVisibility(View.GONE);
                    ImageView iv_checked = (ImageView) holder.getView(R.id.iv_checked);
                    //设置是否选中
                    if (item.isChecked()) {
                        iv_checked.setBackgroundResource(R.drawable.app_mine_iv_staff_checked);
                    } else {
                        iv_checked.setBackgroundResource(R.drawable.app_mine_iv_staff_unchecked);
                    }
                    ImageView iv_photo = (ImageView) holder.getView(R.id.iv_photo);
                    holder.getTextView(R.id.tv_time).setText(item.getUser_job());
                    holder.getTextView(R.id.tv_loacation).setText(item.getUser_phone());
                    holder.getTextView(R.id.tv_name).setText(item.getUser_name());
                    Glide.with(AddStaffActivity.this).load(item.getUser_icon()).centerCrop().transform(new GlideCircleTransform(AddStaffActivity.this)).into(iv_photo);
                }
            };
            mStaffAdapter.setOnItemClickListener(this);
            staff_recyclerView.setAdapter(mStaffAdapter);
        } else {
            mStaffAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View itemView, int pos) {
        // The same bean is both flipped and added to or removed from mSelectList, so the two stay
        // consistent. mSelectList is not cleared by a new search, so picks from earlier searches
        // are still sent at save.
        StaffListBean.ListDataBean listBean = mList.get(pos);
        if (mList.get(pos).isChecked()) {
            listBean.setChecked(false);
            mSelectList.remove(listBean);
        } else {
            listBean.setChecked(true);
            mSelectList.add(listBean);
        }
        // Only the clicked row is rebound, which redraws its check icon.
        mStaffAdapter.notifyItemChanged(pos);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException apiException) {
        // The same error callback serves search, load-more and add, so both refresh states are
        // ended as failed and the loading dialog is closed.
        dismissDialog();
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadmore(false);
        ToastUtils.showToast(this, apiException.errorInfo.message);
    }

    @Override
    public void showResult(StaffListBean bean) {
        dismissDialog();
        ToastUtils.showToast(this, "添加成功");
        // Reuses the launching intent, with companyId and auth_type put back, as the result data
        // for the calling screen.
        Intent intent = getIntent();
        intent.putExtra("companyId", company_id);
        intent.putExtra("auth_type", auth_type);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showSearchResult(StaffListBean bean) {
        dismissDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // A total_size below page_size is taken as the last page. For example, 7 against 10
        // appends the rows and turns load-more off, while 10 or 25 against 10 keeps it on. The
        // empty-list check applies only in the first branch.
        if (bean.getTotal_size() < bean.getPage_size()) {
            if(bean.getList_data().size()!=0){
                mList.addAll(bean.getList_data());
            }
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
            mList.addAll(bean.getList_data());
        }
        // On the first result after a search, this builds a fresh adapter over mList; on later
        // pages it only notifies the existing one of the appended rows.
        initAdapter();
    }

    private Button btn_save;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_serach) {
            initSearchData();
        } else if (view.getId() == R.id.btn_save) {
            // With at least one pick, only the open ids are sent, wrapped in an AddStaffBean. With
            // none picked, the button opens the staff list for the same company instead.
            if (mSelectList.size() > 0) {
                ArrayList<String> mAddStrList = new ArrayList<>();
                for (StaffListBean.ListDataBean bean : mSelectList) {
                    mAddStrList.add(bean.getOpen_id());
                }
                AddStaffBean bean = new AddStaffBean();
                bean.setOpen_list(mAddStrList);
                // This dialog is closed by showResult or showError.
                showDialog().loading("正在添加....");
                mPresenter.addStaffList(company_id, bean);
            } else {
                Intent intent = new Intent(this, MyStaffActivity.class);
                intent.putExtra("companyId", company_id);
                startActivity(intent);
            }
        }
    }

    private void initSearchData() {
        // An empty keyword requests nothing and only ends a pull to refresh.
        if(!TextUtils.isEmpty(et_content.getText().toString())) {
            showDialog().loading("正在搜索....");
            // The index goes back to 0 and the list and adapter are cleared before the request, so
            // the results replace the old list instead of adding to it. The old adapter is told
            // first, so the shown rows go with the cleared list.
            pageIndex = 0;
            mList.clear();
            if (mStaffAdapter != null) {
                mStaffAdapter.notifyDataSetChanged();
            }
            mStaffAdapter = null;
            mPresenter.getSearchList(company_id, et_content.getText().toString(), pageIndex + ""
                    , page_size + "");
        } else {
            refreshLayout.finishRefresh();
        }
    }
}
