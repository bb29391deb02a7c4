/*
 * initItems builds a Dialog whose list shows the given strings; its cancel row and taps outside
 * close it. Subclasses receive item taps through onItemTapped. showDialog and dismissDialog do
 * nothing before initItems has run or when the dialog is already in the requested state.
 */
package cn.elrazo.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.elrazo.app.R;

/**
 * Bottom dialog listing items with a cancel row (PhotoDialog, SexDialog). A tap reports the
 * position to onItemTapped and closes the dialog. initItems must run before showDialog.
 */
abstract class BottomListDialog {

    private Context mContext;
    /**
     * Package-visible so subclasses can attach extra listeners. Each initItems call replaces it
     * with a new Dialog.
     */
    Dialog dialog;

    BottomListDialog(Context context) {
        mContext = context;
    }

    /** Reports a tapped item; the dialog closes afterwards. */
    abstract void onItemTapped(View view, int position, long id);

    void initItems(String[] items) {
        dialog = new Dialog(mContext, R.style.common_custom_dialog);
        // Inflated with a null parent, so the root's layout params are dropped, and the window
        // layout set below decides the size instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_list, null);
        ListView lv_dialog_items = (ListView) view.findViewById(R.id.lv_dialog_items);
        lv_dialog_items.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_dialog_list, items));
        lv_dialog_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // onItemTapped runs before dismissal, so a dismiss listener fires after it.
                onItemTapped(v, position, id);
                dismissDialog();
            }
        });
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // Gravity and layout make the dialog a full-width sheet docked at the bottom of the
        // screen, as tall as its content.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
