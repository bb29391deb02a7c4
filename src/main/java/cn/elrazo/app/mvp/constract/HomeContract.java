/*
 * Declares, screen by screen, the contracts of an MVP layer: a view interface whose show callbacks
 * receive result beans, a model interface whose methods return rx Observables of those beans, and
 * an abstract presenter bound to that model and view through MvpBasePresenter's two type
 * parameters. Every presenter method returns void, so a result cannot go back to the presenter's
 * caller; the view callback whose parameter type matches the model's Observable is where it fits.
 * Presenter signatures usually copy the model's, but some add a tag string or take int paging
 * where the model takes strings. Several calls, such as getBoosterList, getCompanyClassify and
 * getSmsCode, are declared again in more than one screen's model.
 */
package cn.elrazo.app.mvp.constract;

import com.meltavel.sc.baselibrary.bean.MyOrderBean;
import com.meltavel.sc.basenetworkframe.bean.app.ActivityBean;
import com.meltavel.sc.basenetworkframe.bean.app.AddStaffBean;
import com.meltavel.sc.basenetworkframe.bean.app.ApplysBean;
import com.meltavel.sc.basenetworkframe.bean.app.BoardRoomBean;
import com.meltavel.sc.basenetworkframe.bean.app.BoardRoomDetailBean;
import com.meltavel.sc.basenetworkframe.bean.app.BookBean;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterInfoBean;
import com.meltavel.sc.basenetworkframe.bean.app.CommonResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.ConficBean;
import com.meltavel.sc.basenetworkframe.bean.app.EnterPriseBean;
import com.meltavel.sc.basenetworkframe.bean.app.EnterpriceDetailBean;
import com.meltavel.sc.basenetworkframe.bean.app.EnterpriseListBean;
import com.meltavel.sc.basenetworkframe.bean.app.HomeBean;
import com.meltavel.sc.basenetworkframe.bean.app.HomeInfomationBean;
import com.meltavel.sc.basenetworkframe.bean.app.InfoDetailBean;
import com.meltavel.sc.basenetworkframe.bean.app.JsImageBean;
import com.meltavel.sc.basenetworkframe.bean.app.MyTeamListBean;
import com.meltavel.sc.basenetworkframe.bean.app.NoticeBean;
import com.meltavel.sc.basenetworkframe.bean.app.PolicyBean;
import com.meltavel.sc.basenetworkframe.bean.app.PolicyDeatilBean;
import com.meltavel.sc.basenetworkframe.bean.app.RegistResultBean;
import com.meltavel.sc.basenetworkframe.bean.app.ServicesListBean;
import com.meltavel.sc.basenetworkframe.bean.app.ServiecCityBean;
import com.meltavel.sc.basenetworkframe.bean.app.SignUpBean;
import com.meltavel.sc.basenetworkframe.bean.app.TeamBean;
import com.meltavel.sc.basenetworkframe.bean.app.TeamDetailsBean;
import com.meltavel.sc.basenetworkframe.bean.app.UserBean;
import com.meltavel.sc.basenetworkframe.bean.login.MessageListBean;
import com.meltavel.sc.basenetworkframe.bean.login.MyLeaseBean;
import com.meltavel.sc.basenetworkframe.bean.login.RegistBean;
import com.meltavel.sc.basenetworkframe.bean.login.SmsCodeBean;
import com.meltavel.sc.basenetworkframe.bean.login.StaffListBean;
import com.meltavel.sc.basenetworkframe.bean.login.TeamStaffListBean;
import com.meltavel.sc.componentservice.base.MvpBaseModel;
import com.meltavel.sc.componentservice.base.MvpBasePresenter;
import com.meltavel.sc.componentservice.base.MvpBaseView;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * Types nested in an interface are implicitly public and static, so outside code refers to each
 * one as HomeContract.Name and needs no enclosing instance to implement a view or model or to
 * extend a presenter.
 */
public interface HomeContract {

    /**
     * 首页相关
     */
    interface HomeView extends MvpBaseView {
        /**
         * The tag string lets one view callback serve several home requests; the presenter passes
         * back the tag it was given.
         */
        void showResult(HomeBean result,String tag);
    }

    /**
     * Its five string parameters are the first five parameters of HomePresenter.getHomeList, in
     * the same order; paging is text here, so any numeric page has to be turned into a string
     * before this call.
     */
    interface HomeModel extends MvpBaseModel {
        /**
         * The HomeBean arrives only through a subscription to the returned Observable, not as a
         * return value.
         */
        Observable<HomeBean> getHomeList(String filter_name, String filter_params, String page, String page_size, String select);
    }

    /**
     * The presenter takes a tag argument that HomeModel.getHomeList does not accept; it is handed
     * back to the view with the result rather than passed to the model.
     */
    abstract class HomePresenter extends MvpBasePresenter<HomeModel, HomeView> {
        /**
         * Being protected, this can be called from subclasses and from code in the
         * cn.elrazo.app.mvp.constract package, but not from a screen in another package unless a
         * subclass widens it.
         */
        protected abstract void getHomeList(String filter_name, String filter_params, String page, String page_size, String select, String tag);
    }

    /**
     * 信息列表
     */
    interface InformationView extends MvpBaseView {
        /**
         * CareFreeView declares a callback with the same name and the same HomeInfomationBean
         * type, so one result shape serves both screens.
         */
        void showInfoContent(HomeInfomationBean result);
    }

    /**
     * The single call returns Observable<HomeInfomationBean>, the type
     * InformationView.showInfoContent accepts.
     */
    interface InformationModel extends MvpBaseModel {
        /**
         * Unlike the presenter, this takes page and page size as strings.
         */
        Observable<HomeInfomationBean> getInfoList(String filter_name, String filter_params,String page,String page_size, String select);
    }

    /**
     * Binds InformationModel and InformationView as the two type arguments of MvpBasePresenter,
     * which is how the presenter's base class is typed to reach both.
     */
    abstract class InformationPresenter extends MvpBasePresenter<InformationModel, InformationView> {
        /**
         * Paging arrives here as ints but the model's getInfoList takes strings, so the presenter
         * turns them into text.
         */
        protected abstract void getInfoList(String filter_name, String filter_params, int page, int page_size, String select);
    }

    /**
     * 组织详情
     */
    interface TeamDetailsView extends MvpBaseView {
        /**
         * Typed to match TeamDetailsModel.getStaffList, the only call here that yields a
         * TeamStaffListBean.
         */
        void showStaffList(TeamStaffListBean bean);

        /**
         * Matches getTeamDetails by type; its generic name does not say which request it answers,
         * so the bean type is the only link.
         */
        void showResult(TeamDetailsBean bean);

        /**
         * Takes the CommonResultBean that getExitTeam yields; no other call in this model returns
         * that type.
         */
        void showExitResult(CommonResultBean bean);
    }

    /**
     * Each of the three model calls returns its own bean type, and TeamDetailsView has exactly one
     * callback per type.
     */
    interface TeamDetailsModel extends MvpBaseModel {
        /**
         * Unlike StaffModel and TeamModel, whose getStaffList also takes pageIndex and pageSize,
         * this one has no paging parameters.
         */
        Observable<TeamStaffListBean> getStaffList(int id, String type);

        Observable<TeamDetailsBean> getTeamDetails(int id);

        Observable<CommonResultBean> getExitTeam(int id);
    }

    /**
     * getStaffList and getExitTeam are public while getTeamDetails is protected, so a caller
     * outside the package or a subclass can start the first two but not the details load.
     */
    abstract class TeamDetailsPresenter extends MvpBasePresenter<TeamDetailsModel, TeamDetailsView> {
        public abstract void getStaffList(int id, String type);

        protected abstract void getTeamDetails(int id);

        public abstract void getExitTeam(int id);
    }

    /**
     * 信息详情
     */
    interface InfomationDetailsView extends MvpBaseView {
        /**
         * Receives an InfoDetailBean, the type InfomationDetailsModel.getInfoDetails emits.
         */
        void showResult(InfoDetailBean result);
    }

    interface InfomationDetailsModel extends MvpBaseModel {
        /**
         * Looks an item up by an int id alone.
         */
        Observable<InfoDetailBean> getInfoDetails(int id);
    }

    /**
     * The presenter's name drops the word Details that its model and view carry, but its type
     * arguments are InfomationDetailsModel and InfomationDetailsView.
     */
    abstract class InfomationPresenter extends MvpBasePresenter<InfomationDetailsModel, InfomationDetailsView> {
        protected abstract void getInfoDetails(int id);
    }

    /**
     * 加入/创建组织员工列表
     */
    interface StaffView extends MvpBaseView {
        /**
         * The tag is not sent to the model; the presenter carries it through so the view can tell
         * which request a list belongs to.
         */
        void showStaffList(TeamStaffListBean bean,String tag);

        /**
         * Both setManager and cancelManager return CommonResultBean and this is the view's only
         * callback of that type, so the bean by itself does not say which of the two actions it
         * answers.
         */
        void showManager(CommonResultBean bean);
    }

    interface StaffModel extends MvpBaseModel {
        /**
         * Paging here is int pageIndex and pageSize, where many other models in this contract take
         * page and page_size as strings.
         */
        Observable<TeamStaffListBean> getStaffList(int id, String type, int pageIndex, int pageSize);

        /**
         * The team id is an int but the staff id is a String; cancelManager takes the same pair in
         * the same order.
         */
        Observable<CommonResultBean> setManager(int id, String staffId);

        Observable<CommonResultBean> cancelManager(int id, String staffId);
    }

    abstract class StaffPresenter extends MvpBasePresenter<StaffModel, StaffView> {
        /**
         * The extra tag argument exists only for the view callback; StaffModel.getStaffList has
         * no tag parameter.
         */
        public abstract void getStaffList(int id, String type, int pageIndex, int pageSize,String tag);

        public abstract void setManager(int id, String staffId);

        public abstract void cancelManager(int id, String staffId);
    }


    /**
     * 上传照片
     */
    interface UserInfoView extends MvpBaseView {
        /**
         * The parameter is a plain Object because getPhotoUrl's Observable is untyped, so the view
         * has to cast or inspect whatever it is given.
         */
        void showPhotoContent(Object result);

        void showResult(CommonResultBean bean);

        /**
         * Typed to match getAliyun's JsImageBean.
         */
        void showAlYunContent(JsImageBean bean);
    }

    interface UserInfoModel extends MvpBaseModel {
        /**
         * Takes the upload as a list of OkHttp MultipartBody parts plus an endPoint string; the
         * result type is Object, so the compiler checks nothing about the response shape.
         */
        Observable<Object> getPhotoUrl(List<MultipartBody.Part> files, String endPoint);

        /**
         * The model method is updateUser while the presenter declares updateUserInfo; both take a
         * UserBean, and the response is a CommonResultBean.
         */
        Observable<CommonResultBean> updateUser(UserBean bean);

        Observable<JsImageBean> getAliyun();
    }

    abstract class UserInfoPresenter extends MvpBasePresenter<UserInfoModel, UserInfoView> {
        /**
         * Mirrors the model's getPhotoUrl argument for argument.
         */
        public abstract void getPhotoUrl(List<MultipartBody.Part> files, String endPoint);

        public abstract void updateUserInfo(UserBean bean);

        /**
         * Takes no arguments, like the model's getAliyun.
         */
        public abstract void getAliyun();
    }


    /**
     * 添加员工列表
     */
    interface AddStaffView extends MvpBaseView {
        /**
         * showResult and showSearchResult both take a StaffListBean, so which of the two the view
         * receives is the only thing telling an add result from a search result.
         */
        void showResult(StaffListBean bean);

        void showSearchResult(StaffListBean bean);
    }

    interface AddStaffModel extends MvpBaseModel {
        /**
         * Adding staff sends an AddStaffBean for the given id and returns a StaffListBean, not a
         * CommonResultBean.
         */
        Observable<StaffListBean> addStaffList(int id, AddStaffBean bean);

        /**
         * organId is an int, while the search name and both paging values are strings.
         */
        Observable<StaffListBean> getSearchList(int organId, String username, String pageIndex, String pageSize);
    }

    abstract class AddStaffPresenter extends MvpBasePresenter<AddStaffModel, AddStaffView> {
        /**
         * Both presenter methods are protected and keep the model's parameters unchanged.
         */
        protected abstract void addStaffList(int id, AddStaffBean bean);

        protected abstract void getSearchList(int organId, String username, String pageIndex, String pageSize);
    }


    /**
     * 创建/修改组织
     */
    interface TeamView extends MvpBaseView {
        /**
         * addTeam and modifyTeam both take and return a TeamBean; separate callbacks are the only
         * way the view can tell creation from modification.
         */
        void showAddResult(TeamBean bean);

        /**
         * Receives the TeamBean returned by modifyTeam, despite the word Add in its name.
         */
        void modifyAddResult(TeamBean bean);

        /**
         * The tag string routes one classification callback to more than one use on the same
         * screen.
         */
        void showCompanyContent(ConficBean bean,String tag);

        /**
         * Matches TeamPresenter.getStaffList, which also takes a tag that TeamModel.getStaffList
         * lacks.
         */
        void showStaffList(TeamStaffListBean bean,String tag);
    }

    /**
     * Four calls, each returning a different bean type, and each type lines up with one of the
     * four TeamView callbacks.
     */
    interface TeamModel extends MvpBaseModel {
        Observable<TeamBean> addTeam(TeamBean bean);

        Observable<TeamBean> modifyTeam(TeamBean bean);

        /**
         * The same getCompanyClassify(String) returning ConficBean is declared in ServiceModel,
         * PolicyListModel, EnterpriseListModel and ApplyListModel too.
         */
        Observable<ConficBean> getCompanyClassify(String type);

        /**
         * Same signature as StaffModel.getStaffList, with int paging.
         */
        Observable<TeamStaffListBean> getStaffList(int id, String type, int pageIndex, int pageSize);
    }

    abstract class TeamPresenter extends MvpBasePresenter<TeamModel, TeamView> {
        /**
         * addTeam and modifyTeam are protected, while getStaffList below is public.
         */
        protected abstract void addTeam(TeamBean bean);

        protected abstract void modifyTeam(TeamBean bean);

        /**
         * The tag is added on top of the model's single type argument so it can be echoed to
         * showCompanyContent.
         */
        protected abstract void getCompanyClassify(String type, String tag);

        /**
         * Adds a tag to the model's four parameters so the view's showStaffList can get it back.
         */
        public abstract void getStaffList(int id, String type, int pageIndex, int pageSize, String tag);
    }


    /**
     * 组织列表
     */
    interface TeamListView extends MvpBaseView {
        /**
         * Takes a MyTeamListBean, the type getCompanyList returns.
         */
        void showResult(MyTeamListBean bean);
    }

    interface TeamListModel extends MvpBaseModel {
        /**
         * Although named for companies, this call is typed to return MyTeamListBean, the team list
         * the view shows.
         */
        Observable<MyTeamListBean> getCompanyList(String filter_name, String filter_params, String page, String page_size, String select);

    }

    abstract class TeamListPresenter extends MvpBasePresenter<TeamListModel, TeamListView> {
        /**
         * Takes int paging while the model takes strings.
         */
        protected abstract void getCompanyList(String filter_name, String filter_params, int page, int page_size, String select);

    }


    /**
     * 报名
     */
    interface ApplyView extends MvpBaseView {
        /**
         * getSmsCode's CommonResultBean fits this callback; showApplyResult takes the same type,
         * so only the callback chosen separates the two answers.
         */
        void showSmsContent(CommonResultBean bean);

        void showApplyResult(CommonResultBean bean);
    }

    interface ApplyModel extends MvpBaseModel {
        /**
         * The same getSmsCode(SmsCodeBean) signature is declared in ForgetModel and RegistModel.
         */
        Observable<CommonResultBean> getSmsCode(SmsCodeBean body);

        /**
         * Sends an ApplysBean; SignUpModel and BoardRoomDetailModel declare the same apply method.
         */
        Observable<CommonResultBean> apply(ApplysBean bean);
    }

    abstract class ApplyPresenter extends MvpBasePresenter<ApplyModel, ApplyView> {
        public abstract void getSmsCode(SmsCodeBean body);

        /**
         * Requesting a code is public but submitting the application is protected.
         */
        protected abstract void apply(ApplysBean bean);
    }

    /**
     * 忘记密码
     */
    interface ForgetView extends MvpBaseView {
        /**
         * Typed for getSmsCode's CommonResultBean.
         */
        void showSmsContent(CommonResultBean bean);

        /**
         * Takes Object because getModifyPass returns Observable<Object>.
         */
        void showListContent(Object result);
    }

    interface ForgetModel extends MvpBaseModel {
        /**
         * Shares its signature with ApplyModel and RegistModel.
         */
        Observable<CommonResultBean> getSmsCode(SmsCodeBean body);

        /**
         * Takes the phone, the new password, the tenant id and the SMS code in one call.
         */
        Observable<Object> getModifyPass(String username, String new_password, String tenant_id, String secret_code);
    }

    abstract class ForgetPresenter extends MvpBasePresenter<ForgetModel, ForgetView> {
        /**
         * Both presenter methods keep the model's parameters unchanged.
         */
        public abstract void getSmsCode(SmsCodeBean body);

        public abstract void getModifyPass(String username, String new_password, String tenant_id, String secret_code);
    }

    /**
     * 住宿办公列表
     */
    interface CareFreeView extends MvpBaseView {
        /**
         * Each of the four callbacks takes a different type, and each type belongs to exactly one
         * CareFreeModel call.
         */
        void showListContent(List<BoosterBean> result);

        void showList(ServicesListBean bean);

        void showContent(NoticeBean bean);

        void showInfoContent(HomeInfomationBean result);
    }

    interface CareFreeModel extends MvpBaseModel {
        /**
         * Takes no arguments; the same call appears in ServiceModel, BoosterListModel,
         * BookListRoomModel and CareFreeRoomModel.
         */
        Observable<List<BoosterBean>> getBoosterList();

        /**
         * Unlike ServiceModel.getServiceList, this variant has no type parameter, only the booster
         * id and string paging.
         */
        Observable<ServicesListBean> getServiceList(int booster_id, String page, String page_size);

        /**
         * Same signature as NoticeListModel.getNoticeList.
         */
        Observable<NoticeBean> getNoticeList(String type, int booster_id, String page, String page_size);

        /**
         * The same call as InformationModel.getInfoList, with page and page size as strings.
         */
        Observable<HomeInfomationBean> getInfoList(String filter_name, String filter_params, String page, String page_size, String select);
    }

    abstract class CareFreePresenter extends MvpBasePresenter<CareFreeModel, CareFreeView> {
        /**
         * Three of the presenter methods are public and take the model's parameters as they are;
         * only getInfoList is protected and changes the paging types.
         */
        public abstract void getBoosterList();

        public abstract void getServiceList(int booster_id, String page, String page_size);

        public abstract void getNoticeList(String type, int booster_id, String page, String page_size);

        /**
         * The presenter's int paging maps onto the model's string page and page size.
         */
        protected abstract void getInfoList(String filter_name, String filter_params, int page, int page_size,String select);
    }

    /**
     * 服务列表
     */
    interface ServiceView extends MvpBaseView {
        /**
         * Receives the ServicesListBean from getServiceList.
         */
        void showList(ServicesListBean result);

        /**
         * Takes the booster list under the name showContent, whereas CareFreeView and
         * BoosterListView call the same type showListContent.
         */
        void showContent(List<BoosterBean> list);

        /**
         * Unlike TeamView's callback of the same name, this one has no tag argument.
         */
        void showCompanyContent(ConficBean bean);

    }

    interface ServiceModel extends MvpBaseModel {
        /**
         * The booster id is an int here, while the type and paging are strings.
         */
        Observable<ServicesListBean> getServiceList(int booster_id, String type, String page, String page_size);

        Observable<List<BoosterBean>> getBoosterList();

        Observable<ConficBean> getCompanyClassify(String type);

    }

    abstract class ServicePresenter extends MvpBasePresenter<ServiceModel, ServiceView> {
        /**
         * Keeps the model's booster_id, type and string paging order.
         */
        public abstract void getServiceList(int booster_id, String type, String page, String page_size);

        public abstract void getBoosterList();

        /**
         * Protected, while the other two presenter methods here are public.
         */
        protected abstract void getCompanyClassify(String type);
    }


    /**
     * 服务信息详情
     */
    interface ServiceInfoView extends MvpBaseView {
        /**
         * A single service is typed as the nested ServicesListBean.ListDataBean rather than a
         * separate detail bean.
         */
        void showContent(ServicesListBean.ListDataBean bean);
    }

    interface ServiceInfoModel extends MvpBaseModel {
        /**
         * Fetches one service by its int id.
         */
        Observable<ServicesListBean.ListDataBean> getServiceInfo(int id);

    }

    abstract class ServiceInfoPresenter extends MvpBasePresenter<ServiceInfoModel, ServiceInfoView> {
        public abstract void getServiceInfo(int id);
    }


    /**
     * 消息通知详情
     */
    interface NoticeInfoView extends MvpBaseView {
        /**
         * A notice detail is typed as the nested NoticeBean.ListDataBean.
         */
        void showContent(NoticeBean.ListDataBean bean);
    }

    interface NoticeInfoModel extends MvpBaseModel {
        /**
         * Fetches one notice by its int id.
         */
        Observable<NoticeBean.ListDataBean> getNoticeInfo(int id);

    }

    abstract class NoticeInfoPresenter extends MvpBasePresenter<NoticeInfoModel, NoticeInfoView> {
        public abstract void getNoticeInfo(int id);
    }


    /**
     * 服务城市
     */
    interface ServiceCityView extends MvpBaseView {
        /**
         * Receives the ServiecCityBean from getCity.
         */
        void showContent(ServiecCityBean bean);
    }

    interface ServiceCityModel extends MvpBaseModel {
        /**
         * The level and the page size are ints passed straight to the model.
         */
        Observable<ServiecCityBean> getCity(int level, int pagersize);

    }

    abstract class ServiceCityPresenter extends MvpBasePresenter<ServiceCityModel, ServiceCityView> {
        /**
         * Mirrors the model; there is no page index, only the level and a page size.
         */
        public abstract void getCity(int level, int pagersize);
    }


    /**
     * 消息通知
     */
    interface NoticeListView extends MvpBaseView {
        /**
         * Receives the NoticeBean from getNoticeList.
         */
        void showContent(NoticeBean bean);
    }

    interface NoticeListModel extends MvpBaseModel {
        /**
         * The booster id is an int; page and page size are strings.
         */
        Observable<NoticeBean> getNoticeList(String type, int booster_id, String page, String page_size);

    }

    abstract class NoticeListPresenter extends MvpBasePresenter<NoticeListModel, NoticeListView> {
        /**
         * Same parameters as the model, with booster_id the only int.
         */
        public abstract void getNoticeList(String type, int booster_id, String page, String page_size);
    }

    /**
     * 活动列表
     */
    interface ActivityListView extends MvpBaseView {
        /**
         * Receives the ActivityBean from getActivityList.
         */
        void showContent(ActivityBean bean);
    }

    interface ActivityListModel extends MvpBaseModel {
        /**
         * The activity status filter is passed as a string before the two string paging values.
         */
        Observable<ActivityBean> getActivityList(String activity_status, String page, String page_size);

    }

    abstract class ActivityListPresenter extends MvpBasePresenter<ActivityListModel, ActivityListView> {
        public abstract void getActivityList(String activity_status, String page, String page_size);
    }


    /**
     * 推广员注册
     */
    interface RegistView extends MvpBaseView {
        /**
         * Three callbacks, one for each RegistModel call, matched by type: CommonResultBean,
         * RegistResultBean and UserBean.
         */
        void showSmsContent(CommonResultBean bean);

        void showRegistContent(RegistResultBean bean);

        void showUserInfoContent(UserBean bean);
    }

    interface RegistModel extends MvpBaseModel {
        /**
         * Same signature as ApplyModel.getSmsCode and ForgetModel.getSmsCode.
         */
        Observable<CommonResultBean> getSmsCode(SmsCodeBean body);

        /**
         * Sends a RegistBean and returns a RegistResultBean, a different type from the one
         * getSmsCode returns.
         */
        Observable<RegistResultBean> getRegist(RegistBean body);

        /**
         * Takes no arguments and returns a UserBean, the same type UserInfoModel.updateUser sends.
         */
        Observable<UserBean> getUserInfo();
    }

    abstract class RegistPresenter extends MvpBasePresenter<RegistModel, RegistView> {
        public abstract void getSmsCode(SmsCodeBean body);

        public abstract void getRegist(RegistBean body);

        public abstract void getUserInfo();
    }

    /**
     * 推广员列表
     */
    interface BoosterListView extends MvpBaseView {
        /**
         * Receives a plain List of BoosterBean, not a wrapping bean.
         */
        void showListContent(List<BoosterBean> result);
    }

    interface BoosterListModel extends MvpBaseModel {
        /**
         * Identical to the getBoosterList declared in CareFreeModel, ServiceModel,
         * BookListRoomModel and CareFreeRoomModel.
         */
        Observable<List<BoosterBean>> getBoosterList();
    }

    abstract class BoosterListPresenter extends MvpBasePresenter<BoosterListModel, BoosterListView> {
        public abstract void getBoosterList();
    }

    /**
     * 推广员详情
     */
    interface BoosterInfoView extends MvpBaseView {
        /**
         * Despite the name shared with list callbacks, this takes a single BoosterInfoBean.
         */
        void showListContent(BoosterInfoBean result);
    }

    interface BoosterInfoModel extends MvpBaseModel {
        /**
         * Same method name as the list calls, but it takes an int id and returns one
         * BoosterInfoBean; since it sits in a different interface it is not an overload of them.
         */
        Observable<BoosterInfoBean> getBoosterList(int id);
    }

    abstract class BoosterInfoPresenter extends MvpBasePresenter<BoosterInfoModel, BoosterInfoView> {
        public abstract void getBoosterList(int id);
    }

    /**
     *修改密码
     */
    interface ModifyPassWordView extends MvpBaseView {
        /**
         * Takes Object, matching getModifyPass's untyped Observable.
         */
        void showListContent(Object result);
    }

    interface ModifyPassWordModel extends MvpBaseModel {
        /**
         * Takes only the old and new password, unlike ForgetModel.getModifyPass, which needs the
         * phone, the tenant id and an SMS code.
         */
        Observable<Object> getModifyPass(String oldPwd, String newPwd);
    }

    abstract class ModifyPassWordPresenter extends MvpBasePresenter<ModifyPassWordModel, ModifyPassWordView> {
        public abstract void getModifyPass(String oldPwd, String newPwd);
    }


    /**
     *我的租赁
     */
    interface LeaseListView extends MvpBaseView {
        /**
         * Receives the MyLeaseBean from getLeaseList.
         */
        void showListContent(MyLeaseBean result);
    }

    interface LeaseListModel extends MvpBaseModel {
        /**
         * Takes no arguments, so nothing here chooses which leases are listed.
         */
        Observable<MyLeaseBean> getLeaseList();
    }

    abstract class LeaseListPresenter extends MvpBasePresenter<LeaseListModel, LeaseListView> {
        public abstract void getLeaseList();
    }

    /**
     * 推荐企业
     */
    interface EnterPriseView extends MvpBaseView {
        /**
         * Receives an EnterPriseBean.
         */
        void showContent(EnterPriseBean result);
    }

    interface EnterPriseModel extends MvpBaseModel {
        /**
         * Shares its name and empty parameter list with LeaseListModel.getLeaseList but is typed
         * to return EnterPriseBean.
         */
        Observable<EnterPriseBean> getLeaseList();
    }

    abstract class EnterPrisePresenter extends MvpBasePresenter<EnterPriseModel, EnterPriseView> {
        public abstract void getLeaseList();
    }

    /**
     * 政策库
     */
    interface PolicyListView extends MvpBaseView {
        /**
         * showClassifyContent and showCityContent both take a ConficBean, so the callback chosen
         * is what separates the type options from the city options.
         */
        void showListContent(PolicyBean result);
        void showClassifyContent(ConficBean result);
        void showCityContent(ConficBean result);

    }

    interface PolicyListModel extends MvpBaseModel {
        /**
         * Filter order is policy type, then city, then string paging;
         * EnterpriseListModel.getEnterpriseList puts city first.
         */
        Observable<PolicyBean> getPolicyList(String policy_type, String policy_city, String page, String page_size);
        /**
         * getCityClassify and getCompanyClassify share the same String-in, ConficBean-out
         * signature.
         */
        Observable<ConficBean> getCityClassify(String type);
        Observable<ConficBean> getCompanyClassify(String type);
    }

    abstract class PolicyListPresenter extends MvpBasePresenter<PolicyListModel, PolicyListView> {
        public abstract void getPolicyList(String policy_type, String policy_city, String page, String page_size);
        protected abstract void getCityClassify(String type);
        /**
         * The presenter calls it getClassify, while the model method is getCompanyClassify; both
         * take the type string.
         */
        protected abstract void getClassify(String type);
    }


    /**
     * 政策库详情
     */
    interface PolicyDetailListView  extends MvpBaseView{
        /**
         * Receives the PolicyDeatilBean from getPolicyDetail.
         */
        void showContent(PolicyDeatilBean result);

    }

    interface PolicyDetailListModel  extends MvpBaseModel{
        /**
         * Fetches one policy by its int id.
         */
        Observable<PolicyDeatilBean> getPolicyDetail(int id);
    }

    abstract class PolicyDetailPresenter extends MvpBasePresenter<PolicyDetailListModel, PolicyDetailListView> {
        public abstract void getPolicyDetail(int id);
    }

    /**
     * 企业列表
     */
    interface EnterpriseListView extends MvpBaseView {
        /**
         * Same three-callback layout as PolicyListView, with EnterpriseListBean for the list.
         */
        void showListContent(EnterpriseListBean result);

        void showClassifyContent(ConficBean result);

        void showCityContent(ConficBean result);
    }

    interface EnterpriseListModel extends MvpBaseModel {
        /**
         * City comes before type here, the reverse of PolicyListModel.getPolicyList, so arguments
         * passed by position must follow this order.
         */
        Observable<EnterpriseListBean> getEnterpriseList(String enterprise_city, String enterprise_type, String page, String page_size);

        Observable<ConficBean> getCityClassify(String type);

        Observable<ConficBean> getCompanyClassify(String type);
    }

    abstract class EnterpriseListPresenter extends MvpBasePresenter<EnterpriseListModel, EnterpriseListView> {
        /**
         * Keeps the model's city-then-type order.
         */
        public abstract void getEnterpriseList(String enterprise_city, String enterprise_type, String page, String page_size);

        protected abstract void getCityClassify(String type);

        /**
         * Named getClassify, matching the model's getCompanyClassify as in PolicyListPresenter.
         */
        protected abstract void getClassify(String type);
    }

    /**
     * 企业详情
     */
    interface EnterpriseDetailView  extends MvpBaseView{
        /**
         * Receives the EnterpriceDetailBean from getEnterpriseDetail.
         */
        void showContent(EnterpriceDetailBean result);

    }

    interface EnterpriseDetailModel  extends MvpBaseModel{
        /**
         * Fetches one enterprise by its int id.
         */
        Observable<EnterpriceDetailBean> getEnterpriseDetail(int id);
    }

    abstract class EnterpriseDetailPresenter extends MvpBasePresenter<EnterpriseDetailModel, EnterpriseDetailView> {
        public abstract void getEnterpriseDetail(int id);
    }

    /**
     *消息列表
     */
    interface MessageListView extends MvpBaseView {
        /**
         * Three of the four calls return CommonResultBean, so each has its own callback to keep
         * the answers apart.
         */
        void showCancellMessageContent(CommonResultBean bean);

        void showCompletedMessageContent(CommonResultBean bean);

        void showList(MessageListBean result);

        void showReadAllContent(CommonResultBean bean);
    }

    interface MessageListModel extends MvpBaseModel {
        /**
         * CancellMessage and CompletedMessage start with a capital letter and both take only a
         * message id.
         */
        Observable<CommonResultBean> CancellMessage(int id);

        Observable<CommonResultBean> CompletedMessage(int id);

        /**
         * Paging is two strings, pageIndex then pageSize.
         */
        Observable<MessageListBean> getMessageList(String pageIndex, String pageSize);

        /**
         * Takes no arguments; the request names no message ids.
         */
        Observable<CommonResultBean> readAllMessage();
    }

    abstract class MessageListPresenter extends MvpBasePresenter<MessageListModel, MessageListView> {
        /**
         * All four presenter methods are public and mirror the model's names, capitals included.
         */
        public abstract void CancellMessage(int id);

        public abstract void CompletedMessage(int id);

        public abstract void getMessageList(String pageIndex, String pageSize);

        public abstract void readAllMessage();
    }

    /**
     * 申请记录列表
     */
    interface ApplyListView extends MvpBaseView {
        /**
         * Receives a MyOrderBean, a type imported from a different package than the other beans
         * here.
         */
        void showList(MyOrderBean result);

        void showCompanyContent(ConficBean bean);
    }

    interface ApplyListModel extends MvpBaseModel {
        /**
         * Status is passed as a string, alongside page, page size and type.
         */
        Observable<MyOrderBean> getApplyList(String status, String page, String page_size, String type);

        Observable<ConficBean> getCompanyClassify(String type);
    }

    abstract class ApplyListPresenter extends MvpBasePresenter<ApplyListModel, ApplyListView> {
        /**
         * Both presenter methods are protected.
         */
        protected abstract void getApplyList(String status, String page, String page_size, String type);

        protected abstract void getCompanyClassify(String type);
    }

    /**
     * 预约详情
     */
    interface BookDetailView extends MvpBaseView {
        /**
         * A booking detail arrives as an ApplysBean, the same type apply sends in ApplyModel,
         * SignUpModel and BoardRoomDetailModel.
         */
        void showContent(ApplysBean bean);

        /**
         * Receives the CommonResultBean from cancelApply.
         */
        void showCancleContent(CommonResultBean bean);
    }

    interface BookDetailModel extends MvpBaseModel {
        /**
         * Fetches one booking by its int id.
         */
        Observable<ApplysBean> getBookDetail(int id);

        /**
         * Cancels by id and returns a CommonResultBean.
         */
        Observable<CommonResultBean> cancelApply(int id);
    }

    abstract class BookDetailPresenter extends MvpBasePresenter<BookDetailModel, BookDetailView> {
        protected abstract void getBookDetail(int id);

        protected abstract void cancelApply(int id);
    }

    /**
     * 预约
     */
    interface SignUpView extends MvpBaseView {
        void showApplyResult(CommonResultBean bean);

        /**
         * Receives a List of SignUpBean.
         */
        void showConfigContent(List<SignUpBean> list);
    }

    interface SignUpModel extends MvpBaseModel {
        /**
         * Takes an int id and returns the form configuration as a List of SignUpBean.
         */
        Observable<List<SignUpBean>> getConfigList(int id);

        /**
         * Same apply signature as ApplyModel.apply.
         */
        Observable<CommonResultBean> apply(ApplysBean bean);
    }

    abstract class SignUpPresenter extends MvpBasePresenter<SignUpModel, SignUpView> {
        /**
         * Both presenter methods are public, unlike ApplyPresenter, whose apply is protected.
         */
        public abstract void getConfigList(int id);

        public abstract void apply(ApplysBean bean);
    }

    /**
     * 预约列表
     */
    interface BookListRoomView extends MvpBaseView {
        /**
         * Receives the BookBean from getBookList.
         */
        void showRoomResult(BookBean result);

        void showListContent(List<BoosterBean> bean);

    }

    interface BookListRoomModel extends MvpBaseModel {
        /**
         * Here booster_id is a String, while CareFreeRoomModel, CareFreeModel and NoticeListModel
         * take it as an int.
         */
        Observable<BookBean> getBookList(String booster_id, String date, String page, String page_size);

        Observable<List<BoosterBean>> getBoosterList();
    }

    /**
     * The presenter is named BookListPresenter but binds BookListRoomModel and BookListRoomView.
     */
    abstract class BookListPresenter extends MvpBasePresenter<BookListRoomModel, BookListRoomView> {
        protected abstract void getBookList(String booster_id, String date, String page, String page_size);

        public abstract void getBoosterList();
    }

    /**
     * 会议室详情
     */
    interface BoardRoomDetailView extends MvpBaseView {
        /**
         * Receives the BoardRoomDetailBean from getRoomDetail.
         */
        void showRoomResult(BoardRoomDetailBean bean);

        void showApplyResult(CommonResultBean bean);
    }

    interface BoardRoomDetailModel extends MvpBaseModel {
        /**
         * The room id is an int and the time is passed as a string.
         */
        Observable<BoardRoomDetailBean> getRoomDetail(int id, String time);

        Observable<CommonResultBean> apply(ApplysBean bean);
    }

    abstract class BoardRoomDetailPresenter extends MvpBasePresenter<BoardRoomDetailModel, BoardRoomDetailView> {
        /**
         * getRoomDetail is protected while apply is public.
         */
        protected abstract void getRoomDetail(int id, String time);

        public abstract void apply(ApplysBean bean);
    }

    /**
     * 住宿办公列表
     */
    interface CareFreeRoomView extends MvpBaseView {
        /**
         * Receives the BoardRoomBean from getRoomList.
         */
        void showRoomResult(BoardRoomBean result);

        /**
         * Same booster list callback as BookListRoomView.
         */
        void showListContent(List<BoosterBean> bean);

    }

    interface CareFreeRoomModel extends MvpBaseModel {
        /**
         * The booster id is an int; the date, page and page size are strings.
         */
        Observable<BoardRoomBean> getRoomList(String room_type,int booster_id, String date, String page, String page_size);

        /**
         * Identical to the getBoosterList in BoosterListModel.
         */
        Observable<List<BoosterBean>> getBoosterList();
    }

    abstract class CareFreeRoomPresenter extends MvpBasePresenter<CareFreeRoomModel, CareFreeRoomView> {
        /**
         * The parameters are those of the model's getRoomList, in the same order.
         */
        protected abstract void getRoomList(String room_type,int booster_id, String date, String page, String page_size);

        /**
         * Public, while getRoomList is protected.
         */
        public abstract void getBoosterList();
    }
}
