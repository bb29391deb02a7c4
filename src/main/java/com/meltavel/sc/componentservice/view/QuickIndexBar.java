/*
 * Vertical index bar that draws each string of indexList in its own cell, top to bottom, and
 * reports the entry under the finger. onMeasure sets the cell height from the measured height,
 * onDraw lays out the strings with it, and onTouchEvent turns the touch Y into a cell index using
 * that same height. The listener fires only when the index changes, and lastIndex remembers the
 * last reported cell across gestures.
 */
package com.meltavel.sc.componentservice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meltavel.sc.componentservice.R;

import java.util.ArrayList;

/**
 * 右侧锚点滑动条
 * */
public class QuickIndexBar extends View {
    private Paint mPaint;
    private int mCellWidth;
    private float mCellheight;
    private int mCurrentIndext;
    private OnLetterUpdateListener mOnLetterUpdateListener;
    private ArrayList<String> indexList=new ArrayList<>();
    private float mY;
    /**
     * Holds the index last reported to the listener. It starts at -1 so the first valid cell is
     * always reported, and it is never reset, so touching the same cell again in a later gesture
     * reports nothing.
     */
    private int lastIndex=-1;

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initPaint();
    }
    /**
     * The list is stored by reference, not copied; requestLayout makes the next measure pass set
     * the cell height for the new size.
     */
    public void setIndexList(ArrayList<String> indexList){
        this.indexList=indexList;
        requestLayout();
        invalidate();
    }
    public QuickIndexBar(Context context) {
        this(context,null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);//加粗
        mPaint.setColor(getResources().getColor(R.color.common_color_gray_66));
        mPaint.setTextSize(25f);
    }




    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i< indexList.size(); i++){
            String letter = indexList.get(i);
            // Centers the text horizontally across the full view width.
            float x = mCellWidth * 0.5f - mPaint.measureText(letter) * 0.5f;
            // The baseline sits half a cell plus half the text width below the top of cell i. For
            // example, a 40px cell and 14px text put row 2 at 20 + 7 + 80 = 107.
            float y = mCellheight * 0.5f + mPaint.measureText(letter) * 0.5f + i * mCellheight;
            canvas.drawText(letter, x, y, mPaint);
        }


    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mHeight = getMeasuredHeight();
        mCellWidth = getMeasuredWidth();
        if(indexList.size()<25) {
            // 不足25项时按25格均分高度
            mCellheight = mHeight * 1.0f / 25;
        }else{
            // With 25 or more entries the height is split evenly, so 1000px and 40 entries give
            // 25px cells. With 10 entries the cells are 40px and the list fills only the top
            // 400px.
            mCellheight = mHeight * 1.0f / indexList.size();
        }


    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mY = event.getY();
                System.out.println("Y值" + mY);
                // Truncation toward zero picks the cell. With 40px cells, Y=95 gives 2, Y=-10
                // gives 0 and Y=-50 gives -1, which the range check below ignores.
                mCurrentIndext = (int) (mY / mCellheight);
                System.out.println("按住了第"+ mCurrentIndext+"单元格");
                if (mCurrentIndext == lastIndex) {
                    //跳过
                } else {
                    // Indexes outside the list, including cells below the last entry, report
                    // nothing and leave lastIndex unchanged.
                    if (mCurrentIndext >= 0 && mCurrentIndext < indexList.size()) {
                        String letter = indexList.get(mCurrentIndext);
                        if (mOnLetterUpdateListener != null) {
                            mOnLetterUpdateListener.onLetterUpdate(letter);
                        }
                        lastIndex = mCurrentIndext;
                    }
                }
                break;
            default:
                break;
        }
        // Consumes every event, including UP and CANCEL, so the bar keeps receiving the MOVE
        // events that follow a DOWN.
        return true;
    }

    public void setOnLetterUpdateListener(OnLetterUpdateListener onLetterUpdateListener) {
        mOnLetterUpdateListener = onLetterUpdateListener;
    }

    //回调
    public interface OnLetterUpdateListener {
        void onLetterUpdate(String letter);
    }
}
