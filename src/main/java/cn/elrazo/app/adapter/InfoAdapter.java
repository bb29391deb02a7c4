/*
 * Binds HomeInfomationBean.ListDataBean items into the same item_home_info card used on the home
 * grid. The base adapter takes the layout from getItemLayoutId and calls bindData for each row,
 * which sets the first image, the type tag, the title, the start time and the address.
 */
package cn.elrazo.app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elrazo.app.R;

import com.bumptech.glide.Glide;
import com.meltavel.sc.basenetworkframe.bean.app.HomeInfomationBean;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;

import java.util.List;

public class InfoAdapter extends BaseRecyclerAdapter<HomeInfomationBean.ListDataBean> {

    private RelativeLayout.LayoutParams mRambleRLRightParams;
    private RelativeLayout.LayoutParams mRambleRLLeftParams;
    private Context context;

    public InfoAdapter(Context ctx,List<HomeInfomationBean.ListDataBean> list) {
        super(ctx, list);
        context = ctx;

    }

    @Override
    public int getItemLayoutId(int viewType) {
        // The layout is shared with HomeInfoAdapter, so both lists use the same view ids.
        return R.layout.item_home_info;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, final HomeInfomationBean.ListDataBean item) {
        ImageView iv_image = holder.getImageView(R.id.iv_image);
        RelativeLayout view = (RelativeLayout) holder.getView(R.id.rl_mRambleRL);
        // Only the first resource image is loaded. With no resources the image view is cleared, so a
        // recycled card shows no other item's picture.
        if (item.getResources_list().size()>0){
            Glide.with(context).load(item.getResources_list().get(0).getResource_url()).into(iv_image);
        }else{
            Glide.clear(iv_image);
        }
        TextView tv_tag = holder.getTextView(R.id.tv_tag);

        // "activity" gets the first label on blue, and every other type gets the second label on
        // yellow. Both text and colour are set on each branch, so a reused row is fully reset.
        if (item.getActivity_type().equals("activity")){
            tv_tag.setText("活动");
            tv_tag.setBackgroundColor(context.getResources().getColor(R.color.common_color_tag_blue));
        }else{
            tv_tag.setText("资讯");
            tv_tag.setBackgroundColor(context.getResources().getColor(R.color.common_color_tag_yellow));

        }
        // The address goes into the description view.
        holder.getTextView(R.id.tv_title).setText(item.getActivity_name());
        holder.getTextView(R.id.tv_time).setText(item.getActivity_begtime());
        holder.getTextView(R.id.tv_desc).setText(item.getActivity_address());

    }
}
