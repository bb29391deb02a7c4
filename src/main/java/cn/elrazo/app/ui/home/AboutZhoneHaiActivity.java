/*
 * Shows an "about" screen. initView sets up a toolbar whose back icon finishes the activity, sets
 * its title, and fills tv_version with the app's version name prefixed by "v".
 */
package cn.elrazo.app.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.elrazo.app.R;

import com.meltavel.sc.baselibrary.utils.FraCommUtil;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;

public class AboutZhoneHaiActivity extends MvpBaseActivity {
    private FraToolBar fraToolBar;
    private TextView tv_version;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_zh;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        fraToolBar = findViewById(R.id.toolbar);
        fraToolBar.setLeftIcon(R.drawable.back_black);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fraToolBar.setTitle("关于众无忧APP");
        tv_version = findViewById(R.id.tv_version);
        // FraCommUtil supplies the version name and "v" is prepended, so a version name of 1.2.0
        // is shown as v1.2.0.
        tv_version.setText("v" + FraCommUtil.getVersionName(this));

    }
}
