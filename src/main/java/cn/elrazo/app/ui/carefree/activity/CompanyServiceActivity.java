/*
 * Lists enterprise services for a booster in a two-column grid, filtered by a business type. The
 * booster is the first one from the booster list, or the one returned by SelectCompanyActivity.
 * initView requests the "service_type" classification. showCompanyContent then requests the
 * booster list and sets the default type, and showContent picks the first booster and loads the
 * services. showList renders them. Every getServiceList call combines the static type with
 * mBoosterBean's id. The title row and the type picker each change one of those inputs and reload
 * the list.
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
import com.meltavel.sc.baselibrary.utils.InvokeStartActivityUtils;
import com.meltavel.sc.baselibrary.utils.ToastUtils;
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
 * 企业服务
 */
public class CompanyServiceActivity extends MvpBaseActivity<ServicePresenterImpl, ServiceModelImpl> implements BaseRecyclerAdapter.OnItemClickListener, HomeContract.ServiceView,View.OnClickListener{

    private RecyclerView service_rv_company;
    private ImageView iv_toobar_left;
    private List<ServicesListBean.ListDataBean> list;
    private BaseRecyclerAdapter recyclerAdapter;
    private TextView tv_service_title;
    private TextView tv_type;
    private LinearLayout ll_title;
    private LinearLayout ll_null_data;
    private List<ConficBean.ListDataBean> mConfigList = new ArrayList<>();
    /**
     * Public static, so it is shared across instances. If the classification returns no entries,
     * it keeps its earlier value.
     */
    public static String type = "";
    private ImageView next;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_service;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showDialog().loading("正在加载....");
        mPresenter.getCompanyClassify("service_type");
        ll_null_data = (LinearLayout) findViewById(R.id.ll_null_data);
        iv_toobar_left = (ImageView) findViewById(R.id.iv_toobar_left);
        tv_type = (TextView) findViewById(R.id.tv_type);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        tv_service_title = (TextView) findViewById(R.id.tv_service_title);
        service_rv_company = (RecyclerView) findViewById(R.id.service_rv_company);
        // Two columns per row.
        service_rv_company.setLayoutManager(new GridLayoutManager(this,2));

        //业务类型
        tv_type.setOnClickListener(this);
        // Request code 100 is the one onActivityResult checks for the returned booster.
        ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(),SelectCompanyActivity.class);
                InvokeStartActivityUtils.startActivityForResult(CompanyServiceActivity.this, intent, 100, false);
            }
        });

        iv_toobar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    private void initData() {
        // A new adapter is built over each loaded list and replaces the old one, so reloading
        // needs no notify call.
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
                Glide.with(CompanyServiceActivity.this).load(item.getResources_list().isEmpty() ? null : item.getResources_list().get(0).getResource_url()).into(service_iv_company);
                service_tv_company.setText(item.getService_title());
            }
        };
        service_rv_company.setAdapter(recyclerAdapter);
        recyclerAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View itemView, int pos) {
        Intent intent = new Intent(this, ServiceDetailActivity.class);
        // pos comes from the adapter built over this same list, so the id belongs to the tapped
        // card.
        intent.putExtra("id", list.get(pos).getId());
        startActivity(intent);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException apiException) {
        // On failure only the dialog closes, including when the booster or classification request
        // fails, and the previous grid state stays.
        dismissDialog();
    }

    @Override
    public void showList(ServicesListBean bean) {
        // For example, 5 items show a grid of 5 cards, and 0 items show ll_null_data instead.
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

     // 这是业务类型 list_data
    @Override
    public void showCompanyContent(ConficBean conficBean) {
        // The booster list request is what eventually loads the services: its result reaches
        // showContent, which calls getServiceList.
        mPresenter.getBoosterList();
        mConfigList.addAll(conficBean.getList_data());
        // Names go into typeNameList in mConfigList order, so a picker index addresses both lists.
        for (ConficBean.ListDataBean bean:mConfigList) {
            typeNameList.add(bean.getCode_cn());
        }
        // With an empty type list, type and the label are left unchanged.
        if (conficBean.getList_data().size()>0){
            type = conficBean.getList_data().get(0).getCode_en();
            tv_type.setText(conficBean.getList_data().get(0).getCode_cn());
        }
    }

    @Override
    public void showContent(List<BoosterBean> list) {
        // The first booster of the first group is the default; with no boosters (or none in the
        // first group) the list stays unloaded, the loading dialog closes and a toast is shown.
        if (list == null ||list.size() == 0 || list.get(0).getBooster_list().isEmpty()){
            dismissDialog();
            ToastUtils.showCenterToast("没有加速器");
        }else{
            // Both indices are guarded by the check above, so this default always exists here.
            mBoosterBean= list.get(0).getBooster_list().get(0);
            tv_service_title.setText(mBoosterBean.getBooster_name());
            mPresenter.getServiceList(mBoosterBean.getId(), type, "0","10000");
        }
    }

    /**
     * Null until showContent finds a booster or a booster comes back from SelectCompanyActivity.
     * The picker checks it before reloading.
     */
    BoosterBean.BoosterListBean mBoosterBean;

    /**
     * Filled only in showCompanyContent; the picker reads it each time it opens.
     */
    final ArrayList<String> typeNameList = new ArrayList<>();
    @Override
    public void onClick(View view) {
        //企业类型
        OptionsPickerView pvOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // For example, options1 = 2 takes the label and code from mConfigList.get(2).
                tv_type.setText(mConfigList.get(options1).getCode_cn());
                type = mConfigList.get(options1).getCode_en();
                // Before a booster is known, a pick only updates type and the label. The list
                // loads later in showContent, which uses this type.
                if (mBoosterBean != null){
                    mPresenter.getServiceList(mBoosterBean.getId(), type, "0","10000");
                }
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




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any non-null data for request 100 is taken. The "companyName"
        // extra must hold a BoosterListBean, since its name is read straight away.
        if (requestCode == 100 && data != null) {
            mBoosterBean = (BoosterBean.BoosterListBean) data.getSerializableExtra("companyName");
            tv_service_title.setText(mBoosterBean.getBooster_name());
            mPresenter.getServiceList(mBoosterBean.getId(), type, "0", "10000");
        }
    }

}
