/*
 * Supplies one banner page per booster resource, inflating item_ad_view for each and loading that
 * resource's URL into its image with Glide.
 */
package cn.elrazo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.elrazo.app.R;

import com.bumptech.glide.Glide;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterInfoBean;
import com.meltavel.sc.componentservice.view.banner.BannerPagerView;

import java.util.List;

/**
 * Banner of a space (booster) detail: one image per resource.
 */
public class BoosterPagerAdapter extends BasePagerAdapter<BoosterInfoBean.ResourcesListBean> {

    public BoosterPagerAdapter(BannerPagerView viewPager, Context context, List<BoosterInfoBean.ResourcesListBean> mDatas) {
        super(viewPager, context, mDatas);
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View view = getLayoutView(container, R.layout.item_ad_view);
        ImageView imageView = (ImageView) view.findViewById(R.id.tv_image_view);
        // Positions index mDatas, whose size BasePagerAdapter reports as the page count.
        BoosterInfoBean.ResourcesListBean adEntity = mDatas.get(position);
        Glide.with(mContext).load(adEntity.getResource_url()).into(imageView);
        return view;
    }
}
