package cn.elrazo.app.booking;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import cn.elrazo.app.R;
import cn.elrazo.app.Session;
import cn.elrazo.app.Start;
import cn.elrazo.app.Ui;
import cn.elrazo.app.ui.carefree.activity.BookReservationActivity;
import cn.elrazo.app.ui.carefree.activity.BookRoomActivity;
import cn.elrazo.app.ui.carefree.activity.SelectCityActivity;
import cn.elrazo.app.ui.carefree.activity.SelectCompanyActivity;
import cn.elrazo.app.ui.carefree.activity.SiteDetailActivity;
import cn.elrazo.app.ui.carefree.activity.SubscribeBoardRoomActivity;
import cn.elrazo.app.ui.carefree.activity.SubscribeBoardRoomInfoActivity;
import cn.elrazo.app.ui.carefree.activity.SubscribeStationActivity;
import cn.elrazo.app.ui.carefree.activity.SubscribeWorkPositionActivity;
import cn.elrazo.app.ui.carefree.activity.SubscribeWorkPositionInfoActivity;
import cn.elrazo.app.ui.common.CommitSuccessActivity;
import cn.elrazo.app.ui.home.BookActivity;
import cn.elrazo.app.ui.home.HomeActivity;
import cn.elrazo.app.ui.home.InfomationDetailActivity;
import cn.elrazo.stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking meeting rooms, work positions and sites, and the Home tab's book shortcut. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class BookingTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Session.signIn();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    private static String day(int plus) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plus);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private JsonObject lastApply() {
        return backend.array("applys").get(backend.array("applys").size() - 1).getAsJsonObject();
    }

    @Test
    public void meetingRoomFromCareFreeTabWithItsChecks() throws Exception {
        // An article without an image is left out of the banner; a banner tap opens the one shown.
        JsonObject noImage = new JsonObject();
        noImage.addProperty("id", 9);
        noImage.addProperty("setting_type", "activity");
        noImage.addProperty("booster_id", 1);
        noImage.addProperty("activity_type", "activity");
        noImage.addProperty("activity_name", "无图文章");
        noImage.add("resources_list", new com.google.gson.JsonArray());
        com.google.gson.JsonArray infos = new com.google.gson.JsonArray();
        infos.add(noImage);
        infos.addAll(backend.array("information"));
        backend.data.put("information", infos);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View carefree = Ui.selectHomeTab(home, 2, 2500).getView();
        android.support.v4.view.ViewPager banner = carefree.findViewById(R.id.bp_view);
        banner.setCurrentItem(1, false);
        long t = android.os.SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 20, 20, 0));
        banner.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 20, 20, 0));
        Intent article = Ui.nextStarted(home, InfomationDetailActivity.class);
        assertEquals(4, article.getIntExtra("companyId", -1));
        assertEquals("企业财税政策讲座", article.getStringExtra("desc"));

        RecyclerView spaces = carefree.findViewById(R.id.rv_space_list);
        spaces.getLayoutManager().findViewByPosition(0).performClick();
        SubscribeBoardRoomActivity list = Ui.follow(home, SubscribeBoardRoomActivity.class);
        Ui.assertShows(list, "东湖加速器", "路演会议室", "小型洽谈室", "￥200");
        // The second day chip: tomorrow.
        ((LinearLayout) list.findViewById(R.id.ll_date)).getChildAt(1).performClick();
        Start.settle(1500);
        Ui.tapRow(list, R.id.rv_boardroom_list, 0, R.id.btn_subscribe);
        SubscribeBoardRoomInfoActivity info = Ui.follow(list, SubscribeBoardRoomInfoActivity.class);
        Ui.assertShows(info, "路演会议室", "￥200", "东湖加速器一号楼3层", "20");
        info.findViewById(R.id.btn_confirm).performClick();
        BookRoomActivity form = Ui.follow(info, BookRoomActivity.class);

        form.findViewById(R.id.btn_confirm).performClick();
        Ui.assertToast("请选择预约时间段");
        form.findViewById(R.id.ll_order_time).performClick();
        Ui.pick(form, "确定", 10, 0, 10, 0);
        Ui.assertToast("结束时间应当晚于开始时间");
        form.findViewById(R.id.ll_order_time).performClick();
        Ui.pick(form, "确定", 9, 45, 10, 15);
        assertEquals("09:45 - 10:15", ((TextView) form.findViewById(R.id.tv_time)).getText().toString());
        String[][] steps = {
                {"", "请输入预定人姓名"}, {"张三", "请输入预定公司全称"}, {"示例科技", "请输入联系方式"},
                {"1380000", "请输入联系方式"}, {"13800000001", "请输入会议主题"}, {"季度路演", "请输入参会人数"}};
        int[] ids = {0, R.id.et_book_name, R.id.et_book_company, R.id.et_book_phone, R.id.et_book_phone, R.id.et_meet_shemc};
        for (int i = 0; i < steps.length; i++) {
            if (ids[i] != 0) {
                Ui.type(form, ids[i], steps[i][0]);
            }
            form.findViewById(R.id.btn_confirm).performClick();
            Ui.assertToast(steps[i][1]);
        }
        Ui.type(form, R.id.et_meet_num, "0");
        form.findViewById(R.id.btn_confirm).performClick();
        Ui.assertToast("请输入参会人数");
        Ui.type(form, R.id.et_meet_num, "8");
        form.findViewById(R.id.btn_confirm).performClick();
        Start.settle(1500);
        CommitSuccessActivity done = Ui.follow(form, CommitSuccessActivity.class);
        Ui.assertShows(done, "预定会议室", "您的预约已发送", "查看我的预约");
        JsonObject a = lastApply();
        assertEquals("mett", a.get("business_type").getAsString());
        assertEquals("路演会议室", a.get("name").getAsString());
        assertEquals(day(1) + " 09:45:00", a.get("begin_time").getAsString());
        assertEquals(day(1) + " 10:15:00", a.get("end_time").getAsString());
        assertEquals(8, a.get("count").getAsInt());
    }

    @Test
    public void careFreeTabWithoutBoosterKeepsItsTitle() throws Exception {
        // A city without boosters first: the tab keeps its title, and the app does not crash.
        backend.array("boosters").get(0).getAsJsonObject().add("booster_list", new com.google.gson.JsonArray());
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View carefree = Ui.selectHomeTab(home, 2, 2500).getView();
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertEquals("选择加速器", ((TextView) carefree.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void workPositionsCappedByWhatIsLeft() throws Exception {
        SubscribeWorkPositionActivity list = Robolectric.buildActivity(SubscribeWorkPositionActivity.class, booster1(SubscribeWorkPositionActivity.class)).setup().get();
        Start.settle(1500);
        Ui.assertShows(list, "开放工位区", "剩余可预订工位数:3");
        Ui.tapRow(list, R.id.rv_workposition_list, 0, 0);
        SubscribeWorkPositionInfoActivity info = Ui.follow(list, SubscribeWorkPositionInfoActivity.class);
        Ui.assertShows(info, "开放工位区", "剩余3个");
        info.findViewById(R.id.btn_confirm).performClick();
        Ui.assertToast("请添加预定数量");
        for (int i = 0; i < 4; i++) {
            info.findViewById(R.id.tv_subtraction_workPosition).performClick();
        }
        Ui.assertToast("没有可预订的工位数，请重新选择");
        info.findViewById(R.id.tv_add_workPosition).performClick();
        assertEquals("2", ((TextView) info.findViewById(R.id.tv_add_workPosition_num)).getText().toString());
        Ui.type(info, R.id.et_book_phone, "138");
        info.findViewById(R.id.btn_confirm).performClick();
        Ui.assertToast("请确认手机号");
        Ui.type(info, R.id.et_book_phone, "13800000001");
        Ui.type(info, R.id.et_book_name, "张三");
        info.findViewById(R.id.btn_confirm).performClick();
        Start.settle(1500);
        Ui.assertShows(Ui.follow(info, CommitSuccessActivity.class), "预定工位");
        assertEquals(2, lastApply().get("count").getAsInt());

        // The stand-in now has one left for today.
        SubscribeWorkPositionActivity again = Robolectric.buildActivity(SubscribeWorkPositionActivity.class, booster1(SubscribeWorkPositionActivity.class)).setup().get();
        Start.settle(1500);
        Ui.assertShows(again, "剩余可预订工位数:1");
    }

    @Test
    public void siteWithMapMarkerBookedUnderItsOwnName() throws Exception {
        SubscribeStationActivity list = Robolectric.buildActivity(SubscribeStationActivity.class, booster1(SubscribeStationActivity.class)).setup().get();
        Start.settle(1500);
        Ui.assertShows(list, "多功能活动场地");
        Ui.tapRow(list, R.id.rv_station_list, 0, R.id.btn_subscribe);
        SiteDetailActivity site = Ui.follow(list, SiteDetailActivity.class);
        Ui.assertShows(site, "多功能活动场地", "￥1000", "150人", "赵主管-13900000301");
        // The room has no facilities; its marker is on the map all the same.
        com.amap.api.maps2d.AMap map = (com.amap.api.maps2d.AMap) Ui.field(site, "aMap");
        assertEquals(31.229, map.getCameraPosition().target.latitude, 0.001);
        assertEquals(121.472, map.getCameraPosition().target.longitude, 0.001);

        site.findViewById(R.id.btn_create_order).performClick();
        BookReservationActivity form = Ui.follow(site, BookReservationActivity.class);
        form.findViewById(R.id.ll_book_time).performClick();
        Ui.pick(form, "确定", 9, 45, 10, 15);
        assertEquals("09:45 - 10:15", ((TextView) form.findViewById(R.id.tv_book_time)).getText().toString());
        Ui.type(form, R.id.et_topic, "产品发布会");
        Ui.type(form, R.id.et_book_userName, "张三");
        Ui.type(form, R.id.et_phone, "13800000001");
        form.findViewById(R.id.btn_apply).performClick();
        Start.settle(1500);
        Ui.assertShows(Ui.follow(form, CommitSuccessActivity.class), "预定场地");
        assertEquals("多功能活动场地", lastApply().get("name").getAsString());
        assertEquals(day(0) + " 09:45:00", lastApply().get("begin_time").getAsString());

        // The same range again is refused by the stand-in: the site is taken.
        site.findViewById(R.id.btn_create_order).performClick();
        BookReservationActivity second = Ui.follow(site, BookReservationActivity.class);
        second.findViewById(R.id.ll_book_time).performClick();
        Ui.pick(second, "确定", 10, 0, 11, 0);
        second.findViewById(R.id.btn_apply).performClick();
        Ui.assertToast("该时间段已被预约");
    }

    @Test
    public void bookShortcutListsEveryKindAndPicksAnotherAccelerator() throws Exception {
        BookActivity book = Robolectric.buildActivity(BookActivity.class).setup().get();
        Start.settle(1500);
        Ui.assertShows(book, "东湖加速器", "路演会议室", "开放工位区", "多功能活动场地");
        Ui.tapRow(book, R.id.book_recyclerView, 1, R.id.btn_book);
        SubscribeBoardRoomInfoActivity room = Ui.follow(book, SubscribeBoardRoomInfoActivity.class);
        Ui.assertShows(room, "小型洽谈室");
        Ui.tapRow(book, R.id.book_recyclerView, 2, 0);
        Ui.follow(book, SubscribeWorkPositionInfoActivity.class);
        Ui.tapRow(book, R.id.book_recyclerView, 3, 0);
        Ui.follow(book, SiteDetailActivity.class);

        // Another accelerator: through the city list (杭州), then 上海's second one.
        book.findViewById(R.id.ll_company_select).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(book).getNextStartedActivityForResult();
        android.app.Activity select = Robolectric.buildActivity(SelectCompanyActivity.class, req.intent).setup().get();
        Start.settle(1500);
        Ui.assertShows(select, "上海", "东湖加速器", "西岸加速器");
        select.findViewById(R.id.ll_city_select).performClick();
        Ui.pickFor(select, SelectCityActivity.class, R.id.rv_city_list, 1);
        Ui.assertShows(select, "杭州", "钱塘加速器");
        Ui.tapRow(select, R.id.rv_company_list, 0, 0);
        shadowOf(book).receiveResult(req.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        Start.settle(1500);
        Ui.assertShows(book, "钱塘加速器");
        book.findViewById(R.id.ll_company_select).performClick();
        Ui.pickFor(book, SelectCompanyActivity.class, R.id.rv_company_list, 1);
        Ui.assertShows(book, "西岸加速器", "西岸会议室");
        assertTrue(!Ui.texts(book).contains("路演会议室"));
    }

    private static Intent booster1(Class<?> screen) {
        BoosterBean.BoosterListBean b = new BoosterBean.BoosterListBean();
        b.setId(1);
        b.setBooster_name("东湖加速器");
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen).putExtra("tag", "no").putExtra("BoosterBean", b);
    }
}
