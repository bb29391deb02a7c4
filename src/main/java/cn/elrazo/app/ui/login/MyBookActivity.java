/*
 * Shows a user's requests as four tabbed pages under a toolbar whose title also opens a category
 * picker. At start it asks the presenter for the "apply_type" category list. The response arrives
 * in showCompanyContent, which builds the popup list and adapter, picks the starting category,
 * stores it in the static type field and only then builds the pages. Tapping the title shows the
 * list as a drop-down. A choice comes back through onBackClick, which marks the entry, retitles
 * the toolbar, updates type and rebuilds the pages.
 */
package cn.elrazo.app.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.adapter.MyActivityLayoutAdapter;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.ApplyListModelImpl;
import cn.elrazo.app.mvp.presenter.ApplyListPresenterImpl;

import com.meltavel.sc.baselibrary.bean.MyOrderBean;
import com.meltavel.sc.basenetworkframe.bean.app.ConficBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.adapter.PopWinAdapter;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;

import java.util.ArrayList;
import java.util.List;

public class MyBookActivity extends MvpBaseActivity<ApplyListPresenterImpl, ApplyListModelImpl> implements HomeContract.ApplyListView, PopWinAdapter.OnBackClickListener {

    private TextView mTitle;
    /**
     * Category code given by the caller under the "mType" extra; when absent or empty, the first
     * category from the server is used instead.
     */
    private String mDefaultType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_order;
    }

    private TabLayout mine_tl_group;
    private ViewPager mine_vp_order;
    private MyActivityLayoutAdapter myAdapter;

    private ArrayList<Fragment> fragments;
    private FraToolBar fraToolBar;
    private ImageView next;
    /**
     * Category entries from the server, appended on each response and handed as this same list to
     * the popup adapter.
     */
    private List<ConficBean.ListDataBean> mPopupWindowEntities =  new ArrayList<>();
    /**
     * Static, so it outlives this activity and any class can read it; it is set in
     * showCompanyContent and onBackClick before initData creates the pages.
     */
    public static String type="";
    private PopWinAdapter popupWindowAdapter;
    private RecyclerView mRecyclerViewPopup;
    private PopupWindow mPopupWindow;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(Bundle savedInstanceState) {
        // Read before the request goes out, so the response handler can match it against the
        // returned codes.
        mDefaultType = getIntent().getStringExtra("mType");
        // The reply arrives asynchronously in showCompanyContent, which is where the pages get
        // built.
        mPresenter.getCompanyClassify("apply_type");
        fragments = new ArrayList<>();
        mine_tl_group = (TabLayout) findViewById(R.id.mine_tl_group);
        mine_vp_order = (ViewPager)findViewById(R.id.mine_vp_order);
        fraToolBar = (FraToolBar) findViewById(R.id.toolbar);
        mTitle = fraToolBar.getTitleTextView();
        next = fraToolBar.getTitleImageView();
        fraToolBar.setTitleTextViewColor(getResources().getColor(R.color.common_color_black));
        fraToolBar.setIvLeftVisable(true);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing to choose from until the category list has come.
                if (popupWindowAdapter == null) {
                    return;
                }
                next.setImageDrawable(getResources().getDrawable(R.drawable.maintenance_down_iv));
                popupWindowAdapter.updateData(mPopupWindowEntities,"0");
                showPopupWindow(mTitle);

            }
        });
    }

    /**
     * Creates four OrderFragment pages with filters "", "pending", "completed" and "cancelled", in
     * the same order as the tab labels set below. A new adapter is made only while myAdapter is
     * null, which onBackClick forces so the refilled list is used.
     */
    private void initData() {
        fragments.add(OrderFragment.newInstance(""));
        fragments.add(OrderFragment.newInstance("pending"));
        fragments.add(OrderFragment.newInstance("completed"));
        fragments.add(OrderFragment.newInstance("cancelled"));
        if (myAdapter == null) {
            myAdapter = new MyActivityLayoutAdapter(getSupportFragmentManager(), fragments);
        }
        mine_vp_order.setAdapter(myAdapter);
        mine_tl_group.addTab(mine_tl_group.newTab());
        mine_tl_group.addTab(mine_tl_group.newTab());
        mine_tl_group.addTab(mine_tl_group.newTab());
        mine_tl_group.addTab(mine_tl_group.newTab());
        // setupWithViewPager rebuilds the tabs from the adapter's four pages, so the labels are
        // set afterwards by index 0 to 3.
        mine_tl_group.setupWithViewPager(mine_vp_order);
        mine_tl_group.getTabAt(0).setText("全部");
        mine_tl_group.getTabAt(1).setText("待处理");
        mine_tl_group.getTabAt(2).setText("已完成");
        mine_tl_group.getTabAt(3).setText("已取消");
        mine_vp_order.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mine_vp_order.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private void showPopupWindow(TextView mTitle) {
        // Wraps the RecyclerView built in showCompanyContent; focusable true lets an outside tap
        // or the back key close it.
        mPopupWindow = new PopupWindow(mRecyclerViewPopup,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes every touch on to the popup's normal handling.
                return false;
            }
        });
        // A non-null background lets outside touches dismiss the popup on older platform versions.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                // Runs on every close, whether from a selection or an outside tap.
                next.setImageDrawable(getResources().getDrawable(R.drawable.maintenance_down_iv));
            }
        });
        mPopupWindow.setAnimationStyle(R.style.topPopupWindow_anim_style);
        showAsDropDown(mPopupWindow,mTitle,0,0);
    }
    // From API 24 on, the popup height is limited to the screen space below the anchor
    public static void showAsDropDown(final PopupWindow pw, final View anchor, final int xoff, final int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Example: a 1920-pixel-tall display with the anchor's visible bottom at 200 gives a
            // popup height of 1720, the space below the title.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            pw.setHeight(height);
            pw.showAsDropDown(anchor, xoff, yoff);
        } else {
            pw.showAsDropDown(anchor, xoff, yoff);
        }
    }
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException apiException) {
        // An error only closes the progress dialog; nothing is shown or retried.
        dismissDialog();
    }

    @Override
    public void showList(MyOrderBean bean) {
        // The list data in bean is not used here; only the dialog is closed.
        dismissDialog();
    }

    @Override
    public void showCompanyContent(ConficBean conficBean) {
        // Nothing clears this list first, so a second response would add its entries after the
        // earlier ones.
        mPopupWindowEntities.addAll(conficBean.getList_data());
        // The popup view and its adapter exist only after this response, so a tap on the title
        // before then does nothing.
        mRecyclerViewPopup = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.recyclerview_layout_popupwindow, null);
        popupWindowAdapter = new PopWinAdapter(this, mPopupWindowEntities);
        mRecyclerViewPopup.setLayoutManager(new GridLayoutManager(this,1,GridLayoutManager.VERTICAL,false));
        mRecyclerViewPopup.setAdapter(popupWindowAdapter);
        popupWindowAdapter.setOnBackClickListener(this);
        // With a caller code, the title becomes the name of the first entry whose code matches; if
        // none matches, type is still set but the title is left as is. Without one, get(0) needs
        // at least one entry, and an empty list throws IndexOutOfBoundsException.
        if (!TextUtils.isEmpty(mDefaultType)){
            type = mDefaultType;
            for (int i = 0; i < conficBean.getList_data().size(); i++) {
                if (mDefaultType.equals(conficBean.getList_data().get(i).getCode_en())){
                    fraToolBar.setTitle(conficBean.getList_data().get(i).getCode_cn());
                    break;
                }
            }
        }else {
            type = conficBean.getList_data().get(0).getCode_en();
            fraToolBar.setTitle(conficBean.getList_data().get(0).getCode_cn());
        }
        initData();
    }

    @Override
    public void onBackClick(ConficBean.ListDataBean entity) {
        // Closes the popup opened by the most recent title tap before applying the choice.
        mPopupWindow.dismiss();
        // Every flag is cleared, then set only where the entry's id, turned into a string, equals
        // the chosen entity's id. The adapter then sees just the matching rows as selected.
        for (int i = 0; i < mPopupWindowEntities.size(); i++) {
            mPopupWindowEntities.get(i).setmBoolean(false);
            if (("" + mPopupWindowEntities.get(i).getId()).equals(entity.getId())) {
                mPopupWindowEntities.get(i).setmBoolean(true);
            }
        }
        popupWindowAdapter.updateData(mPopupWindowEntities,entity.getCode_cn());
        mTitle.setText(entity.getCode_cn());
        type = entity.getCode_en();
        // Emptying the list and dropping the adapter makes initData build four new pages and a new
        // adapter after type has changed.
        fragments.clear();
        myAdapter = null;
        initData();
    }
}
