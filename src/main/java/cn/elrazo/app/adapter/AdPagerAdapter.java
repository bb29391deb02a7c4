/*
 * Supplies one banner page per home entry and loads only the first resource URL of each entry into
 * the inflated item_ad_view image with Glide. Any further resources of an entry are not shown.
 */
package cn.elrazo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.elrazo.app.R;

import com.bumptech.glide.Glide;
import com.meltavel.sc.basenetworkframe.bean.app.HomeBean;
import com.meltavel.sc.componentservice.view.banner.BannerPagerView;

import java.util.List;

/**
 * Banner of the home screen: one image per entry, the first resource of each.
 */
public class AdPagerAdapter extends BasePagerAdapter<HomeBean.ListDataBean> {

    public AdPagerAdapter(BannerPagerView viewPager, Context context, List<HomeBean.ListDataBean> mDatas) {
        super(viewPager, context, mDatas);
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View view = getLayoutView(container, R.layout.item_ad_view);
        ImageView imageView = (ImageView) view.findViewById(R.id.tv_image_view);
        // size() is called on getResources_list directly, so the list must be non-null here; only
        // an empty list gives the blank page.
        HomeBean.ListDataBean adEntity = mDatas.get(position);
        // An entry without resources shows an empty page.
        if (adEntity.getResources_list().size() > 0) {
            Glide.with(mContext).load(adEntity.getResources_list().get(0).getResource_url()).into(imageView);
        }
        return view;
    }
}
