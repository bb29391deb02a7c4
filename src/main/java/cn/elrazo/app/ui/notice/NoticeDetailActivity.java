/*
 * Shows one notice's detail. The notice id comes from the intent extra "mId" and is sent to the
 * presenter, whose result lands in showContent. showContent fills the title, text, read count,
 * date and first image. A loading dialog opened in initView is closed when either showContent or
 * showError is called back.
 */
package cn.elrazo.app.ui.notice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.NoticeInfoModelImpl;
import cn.elrazo.app.mvp.presenter.NoticeInfoPresenterImpl;

import com.bumptech.glide.Glide;
import com.meltavel.sc.baselibrary.utils.MyDateUtils;
import com.meltavel.sc.basenetworkframe.bean.app.NoticeBean;
import com.meltavel.sc.basenetworkframe.net.exception.ApiException;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;

public class NoticeDetailActivity extends MvpBaseActivity<NoticeInfoPresenterImpl, NoticeInfoModelImpl>
        implements HomeContract.NoticeInfoView {

    private int mId;

    private ImageView iv_logo   ;
    private TextView tv_booster_title   ;
    private TextView iv_read_num   ;
    private TextView tv_notice_title  ;
    private ImageView tv_icon   ;
    private TextView tv_desc   ;
    private TextView iv_time   ;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_notice_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FraToolBar fraToolBar = (FraToolBar) findViewById(R.id.toolbar);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        showDialog().loading("正在加载....");

        // A missing extra gives -1, which is still sent to the presenter.
        mId = getIntent().getIntExtra("mId", -1);
        mPresenter.getNoticeInfo(mId);

        iv_logo =   findViewById(R.id.iv_logo);
        tv_booster_title =   findViewById(R.id.tv_booster_title);
        iv_read_num =  findViewById( R.id.iv_read_num);
        tv_notice_title =  findViewById( R.id.tv_notice_title);
        tv_icon =   findViewById(R.id.tv_icon);
        tv_desc =  findViewById( R.id.tv_desc);
        iv_time =  findViewById( R.id.iv_time);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException apiException) {
        // Only the dialog is closed on error; the views keep their layout defaults.
        dismissDialog();
    }

    @Override
    public void showContent(NoticeBean.ListDataBean bean) {
        dismissDialog();
        // The first resource's image is shown; a notice without resources shows none.
        if (bean.getResources_list() != null && !bean.getResources_list().isEmpty())
            Glide.with(this)
                    .load(bean.getResources_list().get(0).getResource_url())
                    .into(tv_icon);

        // The count gets the suffix "人阅读" (people have read), so 12 becomes "12人阅读".
        iv_read_num.setText(bean.getRead_number()+"人阅读");

        tv_desc.setText(bean.getBulletin_detail());

        tv_notice_title.setText(bean.getBulletin_title());

        // An empty or null create_time leaves the time view as laid out. Otherwise the string is
        // parsed by getString2Date1 and reformatted by getDate2String4.
        if (!TextUtils.isEmpty(bean.getCreate_time())) {
            iv_time.setText(MyDateUtils.getDate2String4
                    (MyDateUtils.getString2Date1(bean.getCreate_time())));
        }

    }
}
