/*
 * Plays the idiom-guessing screen through Robolectric with a registered, logged-in player. The
 * tests check the picture and description shown after a right answer and after three misses, that
 * paging stops at both ends of the list, that settling the last idiom stores five points per
 * correct idiom at most once per game, and that drawer entries start their screens while back
 * closes the drawer before it finishes the activity.
 */
package com.example.idiomguess;

import static com.example.idiomguess.Flow.click;
import static com.example.idiomguess.Flow.play;
import static com.example.idiomguess.Flow.text;
import static com.example.idiomguess.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CysjActivityTest {

    private static int picture(CysjActivity game) {
        ImageView iv = game.findViewById(R.id.iv_idiom);
        // Pictures are compared by the resource id Robolectric records when a drawable is made
        // from one.
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    /**
     * Fills all four fields, clearing those past the given pieces so earlier input never lingers,
     * confirms, and returns the message of the dialog that confirm opened.
     */
    private static String answer(CysjActivity game, String... chars) {
        int[] fields = {R.id.field_1, R.id.field_2, R.id.field_3, R.id.field_4};
        for (int i = 0; i < fields.length; i++) {
            type(game, fields[i], i < chars.length ? chars[i] : "");
        }
        click(game, R.id.btn_confirm);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    private static void moveToLast(CysjActivity game) {
        // Twenty clicks overrun the list; callers rely on next stopping at the last idiom.
        for (int i = 0; i < 20; i++) {
            click(game, R.id.btn_next);
        }
    }

    @Test
    public void answersRevealAfterThreeMissesAndPagingStaysInTheList() {
        CysjActivity game = play("li");
        // prev on the first idiom keeps it there, still unanswered.
        click(game, R.id.btn_prev);
        assertEquals(R.mipmap.cy_ymzz1, picture(game));
        assertEquals("", text(game, R.id.field_1) + text(game, R.id.tv_desc));

        // Three pieces in four fields still pass, so the answer is judged on the fields' joined
        // text.
        assertEquals("恭喜，回答正确！", answer(game, "揠苗", "助", "长"));
        assertEquals(R.mipmap.cy_ymzz2, picture(game));
        assertTrue(text(game, R.id.tv_desc).startsWith("【释义】揠：拔起。"));

        click(game, R.id.btn_next);
        assertEquals(R.mipmap.cy_pxdy1, picture(game));
        assertEquals("", text(game, R.id.field_1) + text(game, R.id.tv_desc));
        assertEquals("对不起，回答错误！", answer(game, "披", "星", "戴", "日"));
        assertEquals("对不起，回答错误！", answer(game, "披", "星"));
        assertEquals(R.mipmap.cy_pxdy1, picture(game));
        // The third miss, whatever its text, reveals the answer picture and description.
        answer(game, "x");
        assertEquals(R.mipmap.cy_pxdy2, picture(game));
        assertTrue(text(game, R.id.tv_desc).startsWith("【释义】身披星星"));

        // An idiom already settled shows its answer in the fields when revisited.
        click(game, R.id.btn_prev);
        assertEquals("揠苗助长", text(game, R.id.field_1) + text(game, R.id.field_2)
                + text(game, R.id.field_3) + text(game, R.id.field_4));

        moveToLast(game);
        assertEquals(R.mipmap.cy_jwcj1, picture(game));
    }

    @Test
    public void settlingTheLastIdiomAddsFivePointsPerCorrectIdiom() {
        CysjActivity game = play("li");
        answer(game, "揠", "苗", "助", "长");
        moveToLast(game);
        // With the first idiom right, two correct idioms give 2 × 5 = 10 points.
        assertEquals("仍需努力哦！您回答正确2题", answer(game, "金", "屋", "藏", "娇"));
        DBHelper db = new DBHelper(game);
        assertEquals(10, db.getScore("li").getScore());
        // A second settle in the same game leaves the score at 10.
        answer(game, "金", "屋", "藏", "娇");
        assertEquals(10, db.getScore("li").getScore());

        // A new game, built without logging in again, still credits li: its one correct idiom
        // brings 10 to 15 in the same row.
        CysjActivity again = Robolectric.buildActivity(CysjActivity.class).setup().get();
        moveToLast(again);
        answer(again, "金", "屋", "藏", "娇");
        assertEquals(15, db.getScore("li").getScore());
        assertEquals(1, db.selectAllScore().size());
    }

    /** Robolectric draws no frames, so the drawer's slide is run to its end here. */
    private static void settle(DrawerLayout drawer) {
        // The idle moves the clock past the slide; computeScroll then sets the drawer where its
        // scroller ends, and the last idle runs what that posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DrawerLayout openDrawer(CysjActivity game) {
        click(game, R.id.btn_menu);
        DrawerLayout drawer = game.findViewById(R.id.drawer_layout);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        return drawer;
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndBackClosesTheDrawerFirst() {
        CysjActivity game = play("li");
        int[] entries = {R.id.btn_zbsy, R.id.btn_cjph, R.id.btn_about};
        Class<?>[] screens = {ZbsyActivity.class, RankActivity.class, AboutActivity.class};
        for (int i = 0; i < entries.length; i++) {
            openDrawer(game);
            click(game, entries[i]);
            // getNextStartedActivity takes the Intent off Robolectric's queue, so each loop sees
            // only the activity its own entry started.
            assertEquals(screens[i].getName(),
                    shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        }

        openDrawer(game);
        // The entry for the current screen starts nothing and keeps the game open.
        click(game, R.id.btn_cysj);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(game.isFinishing());

        DrawerLayout drawer = openDrawer(game);
        game.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(game.isFinishing());
        game.onBackPressed();
        assertTrue(game.isFinishing());

        CysjActivity exiting = play("wang");
        openDrawer(exiting);
        click(exiting, R.id.btn_exit);
        assertTrue(exiting.isFinishing());
    }
}
