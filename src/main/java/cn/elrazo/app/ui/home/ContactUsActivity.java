/*
 * Shows a contact screen whose toolbar back icon finishes the activity, and whose button dials the
 * phone number written in its own label through FraCommUtil.callPhone.
 */
package cn.elrazo.app.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.elrazo.app.R;

import com.meltavel.sc.baselibrary.utils.FraCommUtil;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;

public class ContactUsActivity extends MvpBaseActivity {//联系我们
    private FraToolBar fraToolBar;// 标题栏
    private Button btn_contact_us;
    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        fraToolBar = (FraToolBar) findViewById(R.id.toolbar); // 标题栏
        fraToolBar.setLeftIcon(R.drawable.back_black);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_contact_us = (Button) findViewById(R.id.btn_contact_us);
        btn_contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the phone number follows the first space in the button text
                String[] split = btn_contact_us.getText().toString().trim().split(" ");
                // The text is split on single spaces, so a label like "Call 12345" gives "12345"
                // at index 1; the label must have a space before the number.
                callPhone(split[1]);
            }
        });

    }

    /**
     * Delegates the dialing to FraCommUtil with this activity as the context.
     */
    public void callPhone(String phoneNum) {
        FraCommUtil.callPhone(this, phoneNum);
    }
}
