/*
 * Shows the services of one booster in a two-column grid, filtered by a business type. The caller
 * must pass that booster as a serializable "booterName" extra. initView opens a loading dialog and
 * requests the "service_type" classification. showCompanyContent fills the type picker, makes the
 * first type the default and requests the service list. showList then builds a fresh adapter and
 * switches between the grid and the empty placeholder. Picking another type reloads the list for
 * the same booster, and tapping a grid item opens ServiceDetailActivity with that item's id.
 */
package cn.elrazo.app.ui.carefree.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.ServiceModelImpl;
import cn.elrazo.app.mvp.presenter.ServicePresenterImpl;

import com.bumptech.glide.Glide;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.meltavel.sc.basenetworkframe.bean.app.ConficBean;
import com.meltavel.sc.basenetworkframe.bean.app.ServicesListBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.pickerview.OptionsPickerView;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类服务
 */
public class CarefreeServiceListActivity extends MvpBaseActivity<ServicePresenterImpl, ServiceModelImpl> implements BaseRecyclerAdapter.OnItemClickListener, HomeContract.ServiceView,View.OnClickListener{

    private RecyclerView service_rv_company;
    private ImageView iv_location;
    private ImageView iv_toobar_left;
    /**
     * Replaced by a fresh copy on every showList; onItemClick indexes into it, so its positions
     * always match the adapter that was built on it.
     */
    private List<ServicesListBean.ListDataBean> list;
    private BaseRecyclerAdapter recyclerAdapter;
    private TextView tv_service_title;
    private TextView tv_type;
    private LinearLayout ll_title;
    private LinearLayout ll_null_data;
    /**
     * Type entries in picker order; the picker's options1 index is used on this list, and
     * typeNameList holds the matching display names at the same indices.
     */
    private List<ConficBean.ListDataBean> mConfigList = new ArrayList<>();
    /**
     * Public static, so the selected type code is shared by every instance of this class and is
     * kept after the activity closes.
     */
    public static String type = "";
    /**
     * Read once in initView; its name is the screen title and its id goes into every service list
     * request.
     */
    private BoosterBean.BoosterListBean boosterBean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_company_service;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The extra key is "booterName" and must hold a BoosterBean.BoosterListBean, since its
        // name is read a few lines below.
        boosterBean = (BoosterBean.BoosterListBean) getIntent().getSerializableExtra("booterName");
        // The dialog stays open until showList or showError dismisses it.
        showDialog().loading("正在加载....");
        mPresenter.getCompanyClassify("service_type");
        ll_null_data = (LinearLayout) findViewById(R.id.ll_null_data);
        iv_toobar_left = (ImageView) findViewById(R.id.iv_toobar_left);
        tv_type = (TextView) findViewById(R.id.tv_type);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        tv_service_title = (TextView) findViewById(R.id.tv_service_title);
        iv_location = (ImageView) findViewById(R.id.iv_location);
        // The shared layout's location icon is hidden on this screen.
        iv_location.setVisibility(View.GONE);
        service_rv_company = (RecyclerView) findViewById(R.id.service_rv_company);
        service_rv_company.setLayoutManager(new GridLayoutManager(this,2));

        //业务类型
        tv_type.setOnClickListener(this);
        tv_service_title.setText(boosterBean.getBooster_name());

        iv_toobar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    private void initData() {
        // A new adapter is built over each loaded list and replaces the previous one on the
        // RecyclerView, so no notify call is needed after a reload.
        recyclerAdapter = new BaseRecyclerAdapter<ServicesListBean.ListDataBean>(this,list) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_company_service;
            }
            @Override
            public void bindData(RecyclerViewHolder holder, int position, ServicesListBean.ListDataBean item) {
                ImageView service_iv_company = holder.getImageView(R.id.service_iv_company);
                TextView service_tv_company = holder.getTextView(R.id.service_tv_company);
                // Only the first resource is shown; with none, a null model clears the recycled image.
                Glide.with(CarefreeServiceListActivity.this).load(item.getResources_list().isEmpty() ? null : item.getResources_list().get(0).getResource_url()).into(service_iv_company);
                service_tv_company.setText(item.getService_title());

            }
        };
        service_rv_company.setAdapter(recyclerAdapter);
        recyclerAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View itemView, int pos) {
        Intent intent = new Intent(this, ServiceDetailActivity.class);
        // pos comes from the current adapter, which was built over this same list, so the id
        // belongs to the tapped card.
        intent.putExtra("id", list.get(pos).getId());
        startActivity(intent);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException apiException) {
        // On failure only the dialog closes; the grid or placeholder keeps whatever state it had.
        dismissDialog();
    }

    @Override
    public void showList(ServicesListBean bean) {
        // For example, a response with 3 items shows a grid of 3 cards, and a response with 0
        // items hides the grid and shows ll_null_data.
        list = new ArrayList<>();
        list.addAll(bean.getList_data());
        dismissDialog();
        initData();
        if (list.size() > 0) {
            service_rv_company.setVisibility(View.VISIBLE);
            ll_null_data.setVisibility(View.GONE);
        } else {
            ll_null_data.setVisibility(View.VISIBLE);
            service_rv_company.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContent(List<BoosterBean> list) {

    }

    @Override
    public void showCompanyContent(ConficBean conficBean) {
        // Names are appended to typeNameList in the same order as mConfigList, which keeps the
        // picker index valid for both lists.
        mConfigList.addAll(conficBean.getList_data());
        for (ConficBean.ListDataBean bean:mConfigList) {
            typeNameList.add(bean.getCode_cn());
        }
        // The first entry becomes the default: its code_en is the filter that is sent, and its
        // code_cn is the label.
        type = conficBean.getList_data().get(0).getCode_en();
        tv_type.setText(conficBean.getList_data().get(0).getCode_cn());
        mPresenter.getServiceList(boosterBean.getId(), type, "0","10000");
    }

    /**
     * Filled only in showCompanyContent; the picker reads it each time it opens.
     */
    final ArrayList<String> typeNameList = new ArrayList<>();
    /**
     * Only tv_type is registered with this listener. A new single-level picker is built on every
     * tap.
     */
    @Override
    public void onClick(View view) {
        //企业类型
        OptionsPickerView pvOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // For example, choosing the second name gives options1 = 1, so the label and type
                // both come from mConfigList.get(1), and the list reloads for the same booster.
                tv_type.setText(mConfigList.get(options1).getCode_cn());
                type = mConfigList.get(options1).getCode_en();
                mPresenter.getServiceList(boosterBean.getId(), type, "0","10000");
            }
        })

                .setTitleText("企业类型")
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setTitleSize(16)//标题文字大小
                .setSubCalSize(14)//确定和取消文字大小
                .setContentTextSize(15)//滚轮文字大小
                .setOutSideCancelable(true)//点击屏幕，使pickerview消失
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
        pvOption.setPicker(typeNameList);//一级选择器
        pvOption.show();
    }



}
