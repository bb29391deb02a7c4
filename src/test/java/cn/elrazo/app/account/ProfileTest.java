/*
 * Walks from the Mine tab through Settings to UserInfoActivity, edits text fields, sex, photo and
 * company, saves, then checks the Backend's user record and uploads. The image picker is only
 * started, so its result is delivered by hand. The team list is built, tapped, and its result
 * intent fed back. The save first runs with postImages refused, to show nothing is stored, then
 * with the kept handler restored. The second test checks each validation toast in the order the
 * screen applies its checks.
 */
package cn.elrazo.app.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.elrazo.app.R;
import cn.elrazo.app.Session;
import cn.elrazo.app.Start;
import cn.elrazo.app.Ui;
import cn.elrazo.app.ui.login.SelectTeamListActivity;
import cn.elrazo.app.ui.login.SettingActivity;
import cn.elrazo.app.ui.login.UserInfoActivity;
import cn.elrazo.stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile (UserInfoActivity, from Settings): fields, sex, photo and company are saved and come back. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Started before and stopped after every test.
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

    /**
     * Each step waits through follow for the started screen. Calling this again from the same Mine
     * fragment opens fresh Settings and profile screens, which reread the saved data.
     */
    private UserInfoActivity profile(Fragment mine) throws InterruptedException {
        mine.getView().findViewById(R.id.iv_setting).performClick();
        SettingActivity settings = Ui.follow(mine.getActivity(), SettingActivity.class);
        settings.findViewById(R.id.rl_user_info).performClick();
        return Ui.follow(settings, UserInfoActivity.class);
    }

    @Test
    public void editedProfileIsSavedAndComesBack() throws Exception {
        Session.signIn();
        Fragment mine = Ui.openMineTab();
        UserInfoActivity info = profile(mine);
        assertEquals("张三", ((EditText) info.findViewById(R.id.et_name)).getText().toString());
        Ui.type(info, R.id.et_name, "张小三");
        Ui.type(info, R.id.et_email, "xiaosan@park.example");
        Ui.type(info, R.id.et_positon, "设计总监");
        info.findViewById(R.id.rl_sex).performClick();
        // Picks item 1 of the sex dialog; the label read next shows which value it set.
        Ui.tapDialogItem(1);
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());

        // Photo: the album, and the picker's result.
        info.findViewById(R.id.rl_photo).performClick();
        // Item 1 of the photo dialog must start ImageGridActivity, which nextStarted checks.
        Ui.tapDialogItem(1);
        Intent picker = Ui.nextStarted(info, ImageGridActivity.class);
        // A few bytes in the cache dir give the picked item a real file path. The upload key below
        // is built from the name me.png.
        File png = new File(info.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        }
        ImageItem item = new ImageItem();
        item.name = "me.png";
        item.path = png.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Hands the screen the picker's result, with the item list under ImagePicker's extra as
        // the screen reads it.
        shadowOf(info).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));

        // Company: picked on SelectTeamListActivity.
        info.findViewById(R.id.rl_company).performClick();
        SelectTeamListActivity select = Ui.follow(info, SelectTeamListActivity.class);
        Start.settle(1500);
        RecyclerView teams = select.findViewById(R.id.team_recyclerView);
        teams.getChildAt(0).performClick();
        // Tapping the first team sets the select screen's result intent, which is delivered back
        // with RESULT_OK.
        shadowOf(info).receiveResult(shadowOf(select).getResultIntent(), Activity.RESULT_OK, shadowOf(select).getResultIntent());
        String company = ((TextView) info.findViewById(R.id.tv_company)).getText().toString();
        assertEquals("星云科技有限公司", company);

        // A photo the storage refuses saves nothing; the next save goes through.
        Backend.Handler store = backend.handler("postImages");
        backend.on("postImages", Backend.REFUSED);
        info.findViewById(R.id.btn_save).performClick();
        Start.settle(3000);
        // The name is still the original one, so the refused upload stopped the whole save, not
        // just the photo.
        assertEquals("张三", backend.find("users", "phone", Session.PHONE).get("name").getAsString());
        backend.on("postImages", store);
        // With uploads restored, 3000 ms lets the upload and the profile save both answer before
        // the toast is read.
        assertEquals("个人资料修改成功", Ui.toastAfterClick(info, R.id.btn_save, 3000));
        assertTrue(info.isFinishing());
        JsonObject saved = backend.find("users", "phone", Session.PHONE);
        assertEquals("张小三", saved.get("name").getAsString());
        assertEquals("女", saved.get("sex").getAsString());
        assertEquals("设计总监", saved.get("job").getAsString());
        assertEquals(company, saved.get("company_name").getAsString());
        // The photo went to the OSS host the policy named (this stand-in), and its URL is the icon.
        assertEquals("img/upload/me.png", backend.array("uploads").get(0).getAsJsonObject().get("key").getAsString());
        assertEquals(backend.host() + "/img/upload/me.png", saved.get("icon").getAsString());

        // The next visit and the Mine tab show the saved profile.
        UserInfoActivity again = profile(mine);
        assertEquals("张小三", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
        assertEquals("设计总监", ((EditText) again.findViewById(R.id.et_positon)).getText().toString());
        // openMineTab builds a new HomeActivity, so the name shown comes from a fresh load.
        assertTrue(Ui.texts(Ui.openMineTab().getView()).contains("张小三"));
    }

    @Test
    public void missingOrInvalidFieldsAreRefused() throws Exception {
        Session.signIn();
        UserInfoActivity info = profile(Ui.openMineTab());
        // The order shows which check wins. At the name case the email is still empty, yet the
        // name toast is expected, so the name is checked before the email.
        Ui.type(info, R.id.et_email, "not-an-email");
        assertEquals("请输入合法邮箱", Ui.toastAfterClick(info, R.id.btn_save, 0));
        Ui.type(info, R.id.et_email, "");
        assertEquals("请输入邮箱", Ui.toastAfterClick(info, R.id.btn_save, 0));
        Ui.type(info, R.id.et_name, "");
        assertEquals("请输入用户名", Ui.toastAfterClick(info, R.id.btn_save, 0));
        Ui.type(info, R.id.et_name, "张三");
        Ui.type(info, R.id.et_email, "ab@park.example");
        // Name and email are valid again, so the empty phone alone produces this toast.
        Ui.type(info, R.id.et_phone, "");
        assertEquals("请输入手机号", Ui.toastAfterClick(info, R.id.btn_save, 0));
        // The stored email is unchanged, so none of the refused clicks saved anything.
        assertEquals("zhangsan@park.example", backend.find("users", "phone", Session.PHONE).get("email").getAsString());
    }
}
