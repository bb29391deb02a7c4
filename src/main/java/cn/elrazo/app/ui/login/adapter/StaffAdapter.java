/*
 * Shows a staff screen as a list of sections, each ViewModelEntity becoming one block with a title
 * and its own nested list of people. The entity's modelId picks the section kind. Each bind builds
 * a MyStaffAdapter over the entity's list and passes along the callback stored by
 * setManagerCallBack. That callback is read at bind time, so it must be set before sections are
 * bound for the nested rows to receive it.
 */
package cn.elrazo.app.ui.login.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.ui.login.SetManagerCallBack;

import com.meltavel.sc.basenetworkframe.bean.app.ViewModelEntity;
import com.meltavel.sc.basenetworkframe.bean.login.TeamStaffListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的员工Adapter
 */

public class StaffAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values compared against getItemViewType, which returns the entity's modelId unchanged.
     */
    public static final int TYPE_MANAGER_LIST = 0;
    public static final int TYPE_STAFF_LIST = 1;

    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Replaced by the constructor argument, so this empty default list is not kept.
     */
    private ArrayList<ViewModelEntity> mDatas = new ArrayList<>();
    private SetManagerCallBack managerCallBack;

    public StaffAdapter(ArrayList<ViewModelEntity> data, Context context) {
        this.mDatas = data;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }


    public void setManagerCallBack(SetManagerCallBack managerCallBack) {
        this.managerCallBack = managerCallBack;
    }

    /**
     * Only swaps the reference; RecyclerView redraws after the caller invokes a notify method.
     */
    public void setmDatas(ArrayList<ViewModelEntity> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both kinds inflate the same layout and differ only in the title set at bind; any other
        // type gets no holder.
        return viewType == TYPE_MANAGER_LIST ?
                new ManagerViewHolder(mLayoutInflater.inflate(R.layout.mine_staff_item_layout, parent, false)) :
                viewType == TYPE_STAFF_LIST ?
                        new StaffViewHolder(mLayoutInflater.inflate(R.layout.mine_staff_item_layout, parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        switch (type) {
            case TYPE_MANAGER_LIST:
                if (holder instanceof ManagerViewHolder) {
                    ManagerViewHolder viewHolder = (ManagerViewHolder) holder;
                    // A fresh layout manager and nested adapter are made on every bind, so a
                    // recycled section shows the list of the entity now at this position. For
                    // example, position 0 with modelId 0 shows that entity's list under "管理员"
                    // (administrators).
                    ViewModelEntity mEntity = mDatas.get(position);
                    viewHolder.staff_recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                    List<TeamStaffListBean.ListDataBean> mHeadList = mEntity.getList();
                    MyStaffAdapter staffAdapter = new MyStaffAdapter(context, mHeadList,managerCallBack);
                    viewHolder.staff_recyclerView.setAdapter(staffAdapter);
                    viewHolder.tv_staff_title.setText("管理员");

                }
                break;
            // Same steps as the manager section, titled "成员" (members).
            case TYPE_STAFF_LIST:
                if (holder instanceof StaffViewHolder) {
                    StaffViewHolder viewHolder = (StaffViewHolder) holder;
                    viewHolder.staff_recyclerView
                            .setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                    ViewModelEntity mEntity = mDatas.get(position);
                    List<TeamStaffListBean.ListDataBean> mHeadList = mEntity.getList();
                    MyStaffAdapter staffAdapter = new MyStaffAdapter(context, mHeadList,managerCallBack);
                    viewHolder.staff_recyclerView.setAdapter(staffAdapter);
                    viewHolder.tv_staff_title.setText("成员");

                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The section kind is whatever the entity stores, so an entity must carry 0 or 1 for its
        // section to be drawn.
        ViewModelEntity entity =  mDatas.get(position);
        return entity.getModelId();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds the title and nested list of a member section; ManagerViewHolder below has the same
     * views for the administrator section.
     */
    private static class StaffViewHolder extends RecyclerView.ViewHolder {
        TextView tv_staff_title;
        RecyclerView staff_recyclerView;

        public StaffViewHolder(View itemView) {
            super(itemView);
            staff_recyclerView = (RecyclerView) itemView.findViewById(R.id.staff_recyclerView);
            tv_staff_title = (TextView) itemView.findViewById(R.id.tv_staff_title);
        }
    }

    private static class ManagerViewHolder extends RecyclerView.ViewHolder {
        TextView tv_staff_title;
        RecyclerView staff_recyclerView;

        public ManagerViewHolder(View itemView) {
            super(itemView);
            staff_recyclerView = (RecyclerView) itemView.findViewById(R.id.staff_recyclerView);
            tv_staff_title = (TextView) itemView.findViewById(R.id.tv_staff_title);
        }
    }
}
