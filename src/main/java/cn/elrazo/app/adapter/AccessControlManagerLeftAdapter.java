/*
 * Binds project items to rows of a RecyclerView and styles each row by the item's isAreaChecked
 * flag. A tap on a row goes to the LeftItemClick listener. The adapter never changes the flags
 * itself, so moving the highlight takes new flag values on the items followed by a refresh of the
 * adapter.
 */
package cn.elrazo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.elrazo.app.R;

import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;
import com.meltavel.smart_sdk.networkframe.bean.egsbean.AccessProjectBean;

import java.util.List;

/**
 * Left list of the remote-door screen: one row per project, the checked one highlighted.
 * A tap reports the project; the caller updates the checks.
 */
public class AccessControlManagerLeftAdapter extends BaseRecyclerAdapter<AccessProjectBean.ItemsBean> {

    /**
     * Optional; while it is null, taps are ignored. It is read at click time, so a listener set
     * after binding still gets taps.
     */
    private LeftItemClick mLeftItemClick;

    public AccessControlManagerLeftAdapter(Context ctx, List<AccessProjectBean.ItemsBean> list) {
        super(ctx, list);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_access_control_left;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, final AccessProjectBean.ItemsBean item) {
        TextView tv_project_name = holder.getTextView(R.id.tv_project_name);
        tv_project_name.setText(item.getProject_name());
        // Both branches set the text colour, the marker visibility and the background, because a
        // recycled row keeps whatever the previous item set.
        if (item.isAreaChecked()) {
            tv_project_name.setTextColor(mContext.getResources().getColor(R.color.common_color_blue_text));
            holder.getView(R.id.v_project_checked).setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(Color.WHITE);
        } else {
            tv_project_name.setTextColor(mContext.getResources().getColor(R.color.common_color_gray_33));
            holder.getView(R.id.v_project_checked).setVisibility(View.INVISIBLE);
            holder.itemView.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }
        // The listener captures this row's item, so it is set again on every bind to follow
        // recycling.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftItemClick != null) {
                    mLeftItemClick.leftItemOnClick(item);
                }
            }
        });
    }

    public void setItemClick(LeftItemClick leftItemClick) {
        mLeftItemClick = leftItemClick;
    }

    public interface LeftItemClick {
        void leftItemOnClick(AccessProjectBean.ItemsBean item);
    }
}
