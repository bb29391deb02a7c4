/*
 * Lists space types, each holding a list of boosters, and opens a booster's detail page. The list
 * is requested on lazy load only while nothing is loaded yet, so returning to the tab does not
 * fetch it again. showListContent copies the reply into items, builds a SpaceAdapter over it and
 * handles its two callbacks. A single-position tap only redraws that row. A position-plus-index
 * tap opens ZHSpaceDetailsActivity for that booster, or LoginActivity when logged out.
 */
package cn.elrazo.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.elrazo.app.R;
import cn.elrazo.app.adapter.SpaceAdapter;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.BoosterListModelImpl;
import cn.elrazo.app.mvp.presenter.BoosterListPresenterImpl;
import cn.elrazo.app.ui.login.LoginActivity;
import cn.elrazo.app.ui.space.ZHSpaceDetailsActivity;

import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.meltavel.sc.basenetworkframe.login.LoginManager;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 空间类型  列表
 */
public class SpaceFragment extends MvpBaseFragment<BoosterListPresenterImpl, BoosterListModelImpl> implements HomeContract.BoosterListView {
    private RecyclerView space_recyclerView;
    private SpaceAdapter spaceAdapter;
    /**
     * Null until the first reply; initLazyLoadData treats null or empty as the signal to fetch.
     */
    private ArrayList<BoosterBean> items;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_space;
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        space_recyclerView = view.findViewById(R.id.space_recyclerView);
        space_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initLazyLoadData() {
        super.initLazyLoadData();
        // An empty reply leaves items empty, so the next lazy load requests the list again.
        if (items == null || items.size() == 0) {
            mPresenter.getBoosterList();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void showError(ApiException apiException) {
        // Errors only toast; items is untouched, so if nothing was loaded, a later lazy load tries
        // again.
        ToastUtils.showToast(getActivity(), apiException.errorInfo.message);
    }

    @Override
    public void showListContent(List<BoosterBean> list) {
        // A fresh list and adapter each time, so a reply replaces what is shown instead of adding
        // to it.
        items = new ArrayList<>();
        items.addAll(list);
        spaceAdapter = new SpaceAdapter(getActivity(), items);
        space_recyclerView.setAdapter(spaceAdapter);
        spaceAdapter.setOnImageOnClicked(new SpaceAdapter.ImageOnClick() {

            @Override
            public void onClickListener(int position) {
                // The fragment only asks for the row at position to be rebound.
                spaceAdapter.notifyItemChanged(position);
            }

            //空间的点击事件
            @Override
            public void onClickListener(int position, int i) {
                if (LoginManager.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), ZHSpaceDetailsActivity.class);
                    // position selects the space type in items and i the booster in its
                    // booster_list; that element is passed as the boosterId extra.
                    intent.putExtra("boosterId", items.get(position).getBooster_list().get(i));
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }
        });
    }
}
