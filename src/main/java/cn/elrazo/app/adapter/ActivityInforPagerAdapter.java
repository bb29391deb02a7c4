/*
 * Supplies one banner page per resource by inflating item_ad_view and loading the resource URL
 * into its image with Glide. BasePagerAdapter handles the page count and adding and removing
 * pages.
 */
package cn.elrazo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.elrazo.app.R;

import com.bumptech.glide.Glide;
import com.meltavel.sc.basenetworkframe.bean.app.ActivityBean;
import com.meltavel.sc.componentservice.view.banner.BannerPagerView;

import java.util.List;

/**
 * Banner of an activity detail: one image per resource.
 */
public class ActivityInforPagerAdapter extends BasePagerAdapter<ActivityBean.ListDataBean.ResourcesListBean> {

    public ActivityInforPagerAdapter(BannerPagerView viewPager, Context context, List<ActivityBean.ListDataBean.ResourcesListBean> mDatas) {
        super(viewPager, context, mDatas);
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View view = getLayoutView(container, R.layout.item_ad_view);
        ImageView imageView = (ImageView) view.findViewById(R.id.tv_image_view);
        ActivityBean.ListDataBean.ResourcesListBean adEntity = mDatas.get(position);
        // Glide loads asynchronously, so the page is returned at once and filled when the image
        // arrives.
        Glide.with(mContext).load(adEntity.getResource_url()).into(imageView);
        return view;
    }
}
