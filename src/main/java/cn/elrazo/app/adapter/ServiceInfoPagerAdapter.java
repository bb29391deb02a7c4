/*
 * Supplies banner pages for a BannerPagerView from a list of service resource beans. The base
 * pager adapter receives the view pager, context and list and provides mDatas, mContext and
 * getLayoutView. getView inflates item_ad_view for one position and has Glide fill its image from
 * that resource's URL.
 */
package cn.elrazo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.elrazo.app.R;

import com.bumptech.glide.Glide;
import com.meltavel.sc.basenetworkframe.bean.app.ServicesListBean;
import com.meltavel.sc.componentservice.view.banner.BannerPagerView;

import java.util.List;

/**
 * Banner ViewPager的适配器
 */
public class ServiceInfoPagerAdapter extends BasePagerAdapter<ServicesListBean.ListDataBean.ResourcesListBean> {


    public ServiceInfoPagerAdapter(BannerPagerView viewPager, Context context, List<ServicesListBean.ListDataBean.ResourcesListBean> mDatas) {
        super(viewPager, context, mDatas);
    }


    @Override
    public View getView(ViewGroup container, int position) {
        View view = getLayoutView(container, R.layout.item_ad_view);
        ImageView imageView = (ImageView) view.findViewById(R.id.tv_image_view);
        // position is used directly as an index into mDatas, so it has to fall within the list.
        ServicesListBean.ListDataBean.ResourcesListBean adEntity = mDatas.get(position);
        // Glide loads asynchronously, so the page is returned before its picture appears.
        Glide.with(mContext).load(adEntity.getResource_url()).into(imageView);
        return view;
    }
}
