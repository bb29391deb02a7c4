/*
 * Shows the booster entries for one city and returns the one the user picks to the caller. At
 * start the presenter's getBoosterList reply fills mList from its first BoosterBean and shows that
 * bean's city. Picking another city through SelectCityActivity replaces mList with the returned
 * bean's booster list. Both paths end in setRvCompanyAdapter, which builds the adapter on its
 * first call and afterwards only notifies it. Tapping a row puts that entry into the launching
 * intent as the result and leaves the screen.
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
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.BoosterListModelImpl;
import cn.elrazo.app.mvp.presenter.BoosterListPresenterImpl;

import com.meltavel.sc.baselibrary.utils.InvokeStartActivityUtils;
import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectCompanyActivity extends MvpBaseActivity<BoosterListPresenterImpl, BoosterListModelImpl> implements HomeContract.BoosterListView, View.OnClickListener {

    /**
     * Request code used when SelectCityActivity is started, and matched again in onActivityResult.
     */
    public static final int REQUEST_SELECT_CITY = 100;
    private FraToolBar fraToolBar;
    private TextView ll_city_select, tv_city_name;
    private RecyclerView rv_company_list;
    /**
     * This list is handed to the adapter. Later updates only call notifyDataSetChanged, so they
     * depend on changing this same list in place with clear and addAll rather than assigning a new
     * one.
     */
    private ArrayList<BoosterBean.BoosterListBean> mList = new ArrayList<>();
    private BaseRecyclerAdapter<BoosterBean.BoosterListBean> rvCompanyAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_company;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The dialog is dismissed in showListContent or in showError, whichever the presenter
        // calls back.
        showDialog().loading("正在加载....");
        mPresenter.getBoosterList();
        fraToolBar = (FraToolBar) findViewById(R.id.toolbar);
        fraToolBar.setTitleTextViewColor(getResources().getColor(R.color.common_color_black));
        fraToolBar.setIvLeftVisable(true);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ll_city_select = (TextView) findViewById(R.id.ll_city_select);
        tv_city_name = (TextView) findViewById(R.id.tv_city_name);
        rv_company_list = (RecyclerView) findViewById(R.id.rv_company_list);
        rv_company_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_company_list.setHasFixedSize(true);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.common_shape_recyclerview_decoration_trans_2px));
        rv_company_list.addItemDecoration(divider);
        setListener();
    }

    /**
     * The city selector is the only view given this listener, and onClick handles just its id.
     */
    private void setListener() {
        ll_city_select.setOnClickListener(this);
    }

    private void setRvCompanyAdapter() {
        // The first call creates and attaches the adapter and its click listener. Any later call
        // only refreshes the rows from mList.
        if (rvCompanyAdapter == null) {

            rvCompanyAdapter = new BaseRecyclerAdapter<BoosterBean.BoosterListBean>(this, mList) {
                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.item_rv_company;
                }

                @Override
                public void bindData(RecyclerViewHolder holder, int position, BoosterBean.BoosterListBean item) {
                    holder.getTextView(R.id.tv_company_name).setText(item.getBooster_name());
                }
            };
            rv_company_list.setAdapter(rvCompanyAdapter);
            rvCompanyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int pos) {
                    // Reuses the launching intent, so any extras the caller passed come back
                    // together with the selected entry under "companyName", as a
                    // Serializable extra.
                    Intent intent = getIntent()
                            .putExtra("companyName", mList.get(pos));
                    // RESULT_OK together with leaving the screen hands the chosen entry back to
                    // the activity that started this one.
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }
            });


        } else {
            if (rv_company_list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !rv_company_list.isComputingLayout()) {
                rvCompanyAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The chosen city comes back through onActivityResult under REQUEST_SELECT_CITY.
            case R.id.ll_city_select:
                Intent intent = new Intent(this, SelectCityActivity.class);
                InvokeStartActivityUtils.startActivityForResult(SelectCompanyActivity.this,
                        intent, REQUEST_SELECT_CITY, false);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checking the result code first means a cancelled city pick leaves the current list and
        // city name unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_SELECT_CITY:
                        // Clearing first makes the new city's boosters replace the old ones. For
                        // example, 5 rows followed by a city with 2 boosters shows 2 rows, not 7.
                        mList.clear();
                        BoosterBean boosterBean = (BoosterBean) data.getSerializableExtra("cityName");
                        mList.addAll(boosterBean.getBooster_list());
                        setRvCompanyAdapter();
                        tv_city_name.setText(boosterBean.getCity_str());

                }
        }

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException apiException) {
        dismissDialog();
    }

    @Override
    public void showListContent(List<BoosterBean> list) {
        dismissDialog();
        // A null or empty reply only shows a toast. Otherwise only the first BoosterBean is used:
        // with a reply of three beans, just the boosters and city name of list.get(0) appear.
        if (list == null || list.size() == 0) {
            ToastUtils.showCenterToast("没有加速器");
        } else {
            mList.addAll(list.get(0).getBooster_list());
            tv_city_name.setText(list.get(0).getCity_str());

            setRvCompanyAdapter();
        }
    }
}
