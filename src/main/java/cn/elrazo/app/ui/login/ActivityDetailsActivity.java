/*
 * Sets up a details screen: the toolbar gets a black title, a back arrow that closes the screen
 * and a right-hand text that only shows a toast. Then the banner view is looked up and showBanner
 * is run.
 */
package cn.elrazo.app.ui.login;

import android.os.Bundle;
import android.view.View;

import cn.elrazo.app.R;

import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.basenetworkframe.bean.app.AdEntity;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.sc.componentservice.view.banner.BannerPagerView;

import java.util.ArrayList;

public class ActivityDetailsActivity extends MvpBaseActivity {
    private FraToolBar fraToolBar ;

    private BannerPagerView id_viewpager ;

    private int mId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_activitydetails;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // -1 is returned when the launching intent carries no "mId" extra.
        mId = getIntent().getIntExtra("mId",-1);
        fraToolBar = (FraToolBar) findViewById(R.id.toolbar);
        fraToolBar.setTitleTextViewColor(getResources().getColor(R.color.common_color_black));
        fraToolBar.setIvLeftVisable(true);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity is the only thing the back arrow does.
                finish();
            }
        });
        // Tapping the right-hand text only shows a toast; no request is made and the screen stays
        // open.
        fraToolBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showToast(ActivityDetailsActivity.this, "取消活动");
            }
        });
        fraToolBar.setTitle("我的活动详情");
        id_viewpager = (BannerPagerView) findViewById(R.id.id_viewpager);
        showBanner();
    }
    private void showBanner(){
        // Three entries are built, and each gets only a thumbnail address; no other AdEntity field
        // is set.
        ArrayList<AdEntity> mlist = new ArrayList<>() ;
        AdEntity item1 = new AdEntity() ;
        item1.setThumbnail("http://seopic.699pic.com/photo/50053/7806.jpg_wh1200.jpg");
        mlist.add(item1);
        AdEntity item2 = new AdEntity() ;
        item2.setThumbnail("http://photos.tuchong.com/312174/f/4588134.jpg");
        mlist.add(item2);
        AdEntity item3 = new AdEntity() ;
        item3.setThumbnail("http://pic36.nipic.com/20131123/8821914_083059600000_2.jpg");
        mlist.add(item3);
    }
}
