/*
 * Lists messages in two row styles chosen by message type. "join" uses the team-application layout
 * with name, phone and agree/decline buttons. "apply" and any other type use the meeting layout
 * with a title and an unread marker. getItemViewType maps each bean to a type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it from the same list position. The
 * decisions themselves happen outside, in the ApplyCallBack passed to the constructor.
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

import com.bumptech.glide.Glide;
import com.meltavel.sc.basenetworkframe.bean.login.MessageListBean;

import java.util.ArrayList;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    /**
     * Receives agree and decline taps from join rows.
     */
    private ApplyCallBack mApplyCallBack;
    /**
     * Replaced by the constructor's list reference, and adapter positions index it directly.
     */
    private ArrayList<MessageListBean.ListDataBean> mList = new ArrayList<>();
    public static final int TYPE_MEETINGROOM_LIST = 0;
    public static final int TYPE_APPLY_TEAM_LIST = 1;
    private LayoutInflater mLayoutInflater;

    public MessageListAdapter(Context mContext, ArrayList<MessageListBean.ListDataBean> mList,ApplyCallBack mApplyCallBack) {
        this.mContext = mContext;
        this.mList = mList;
        this.mApplyCallBack = mApplyCallBack;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MEETINGROOM_LIST) {
            return new MeetingRoomViewHolder(mLayoutInflater.inflate(R.layout.layout_message_metting, parent, false));
        } else if (viewType == TYPE_APPLY_TEAM_LIST) {
            return new ApplyTeamViewHolder(mLayoutInflater.inflate(R.layout.layout_message_team, parent, false));
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the bean, and the instanceof checks guard each cast.
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_MEETINGROOM_LIST:
                if (holder instanceof MeetingRoomViewHolder) {
                    MeetingRoomViewHolder meetingHolder = (MeetingRoomViewHolder) holder;
                    MessageListBean.ListDataBean messageListBean = mList.get(position);
                    meetingHolder.tv_time.setText(messageListBean.getCreate_time());
                    Glide.with(mContext).load("http://pic.nipic.com/2008-04-18/200841892235902_2.jpg").into(meetingHolder.iv_teamImage);
                    meetingHolder.tv_hint.setText(messageListBean.getMessage_content());
                    // Only the exact value "yes" hides the unread marker, and any other value
                    // shows it. Both branches set visibility, so a recycled row cannot keep a
                    // stale marker.
                    if (messageListBean.getIs_reading().equals("yes")){
                        meetingHolder.tv_no_read.setVisibility(View.GONE);
                    }else{
                        meetingHolder.tv_no_read.setVisibility(View.VISIBLE);
                    }
                    meetingHolder.tv_title.setText(messageListBean.getMessage_title());

                }
                break;
            case TYPE_APPLY_TEAM_LIST:
                if (holder instanceof ApplyTeamViewHolder) {
                    ApplyTeamViewHolder teamHolder = (ApplyTeamViewHolder) holder;
                    final MessageListBean.ListDataBean bean = mList.get(position);
                    teamHolder.tv_time.setText(bean.getCreate_time());
                    Glide.with(mContext).load("http://pic.nipic.com/2008-04-18/200841892235902_2.jpg").into(teamHolder.iv_teamImage);
                    teamHolder.tv_hint.setText(bean.getMessage_content());
                    teamHolder. tv_name.setText(bean.getName());
                    teamHolder.tv_phone.setText(bean.getPhone());
                    // Listeners are set again on every bind and capture this row's bean, so a
                    // reused holder reports the current row's id. The id string is parsed when the
                    // button is clicked, and a non-numeric value throws NumberFormatException at
                    // that point.
                    teamHolder. btn_agree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mApplyCallBack.comfigApply(Integer.parseInt(bean.getBusiness_id()));
                        }
                    });
                    teamHolder.btn_no_agree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mApplyCallBack.refusedApply( Integer.parseInt(bean.getBusiness_id()));
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, "join" maps to 1 (layout_message_team), "apply" maps to 0, and an unlisted
        // type such as "system" also falls back to 0.
        MessageListBean.ListDataBean listBean = mList.get(position);
        if (listBean.getMessage_type().equals("apply")) {
            return TYPE_MEETINGROOM_LIST;
        } else if (listBean.getMessage_type().equals("join")) {
            return TYPE_APPLY_TEAM_LIST;
        }
        return TYPE_MEETINGROOM_LIST;
    }


    /**
     * Holder for "join" rows, including the two decision buttons.
     */
    public static class ApplyTeamViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_teamImage;
        TextView tv_time;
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

    /**
     * Holder for "apply" and fallback rows.
     */
    public static class MeetingRoomViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time;
        ImageView iv_teamImage;
        private TextView tv_title;
        private TextView tv_no_read;
        private TextView tv_hint;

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
     * The implementer performs the accept (comfigApply) or the refusal for the given business id.
     */
    public interface ApplyCallBack{
        void comfigApply(int id);
        void refusedApply(int id);

    }
}
