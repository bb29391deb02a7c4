/*
 * Binds one staff member per row. The divider is hidden on the first row, the avatar is loaded as
 * a circle, and an admin toggle button is shown or hidden from the viewer's role and the member's
 * role. Pressing the button hands the row's item to the SetManagerCallBack given at construction,
 * which decides what happens next.
 */
package cn.elrazo.app.ui.login.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.elrazo.app.R;
import cn.elrazo.app.ui.login.SetManagerCallBack;
import cn.elrazo.app.ui.login.TeamDetailActivity;

import com.bumptech.glide.Glide;
import com.meltavel.sc.baselibrary.utils.glide.GlideCircleTransform;
import com.meltavel.sc.basenetworkframe.bean.login.TeamStaffListBean;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;

import java.util.List;

/**
 * 我的员工Adapter
 */

public class MyStaffAdapter extends BaseRecyclerAdapter<TeamStaffListBean.ListDataBean> {
    private Context mContext;
    private    SetManagerCallBack managerCallBack;

    public MyStaffAdapter(Context context, List<TeamStaffListBean.ListDataBean> data, SetManagerCallBack managerCallBack) {
        super(context, data);
        mContext = context;
        this.managerCallBack = managerCallBack;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.mine_item_staff_add;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final int position, final TeamStaffListBean.ListDataBean item) {
        // Rows are recycled, so both branches set the divider's visibility explicitly; the first
        // row has no divider above it.
        if (position == 0) {
            holder.getView(R.id.v_line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
        }
        ImageView iv_checked = (ImageView) holder.getView(R.id.iv_checked);
        iv_checked.setVisibility(View.GONE);
        ImageView iv_photo = (ImageView) holder.getView(R.id.iv_photo);
        // Go by the getters: tv_time shows the job and tv_loacation shows the phone number.
        holder.getTextView(R.id.tv_time).setText(item.getUser_job());
        holder.getTextView(R.id.tv_loacation).setText(item.getUser_phone());
        holder.getTextView(R.id.tv_name).setText(item.getUser_name());
        Glide.with(mContext).load(item.getUser_icon())
                .centerCrop().transform(new GlideCircleTransform(mContext))
                .into(iv_photo);
        Button btn_setup_admin = holder.getButton(R.id.btn_setup_admin);

        // The button appears only when the viewer's role is "sup" and this member's role is not
        // "sup". The viewer's role is read from the static TeamDetailActivity.Auth_type at bind
        // time. For example, a "sup" viewer sees the button on an "admin" row but not on another
        // "sup" row.
        if (TeamDetailActivity.Auth_type.equals("sup")) {
            btn_setup_admin.setVisibility(View.VISIBLE);

            if (item.getAuth_type().equals("sup")) {
                btn_setup_admin.setVisibility(View.GONE);
            } else {
                btn_setup_admin.setVisibility(View.VISIBLE);

            }
        } else {

            btn_setup_admin.setVisibility(View.GONE);
        }

        // The label reads "cancel administrator" for members whose role is "admin" and "set
        // administrator" for all others, matching the branch the click takes below.
        if(item.getAuth_type().equals("admin")){
            btn_setup_admin.setText("取消管理员");
        }else{
            btn_setup_admin.setText("设置管理员");
        }

        // A new listener is set on every bind so a recycled button acts on the current row's item,
        // not the one it last showed.
        btn_setup_admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getAuth_type().equals("admin")) {
                    managerCallBack.cancelManager(item);
                } else {
                    managerCallBack.setManager(item);
                }
            }
        });
    }
}
