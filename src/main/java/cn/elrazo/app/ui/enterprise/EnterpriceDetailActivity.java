/*
 * Shows one enterprise's detail. initView binds the views, opens a loading dialog and asks the
 * presenter for the enterprise whose id came in the "mId" intent extra. The reply arrives through
 * the HomeContract view callbacks. showContent closes the dialog, stores the phone number and
 * fills the logo, the text fields and the tag flow layout, while showError only closes the dialog.
 * The contact button reads the stored number, so it can only dial after showContent has run.
 */
package cn.elrazo.app.ui.enterprise;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.EnterpriceDetailModelImpl;
import cn.elrazo.app.mvp.presenter.EnterpriceDetailPresenterImpl;

import com.bumptech.glide.Glide;
import com.meltavel.sc.baselibrary.utils.FraCommUtil;
import com.meltavel.sc.baselibrary.utils.MyDateUtils;
import com.meltavel.sc.basenetworkframe.bean.app.EnterpriceDetailBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class EnterpriceDetailActivity extends MvpBaseActivity<EnterpriceDetailPresenterImpl, EnterpriceDetailModelImpl> implements HomeContract.EnterpriseDetailView{

    /**
     * 企业详情
     */
    private TextView tv_name,tv_fin_amount,tv_scale,tv_date,tv_content,tv_service_content,tv_demand_content;
    private Button btn_contact_us;
    /**
     * Phone number from the last showContent; it stays null until a detail reply has arrived.
     */
    private String tell;
    private ImageView ic_logo;
    private TagFlowLayout id_flowlayout;

    @Override
    public int getLayoutId(){
        return R.layout.activity_enterprice_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState){
        FraToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ic_logo = findViewById(R.id.ic_logo);
        tv_name = findViewById(R.id.tv_name);
        tv_fin_amount = findViewById(R.id.tv_fin_amount);
        tv_scale = findViewById(R.id.tv_scale);
        tv_date = findViewById(R.id.tv_date);
        id_flowlayout = findViewById(R.id.id_flowlayout);
        tv_content = findViewById(R.id.tv_content);
        tv_service_content = findViewById(R.id.tv_service_content);
        btn_contact_us = findViewById(R.id.btn_contact_us);
        tv_demand_content = findViewById(R.id.tv_demand_content);
        btn_contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty covers both null (no reply yet) and an empty number, and
                // either one shows a toast instead of dialing.
                if (TextUtils.isEmpty(tell))
                    showToast("该企业未录入联系方式");
                else

                FraCommUtil.callPhone(EnterpriceDetailActivity.this,tell);
            }
        });


        // The dialog stays up until showContent or showError dismisses it.
        showDialog().loading("正在加载...");
        // -1 is passed when the extra is missing. EnterpriseListActivity puts the tapped row's id
        // under this key.
        mPresenter.getEnterpriseDetail(getIntent().getIntExtra("mId", -1));
    }

    @Override
    public Context getContext(){
        return this;
    }

    @Override
    public void showError(ApiException ex){
        dismissDialog();

    }

    @Override
    public void showContent(EnterpriceDetailBean enterpriceDetailBean){
        dismissDialog();
        tell = enterpriceDetailBean.getEnterprise_phone();
        // An enterprise without a logo URL gets the app icon as its background instead of a Glide
        // load.
        if (!TextUtils.isEmpty(enterpriceDetailBean.getEnterprise_log()))
            Glide.with(this).load(enterpriceDetailBean.getEnterprise_log()).into(ic_logo);
        else
            ic_logo.setBackgroundResource(R.mipmap.app_icon);

        tv_name.setText(enterpriceDetailBean.getEnterprise_name());
        tv_fin_amount.setText(enterpriceDetailBean.getEnterprise_finamount());
        tv_scale.setText(enterpriceDetailBean.getEnterprise_scale()+"人");
        // The setup date string is parsed into a date and formatted again, then "成立" is appended.
        tv_date.setText(MyDateUtils.getDate2String9(MyDateUtils.getString2Date1(enterpriceDetailBean.getEnterprise_setup_date()))+"成立");
        tv_content.setText(enterpriceDetailBean.getEnterprise_introduce());

        tv_service_content.setText(enterpriceDetailBean.getEnterprise_introduce());

        tv_demand_content.setText(enterpriceDetailBean.getEnterprise_demand());

        // The tag adapter wraps the enterprise's tag list. Each tag is inflated with attachToRoot
        // false, so the flow layout adds the view itself.
        id_flowlayout.setAdapter(new TagAdapter<String>(enterpriceDetailBean.getEnterprise_tags()) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(EnterpriceDetailActivity.this).inflate(R.layout.policy_item_tag,
                        id_flowlayout, false);
                tv.setText(s);

                return tv;
            }
        });

    }

}
