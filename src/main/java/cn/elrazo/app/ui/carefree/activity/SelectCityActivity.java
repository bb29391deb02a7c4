/*
 * Lets the user pick one BoosterBean, listed by its city string, and returns it to the caller.
 * initView requests the booster list and opens a loading dialog. showListContent appends the
 * result to rvCityList and creates or refreshes the adapter. Tapping a row sends the chosen bean
 * back as the "cityName" extra with RESULT_OK and closes the screen.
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

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.BoosterListModelImpl;
import cn.elrazo.app.mvp.presenter.BoosterListPresenterImpl;

import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 */
public class SelectCityActivity extends MvpBaseActivity<BoosterListPresenterImpl, BoosterListModelImpl> implements HomeContract.BoosterListView{

    private FraToolBar fraToolBar;
    private RecyclerView rv_city_list;
    private BaseRecyclerAdapter<BoosterBean> rvCityAdapter;
    /**
     * The adapter holds this same list, so items added here appear once the adapter is notified.
     */
    private List<BoosterBean> rvCityList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The dialog opened next is closed by showListContent or showError.
        mPresenter.getBoosterList();
        showDialog().loading("正在加载...");
        fraToolBar = (FraToolBar) findViewById(R.id.toolbar);
        fraToolBar.setTitleTextViewColor(getResources().getColor(R.color.common_color_black));
        fraToolBar.setIvLeftVisable(true);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rv_city_list = (RecyclerView) findViewById(R.id.rv_city_list);
        rv_city_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Rows don't change the list's own size, so the RecyclerView can skip remeasuring itself
        // when the adapter changes.
        rv_city_list.setHasFixedSize(true);
        //添加Android自带的分割线
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.common_shape_recyclerview_decoration_trans_2px));
        rv_city_list.addItemDecoration(divider);

    }

    private void initViewData() {
        setRvCityAdapter();
    }

    /**
     * The first call creates the adapter and its click handler. Later calls reuse that adapter,
     * because rvCityList is the same list it was built on.
     */
    private void setRvCityAdapter(){
        if (rvCityAdapter == null) {
            rvCityAdapter = new BaseRecyclerAdapter<BoosterBean>(this, rvCityList) {
                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.item_rv_company;
                }

                @Override
                public void bindData(RecyclerViewHolder holder, int position, BoosterBean item) {
                    holder.getTextView(R.id.tv_company_name).setText(item.getCity_str());
                }
            };
            rv_city_list.setAdapter(rvCityAdapter);
            rvCityAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int pos) {
                    // This reuses the intent that started this screen as the result, so any extras
                    // the caller put on it are returned as well.
                    Intent intent = getIntent();
                    // The whole BoosterBean goes back as the "cityName" extra, as a
                    // Serializable.
                    intent.putExtra("cityName", rvCityList.get(pos));
                    System.out.println("======="+rvCityList.get(pos));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else if (rv_city_list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && rv_city_list.isComputingLayout()) {
            // 滚动中且正在计算布局时不刷新

        } else {
            rvCityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException apiException) {
        // On failure the dialog closes and the list stays as it was, which is empty on the first
        // load.
        dismissDialog();
    }

    @Override
    public void showListContent(List<BoosterBean> list) {
        dismissDialog();
        // Rows are appended, not replaced, so a second result would add its rows after the first.
        rvCityList.addAll(list);
        setRvCityAdapter();
    }

}
