/*
 * Tests the enterprise library, the enterprise list and the local-policy list, each against a
 * fresh Backend. The tall screen qualifier lets each RecyclerView lay out all its rows, so the
 * names helper, which walks the laid-out children, sees every row. Screens are built by start,
 * which settles for 1.5 seconds. Where a test follows the app's own navigation, the Intent
 * captured from the previous screen is passed in. The filters are changed through pick. Request
 * counts are checked by counting method names in the Backend's seen list.
 */
package cn.elrazo.app.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.elrazo.app.R;
import cn.elrazo.app.Start;
import cn.elrazo.app.Ui;
import cn.elrazo.app.ui.enterprise.EnterpriceDetailActivity;
import cn.elrazo.app.ui.enterprise.EnterpriseActivity;
import cn.elrazo.app.ui.enterprise.EnterpriseListActivity;
import cn.elrazo.app.ui.enterprise.LocalpolicyListActivity;
import cn.elrazo.app.ui.enterprise.PolicyDetailActivity;
import cn.elrazo.app.ui.home.HomeActivity;
import cn.elrazo.stub.Backend;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The enterprise library (from the home shortcut) and the local policies. A tall screen shows every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
public class EnterpriseTest {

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
    public void enterprisesFilteredByCityAndIndustryWithTagsRefreshAndNoMorePages() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Gives Home time to load before its shortcut is tapped.
        Start.settle(2500);
        home.findViewById(R.id.rl_tel).performClick();
        // Builds the library from the Intent that Home actually started, so the extras the app
        // passes are the ones used.
        EnterpriseActivity library = start(EnterpriseActivity.class, shadowOf(home).getNextStartedActivity());
        // Both counts come from the Backend's data: three policies and three enterprises.
        assertEquals("(3项)", Ui.textOf(library, R.id.tv_polity_number));
        assertEquals("(3家)", Ui.textOf(library, R.id.tv_enterprise_number));

        library.findViewById(R.id.ll_enterprise).performClick();
        EnterpriseListActivity list = start(EnterpriseListActivity.class, shadowOf(library).getNextStartedActivity());
        assertEquals(asList("云帆科技", "精工智造", "栖云网络"), names(list, R.id.tv_name));
        assertEquals("全国", Ui.textOf(list, R.id.tv_Areaelection));

        // Index 2 of the area picker is expected to be the city that leaves two enterprises;
        // industry index 1 then leaves one.
        pick(list, R.id.tv_Areaelection, 2);
        assertEquals("杭州", Ui.textOf(list, R.id.tv_Areaelection));
        assertEquals(asList("精工智造", "栖云网络"), names(list, R.id.tv_name));
        pick(list, R.id.tv_Industryclassify, 1);
        assertEquals("互联网", Ui.textOf(list, R.id.tv_Industryclassify));
        assertEquals(asList("栖云网络"), names(list, R.id.tv_name));
        // The remaining row's tags are read from its flow layout.
        assertEquals(asList("电商", "社区", "物流"), Ui.texts(((RecyclerView) list.findViewById(R.id.rv_localpolicy)).getChildAt(0).findViewById(R.id.id_flowlayout)));

        // A pull down reloads the same filter; a pull up asks no more (the one page was the last).
        int asked = Collections.frequency(backend.seen, "getEnterpiseListData");
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        Ui.pullDown(refresh);
        Start.settle(1500);
        assertEquals(asked + 1, Collections.frequency(backend.seen, "getEnterpiseListData"));
        assertEquals(asList("栖云网络"), names(list, R.id.tv_name));
        Ui.pushUp(refresh);
        Start.settle(1000);
        assertEquals(asked + 1, Collections.frequency(backend.seen, "getEnterpiseListData"));
    }

    @Test
    public void enterprisePageCallsItsNumberOrSaysNoneIsRecorded() throws Exception {
        // Built with no Intent, so the list loads with no filters.
        EnterpriseListActivity list = start(EnterpriseListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.rv_localpolicy);
        // The second enterprise has no contact number, so its button only toasts.
        rows.getChildAt(1).findViewById(R.id.btn_contact_us).performClick();
        assertEquals("该企业未录入联系方式", ShadowToast.getTextOfLatestToast());

        rows.getChildAt(0).performClick();
        EnterpriceDetailActivity detail = start(EnterpriceDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("云帆科技", Ui.textOf(detail, R.id.tv_name));
        assertEquals("A轮", Ui.textOf(detail, R.id.tv_fin_amount));
        assertEquals("50-100人", Ui.textOf(detail, R.id.tv_scale));
        // The founding-date text is checked only by its year prefix and its suffix.
        assertTrue(Ui.textOf(detail, R.id.tv_date), Ui.textOf(detail, R.id.tv_date).startsWith("2016") && Ui.textOf(detail, R.id.tv_date).endsWith("成立"));
        assertEquals("企业级云服务与数据分析。", Ui.textOf(detail, R.id.tv_content));
        assertEquals(asList("云计算", "大数据"), Ui.texts(detail.findViewById(R.id.id_flowlayout)));
        detail.findViewById(R.id.btn_contact_us).performClick();
        // The contact button asks for the dialler with a tel: URI, not for a direct call.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-60000001", dial.getData().toString());
    }

    @Test
    public void policiesFilteredByCityAndTypeOpenTheirPage() throws Exception {
        EnterpriseActivity library = start(EnterpriseActivity.class, null);
        library.findViewById(R.id.ll_localpolicy).performClick();
        LocalpolicyListActivity list = start(LocalpolicyListActivity.class, shadowOf(library).getNextStartedActivity());
        assertEquals(asList("高层次人才安居补贴", "小微企业增值税减免", "杭州大学生创业资助"), names(list, R.id.tv_title));

        // Area index 1 leaves the two policies outside the other city; type index 2 then leaves
        // one.
        pick(list, R.id.tv_Areaelection, 1);
        assertEquals(asList("高层次人才安居补贴", "小微企业增值税减免"), names(list, R.id.tv_title));
        pick(list, R.id.tv_Industryclassify, 2);
        assertEquals("税收优惠", Ui.textOf(list, R.id.tv_Industryclassify));
        assertEquals(asList("小微企业增值税减免"), names(list, R.id.tv_title));
        assertEquals(asList("税收优惠"), names(list, R.id.tv_classify));

        ((RecyclerView) list.findViewById(R.id.rv_localpolicy)).getChildAt(0).performClick();
        PolicyDetailActivity detail = start(PolicyDetailActivity.class, shadowOf(list).getNextStartedActivity());
        List<String> shown = Ui.texts(detail);
        assertTrue(shown.toString(), shown.contains("小微企业增值税减免") && shown.contains("李科长")
                && shown.contains("上海市税务局") && shown.contains("月销售额十万元以下免征增值税。"));
        detail.findViewById(R.id.btn_contact_us).performClick();
        assertEquals("tel:400-800-0000", shadowOf(detail).getNextStartedActivity().getData().toString());
    }

    @Test
    public void policiesLoadMoreAsksAFailedPageAgain() throws Exception {
        // Appends the same policy object a thousand times, making a list long enough to need more
        // pages.
        JsonObject policy = backend.find("policies", "id", "3");
        for (int i = 0; i < 1000; i++) {
            backend.array("policies").add(policy);
        }
        List<String> pages = new ArrayList<>();
        Backend.Handler served = backend.handler("getEnterpiseList");
        // Wraps the real handler to log each page asked for and to fail the second request with a
        // 500.
        backend.on("getEnterpiseList", req -> {
            pages.add(req.param("page"));
            if (pages.size() == 2) {
                throw new Backend.Refused(500, "服务暂不可用");
            }
            return served.handle(req);
        });
        LocalpolicyListActivity list = start(LocalpolicyListActivity.class, null);
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // A thousand rows take two pushes to reach the end.
        Ui.pushUp(refresh);
        Ui.pushUp(refresh);
        Start.settle(1500);
        Ui.pushUp(refresh);
        Start.settle(1500);
        // Page "0" comes first, the failed "1" next, and then "1" again: after a failure the list
        // asks for the same page rather than the one after it.
        assertEquals(asList("0", "1", "1"), pages);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        // Passing a null Intent to buildActivity leaves Robolectric to supply a default one.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Start.settle(1500);
        return activity;
    }

    /** Opens the picker behind the view, turns its column to the index and confirms. */
    private static void pick(Activity a, int id, int index) throws InterruptedException {
        a.findViewById(id).performClick();
        // Confirms with the picker's "完成" button after turning its column to the index.
        Ui.pick(a, "完成", index);
        Start.settle(1500);
    }

    /** The texts of one view id across the list's rows. */
    private static List<String> names(Activity a, int id) {
        RecyclerView rows = a.findViewById(R.id.rv_localpolicy);
        List<String> out = new ArrayList<>();
        // Relies on every row being laid out, which the tall screen provides; rows off screen
        // would be missed.
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }
}
