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
 * Bottom dialog listing the sexes to choose from. A tap reports the position and closes the
 * dialog. initDialog must run before showSexDialog.
 */
public class SexDialog {

    private Context mContext;
    private Dialog dialog;
    private SexDialogOnClickListener mListener;

    public SexDialog(Context context) {
        mContext = context;
    }

    public void initDialog(String[] items, SexDialogOnClickListener listener) {
        mListener = listener;
        dialog = new Dialog(mContext, R.style.common_custom_dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_list, null);
        ListView lv_dialog_items = (ListView) view.findViewById(R.id.lv_dialog_items);
        lv_dialog_items.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_dialog_list, items));
        lv_dialog_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (mListener != null) {
                    mListener.OnZAClickListener(v, position, id);
                }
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
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showSexDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface SexDialogOnClickListener {
        void OnZAClickListener(View view, int position, long id);
    }
}
