// Stand-in for com.lzy.imagepicker (ImagePreviewDelActivity, not served by any registry): pages
// through the images passed in EXTRA_IMAGE_ITEMS (starting at EXTRA_SELECTED_IMAGE_POSITION), lets
// the user delete the shown one, and on back returns RESULT_CODE_BACK with the remaining items
// under EXTRA_IMAGE_ITEMS. UI is built in code, so it needs no resources.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImagePreviewDelActivity extends Activity {

    private ArrayList<ImageItem> mItems;
    private ViewPager mPager;
    private PagerAdapter mAdapter;
    private TextView mTitle;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        buildViews();
        mPager.setCurrentItem(getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0), false);
        updateTitle();
    }

    private void buildViews() {
        mTitle = ScreenLayout.barText(this, "");
        TextView delete = ScreenLayout.barText(this, "删除");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });

        mPager = new ViewPager(this);
        mAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(ImagePreviewDelActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int w = getResources().getDisplayMetrics().widthPixels;
                int h = getResources().getDisplayMetrics().heightPixels;
                ImageGridActivity.showImage(ImagePreviewDelActivity.this, mItems.get(position).path, iv, w, h);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Pages are rebuilt after a delete.
                return POSITION_NONE;
            }
        };
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        ScreenLayout.setContent(this, 12, mTitle, delete, mPager);
    }

    /** Removes the shown image; deleting the last one returns at once. */
    private void deleteCurrent() {
        if (mItems.isEmpty()) {
            return;
        }
        mItems.remove(mPager.getCurrentItem());
        if (mItems.isEmpty()) {
            onBackPressed();
            return;
        }
        mAdapter.notifyDataSetChanged();
        updateTitle();
    }

    private void updateTitle() {
        mTitle.setText((mPager.getCurrentItem() + 1) + "/" + mItems.size());
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, mItems);
        setResult(ImagePicker.RESULT_CODE_BACK, data);
        finish();
    }
}
