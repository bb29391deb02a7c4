/*
 * Binds each HomeBean.ListDataBean to an item_home_info card in the home grid. The base adapter
 * asks getItemLayoutId for the layout and calls bindData for each row, which fills the title,
 * start time, address, first image and type tag.
 */
package cn.elrazo.app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elrazo.app.R;

import com.bumptech.glide.Glide;
import com.meltavel.sc.basenetworkframe.bean.app.HomeBean;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;

import java.util.List;

public class HomeInfoAdapter extends BaseRecyclerAdapter<HomeBean.ListDataBean> {

    private RelativeLayout.LayoutParams mRambleRLRightParams;
    private RelativeLayout.LayoutParams mRambleRLLeftParams;
    private Context context;

    public HomeInfoAdapter(Context ctx, List<HomeBean.ListDataBean> list) {
        super(ctx, list);
        context = ctx;

    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Every view type uses the same card layout.
        return R.layout.item_home_info;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, final HomeBean.ListDataBean item) {

        // The title takes the name, the time view takes the start time, and the description view
        // takes the address.
        holder.getTextView(R.id.tv_title).setText(item.getActivity_name());
        holder.getTextView(R.id.tv_time).setText(item.getActivity_begtime());
        holder.getTextView(R.id.tv_desc).setText(item.getActivity_address());
        ImageView iv_image = holder.getImageView(R.id.iv_image);
        // Only the first resource is shown. With an empty list the view is cleared, so a recycled
        // view does not keep the last image loaded into it.
        if (item.getResources_list().size()>0){
            Glide.with(context).load(item.getResources_list().get(0).getResource_url()).into(iv_image);
        }else{
            Glide.clear(iv_image);
        }
        TextView tv_tag = holder.getTextView(R.id.tv_tag);
        // A type of "activity" gets the first label on blue. Any other value gets the second label
        // on yellow. Both branches set the text and the colour, so a recycled card carries nothing
        // over.
        if (item.getActivity_type().equals("activity")){
            tv_tag.setText("活动");
            tv_tag.setBackgroundColor(context.getResources().getColor(R.color.common_color_tag_blue));
        }else{
            tv_tag.setText("资讯");
            tv_tag.setBackgroundColor(context.getResources().getColor(R.color.common_color_tag_yellow));

        }

    }

}
