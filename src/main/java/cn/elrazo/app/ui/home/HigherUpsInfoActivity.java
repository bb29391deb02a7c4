/*
 * Shows the profile of a HigherUpsBean that the launching screen passes under the "HigherBean"
 * extra. The bean's name selects a bundled portrait, which is drawn twice: center-cropped and
 * circular as the avatar, and blurred as the header background. The name, company, title and
 * description texts are then filled straight from the bean. The back arrow calls onBackPressed.
 */
package cn.elrazo.app.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrazo.app.R;

import com.bumptech.glide.Glide;
import com.meltavel.sc.baselibrary.bean.HigherUpsBean;
import com.meltavel.sc.baselibrary.utils.BlurTransformation;
import com.meltavel.sc.baselibrary.utils.glide.GlideCircleTransform;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;

public class HigherUpsInfoActivity extends MvpBaseActivity {
    /**
     * Read once in initView and then used for every field; getName is called straight away, so the
     * extra must be present.
     */
    private HigherUpsBean higherUpsBean;
    private ImageView tv_avatar;
    private TextView tv_desc;
    private ImageView iv_avatar_bg;
    private ImageView iv_goback;
    private TextView tv_name;
    private TextView tv_title;
    private TextView tv_company;

    @Override
    public int getLayoutId() {
        return R.layout.activity_higher_ups_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The launching intent must put a HigherUpsBean under "HigherBean"; the cast and the later
        // getName calls depend on it.
        higherUpsBean = (HigherUpsBean) getIntent().getSerializableExtra("HigherBean");
        tv_avatar = (ImageView) findViewById(R.id.tv_avatar);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        iv_avatar_bg = (ImageView) findViewById(R.id.iv_avatar_bg);
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_company = (TextView) findViewById(R.id.tv_company);

        // pick the bundled portrait by name: circular avatar plus blurred background
        if (higherUpsBean.getName().equals("钱二")) {
            // Both loads use the same drawable: one goes through GlideCircleTransform for the
            // round avatar, and the other through BlurTransformation for the background.
            Glide.with(this).load(R.drawable.higher_luzhong_iv).centerCrop().transform(new GlideCircleTransform(this)).into(tv_avatar);
            Glide.with(this).load(R.drawable.higher_luzhong_iv).bitmapTransform(new BlurTransformation(this, 22)).into(iv_avatar_bg);
        }else
        if (higherUpsBean.getName().equals("孙三立")) {
            Glide.with(this).load(R.drawable.higher_huanghaijun_iv).centerCrop().transform(new GlideCircleTransform(this)).into(tv_avatar);
            Glide.with(this).load(R.drawable.higher_huanghaijun_iv).bitmapTransform(new BlurTransformation(this, 22)).into(iv_avatar_bg);
        }else
        if (higherUpsBean.getName().equals("赵一鸣")) {
            Glide.with(this).load(R.drawable.higher_dengkangming_iv).centerCrop().transform(new GlideCircleTransform(this)).into(tv_avatar);
            Glide.with(this).load(R.drawable.higher_dengkangming_iv).bitmapTransform(new BlurTransformation(this, 22)).into(iv_avatar_bg);
        }else
        if (higherUpsBean.getName().equals("周四")) {
            Glide.with(this).load(R.drawable.higher_liying_iv).centerCrop().transform(new GlideCircleTransform(this)).into(tv_avatar);
            Glide.with(this).load(R.drawable.higher_liying_iv).bitmapTransform(new BlurTransformation(this, 22)).into(iv_avatar_bg);
        }else
        if (higherUpsBean.getName().equals("卫六")) {
            Glide.with(this).load(R.drawable.higher_yangpeng_iv).centerCrop().transform(new GlideCircleTransform(this)).into(tv_avatar);
            Glide.with(this).load(R.drawable.higher_yangpeng_iv).bitmapTransform(new BlurTransformation(this, 22)).into(iv_avatar_bg);
        }else
        if (higherUpsBean.getName().equals("沈八")) {
            Glide.with(this).load(R.drawable.higher_wangxiaogang_iv).centerCrop().transform(new GlideCircleTransform(this)).into(tv_avatar);
            Glide.with(this).load(R.drawable.higher_wangxiaogang_iv).bitmapTransform(new BlurTransformation(this, 22)).into(iv_avatar_bg);
        }else
        if (higherUpsBean.getName().equals("郑五")) {
            Glide.with(this).load(R.drawable.higher_haoshuai_iv).centerCrop().transform(new GlideCircleTransform(this)).into(tv_avatar);
            Glide.with(this).load(R.drawable.higher_haoshuai_iv).bitmapTransform(new BlurTransformation(this, 22)).into(iv_avatar_bg);
        }else
        if (higherUpsBean.getName().equals("蒋七")) {
            Glide.with(this).load(R.drawable.higher_chendongdong_iv).centerCrop().transform(new GlideCircleTransform(this)).into(tv_avatar);
            Glide.with(this).load(R.drawable.higher_chendongdong_iv).bitmapTransform(new BlurTransformation(this, 22)).into(iv_avatar_bg);
        }
        // The text fields are filled for every bean, whether or not a portrait was found.
        tv_name.setText(higherUpsBean.getName());
        tv_company.setText(higherUpsBean.getCompany());
        tv_title.setText(higherUpsBean.getTitle());
        tv_desc.setText(higherUpsBean.getDesc());
        iv_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back through onBackPressed rather than finish, so the activity's normal
                // back handling still runs.
                onBackPressed();
            }
        });
    }
}
