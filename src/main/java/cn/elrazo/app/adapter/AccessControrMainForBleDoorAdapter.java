/*
 * Binds door groups to rows, each holding a title and an inner RecyclerView. Every bind installs a
 * three-column vertical grid and a new AccessControrItemForBleDoorAdapter over the group's items,
 * and taps in that grid go to that class's static listener.
 */
package cn.elrazo.app.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.elrazo.app.R;

import com.meltavel.sc.basenetworkframe.bean.app.AccessRegionsListBean;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;

import java.util.List;

/**
 * Right list of the remote-door screen: one row per door group, its title over a grid of its
 * doors.
 */
public class AccessControrMainForBleDoorAdapter extends BaseRecyclerAdapter<AccessRegionsListBean.ItemsBeanX> {

    public AccessControrMainForBleDoorAdapter(List<AccessRegionsListBean.ItemsBeanX> list, Context ctx) {
        super(ctx, list);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_access_control_main;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, AccessRegionsListBean.ItemsBeanX item) {
        holder.getTextView(R.id.tv_region_title).setText(item.getTitle());
        RecyclerView rv_region_doors = (RecyclerView) holder.getView(R.id.rv_region_doors);
        // A new layout manager and adapter are created on each bind, replacing those of the
        // recycled row. Nested scrolling is switched off so the inner grid takes no part in nested
        // scrolls with the outer list.
        rv_region_doors.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        rv_region_doors.setNestedScrollingEnabled(false);
        rv_region_doors.setAdapter(new AccessControrItemForBleDoorAdapter(mContext, item.getItems()));
    }
}
