/*
 * Lets the user pick a city from a list the presenter fetches, and returns it to the caller.
 * initView reads the "ServiceTag" flag and requests the cities. showContent then fills mList, may
 * put a "全国" row first, builds a new adapter and links the letter side bar to row positions.
 * Tapping a row stores its ListDataBean under "cityName" in the launching intent, sets RESULT_OK
 * and finishes.
 */
package cn.elrazo.app.ui.carefree.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.ServiceCityModelImpl;
import cn.elrazo.app.mvp.presenter.ServiceCityPresenterImpl;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.basenetworkframe.bean.app.ServiecCityBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;

/* 选择服务城市界面
 */
public class ServiceCityActivity extends MvpBaseActivity<ServiceCityPresenterImpl, ServiceCityModelImpl> implements HomeContract.ServiceCityView {
    private RecyclerView city_recyclerView;
    //用于存放数据
    private ArrayList<ServiecCityBean.ListDataBean> mList = new ArrayList<ServiecCityBean.ListDataBean>();

    /**
     * Rebuilt by initAdapter each time showContent runs.
     */
    private BaseRecyclerAdapter mAdapter;
    /**
     * The launching intent is kept so the result carries any extras the caller passed, together
     * with "cityName".
     */
    private Intent mIntent;
    /**
     * When true, rows show the full city name and no "全国" entry is inserted. When false, rows show
     * the short name and a "全国" row is put before the first city.
     */
    private boolean tag = false;//用于判断从哪个界面过来的
    WaveSideBar sideBar;

    @Override
    public int getLayoutId() {
        return R.layout.carefree_activity_city_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mIntent = getIntent();
        tag = mIntent.getBooleanExtra("ServiceTag", false);
        showDialog().loading("正在提交....");
        // The dialog shown above is dismissed in showContent, or in showError when the request fails.
        mPresenter.getCity(2, 2000);
        city_recyclerView = (RecyclerView) findViewById(R.id.city_recyclerView);
        FraToolBar fraToolBar = (FraToolBar) findViewById(R.id.toolbar);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        city_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        sideBar = (WaveSideBar) findViewById(R.id.side_bar);
        sideBar.setTextColor(Color.BLACK);
        // The letters are a fixed A to Z. What a letter scrolls to is set up in showContent once
        // the data has arrived.
        sideBar.setIndexItems("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z");

    }

    /**
     * The click handler reads mList by the clicked position, so list index and row position agree,
     * including the "全国" row at index 0.
     */
    private void initAdapter() {
        mAdapter = new BaseRecyclerAdapter<ServiecCityBean.ListDataBean>(this, mList) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.carefree_item_serviec_city;
            }

            @Override
            public void bindData(RecyclerViewHolder holder, int position, ServiecCityBean.ListDataBean item) {
                if (tag) {
                    holder.getTextView(R.id.tv_city).setText(item.getCity_name());
                } else {
                    holder.getTextView(R.id.tv_city).setText(item.getShort_name());
                }

            }
        };
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                ServiecCityBean.ListDataBean bean = mList.get(pos);
                mIntent.putExtra("cityName", bean);
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });

    }

    @Override
    public Context getContext() {
        return null;
    }

    /**
     * Besides closing the dialog, the server's message from the exception's errorInfo is shown in
     * a toast.
     */
    @Override
    public void showError(ApiException apiException) {
        dismissDialog();
        ToastUtils.showToast(this, apiException.errorInfo.message);
    }

    @Override
    public void showContent(ServiecCityBean bean) {
        // Clearing first means a repeated response replaces the rows rather than adding to them.
        mList.clear();
        dismissDialog();
        mList.addAll(bean.getList_data());
        if (!tag) {
            ServiecCityBean.ListDataBean dataBean = new ServiecCityBean.ListDataBean();
            // Id 0 and first letter "A" put this row under the A index. Because it is then at
            // index 0, selecting A makes indexOf return 0 and scrolls to it, ahead of any real A
            // city.
            dataBean.setId(0);
            dataBean.setShort_name("全国");
            dataBean.setCity_name("全国");
            dataBean.setFirst("A");




            // The "全国" entry is inserted before the first city, so no city is lost.
            mList.add(0, dataBean);
        }
        initAdapter();

        city_recyclerView.setAdapter(mAdapter);
        // Index letters come from mList, so positions match the rows, "全国" included. The letters
        // are expected to be sorted, so indexOf finds the first row of each letter.
        ArrayList<String> tagList = new ArrayList<>();
        // For example, letters [A, A, B, C] make selecting B return indexOf 2, which scrolls to
        // the third row.
        for (int i = 0; i < mList.size(); i++) {
            tagList.add( mList.get(i).getFirst());
        }
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                city_recyclerView.scrollToPosition(tagList.indexOf(index));
            }
        });
    }
}
