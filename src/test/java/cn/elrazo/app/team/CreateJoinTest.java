/*
 * Takes a signed-in user without a company through the home screen's fourth tab, in two ways:
 * creating a company with the create form, and asking to join one with the join form. Both forms
 * are submitted again and again with one field missing at a time, and Ui.toastAfterClick checks
 * the toast for each gap in turn. Pickers are driven by pick, the image picker's answer is faked
 * by picked, and chooser screens return their result through receiveResult. After submitting, the
 * test reads back the backend's companies, uploads, staff and messages arrays and the user info
 * held by LoginManager.
 */
package cn.elrazo.app.team;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.meltavel.sc.basenetworkframe.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.elrazo.app.R;
import cn.elrazo.app.Session;
import cn.elrazo.app.Start;
import cn.elrazo.app.Ui;
import cn.elrazo.app.ui.carefree.activity.SelectCompanyActivity;
import cn.elrazo.app.ui.home.HomeActivity;
import cn.elrazo.app.ui.login.AddTeamActivity;
import cn.elrazo.app.ui.login.CreateTeamActivity;
import cn.elrazo.app.ui.login.SelectTeamListActivity;
import cn.elrazo.stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user without a company creates one, or applies to join one. */
@RunWith(RobolectricTestRunner.class)
public class CreateJoinTest {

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

    @Test
    public void createsACompanyWithLogoAndTwoPictures() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Tab index 3 is the user's own page, and its team row opens the create form.
        Ui.homeTab(home.get(), 3).findViewById(R.id.rl_my_team).performClick();
        CreateTeamActivity c = Robolectric.buildActivity(CreateTeamActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        Start.settle(2000);
        View create = c.findViewById(R.id.btn_create_team);
        // The checks in order, each met before the next.
        assertEquals("企业名称不能为空", Ui.toastAfterClick(create, 100));
        ((EditText) c.findViewById(R.id.et_company_name)).setText("青禾文化传媒");
        assertEquals("成立时间不能为空", Ui.toastAfterClick(create, 100));
        // Each pick takes the first option of a picker. For rl_classify that option is stored as
        // company_type limited.
        pick(c, R.id.rl_create_time);
        assertEquals("注册地址不能为空", Ui.toastAfterClick(create, 100));
        ((EditText) c.findViewById(R.id.et_register_address)).setText("上海市东湖路1号5楼");
        assertEquals("企业类型不能为空", Ui.toastAfterClick(create, 100));
        pick(c, R.id.rl_classify);
        assertEquals("联系人不能为空", Ui.toastAfterClick(create, 100));
        ((EditText) c.findViewById(R.id.et_contacts)).setText("张三");
        assertEquals("联系人电话不能为空", Ui.toastAfterClick(create, 100));
        ((EditText) c.findViewById(R.id.et_company_phone)).setText("13800000001");
        assertEquals("所属行业不能为空", Ui.toastAfterClick(create, 100));
        pick(c, R.id.rl_industry);
        assertEquals("请输入融资金额", Ui.toastAfterClick(create, 100));
        ((EditText) c.findViewById(R.id.et_financing_amount)).setText("300");
        assertEquals("企业网址不能为空", Ui.toastAfterClick(create, 100));
        ((EditText) c.findViewById(R.id.et_company_website)).setText("www.qinghe.example");
        assertEquals("请选择入驻加速器", Ui.toastAfterClick(create, 100));

        c.findViewById(R.id.rl_accelerator).performClick();
        Intent toSelect = shadowOf(c).getNextStartedActivity();
        SelectCompanyActivity select = Robolectric.buildActivity(SelectCompanyActivity.class, toSelect).setup().get();
        Start.settle(1500);
        Ui.rowWithText(select, "东湖加速器").performClick();
        // The chooser's result is handed to the form by hand, because Robolectric does not link
        // activities built separately.
        shadowOf(c).receiveResult(toSelect, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // A logo, then two pictures picked one at a time.
        c.findViewById(R.id.rl_photo).performClick();
        // The logo comes from rl_photo. The two pictures come through the grid below.
        picked(c, "logo.png");
        for (String name : new String[]{"front.png", "hall.png"}) {
            RecyclerView grid = c.findViewById(R.id.image_recyclerView);
            Start.settle(200);
            // The grid is read again each round because its contents change after each pick. Its
            // last cell opens a dialog, and item 1 there starts the picker whose answer picked
            // fakes.
            Ui.rowAt(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.iv_img).performClick();
            Ui.tapDialogItem(1);
            picked(c, name);
        }
        // The creating submit gets a 3000 wait, far longer than the 100 used for the field checks.
        assertEquals("创建成功", Ui.toastAfterClick(create, 3000));
        assertTrue(c.isFinishing());

        JsonObject company = backend.find("companies", "company_name", "青禾文化传媒");
        assertEquals("limited", company.get("company_type").getAsString());
        // The 300 typed as the financing amount is stored as 30000 in compay_finamount, a factor
        // of 100 between the form and the stored value.
        assertEquals(30000L, company.get("compay_finamount").getAsLong());
        assertEquals("东湖加速器", company.get("booster_name").getAsString());
        assertTrue(company.get("company_logo").getAsString().endsWith("/logo.png"));
        JsonArray pictures = company.getAsJsonArray("resources_list");
        assertEquals(2, pictures.size());
        // Three uploads are made, the logo plus the two pictures, but only the two pictures appear
        // in resources_list.
        assertEquals(3, backend.array("uploads").size());
        // The creator u-0001 is stored as staff with auth_type sup. The local user info now
        // carries completed and the new company's id.
        assertEquals("sup", backend.find("staff", "open_id", "u-0001").get("auth_type").getAsString());
        assertEquals("completed", LoginManager.getInstance().getUserInfo().getApply_status());
        assertEquals(company.get("id").getAsString(), LoginManager.getInstance().getUserInfo().getCompany_id());
    }

    @Test
    public void appliesToJoinACompany() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // tv_positon on the same tab opens the join form.
        Ui.homeTab(home.get(), 3).findViewById(R.id.tv_positon).performClick();
        AddTeamActivity a = Robolectric.buildActivity(AddTeamActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        View save = a.findViewById(R.id.btn_save);
        assertEquals("请输入姓名", Ui.toastAfterClick(save, 100));
        ((EditText) a.findViewById(R.id.et_name)).setText("张三");
        assertEquals("请输入联系方式", Ui.toastAfterClick(save, 100));
        ((EditText) a.findViewById(R.id.et_phone)).setText("13800000001");
        assertEquals("请选择公司", Ui.toastAfterClick(save, 100));

        a.findViewById(R.id.rl_add_team).performClick();
        Intent toSelect = shadowOf(a).getNextStartedActivity();
        SelectTeamListActivity select = Robolectric.buildActivity(SelectTeamListActivity.class, toSelect).setup().get();
        Start.settle(1500);
        Ui.rowWithText(select, "远航生物科技").performClick();
        shadowOf(a).receiveResult(toSelect, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // The picked company's name fills tv_team_name once the chooser's result is handed back.
        assertEquals("远航生物科技", ((TextView) a.findViewById(R.id.tv_team_name)).getText().toString());
        assertEquals("请输入职位", Ui.toastAfterClick(save, 100));
        ((EditText) a.findViewById(R.id.et_job)).setText("产品经理");
        assertEquals("申请提交成功", Ui.toastAfterClick(save, 2000));
        assertTrue(a.isFinishing());

        // The company's creator has the request among his messages.
        JsonObject message = backend.find("messages", "applicant_open_id", "u-0001");
        // The request is stored as a join message for u-0201 about company 502, and the local
        // apply status becomes pending.
        assertEquals("u-0201", message.get("open_id").getAsString());
        assertEquals("join", message.get("message_type").getAsString());
        assertEquals("502", message.get("company_id").getAsString());
        assertEquals("pending", LoginManager.getInstance().getUserInfo().getApply_status());
        // After a pause and resume, the user's tab must show the pending status line.
        home.pause().resume();
        Start.settle(500);
        assertTrue(Ui.texts(Ui.homeTab(home.get(), 3)).contains("申请提交成功，审核中"));
    }

    /** Opens a picker from the row and takes its first entry. */
    private static void pick(Activity a, int rowId) throws InterruptedException {
        // The short settle gives the picker time to show before its confirm text is clicked.
        a.findViewById(rowId).performClick();
        Start.settle(100);
        Ui.clickText(a, "完成");
    }

    /** The image picker returns one picture file. */
    private static void picked(Activity a, String name) throws Exception {
        Intent toPicker = shadowOf(a).getNextStartedActivity();
        // Each call gets its own temp directory, so pictures with the same name never collide. The
        // four bytes only make a small PNG-headed file with a real size.
        File file = new File(Files.createTempDirectory("pick").toFile(), name);
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ImageItem item = new ImageItem();
        item.name = name;
        item.path = file.getPath();
        item.size = file.length();
        item.mimeType = "image/png";
        List<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Answers the intent the screen started for the picker, using the picker's own result code
        // and extra key. The cast to ArrayList selects Intent.putExtra's Serializable overload.
        shadowOf(a).receiveResult(toPicker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, (ArrayList<ImageItem>) items));
        Start.settle(100);
    }
}
