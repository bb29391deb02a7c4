/*
 * Builds the home list from two chained presenter requests. The first is the advertisement banner
 * (tag "AD", 5 items); its result triggers the second, the activity list (tag "list", 10 items).
 * Each result is wrapped in a ViewModelEntity with a module id, 0 for the banner and 1 for the
 * list, and appended to mData. The adapter is created only when the list result arrives. A door
 * icon opens OpenDoorActivity directly.
 */
package cn.elrazo.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.elrazo.app.R;
import cn.elrazo.app.adapter.HomeAdapter;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.HomeModelImpl;
import cn.elrazo.app.mvp.presenter.HomePresenterImpl;

import com.meltavel.sc.basenetworkframe.bean.app.HomeBean;
import com.meltavel.sc.basenetworkframe.bean.app.ViewModelEntity;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseFragment;

import java.util.ArrayList;

public class HomeFragment extends MvpBaseFragment<HomePresenterImpl, HomeModelImpl> implements View.OnClickListener, HomeContract.HomeView {


    private RecyclerView mRecyclerView;
    private HomeAdapter homeAdapter;
    ArrayList<ViewModelEntity> mData;
    private ImageView iv_openDoor;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
       initView(view);
       initListener();

    }

    private void initListener() {
        iv_openDoor.setOnClickListener(this);
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        iv_openDoor = view.findViewById(R.id.iv_openDoor);
        // Vertical, not reversed: modules appear in the order they sit in mData.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));

    }

    @Override
    public void initLazyLoadData() {
        super.initLazyLoadData();
        // Only requests when nothing is loaded, so a later lazy load does not fetch again; mData
        // stays null until an AD result arrives.
        if(mData==null || mData.size()==0){
            mPresenter.getHomeList("setting_type_eq","advertis","0","5","","AD");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public void onClick(View v) {
        //直接进入开门界面
        startActivity(new Intent(getActivity(),OpenDoorActivity.class));
    }

    /**
     * Errors are ignored. If the AD request fails, mData stays null and a later initLazyLoadData
     * retries; if only the list request fails, mData already holds the banner and no retry is
     * made.
     */
    @Override
    public void showError(ApiException e) {

    }

    @Override
    public void showResult(HomeBean datas, String tag) {
        // An AD result starts a fresh mData and, in the same call, asks for the list; the "list"
        // branch relies on that mData already existing.
        if(tag.equals("AD")){
            mData = new ArrayList<>();
            mPresenter.getHomeList("setting_type_eq","activity","0","10","","list");
            ViewModelEntity viewModelEntity = new ViewModelEntity();
            //赋值
            viewModelEntity.setList(datas.getList_data());
            // 设置模块类型的Id，0代表banner
            viewModelEntity.setModelId(0);
            mData.add(viewModelEntity);
        }else if(tag.equals("list")){
            ViewModelEntity listViewModelEntity = new ViewModelEntity();
            listViewModelEntity.setList(datas.getList_data());
            listViewModelEntity.setModelId(1);
            mData.add(listViewModelEntity);
            // A new adapter is built and set on each list result, instead of notifying an old one.
            homeAdapter = new  HomeAdapter(mData,getActivity());
            mRecyclerView.setAdapter(homeAdapter);
        }


    }
}
