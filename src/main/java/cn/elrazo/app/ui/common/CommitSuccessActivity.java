/*
 * Shows the result page after a booking, application or sign-up has been sent. The int extra
 * FROM_OF_ACTIVITY picks one of five text sets and, for most of them, a business type string. The
 * details button opens the matching list screen with that type, and the home button opens
 * HomeActivity. Both buttons post a type_close_and_refresh action through DataTransmissionProvider
 * before finishing, so the screens that listen for it can close themselves.
 */
package cn.elrazo.app.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.ui.home.HomeActivity;
import cn.elrazo.app.ui.login.MyActivitiesActivity;
import cn.elrazo.app.ui.login.MyBookActivity;

import com.meltavel.sc.componentlibrary.eventbus.action.app.ApplyActivityAction;
import com.meltavel.sc.componentlibrary.eventbus.manager.DataTransmissionProvider;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;

/**
 * 预定结果页面
 */
public class CommitSuccessActivity extends MvpBaseActivity implements View.OnClickListener{

    /**
     * Key of the int extra that selects the variant; it is read as -1 when absent, which matches
     * no branch and leaves the layout's own texts.
     */
    public static final String FROM_OF_ACTIVITY = "from_of_activity";
    public static final int REQUEST_FROM_01 = 0x01;
    public static final int REQUEST_FROM_02 = 0x02;
    public static final int REQUEST_FROM_03 = 0x03;
    public static final int REQUEST_FROM_04 = 0x04;
    public static final int REQUEST_FROM_05 = 0x05;
    public static final int RESULT_CODE = 0X1111;


    private Button common_go_home;
    private Button common_go_details;

    private TextView common_tv_comment;
    private TextView common_tv_comment2;

    FraToolBar fraToolBar;

    private int actType;
    /**
     * Business type forwarded to MyBookActivity as the "mType" extra; it stays null for
     * REQUEST_FROM_05 and for any unmatched tag.
     */
    private String mType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_commit_success;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        fraToolBar = (FraToolBar)findViewById(R.id.toolbar);
        // Back opens HomeActivity and then leaves this screen, but unlike the two buttons it posts
        // no close action.
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CommitSuccessActivity.this, HomeActivity.class);
                startActivity(intent);
                onBackPressed();
            }
        });
        actType = getIntent().getIntExtra(FROM_OF_ACTIVITY,-1);
        common_tv_comment = (TextView)findViewById(R.id.common_tv_comment);
        common_tv_comment2 = (TextView)findViewById(R.id.common_tv_comment2);
        common_go_home = (Button)findViewById(R.id.common_go_home);
        common_go_details = (Button)findViewById(R.id.common_go_details);
        common_go_details.setOnClickListener(this);
        common_go_home.setOnClickListener(this);
        initData();
    }

    private void initData() {

        if(actType == REQUEST_FROM_01){
            // REQUEST_FROM_01 reads the "tag" extra: "workPosition" maps to "station", "meet" to
            // "mett" and "station" to "site". For example, SubscribeWorkPositionInfoActivity sends
            // 1 with "workPosition", which gives the title 预定工位 and mType "station".
            String tag = getIntent().getStringExtra("tag");
            if(tag.equals("workPosition")){
                fraToolBar.setTitle("预定工位");
                mType = "station";
            }else if(tag.equals("meet")){
                fraToolBar.setTitle("预定会议室");
                mType = "mett";
            }else if(tag.equals("station")){
                fraToolBar.setTitle("预定场地");
                mType = "site";
            }
            common_go_details.setText("查看我的预约");
            common_tv_comment.setText("您的预约已发送");
            common_tv_comment2.setText("加速器收到您的预约申请\n客服人员会尽快与您联系！");
        }else if(actType == REQUEST_FROM_02){
            common_go_details.setText("查看我的申请");
            common_tv_comment.setText("您的申请已发送");
            common_tv_comment2.setText("加速器收到您的预约申请\n客服人员会尽快与您联系！");
            mType = "settle_in";
        }else if(actType == REQUEST_FROM_03){
            common_go_details.setText("查看我的申请");
            common_tv_comment.setText("您的预约申请已发送");
            common_tv_comment2.setText("加速器收到您的预约申请\n客服人员会尽快与您联系！");
            mType = "visit";
        }else if(actType == REQUEST_FROM_04){
            fraToolBar.setTitle("企业服务申请");
            common_go_details.setText("查看我的申请");
            common_tv_comment.setText("您的企业服务申请已发送");
            common_tv_comment2.setText("加速器收到您的预约申请\n客服人员会尽快与您联系！");

            mType = "service";
        }else if(actType == REQUEST_FROM_05){
            fraToolBar.setTitle("活动报名");
            common_go_details.setText("查看我的活动");
            common_tv_comment.setText("您的预约申请已发送");
            common_tv_comment2.setText("加速器收到您的预约申请\n客服人员会尽快与您联系！");
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.common_go_details:
                Intent orderIntent;
                // The activity sign-up variant goes to the activities list, and every other
                // variant goes to the bookings list filtered by mType.
                if(actType == REQUEST_FROM_05){
                    orderIntent = new Intent(this, MyActivitiesActivity.class);
                    startActivity(orderIntent);
                    // The close action is sent before finishing so that the source screens that
                    // received it finish as well.
                    DataTransmissionProvider.getInstance().sendDelayMessage(new ApplyActivityAction("type_close_and_refresh",null));
                    finish();
                }else {
                    orderIntent = new Intent(this, MyBookActivity.class);
                    orderIntent.putExtra("mType", mType);
                    startActivity(orderIntent);
                    DataTransmissionProvider.getInstance().sendDelayMessage(new ApplyActivityAction("type_close_and_refresh",null));
                    finish();
                }
                finish();

                break;
            case R.id.common_go_home:
                // Returns to the home screen and posts the same close action as the details
                // button.
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                DataTransmissionProvider.getInstance().sendDelayMessage(new ApplyActivityAction("type_close_and_refresh",null));
                finish();
                break;
        }
    }
}
