/*
 * Shows the book_detail_activity layout and nothing more; initView is empty, so no views are bound
 * and nothing is loaded.
 */
package cn.elrazo.app.ui.home;

import android.os.Bundle;

import cn.elrazo.app.R;

import com.meltavel.sc.componentservice.base.MvpBaseActivity;

public class BookDetailActivity extends MvpBaseActivity{

    @Override
    public int getLayoutId() {
        return R.layout.book_detail_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
