/*
 * Shows the user's activities in three tabs backed by a ViewPager, with one CheckingFragment per
 * filter: an empty filter for all, then "completed" and "cancelled". initView binds the toolbar
 * and views. initData then builds the fragments, attaches the pager adapter and links the tab
 * layout to the pager before labelling the tabs.
 */
package cn.elrazo.app.ui.login;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.elrazo.app.R;
import cn.elrazo.app.adapter.MyActivityLayoutAdapter;

import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;

import java.util.ArrayList;

public class MyActivitiesActivity extends MvpBaseActivity {
    private ArrayList<Fragment> fragments;
    private TabLayout mine_tl_group;
    private FraToolBar fraToolBar;
    private ViewPager mine_vp_activity;
    private MyActivityLayoutAdapter myAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_activities;
    }

    @Override
    public void initView(Bundle savedInstanceState) {


        fragments = new ArrayList<>();
        mine_tl_group = findViewById(R.id.mine_tl_group);
        mine_vp_activity = findViewById(R.id.mine_vp_activity);
        fraToolBar = findViewById(R.id.toolbar);
        fraToolBar.setTitleTextViewColor(getResources().getColor(R.color.common_color_black));
        fraToolBar.setIvLeftVisable(true);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fraToolBar.setTitle("我的活动");
        initData();


    }

    private void initData() {
        // The order of the fragments fixes the page order. The tab labels below are matched to
        // pages by position alone.
        fragments.add(CheckingFragment.newInstance(""));
        fragments.add(CheckingFragment.newInstance("completed"));
        fragments.add(CheckingFragment.newInstance("cancelled"));

        if (myAdapter == null) {
            myAdapter = new MyActivityLayoutAdapter(getSupportFragmentManager(), fragments);
        }
        mine_vp_activity.setAdapter(myAdapter);

        mine_tl_group.addTab(mine_tl_group.newTab());
        mine_tl_group.addTab(mine_tl_group.newTab());
        mine_tl_group.addTab(mine_tl_group.newTab());
        // setupWithViewPager rebuilds the tabs from the pager adapter's pages. The getTabAt calls
        // below therefore need the adapter to report at least three pages, or they return null.
        mine_tl_group.setupWithViewPager(mine_vp_activity);
        mine_tl_group.getTabAt(0).setText("全部");
        mine_tl_group.getTabAt(1).setText("已报名");
        mine_tl_group.getTabAt(2).setText("已取消");
        mine_vp_activity.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mine_vp_activity.setCurrentItem(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
