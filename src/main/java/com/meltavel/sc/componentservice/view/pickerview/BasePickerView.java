/*
 * Builds a bottom-sheet picker out of plain views and attaches it to the activity's content view
 * while it is shown. A subclass constructor calls super, which builds the backdrop, the panel, the
 * title bar and an empty wheel row. The subclass then adds columns with addColumn and addSeparator
 * and fills them with setColumn and numberTexts. Builders collect a Style, and most of its values
 * are read once while the views are built. outSideCancelable is read again at each backdrop tap.
 * Confirm calls onSubmit and then dismiss, cancel only dismisses, and the showing flag makes
 * repeated show or dismiss calls do nothing.
 */
package com.meltavel.sc.componentservice.view.pickerview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavel.sc.componentservice.view.pickerview.listener.OnDismissListener;
import com.meltavel.sc.componentservice.view.pickerview.utils.PickerViewAnimateUtil;

/**
 * Common part of the pickers: a panel added at the bottom of the activity's content over a dimmed
 * backdrop, with a title bar (cancel, title, confirm) and a row of NumberPicker columns.
 */
public abstract class BasePickerView {

    /** Looks shared by the builders. */
    static class Style {
        String titleText = "";
        String cancelText = "取消";
        String submitText = "确定";
        /**
         * The three sizes are sp values; the title bar texts and separators apply them as
         * COMPLEX_UNIT_SP.
         */
        int titleSize = 18;
        int subCalSize = 17;
        int contentSize = 18;
        int titleColor = 0xFF000000;
        int submitColor = 0xFF057DFF;
        int cancelColor = 0xFF057DFF;
        int titleBgColor = 0xFFF5F5F5;
        int bgColor = 0xFFFFFFFF;
        int textColorCenter = 0xFF2A2A2A;
        int textColorOut = 0xFFA8A8A8;
        /**
         * Read at the time of each backdrop tap, so a change reaches a view that is already built.
         */
        boolean outSideCancelable = true;
        /**
         * Gravity of the columns within their row.
         */
        int gravity = Gravity.CENTER;
    }

    /**
     * What every picker's builder holds: the context and the looks. B is the concrete builder,
     * returned for chaining.
     */
    public abstract static class BaseBuilder<B extends BaseBuilder<B>> {
        /**
         * Must be an Activity, because the view constructor casts it to find the content view; any
         * other Context throws ClassCastException there.
         */
        final Context context;
        final Style style = new Style();

        BaseBuilder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        final B self() {
            // The unchecked cast holds only while each concrete builder names itself as B, as
            // Builder extends StyleBuilder<Builder> does.
            return (B) this;
        }

        /** Accepted for the API; NumberPicker keeps its own spacing. */
        public B setLineSpacingMultiplier(float multiplier) {
            return self();
        }

        /** Accepted for the API; no label is drawn apart from the items here. */
        public B isCenterLabel(boolean centerLabel) {
            return self();
        }
    }

    /** BaseBuilder with the setters of the title bar, texts and colours. */
    public abstract static class StyleBuilder<B extends StyleBuilder<B>> extends BaseBuilder<B> {

        StyleBuilder(Context context) {
            super(context);
        }

        public B setTitleText(String text) {
            style.titleText = text;
            return self();
        }

        public B setCancelText(String text) {
            style.cancelText = text;
            return self();
        }

        public B setSubmitText(String text) {
            style.submitText = text;
            return self();
        }

        public B setTitleSize(int size) {
            style.titleSize = size;
            return self();
        }

        /** Size of the cancel and confirm texts. */
        public B setSubCalSize(int size) {
            style.subCalSize = size;
            return self();
        }

        public B setOutSideCancelable(boolean cancelable) {
            style.outSideCancelable = cancelable;
            return self();
        }

        public B setTextColorCenter(int color) {
            style.textColorCenter = color;
            return self();
        }

        public B setTextColorOut(int color) {
            style.textColorOut = color;
            return self();
        }

        public B setTitleColor(int color) {
            style.titleColor = color;
            return self();
        }

        public B setSubmitColor(int color) {
            style.submitColor = color;
            return self();
        }

        public B setCancelColor(int color) {
            style.cancelColor = color;
            return self();
        }

        public B setTitleBgColor(int color) {
            style.titleBgColor = color;
            return self();
        }

        public B setBgColor(int color) {
            style.bgColor = color;
            return self();
        }
    }

    protected final Context context;
    protected final Style style;
    private final ViewGroup decorView;
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    /** The row the subclasses put their columns in. */
    protected final LinearLayout wheelsLayout;
    private boolean showing;
    private OnDismissListener onDismissListener;

    protected BasePickerView(Context context, Style style) {
        this.context = context;
        this.style = style;
        // The picker's views are added to and removed from the activity's content frame, not a
        // separate window.
        decorView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);

        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(0x60000000);
        // The backdrop takes all touches over the activity while shown, so the screen beneath
        // cannot be used, and a tap on it dismisses only when outSideCancelable.
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BasePickerView.this.style.outSideCancelable) {
                    dismiss();
                }
            }
        });

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        // Being clickable, the panel consumes taps on its empty areas, so they do not fall through
        // to the backdrop and close the picker.
        contentContainer.setClickable(true);
        contentContainer.setBackgroundColor(style.bgColor);
        // Full width with wrapped height, pinned to the bottom of the backdrop.
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // The title bar is a fixed 44dp high; its texts fill that height and are centred in it.
        contentContainer.addView(createTitleBar(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        wheelsLayout = new LinearLayout(context);
        wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelsLayout.setGravity(style.gravity);
        wheelsLayout.setBackgroundColor(style.bgColor);
        wheelsLayout.setPadding(dp(8), dp(8), dp(8), dp(8));
        contentContainer.addView(wheelsLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private View createTitleBar() {
        RelativeLayout bar = new RelativeLayout(context);
        bar.setBackgroundColor(style.titleBgColor);

        // Cancel reports nothing; only a dismiss listener learns that the picker closed.
        bar.addView(createBarButton(style.cancelText, style.cancelColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }), barParams(RelativeLayout.ALIGN_PARENT_LEFT));

        TextView tvTitle = new TextView(context);
        tvTitle.setText(style.titleText);
        tvTitle.setTextColor(style.titleColor);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.titleSize);
        tvTitle.setGravity(Gravity.CENTER);
        bar.addView(tvTitle, barParams(RelativeLayout.CENTER_IN_PARENT));

        bar.addView(createBarButton(style.submitText, style.submitColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSubmit runs while the picker is still attached, so the subclass reads its
                // columns first, and a dismiss listener fires after the selection callback.
                onSubmit(v);
                dismiss();
            }
        }), barParams(RelativeLayout.ALIGN_PARENT_RIGHT));
        return bar;
    }

    /** A cancel or confirm text of the title bar. */
    private TextView createBarButton(String text, int color, View.OnClickListener onClick) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.subCalSize);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        button.setOnClickListener(onClick);
        return button;
    }

    /** Full-height, wrap-width place in the title bar, placed by rule. */
    private static RelativeLayout.LayoutParams barParams(int rule) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        return lp;
    }

    /** Called when confirm is tapped, before the picker closes; v is the confirm button. */
    protected abstract void onSubmit(View v);

    /** A new column added to the row. */
    protected NumberPicker addColumn() {
        NumberPicker picker = new NumberPicker(context);
        // Keeps the picker's inner text field from taking focus, so no keyboard opens and values
        // change only by scrolling.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker's setTextColor and setTextSize exist only from API 29 (Q); on older
        // versions the columns keep the platform text look, while separators still use these
        // values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(style.textColorCenter);
            // NumberPicker.setTextSize takes pixels, so the sp size is converted first; for
            // example, 18sp at a scaled density of 3 becomes 54px.
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    style.contentSize, context.getResources().getDisplayMetrics()));
        }
        // Zero width with weight 1 makes the columns share the row equally; separators take only
        // their text width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        wheelsLayout.addView(picker, lp);
        return picker;
    }

    /** A fixed text between columns. */
    protected void addSeparator(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(style.textColorCenter);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.contentSize);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(4), 0, dp(4), 0);
        wheelsLayout.addView(tv, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the values min..max of a column as texts, selecting value. */
    protected static void setColumn(NumberPicker picker, int min, int max, int value, String[] texts, boolean cyclic) {
        // The texts are cleared before the range changes, so a range larger than the old array
        // cannot index past its end while min and max are set.
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // texts must hold max - min + 1 entries, one for each value from min to max in order.
        picker.setDisplayedValues(texts);
        // An out-of-range value is clamped; for example, value 31 with max 30 selects 30, and
        // value 0 with min 1 selects 1.
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setWrapSelectorWheel(cyclic);
    }

    /** Texts for the numbers min..max, two digits when pad, followed by label. */
    protected static String[] numberTexts(int min, int max, boolean pad, String label) {
        // The array has one slot per value: min 0 and max 59 give 60 texts, and pad turns 0..9
        // into "00".."09", so numberTexts(0, 59, true, "分") runs from "00分" to "59分".
        String[] texts = new String[max - min + 1];
        for (int i = min; i <= max; i++) {
            texts[i - min] = (pad && i < 10 ? "0" + i : String.valueOf(i)) + (label == null ? "" : label);
        }
        return texts;
    }

    public void show() {
        // A repeated show returns here, so rootView is never added a second time while it already
        // has a parent.
        if (showing) {
            return;
        }
        showing = true;
        decorView.addView(rootView);
        int anim = PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true);
        // The lookup returns -1 when it has no animation; the panel then appears without one.
        if (anim != -1) {
            contentContainer.startAnimation(AnimationUtils.loadAnimation(context, anim));
        }
    }

    /** Closes the picker at once. */
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        // Any enter animation still running stops before the panel leaves the hierarchy.
        contentContainer.clearAnimation();
        decorView.removeView(rootView);
        if (onDismissListener != null) {
            // The listener runs after removal, so isShowing is already false inside the callback.
            onDismissListener.onDismiss(this);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    protected int dp(float value) {
        // Rounds to the nearest pixel; for example, 8dp at density 1.3125 is 10.5, which becomes
        // 11.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
