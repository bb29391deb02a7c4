/*
 * Feeds banner pages from a detail item's resource list: for each position, getView inflates
 * item_ad_view through the base class helper and loads that resource's URL into its image with
 * Glide.
 */
package cn.elrazo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.elrazo.app.R;

import com.bumptech.glide.Glide;
import com.meltavel.sc.basenetworkframe.bean.app.InfoDetailBean;
import com.meltavel.sc.componentservice.view.banner.BannerPagerView;

import java.util.List;

public class InforPagerAdapter extends BasePagerAdapter<InfoDetailBean.ResourcesListBean> {

    public InforPagerAdapter(BannerPagerView viewPager, Context context, List<InfoDetailBean.ResourcesListBean> mDatas) {
        super(viewPager, context, mDatas);
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View layoutView = getLayoutView(container, R.layout.item_ad_view);
        ImageView imageView = layoutView.findViewById(R.id.tv_image_view);
        // position indexes mDatas directly, and no click handling is attached here.
        final InfoDetailBean.ResourcesListBean adEntity = mDatas.get(position);
        Glide.with(mContext).load(adEntity.getResource_url()).into(imageView);
        return layoutView;
    }
}
