/*
 * Opens the mentors list and, for each of the first three rows, taps it and builds the mentor page
 * from the started intent. It checks that the page's name matches the HigherUpsBean carried by the
 * intent, and that both avatar views on the page hold the same Glide model as the row's avatar.
 */
package cn.elrazo.app.info;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavel.sc.baselibrary.bean.HigherUpsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.elrazo.app.R;
import cn.elrazo.app.Start;
import cn.elrazo.app.Ui;
import cn.elrazo.app.ui.home.HigherUpsActivity;
import cn.elrazo.app.ui.home.HigherUpsInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mentors list and one mentor's page show the same person's picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class MentorsTest {

    @Test
    public void mentorPageShowsTheListsPicture() throws Exception {
        HigherUpsActivity list = Robolectric.buildActivity(HigherUpsActivity.class).setup().get();
        Start.settle(500);
        RecyclerView rv = list.findViewById(R.id.higher_up_recyclerView);
        List<String> texts = Ui.textsAfterLayout(rv);
        // The laid-out texts are the failure message, so a missing entry shows what was actually
        // on screen.
        assertTrue(texts.toString(), texts.contains("赵一鸣") && texts.contains("互联网") && texts.contains("金融"));
        for (int pos = 0; pos < 3; pos++) {
            // The row's avatar is taken before the tap, so its model is the one the list loaded.
            ImageView avatar = Ui.rowAt(rv, pos).findViewById(R.id.iv_avatar);
            Ui.tapRow(rv, pos);
            Intent next = shadowOf(list).getNextStartedActivity();
            HigherUpsBean bean = (HigherUpsBean) next.getSerializableExtra("HigherBean");
            HigherUpsInfoActivity page = Robolectric.buildActivity(HigherUpsInfoActivity.class, next).setup().get();
            assertEquals(bean.getName(), ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
            Object picture = model(avatar);
            // The bean's name is the assertion message, which names the mentor whose pictures
            // differ.
            assertEquals(bean.getName(), picture, model(page.findViewById(R.id.tv_avatar)));
            assertEquals(bean.getName(), picture, model(page.findViewById(R.id.iv_avatar_bg)));
        }
    }

    /** What Glide was asked to load into the view. */
    private static Object model(ImageView view) {
        // Reads the model field of the view's tag object through Ui.field. The result is whatever
        // that object holds, or whatever Ui.field gives for a missing tag.
        return Ui.field(view.getTag(), "model");
    }
}
