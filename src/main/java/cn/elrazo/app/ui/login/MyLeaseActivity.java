/*
 * Lists the user's leases, each company row holding a nested list of its contracts. initView shows
 * a loading dialog, sets a vertical layout and asks the presenter for the list. showListContent
 * replaces the contents of mList with the answer, and initAdapter then either builds the outer
 * adapter on the first call or notifies it on later ones. showError only closes the dialog.
 */
package cn.elrazo.app.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.LeaseListModelImpl;
import cn.elrazo.app.mvp.presenter.LeaseListPresenterImpl;

import com.meltavel.sc.baselibrary.utils.FraCommUtil;
import com.meltavel.sc.basenetworkframe.bean.login.MyLeaseBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;

public class MyLeaseActivity extends MvpBaseActivity<LeaseListPresenterImpl, LeaseListModelImpl> implements HomeContract.LeaseListView {

    private RecyclerView myLeae_recyclerView;
    private BaseRecyclerAdapter mAdapter;
    private BaseRecyclerAdapter mItemAdapter;
    /**
     * Backing list for the outer adapter; it is refilled in place and never replaced, so the
     * object handed to the adapter at creation is the one that changes.
     */
    private ArrayList<MyLeaseBean.ListDataBean> mList=new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_my_lease;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showDialog().loading("正在加载.....");
        FraToolBar fraToolBar = findViewById(R.id.toolbar);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        myLeae_recyclerView = findViewById(R.id.myLeae_recyclerView);
        myLeae_recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        mPresenter.getLeaseList();
    }
    /**
     * The outer adapter is created once over mList; on later calls only notifyDataSetChanged runs,
     * after showListContent has refilled mList.
     */
    private  void initAdapter(){
        if (mAdapter == null) {
            mAdapter =new BaseRecyclerAdapter<MyLeaseBean.ListDataBean>(this, mList) {
                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.mine_item_mylease;
                }

                @Override
                public void bindData(RecyclerViewHolder holder, int position, final MyLeaseBean.ListDataBean item) {
                    RecyclerView lease_recyclerview = (RecyclerView) holder.getView(R.id.lease_recyclerview);
                    lease_recyclerview.setLayoutManager(new LinearLayoutManager(MyLeaseActivity.this,LinearLayoutManager.VERTICAL, false));
                    // A new inner adapter is built each time an outer row is bound, and this field
                    // is overwritten, so it holds only the adapter of the row bound last.
                    mItemAdapter=  new BaseRecyclerAdapter<MyLeaseBean.ListDataBean.ContractsListBean>(MyLeaseActivity.this, item.getContracts_list()) {
                        @Override
                        public int getItemLayoutId(int viewType) {
                            return R.layout.mine_item_lease;
                        }
                        @Override
                        public void bindData(RecyclerViewHolder holder, int position, MyLeaseBean.ListDataBean.ContractsListBean item) {
                            holder.getTextView(R.id.tv_time).setText(item.getOver_day()+"天");
                            // The period is written only when both dates are non-empty; otherwise
                            // tv_circle keeps its existing text.
                            if (!TextUtils.isEmpty(item.getBegin_date())&&!TextUtils.isEmpty(item.getEnd_date())){
                                holder.getTextView(R.id.tv_circle).setText(item.getBegin_date()+"--"+item.getEnd_date());
                            }
                            holder.getTextView(R.id.tv_number).setText(item.getWork_station()+"");
                            holder.getTextView(R.id.tv_area_lease).setText(item.getName());
                        }
                    };
                    lease_recyclerview .setAdapter(mItemAdapter);
                    holder.getButton(R.id.btn_contact_us).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A null or empty phone shows a toast instead of dialing.
                            if (TextUtils.isEmpty(item.getPhone())){
                                showToast("该企业未录入联系方式");
                            }else{
                                FraCommUtil.callPhone(MyLeaseActivity.this,item.getPhone());

                            }
                        }
                    });
                    holder.getTextView(R.id.tv_company_name).setText(item.getCompany_name());
                    holder.getTextView(R.id.tv_booster_name).setText(item.getName());
                    holder.getTextView(R.id.tv_booster_address).setText(item.getAddress());
                }
            };
            myLeae_recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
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
    public void showListContent(MyLeaseBean bean) {
        dismissDialog();
        // Cleared before adding so that repeated loads replace the rows instead of appending
        // duplicates.
        mList.clear();
        mList.addAll(bean.getList_data());
        initAdapter();
    }
}
