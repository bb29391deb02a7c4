package cn.elrazo.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavel.sc.componentservice.view.banner.BannerPagerView;

import java.util.List;

/**
 * Base pager adapter for banners: one page per item of mDatas, each built by getView.
 * A null list counts as empty.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    protected BannerPagerView mViewPager;
    protected Context mContext;
    /**
     * The caller's list is kept as is, not copied. After changing it, call notifyDataSetChanged.
     */
    protected List<T> mDatas;

    public BasePagerAdapter(BannerPagerView viewPager, Context context, List<T> mDatas) {
        this.mViewPager = viewPager;
        this.mContext = context;
        this.mDatas = mDatas;
    }

    /**
     * Builds the page shown at this position.
     */
    public abstract View getView(ViewGroup container, int position);

    /**
     * Inflates a page layout for the container without attaching it.
     */
    public View getLayoutView(ViewGroup container, int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, container, false);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key of each page is the view returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position);
        // getView leaves the page unattached, so this is the one place it is added. destroyItem
        // removes the same view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
