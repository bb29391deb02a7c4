// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): a layout around one content
// view (usually a RecyclerView) that calls OnRefreshListener on a pull down while the content is at
// its top, and OnLoadmoreListener when the content reaches its end, until finishRefresh() /
// finishLoadmore() are called.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** Content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;

    private ClassicsHeader mHeader;
    private ClassicsFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mPureScrollMode;
    private boolean mRefreshing;
    private boolean mLoading;

    private final int mTouchSlop;
    /** Pull distance that starts a refresh; also the header/footer height. */
    private final int mTriggerDistance;
    private float mDownY;
    private boolean mPullingDown;
    private RecyclerView mWatched;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setRefreshHeader(ClassicsHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        header.setVisibility(View.GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, mTriggerDistance, Gravity.TOP));
    }

    public void setRefreshFooter(ClassicsFooter footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = footer;
        footer.setVisibility(View.GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, mTriggerDistance, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    /** Pure scroll mode: the content only bounces, no refresh and no load-more. */
    public void setEnablePureScrollMode(boolean enable) {
        mPureScrollMode = enable;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        mRefreshing = false;
        if (mHeader != null) {
            mHeader.setVisibility(View.GONE);
            mHeader.setText("下拉刷新");
        }
        moveContent(0);
        return this;
    }

    /** success only tells how the refresh ended; the layout goes back to idle either way. */
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh();
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        mLoading = false;
        if (mFooter != null) {
            mFooter.setVisibility(View.GONE);
            mFooter.setText("上拉加载更多");
        }
        moveContent(0);
        return this;
    }

    public SmartRefreshLayout finishLoadmore(boolean success) {
        return finishLoadmore();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        boolean handled = super.dispatchTouchEvent(ev);
        if (content == null) {
            return handled;
        }
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullingDown = false;
                // Keep receiving the gesture even when the content does not take it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mRefreshing || mLoading) {
                    break;
                }
                if (dy > mTouchSlop && !content.canScrollVertically(-1) && (canRefresh() || mPureScrollMode)) {
                    mPullingDown = true;
                    moveContent(dy * DRAG_RATE);
                    if (mHeader != null && canRefresh()) {
                        mHeader.setVisibility(View.VISIBLE);
                        mHeader.setText(dy * DRAG_RATE >= mTriggerDistance ? "释放立即刷新" : "下拉刷新");
                    }
                } else if (dy < -mTouchSlop && mPureScrollMode && !content.canScrollVertically(1)) {
                    moveContent(dy * DRAG_RATE);
                } else if (mPullingDown) {
                    mPullingDown = false;
                    resetPull();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPullingDown) {
                    mPullingDown = false;
                    if (canRefresh() && dy * DRAG_RATE >= mTriggerDistance) {
                        startRefresh();
                    } else {
                        resetPull();
                    }
                } else if (dy < -mTouchSlop && !content.canScrollVertically(1)) {
                    if (mPureScrollMode) {
                        resetPull();
                    } else {
                        startLoadmore();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mPullingDown || mPureScrollMode) {
                    mPullingDown = false;
                    resetPull();
                }
                break;
        }
        return handled;
    }

    private boolean canRefresh() {
        return mEnableRefresh && !mPureScrollMode && mRefreshListener != null;
    }

    private void startRefresh() {
        if (mRefreshing || mLoading || !canRefresh()) {
            return;
        }
        mRefreshing = true;
        if (mHeader != null) {
            mHeader.setVisibility(View.VISIBLE);
            mHeader.setText("正在刷新...");
            moveContent(mTriggerDistance);
        } else {
            moveContent(0);
        }
        mRefreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        if (mRefreshing || mLoading || !mEnableLoadmore || mPureScrollMode || mLoadmoreListener == null) {
            return;
        }
        mLoading = true;
        if (mFooter != null) {
            mFooter.setVisibility(View.VISIBLE);
            mFooter.setText("正在加载...");
            moveContent(-mTriggerDistance);
        }
        mLoadmoreListener.onLoadmore(this);
    }

    /** Puts the content back after a pull that started nothing. */
    private void resetPull() {
        if (mHeader != null && !mRefreshing) {
            mHeader.setVisibility(View.GONE);
            mHeader.setText("下拉刷新");
        }
        if (!mRefreshing && !mLoading) {
            moveContent(0);
        }
    }

    private void moveContent(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    /** The wrapped view: the first child that is not the header or footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                if (child instanceof RecyclerView && child != mWatched) {
                    watch((RecyclerView) child);
                }
                return child;
            }
        }
        return null;
    }

    /** A fling that ends the list also loads more. */
    private void watch(RecyclerView recyclerView) {
        mWatched = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && rv == mWatched && !rv.canScrollVertically(1)) {
                    startLoadmore();
                }
            }
        });
    }
}
