/*
 * Renders the home screen as a vertical list of sections, one per ViewModelEntity, and the
 * entity's model id picks the row type. Id 0 builds a header with an ad banner and six shortcut
 * tiles. Id 1 builds an information block with a two-column grid and a "more" link.
 * onCreateViewHolder inflates the layout for the type, and onBindViewHolder reads the same
 * entity's list to build nested adapters and attach click handlers. Most taps start an activity
 * through the stored context, while the space tile posts a delayed event on the shared
 * DataTransmissionProvider.
 */
package cn.elrazo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.ui.carefree.activity.CompanyServiceActivity;
import cn.elrazo.app.ui.enterprise.EnterpriseActivity;
import cn.elrazo.app.ui.home.AboutUsActivity;
import cn.elrazo.app.ui.home.BookActivity;
import cn.elrazo.app.ui.home.HigherUpsActivity;
import cn.elrazo.app.ui.home.InfomationDetailActivity;
import cn.elrazo.app.ui.home.InformationListActivity;

import com.meltavel.sc.basenetworkframe.bean.app.HomeBean;
import com.meltavel.sc.basenetworkframe.bean.app.ViewModelEntity;
import com.meltavel.sc.componentlibrary.eventbus.action.app.SpaceActivityAction;
import com.meltavel.sc.componentlibrary.eventbus.manager.DataTransmissionProvider;
import com.meltavel.sc.componentservice.view.banner.BannerPagerView;
import com.meltavel.sc.componentservice.view.banner.OnItemClickListener;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * These values must equal the model ids the entities carry, because getItemViewType returns
     * getModelId() unchanged and onCreateViewHolder compares against these constants.
     */
    public final static int TYPE_HEAD_LIST = 0;
    public final static int TYPE_UTILS_LIST = 1;

    /**
     * Holder for the header row. It looks up the banner and the six shortcut tiles once per
     * inflated layout_home_head view, so binding does not search the tree again.
     */
    private static class HeadViewHolder extends RecyclerView.ViewHolder {
        BannerPagerView id_viewpager;
        RelativeLayout rl_service;
        RelativeLayout rl_master;
        RelativeLayout rl_financing;
        RelativeLayout rl_space;
        RelativeLayout rl_book;
        RelativeLayout rl_tel;

        public HeadViewHolder(View itemView) {
            super(itemView);
            id_viewpager = (BannerPagerView) itemView.findViewById(R.id.id_viewpager);
            rl_service = (RelativeLayout) itemView.findViewById(R.id.rl_service);
            rl_master = (RelativeLayout) itemView.findViewById(R.id.rl_master);
            rl_financing = (RelativeLayout) itemView.findViewById(R.id.rl_financing);
            rl_space = (RelativeLayout) itemView.findViewById(R.id.rl_space);
            rl_book = (RelativeLayout) itemView.findViewById(R.id.rl_book);
            rl_tel = (RelativeLayout) itemView.findViewById(R.id.rl_tel);
        }
    }

    /**
     * Holder for an information section. The grid is found under the id info_recyclerView in
     * layout_information_list.
     */
    private static class UtilsViewHolder extends RecyclerView.ViewHolder {
        RecyclerView utils_recyclerView;
        TextView tv_goto_more;

        public UtilsViewHolder(View itemView) {
            super(itemView);
            utils_recyclerView = (RecyclerView) itemView.findViewById(R.id.info_recyclerView);
            tv_goto_more = (TextView) itemView.findViewById(R.id.tv_goto_more);
        }
    }

    /**
     * Row order and count come from this list, and an adapter position is used directly as its
     * index. The constructor replaces the empty default with the caller's list.
     */
    private ArrayList<ViewModelEntity> mDatas = new ArrayList<>();
     /**
      * Keeps the caller's list reference, so later changes the caller makes to that list show up
      * here once the RecyclerView is notified.
      */
     public HomeAdapter(ArrayList<ViewModelEntity> mData, Context context) {
        this.mDatas = mData;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference. Callers must notify the RecyclerView afterwards, or it keeps using
     * the old item count and positions.
     */
    public void setmDatas(ArrayList<ViewModelEntity> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the entity's model id, as returned by getItemViewType.
        if (viewType == TYPE_HEAD_LIST) {
            return new HeadViewHolder(mLayoutInflater.inflate(R.layout.layout_home_head, parent, false));
        } else if (viewType == TYPE_UTILS_LIST) {
            return new UtilsViewHolder(mLayoutInflater.inflate(R.layout.layout_information_list, parent, false));
        } else {
            return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read again from the entity, not from the holder. The instanceof checks guard
        // each cast, so a holder of the other kind is left unbound.
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_HEAD_LIST:
                if (holder instanceof HeadViewHolder) {
                    HeadViewHolder headViewHolder = (HeadViewHolder) holder;
                    ViewModelEntity mEntity = mDatas.get(position);
                    final List<HomeBean.ListDataBean> mHeadList = mEntity.getList();
                    // A new banner adapter is built on every bind, over this entity's list, and it
                    // replaces whatever the banner showed before.
                    AdPagerAdapter homeHeadAdapter = new AdPagerAdapter(headViewHolder.id_viewpager, context, mHeadList);
                    headViewHolder.id_viewpager.setAdapter(homeHeadAdapter);
                    // The banner's position parameter shadows the row position and indexes
                    // mHeadList. Tapping page 2, for example, opens the detail screen with that
                    // item's id as "companyId" and its name as "desc".
                    headViewHolder.id_viewpager.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(context, InfomationDetailActivity.class);
                            intent.putExtra("companyId", mHeadList.get(position).getId());
                            intent.putExtra("desc",mHeadList.get(position).getActivity_name());
                            context.startActivity(intent);
                        }
                    });
                    headViewHolder.rl_book.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, BookActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    headViewHolder.rl_service.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, CompanyServiceActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    headViewHolder.rl_financing.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, AboutUsActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    headViewHolder.rl_tel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, EnterpriseActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    headViewHolder.rl_master.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, HigherUpsActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    headViewHolder.rl_space.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This tile starts no activity. It sends a delayed SpaceActivityAction
                            // with "type_close_and_refresh" and an empty second argument through
                            // the provider singleton, and its subscribers react to it.
                            DataTransmissionProvider.getInstance().sendDelayMessage(new SpaceActivityAction("type_close_and_refresh",""));
                        }
                    });
                }
                break;
            case TYPE_UTILS_LIST:
                if (holder instanceof UtilsViewHolder) {
                    UtilsViewHolder utilsViewHolder = (UtilsViewHolder) holder;
                    ViewModelEntity mEntity = mDatas.get(position);
                    final List<HomeBean.ListDataBean> mBottomList = mEntity.getList();
                    // The grid has two columns. The layout manager and adapter are created again
                    // on every bind of this row.
                    utilsViewHolder.utils_recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                    HomeInfoAdapter homeUtilAdapter = new HomeInfoAdapter(context, mBottomList);
                    utilsViewHolder.utils_recyclerView.setAdapter(homeUtilAdapter);
                    // pos indexes mBottomList, and the detail screen gets the same two extras as a
                    // banner tap.
                    homeUtilAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, int pos) {
                            Intent intent = new Intent(context, InfomationDetailActivity.class);
                            intent.putExtra("companyId", mBottomList.get(pos).getId());
                            intent.putExtra("desc",mBottomList.get(pos).getActivity_name());
                            context.startActivity(intent);
                        }
                    });

                    // Opens the full information list with no extras.
                    utilsViewHolder.tv_goto_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, InformationListActivity.class);
                            context.startActivity(intent);

                        }
                    });


                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an entity with model id 1 maps to TYPE_UTILS_LIST and is drawn with
        // layout_information_list.
        ViewModelEntity entity = mDatas.get(position);
        return entity.getModelId();
    }

    @Override
    public int getItemCount() {
        // One row per entity: the header and each information block count as one item each.
        return mDatas.size();
    }

}
