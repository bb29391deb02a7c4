/*
 * Covers the space screens: the expandable city list on the home screen's second tab, a space's
 * details, the visit form and the settle-in form. Each test runs under Robolectric against a stub
 * Backend, and setUp signs in before every test. Screens are chained by taking the next started
 * intent from a shadow activity and building the target from it. Each submission is checked twice:
 * once by the from_of_activity extra sent to the success screen (3 for a visit, 2 for settling in)
 * and once by the row stored in applys, found by business_type. Dates are compared with today
 * formatted as yyyy-MM-dd, because both date pickers are confirmed on their first day.
 */
package cn.elrazo.app.space;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.elrazo.app.R;
import cn.elrazo.app.Session;
import cn.elrazo.app.Start;
import cn.elrazo.app.Ui;
import cn.elrazo.app.ui.common.CommitSuccessActivity;
import cn.elrazo.app.ui.home.HomeActivity;
import cn.elrazo.app.ui.space.SpaceAdmissionActivity;
import cn.elrazo.app.ui.space.SpaceAppointmentActivity;
import cn.elrazo.app.ui.space.ZHSpaceDetailsActivity;
import cn.elrazo.stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Space tab: a space's details, booking a visit, applying to settle in. */
@RunWith(RobolectricTestRunner.class)
public class SpaceTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Every test here starts signed in, with sign-in made against the fresh stub.
        Session.signIn();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void visitBookedFromTheSpaceTabClosesTheDetails() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Start.settle(1500);
        // Tab index 1 holds the space list. Each row is a city whose booster list is expanded or
        // collapsed by iv_space.
        RecyclerView list = Ui.homeTab(home, 1).findViewById(R.id.space_recyclerView);

        // Each city opens and closes on its own, and a row keeps one divider however often it redraws.
        Ui.rowAt(list, 1).findViewById(R.id.iv_space).performClick();
        Start.settle(500);
        // Row 1 is toggled once and row 0 twice, so afterwards row 1 is open and row 0 closed. The
        // asserts after the redraw check exactly that.
        Ui.rowAt(list, 0).findViewById(R.id.iv_space).performClick();
        Start.settle(500);
        Ui.rowAt(list, 0).findViewById(R.id.iv_space).performClick();
        Start.settle(500);
        // Rows keep their state when the whole list is drawn again (as on scrolling or a reload).
        list.getAdapter().notifyDataSetChanged();
        Start.settle(500);
        assertEquals(View.GONE, Ui.rowAt(list, 0).findViewById(R.id.item_space_rv).getVisibility());
        assertEquals(View.VISIBLE, Ui.rowAt(list, 1).findViewById(R.id.item_space_rv).getVisibility());
        // Row 0 has now been bound several times, yet after reopening, its inner list must still
        // hold one item decoration, not one per bind.
        Ui.rowAt(list, 0).findViewById(R.id.iv_space).performClick();
        Start.settle(500);
        RecyclerView boosters = Ui.rowAt(list, 0).findViewById(R.id.item_space_rv);
        assertEquals(1, boosters.getItemDecorationCount());
        assertEquals("东湖加速器", ((TextView) boosters.getChildAt(0).findViewById(R.id.tv_space_name)).getText().toString());
        // The first booster of the first city is the space whose details open next. Its click
        // starts the screen from the home activity.
        boosters.getChildAt(0).findViewById(R.id.space_item_ll).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        ZHSpaceDetailsActivity details = Robolectric.buildActivity(ZHSpaceDetailsActivity.class, next).setup().get();
        Start.settle(1500);
        // The details page shows the address and phone with their label prefixes, and the price
        // apart from its unit.
        List<String> texts = Ui.texts(details);
        assertTrue(texts.toString(), texts.contains("东湖加速器") && texts.contains("地址:上海市东湖路1号")
                && texts.contains("电话:021-50000001") && texts.contains("1200") && texts.contains("元/工位/月"));

        details.findViewById(R.id.space_tv_appointment).performClick();
        SpaceAppointmentActivity form = Robolectric.buildActivity(SpaceAppointmentActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        // The form takes the space's name from the intent sent by the details screen.
        assertEquals("东湖加速器", Ui.textOf(form, R.id.space_tv_appointment_space));
        Ui.type(form, R.id.space_et_appointment_name, "张三");
        Ui.type(form, R.id.space_et_appointment_phone, "13800000001");
        Ui.type(form, R.id.space_et_appointment_company, "云帆科技");
        Ui.type(form, R.id.space_et_appointment_num, "3");
        // The date picker opens on today (its first day); the time picker on now, turned to 14:30.
        form.findViewById(R.id.space_tv_appointment_date).performClick();
        Ui.clickText(form, "完成");
        form.findViewById(R.id.space_tv_appointment_time).performClick();
        Ui.pick(form, "完成", 14, 30);
        // Today is formatted the way the date field shows it, so the two strings can be compared
        // directly.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals(today, Ui.textOf(form, R.id.space_tv_appointment_date));
        assertEquals("14:30", Ui.textOf(form, R.id.space_tv_appointment_time));

        form.findViewById(R.id.space_btn_appointment_commit).performClick();
        Start.settle(1500);
        Intent success = Ui.nextStarted(form, CommitSuccessActivity.class);
        // 3 tells the success screen a visit was booked. Both the form and the details screen are
        // finishing behind it.
        assertEquals(3, success.getIntExtra("from_of_activity", 0));
        assertTrue(form.isFinishing() && details.isFinishing());
        // The stored visit joins the picked date and time with zero seconds, so a 14:30 pick today
        // becomes "yyyy-MM-dd 14:30:00". Count 3 is the typed number of visitors, and the id and
        // address are the space's.
        JsonObject visit = backend.where("applys", "business_type", "visit").get(0);
        assertEquals("1", visit.get("buissed_id").getAsString());
        assertEquals("东湖加速器", visit.get("name").getAsString());
        assertEquals(3, visit.get("count").getAsInt());
        assertEquals(today + " 14:30:00", visit.get("begin_time").getAsString());
        assertEquals("上海市东湖路1号", visit.get("address").getAsString());
    }

    @Test
    public void detailsButtonsWaitForTheDetailsAndTheVisitFormChecksEachField() throws Exception {
        // A space the server does not know: its error shows, and the buttons open nothing.
        ZHSpaceDetailsActivity missing = details(99);
        // Space 99 is unknown to the backend, so its error is toasted and no details load.
        assertEquals("该空间不存在", ShadowToast.getTextOfLatestToast());
        // Screens started before this one (sign-in goes home).
        Ui.dropStartedScreens();
        // With nothing loaded, neither button may start a screen. The queue was emptied just
        // before, so an older intent cannot make the check pass.
        missing.findViewById(R.id.space_tv_appointment).performClick();
        missing.findViewById(R.id.space_tv_admission).performClick();
        assertNull(shadowOf(missing).getNextStartedActivity());

        ZHSpaceDetailsActivity details = details(2);
        details.findViewById(R.id.space_tv_appointment).performClick();
        SpaceAppointmentActivity form = Robolectric.buildActivity(SpaceAppointmentActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        // fields and toasts follow the form's check order. Each submit shows the toast for the
        // first empty field, and that field is then filled so the next submit moves one step on.
        // Date and time get values in their own formats, the count gets a number, and the rest get
        // x.
        int[] fields = {R.id.space_et_appointment_name, R.id.space_et_appointment_phone, R.id.space_et_appointment_company,
                R.id.space_tv_appointment_date, R.id.space_tv_appointment_time, R.id.space_et_appointment_num};
        String[] toasts = {"预约人不能为空", "联系方式不能为空", "公司全称不能为空", "参观日期不能为空", "参观时间不能为空", "参观人数不能为空"};
        for (int i = 0; i < fields.length; i++) {
            form.findViewById(R.id.space_btn_appointment_commit).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            ((TextView) form.findViewById(fields[i])).setText(i == 5 ? "2" : i == 3 ? "2030-01-02" : i == 4 ? "09:00" : "x");
        }
        // The loop never submits after filling the sixth field, so all six clicks were refused and
        // no visit may be stored.
        assertTrue(backend.where("applys", "business_type", "visit").isEmpty());
    }

    @Test
    public void settlingInSendsTheApplicationWithCodeTypeAndDate() throws Exception {
        // Space 3 is used here, so the stored buissed_id differs from the one in the visit test.
        ZHSpaceDetailsActivity details = details(3);
        details.findViewById(R.id.space_tv_admission).performClick();
        SpaceAdmissionActivity form = Robolectric.buildActivity(SpaceAdmissionActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();

        // The code needs an 11-digit phone; then it is sent and the button counts down.
        form.findViewById(R.id.space_tv_admission_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Seven digits are refused. The eleven-digit number typed next is accepted and the code is
        // sent.
        Ui.type(form, R.id.space_et_admission_phone, "1380000");
        form.findViewById(R.id.space_tv_admission_code).performClick();
        assertEquals("您填写的手机号有误，请重新输入", ShadowToast.getTextOfLatestToast());
        Ui.type(form, R.id.space_et_admission_phone, "13800000001");
        form.findViewById(R.id.space_tv_admission_code).performClick();
        Start.settle(1500);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        // The code button is disabled once the code is sent.
        assertTrue(!form.findViewById(R.id.space_tv_admission_code).isEnabled());

        // Commit checks run in order: first the name, then the code, then the start date, which is
        // the last one still empty after the other fields are typed.
        form.findViewById(R.id.space_btn_admission_commit).performClick();
        assertEquals("请填写您的真实姓名", ShadowToast.getTextOfLatestToast());
        Ui.type(form, R.id.space_et_admission_name, "李四");
        form.findViewById(R.id.space_btn_admission_commit).performClick();
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());
        Ui.type(form, R.id.space_et_admission_code, "000000");
        Ui.type(form, R.id.space_et_admission_company, "精工智造");
        Ui.type(form, R.id.space_et_admission_num, "20");
        Ui.type(form, R.id.space_et_admission_position_num, "6");
        form.findViewById(R.id.space_btn_admission_commit).performClick();
        assertEquals("入驻时间不能为空", ShadowToast.getTextOfLatestToast());

        // Station type: the second option; date: the picker's first day, today.
        form.findViewById(R.id.space_tv_admission_type).performClick();
        // Option 1 of the station picker is the open-station type, stored below as work_type
        // oepn_station.
        Ui.pick(form, "完成", 1);
        assertEquals("开放工位", Ui.textOf(form, R.id.space_tv_admission_type));
        form.findViewById(R.id.space_tv_admission_time).performClick();
        Ui.clickText(form, "完成");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());

        // A wrong code is refused; the one the server sent is taken.
        form.findViewById(R.id.space_btn_admission_commit).performClick();
        Start.settle(1500);
        // 000000 does not match the code the backend saved for this phone, so it is refused. The
        // real code is then read from sms_codes.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        String code = backend.where("sms_codes", "phone", "13800000001").get(0).get("code").getAsString();
        Ui.type(form, R.id.space_et_admission_code, code);
        form.findViewById(R.id.space_btn_admission_commit).performClick();
        Start.settle(1500);
        Intent success = Ui.nextStarted(form, CommitSuccessActivity.class);
        // 2 marks a settle-in for the success screen, and the details screen is finishing as well.
        assertEquals(2, success.getIntExtra("from_of_activity", 0));
        assertTrue(details.isFinishing());
        JsonObject a = backend.where("applys", "business_type", "settle_in").get(0);
        assertEquals("3", a.get("buissed_id").getAsString());
        // company_size is stored as a string and count as a number. begin_time has only a picked
        // date, so its time part is 00:00:00.
        assertEquals("oepn_station", a.get("work_type").getAsString());
        assertEquals(code, a.get("ver_code").getAsString());
        assertEquals("20", a.get("company_size").getAsString());
        assertEquals(6, a.get("count").getAsInt());
        assertEquals(today + " 00:00:00", a.get("begin_time").getAsString());
    }

    /**
     * Wraps the given id in a booster bean sent under extra boosterId, builds the details screen
     * from it, and allows time for the load before returning it.
     */
    private static ZHSpaceDetailsActivity details(int boosterId) throws InterruptedException {
        BoosterBean.BoosterListBean booster = new BoosterBean.BoosterListBean();
        booster.setId(boosterId);
        Intent intent = new Intent().putExtra("boosterId", booster);
        ZHSpaceDetailsActivity details = Robolectric.buildActivity(ZHSpaceDetailsActivity.class, intent).setup().get();
        Start.settle(1500);
        return details;
    }
}
