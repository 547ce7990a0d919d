/*
 * Checks the screens opened from the guess screen's drawer. Browsing shows each idiom with its
 * answer and stops paging at both ends; the ranking lists stored scores highest first after an
 * insert, delete and update through DBHelper; the about screen swaps its button panel for a text
 * view and back. Each test reaches its screen by logging a player in and tapping the entry.
 */
package com.example.idiomguess;

import static com.example.idiomguess.Flow.click;
import static com.example.idiomguess.Flow.next;
import static com.example.idiomguess.Flow.play;
import static com.example.idiomguess.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Opens a drawer entry of the guess screen and returns the screen it starts. */
    private static <T extends Activity> T open(int entry, Class<T> cls) {
        CysjActivity game = play("li");
        // The drawer's slide is not settled before the entry is clicked; performClick calls the
        // entry's listener anyway.
        click(game, R.id.btn_menu);
        click(game, entry);
        return next(game, cls);
    }

    private static String title(ZbsyActivity browse) {
        return text(browse, R.id.field_1) + text(browse, R.id.field_2)
                + text(browse, R.id.field_3) + text(browse, R.id.field_4);
    }

    @Test
    public void browseShowsAnswersAndStaysWithinTheList() {
        ZbsyActivity browse = open(R.id.btn_zbsy, ZbsyActivity.class);
        // prev on the first idiom stays there, showing its answer picture and description.
        click(browse, R.id.btn_prev);
        assertEquals("揠苗助长", title(browse));
        ImageView iv = browse.findViewById(R.id.iv_idiom);
        assertEquals(R.mipmap.cy_ymzz2, shadowOf(iv.getDrawable()).getCreatedFromResId());
        assertTrue(text(browse, R.id.tv_desc).startsWith("【释义】揠：拔起。"));

        click(browse, R.id.btn_next);
        assertEquals("披星戴月", title(browse));
        // Twenty nexts overrun the list; browsing stops on the last idiom.
        for (int i = 0; i < 20; i++) {
            click(browse, R.id.btn_next);
        }
        assertEquals("金屋藏娇", title(browse));
        assertEquals(R.mipmap.cy_jwcj2, shadowOf(iv.getDrawable()).getCreatedFromResId());

        click(browse, R.id.btn_back);
        assertTrue(browse.isFinishing());
    }

    @Test
    public void rankingListsStoredScoresHighestFirst() {
        DBHelper db = new DBHelper(play("li"));
        long[] ids = new long[3];
        String[] names = {"a", "b", "c"};
        int[] points = {10, 30, 20};
        for (int i = 0; i < 3; i++) {
            Score score = new Score();
            score.setName(names[i]);
            score.setScore(points[i]);
            // The returned row id is kept so the first score can be deleted by id.
            ids[i] = db.insertDetail(score);
        }
        db.deleteDetail(ids[0]);
        Score c = db.getScore("c");
        c.setScore(40);
        // After deleting a (10) and raising c from 20 to 40, the rows should read c 40 then b 30.
        db.updateDetail(c);

        // open calls play("li") again; the name is taken, so registration is refused, but the
        // login still opens the game.
        RankActivity rank = open(R.id.btn_cjph, RankActivity.class);
        ListView lv = rank.findViewById(R.id.lv);
        // Under Robolectric the ListView has no child rows until populateItems makes the adapter
        // build them.
        shadowOf(lv).populateItems();
        assertEquals(2, lv.getChildCount());
        String[] rows = {"c40", "b30"};
        for (int i = 0; i < rows.length; i++) {
            View row = lv.getChildAt(i);
            // Name and score text are joined, so "c40" is name c with score 40.
            assertEquals(rows[i], ((TextView) row.findViewById(R.id.tv_name)).getText().toString()
                    + ((TextView) row.findViewById(R.id.tv_score)).getText());
        }
        click(rank, R.id.btn_back);
        assertTrue(rank.isFinishing());
    }

    @Test
    public void aboutShowsRulesAndVersionThenRestoresTheButtons() {
        AboutActivity about = open(R.id.btn_about, AboutActivity.class);
        View buttons = about.findViewById(R.id.layout_button);
        View titleBack = about.findViewById(R.id.btn_title_back);
        View tv = about.findViewById(R.id.tv);
        int[] entries = {R.id.btn_intro, R.id.btn_check};
        String[] texts = {"您需要根据图片猜成语，每个成语您有三次尝试的机会", "已是最新版本"};
        for (int i = 0; i < entries.length; i++) {
            click(about, entries[i]);
            assertEquals(texts[i], text(about, R.id.tv));
            assertEquals(View.VISIBLE, tv.getVisibility());
            assertEquals(View.GONE, buttons.getVisibility());
            assertEquals(View.VISIBLE, titleBack.getVisibility());
            // Title back must restore the panel, so the second entry starts from the same layout
            // as the first.
            click(about, R.id.btn_title_back);
            assertEquals(View.VISIBLE, buttons.getVisibility());
            assertEquals(View.GONE, tv.getVisibility());
        }
        click(about, R.id.btn_back);
        assertTrue(about.isFinishing());
    }
}
