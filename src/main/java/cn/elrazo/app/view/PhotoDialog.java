package cn.elrazo.app.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Bottom dialog listing the photo sources (take a photo / album). A tap reports the position and
 * closes the dialog. initDialog must run before showPhotoDialog.
 */
public class PhotoDialog extends BottomListDialog {

    private PhotoDialogOnClickListener mListener;

    public PhotoDialog(Context context) {
        super(context);
    }

    public void initDialog(String[] items, PhotoDialogOnClickListener listener) {
        mListener = listener;
        initItems(items);
    }

    @Override
    void onItemTapped(View view, int position, long id) {
        // With no listener, a tap just closes the dialog.
        if (mListener != null) {
            mListener.OnPhotoClickListener(view, position, id);
        }
    }

    /**
     * Applies only to a dialog that already exists; before initDialog the call is ignored. A later
     * initDialog builds a new dialog that does not have this listener.
     */
    public void setOnDialogDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    public void showPhotoDialog() {
        showDialog();
    }

    public interface PhotoDialogOnClickListener {
        void OnPhotoClickListener(View view, int position, long id);
    }
}
