/*
 * Lists enterprises and filters them by city and industry category. At start it requests the two
 * category lists, which fill the name lists behind two option pickers, and it loads page 0 with no
 * filter. Picking a value sets mCityTag or mClassifyTag and calls initData, which clears mList and
 * drops the adapter so the next reply rebuilds it; pull-to-refresh does the same. Load-more asks
 * for the next page with the same tags. showListContent appends each reply to mList, which the
 * adapter reads directly, and turns load-more off once a reply looks like the last page.
 */
package cn.elrazo.app.ui.enterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.EnterPriseListModelImpl;
import cn.elrazo.app.mvp.presenter.EnterpriceListPresenterImpl;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltavel.sc.baselibrary.utils.FraCommUtil;
import com.meltavel.sc.baselibrary.utils.MyDateUtils;
import com.meltavel.sc.basenetworkframe.bean.app.ConficBean;
import com.meltavel.sc.basenetworkframe.bean.app.EnterpriseListBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.sc.componentservice.view.pickerview.OptionsPickerView;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业库的企业列表
 */
public class EnterpriseListActivity extends MvpBaseActivity<EnterpriceListPresenterImpl, EnterPriseListModelImpl> implements View.OnClickListener, HomeContract.EnterpriseListView {

    private RecyclerView rv_localpolicy;
    private SmartRefreshLayout refreshLayout;
    /**
     * Picker triggers that also display the chosen city or category name.
     */
    private TextView tv_Areaelection, tv_Industryclassify;

    /**
     * 行业分类列表
     */
    private List<ConficBean.ListDataBean> mConfigList = new ArrayList<>();
    /**
     * Category picker labels. After showClassifyContent, "全部" sits at index 0, so label i above 0
     * matches mConfigList entry i-1.
     */
    final ArrayList<String> typeNameList = new ArrayList<>();

    //企业列表数据
    private List<EnterpriseListBean.ListDataBean> mList = new ArrayList<>();
    /**
     * 城市列表数据
     */
    private List<ConficBean.ListDataBean> mCityList = new ArrayList<>();
    /**
     * City picker labels, built the same way with "全国" at index 0.
     */
    final ArrayList<String> cityNameList = new ArrayList<>();
    /**
     * Row adapter over mList. When it is null, the next list reply builds a new adapter and
     * attaches it to the RecyclerView.
     */
    private BaseRecyclerAdapter mAdapter;


    /**
     * Zero-based page number sent to the presenter. Only initData resets it to 0, and loadMoreData
     * increments it before each request; a failed request takes the increment back.
     */
    private int pageIndex = 0;//页数

    /**
     * Sent as a string with every request, e.g. "1000".
     */
    int page_size = 1000; //每页条数

    /**
     * 城市名称，为空时选中了"全国"；
     * 分类名称，为空时选中了"全部"
     */
    private String mCityTag = "";
    /**
     * Both tags go into every list request, so after a picker change initData reloads page 0 under
     * the new filter, and load-more keeps that filter.
     */
    private String mClassifyTag = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_localpolicy;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Views and refreshLayout are bound before any request, because showError and the content
        // callbacks use them.
        initView();
        // The category and city lists are requested by these keys. Their replies fill typeNameList
        // and cityNameList through showClassifyContent and showCityContent.
        mPresenter.getClassify("category_type");
        mPresenter.getCityClassify("city_type");
        // First page with both tags empty, meaning all cities and all categories.
        initData();

    }


    private void initView() {
        FraToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("企业库");
        toolbar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rv_localpolicy = findViewById(R.id.rv_localpolicy);
        tv_Areaelection = findViewById(R.id.tv_Areaelection); //选择城市
        tv_Industryclassify = findViewById(R.id.tv_Industryclassify); //行业分类
        tv_Industryclassify.setOnClickListener(this);
        tv_Areaelection.setOnClickListener(this);
        rv_localpolicy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-to-refresh restarts from page 0 with the current filter.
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


    /*
     * 加载更多
     */
    private void loadMoreData() {

        // The page number is incremented before the request, so page 0 is never requested twice by
        // load-more. showError takes it back when the request fails.
        pageIndex++;
        // Example: after page 0 has loaded, pageIndex becomes 1 and the request carries "1" and
        // "1000".
        mPresenter.getEnterpriseList(mCityTag, mClassifyTag, pageIndex + "", page_size + "");
    }

    /**
     * 初始化
     */
    private void initData() {
        // Clearing the list and dropping the adapter makes the next response rebuild the adapter
        // over fresh data. This is needed when a filter changes. The attached adapter is told of
        // the clear so the list shows no stale rows meanwhile.
        mList.clear();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        mAdapter = null;
        pageIndex = 0;
        mPresenter.getEnterpriseList(mCityTag, mClassifyTag, pageIndex + "", page_size + "");


    }


    /**
     * 列表适配器及点击事件
     */
    private void initAdapter() {
        // The adapter is built only once after each initData. Later replies only notify it, since
        // their rows are already appended to the shared mList.
        if (mAdapter == null) {
            mAdapter = new BaseRecyclerAdapter<EnterpriseListBean.ListDataBean>(this, mList) {
                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.item_enterprise;
                }

                @Override
                public void bindData(RecyclerViewHolder holder, int position, final EnterpriseListBean.ListDataBean item) {
                    holder.getTextView(R.id.tv_name).setText(item.getEnterprise_name());
                    holder.getTextView(R.id.tv_demand_content).setText(item.getEnterprise_demand());
                    holder.getTextView(R.id.tv_service_content).setText(item.getEnterprise_introduce());
                    holder.getTextView(R.id.tv_fin_amount).setText(item.getEnterprise_finamount());
                    holder.getTextView(R.id.tv_scale).setText(item.getEnterprise_scale());
                    // Same date conversion as the detail screen: the setup date string is parsed,
                    // formatted again and suffixed with "成立".
                    holder.getTextView(R.id.tv_date).setText(MyDateUtils.getDate2String9(MyDateUtils.getString2Date1(item.getEnterprise_setup_date()))+"成立");

                    final ImageView logo = holder.getImageView(R.id.ic_logo);
                    // Rows without a logo URL get the app icon as their background instead of a
                    // Glide load.
                    if (!TextUtils.isEmpty(item.getEnterprise_log()))
                        Glide.with(EnterpriseListActivity.this).load(item.getEnterprise_log()).into(logo);
                    else
                        logo.setBackgroundResource(R.mipmap.app_icon);

                    final TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.id_flowlayout);
                    // A new tag adapter is set on every bind, so a recycled row shows only the
                    // tags of the item it now holds.
                    tagFlowLayout.setAdapter(new TagAdapter<String>(item.getEnterprise_tags()) {

                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.policy_item_tag, tagFlowLayout, false);
                            tv.setText(s);
                            return tv;
                        }
                    });
                    // The listener is set on every bind and captures the current item, so a
                    // recycled row dials its own enterprise's number. An empty or missing number
                    // shows a toast.
                    holder.getButton(R.id.btn_contact_us).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(item.getEnterprise_phone()))
                                showToast("该企业未录入联系方式");
                            else
                            FraCommUtil.callPhone(EnterpriseListActivity.this,item.getEnterprise_phone());
                        }
                    });


                }
            };
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int pos) {
                    Intent intent = new Intent(EnterpriseListActivity.this, EnterpriceDetailActivity.class);
                    // pos indexes mList, which is the adapter's own data. The detail screen reads
                    // "mId" and falls back to -1 when it is absent.
                    intent.putExtra("mId", mList.get(pos).getId());
                    startActivity(intent);
                }
            });
            rv_localpolicy.setAdapter(mAdapter);

        } else {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_Areaelection://地区选择

                // options1 is an index into cityNameList. Choosing "全国" clears mCityTag so no city
                // filter is sent; any other name is sent as it is. initData then reloads from page
                // 0.
                OptionsPickerView pvOptionCity = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tv_Areaelection.setText(cityNameList.get(options1));
                        if (cityNameList.get(options1).equals("全国"))
                            mCityTag = "";
                        else
                            mCityTag = cityNameList.get(options1);
                        initData();
                    }
                })
                        .setTitleText("城市选择")//标题
                        .setCancelText("取消")
                        .setSubmitText("完成")
                        .setTitleSize(16)
                        .setSubCalSize(14)
                        .setContentTextSize(15)
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .setCyclic(false, false, false)//循环与否
                        .setTextColorCenter(mContext.getResources().getColor(R.color.common_color_gray_33))
                        .setTextColorOut(mContext.getResources().getColor(R.color.common_color_gray_66))
                        .setTitleColor(mContext.getResources().getColor(R.color.common_color_gray_66))
                        .setSubmitColor(mContext.getResources().getColor(R.color.common_color_34))
                        .setCancelColor(mContext.getResources().getColor(R.color.common_color_34))
                        .setTitleBgColor(mContext.getResources().getColor(R.color.common_color_white))
                        .setBgColor(mContext.getResources().getColor(R.color.common_color_white))
                        .setLineSpacingMultiplier(10)
                        .isCenterLabel(false)
                        .build();

                // Single-column picker over cityNameList as it stands at the moment of the tap.
                pvOptionCity.setPicker(cityNameList);//一级选择器
                pvOptionCity.show();
                break;
            case R.id.tv_Industryclassify://行业分类
                // Same flow for categories: "全部" clears mClassifyTag, any other label becomes the
                // filter, and then the list reloads from page 0.
                OptionsPickerView pvOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tv_Industryclassify.setText(typeNameList.get(options1));
                        if (typeNameList.get(options1).equals("全部"))
                            mClassifyTag = "";
                        else
                            mClassifyTag = typeNameList.get(options1);

                        initData();
                    }
                })
                        .setTitleText("行业类型")//标题
                        .setCancelText("取消")
                        .setSubmitText("完成")
                        .setTitleSize(16)
                        .setSubCalSize(14)
                        .setContentTextSize(15)
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .setCyclic(false, false, false)//循环与否
                        .setTextColorCenter(mContext.getResources().getColor(R.color.common_color_gray_33))
                        .setTextColorOut(mContext.getResources().getColor(R.color.common_color_gray_66))
                        .setTitleColor(mContext.getResources().getColor(R.color.common_color_gray_66))
                        .setSubmitColor(mContext.getResources().getColor(R.color.common_color_34))
                        .setCancelColor(mContext.getResources().getColor(R.color.common_color_34))
                        .setTitleBgColor(mContext.getResources().getColor(R.color.common_color_white))
                        .setBgColor(mContext.getResources().getColor(R.color.common_color_white))
                        .setLineSpacingMultiplier(10)
                        .isCenterLabel(false)
                        .build();

                // Single-column picker over typeNameList as it stands at the moment of the tap.
                pvOption.setPicker(typeNameList);//一级选择器
                pvOption.show();
                break;


            default:
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException ex) {
        dismissDialog();
        // Both indicators are finished as failed, because the request may have come from either a
        // refresh or a load-more.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadmore(false);
        // Undoes the increment made by loadMoreData, so the next load-more asks for the same page
        // again. At 0 nothing is undone, so a failed first page stays at 0.
        if (pageIndex > 0) pageIndex--;
    }

    @Override
    public void showListContent(EnterpriseListBean enterpriseListBean) {
        dismissDialog();
        // Ending both indicators covers whichever gesture started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // A reply whose total_size is below its page_size is treated as the last page. For
        // example, total 37 with page size 1000 appends the 37 rows and disables load-more, while
        // total 1500 keeps load-more on.
        if (enterpriseListBean.getTotal_size()<enterpriseListBean.getPage_size()){

            // An empty page is not appended, but load-more is still turned off.
            if (enterpriseListBean.getList_data().size()!=0)
                mList.addAll(enterpriseListBean.getList_data());

            refreshLayout.setEnableLoadmore(false);
        }
        else {
            refreshLayout.setEnableLoadmore(true);
            mList.addAll(enterpriseListBean.getList_data());
        }
        // Creates the adapter if initData dropped it; otherwise notifies it of the appended rows.
        initAdapter();

    }


    @Override
    public void showClassifyContent(ConficBean conficBean) {
        // Each reply's entries are appended to the existing lists before "全部" is inserted at index
        // 0.
        mConfigList.addAll(conficBean.getList_data());
        for (ConficBean.ListDataBean listDataBean : mConfigList) {
            typeNameList.add(listDataBean.getCode_cn());
        }
        typeNameList.add(0, "全部");
        // The label is set only when at least one category came back, and it then shows "全部".
        if (conficBean.getList_data().size() > 0)
            tv_Industryclassify.setText(typeNameList.get(0));

    }

    @Override
    public void showCityContent(ConficBean conficBean) {
        // City replies follow the same pattern, with "全国" inserted at index 0 after the names.
        mCityList.addAll(conficBean.getList_data());
        for (ConficBean.ListDataBean listDataBean : mCityList) {
            cityNameList.add(listDataBean.getCode_cn());
        }
        cityNameList.add(0, "全国");
        // "全国" is shown only when at least one city came back.
        if (conficBean.getList_data().size() > 0)
            tv_Areaelection.setText(cityNameList.get(0));
    }
}
