/*
 * Shows a modal loading indicator with a message over an Activity. Both constructors run the same
 * setup, which makes the window background transparent, inflates the loading layout and binds its
 * message text and progress bar. Callers then use loading or setMessage, which show the dialog if
 * it is hidden and update the text, and the back key dismisses it.
 */
package com.meltavel.sc.componentservice.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavel.sc.componentservice.R;

/**
 * 加载圈
 */

public class LoadDialog extends AppCompatDialog
{
    private Activity mCtx;
    private TextView mTxtLoad;
    private Handler mHandler = new Handler();
    private ProgressBar tv_loading_progress;

    public LoadDialog(@NonNull Activity ctx)
    {
        super(ctx);
        init(ctx);
    }

    public LoadDialog(@NonNull Activity ctx, @StyleRes int themeResId)
    {
        super(ctx, themeResId);
        init(ctx);
    }


    private void init(Activity ctx)
    {
        mCtx = ctx;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.loading_dialog_view);
        mTxtLoad = (TextView) findViewById(R.id.tv_loading_message);
        tv_loading_progress = (ProgressBar) findViewById(R.id.tv_loading_progress);
        // Touching outside the dialog leaves it open, so the back key or an explicit dismiss
        // closes it.
        setCanceledOnTouchOutside(false);
    }

    public void setLoadingGone(){
        tv_loading_progress.setVisibility(View.GONE);
    }
    public void loading(String msg)
    {
        if(!isShowing())
        {
            show();
        }

        if(mTxtLoad!=null)
        {
            mTxtLoad.setText(msg);
        }

    }
    /**
     * Works the same way as loading: it shows the dialog first if needed, so calling it on a
     * hidden dialog also makes it appear.
     */
    public void setMessage(String msg)
    {
        if(!isShowing())
        {
            show();
        }

        if(mTxtLoad!=null)
        {
            mTxtLoad.setText(msg);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        boolean result = false;
        // Back dismisses at once and consumes the event. Every other key returns false without
        // reaching the superclass handler.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            result = true;
            dismiss();
        }
        return result;
    }

}
