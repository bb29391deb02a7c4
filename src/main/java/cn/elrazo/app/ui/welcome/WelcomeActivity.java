/*
 * Shows a swipeable guide of full images before the home screen. onCreate styles the status bar,
 * sets the layout and calls initData. initData builds the page images and passes them to
 * initAdapter, which binds the pager, a skip view and a page-change listener. Each exit path
 * stores "false" as the first-open flag, starts HomeActivity and finishes. The exit paths are
 * tapping the fourth image, tapping the skip view, and dragging past the fourth page. After that,
 * the splash screen goes straight home.
 */
package cn.elrazo.app.ui.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.elrazo.app.R;
import cn.elrazo.app.ui.home.HomeActivity;

import com.meltavel.sc.baselibrary.fra.FraBaseActivity;
import com.meltavel.sc.baselibrary.utils.StatusBarUtils;
import com.meltavel.sc.basenetworkframe.helper.SharedPreferenceHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

//引导页
public class WelcomeActivity extends FraBaseActivity {


    private ViewPager vp_welcome;
    private WelcomePagerAdapter adapter;
    private List<ImageView> mDatas;
    private View v_goto_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setTransparentNavigationbar(false)
                .process();
        setContentView(R.layout.activity_welcome);
        initData();
    }

    /**
     * There are five pages. Tapping the fourth saves the first-open flag and opens home. The fifth
     * is a blank white page, so the pager can scroll past the fourth.
     */
    private void initData() {
        ImageView imageView_1 = getImageView();
        imageView_1.setImageResource(R.mipmap.guide_p1);
        ImageView imageView_2 = getImageView();
        imageView_2.setImageResource(R.mipmap.guide_p2);
        ImageView imageView_3 = getImageView();
        imageView_3.setImageResource(R.mipmap.guide_p3);
        ImageView imageView_4 = getImageView();
        imageView_4.setImageResource(R.mipmap.guide_p4);
        imageView_4.setOnClickListener((view)->{
            SharedPreferenceHelper.setFirstOpen("false");
            startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
            finish();
        });
        ImageView imageView_5 = getImageView();
        // A color resource stands in for an image, so this last page is blank and exists only as
        // the drag target for the exit check in the page listener.
        imageView_5.setImageResource(R.color.common_color_white);

        mDatas = new ArrayList<>();
        mDatas.add(imageView_1);
        mDatas.add(imageView_2);
        mDatas.add(imageView_3);
        mDatas.add(imageView_4);
        mDatas.add(imageView_5);

        initAdapter();
    }

    /**
     * Each call returns a new ImageView, so no view is shared between two pager positions.
     */
    private ImageView getImageView() {
        ImageView imageView = new ImageView(this, null);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return imageView;
    }

    private void initAdapter() {
        // These views are looked up here, so this method must run after setContentView in onCreate
        // or findViewById returns null.
        vp_welcome = (ViewPager) findViewById(R.id.vp_welcome);
        v_goto_main = findViewById(R.id.v_goto_main);
        adapter = new WelcomePagerAdapter(this, mDatas);
        v_goto_main.setOnClickListener((view) -> {
            SharedPreferenceHelper.setFirstOpen("false");
            Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
        });
        vp_welcome.setAdapter(adapter);
        vp_welcome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The touch slop is read only for the log line; the exit check below does not use
                // it.
                int touchSlop = ViewConfiguration.get(WelcomeActivity.this).getScaledTouchSlop();
                Log.e("tag", touchSlop + "----" + position + "--->this is offset--->" + positionOffset + "------" + positionOffsetPixels);
                // Position 3 is the fourth page. Dragging more than 100 px toward the blank fifth
                // page saves the flag and opens the home screen, once: the guide is finishing then.
                if (position == 3 && positionOffsetPixels > 100 && !isFinishing()) {
                    SharedPreferenceHelper.setFirstOpen("false");
                    Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }


            }

            @Override
            public void onPageSelected(int position) {

                // On the fourth page, the pager's private mTouchSlop field is set to 5 pixels by
                // reflection. A shorter drag then starts scrolling toward the blank page and
                // reaches the 100 px exit check sooner. Any failure is only printed, and the pager
                // keeps its default slop.
                if (position == 3) {
                    try {
                        Field field = ViewPager.class.getDeclaredField("mTouchSlop");
                        field.setAccessible(true);
                        field.setInt(vp_welcome, 5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Serves pages straight from the prebuilt list. instantiateItem adds the list's view to the
     * container and returns that same view as the page key, isViewFromObject matches by equality,
     * and destroyItem removes the view again. A page that is re-created is therefore the very view
     * object that was removed earlier.
     */
    class WelcomePagerAdapter extends PagerAdapter {
        private Context mContext;

        private List<ImageView> mDatas;

        public WelcomePagerAdapter(Context context, List<ImageView> datas) {
            this.mContext = context;
            this.mDatas = datas;


        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }

        @Override
        public ImageView instantiateItem(ViewGroup container, int position) {
            container.addView(mDatas.get(position));
            return mDatas.get(position);
        }
    }

}
