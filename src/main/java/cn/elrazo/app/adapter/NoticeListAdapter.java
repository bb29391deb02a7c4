/*
 * Feeds a RecyclerView with one row per MessageListBean from the list handed to the constructor.
 * getItemViewType reports TYPE_MEETINGROOM_LIST for every position, so onCreateViewHolder builds
 * MeetingRoomViewHolder rows from layout_message_metting. The ApplyTeamViewHolder branch with
 * layout_message_team is taken only for view type 1. Each holder looks up its child views once,
 * when it is created, so binding can reach them without more findViewById calls.
 */
package cn.elrazo.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrazo.app.R;

import com.meltavel.sc.basenetworkframe.bean.login.MessageListBean;

import java.util.ArrayList;

/**
 * 公告 适配器
 */

public class NoticeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes passed from getItemViewType to onCreateViewHolder: 0 picks the meeting row
     * layout and 1 the team application row layout.
     */
    public static final int TYPE_MEETINGROOM_LIST = 0;
    public static final int TYPE_APPLY_TEAM_LIST = 1;
    /**
     * Ends up holding the caller's own list rather than a copy, because the constructor replaces
     * this empty default; changes the caller makes show up once the adapter is notified.
     */
    private ArrayList<MessageListBean> mList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * data must not be null, as getItemCount calls size() on it.
     */
    public NoticeListAdapter(Context context, ArrayList<MessageListBean> data) {
        mContext = context;
        mList = data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        //需要获取当前布局类型
        return TYPE_MEETINGROOM_LIST;
    }

    /**
     * Any viewType other than 0 or 1 falls through both tests and yields null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ViewHolder
        return viewType == TYPE_MEETINGROOM_LIST ? new MeetingRoomViewHolder(mLayoutInflater.
                inflate(R.layout.layout_message_metting, parent, false)) :
                viewType == TYPE_APPLY_TEAM_LIST ? new ApplyTeamViewHolder(mLayoutInflater.
                        inflate(R.layout.layout_message_team, parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the time, title, unread count, hint and team image views of one meeting row.
     */
    public static class MeetingRoomViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time;
        private TextView tv_title;
        private TextView tv_no_read;
        private TextView tv_hint;
        ImageView iv_teamImage;

        public MeetingRoomViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_teamImage = (ImageView) itemView.findViewById(R.id.iv_teamImage);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_no_read = (TextView) itemView.findViewById(R.id.tv_no_read);
            tv_hint = (TextView) itemView.findViewById(R.id.tv_hint);
        }
    }

    /**
     * Caches the views of one team application row, including its agree and reject buttons.
     */
    public static class ApplyTeamViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        private ImageView iv_teamImage;
        TextView tv_name;
        TextView tv_phone;
        TextView tv_hint;
        private Button btn_no_agree;
        private Button btn_agree;

        public ApplyTeamViewHolder(View itemView) {
            super(itemView);
            iv_teamImage = (ImageView) itemView.findViewById(R.id.iv_teamImage);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_hint = (TextView) itemView.findViewById(R.id.tv_hint);
            btn_no_agree = (Button) itemView.findViewById(R.id.btn_no_agree);
            btn_agree = (Button) itemView.findViewById(R.id.btn_agree);
        }
    }

}
