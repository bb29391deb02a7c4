/*
 * Supplies the four main tabs of the home pager, using the same index for each tab's fragment,
 * selector icon and title from R.array.home_tab_title. getItem returns the fragment for a
 * position. getPageTitle renders the tab as a one-character span holding the icon, and getTabView
 * inflates a custom view with the icon and the title. Resources are loaded through the application
 * context from ZHApp.
 */
package cn.elrazo.app.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.ZHApp;
import cn.elrazo.app.ui.home.CareFreeFragment;
import cn.elrazo.app.ui.home.HomeFragment;
import cn.elrazo.app.ui.home.MineFragment;
import cn.elrazo.app.ui.home.SpaceFragment;

import com.meltavel.sc.componentservice.base.MvpBaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Index i must line up with the i-th fragment in getHomeFragments and the i-th title;
     * positions run from 0 to 3.
     */
    private int [] imageResId ={
            R.drawable.selector_bottom_home,
            R.drawable.selector_bottom_space,
            R.drawable.selector_bottom_casefree,
            R.drawable.selector_bottom_mine};

    /**
     * Read once when the adapter is constructed. The array needs at least four entries, because
     * getTabView indexes it up to 3.
     */
    private String[] home_tab_title = ZHApp.getContext().getResources().getStringArray(R.array.home_tab_title);


    public HomeViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new list of all four fragments and returns the one at position.
        // FragmentPagerAdapter calls getItem only when no fragment has been added yet for that
        // position.
        return getHomeFragments().get(position);
    }

    @Override
    public int getCount() {
        // Fixed at four, matching the icon array and the fragment list.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The bounds are set to the drawable's intrinsic size, because a drawable with empty
        // bounds draws nothing inside an ImageSpan. The single space character is then replaced by
        // the icon span over range 0 to 1.
        Drawable image = ZHApp.getContext().getResources().getDrawable(imageResId[position]);
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        SpannableString spannableString = new SpannableString(" ");
        ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public View getTabView(int position){
        // Inflated with no parent, so the caller must attach it, for example as a custom tab view.
        View tabView = LayoutInflater.from(ZHApp.getContext()).inflate(R.layout.tab_home_bottom,null);
        ImageView image = (ImageView) tabView.findViewById(R.id.tab_image);
        TextView tv_tab_title = (TextView) tabView.findViewById(R.id.tv_tab_title);
        image.setImageResource(imageResId[position]);
        tv_tab_title.setText(home_tab_title[position]);
        return tabView;
    }
    /**
     * The list order here defines the tab positions used by getItem.
     */
    private static List<MvpBaseFragment> getHomeFragments() {
        return new ArrayList<>(Arrays.asList(
                new HomeFragment(),
                new SpaceFragment(),
                new CareFreeFragment(),
                new MineFragment()));
    }
}
