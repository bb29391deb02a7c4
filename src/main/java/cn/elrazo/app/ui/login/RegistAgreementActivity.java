/*
 * Shows a fixed layout under a toolbar and goes back on a tap on the toolbar.
 */
package cn.elrazo.app.ui.login;

import android.os.Bundle;
import android.view.View;

import cn.elrazo.app.R;

import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;

public class RegistAgreementActivity extends MvpBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.regist_agreement_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        FraToolBar toolbar = findViewById(R.id.toolbar);
        // Set on the whole toolbar view rather than through setBackOnClickListener, so a tap
        // anywhere on it goes back.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
