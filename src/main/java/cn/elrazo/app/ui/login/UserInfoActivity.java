/*
 * Edits the logged-in user's profile. The screen is filled from the user stored by LoginManager,
 * and the user can change name, sex, email, phone, job, company and avatar. Sex and photo choices
 * come from dialogs, while a picked image and a picked company come back through onActivityResult
 * into mLogo and mTeamBean. On save the fields are checked and a new UserBean is built; if an
 * image was picked it is uploaded first, then the presenter's updateUserInfo sends the bean. When
 * the presenter reports success through showResult, the edited values are written back to the
 * stored user and the screen closes.
 */
package cn.elrazo.app.ui.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.mvp.constract.HomeContract;
import cn.elrazo.app.mvp.model.UserInfoModelImpl;
import cn.elrazo.app.mvp.presenter.UserInfoPresenterImpl;
import cn.elrazo.app.view.GlideImageLoader;
import cn.elrazo.app.view.PhotoDialog;
import cn.elrazo.app.view.SexDialog;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.meltavel.sc.baselibrary.utils.ToastUtils;
import com.meltavel.sc.baselibrary.utils.glide.GlideCircleTransform;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.JsImageBean;
import com.meltavel.sc.basenetworkframe.bean.app.MyTeamListBean;
import com.meltavel.sc.basenetworkframe.bean.app.UserBean;
import com.meltavel.sc.basenetworkframe.login.LoginManager;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.smart_sdk.SmartSdk;
import com.meltavel.smart_sdk.callback.ServiceCallback;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.ImageItemBean;
import com.meltavel.smart_sdk.networkframe.net.exception.ApiException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoActivity extends MvpBaseActivity<UserInfoPresenterImpl, UserInfoModelImpl> implements HomeContract.UserInfoView, View.OnClickListener, SexDialog.SexDialogOnClickListener, PhotoDialog.PhotoDialogOnClickListener,DialogInterface.OnDismissListener {
    private TextView tv_company, tv_sex;

    private RelativeLayout rl_photo, rl_sex, rl_company;
    private PhotoDialog photoDialog;
    private SexDialog sexDialog;
    private UserBean mUserBean;
    private EditText et_name, et_email, et_phone, et_positon;
    private Button btn_save;
    /**
     * Labels offered by SexDialog; OnSexClickListener uses the clicked position as an index here,
     * so the dialog's order must match this array.
     */
    String[] sex = {"男","女"};
    /**
     * Options for PhotoDialog; OnPhotoClickListener treats position 0 as opening the picker
     * straight into the camera and position 1 as the plain picker grid.
     */
    String[] photoList = {"拍照","相册"};
    public static final int REQUEST_Head_SELECT = 102;//选择照片
    /**
     * Images returned by the picker. It stays null until a pick succeeds, and the select limit of
     * 1 means at most one item is expected. Save uploads the image only when this list is
     * non-empty.
     */
    ArrayList<ImageItem> mLogo = null;
    private ImageView iv_photo;
    /**
     * Bean built on each save, shared with the upload callback and showPhotoContent, which fill in
     * its icon before calling updateUserInfo.
     */
    UserBean bean;
    /**
     * Company chosen in SelectTeamListActivity, null until one is returned; save falls back to the
     * stored company name while it is null.
     */
    MyTeamListBean.ListDataBean mTeamBean;
    /**
     * Name of the picked image; showAlYunContent builds a form only while this is non-empty.
     */
    String imageName = "";
    /**
     * Icon URL to write into the stored user once the update succeeds; set either from the upload
     * result or from the current stored icon.
     */
    String mUserImage = "";
    /**
     * Upload policy kept by showAlYunContent so that showPhotoContent can later build the public
     * image URL from its host and dir.
     */
    private JsImageBean mImageBean;

    @Override
    public int getLayoutId() {
        return R.layout.mine_userinfo_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run before initView(), which reads every field of the stored user to fill the form.
        mUserBean = LoginManager.getInstance().getUserInfo();
        initView();
        initImagePicker();
        rl_photo.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        rl_company.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    private void initView() {
        FraToolBar fraToolBar = (FraToolBar) findViewById(R.id.toolbar);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_company = (TextView) findViewById(R.id.tv_company);
        et_positon = (EditText) findViewById(R.id.et_positon);
        btn_save = (Button) findViewById(R.id.btn_save);
        et_email = (EditText) findViewById(R.id.et_email);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_name = (EditText) findViewById(R.id.et_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        rl_photo = (RelativeLayout) findViewById(R.id.rl_photo);
        rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
        rl_company = (RelativeLayout) findViewById(R.id.rl_company);
        // Both dialogs are built once here and reused on each click. Only the photo dialog gets
        // the dismiss listener.
        photoDialog = new PhotoDialog(this);
        photoDialog.initDialog(photoList, this);
        photoDialog.setOnDialogDismissListener(this);
        sexDialog = new SexDialog(this);
        sexDialog.initDialog(sex, this);
        // Shows the stored avatar cropped to a circle. A newly picked image replaces it in
        // onActivityResult.
        Glide.with(this).load(mUserBean.getIcon()).centerCrop().transform(new GlideCircleTransform(this)).into(iv_photo);
        et_name.setText(mUserBean.getName());
        tv_sex.setText(mUserBean.getSex());
        et_email.setText(mUserBean.getEmail());
        et_phone.setText(mUserBean.getPhone());
        et_positon.setText(mUserBean.getJob());
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(false);                      //是否显示拍照按钮
        imagePicker.setCrop(true);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        // A limit of one keeps the picker in single-select mode, which cropping depends on, and
        // save and upload only ever read item 0.
        imagePicker.setSelectLimit(1);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // The crop box is 800 by 800 pixels and the saved file is 1000 by 1000.
        imagePicker.setFocusWidth(800);                         //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                        //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);
        imagePicker.setMultiPreview(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_sex) {
            sexDialog.showSexDialog();
        } else if (v.getId() == R.id.rl_company) {
            Intent intent = new Intent(this, SelectTeamListActivity.class);
            // The result comes back to onActivityResult under request code 201, with the company
            // in the "SelectCompany" extra.
            startActivityForResult( intent, 201);
        } else if (v.getId() == R.id.rl_photo) {
            photoDialog.showPhotoDialog();
        } else if (v.getId() == R.id.btn_save) {
            // Checks run in order and stop at the first failure: empty name, empty email, email
            // format, empty phone. The job field is not checked.
            if(TextUtils.isEmpty(et_name.getText().toString())){
                ToastUtils.showToast(this,"请输入用户名");
            }else if(TextUtils.isEmpty(et_email.getText())){
                ToastUtils.showToast(this,"请输入邮箱");
            }else if(!isEmail(et_email.getText().toString())){
                ToastUtils.showToast(this,"请输入合法邮箱");
            }else if(TextUtils.isEmpty(et_phone.getText().toString())){
                ToastUtils.showToast(this,"请输入手机号");
            }else {
                // A fresh bean is sent. The id and open_id come from the stored user; the company
                // is the one picked on this screen, else the stored one.
                bean = new UserBean();
                bean.setId(mUserBean.getId());
                bean.setName(et_name.getText().toString());
                bean.setEmail(et_email.getText().toString());
                bean.setJob(et_positon.getText().toString());
                bean.setOpen_id(mUserBean.getOpen_id());
                bean.setSex(tv_sex.getText().toString());
                bean.setPhone(et_phone.getText().toString());
                bean.setCompany_name(mTeamBean != null ? mTeamBean.getCompany_name() : mUserBean.getCompany_name());
                showDialog().loading("正在修改....");
                // With a picked image, the bean is sent only after the upload returns. Without
                // one, it is sent at once using the stored icon.
                if(mLogo!=null&&mLogo.size()>0){
                    SmartSdk.getInstance().getCommonService().uploadImages(changeImageItemToImageItemBean(mLogo), new ServiceCallback() {
                        @Override
                        public void onSuccess(String jsonObj) {
                            // The reply is parsed as a JSON array of strings and only the first is
                            // used as the icon; if the array is empty, the bean is sent without an
                            // icon.
                            ArrayList<String> list = (ArrayList<String>) JSON.parseArray(jsonObj, String.class);
                            if(list!=null&&list.size()>0){
                                mUserImage = list.get(0);
                                bean.setIcon(list.get(0));
                            }
                            mPresenter.updateUserInfo(bean);
                        }

                        @Override
                        public void onError(ApiException ex) {
                            // A failed upload only closes the loading dialog, so the profile is
                            // not updated.
                            dismissDialog();
                        }

                        @Override
                        public void onInvalid() {

                        }
                    });
                }else {
                    mUserImage =  mUserBean.getIcon();
                    bean.setIcon(mUserBean.getIcon());
                    mPresenter.updateUserInfo(bean);
                }
            }
        }
    }

    /**
     * Copies picker items into the SDK's upload type, field by field, keeping the list order.
     */
    private List<ImageItemBean> changeImageItemToImageItemBean(ArrayList<ImageItem> mSelectImages) {
        ArrayList<ImageItemBean> imageItemBeans = new ArrayList<>();
        for(ImageItem imageItem:mSelectImages){
            ImageItemBean bean = new ImageItemBean();
            if(TextUtils.isEmpty(imageItem.name)){
                // Items without a name get a random one, for example 0.4271…zh.jpg, built from
                // Math.random() followed by the fixed suffix.
                bean.name = (Math.random())+"zh.jpg";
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

    @Override
    public void OnSexClickListener(View v, int position, long id) {
        // Only updates the label; the value is read back from tv_sex when saving.
        tv_sex.setText(sex[position]);
    }

    @Override
    public void OnPhotoClickListener(View v, int position, long id) {
        if(position==0){
            Intent intentPreview = new Intent(this, ImageGridActivity.class);
            // This extra makes the picker open the camera directly instead of showing the grid
            // first.
            intentPreview.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
            startActivityForResult( intentPreview,   REQUEST_Head_SELECT);
        }else if(position==1){
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult( intent,   REQUEST_Head_SELECT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Registered on photoDialog in initView, so closing that dialog in any way calls its own
        // dismissDialog.
        photoDialog.dismissDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The company branch is reached only when the result code is not the picker's item code.
        // The data null check protects against a picker closed without choosing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (requestCode == REQUEST_Head_SELECT) {
                mLogo = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (mLogo != null && mLogo.size() > 0) {
                    Glide.with(this).load(mLogo.get(0).path).centerCrop().transform(new GlideCircleTransform(this)).into(iv_photo);
                    // Kept so that showAlYunContent knows a picked image exists and can build its
                    // object key.
                    imageName = mLogo.get(0).name;
                }
            }
        }else if(requestCode==201){
            if(data!=null){
                mTeamBean = (MyTeamListBean.ListDataBean) data.getSerializableExtra("SelectCompany");
                // The company is shown here at once, but it is only sent when the user saves.
                tv_company.setText(mTeamBean.getCompany_name());
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(com.meltavel.sc.basenetworkframe.net.exception.ApiException apiException) {
        dismissDialog();
        // Closes the loading dialog shown by save and shows the server's message; the screen stays
        // open for another try.
        ToastUtils.showToast(this,apiException.errorInfo.message);
    }

    @Override
    public void showResult(CommonResultBean commonResultBean) {
        dismissDialog();
        ToastUtils.showToast(this,"个人资料修改成功");
        // Only after the server accepts the update are the edited values copied into the stored
        // user and saved. The company name is not copied back here.
        mUserBean.setIcon(mUserImage);
        mUserBean.setName(et_name.getText().toString());
        mUserBean.setEmail(et_email.getText().toString());
        mUserBean.setJob(et_positon.getText().toString());
        mUserBean.setSex(tv_sex.getText().toString());
        mUserBean.setPhone(et_phone.getText().toString());
        LoginManager.getInstance().saveUserInfo(mUserBean);
        finish();
    }

    @Override
    public void showAlYunContent(JsImageBean bean) {
        mImageBean = bean;
        if (!TextUtils.isEmpty(imageName)) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            File file = new File(mLogo.get(0).path);
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("key", bean.getDir() + imageName);
            builder.addFormDataPart("policy", bean.getPolicy());
            builder.addFormDataPart("OSSAccessKeyId", bean.getAccessid());
            builder.addFormDataPart("signature", bean.getSignature());
            builder.addFormDataPart("file", file.getName(), fileBody);
            List<MultipartBody.Part> parts = builder.build().parts();
            mPresenter.getPhotoUrl(parts, "https:" + bean.getHost());
        }

    }

    @Override
    public void showPhotoContent(Object result) {
        // Rebuilds the URL from the same host, dir and name used as the key in showAlYunContent.
        // It needs mImageBean from that call and bean from a save click; otherwise those fields
        // are still null.
        mUserImage = "https:"+mImageBean.getHost()+"/"+mImageBean.getDir() + mLogo.get(0).name;
        bean.setIcon(mUserImage);
        mPresenter.updateUserInfo(bean);
    }

    public boolean isEmail(String strEmail) {
        String strPattern = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        if (TextUtils.isEmpty(strPattern)) {
            return false;
        } else {
            return strEmail.matches(strPattern);
        }
    }
}
