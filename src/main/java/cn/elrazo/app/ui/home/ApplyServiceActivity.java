/*
 * Collects a service application: contact name, phone, email, company, a city picked through
 * ServiceCityActivity, and a remark. The submit button checks the required fields, builds an
 * ApplysBean and passes it to the presenter's apply call. The presenter answers through the
 * SignUpView methods. showApplyResult opens CommitSuccessActivity and closes this form. showError
 * only closes the loading dialog. mId, read from the launching intent, is sent as the business id.
 */
package cn.elrazo.app.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.SignUpModelImpl;
import cn.elrazo.app.mvp.presenter.SignUpPresenterImpl;
import cn.elrazo.app.ui.carefree.activity.ServiceCityActivity;
import cn.elrazo.app.ui.common.CommitSuccessActivity;

import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.basenetworkframe.bean.app.ApplysBean;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.ServiecCityBean;
import com.meltavel.sc.basenetworkframe.bean.app.SignUpBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;

import java.util.List;

public class ApplyServiceActivity extends MvpBaseActivity<SignUpPresenterImpl, SignUpModelImpl> implements HomeContract.SignUpView, View.OnClickListener {

    private Button btn_apply;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_company_name;
    private EditText et_email;
    private EditText et_content;
    private TextView tv_city;
    private RelativeLayout ll_city;
    /**
     * Read from the intent's "id" extra and 0 when that extra is absent; it is sent as a string,
     * so 7 becomes "7".
     */
    private int mId;

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_apply_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mId = intent.getIntExtra("id", 0);
        FraToolBar fraToolBar = findViewById(R.id.toolbar);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btn_apply = findViewById(R.id.btn_apply);
        //联系人
        et_name = findViewById(R.id.et_name);
        //手机号
        et_phone = findViewById(R.id.et_phone);
        //公司名称
        et_company_name = findViewById(R.id.et_company_name);
        //邮箱
        et_email = findViewById(R.id.et_email);
        //备注
        et_content = findViewById(R.id.et_content);
        tv_city=findViewById(R.id.tv_city);
        ll_city=findViewById(R.id.ll_city);
        //提交
        btn_apply.setOnClickListener(this);
        // The city row opens ServiceCityActivity with ServiceTag true under request code 2018. The
        // chosen city comes back in onActivityResult and fills tv_city, which the submit check
        // requires.
        ll_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ApplyServiceActivity.this, ServiceCityActivity.class);
                intent.putExtra("ServiceTag",true);
                startActivityForResult(intent,2018);
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException e) {
        // Only the loading dialog is closed. The fields keep their input, so the user can submit
        // again without retyping.
        dismissDialog();
    }

    /**
     * This screen has no use for config content, so the body is empty.
     */
    @Override
    public void showConfigContent(List<SignUpBean> bean) {

    }

    @Override
    public void showApplyResult(CommonResultBean bean) {
        dismissDialog();
        // from_of_activity tells CommitSuccessActivity where it was opened from. finish removes
        // the form, so going back from the success screen does not return to it.
        Intent intent = new Intent(this, CommitSuccessActivity.class);
        intent.putExtra("from_of_activity", 4);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Checks run in the order name, phone, email, company, city. Only the first empty one is
        // reported by a toast, and nothing is sent. The remark may be empty, and only emptiness is
        // checked, not format.
        ApplysBean bean = new ApplysBean();
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            ToastUtils.showToast(this, "请输入联系人姓名");
        } else if (TextUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtils.showToast(this, "请输入联系人手机号");
        } else if (TextUtils.isEmpty(et_email.getText().toString())) {
            ToastUtils.showToast(this, "请输入邮箱地址");
        } else if (TextUtils.isEmpty(et_company_name.getText().toString())) {
            ToastUtils.showToast(this, "请输入公司名称");
        } else if (TextUtils.isEmpty(tv_city.getText().toString())) {
            ToastUtils.showToast(this, "请选择申请业务的城市");
        } else {
            bean.setBuissed_id(mId + "");
            bean.setBusiness_type("service");
            bean.setUser_name(et_name.getText().toString());
            bean.setUser_phone(et_phone.getText().toString());
            bean.setUser_email(et_email.getText().toString());
            bean.setCompany_name(et_company_name.getText().toString());
            bean.setCity_name(tv_city.getText().toString());
            bean.setRemark(et_content.getText().toString());
            // The dialog opened here is closed by showApplyResult or by showError, whichever the
            // presenter calls.
            showDialog().loading("正在提交.....");
            mPresenter.apply(bean);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the picker returns no data, tv_city keeps the city it already showed.
        if(data==null){
            return;
        }
        if(requestCode==2018){
            // The picker returns the chosen city as a serializable ServiecCityBean.ListDataBean
            // under the key "cityName".
            ServiecCityBean.ListDataBean dataBean = (ServiecCityBean.ListDataBean) data.getSerializableExtra("cityName");
            tv_city.setText(dataBean.getCity_name());

        }
    }
}
