/*
 * Tests booking meeting rooms, work positions and sites, plus BookActivity's list of everything
 * bookable, on a tall screen so list rows get laid out. Each test starts a backend and signs in;
 * tests then edit the backend's data arrays (information, boosters, rooms) or swap its handlers
 * with backend.on to make calls fail or return nothing. Screens are built from intents,
 * Start.settle waits for replies, and Ui.follow builds the activity a click started. Bookings are
 * checked against the last entry of the applys array, and booster1 builds the intent that opens a
 * list screen for booster id 1.
 */
package cn.elrazo.app.booking;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking meeting rooms, work positions and sites, and the Home tab's book shortcut. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class BookingTest {

    /**
     * Started before each test and stopped after it; tests change its data and handlers freely.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Sign-in needs the backend, so it follows start.
        Session.signIn();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /**
     * Today's date shifted by plus days as yyyy-MM-dd; Calendar.add carries over month and year,
     * so plus 1 on a month's last day gives the next month's first.
     */
    private static String day(int plus) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plus);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /**
     * The most recent booking the backend stored; it assumes at least one exists, as index -1
     * fails otherwise.
     */
    private JsonObject lastApply() {
        return backend.array("applys").get(backend.array("applys").size() - 1).getAsJsonObject();
    }

    @Test
    public void meetingRoomFromCareFreeTabWithItsChecks() throws Exception {
        // An article without an image is left out of the banner; a banner tap opens the one shown.
        JsonObject noImage = new JsonObject();
        // An article with an empty resources_list, put ahead of the backend's own so it would be
        // first if it were not filtered out.
        noImage.addProperty("id", 9);
        noImage.addProperty("setting_type", "activity");
        noImage.addProperty("booster_id", 1);
        noImage.addProperty("activity_type", "activity");
        noImage.addProperty("activity_name", "无图文章");
        noImage.add("resources_list", new com.google.gson.JsonArray());
        com.google.gson.JsonArray infos = new com.google.gson.JsonArray();
        infos.add(noImage);
        infos.addAll(backend.array("information"));
        // Replaces the information array with the extended copy.
        backend.data.put("information", infos);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Tab index 2 is the CareFree tab.
        View carefree = Ui.selectHomeTab(home, 2, 2500).getView();
        android.support.v4.view.ViewPager banner = carefree.findViewById(R.id.bp_view);
        // Down and up at the same point 50 ms apart read as a tap on the banner page at item 1.
        banner.setCurrentItem(1, false);
        long t = android.os.SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 20, 20, 0));
        banner.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 20, 20, 0));
        Intent article = Ui.nextStarted(home, InfomationDetailActivity.class);
        // The article opened is one from the backend data, not the image-less one with id 9.
        assertEquals(4, article.getIntExtra("companyId", -1));
        assertEquals("企业财税政策讲座", article.getStringExtra("desc"));

        RecyclerView spaces = carefree.findViewById(R.id.rv_space_list);
        // The first space shortcut opens the meeting-room list.
        spaces.getLayoutManager().findViewByPosition(0).performClick();
        SubscribeBoardRoomActivity list = Ui.follow(home, SubscribeBoardRoomActivity.class);
        Ui.assertShows(list, "东湖加速器", "路演会议室", "小型洽谈室", "￥200");
        // The second day chip: tomorrow.
        ((LinearLayout) list.findViewById(R.id.ll_date)).getChildAt(1).performClick();
        // Choosing a day reloads the rooms, so the list is waited for before a row is tapped.
        Start.settle(1500);
        Ui.tapRow(list, R.id.rv_boardroom_list, 0, R.id.btn_subscribe);
        SubscribeBoardRoomInfoActivity info = Ui.follow(list, SubscribeBoardRoomInfoActivity.class);
        Ui.assertShows(info, "路演会议室", "￥200", "东湖加速器一号楼3层", "20");
        info.findViewById(R.id.btn_confirm).performClick();
        BookRoomActivity form = Ui.follow(info, BookRoomActivity.class);

        // An empty form is first refused for the missing time slot.
        form.findViewById(R.id.btn_confirm).performClick();
        Ui.assertToast("请选择预约时间段");
        form.findViewById(R.id.ll_order_time).performClick();
        // Start and end both 10:00: refused, as the end has to be later than the start.
        Ui.pick(form, "确定", 10, 0, 10, 0);
        Ui.assertToast("结束时间应当晚于开始时间");
        form.findViewById(R.id.ll_order_time).performClick();
        // 9:45 to 10:15 is accepted and shown with two-digit hours.
        Ui.pick(form, "确定", 9, 45, 10, 15);
        assertEquals("09:45 - 10:15", ((TextView) form.findViewById(R.id.tv_time)).getText().toString());
        // Each row is the text typed and the toast expected after confirm; ids holds the field for
        // each row, 0 meaning type nothing. The 7-digit "1380000" still gets the contact prompt,
        // so a short number counts as missing.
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
        // Zero attendees is refused like an empty count.
        Ui.type(form, R.id.et_meet_num, "0");
        form.findViewById(R.id.btn_confirm).performClick();
        Ui.assertToast("请输入参会人数");
        Ui.type(form, R.id.et_meet_num, "8");
        form.findViewById(R.id.btn_confirm).performClick();
        // Confirm sends the booking, so the reply is waited for before the success screen.
        Start.settle(1500);
        CommitSuccessActivity done = Ui.follow(form, CommitSuccessActivity.class);
        Ui.assertShows(done, "预定会议室", "您的预约已发送", "查看我的预约");
        JsonObject a = lastApply();
        assertEquals("mett", a.get("business_type").getAsString());
        assertEquals("路演会议室", a.get("name").getAsString());
        // Times are on day(1) because the second date chip, tomorrow, was picked.
        assertEquals(day(1) + " 09:45:00", a.get("begin_time").getAsString());
        assertEquals(day(1) + " 10:15:00", a.get("end_time").getAsString());
        assertEquals(8, a.get("count").getAsInt());
    }

    @Test
    public void careFreeTabWithoutBoosterKeepsItsTitle() throws Exception {
        // A city without boosters first: the tab keeps its title, and the app does not crash.
        backend.array("boosters").get(0).getAsJsonObject().add("booster_list", new com.google.gson.JsonArray());
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        // Uncaught errors on this thread are collected while the tab loads; the handler is removed
        // right after so it does not outlive the check.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View carefree = Ui.selectHomeTab(home, 2, 2500).getView();
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertEquals("选择加速器", ((TextView) carefree.findViewById(R.id.tv_title)).getText().toString());
        // No notice list without a booster; a booking shortcut opens its screen to fetch one.
        Ui.dropStartedScreens();
        carefree.findViewById(R.id.cv_notice).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        ((RecyclerView) carefree.findViewById(R.id.rv_space_list)).getLayoutManager().findViewByPosition(0).performClick();
        // The shortcut still opens the meeting-room list, with tag "book".
        assertEquals("book", Ui.nextStarted(home, SubscribeBoardRoomActivity.class).getStringExtra("tag"));
    }

    @Test
    public void workPositionsCappedByWhatIsLeft() throws Exception {
        SubscribeWorkPositionActivity list = Robolectric.buildActivity(SubscribeWorkPositionActivity.class, booster1(SubscribeWorkPositionActivity.class)).setup().get();
        Start.settle(1500);
        // Three positions are left for booster 1.
        Ui.assertShows(list, "开放工位区", "剩余可预订工位数:3");
        Ui.tapRow(list, R.id.rv_workposition_list, 0, 0);
        SubscribeWorkPositionInfoActivity info = Ui.follow(list, SubscribeWorkPositionInfoActivity.class);
        Ui.assertShows(info, "开放工位区", "剩余3个");
        info.findViewById(R.id.btn_confirm).performClick();
        Ui.assertToast("请添加预定数量");
        // Minus taps beyond what is allowed bring the no-positions toast.
        for (int i = 0; i < 4; i++) {
            info.findViewById(R.id.tv_subtraction_workPosition).performClick();
        }
        Ui.assertToast("没有可预订的工位数，请重新选择");
        info.findViewById(R.id.tv_add_workPosition).performClick();
        assertEquals("2", ((TextView) info.findViewById(R.id.tv_add_workPosition_num)).getText().toString());
        // A three-digit phone is refused with a request to confirm it.
        Ui.type(info, R.id.et_book_phone, "138");
        info.findViewById(R.id.btn_confirm).performClick();
        Ui.assertToast("请确认手机号");
        Ui.type(info, R.id.et_book_phone, "13800000001");
        Ui.type(info, R.id.et_book_name, "张三");
        info.findViewById(R.id.btn_confirm).performClick();
        Start.settle(1500);
        Ui.assertShows(Ui.follow(info, CommitSuccessActivity.class), "预定工位");
        // Two positions booked; the reopened list then shows 3 - 2 = 1 left.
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
        // With the map app installed, the map's route choice opens it.
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(site.getPackageManager()).installPackage(gaode);
        site.findViewById(R.id.iv_map_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gaode).performClick();
        assertTrue(shadowOf(site).getNextStartedActivity().getDataString().startsWith("androidamap://route"));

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
        // No day was chosen on the site list, so the booking is for today, day(0).
        assertEquals(day(0) + " 09:45:00", lastApply().get("begin_time").getAsString());

        // The same range again is refused by the stand-in: the site is taken.
        site.findViewById(R.id.btn_create_order).performClick();
        BookReservationActivity second = Ui.follow(site, BookReservationActivity.class);
        second.findViewById(R.id.ll_book_time).performClick();
        // 10:00 to 11:00 overlaps the 09:45 to 10:15 booking just made.
        Ui.pick(second, "确定", 10, 0, 11, 0);
        second.findViewById(R.id.btn_apply).performClick();
        Ui.assertToast("该时间段已被预约");
    }

    @Test
    public void bookShortcutListsEveryKindAndPicksAnotherAccelerator() throws Exception {
        BookActivity book = Robolectric.buildActivity(BookActivity.class).setup().get();
        Start.settle(1500);
        Ui.assertShows(book, "东湖加速器", "路演会议室", "开放工位区", "多功能活动场地");
        // The original handler is kept to restore it after the failing refresh.
        Backend.Handler bookList = backend.handler("getBookList");
        backend.on("getBookList", Backend.REFUSED);
        SmartRefreshLayout layout = book.findViewById(R.id.refreshLayout);
        Ui.pullDown(layout);
        Start.settle(1500);
        // After the refused refresh the spinner stops, the error toast shows and, once laid out,
        // the list has no rows.
        assertFalse(Ui.spinning(layout));
        Ui.assertToast("服务器内部发生了一个未捕获的异常");
        Ui.layout(layout);
        assertEquals(0, ((RecyclerView) book.findViewById(R.id.book_recyclerView)).getChildCount());
        backend.on("getBookList", bookList);
        Ui.pullDown(layout);
        Start.settle(1500);
        // After the restored refresh, rows 1 to 3 are a meeting room, a work position and a site,
        // each opening its own screen.
        Ui.tapRow(book, R.id.book_recyclerView, 1, R.id.btn_book);
        SubscribeBoardRoomInfoActivity room = Ui.follow(book, SubscribeBoardRoomInfoActivity.class);
        Ui.assertShows(room, "小型洽谈室");
        Ui.tapRow(book, R.id.book_recyclerView, 2, 0);
        Ui.follow(book, SubscribeWorkPositionInfoActivity.class);
        Ui.tapRow(book, R.id.book_recyclerView, 3, 0);
        Ui.follow(book, SiteDetailActivity.class);

        // Another accelerator: through the city list (杭州), then 上海's second one.
        book.findViewById(R.id.ll_company_select).performClick();
        // The company picker is started for a result; the test builds it from that request's
        // intent and hands its result back with receiveResult.
        org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(book).getNextStartedActivityForResult();
        android.app.Activity select = Robolectric.buildActivity(SelectCompanyActivity.class, req.intent).setup().get();
        Start.settle(1500);
        Ui.assertShows(select, "上海", "东湖加速器", "西岸加速器");
        select.findViewById(R.id.ll_city_select).performClick();
        // City row 1 switches the company list to 杭州.
        Ui.pickFor(select, SelectCityActivity.class, R.id.rv_city_list, 1);
        Ui.assertShows(select, "杭州", "钱塘加速器");
        Ui.tapRow(select, R.id.rv_company_list, 0, 0);
        shadowOf(book).receiveResult(req.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        Start.settle(1500);
        Ui.assertShows(book, "钱塘加速器");
        book.findViewById(R.id.ll_company_select).performClick();
        // Company row 1 of the picker is 西岸加速器; its rooms replace the earlier ones.
        Ui.pickFor(book, SelectCompanyActivity.class, R.id.rv_company_list, 1);
        Ui.assertShows(book, "西岸加速器", "西岸会议室");
        assertTrue(!Ui.texts(book).contains("路演会议室"));
    }

    @Test
    public void roomListsShowRoomsWithoutImagesDropOldDaysAndAskAgainForFailedPages() throws Exception {
        // Ten image-less rooms of each type are added for booster 1; ids of 900 plus the array
        // size keep them apart.
        JsonArray rooms = backend.array("rooms");
        for (String type : new String[]{"mett", "station", "site"}) {
            for (int i = 0; i < 10; i++) {
                JsonObject room = new JsonObject();
                room.addProperty("id", 900 + rooms.size());
                room.addProperty("room_type", type);
                room.addProperty("booster_id", 1);
                room.add("resources_list", new JsonArray());
                rooms.add(room);
            }
        }
        // Restored at the top of each pass because the end of every pass installs a failing
        // handler.
        Backend.Handler roomList = backend.handler("getRoomSettingList");
        List<Class<? extends Activity>> screens = Arrays.asList(SubscribeBoardRoomActivity.class, SubscribeWorkPositionActivity.class, SubscribeStationActivity.class);
        int[] lists = {R.id.rv_boardroom_list, R.id.rv_workposition_list, R.id.rv_station_list};
        // The site list keeps its day chips in ll_city_select.
        int[] days = {R.id.ll_date, R.id.ll_date, R.id.ll_city_select};
        for (int i = 0; i < 3; i++) {
            backend.on("getRoomSettingList", roomList);
            Activity screen = Robolectric.buildActivity(screens.get(i), booster1(screens.get(i))).setup().get();
            Start.settle(1500);
            RecyclerView rows = screen.findViewById(lists[i]);
            Ui.layout(rows);
            // More than three rows show the image-less rooms are listed.
            assertTrue(rows.getChildCount() > 3);
            // Another day: the old day's rows go while it loads.
            ((LinearLayout) screen.findViewById(days[i])).getChildAt(1).performClick();
            Ui.layout(rows);
            assertEquals(0, rows.getChildCount());
            Start.settle(1500);
            List<String> pages = new ArrayList<>();
            // Every page request is recorded, then refused with status 500.
            backend.on("getRoomSettingList", req -> {
                pages.add(req.param("page"));
                throw new Backend.Refused(500, "服务暂不可用");
            });
            SmartRefreshLayout layout = screen.findViewById(R.id.refreshLayout);
            // Clears earlier toasts so the assertion sees this pass's error only.
            ShadowToast.reset();
            for (int pull = 0; pull < 2; pull++) {
                Ui.pushUp(layout);
                Start.settle(1500);
                assertFalse(Ui.spinning(layout));
            }
            Ui.assertToast("服务器内部发生了一个未捕获的异常");
            // Both failed loads asked for page "1", so a failed page is not counted as loaded.
            assertEquals(Arrays.asList("1", "1"), pages);
        }
    }

    @Test
    public void withoutAnyAcceleratorNothingCrashesOrKeepsSpinning() throws Exception {
        List<Class<? extends Activity>> screens = Arrays.asList(SubscribeBoardRoomActivity.class, SubscribeWorkPositionActivity.class, SubscribeStationActivity.class);
        int[] shortcuts = {R.id.ll_meeting_room, R.id.ll_station, R.id.ll_site};
        // Two cases: the booster list refused, and an empty booster list.
        for (Backend.Handler boosters : Arrays.<Backend.Handler>asList(Backend.REFUSED, req -> new JsonArray())) {
            backend.on("getBoosterList", boosters);
            List<Activity> shown = new ArrayList<>();
            shown.add(Robolectric.buildActivity(BookActivity.class).setup().get());
            // Four passes: each waits and checks that the latest loading dialog is closed, and the
            // first three then open the next list from the shortcut.
            for (int i = 0; i <= 3; i++) {
                // Each screen's loading dialog closes.
                Start.settle(1500);
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                if (i < 3) {
                    shown.get(0).findViewById(shortcuts[i]).performClick();
                    shown.add(Ui.follow(shown.get(0), screens.get(i)));
                }
            }
            // Pulling down and pushing up on every screen opened must leave no spinner running.
            for (Activity screen : shown) {
                SmartRefreshLayout layout = screen.findViewById(R.id.refreshLayout);
                Ui.pullDown(layout);
                Ui.pushUp(layout);
                assertFalse(Ui.spinning(layout));
            }
        }
    }

    @Test
    public void roomDetailsThatFailedOfferNothingToBook() throws Exception {
        // Every room detail request fails for the rest of the test.
        backend.on("getRoomDetail", Backend.REFUSED);
        Ui.dropStartedScreens();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SiteDetailActivity.class).putExtra("configs_id", 301).putExtra("date", new Date());
        SiteDetailActivity site = Robolectric.buildActivity(SiteDetailActivity.class, intent).setup().get();
        Start.settle(1500);
        site.findViewById(R.id.iv_map_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gaode).performClick();
        site.findViewById(R.id.btn_create_order).performClick();
        // The same intent is reused for the work-position screen, with configs_id 201 and three
        // left.
        intent.setClass(site, SubscribeWorkPositionInfoActivity.class).putExtra("configs_id", 201).putExtra("room_over_count", "3");
        SubscribeWorkPositionInfoActivity info = Robolectric.buildActivity(SubscribeWorkPositionInfoActivity.class, intent).setup().get();
        Start.settle(1500);
        info.findViewById(R.id.tv_subtraction_workPosition).performClick();
        info.findViewById(R.id.btn_confirm).performClick();
        // Neither the site's route choice nor its order button started anything after the failed
        // detail.
        assertNull(shadowOf(site).getNextStartedActivity());
        SubscribeBoardRoomInfoActivity room = Robolectric.buildActivity(SubscribeBoardRoomInfoActivity.class, intent.setClass(site, SubscribeBoardRoomInfoActivity.class)).setup().get();
        Start.settle(1500);
        room.findViewById(R.id.btn_confirm).performClick();
        // The failed meeting-room detail offers nothing to book either.
        assertNull(shadowOf(room).getNextStartedActivity());
        // A room without images opens its booking form all the same.
        com.meltavel.sc.basenetworkframe.bean.app.BoardRoomDetailBean bare = new com.meltavel.sc.basenetworkframe.bean.app.BoardRoomDetailBean();
        // A detail with an empty image list is passed in as DetailBean.
        bare.setResources_list(new ArrayList<>());
        Ui.assertShows(Robolectric.buildActivity(BookRoomActivity.class, intent.putExtra("DetailBean", bare)).setup().get(), "提交预约");
    }

    /**
     * Opens a list screen for booster id 1, named 东湖加速器, with tag "no"; the shortcut test shows
     * the value "book" coming from the CareFree tab.
     */
    private static Intent booster1(Class<?> screen) {
        BoosterBean.BoosterListBean b = new BoosterBean.BoosterListBean();
        b.setId(1);
        b.setBooster_name("东湖加速器");
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen).putExtra("tag", "no").putExtra("BoosterBean", b);
    }
}
