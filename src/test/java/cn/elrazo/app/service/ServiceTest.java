/*
 * Drives the park-service screens under Robolectric against a stub Backend that is started fresh
 * for each test and stopped after it, so any change a test makes to the backend's arrays or
 * handlers stays inside that test. Each test builds activities directly, calls Start.settle after
 * actions whose loaded result the next assertion reads, and checks what the screen shows through
 * the Ui helpers. Screens that return a result are joined by hand: the intent is taken from the
 * caller's shadow, the target is built from it, and its result is fed back with receiveResult.
 */
package cn.elrazo.app.service;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.elrazo.app.R;
import cn.elrazo.app.Session;
import cn.elrazo.app.Start;
import cn.elrazo.app.Ui;
import cn.elrazo.app.ui.carefree.activity.CarefreeServiceListActivity;
import cn.elrazo.app.ui.carefree.activity.CompanyServiceActivity;
import cn.elrazo.app.ui.carefree.activity.SelectCompanyActivity;
import cn.elrazo.app.ui.carefree.activity.ServiceCityActivity;
import cn.elrazo.app.ui.carefree.activity.ServiceDetailActivity;
import cn.elrazo.app.ui.common.CommitSuccessActivity;
import cn.elrazo.app.ui.home.ApplyServiceActivity;
import cn.elrazo.app.ui.login.LoginActivity;
import cn.elrazo.app.ui.login.MyBookActivity;
import cn.elrazo.stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Park services: the lists filtered by type, the detail, applying with a city, my bookings. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    /**
     * A new stub for each test. Tests change its data or make a named call fail before they build
     * the screens that read it.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void careFreeListFilteredByTypeShowsEmptyView() throws Exception {
        // The list screen takes its accelerator as a serialized bean under the extra key
        // booterName, with only its id and name set.
        BoosterBean.BoosterListBean b = new BoosterBean.BoosterListBean();
        b.setId(1);
        b.setBooster_name("东湖加速器");
        CarefreeServiceListActivity list = Robolectric.buildActivity(CarefreeServiceListActivity.class,
                new Intent().putExtra("booterName", b)).setup().get();
        Start.settle(1500);
        Ui.assertShows(list, "东湖加速器", "财税服务", "代理记账");
        assertFalse(Ui.texts(list).contains("法律咨询"));
        // Each type change opens the picker from tv_type and confirms one option. Option 1
        // replaces the tax entries with legal ones.
        list.findViewById(R.id.tv_type).performClick();
        Ui.pick(list, "完成", 1);
        Start.settle(1500);
        Ui.assertShows(list, "法律服务", "法律咨询");
        assertFalse(Ui.texts(list).contains("代理记账"));
        list.findViewById(R.id.tv_type).performClick();
        // Option 3 gives a type with no services, so the empty view shows and the list is gone.
        // Ui.until waits for that state instead of a fixed settle.
        Ui.pick(list, "完成", 3);
        Ui.until(() -> list.findViewById(R.id.ll_null_data).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_null_data).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.service_rv_company).getVisibility());
    }

    @Test
    public void companyServicesOfAPickedAccelerator() throws Exception {
        CompanyServiceActivity list = Robolectric.buildActivity(CompanyServiceActivity.class).setup().get();
        Start.settle(1500);
        Ui.assertShows(list, "东湖加速器", "财税服务", "代理记账");
        list.findViewById(R.id.ll_title).performClick();
        // Picking row 1 in the accelerator chooser switches both the header and the service list
        // to the second accelerator.
        Ui.pickFor(list, SelectCompanyActivity.class, R.id.rv_company_list, 1);
        Ui.assertShows(list, "西岸加速器", "工商注册");
        assertFalse(Ui.texts(list).contains("代理记账"));
    }

    @Test
    public void companyServicesWithoutImageOrBoosters() throws Exception {
        // With the first service's pictures emptied, the list must still show that service by
        // name.
        backend.array("services").get(0).getAsJsonObject().add("resources_list", new JsonArray());
        Ui.assertShows(Robolectric.buildActivity(CompanyServiceActivity.class).setup().get(), "代理记账");
        // A first city without boosters closes the loading dialog with the toast.
        backend.array("boosters").get(0).getAsJsonObject().add("booster_list", new JsonArray());
        Robolectric.buildActivity(CompanyServiceActivity.class).setup();
        Ui.assertToast("没有加速器");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void citiesWithNationwideFirstOrAFailedLoad() throws Exception {
        ServiceCityActivity cities = Robolectric.buildActivity(ServiceCityActivity.class).setup().get();
        Ui.assertShows(cities, "全国", "北京", "武汉");
        // When getCityList is refused, the failed call's error text is toasted and the loading
        // dialog must be dismissed.
        backend.on("getCityList", Backend.REFUSED);
        Robolectric.buildActivity(ServiceCityActivity.class).setup();
        Ui.assertToast("服务器内部发生了一个未捕获的异常");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void applyForAServiceWithItsChecksThenSeeItInMyBookings() throws Exception {
        ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class,
                new Intent().putExtra("id", 2)).setup().get();
        Start.settle(1500);
        Ui.assertShows(detail, "法律咨询", "￥500", "合同审查与劳动法律咨询。");
        // Signed out, apply opens the sign-in screen.
        detail.findViewById(R.id.btn_apply).performClick();
        Ui.nextStarted(detail, LoginActivity.class);
        // After signing in, the same button opens the form instead of the sign-in screen.
        Session.signIn();
        detail.findViewById(R.id.btn_apply).performClick();
        ApplyServiceActivity form = Ui.follow(detail, ApplyServiceActivity.class);

        // Each row pairs the text typed into the field at the same index in ids with the toast the
        // next submit must show. Index 0 types nothing, so an empty form asks for the name first.
        // Once the company is typed, only the city is missing. The two arrays must have the same
        // length.
        String[][] steps = {{"", "请输入联系人姓名"}, {"张三", "请输入联系人手机号"}, {"13800000001", "请输入邮箱地址"},
                {"zhangsan@park.example", "请输入公司名称"}, {"示例科技", "请选择申请业务的城市"}};
        int[] ids = {0, R.id.et_name, R.id.et_phone, R.id.et_email, R.id.et_company_name};
        for (int i = 0; i < steps.length; i++) {
            if (ids[i] != 0) {
                Ui.type(form, ids[i], steps[i][0]);
            }
            form.findViewById(R.id.btn_apply).performClick();
            Ui.assertToast(steps[i][1]);
        }

        // The city chooser is started for a result. Robolectric does not link activities built
        // separately, so the chooser is built from that intent and its result is handed back to
        // the form by hand.
        form.findViewById(R.id.ll_city).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult req = org.robolectric.Shadows.shadowOf(form).getNextStartedActivityForResult();
        ServiceCityActivity cities = Robolectric.buildActivity(ServiceCityActivity.class, req.intent).setup().get();
        Start.settle(1500);
        Ui.assertShows(cities, "北京市", "杭州市", "上海市", "武汉市");
        // The side bar scrolls the list to the first city of the touched letter.
        com.gjiazhe.wavesidebar.WaveSideBar bar = cities.findViewById(R.id.side_bar);
        // A fixed 40 by 520 size gives the bar known bounds. The touch below lands at y = 18 * 20
        // + 5 = 365, inside that height.
        bar.layout(0, 0, 40, 520);
        long t = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 18 * 20 + 5, 0));
        Start.settle(300);
        // Row 3 after the side-bar jump is the city the form must then show.
        Ui.tapRow(cities, R.id.city_recyclerView, 3, 0);
        org.robolectric.Shadows.shadowOf(form).receiveResult(req.intent, org.robolectric.Shadows.shadowOf(cities).getResultCode(),
                org.robolectric.Shadows.shadowOf(cities).getResultIntent());
        Ui.assertShows(form, "上海市");

        Ui.type(form, R.id.et_content, "需要劳动合同模板");
        form.findViewById(R.id.btn_apply).performClick();
        Start.settle(1500);
        CommitSuccessActivity done = Ui.follow(form, CommitSuccessActivity.class);
        // The first stored application carries the service type, the service's name and the chosen
        // city.
        JsonObject a = backend.array("applys").get(0).getAsJsonObject();
        assertEquals("service", a.get("business_type").getAsString());
        assertEquals("法律咨询", a.get("name").getAsString());
        assertEquals("上海市", a.get("city_name").getAsString());

        // The success screen's details link opens my bookings, where the new booking shows its
        // category, its type and its location line.
        done.findViewById(R.id.common_go_details).performClick();
        MyBookActivity my = Ui.follow(done, MyBookActivity.class);
        Ui.assertShows(my, "企业服务", "service");
        List<String> texts = Ui.texts(my);
        assertTrue(texts.toString(), texts.contains("企业服务") && texts.contains("service")
                && texts.contains("预约地点：上海市上海市东湖路1号"));
    }
}
