/*
 * RecyclerView adapter for a drop-down list of PopupWindowEntity options, each row inflated from
 * charge_item_popup_window and showing the entity's name. Entries whose isBoolean is true are
 * drawn blue with white text, the others white with dark gray text. Each ViewHolder listens for
 * clicks on its own row, keeps the position from its latest bind and passes the entity found there
 * to the OnBackClickListener. updateData replaces the list reference and triggers a full redraw.
 */
package com.meltavel.sc.componentservice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavel.sc.basenetworkframe.PopupWindowEntity;
import com.meltavel.sc.componentservice.R;

import java.util.List;

/**
 * @description 下拉列表适配器
 */
public class PopupWindowAdapter extends RecyclerView.Adapter<PopupWindowAdapter.ViewHolder> {

    /**
     * Used by getItemCount and by the click handler, so it must not be null; updateData swaps the
     * reference without copying.
     */
    public List<PopupWindowEntity> mList;
    private Context mContext;
    private String title;

    public PopupWindowAdapter(Context mContext, List<PopupWindowEntity> datas) {
        this.mList = datas;
        this.mContext = mContext;
    }

    /**
     * 更新列表数据
     */
    public void updateData(List<PopupWindowEntity> datas, String title) {
        this.mList = datas;
        this.title = title;
        // Rebinding every visible row also refreshes each holder's stored position against the new
        // list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.charge_item_popup_window, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        PopupWindowEntity entity = mList.get(position);
        holder.popup_item.setText(entity.getName());          //选项内容
        // Colors are set in both branches because a recycled holder keeps whatever colors its
        // previous item left behind.
        if (entity.isBoolean()) {
            holder.charge_linear_layout.setBackgroundColor(mContext.getResources().getColor(R.color.common_color_blue_text));
            holder.popup_item.setTextColor(mContext.getResources().getColor(R.color.common_color_white));
        } else {
            holder.charge_linear_layout.setBackgroundColor(mContext.getResources().getColor(R.color.common_color_white));
            holder.popup_item.setTextColor(mContext.getResources().getColor(R.color.common_color_gray_33));
        }

        holder.charge_linear_layout.setOnClickListener(holder);

        holder.itemView.setTag(position);
        // The stored position drives the click lookup: with three rows, tapping the last one reads
        // mList.get(2).
        holder.setPosition(position);
    }

    /**
     * Inner, not static, so clicks can reach the adapter's mList and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private int position;
        public TextView popup_item;
        public View mView;
        public LinearLayout charge_linear_layout;

        public ViewHolder(View view) {
            super(view);
            popup_item = view.findViewById(R.id.popup_item);
            mView = view.findViewById(R.id.view);
            charge_linear_layout = view.findViewById(R.id.charge_linear_layout);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.charge_linear_layout) {
                PopupWindowEntity popupWindowEntity = mList.get(position);
                // Clicks do nothing until a listener has been set.
                if (mOnBackClickListener != null) {
                    mOnBackClickListener.onBackClick(popupWindowEntity);
                }
            }
        }
    }

    private PopupWindowAdapter.OnBackClickListener mOnBackClickListener;

    public interface OnBackClickListener {
        void onBackClick(PopupWindowEntity entity);
    }

    public void setOnBackClickListener(PopupWindowAdapter.OnBackClickListener onClickListener) {
        this.mOnBackClickListener = onClickListener;
    }
}
