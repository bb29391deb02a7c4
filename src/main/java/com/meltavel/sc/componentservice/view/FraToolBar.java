/*
 * Custom Toolbar that inflates its own title layout (left icon, back text, title with icon, two
 * right text views and a right icon) and adds it as a full-width child, then exposes setters and
 * getters for each piece. The three-argument constructor runs initView before initAttr, because
 * initAttr's setters write to the views that initView binds. initAttr reads the FraToolBar XML
 * attributes for visibility flags, texts, icons and colors, then applies them through the same
 * public setters that callers use later. Apart from backText, which setIsBackTextVisable reads,
 * the state lives in the child views themselves.
 */
package com.meltavel.sc.componentservice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavel.sc.componentservice.R;

/**
 * 仿ios toolbar
 * 本控件的作用
 是在toolbar的基础上 添加一些侧标志控件，名字控件
 */
public class FraToolBar extends Toolbar {
  
    private ImageView iv_left;//左边的icon
    private TextView tv_left;//返回
    private TextView tv_title;//标题
    private ImageView iv_title;//标题右边的icon
    private TextView tv_right;//最右侧标志的标题
    private TextView tv_right2;//最右侧标志的标题
    private ImageView iv_right;//最右侧标志的icon
    private View rightTextView;
    private View rootView;
    private int titleTextViewColor;
    /**
     * Holds the XML backText attribute, read by setIsBackTextVisable as the label to restore. It
     * is null when the attribute is absent, and setBackText does not change it.
     */
    private String backText;
    
    public FraToolBar(Context context) {
        this(context, null);
    }

    public FraToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FraToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttr(context, attrs);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        // When an attribute is missing, the back view shows with an empty label, the left icon,
        // right icon and title icon are hidden, and the title text and first right text view are
        // shown. The second right text view's visibility is left as the layout sets it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FraToolBar);
        backText = typedArray.getString(R.styleable.FraToolBar_backText);
        boolean isTvBackShow = typedArray.getBoolean(R.styleable.FraToolBar_isTvBackShow, true);
        boolean isTvBackTextShow = typedArray.getBoolean(R.styleable.FraToolBar_isTvBackTextShow, false);
        boolean isIvLeftShow = typedArray.getBoolean(R.styleable.FraToolBar_isIvLeftShow, false);
        boolean isRightIconShow = typedArray.getBoolean(R.styleable.FraToolBar_isRightIconShow, false);
        boolean isTitleTextShow = typedArray.getBoolean(R.styleable.FraToolBar_isTitleTextShow, true);
        boolean isTitleIconShow = typedArray.getBoolean(R.styleable.FraToolBar_isTitleIconShow, false);
        boolean isRightTextViewShow = typedArray.getBoolean(R.styleable.FraToolBar_isShowRightTextView, true);
        String rightText = typedArray.getString(R.styleable.FraToolBar_rightText);
        int rightIcon = typedArray.getResourceId(R.styleable.FraToolBar_rightIcon,
                R.drawable.arrow_white_right);
        int titleIcon = typedArray.getResourceId(R.styleable.FraToolBar_titleIcon,
                R.drawable.app_ico_xiala_down);
        int backIcon = typedArray.getResourceId(R.styleable.FraToolBar_backIcon,
                R.drawable.app_back_gray);
        int titleTextViewColor = typedArray.getColor(R.styleable.FraToolBar_titleTextViewColor,
                getResources().getColor(R.color.common_color_gray_33));
        // This one color is applied to both right text views below.
        int rightTextViewColor = typedArray.getColor(R.styleable.FraToolBar_rightTextViewColor,
                getResources().getColor(R.color.common_color_blue_text));
        typedArray.recycle();
        setBackTextViewVisable(isTvBackShow);
        // This shows backText (or "返回") or clears the label; setBackText below keeps that choice.
        setIsBackTextVisable(isTvBackTextShow);
        setIvLeftVisable(isIvLeftShow);
        setRightIconVisable(isRightIconShow);
        setTitleTextVisable(isTitleTextShow);
        setIvTitleVisable(isTitleIconShow);
        setRightTextViewVisible(isRightTextViewShow);
        if (isTvBackTextShow && !TextUtils.isEmpty(backText)) {
            setBackText(backText);
        }
        // rightText is null when the attribute is missing, which leaves tv_right showing no text.
        setRightText(rightText);
        setRightIcon(rightIcon);
        setTitleIcon(titleIcon);
        // The back icon becomes tv_left's left compound drawable, so it stays visible even when
        // the label text is empty.
        setBackIconResource(backIcon);
        setTitleTextViewColor(titleTextViewColor);
        setRightTextViewColor(rightTextViewColor);
        setRight2TextViewColor(rightTextViewColor);
    }

    /**
     * The rootView check means the layout is inflated and added only once, even though both the
     * constructor and every setTitle call run this. As a result the views exist whichever of them
     * runs first.
     */
    private void initView() {
        if (rootView == null) {
            rootView = inflate(getContext(), R.layout.view_common_title_layout, null);
            iv_left = (ImageView) rootView.findViewById(R.id.iv_left);
            iv_title = (ImageView) rootView.findViewById(R.id.iv_title);
            iv_right = (ImageView) rootView.findViewById(R.id.iv_right);
            tv_left = (TextView) rootView.findViewById(R.id.tv_left);
            tv_title = (TextView) rootView.findViewById(R.id.tv_title);
            tv_right = (TextView) rootView.findViewById(R.id.tv_right);
            tv_right2 = (TextView) rootView.findViewById(R.id.tv_right2);
            // Both right text views get a 14sp size here, which overrides any size set in the
            // layout.
            tv_right.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            tv_right2.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

            addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setTitle(@StringRes int resId) {
        // Resolves the string and routes it through the CharSequence overload, so the title goes
        // into tv_title and not into the superclass's own title view.
        setTitle(getResources().getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        initView();
        // A null or empty title becomes an empty string.
        tv_title.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    /**
     * Sets the label whatever the visibility flag says; null or empty clears it.
     */
    public void setBackText(String backStr) {
        tv_left.setText(TextUtils.isEmpty(backStr) ? "" : backStr);
    }
    /**
     * Shows or hides the whole back view, icon included, unlike setIsBackTextVisable, which only
     * changes its text.
     */
    public void setBackTextViewVisable(boolean isVisible) {tv_left.setVisibility(isVisible?VISIBLE:GONE);}
    /**
     * Hides the label by clearing its text rather than hiding the view, so the back icon stays
     * visible. Showing it restores the XML backText, or "返回" if that is empty, and never text set
     * through setBackText.
     */
    public void setIsBackTextVisable(boolean isVisible){
          if(!isVisible) {
              tv_left.setText("");
          }else{
              tv_left.setText(TextUtils.isEmpty(backText) ? "返回" : backText);

          }
    }
    public void setIvLeftVisable(boolean isVisible) {
        iv_left.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setIvTitleVisable(boolean isVisible) {
        iv_title.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setRightIconVisable(boolean isVisible) {
        iv_right.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setTitleTextVisable(boolean isVisible) {
        tv_title.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setLeftIcon(@DrawableRes int resId) {
        iv_left.setImageResource(resId);
    }

    public void setTitleIcon(@DrawableRes int resId) {
        iv_title.setImageResource(resId);
    }

    public void setRightIcon(@DrawableRes int resId) {
        iv_right.setImageResource(resId);
    }

    /**
     * Returns the left icon, the same view that setMenuOnClickListener targets.
     */
    public ImageView getMenuImageView() {
        return iv_left;
    }

    public ImageView getTitleImageView() {
        return iv_title;
    }

    public ImageView getRightIconView() {
        return iv_right;
    }

    public TextView getBackTextView() {
        return tv_left;
    }

    public TextView getTitleTextView() {
        return tv_title;
    }

    public void setMenuOnClickListener(View.OnClickListener onClickListener) {
        iv_left.setOnClickListener(onClickListener);
    }

    public void setBackOnClickListener(View.OnClickListener onClickListener) {
        tv_left.setOnClickListener(onClickListener);
    }

    public void setRightTextViewClickListener(View.OnClickListener onClickListener) {
        tv_right.setOnClickListener(onClickListener);
    }

    public void setRight2TextViewClickListener(View.OnClickListener onClickListener) {
        tv_right2.setOnClickListener(onClickListener);
    }

    public void setRightIconOnCLickListener(View.OnClickListener onClickListener) {
        iv_right.setOnClickListener(onClickListener);
    }

    public void setTitleTextViewColor(int titleTextViewColor) {
        tv_title.setTextColor(titleTextViewColor);
    }

    public void setRightTextViewVisible(boolean rightTextViewVisible) {
        tv_right.setVisibility(rightTextViewVisible ? VISIBLE : GONE);
    }
    public void setRight2TextViewVisible(boolean rightTextViewVisible) {
        tv_right2.setVisibility(rightTextViewVisible ? VISIBLE : GONE);
    }

    public void setRightText(String rightText) {
        tv_right.setText(rightText);
    }
    public void setRight2Text(String rightText) {
        tv_right2.setText(rightText);
    }

    public void setRightTextViewColor(int rightTextViewColor) {
        tv_right.setTextColor(rightTextViewColor);
    }
    public void setRight2TextViewColor(int rightTextViewColor) {
        tv_right2.setTextColor(rightTextViewColor);
    }

    /**
     * This writes tv_left's left drawable slot, as setLeftTextViewDrawableResources does, so
     * whichever of the two runs last wins.
     */
    public void setBackIconResource(int backIconResource) {
        Drawable drawable = getResources().getDrawable(backIconResource);
// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_left.setCompoundDrawables(drawable, null, null, null);
    }
    public TextView getRightTextView(){
        return tv_right;
    }
    public TextView getRight2TextView(){
        return tv_right2;
    }

    /**
     * Does the same as setBackIconResource, sizing the drawable to its minimum dimensions on the
     * left of tv_left.
     */
    public void setLeftTextViewDrawableResources(int drawableResource){
       Drawable leftDrawable = getResources().getDrawable(drawableResource);
        leftDrawable.setBounds(0,0,leftDrawable.getMinimumWidth(),leftDrawable.getMinimumHeight());
        tv_left.setCompoundDrawables(leftDrawable,null,null,null);
    }
    /**
     * Puts the drawable on the left side of tv_right, not the right side, sized to its minimum
     * dimensions.
     */
    public void setRightTextViewDrawableResources(int drawableResource){
        Drawable rightDrawable = getResources().getDrawable(drawableResource);
        rightDrawable.setBounds(0,0,rightDrawable.getMinimumWidth(),rightDrawable.getMinimumHeight());
        tv_right.setCompoundDrawables(rightDrawable,null,null,null);
    }
    /**
     * Like the tv_right variant, this fills tv_right2's left drawable slot.
     */
    public void setRight2TextViewDrawableResources(int drawableResource){
        Drawable rightDrawable = getResources().getDrawable(drawableResource);
        rightDrawable.setBounds(0,0,rightDrawable.getMinimumWidth(),rightDrawable.getMinimumHeight());
        tv_right2.setCompoundDrawables(rightDrawable,null,null,null);
    }

    /**
     * The icon is drawn unscaled and centered in a fixed box. The box is 100 wide by 60 high in
     * raw pixels, not dp, so its size on screen changes with screen density.
     */
    public void setRightSize(){
        iv_right.setScaleType(ImageView.ScaleType.CENTER);
        ViewGroup.LayoutParams params = iv_right.getLayoutParams();
        params.height = 60;
        params.width = 100;
        iv_right.setLayoutParams(params);
    }

    /**
     * setEnabled also stops tv_right's click listener from firing while it is disabled.
     */
    public void setRightTextViewClickable(boolean isClickable){
        tv_right.setEnabled(isClickable);
    }

}
