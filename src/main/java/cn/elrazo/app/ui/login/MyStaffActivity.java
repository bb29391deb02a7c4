/*
 * Lists a company's managers and members in one RecyclerView and lets the user add members or
 * change manager rights. Loading is chained: the manager request goes out first, and only its
 * result sends the member request. So the manager section always comes before the member section
 * in mData, and the adapter is built once both are in. A manager change ends in showManager, and a
 * return from AddStaffActivity ends in initDataView; both empty mData and start the chain again.
 */
package cn.elrazo.app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.StaffModelImpl;
import cn.elrazo.app.mvp.presenter.StaffPresenterImpl;
import cn.elrazo.app.ui.login.adapter.StaffAdapter;

import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.ViewModelEntity;
import com.meltavel.sc.basenetworkframe.bean.login.TeamStaffListBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;

import java.util.ArrayList;

public class MyStaffActivity extends MvpBaseActivity<StaffPresenterImpl, StaffModelImpl> implements HomeContract.StaffView, SetManagerCallBack {

    /**
     * Read from the "companyId" extra, -1 when it is missing, and sent as is with every presenter
     * call.
     */
    private int company_id;
    private RecyclerView manager_recyclerView;
    /**
     * Copied from the static TeamDetailActivity.Auth_type on each initDataView and passed on to
     * AddStaffActivity.
     */
    private String auth_type;
    private StaffAdapter mStaffAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_my_staff_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showDialog().loading("正在加载");
        company_id = getIntent().getIntExtra("companyId", -1);
        manager_recyclerView = findViewById(R.id.manager_recyclerView);
        manager_recyclerView.setLayoutManager(new LinearLayoutManager(MyStaffActivity.this, LinearLayoutManager.VERTICAL, false));
        initDataView();
    }

    /**
     * Sections for StaffAdapter in load order, manager list then member list; the adapter is given
     * this same list.
     */
    ArrayList<ViewModelEntity> mData = new ArrayList<>();


    private void initDataView() {
        // A full reload: sections are emptied and the adapter reference dropped, so the member
        // result builds a new adapter.
        mData.clear();
        mStaffAdapter = null;
        mPresenter.getStaffList(company_id, "admin", 0, 20, "MANAGER");//经理
        auth_type = TeamDetailActivity.Auth_type;
        FraToolBar fraToolBar = findViewById(R.id.toolbar);
        fraToolBar.setTitle("我的成员");
        fraToolBar.setRightText("添加成员");
        fraToolBar.setRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyStaffActivity.this, AddStaffActivity.class);
                intent.putExtra("auth_type", auth_type);
                intent.putExtra("companyId", company_id);
                startActivityForResult(intent, 201);
            }
        });
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Only "sup" makes the add-member text visible; nothing here hides it for other values.
        if (auth_type.equals("sup")) {
            fraToolBar.setRightTextViewVisible(true);
        }
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException apiException) {
        dismissDialog();
        ToastUtils.showToast(this, apiException.errorInfo.message);

    }

    @Override
    public void showStaffList(TeamStaffListBean bean, String tag) {
        // The tag says which request answered. MANAGER asks for members (page 0, up to 10000) and
        // stores the manager section while the dialog stays up. STAFF closes the dialog, adds the
        // member section and attaches a new adapter over mData. If the manager request fails,
        // showError closes the dialog and no member request is sent.
        if (tag.equals("MANAGER")) {
            mPresenter.getStaffList(company_id, "normal", 0, 10000, "STAFF");//成员
            ViewModelEntity viewModelEntity = new ViewModelEntity<>();
            viewModelEntity.setList(bean.getList_data());
            viewModelEntity.setModelId(StaffAdapter.TYPE_MANAGER_LIST);
            mData.add(viewModelEntity);
        } else if (tag.equals("STAFF")) {
            dismissDialog();
            ViewModelEntity viewModelEntity = new ViewModelEntity<>();
            viewModelEntity.setList(bean.getList_data());
            viewModelEntity.setModelId(StaffAdapter.TYPE_STAFF_LIST);
            mData.add(viewModelEntity);
            mStaffAdapter = new StaffAdapter(mData, this);
            mStaffAdapter.setManagerCallBack(this);
            manager_recyclerView.setAdapter(mStaffAdapter);
        }

    }

    @Override
    public void showManager(CommonResultBean result) {

        // Answer to setManager or cancelManager: both lists reload from scratch, and no loading
        // dialog is shown meanwhile.
        dismissDialog();
        mData.clear();
        mPresenter.getStaffList(company_id, "admin", 0, 20, "MANAGER");

    }

    @Override
    public void setManager(TeamStaffListBean.ListDataBean bean) {
        showDialog().loading("正在设置...");
        mPresenter.setManager(company_id, bean.getOpen_id());
    }

    @Override
    public void cancelManager(TeamStaffListBean.ListDataBean bean) {
        showDialog().loading("正在取消...");
        mPresenter.cancelManager(company_id, bean.getOpen_id());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when AddStaffActivity returned an Intent under request 201; a null result
        // leaves the list as it is.
        if (requestCode == 201 && data != null) {
            initDataView();
        }
    }
}
