/*
 * Runs the home tab that shows the selected booster's name, its newest notice, a banner of
 * activities, three fixed booking entries and a horizontal list of services. When the tab loads
 * with no booster selected, it asks the presenter for the booster list. showListContent then takes
 * the first booster and requests its info, notice and service lists. The presenter answers through
 * showInfoContent, showContent and showList, which fill the banner, the notice text and the
 * service list. Tapping the title opens company selection for a result, and onActivityResult swaps
 * mBoosterBean and repeats the same three requests; every screen opened from here receives that
 * bean.
 */
package cn.elrazo.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.CareFreeModelImpl;
import cn.elrazo.app.mvp.presenter.CareFreePresenterImpl;
import cn.elrazo.app.ui.carefree.activity.CarefreeServiceListActivity;
import cn.elrazo.app.ui.carefree.activity.SelectCompanyActivity;
import cn.elrazo.app.ui.carefree.activity.ServiceDetailActivity;
import cn.elrazo.app.ui.carefree.activity.SubscribeBoardRoomActivity;
import cn.elrazo.app.ui.carefree.activity.SubscribeStationActivity;
import cn.elrazo.app.ui.carefree.activity.SubscribeWorkPositionActivity;
import cn.elrazo.app.ui.carefree.adapter.CarefreePagerAdapter;
import cn.elrazo.app.ui.notice.NoticeListActivity;

import com.bumptech.glide.Glide;
import com.meltavel.sc.baselibrary.utils.InvokeStartActivityUtils;
import com.meltavel.sc.baselibrary.utils.Utildp;
import com.meltavel.sc.basenetworkframe.bean.app.AdEntity;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.meltavel.sc.basenetworkframe.bean.app.HomeInfomationBean;
import com.meltavel.sc.basenetworkframe.bean.app.NoticeBean;
import com.meltavel.sc.basenetworkframe.bean.app.ServicesListBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseFragment;
import com.meltavel.sc.componentservice.view.banner.BannerPagerView;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CareFreeFragment extends MvpBaseFragment<CareFreePresenterImpl, CareFreeModelImpl> implements View.OnClickListener, HomeContract.CareFreeView {//无忧

    /**
     * Horizontal list of the three fixed booking entries, built once in setRvSpaceAdapter.
     */
    private RecyclerView rv_space_list;

    /**
     * Horizontal list of the booster's services plus a trailing "more" entry, rebuilt on every
     * showList.
     */
    private RecyclerView rv_enterprise_list;
    private BaseRecyclerAdapter<Integer> rvActivityAdapter;
    private BaseRecyclerAdapter<ServicesListBean.ListDataBean> rvEnterpriseAdapter;
    /**
     * Created on the first setRvSpaceAdapter call; later calls only notify it.
     */
    private BaseRecyclerAdapter rvSpaceAdapter;
    private List<Integer> rvActivityList;
    /**
     * Holds three values whose contents bindData never reads; only the count and the positions
     * decide each row's icon and label.
     */
    private List<Integer> rvSpaceList;
    /**
     * Server services followed by one locally built "more" item, so the last index always belongs
     * to that item.
     */
    private List<ServicesListBean.ListDataBean> mEnterpriseList;


    private TextView tv_title;
    private TextView tv_notice_content;
    /**
     * The currently selected booster, null until the booster list or company selection supplies
     * one. It gates the notice click, picks the "tag" extra of booking screens and gives the id
     * for every presenter request.
     */
    BoosterBean.BoosterListBean mBoosterBean;
    BannerPagerView bp_view;
    /**
     * Cleared and refilled on every showInfoContent, so it only ever holds the latest response.
     */
    ArrayList<HomeInfomationBean.ListDataBean> mInfoList = new ArrayList<>();
    private CarefreePagerAdapter carefreePagerAdapter;
    private CardView cv_notice;
    /**
     * Request code for SelectCompanyActivity, matched again in onActivityResult.
     */
    public static final int REQUEST_SELECT_COMPANY = 100;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_carefree;
    }

    @Override
    public void initLazyLoadData() {
        super.initLazyLoadData();
        if(mBoosterBean==null){
            mPresenter.getBoosterList();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        cv_notice = (CardView) view.findViewById(R.id.cv_notice);
        cv_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the booster list has given one (or when it failed) there is no notice list.
                if (mBoosterBean == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), NoticeListActivity.class);
                intent.putExtra("BosterBean", mBoosterBean);
                getActivity().startActivity(intent);

            }
        });//公告
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_notice_content = (TextView) view.findViewById(R.id.tv_notice_content);
        bp_view = (BannerPagerView) view.findViewById(R.id.bp_view);
        rv_space_list = (RecyclerView) view.findViewById(R.id.rv_space_list);
        rv_space_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_space_list.setHasFixedSize(true);

        rv_enterprise_list = (RecyclerView) view.findViewById(R.id.rv_enterprise_list);
        rv_enterprise_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_enterprise_list.setHasFixedSize(true);
        setListener();
    }

    @Override
    public void initData() {
        super.initData();
        rvActivityList = new ArrayList<>();
        rvSpaceList = new ArrayList<>();
        rvSpaceList.add(1);//展示 空间列表图标
        rvSpaceList.add(2);//展示 空间列表图标
        rvSpaceList.add(3);//展示 空间列表图标
        setRvSpaceAdapter();


    }


    private void setListener() {
        tv_title.setOnClickListener(this);
    }


    /**
     * On the first call this builds the adapter, sets it on the list and wires the clicks; on any
     * later call it only refreshes the existing adapter.
     */
    private void setRvSpaceAdapter() {
        if (rvSpaceAdapter == null) {
            rvSpaceAdapter = new BaseRecyclerAdapter<Integer>(getContext(), rvSpaceList) {
                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.item_rv_space;
                }


                @Override
                public void bindData(RecyclerViewHolder holder, int position, Integer item) {
                    LinearLayout ll_item_container = (LinearLayout) holder.getView(R.id.ll_item_container);
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ll_item_container.getLayoutParams();

                    // Rows are chosen by position, not by item value: 0 is the meeting room, the
                    // last is the site, and any row between is a workstation, so with three items
                    // the order is meeting room, workstation, site. Only the first row gets the
                    // wider 24dp left margin.
                    if (position == 0) {
                        layoutParams.setMargins(Utildp.dip2px(getContext(), 24), 0, Utildp.dip2px(getContext(), 5), 0);
                        Glide.with(getContext())
                                .load(R.drawable.carefree_meet_iv)
                                .placeholder(R.color.common_color_white)
                                .error(R.color.common_color_white)
                                .into(holder.getImageView(R.id.iv_space_img));
                        holder.getTextView(R.id.tv_space_name).setText("会议室预约");

                    } else if (position == getItemCount() - 1) {

                        Glide.with(getContext())
                                .load(R.drawable.carefree_site_iv)
                                .placeholder(R.color.common_color_white)
                                .error(R.color.common_color_white)
                                .into(holder.getImageView(R.id.iv_space_img));
                        layoutParams.setMargins(Utildp.dip2px(getContext(), 5), 0, Utildp.dip2px(getContext(), 5), 0);
                        holder.getTextView(R.id.tv_space_name).setText("场地预约");

                    } else {
                        layoutParams.setMargins(Utildp.dip2px(getContext(), 5), 0, Utildp.dip2px(getContext(), 5), 0);
                        Glide.with(getContext())
                                .load(R.drawable.carefree_positon_iv)
                                .placeholder(R.color.common_color_white)
                                .error(R.color.common_color_white)
                                .into(holder.getImageView(R.id.iv_space_img));
                        holder.getTextView(R.id.tv_space_name).setText("工位预约");
                    }
                    // Changed margins take effect only once the params are set back on the view.
                    ll_item_container.setLayoutParams(layoutParams);


                }
            };
            rv_space_list.setAdapter(rvSpaceAdapter);
            rvSpaceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int pos) {

                    // Positions match the order bindData draws: 0 opens the meeting room, 1 the
                    // workstation and 2 the site; any other position opens nothing.
                    switch (pos) {
                        case 0:

                            Intent boardRoomIntent = new Intent(getActivity(), SubscribeBoardRoomActivity.class);
                            // "tag" is "book" while no booster is selected and "no" once one is;
                            // the BoosterBean extra is then null or the selection.
                            boardRoomIntent.putExtra("tag", mBoosterBean == null ? "book" : "no");
                            boardRoomIntent.putExtra("BoosterBean", mBoosterBean);
                            InvokeStartActivityUtils.startActivity(getActivity(), boardRoomIntent, false);
                            break;

                        case 1:
                            Intent workPositionIntent = new Intent(getActivity(), SubscribeWorkPositionActivity.class);
                            workPositionIntent.putExtra("tag", mBoosterBean == null ? "book" : "no");
                            workPositionIntent.putExtra("BoosterBean", mBoosterBean);
                            InvokeStartActivityUtils.startActivity(getActivity(), workPositionIntent, false);
                            break;
                        case 2:
                            Intent siteIntent = new Intent(getActivity(), SubscribeStationActivity.class);
                            siteIntent.putExtra("tag", mBoosterBean == null ? "book" : "no");
                            siteIntent.putExtra("BoosterBean", mBoosterBean);
                            InvokeStartActivityUtils.startActivity(getActivity(), siteIntent, false);
                            break;
                    }

                }
            });
        } else {
            // Refreshes when the list is idle or not in the middle of a layout pass.
            if (rv_space_list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                    || !rv_space_list.isComputingLayout()) {
                rvSpaceAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only the title is registered with this listener, through setListener.
        switch (v.getId()) {
            case R.id.tv_title:
                Intent intent = new Intent(getContext(), SelectCompanyActivity.class);
                // The chosen company comes back in onActivityResult under REQUEST_SELECT_COMPANY.
                startActivityForResult(intent, REQUEST_SELECT_COMPANY);
                break;
        }
    }


    @Override
    public void showError(ApiException e) {

    }

    @Override
    public void showList(ServicesListBean data) {
        // Builds a new list each call and appends one "more" item that has an asset image, so four
        // services become five rows with "more" at index 4.
        mEnterpriseList = new ArrayList<>();
        mEnterpriseList.addAll(data.getList_data());
        ServicesListBean.ListDataBean listDataBean = new ServicesListBean.ListDataBean();
        listDataBean.setService_title("更多");
        ServicesListBean.ListDataBean.ResourcesListBean resourcesListBean = new ServicesListBean.ListDataBean.ResourcesListBean();
        ArrayList<ServicesListBean.ListDataBean.ResourcesListBean> list = new ArrayList<>();
        resourcesListBean.setResource_url("file:///android_asset/iv_go_more.png");
        list.add(resourcesListBean);
        listDataBean.setResources_list(list);
        mEnterpriseList.add(listDataBean);
        initEnterpriseAdapter();
    }

    @Override
    public void showContent(NoticeBean data) {
        // Shows only the first bulletin's title; an empty list leaves the previous text in place.
        if (data.getList_data().size() > 0) {
            tv_notice_content.setText(data.getList_data().get(0).getBulletin_title());
        }
    }

    @Override
    public void showInfoContent(HomeInfomationBean bean) {
        mInfoList.clear();
        mInfoList.addAll(bean.getList_data());
        ArrayList<AdEntity> mAdList = new ArrayList<AdEntity>();
        // The entries shown, by banner position (entries without an image are left out).
        final ArrayList<HomeInfomationBean.ListDataBean> mBannerList = new ArrayList<>();
        // Entries without resources are skipped, so the banner can hold fewer items than
        // mInfoList.
        for (HomeInfomationBean.ListDataBean infoBean : mInfoList) {
            AdEntity adEntity = new AdEntity();
            // Entries without any resource are left out of the banner.
            if (infoBean.getResources_list() != null && infoBean.getResources_list().size() > 0) {
                adEntity.setThumbnail(infoBean.getResources_list().get(0).getResource_url());
                adEntity.setShortTitle(infoBean.getActivity_name());
                adEntity.setAddress(infoBean.getActivity_address());
                adEntity.setTime(infoBean.getActivity_begtime());
                mAdList.add(adEntity);
                mBannerList.add(infoBean);
            }
        }

        // A new adapter is made on every call and replaces the banner's content.
        carefreePagerAdapter = new CarefreePagerAdapter(bp_view, getActivity(), mAdList);
        bp_view.setHintViewState(false);
        //把自定义广告适配器添加进去
        bp_view.setAdapter(carefreePagerAdapter);

        bp_view.setOnItemClickListener(new com.meltavel.sc.componentservice.view.banner.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), InfomationDetailActivity.class);
                intent.putExtra("companyId", mBannerList.get(position).getId());
                intent.putExtra("desc", mBannerList.get(position).getActivity_name());
                startActivity(intent);


            }
        });


    }

    @Override
    public void showListContent(List<BoosterBean> data) {
        // Takes the first booster of the first group; without one the tab stays as it is.
        if (data.isEmpty() || data.get(0).getBooster_list().isEmpty()) {
            return;
        }
        // Taking the first entry here is also what selects a booster on first load; later changes
        // come only through onActivityResult.
        mBoosterBean = data.get(0).getBooster_list().get(0);
        tv_title.setText(mBoosterBean.getBooster_name());
        // These are the same three requests onActivityResult makes, all keyed by the booster id;
        // the notice reply shows only its first item.
        mPresenter.getInfoList(mBoosterBean.getId() + "", "", 0, 4, "");
        mPresenter.getNoticeList("newest", mBoosterBean.getId(), "0", "1");
        mPresenter.getServiceList(mBoosterBean.getId(), "0", "4");

    }


    /**
     * Builds a fresh adapter over mEnterpriseList each time and replaces the list's adapter along
     * with its click listener.
     */
    private void initEnterpriseAdapter() {
        rvEnterpriseAdapter = new BaseRecyclerAdapter<ServicesListBean.ListDataBean>(getActivity(), mEnterpriseList) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_company_service;
            }

            @Override
            public void bindData(RecyclerViewHolder holder, int position, ServicesListBean.ListDataBean item) {

                ImageView imageView = holder.getImageView(R.id.service_iv_company);
                TextView tvImg = holder.getTextView(R.id.service_tv_company);
                // Items with no resource show no image, not the one the recycled holder last showed.
                if (item.getResources_list() != null && item.getResources_list().size() > 0) {
                    // Loads only the first resource's URL; for the "more" item this is the bundled
                    // asset image.
                    Glide.with(getActivity())
                            .load(item.getResources_list().get(0).getResource_url())
                            .into(imageView);
                } else {
                    Glide.clear(imageView);
                }
                tvImg.setText(item.getService_title());

            }
        };
        rv_enterprise_list.setAdapter(rvEnterpriseAdapter);
        rvEnterpriseAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // the last item is the appended "more" entry
                if (pos == mEnterpriseList.size() - 1) {
                    Intent intent = new Intent(getActivity(), CarefreeServiceListActivity.class);
                    // Hands the whole selected booster to the full service list under the
                    // "booterName" key.
                    intent.putExtra("booterName", mBoosterBean);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ServiceDetailActivity.class);
                    // Any row other than the last opens that service's detail by its id.
                    intent.putExtra("id", mEnterpriseList.get(pos).getId());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_COMPANY && data != null) {
            mBoosterBean = (BoosterBean.BoosterListBean) data.getSerializableExtra("companyName");
            tv_title.setText(mBoosterBean.getBooster_name());
            mPresenter.getInfoList(mBoosterBean.getId() + "", "", 0, 4, "");
            mPresenter.getNoticeList("newest", mBoosterBean.getId(), "0", "1");
            mPresenter.getServiceList(mBoosterBean.getId(), "0", "4");
        }
    }
}
