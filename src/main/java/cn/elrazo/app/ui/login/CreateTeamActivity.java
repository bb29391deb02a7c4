/*
 * Runs a form screen that either creates a company/team record or edits one passed in as a
 * TeamDetailsBean extra; which mode applies depends only on whether that extra is present.
 * initView reads the extra, sets up the shared ImagePicker, binds the views, fills the fields when
 * editing and asks the presenter for three option lists, which arrive later through
 * showCompanyContent and feed the option pickers. Picker callbacks and onActivityResult write
 * choices into the shared TeamBean and the image lists. toCommit validates the form, uploads a
 * newly picked logo and then new gallery images through SmartSdk, and only then calls addTeam or
 * modifyTeam. The presenter answers through showAddResult or modifyAddResult, which reload the
 * stored user info and close the screen, or through showError, which closes the loading dialog.
 */
package cn.elrazo.app.ui.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.TeamModelImpl;
import cn.elrazo.app.mvp.presenter.TeamPresenterImpl;
import cn.elrazo.app.ui.carefree.activity.SelectCompanyActivity;
import cn.elrazo.app.ui.login.adapter.ImagePickerAdapter;
import cn.elrazo.app.view.GlideImageLoader;
import cn.elrazo.app.view.PhotoDialog;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.meltavel.sc.baselibrary.utils.MyDateUtils;
import com.meltavel.sc.baselibrary.utils.StringUtils;
import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.basenetworkframe.api.HomeApi;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.meltavel.sc.basenetworkframe.bean.app.ConficBean;
import com.meltavel.sc.basenetworkframe.bean.app.ResourcesListBean;
import com.meltavel.sc.basenetworkframe.bean.app.TeamBean;
import com.meltavel.sc.basenetworkframe.bean.app.TeamDetailsBean;
import com.meltavel.sc.basenetworkframe.bean.app.UserBean;
import com.meltavel.sc.basenetworkframe.bean.login.TeamStaffListBean;
import com.meltavel.sc.basenetworkframe.login.LoginManager;
import com.meltavel.sc.componentlibrary.eventbus.action.app.ApplyActivityAction;
import com.meltavel.sc.componentlibrary.eventbus.manager.DataTransmissionProvider;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.sc.componentservice.view.pickerview.OptionsPickerView;
import com.meltavel.sc.componentservice.view.pickerview.TimePickerView;
import com.meltavel.smart_sdk.SmartSdk;
import com.meltavel.smart_sdk.callback.ServiceCallback;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.ImageItemBean;
import com.meltavel.smart_sdk.networkframe.net.exception.ApiException;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.smart_sdk.networkframe.net.rx.RxUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Serves as the presenter's view and as the listener for clicks, grid item clicks, the
 * photo-source dialog and that dialog's dismissal, so every one of these callbacks runs on this
 * single instance.
 */
public class CreateTeamActivity extends MvpBaseActivity<TeamPresenterImpl, TeamModelImpl>implements View.OnClickListener,
        HomeContract.TeamView,ImagePickerAdapter.OnRecyclerViewItemClickListener,
PhotoDialog.PhotoDialogOnClickListener,DialogInterface.OnDismissListener{
    /**
     * Position value that onItemClick and onItemDeleteClick compare against to tell the add slot
     * apart from a real image index.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request code for gallery or camera picks started from the photo dialog; the results are
     * appended to the grid in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_SELECT_COMPANY = 100;
    /**
     * Request code for the preview screen opened from a grid image; its result reports which
     * images the user kept.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Request code for the single-image logo pick started from the logo row.
     */
    public static final int REQUEST_Head_SELECT = 102;
    private RecyclerView image_recyclerView;
    private RelativeLayout rl_classify,rl_photo,rl_industry,rl_accelerator,rl_financing_time,rl_financing_phase;
    private RelativeLayout rl_create_time;
    private Button btn_create_team;
    private TextView tv_classify,tv_accelerator_title,tv_staff,tv_createTime,tv_industry,tv_financing_time,tv_financing_phase;
    private LinearLayout ll_staff_layout;
    private View v_staff_line;
    private ImageView iv_logo,iv_left_company,iv_right_company;
    /**
     * Passed to photoAdapter and handed back to it after every change. Existing server images come
     * first, in the same order as mImageList, and new picks are appended after them.
     */
    private ArrayList<ImageItem> selImageList = new ArrayList<>(); //当前选择的所有图片

    ImagePickerAdapter photoAdapter;
    /**
     * Upper bound on grid images. The photo dialog subtracts the current count from it, so with
     * one image already shown at most one more can be picked.
     */
    int maxImgCount = 2;            //允许选择图片最大数
    private PhotoDialog photoDialog;
    /**
     * Order matters: OnPhotoClickListener treats index 0 as the direct-camera entry and any other
     * index as the gallery.
     */
    String[] photoList = {"拍照","相册"};

    private EditText et_company_name,et_register_address,et_contacts,et_project_name,et_company_website,et_content
            ,et_financing_amount,et_company_phone;
    /**
     * Request object built up across the screen. Picker callbacks set codes on it as the user
     * chooses them, and toCommit fills in the text fields just before it is sent.
     */
    TeamBean bean;
    /**
     * Non-null only when editing. The create-versus-edit branches in this class test it: staff row
     * visibility, time picker start date, image and logo handling in toCommit, and addTeam versus
     * modifyTeam.
     */
    TeamDetailsBean mTeamDetailBean;
    /**
     * Entries sent as resources_list. When editing it starts with the kept server images, and
     * after an upload the returned URLs of new picks are appended to it.
     */
    ArrayList<ResourcesListBean> mImageList = new ArrayList<>();
    /**
     * Filled by showCompanyContent. Each bean list and its name list are appended in the same
     * loop, so the index a picker returns from a name list points at the matching bean here.
     */
    final ArrayList<ConficBean.ListDataBean> tradeTypeList = new ArrayList<>();
    final ArrayList<ConficBean.ListDataBean> tempTypeList = new ArrayList<>();
    final ArrayList<ConficBean.ListDataBean> tempFinancingList = new ArrayList<>();
    final ArrayList<String> tradeNameList = new ArrayList<>();
    final ArrayList<String> typeNameList = new ArrayList<>();
    final ArrayList<String> typeFinancingList = new ArrayList<>();
    /**
     * Chosen accelerator. toCommit refuses to submit while it is null, and edit mode seeds it from
     * the details so an unchanged record still passes validation.
     */
    BoosterBean.BoosterListBean mBoosterBean;
    /**
     * New gallery picks still waiting to be uploaded. It stays null until the first pick, and
     * deleting a grid image removes that image from it.
     */
    ArrayList<ImageItem> images =null;
    /**
     * Logo picked during this session. When non-empty, toCommit uploads it before anything else
     * and uses the first returned URL.
     */
    ArrayList<ImageItem> mLogo =null;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_create_team;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // bean must exist before initViewData runs, because edit mode sets the id, codes and logo
        // on it there.
        bean = new TeamBean();
        // A missing extra leaves this null, which puts the whole screen in create mode.
        mTeamDetailBean = (TeamDetailsBean) getIntent().getSerializableExtra("TeamDetailsBean");
        initImagePicker();
        initViewData();
        // Listeners are attached only after initViewData has assigned the view fields; attaching
        // them earlier would call methods on null fields.
        initListener();
    }

    private void initImagePicker() {
        // These settings go on the instance returned by getInstance. The select limit set here is
        // later overwritten by the logo row (to 1) and by the photo dialog (to the remaining
        // slots).
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);                      //是否显示拍照按钮
        imagePicker.setCrop(false);                           //是否允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
        //创建对话框
        photoDialog = new PhotoDialog(this);
        // The dialog reports the chosen index into photoList back through OnPhotoClickListener on
        // this activity.
        photoDialog.initDialog(photoList,this);
        photoDialog.setOnDialogDismissListener(this);
    }

    private void initViewData() {
        FraToolBar fraToolBar = (FraToolBar) findViewById(R.id.toolbar);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        image_recyclerView = (RecyclerView) findViewById(R.id.image_recyclerView);
        image_recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));

        tv_accelerator_title = (TextView) findViewById(R.id.tv_accelerator_title);
        tv_staff = (TextView)findViewById(R.id.tv_staff);
        et_company_phone = (EditText)findViewById(R.id.et_company_phone);
        rl_industry= (RelativeLayout)findViewById(R.id.rl_industry);
        tv_industry= (TextView)findViewById(R.id.tv_industry);
        ll_staff_layout = (LinearLayout) findViewById(R.id.ll_staff_layout);
        v_staff_line = findViewById(R.id.v_staff_line);
        rl_photo = (RelativeLayout) findViewById(R.id.rl_photo);
        tv_classify = (TextView) findViewById(R.id.tv_classify);
        rl_classify = (RelativeLayout) findViewById(R.id.rl_classify);
        rl_create_time = (RelativeLayout) findViewById(R.id.rl_create_time);
        tv_createTime = (TextView) findViewById(R.id.tv_createTime);
        et_company_name = (EditText) findViewById(R.id.et_company_name);
        et_register_address = (EditText) findViewById(R.id.et_register_address);
        et_contacts = (EditText)findViewById(R.id.et_contacts);
        et_project_name = (EditText)findViewById(R.id.et_project_name);
        et_company_website = (EditText)findViewById(R.id.et_company_website);
        et_content = (EditText) findViewById(R.id.et_content);
        et_financing_amount = (EditText)findViewById(R.id.et_financing_amount);
        rl_accelerator = (RelativeLayout)findViewById(R.id.rl_accelerator);
        rl_financing_time = (RelativeLayout)findViewById(R.id.rl_financing_time);
        rl_financing_phase = (RelativeLayout)findViewById(R.id.rl_financing_phase);
        btn_create_team = (Button) findViewById(R.id.btn_create_team);
        iv_left_company = (ImageView) findViewById(R.id.iv_left_company);
        iv_right_company = (ImageView) findViewById(R.id.iv_right_company);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        tv_financing_phase = (TextView)findViewById(R.id.tv_financing_phase);
        tv_financing_time = (TextView)findViewById(R.id.tv_financing_time);
        // The adapter receives the same selImageList instance and the maximum count; later edits
        // go through setImages.
        photoAdapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        photoAdapter.setOnItemClickListener(this);
        image_recyclerView.setAdapter(photoAdapter);
        if (mTeamDetailBean != null){//填充数据
            // Staff names load asynchronously and arrive in showStaffList. Only edit mode has a
            // company id to request them with.
            mPresenter.getStaffList(mTeamDetailBean.getId(),"admin",0,3,"");
            // The id lets modifyTeam address the existing record. Type, trade and financing codes
            // are copied as well, so a picker the user never touches still submits the stored
            // value.
            bean.setId(mTeamDetailBean.getId());
            et_company_name.setText(mTeamDetailBean.getCompany_name());
            tv_createTime.setText(mTeamDetailBean.getCompany_setup_date());
            et_register_address.setText(mTeamDetailBean.getCompany_address());
            tv_classify.setText(mTeamDetailBean.getCompany_type_cn());
            bean.setCompany_type(mTeamDetailBean.getCompany_type());
            Glide.with(this).load(mTeamDetailBean.getCompany_logo()).into(iv_logo);
            // The stored logo URL stays on the bean, so an edit that picks no new logo still sends
            // it even if toCommit takes the image-upload path.
            bean.setCompany_logo(mTeamDetailBean.getCompany_logo());
            et_contacts.setText(mTeamDetailBean.getCompany_user());
            tv_industry.setText(mTeamDetailBean.getCompay_trade_cn());
            bean.setCompay_trade(mTeamDetailBean.getCompay_trade());
            tv_financing_phase.setText(mTeamDetailBean.getCompay_fincount_cn());
            bean.setCompay_fincount(mTeamDetailBean.getCompay_fincount());
            et_project_name.setText(mTeamDetailBean.getCompany_proname());
            et_company_website.setText(mTeamDetailBean.getCompany_url());
            tv_financing_time.setText(mTeamDetailBean.getCompay_fintime());
            et_company_phone.setText(mTeamDetailBean.getCompany_phone());
            et_content.setText(mTeamDetailBean.getCompany_introduce());
            tv_accelerator_title.setText(mTeamDetailBean.getBooster_name());
            // A booster bean is rebuilt from the stored name and id so toCommit's accelerator
            // check passes without reselection.
            mBoosterBean = new BoosterBean.BoosterListBean();
            mBoosterBean.setBooster_name(mTeamDetailBean.getBooster_name());
            mBoosterBean.setId(mTeamDetailBean.getBooster_id());
            // The stored amount is in fen (cents), so it is divided by 100 with integer division
            // for display, e.g. 150 shows "1". Any value below 100 shows "0".
            if (mTeamDetailBean.getCompay_finamount() >= 100){
                et_financing_amount.setText(mTeamDetailBean.getCompay_finamount()/100+"");
            }else {
               et_financing_amount.setText("0");
            }
            // Each stored image becomes both a grid item, whose path is the URL, and a
            // ResourcesListBean at the same index in mImageList. The delete logic depends on this
            // pairing.
            if (mTeamDetailBean.getResources_list().size() > 0){
                selImageList.clear();
                for(ResourcesListBean bean : mTeamDetailBean.getResources_list()){//获取图片列表
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = bean.getResource_url();
                    ResourcesListBean upBean = new ResourcesListBean();
                    upBean.setResource_url(bean.getResource_url());
                    // Business type and suffix match the values toCommit gives to freshly uploaded
                    // images.
                    upBean.setBusiness_type("company");
                    upBean.setResource_suffix(".png");
                    mImageList.add(upBean);
                    selImageList.add(imageItem);
                }
                photoAdapter.setImages(selImageList);
            }
            // The staff row is shown only in this branch, which is why its click handler can read
            // mTeamDetailBean without a null check.
            v_staff_line.setVisibility(View.VISIBLE);
            ll_staff_layout.setVisibility(View.VISIBLE);
        }else {//创建团队
            v_staff_line.setVisibility(View.GONE);
            ll_staff_layout.setVisibility(View.GONE);
        }
        // The three requests return separately. Their second arguments match the tags tested in
        // showCompanyContent.
        mPresenter.getCompanyClassify("company_type","company");//企业类型
        mPresenter.getCompanyClassify("trade_type","trade_type");//所属行业
        mPresenter.getCompanyClassify("financing_type","financing");//融资阶段
    }

    private void initListener() {
        rl_create_time.setOnClickListener(this);
        rl_classify.setOnClickListener(this);
        ll_staff_layout.setOnClickListener(this);
        btn_create_team.setOnClickListener(this);
        rl_photo.setOnClickListener(this);
        rl_accelerator.setOnClickListener(this);
        rl_financing_time.setOnClickListener(this);
        rl_financing_phase.setOnClickListener(this);
        rl_industry.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // A fresh picker is built on every tap and reads typeNameList at that moment, so it has
        // entries only once the company-type request has returned.
        if (v.getId() == R.id.rl_classify){//选择企业类别
            OptionsPickerView pvOption = new OptionsPickerView.Builder(this,
                    new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // options1 indexes typeNameList, and tempTypeList holds the matching
                            // bean at the same index. The Chinese label is displayed, while the
                            // English code is what gets submitted.
                            tv_classify.setText(tempTypeList.get(options1).getCode_cn());
                            bean.setCompany_type(tempTypeList.get(options1).getCode_en());
                        }
                    }).setTitleText("企业类型")
                    .setCancelText("取消")
                    .setSubmitText("完成")
                    .setTitleSize(16)
                    .setSubCalSize(14)
                    .setContentTextSize(15)
                    .setOutSideCancelable(true)
                    .setCyclic(false, false, false)
                    .setTextColorCenter(getContext().getResources().getColor(R.color.common_color_gray_33))
                    .setTextColorOut(getContext().getResources().getColor(R.color.common_color_gray_66))
                    .setTitleColor(getContext().getResources().getColor(R.color.common_color_gray_66))
                    .setSubmitColor(getContext().getResources().getColor(R.color.common_color_34))
                    .setCancelColor(getContext().getResources().getColor(R.color.common_color_34))
                    .setTitleBgColor(getContext().getResources().getColor(R.color.common_color_white))
                    .setBgColor(getContext().getResources().getColor(R.color.common_color_white))
                    .setLineSpacingMultiplier(10)
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .build();
            pvOption.setPicker(typeNameList);
            pvOption.show();
        }else if (v.getId() == R.id.rl_create_time){//成立时间
            // The type array enables only the first three columns, so the user picks a calendar
            // date with no time part.
            TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    tv_createTime.setText(MyDateUtils.getDate2String3(date));
                }
            }).setTitleText("成立时间")
                    .setTitleSize(16)
                    .setSubCalSize(14)
                    .setContentSize(15)
                    .setOutSideCancelable(true)
                    .isCyclic(false)
                    .setCancelText("取消")
                    .setSubmitText("完成")
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setTextColorCenter(getContext().getResources().getColor(R.color.common_color_gray_33))
                    .setTextColorOut(getContext().getResources().getColor(R.color.common_color_gray_66))
                    .setTitleColor(getContext().getResources().getColor(R.color.common_color_gray_66))
                    .setSubmitColor(getContext().getResources().getColor(R.color.common_color_34))
                    .setCancelColor(getContext().getResources().getColor(R.color.common_color_34))
                    .setTitleBgColor(getContext().getResources().getColor(R.color.common_color_white))
                    .setBgColor(getContext().getResources().getColor(R.color.common_color_white))
                    .setLineSpacingMultiplier(10)
                    .gravity(Gravity.CENTER)
                    .isCenterLabel(false)
                    .build();
            // When editing, the picker opens on the current date rather than the stored setup
            // date. In create mode no start date is set on it.
            if (mTeamDetailBean != null){
                Calendar selectedDate = Calendar.getInstance();
                pvTime.setDate(selectedDate);
            }
            pvTime.show();
        }else if (v.getId() == R.id.ll_staff_layout){//我的员工
            Intent intent = new Intent(this, MyStaffActivity.class);
            // This row is reachable only in edit mode because it is hidden otherwise, so
            // mTeamDetailBean is non-null here.
            intent.putExtra("auth_type",mTeamDetailBean.getAuth_type());
            intent.putExtra("companyId",mTeamDetailBean.getId());
            startActivity(intent);
        }else if (v.getId() == R.id.btn_create_team){//提交
            toCommit();
        }else if (v.getId() == R.id.rl_photo){//选择Logo
            // Limits the shared picker to one image for the logo. The result comes back to
            // onActivityResult under REQUEST_Head_SELECT.
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS,false);
            startActivityForResult(intent, REQUEST_Head_SELECT);
        }else if (v.getId() == R.id.rl_accelerator){
            Intent intent = new Intent(getContext(), SelectCompanyActivity.class);
            // The chosen accelerator comes back as a BoosterListBean stored under the
            // "companyName" extra.
            startActivityForResult(intent,REQUEST_SELECT_COMPANY);
        }else if (v.getId() == R.id.rl_financing_time){//融资时间
            TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    tv_financing_time.setText(MyDateUtils.getDate2String3(date));
                }
            }).setTitleText("融资时间")
                    .setTitleSize(16)
                    .setSubCalSize(14)
                    .setContentSize(15)
                    .setOutSideCancelable(true)
                    .isCyclic(false)
                    .setCancelText("取消")
                    .setSubmitText("完成")
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setTextColorCenter(getContext().getResources().getColor(R.color.common_color_gray_33))
                    .setTextColorOut(getContext().getResources().getColor(R.color.common_color_gray_66))
                    .setTitleColor(getContext().getResources().getColor(R.color.common_color_gray_66))
                    .setSubmitColor(getContext().getResources().getColor(R.color.common_color_34))
                    .setCancelColor(getContext().getResources().getColor(R.color.common_color_34))
                    .setTitleBgColor(getContext().getResources().getColor(R.color.common_color_white))
                    .setBgColor(getContext().getResources().getColor(R.color.common_color_white))
                    .setLineSpacingMultiplier(10)
                    .gravity(Gravity.CENTER)
                    .isCenterLabel(false)
                    .build();
            // Same start-date rule as the setup-date picker: the current date when editing, no
            // preset date when creating.
            if (mTeamDetailBean != null){
                Calendar selectedDate = Calendar.getInstance();
                pvTime.setDate(selectedDate);
            }
            pvTime.show();
        }else if (v.getId() == R.id.rl_financing_phase){//融资阶段
            OptionsPickerView pvOption = new OptionsPickerView.Builder(this,
                    new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // The index into typeFinancingList picks the bean at the same index in
                            // tempFinancingList; its English code goes on the bean as the
                            // financing phase.
                            tv_financing_phase.setText(tempFinancingList.get(options1).getCode_cn());
                            bean.setCompay_fincount(tempFinancingList.get(options1).getCode_en());
                        }
                    }).setTitleText("融资阶段")
                    .setCancelText("取消")
                    .setSubmitText("完成")
                    .setTitleSize(16)
                    .setSubCalSize(14)
                    .setContentTextSize(15)
                    .setOutSideCancelable(true)
                    .setCyclic(false, false, false)
                    .setTextColorCenter(getContext().getResources().getColor(R.color.common_color_gray_33))
                    .setTextColorOut(getContext().getResources().getColor(R.color.common_color_gray_66))
                    .setTitleColor(getContext().getResources().getColor(R.color.common_color_gray_66))
                    .setSubmitColor(getContext().getResources().getColor(R.color.common_color_34))
                    .setCancelColor(getContext().getResources().getColor(R.color.common_color_34))
                    .setTitleBgColor(getContext().getResources().getColor(R.color.common_color_white))
                    .setBgColor(getContext().getResources().getColor(R.color.common_color_white))
                    .setLineSpacingMultiplier(10)
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .build();
            pvOption.setPicker(typeFinancingList);
            pvOption.show();
        }else if (v.getId() == R.id.rl_industry){//所属行业
            OptionsPickerView pvOption = new OptionsPickerView.Builder(this,
                    new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // The index into tradeNameList picks the bean at the same index in
                            // tradeTypeList; its English code becomes the trade value sent.
                            tv_industry.setText(tradeTypeList.get(options1).getCode_cn());
                            bean.setCompay_trade(tradeTypeList.get(options1).getCode_en());
                        }
                    }).setTitleText("所属行业")
                    .setCancelText("取消")
                    .setSubmitText("完成")
                    .setTitleSize(16)
                    .setSubCalSize(14)
                    .setContentTextSize(15)
                    .setOutSideCancelable(true)
                    .setCyclic(false, false, false)
                    .setTextColorCenter(getContext().getResources().getColor(R.color.common_color_gray_33))
                    .setTextColorOut(getContext().getResources().getColor(R.color.common_color_gray_66))
                    .setTitleColor(getContext().getResources().getColor(R.color.common_color_gray_66))
                    .setSubmitColor(getContext().getResources().getColor(R.color.common_color_34))
                    .setCancelColor(getContext().getResources().getColor(R.color.common_color_34))
                    .setTitleBgColor(getContext().getResources().getColor(R.color.common_color_white))
                    .setBgColor(getContext().getResources().getColor(R.color.common_color_white))
                    .setLineSpacingMultiplier(10)
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .build();
            pvOption.setPicker(tradeNameList);
            pvOption.show();
        }
    }

    /**
     * Checks fields in a fixed order and shows a toast for the first empty one only. Project name,
     * introduction, financing time, financing phase, logo and images are not checked.
     */
    private void toCommit() {
        if (StringUtils.isEmpty(et_company_name.getText().toString().trim())){
            ToastUtils.showToast(this,"企业名称不能为空");
        }else if (StringUtils.isEmpty(tv_createTime.getText().toString().trim())){
            ToastUtils.showToast(this,"成立时间不能为空");
        }else if (StringUtils.isEmpty(et_register_address.getText().toString().trim())){
            ToastUtils.showToast(this,"注册地址不能为空");
        }else if (StringUtils.isEmpty(tv_classify.getText().toString().trim())){
            ToastUtils.showToast(this,"企业类型不能为空");
        }else if (StringUtils.isEmpty(et_contacts.getText().toString().trim())){
            ToastUtils.showToast(this,"联系人不能为空");
        }else if (StringUtils.isEmpty(et_company_phone.getText().toString().trim())){
            ToastUtils.showToast(this,"联系人电话不能为空");
        }else if (StringUtils.isEmpty(tv_industry.getText().toString().trim())){
            ToastUtils.showToast(this,"所属行业不能为空");
        }else if (StringUtils.isEmpty(et_financing_amount.getText().toString().trim())){
            ToastUtils.showToast(this,"请输入融资金额");
        }else if (StringUtils.isEmpty(et_company_website.getText().toString().trim())){
            ToastUtils.showToast(this,"企业网址不能为空");
        }else if (mBoosterBean == null){
            ToastUtils.showToast(this,"请选择入驻加速器");
        }else{
            // Only the name and address go through setStrFilter and are trimmed; the other text
            // fields are sent exactly as typed.
            bean.setCompany_name(setStrFilter(et_company_name.getText()));
            bean.setCompany_setup_date(tv_createTime.getText().toString());
            bean.setCompany_address(setStrFilter(et_register_address.getText()));
            bean.setCompany_user(et_contacts.getText().toString());
            bean.setCompany_proname(et_project_name.getText().toString());
            bean.setCompany_url(et_company_website.getText().toString());
            bean.setBooster_name(mBoosterBean.getBooster_name());
            bean.setBooster_id(mBoosterBean.getId());
            bean.setCompany_introduce(et_content.getText().toString());
            bean.setCompay_fintime(tv_financing_time.getText().toString());
            // The screen shows whole yuan, and the value is multiplied by 100 to get fen: an input
            // of 15 is sent as 1500.
            bean.setCompay_finamount(Long.parseLong(et_financing_amount.getText().toString()) * 100);//将融资金额转换为分
            bean.setCompany_phone(et_company_phone.getText().toString());
            // The loading dialog stays up until an upload error, showError or a result callback
            // dismisses it.
            showDialog().loading("正在创建....");
            // The uploads run in sequence: logo, then gallery images, then configAddTeam. Each
            // step starts from the previous success callback, so the bean holds every returned URL
            // before it is sent.
            if (mLogo != null && mLogo.size() > 0){//上传Logo到服务器
                SmartSdk.getInstance().getCommonService().uploadImages(changeImageItemToImageItemBean(mLogo), new ServiceCallback() {
                    @Override
                    public void onSuccess(String jsonObj) {
                        // Only the first URL in the response becomes the logo, which matches the
                        // single-image limit of the logo pick.
                        ArrayList<String> logoList = (ArrayList<String>)JSON.parseArray(jsonObj,String.class);
                        if (logoList != null && logoList.size() > 0){
                            bean.setCompany_logo(logoList.get(0));
                            if (images != null && images.size() > 0){//判断是否有图片
                                SmartSdk.getInstance().getCommonService().uploadImages(changeImageItemToImageItemBean(images), new ServiceCallback() {
                                    @Override
                                    public void onSuccess(String jsonObj) {
                                        ArrayList<String> imageUrlList = (ArrayList<String>)JSON.parseArray(jsonObj,String.class);
                                        if (imageUrlList != null && imageUrlList.size() > 0){
                                            for (int i=0;i<imageUrlList.size();i++){
                                                // This local bean hides the field of the same name,
                                                // which is why the field is reached through
                                                // CreateTeamActivity.this at the end of the loop.
                                                ResourcesListBean bean = new ResourcesListBean();
                                                bean.setResource_url(imageUrlList.get(i));
                                                bean.setBusiness_type("company");
                                                bean.setResource_suffix(".png");
                                                mImageList.add(bean);
                                            }
                                            // Uploaded URLs are appended after any kept server
                                            // images, so when editing the list sent has the old
                                            // images first and the new ones after them.
                                            CreateTeamActivity.this.bean.setResources_list(mImageList);
                                        }
                                        configAddTeam();//创建团队
                                    }
                                    @Override
                                    public void onError(ApiException apiException) {
                                        // On a failed upload only the dialog closes. Nothing is
                                        // submitted, and the form keeps its values for another
                                        // attempt.
                                        dismissDialog();
                                    }
                                    @Override
                                    public void onInvalid() {
                                    }
                                });
                            }else {
                                // No new gallery images were picked, so in edit mode the kept
                                // images (less those deleted in the grid) are sent back.
                                if (mTeamDetailBean != null){
                                    bean.setResources_list(mImageList);
                                }
                                configAddTeam();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException apiException) {
                        dismissDialog();
                    }

                    @Override
                    public void onInvalid() {
                    }});
            }else {
                // No new logo: in edit mode the bean still carries the stored logo set in
                // initViewData, and the stored logo is set again in the no-images branch below.
                if (images != null && images.size() > 0){
                    SmartSdk.getInstance().getCommonService().uploadImages(changeImageItemToImageItemBean(images), new ServiceCallback() {
                        @Override
                        public void onSuccess(String jsonObj) {
                            ArrayList<String> urlList = (ArrayList<String>)JSON.parseArray(jsonObj,String.class);
                            if (urlList != null && urlList.size() > 0){
                                for (int i=0;i<urlList.size();i++){
                                    ResourcesListBean bean = new ResourcesListBean();
                                    bean.setResource_url(urlList.get(i));
                                    bean.setBusiness_type("company");
                                    bean.setResource_suffix(".png");
                                    mImageList.add(bean);
                                }
                                // Create mode starts with an empty mImageList, so there the list
                                // sent is exactly the uploaded URLs.
                                CreateTeamActivity.this.bean.setResources_list(mImageList);
                            }
                            configAddTeam();
                        }

                        @Override
                        public void onError(ApiException apiException) {
                            dismissDialog();
                        }

                        @Override
                        public void onInvalid() {

                        }
                    });
                }else {
                    // No new logo or images were picked, so in edit mode the original logo and
                    // the kept images are sent. When creating, the bean goes out without them.
                    if (mTeamDetailBean != null){
                        bean.setCompany_logo(mTeamDetailBean.getCompany_logo());
                        bean.setResources_list(mImageList);
                    }
                    configAddTeam();
                }
            }
        }
    }

    /**
     * Edit mode, detected by mTeamDetailBean, updates the record whose id was set in initViewData.
     * Otherwise a new team is added. The presenter's reply arrives in modifyAddResult or
     * showAddResult.
     */
    private void configAddTeam(){
        if (mTeamDetailBean != null){
            mPresenter.modifyTeam(bean);
        }else {
            mPresenter.addTeam(bean);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(com.meltavel.sc.basenetworkframe.net.exception.ApiException apiException) {
        // Closes the loading dialog opened in toCommit before showing the server's message.
        dismissDialog();
        ToastUtils.showToast(this,apiException.errorInfo.message);
    }

    @Override
    public void showAddResult(TeamBean bean) {
        // Broadcasts a close-and-refresh action through DataTransmissionProvider before the user
        // info is reloaded.
        DataTransmissionProvider.getInstance().sendDelayMessage(new ApplyActivityAction("type_close_and_refresh", ""));
        dismissDialog();
        // Reloads user info on an IO thread and handles the reply on the main thread. On success
        // it saves the info and closes the screen; the error action is empty, so a failed reload
        // leaves the screen open with no message.
        RxService.createApi(HomeApi.class, "https://service.example/ess_api/", "ESS").getUserInfo().compose(RxUtil.handleRestfullResult()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserBean>() {
            @Override
            public void call(UserBean userBean) {
                ToastUtils.showToast(CreateTeamActivity.this,"创建成功");
                LoginManager.getInstance().saveUserInfo(userBean);
                CreateTeamActivity.this.finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public void modifyAddResult(TeamBean bean) {
        // Same sequence as showAddResult: broadcast, dismiss, reload user info, then close. Only
        // the success toast differs.
        DataTransmissionProvider.getInstance().sendDelayMessage(new ApplyActivityAction("type_close_and_refresh", ""));
        dismissDialog();
        RxService.createApi(HomeApi.class, "https://service.example/ess_api/", "ESS").getUserInfo().compose(RxUtil.handleRestfullResult()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserBean>() {
            @Override
            public void call(UserBean userBean) {
                ToastUtils.showToast(CreateTeamActivity.this,"编辑成功");
                LoginManager.getInstance().saveUserInfo(userBean);
                CreateTeamActivity.this.finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public void showStaffList(TeamStaffListBean bean, String tag) {
        ArrayList<String> strList = new ArrayList<>();
        // Collects the user names in the order the response lists them.
        for (int i = 0;i<bean.getList_data().size();i ++){
            strList.add(bean.getList_data().get(i).getUser_name());
        }
        StringBuilder builder = new StringBuilder();
        // An empty list leaves tv_staff's text unchanged. For names A, B and C the loop builds
        // "A,B,C".
        if (strList.size() > 0){
            builder.append(strList.get(0));
            if (strList.size() > 1){
                for (int i = 1;i < strList.size();i ++){
                    builder.append("," + strList.get(i));
                }
            }
            tv_staff.setText(builder.toString());
        }
    }

    @Override
    public void showCompanyContent(ConficBean conficBean, String tag) {
        // Each call appends to the lists without clearing them first. A tag that matches none of
        // the three strings is ignored.
        if (tag.equals("company")){//获取企业类型
            tempTypeList.addAll(conficBean.getList_data());
            for (ConficBean.ListDataBean bean:tempTypeList){
                typeNameList.add(bean.getCode_cn());
            }
        }else if (tag.equals("financing")){//融资阶段
            tempFinancingList.addAll(conficBean.getList_data());
            for (ConficBean.ListDataBean bean:tempFinancingList){
                typeFinancingList.add(bean.getCode_cn());
            }
        }else if (tag.equals("trade_type")){//获取所属行业
            tradeTypeList.addAll(conficBean.getList_data());
            for (ConficBean.ListDataBean bean:tradeTypeList){
                tradeNameList.add(bean.getCode_cn());
            }
        }
    }


    /**
     * 去除输入首尾空格，输入为空时返回空字符串
     */
    public String setStrFilter(final Editable str) {
        return (str == null) ? "" : str.toString().trim();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The add slot opens the camera/gallery dialog. A real image opens the preview with the
        // current adapter list, and what the user keeps comes back as RESULT_CODE_BACK under
        // REQUEST_CODE_PREVIEW.
        if (position == IMAGE_ITEM_ADD) {
            photoDialog.showPhotoDialog();
        } else {
            //打开预览
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) photoAdapter.getImages());
            intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        }
    }



    @Override
    public void onItemDeleteClick(View view, int position) {
        if (position != IMAGE_ITEM_ADD) {
            ImageItem removed = selImageList.remove(position);
            // The removed ImageItem object is dropped from the upload list, so a deleted new pick
            // is not uploaded.
            if (images != null){//新选的图片不再上传
                images.remove(removed);
            }
            if (mImageList.size() > 0){
                // Because stored images occupy the first mImageList.size() grid positions, an
                // index below that size is a stored image, and any index at or above it is a new
                // pick.
                if (position < mImageList.size()){
                    mImageList.remove(position);
                }
            }
            // The list is handed back to the adapter after every removal so the grid and the add
            // slot redraw.
            photoAdapter.setImages(selImageList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picks from the grid are added to the existing selection (and to the images to upload).
        // Images deleted in the preview are removed as a delete in the grid removes them, so only
        // new picks stay to be uploaded.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Picks are appended rather than replacing the list, and the dialog's select limit of
            // maxImgCount minus the current count keeps the total within maxImgCount.
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> picked = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (picked != null){
                    if (images == null){
                        images = new ArrayList<>();
                    }
                    images.addAll(picked);
                    selImageList.addAll(picked);
                    photoAdapter.setImages(selImageList);
                }
            }else if (requestCode == REQUEST_Head_SELECT){
                // Replaces any earlier logo pick. The first item is previewed in iv_logo, and
                // toCommit uploads the whole list but uses only the first returned URL.
                mLogo = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (mLogo != null && mLogo.size() > 0){
                    Glide.with(this).load(mLogo.get(0).path).into(iv_logo);
                }
            }
        }else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> kept = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (kept != null){
                    // Walking backwards means each removal shifts only indices that have already
                    // been checked. The check relies on ImageItem.equals matching the items the
                    // preview returns.
                    for (int i = selImageList.size() - 1; i >= 0; i--){
                        if (!kept.contains(selImageList.get(i))){
                            onItemDeleteClick(null, i);
                        }
                    }
                }
            }
        }else if (requestCode == REQUEST_SELECT_COMPANY && data != null){
            mBoosterBean = (BoosterBean.BoosterListBean)data.getSerializableExtra("companyName");
            tv_accelerator_title.setText(mBoosterBean.getBooster_name());
        }
    }

    @Override
    public void OnPhotoClickListener(View view, int position, long item) {
        if (position == 0) {
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);  //是否是直接打开相机
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        }else {
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, false);  //是否是直接打开相机
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        photoDialog.dismissDialog();
    }

    /**
     * Copies each picked ImageItem into the ImageItemBean type that the SmartSdk upload service
     * accepts, keeping the original order.
     */
    private List<ImageItemBean> changeImageItemToImageItemBean(ArrayList<ImageItem> imageItems){
        List<ImageItemBean> imageItemBeans = new ArrayList<>();
        for (ImageItem imageItem:imageItems){
            ImageItemBean bean = new ImageItemBean();
            // Items without a name get one built from Math.random, for example "0.731...zh.jpg",
            // so every bean sent has a non-empty file name.
            if (TextUtils.isEmpty(imageItem.name)){
                bean.name = Math.random()+"zh.jpg";
            }else {
                bean.name = imageItem.name;
            }
            bean.path = imageItem.path;
            bean.addTime = imageItem.addTime;
            bean.width = imageItem.width;
            bean.height = imageItem.height;
            bean.size = imageItem.size;
            bean.mimeType = imageItem.mimeType;
            imageItemBeans.add(bean);
        }
        return imageItemBeans;
    }
}
