/*
 * Fills one banner page for each AdEntity: it inflates the item layout, loads the thumbnail into
 * the image view with Glide, and shows the short title, address and time. The divider next to the
 * address is hidden when the address is empty and shown otherwise.
 */
package cn.elrazo.app.ui.carefree.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.adapter.BasePagerAdapter;

import com.bumptech.glide.Glide;
import com.meltavel.sc.basenetworkframe.bean.app.AdEntity;
import com.meltavel.sc.componentservice.view.banner.BannerPagerView;

import java.util.List;

/**
 * 适配器
 */
public class CarefreePagerAdapter extends BasePagerAdapter<AdEntity> {

    public CarefreePagerAdapter(BannerPagerView viewPager, Context context, List<AdEntity> mDatas) {
        super(viewPager, context, mDatas);
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View view = getLayoutView(container,R.layout.carefree_item_ad_view);
        ImageView imageView = (ImageView) view.findViewById(R.id.tv_image_view);
        // Position indexes mDatas directly, so it must lie within the list size passed to the
        // constructor.
        AdEntity adEntity = mDatas.get(position);
        Glide.with(mContext).load(adEntity.getThumbnail()).into(imageView);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_tile);
        TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);

        tv_title.setText(adEntity.getShortTitle());
        tv_address.setText(adEntity.getAddress());
        tv_time.setText(adEntity.getTime());

        View v_div = view.findViewById(R.id.v_div);
        // Visibility is set in both branches because the divider shows or hides according to each
        // entry's address.
        if(TextUtils.isEmpty(adEntity.getAddress())){
            v_div.setVisibility(View.GONE);
        }else{
            v_div.setVisibility(View.VISIBLE);
        }

        return view;

    }
}
