/*
 * Wraps the user-account and image-upload requests: the project list by role, verification codes,
 * password reset and change, profile update, a direct image upload, and a two-stage upload to
 * Aliyun OSS. Each request builds an API through RxService, runs it on the io scheduler and hands
 * a JSON string, or "" when no body matters, to the ServiceCallback; errors go to
 * commonService.handlerThrowable or to onError. The OSS path first fetches a policy into a field,
 * then posts every image separately, and processImageUrl counts the completions to fire the
 * callback once per batch. The policy, url list and counter are shared by all uploads of a batch
 * and reset at the start of each uploadImagesToALiYun call.
 */
package com.meltavel.smart_sdk.service.common.engine;

import com.alibaba.fastjson.JSON;
import com.meltavel.smart_sdk.SmartSdk;
import com.meltavel.smart_sdk.callback.ServiceCallback;
import com.meltavel.smart_sdk.networkframe.api.CommonApi;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.ImageItemBean;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.ImageOssEntity;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.OssPoliciesBean;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.SecretCodesUpdateEntity;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.TollCollectorsBean;
import com.meltavel.smart_sdk.networkframe.bean.commonbean.UserEntity;
import com.meltavel.smart_sdk.networkframe.helper.SmartSdkSpHelper;
import com.meltavel.smart_sdk.networkframe.net.exception.ApiException;
import com.meltavel.smart_sdk.networkframe.net.rx.RxService;
import com.meltavel.smart_sdk.networkframe.net.rx.RxUtil;
import com.meltavel.smart_sdk.service.common.CommonService;
import com.meltavel.sc.baselibrary.utils.FraCommUtil;
import com.meltavel.sc.baselibrary.utils.GsonUtil;
import com.meltavel.sc.baselibrary.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserEngine {

    private static UserEngine mInstance;
    /**
     * Synchronized because upload callbacks add to it from io threads; it holds the urls of the
     * images that have succeeded so far in the current batch.
     */
    private List<String> imageUrlList = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Policy returned by getOssPolicies; it is null until fetched, and uploadImagesToOss reads its
     * dir, policy, access id, signature and host for every image.
     */
    private OssPoliciesBean policies;
    private CommonService commonService;

    /**
     * Completed uploads of the current batch, counting both successes and failures; it is compared
     * with the batch size in processImageUrl.
     */
    private int currentNum = 0;
    private UserEngine(CommonService commonService) {
        this.commonService = commonService;
    }

    /**
     * Lazily creates the single instance; only the CommonService passed on the first call is kept,
     * and later arguments are ignored.
     */
    public static UserEngine getInstance(CommonService commonService) {
        if (mInstance == null) {
            mInstance = new UserEngine(commonService);
        }
        return mInstance;
    }

    /**
     * 获取用户在该应用下指定角色的项目列表
     */
    public void getAreaList(String appKey,String tag, String userOpenId, String roleId, final ServiceCallback callback) {
        // The filter name lists three conditions, and the value joins them with commas:
        // userOpenId, appKey and a one-element JSON array holding roleId, so "u1", "k" and "7"
        // give u1,k,["7"].
        RxService.createApi(CommonApi.class, commonService.HOST_PRO_APP_API,tag).getCommunityList("user_open_id_eq_application_id_eq_roles_in", userOpenId+","+appKey+",[\""+roleId+"\"]","0","1000")
                .compose(RxUtil.<TollCollectorsBean>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TollCollectorsBean>() {
                    @Override
                    public void call(TollCollectorsBean tollCollectorsBean) {
                        // Results are delivered on the main thread and re-serialized with Gson, so
                        // callers always get a JSON string.
                        callback.onSuccess(GsonUtil.toJson(tollCollectorsBean));

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        commonService.handlerThrowable(throwable, callback);
                    }
                });
    }

    /**
     * 根据手机号获取验证码
     */
    public void getSecretCode(String phone_number, String user_group, String flag, final ServiceCallback callback) {
        RxService.createApi(CommonApi.class, commonService.HOST_OAUTH).getSecretCodes(phone_number, user_group, flag)
                .compose(RxUtil.<Object>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Only completion matters here, so the success payload is an empty string.
                        callback.onSuccess("");

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        commonService.handlerThrowable(throwable, callback);
                    }
                });
    }

    /**
     * 校验手机号的验证码
     */
    public void checkSecretCode(String phone_number, String code_value, String flag, final ServiceCallback callback) {
        RxService.createApi(CommonApi.class, commonService.HOST_OAUTH).checkSecretCodes(phone_number, code_value, flag)
                .compose(RxUtil.<SecretCodesUpdateEntity>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SecretCodesUpdateEntity>() {
                    @Override
                    public void call(SecretCodesUpdateEntity secretCodesUpdateEntity) {
                        // The server's result for the code check is passed on as JSON.
                        callback.onSuccess(GsonUtil.toJson(secretCodesUpdateEntity));

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        commonService.handlerThrowable(throwable, callback);
                    }
                });
    }
    /**
     * 重置密码
     */
    public void resetPassword(String username, String secret_code, String user_group, String new_password, final ServiceCallback callback) {
        // An empty string is sent as the fourth argument, between user_group and the new password.
        RxService.createApi(CommonApi.class, commonService.HOST_OAUTH).updatePassword(username, secret_code, user_group,"", new_password)
                .compose(RxUtil.<Object>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        callback.onSuccess("");

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        commonService.handlerThrowable(throwable, callback);
                    }
                });
    }



    /**
     * 修改密码
     */
    public void modifyPassword(  String password, String new_password, final ServiceCallback callback) {
        // Unlike the other calls this one uses createApiDefault and sends the user token held by
        // SmartSdk's common bean, with two empty strings before the old and new passwords.
        RxService.createApiDefault(CommonApi.class, commonService.HOST_API_BBP).modifyPassword(SmartSdk.getInstance().getCommonBean().getxUserToken(),"", "", password, new_password)
                .compose(RxUtil.<Object>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        callback.onSuccess("");

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        commonService.handlerThrowable(throwable, callback);
                    }
                });
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(String avatar, String gender, String birthdate, String name, final ServiceCallback callback) {
        RxService.createApi(CommonApi.class, commonService.HOST_OAUTH).updateUserInfoMe(avatar, gender, birthdate, name,"")
                .compose(RxUtil.<UserEntity>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserEntity>() {
                    @Override
                    public void call(UserEntity userEntity) {
                        // The returned user is stored before the callback, so stored info matches
                        // what the caller receives.
                        SmartSdkSpHelper.saveUserInfo(userEntity);
                        callback.onSuccess(GsonUtil.toJson(userEntity));

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        commonService.handlerThrowable(throwable, callback);
                    }
                });
    }

    /**
     * 上传图片接口(单张或多张图片)
     */
    public void uploadImages(  List<String> pathList ,final ServiceCallback callback) {

        // Every path becomes one "resources" part, and all parts go in a single request; a path is
        // not checked before being read as a file.
        List<MultipartBody.Part> parts = new ArrayList<>();
        for(String path :pathList){
            File file = new File(path);
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);

            MultipartBody.Part part = MultipartBody.Part.createFormData("resources", file.getName(), requestFile);
            parts.add(part);
        }
        // Sends fixed client and role strings together with the device's unique id and the session
        // access token, then the list of file parts.
        RxService.createApi(CommonApi.class, commonService.HOST_PRO_APP_API_OSS).uploadImages("prop-pro-android", FraCommUtil.getUniqueID(),
                SmartSdkSpHelper.getSessionAccessToken(), toRequestBody("PROPERTY_USER"), toRequestBody("PROPERTY_USER_AVATAR"), parts)
                .compose(RxUtil.<ImageOssEntity>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ImageOssEntity>() {
                    @Override
                    public void call(ImageOssEntity imageOssEntity) {
                        callback.onSuccess(GsonUtil.toJson(imageOssEntity));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        commonService.handlerThrowable(throwable, callback);

                    }
                });
    }

    /**
     * 上传图片到阿里云
     * @param imageList
     * @param callback
     */
    public void uploadImagesToALiYun(final List<ImageItemBean> imageList, final ServiceCallback callback) {
        //多图片上传
        policies = null;
        // Clearing the list and the counter before the policy request starts the new batch from
        // zero.
        imageUrlList.clear();
        currentNum = 0;
        // No handleRestfullResult step is applied here, so the policy bean is used exactly as the
        // API returns it.
        RxService.createApiDefault(CommonApi.class, commonService.HOST_API_BPP_USERS_ALIYUN_OSS).getOssPolicies(SmartSdk.getInstance().getCommonBean().getxUserToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OssPoliciesBean>() {
                    @Override
                    public void call(OssPoliciesBean ossPoliciesBean) {
                        policies = ossPoliciesBean;
                        // A null policy is reported as a -1 error, and no image is sent.
                        if(policies!=null){
                            uploadImagesToOss(imageList, callback);
                        }else{
                            ApiException apiException = new ApiException();
                            apiException.errorInfo.code = -1;
                            apiException.errorInfo.error = "策略获取失败";
                            callback.onError(apiException);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        commonService.handlerThrowable(throwable, callback);
                    }
                });

    }

    /**
     * Must run only after policies is set, because it reads the policy for every image; each image
     * gets its own form with key, policy, access id, signature and file, and its own request.
     */
    public void uploadImagesToOss(final List<ImageItemBean> imageList, final ServiceCallback callback){
        for (final ImageItemBean bean : imageList) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            //阿里云图片上传需要这些信息
            File file = new File(bean.path);
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The object key is the policy dir followed by the image name, so "img/" and "a.jpg"
            // give img/a.jpg.
            builder.addFormDataPart("key", policies.getDir() + bean.name);
            builder.addFormDataPart("policy", policies.getPolicy());
            builder.addFormDataPart("OSSAccessKeyId", policies.getAccessid());
            builder.addFormDataPart("signature", policies.getSignature());
            builder.addFormDataPart("file", file.getName(), body);
            // The form is built in full and only its parts are kept, because postImages takes a
            // list of parts.
            List<MultipartBody.Part> imgParts = builder.build().parts();
            // Callbacks here run on the io scheduler, not the main thread, so the shared list and
            // counter are touched from several threads: the list is synchronized, and so is
            // processImageUrl.
            RxService.createApiDefault(CommonApi.class, "https:" + policies.getHost()).postImages(imgParts)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object object) {
                            LogUtils.d("图片上传成功");
                            // The public url is rebuilt from the same host, dir and name as the
                            // upload key. For example, host "b.x.com", dir "img/" and name "a.jpg"
                            // give https:b.x.com/img/a.jpg (api.host, when set, points it at the stand-in).
                            imageUrlList.add(RxService.hostOf("https:" + policies.getHost() + "/" + policies.getDir() + bean.name));
                            // The full batch size is passed on each completion, so processImageUrl
                            // can tell the final one.
                            processImageUrl(imageList.size(), callback);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Failures still advance the counter so the batch can finish, but they
                            // add no url, so processImageUrl reports the batch as an error.
                            processImageUrl(imageList.size(), callback);
                            LogUtils.e(bean.name + " 上传失败");
                        }
                    });
        }
    }
    /**
     * Fires the callback once the count equals the batch size: onSuccess with the urls when every
     * image was stored, else onError. With an empty image list this point is never reached, so the
     * callback is never called.
     */
    private synchronized void processImageUrl(int imageSize, ServiceCallback callback) {
        // For three images where the second fails, the count goes to 1, 2 and then 3 while the
        // list holds only 2 urls, so the third completion takes the error branch whatever its
        // order.
        currentNum += 1;
        // Checking the list size against the batch size sends onSuccess only when no upload
        // failed.
        if (currentNum == imageSize && imageUrlList.size() == imageSize) {//所有图片上传完成才返回url

            //阿里云图片上传成功返回一个实体，里边包含了url之类的东西，需要自己处理然后存起来。
            callback.onSuccess(JSON.toJSONString(imageUrlList));
        } else if (currentNum == imageSize) {
            ApiException apiException = new ApiException();
            apiException.errorInfo.code = -1;
            apiException.errorInfo.error = "图片上传失败";
            callback.onError(apiException);
        }
        // This is logged on every completion, including the ones after which the callback is not
        // fired.
        LogUtils.d("已上传图片数量 ---> " + currentNum + "/" + imageSize);
    }
    /**
     * Wraps a plain string as a multipart-form body, for the text fields of uploadImages.
     */
    public RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }
}
