package cn.elrazo.app.view;

import android.content.Context;
import android.view.View;

/**
 * Bottom dialog listing the sexes to choose from. A tap reports the position and closes the
 * dialog. initDialog must run before showSexDialog.
 */
public class SexDialog extends BottomListDialog {

    private SexDialogOnClickListener mListener;

    public SexDialog(Context context) {
        super(context);
    }

    public void initDialog(String[] items, SexDialogOnClickListener listener) {
        mListener = listener;
        // The listener is stored before the dialog is built, so the first tap already reaches it.
        initItems(items);
    }

    @Override
    void onItemTapped(View view, int position, long id) {
        // With no listener, a tap just closes the dialog.
        if (mListener != null) {
            mListener.OnSexClickListener(view, position, id);
        }
    }

    public void showSexDialog() {
        showDialog();
    }

    public interface SexDialogOnClickListener {
        void OnSexClickListener(View view, int position, long id);
    }
}
