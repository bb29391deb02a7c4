/*
 * Shows the activity_financing layout with a toolbar whose back-arrow icon closes the screen.
 */
package cn.elrazo.app.ui.home;

import android.os.Bundle;
import android.view.View;

import cn.elrazo.app.R;

import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;

public class AboutUsActivity extends MvpBaseActivity {

    private FraToolBar fraToolBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_financing;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        fraToolBar = findViewById(R.id.toolbar);
        fraToolBar.setLeftIcon(R.drawable.back_black);
        // The listener calls finish directly, so the caller gets no result back from this screen.
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
