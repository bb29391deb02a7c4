/*
 * Wraps a bottom-anchored share dialog with two share rows and a cancel row. Callers construct it,
 * register a ShareKeyListener, call createDialog to inflate and configure the dialog, and then
 * call showDialog. Before createDialog the dialog field is null, so showDialog and dismissDialog
 * do nothing. Each share row first dismisses the dialog and then calls its listener method, so the
 * listener must be set before either row can be tapped.
 */
package cn.elrazo.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.elrazo.app.R;

public class ShareDialog {

    private Context mContext;
    private Dialog dialog;
    private ShareKeyListener mShareKeyListener;

    public ShareDialog(Context context) {
        mContext = context;
    }

    public void createDialog() {
        dialog = new Dialog(mContext, R.style.common_custom_dialog);
        // Inflated with a null parent, so the root's own layout parameters are not applied; the
        // window sizing below sets the dialog's width and height instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.accesscontrol_dialog_share_key, null);

        LinearLayout ll_share_wechat = (LinearLayout) view.findViewById(R.id.ll_share_wechat);
        LinearLayout ll_friends_circle = (LinearLayout) view.findViewById(R.id.ll_friends_circle);
        RelativeLayout rl_cancle = (RelativeLayout) view.findViewById(R.id.rl_cancle);
        rl_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });

        ll_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                mShareKeyListener.shareWechat();
            }
        });

        ll_friends_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                mShareKeyListener.shareFriendsCircle();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);

        // Location runs before width. setDialogLocation sets bottom gravity, a transparent
        // background resource and animation 0, and then setDialogWidth widens the window to the
        // display. The background set later, the translucent color, replaces the earlier one.
        setDialogLocation(dialog, Gravity.BOTTOM, 0);
        setDialogWidth(dialog, mContext, 0, Gravity.BOTTOM);

    }

    public void setShareKeyListener(ShareKeyListener shareKeyListener) {
        mShareKeyListener = shareKeyListener;
    }


    /**
     * Callback for the two share rows; each method is called only after the dialog has been
     * dismissed.
     */
    public interface ShareKeyListener {
        public void shareWechat();
        public void shareFriendsCircle();
    }

    public void showDialog() {
        // The null and isShowing guards make repeated show or dismiss calls harmless.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * 调整dialog宽度
     */
    public void setDialogWidth(Dialog dialog, Context context, int marginValues, int location) {
        // Width is the display width minus marginValues; for example, a 1080 px display with
        // margin 40 gives 1040. Height wraps the content, and the window is aligned by location.
        // When context is null, nothing is changed.
        Window dialogWindow = dialog.getWindow();
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            wm.getDefaultDisplay().getHeight();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = width - marginValues;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#44000000")));

            dialogWindow.setGravity(location);
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * 调整dialog大小
     */
    public void setDialogWidth(Dialog dialog, Context context) {
        // Same full-width, wrap-height sizing as the four-argument version, with no margin,
        // gravity or background change.
        Window dialogWindow = dialog.getWindow();
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = width;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * 调整dialog展示的位置
     */
    public void setDialogLocation(Dialog dialog, int location, int animation) {
        // Applies gravity, the background resource and the animation style resource id in one
        // pass, then writes the attributes back so they take effect.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = location;
        dialogWindow.setBackgroundDrawableResource(R.color.common_color_1F_transparent);
        dialogWindow.setWindowAnimations(animation);
        dialogWindow.setAttributes(lp);
    }


    /**
     * 判断dialog 是否在显示
     */
    public boolean isShowing(Dialog dialog){
        // Checks the dialog passed in, not this instance's own dialog field.
        return dialog.isShowing();
    }
}
