/*
 * Shows a paged, filterable list of local policies and opens a detail screen for a tapped row.
 * initView binds the views and sends three requests: category names, city names and the first page
 * of policies. The presenter answers through showClassifyContent, showCityContent, showListContent
 * and showError. Picking a city or category sets mCityTag or mClassifyTag and calls initData, and
 * pull-to-refresh calls it too; either way the rows and adapter are reset and page 0 is reloaded.
 * Load-more moves pageIndex forward and appends the next page to mList, which is the list the
 * adapter is built on.
 */
package cn.elrazo.app.ui.enterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.PolicyListModelImpl;
import cn.elrazo.app.mvp.presenter.PolicyListPresenterImpl;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltavel.sc.baselibrary.utils.MyDateUtils;
import com.meltavel.sc.basenetworkframe.bean.app.ConficBean;
import com.meltavel.sc.basenetworkframe.bean.app.PolicyBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.sc.componentservice.view.pickerview.OptionsPickerView;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述 地方政策
 */

public class LocalpolicyListActivity extends MvpBaseActivity<PolicyListPresenterImpl, PolicyListModelImpl>
        implements HomeContract.PolicyListView ,View.OnClickListener{
    /**
     * While null, the next showListContent builds a new adapter and attaches it to the
     * RecyclerView; otherwise that call only notifies the existing adapter.
     */
    private BaseRecyclerAdapter mAdapter;
    /**
     * The adapter is built on this list, and the click handler reads it by position, so rows and
     * click targets stay aligned only while both use this list.
     */
    private List<PolicyBean.ListDataBean> mList=new ArrayList<>();
    private List<ConficBean.ListDataBean> mConfigList = new ArrayList<>();
    private List<ConficBean.ListDataBean> mCityList=new ArrayList<>();
    /**
     * Filled by showCityContent, with "全国" inserted at index 0 as the no-city-filter choice.
     */
    final ArrayList<String> cityNameList = new ArrayList<>();
    final ArrayList<String> typeNameList = new ArrayList<>();
    /**
     * Sent as a decimal string; initData sets it back to 0 and loadMoreData adds one.
     */
    private int pageIndex =0;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rv_localpolicy;
    private TextView tv_Areaelection;
    private TextView tv_Industryclassify;
    /**
     * Sent with every list request, so one page can hold up to 1000 rows.
     */
    int page_size =1000;
    /**
     * An empty tag is sent as-is and stands for no filter; both tags start empty, so the first
     * load is unfiltered.
     */
    private String mCityTag="";
    private String mClassifyTag="";

    @Override
    public int getLayoutId() {
        return R.layout.activity_localpolicy ;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The views must be bound first, because the replies to the requests below write to
        // refreshLayout and the two filter TextViews.
        initView();
        // Until these replies arrive, the picker name lists are empty.
        mPresenter.getClassify("policy_category_type");
        mPresenter.getCityClassify("city_type");
        initData();
    }

    private void initAdapter() {
        if (mAdapter == null) {
            // Built with mList itself, so rows added to mList later appear once the adapter is
            // notified.
            mAdapter = new BaseRecyclerAdapter<PolicyBean.ListDataBean>(this, mList) {
                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.item_policy;
                }

                @Override
                public void bindData(RecyclerViewHolder holder, int position, PolicyBean.ListDataBean item) {
                    holder.getTextView(R.id.tv_title).setText(item.getPolicy_title());
                    // create_time arrives as a string; it is parsed to a date and formatted again
                    // for display.
                    holder.getTextView(R.id.tv_time).setText(MyDateUtils.getDate2String4(MyDateUtils.getString2Date1(item.getCreate_time())));
                    holder.getTextView(R.id.tv_classify).setText(item.getPolicy_type());
                }
            };
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int pos) {
                    Intent intent = new Intent(LocalpolicyListActivity.this, PolicyDetailActivity.class);
                    // pos indexes mList. PolicyDetailActivity reads this id with
                    // getIntExtra("mId", -1).
                    intent.putExtra("mId", mList.get(pos).getId());
                    startActivity(intent);
                }
            });

            rv_localpolicy.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
       // The toolbar's back control behaves like the system back key.
       FraToolBar fraToolBar = (FraToolBar) findViewById(R.id.toolbar);
       fraToolBar.setTitle("地方政策");
       fraToolBar.setBackOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               onBackPressed();
           }
       });
        rv_localpolicy= (RecyclerView) findViewById(R.id.rv_localpolicy);
        tv_Areaelection = (TextView) findViewById(R.id.tv_Areaelection);
        tv_Industryclassify = (TextView) findViewById(R.id.tv_Industryclassify);
        tv_Industryclassify.setOnClickListener(this);
        tv_Areaelection.setOnClickListener(this);
        rv_localpolicy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        refreshLayout= (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-down runs the same reset as a filter change: page 0 again, with the current filters
        // kept.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        // Pull-up requests the next page, for as long as showListContent leaves load-more enabled.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMoreData();
            }
        });
    }

    /**
     * The filters stay as they are. Only the page number moves forward, so this page is appended
     * to the rows already shown. showError takes the step back when the request fails.
     */
    private void loadMoreData() {
        pageIndex++;
        mPresenter.getPolicyList(mClassifyTag,mCityTag,pageIndex+"",page_size+"");
    }

    /**
     * Clearing mAdapter makes the next reply build a fresh adapter and attach it again. Clearing
     * mList first keeps rows from the old filter out of the new results; the attached adapter is
     * told of the clear so no stale rows stay shown meanwhile.
     */
    private void initData() {
        mList.clear();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        mAdapter=null;
        pageIndex =0;
        mPresenter.getPolicyList(mClassifyTag,mCityTag,pageIndex+"",page_size+"");
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException apiException) {
        // Both spinners are closed because showError cannot tell whether a refresh or a load-more
        // failed.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadmore(false);
        // The guard keeps pageIndex at 0 when a first-page request fails. After a failed load-more
        // it goes back, so the next pull asks for the same page again.
        if (pageIndex > 0) pageIndex--;
    }

    @Override
    public void showListContent(PolicyBean bean) {
        dismissDialog();
        // Both are finished because either a refresh or a load-more may have produced this reply.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // When total_size is below page_size, load-more is switched off and the rows are still
        // added. Example: total_size 30 with page_size 1000 turns load-more off; total_size 1000
        // or more keeps it on.
        if (bean.getTotal_size()<bean.getPage_size()){
            if (bean.getList_data().size()!=0){
                mList.addAll(bean.getList_data());
            }
            refreshLayout.setEnableLoadmore(false);
        }else {
            refreshLayout.setEnableLoadmore(true);
            mList.addAll(bean.getList_data());

        }
        // After initData this builds a fresh adapter; after a load-more it only notifies the
        // existing one.
        initAdapter();
    }
    @Override
    public void showClassifyContent(ConficBean conficBean) {
        // Entries are appended, not replaced, and the names are built from the whole accumulated
        // mConfigList.
        mConfigList.addAll(conficBean.getList_data());
        for (ConficBean.ListDataBean bean :mConfigList){
            typeNameList.add(bean.getCode_cn());
        }
        // "全部" goes in after the loop, so it always sits at index 0. The label is set only when
        // the server returned at least one category.
        typeNameList.add(0,"全部");
        if (conficBean.getList_data().size() > 0) {
            tv_Industryclassify.setText(typeNameList.get(0));
        }
    }

    @Override
    public void showCityContent(ConficBean conficBean) {
        mCityList.addAll(conficBean.getList_data());
        for (ConficBean.ListDataBean bean :mCityList){
            cityNameList.add(bean.getCode_cn());
        }
        // Same scheme as for categories: "全国" at index 0, and the label is set only for a
        // non-empty reply.
        cityNameList.add(0,"全国");
        if (conficBean.getList_data().size() > 0) {
            tv_Areaelection.setText(cityNameList.get(0));
        }

    }

    /**
     * Each branch builds a single-level picker over one name list. Confirming a choice updates the
     * label and the matching tag, then reloads from page 0 through initData.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_Areaelection:
                OptionsPickerView pvOptionCity = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1 , int options2 , int options3 , View v) {
                        // options1 is the chosen index in cityNameList, the list handed to this
                        // picker below.
                        tv_Areaelection.setText(cityNameList.get(options1));
                        // The "全国" entry maps to an empty tag, which means no city filter; any
                        // other name is sent as the tag verbatim.
                        if (cityNameList.get(options1).equals("全国")){
                            mCityTag ="";
                        }else {
                            mCityTag =cityNameList.get(options1);
                        }
                        initData();
                    }
                })
                        .setTitleText("城市选择").setCancelText("取消")
                        .setSubmitText("完成").setTitleSize(16)
                        .setSubCalSize(14).setContentTextSize(15)
                        .setOutSideCancelable(true).setCyclic(false, false, false)
                        .setTextColorCenter(mContext.getResources().getColor(R.color.common_color_gray_33))
                        .setTextColorOut(mContext.getResources().getColor(R.color.common_color_gray_66))
                        .setTitleColor(mContext.getResources().getColor(R.color.common_color_gray_66))//标题文字颜色
                        .setSubmitColor(mContext.getResources().getColor(R.color.common_color_34))//确定按钮文字颜色
                        .setCancelColor(mContext.getResources().getColor(R.color.common_color_34))//取消按钮文字颜色
                        .setTitleBgColor(mContext.getResources().getColor(R.color.common_color_white))//标题背景颜色
                        .setBgColor(mContext.getResources().getColor(R.color.common_color_white))//滚轮背景颜色
                        .setLineSpacingMultiplier(10)
                        .isCenterLabel(false).build();
                // The picker is given cityNameList as it stands when tapped; before
                // showCityContent runs, that list is empty.
                pvOptionCity.setPicker(cityNameList);//一级选择器
                pvOptionCity.show();
                break;
            case R.id.tv_Industryclassify:
                OptionsPickerView pvOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1 , int options2 , int options3 , View v) {
                        // options1 indexes typeNameList. "全部" clears the category filter, and any
                        // other name becomes mClassifyTag.
                        tv_Industryclassify.setText(typeNameList.get(options1));
                        if (typeNameList.get(options1).equals("全部")){
                            mClassifyTag ="";
                        }else {
                            mClassifyTag =typeNameList.get(options1);
                        }
                        initData();
                    }
                })
                        .setTitleText("行业类型").setCancelText("取消")
                        .setSubmitText("完成").setTitleSize(16)
                        .setSubCalSize(14).setContentTextSize(15)
                        .setOutSideCancelable(true).setCyclic(false, false, false)
                        .setTextColorCenter(mContext.getResources().getColor(R.color.common_color_gray_33))
                        .setTextColorOut(mContext.getResources().getColor(R.color.common_color_gray_66))
                        .setTitleColor(mContext.getResources().getColor(R.color.common_color_gray_66))//标题文字颜色
                        .setSubmitColor(mContext.getResources().getColor(R.color.common_color_34))//确定按钮文字颜色
                        .setCancelColor(mContext.getResources().getColor(R.color.common_color_34))//取消按钮文字颜色
                        .setTitleBgColor(mContext.getResources().getColor(R.color.common_color_white))//标题背景颜色
                        .setBgColor(mContext.getResources().getColor(R.color.common_color_white))//滚轮背景颜色
                        .setLineSpacingMultiplier(10)
                        .isCenterLabel(false).build();
                // typeNameList is used as it stands at tap time, empty until showClassifyContent
                // has run.
                pvOption.setPicker(typeNameList);//一级选择器
                pvOption.show();
                break;

        }
    }
}
