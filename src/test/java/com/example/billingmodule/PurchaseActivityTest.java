/*
 * Drives the subscription screen through Robolectric: a logged-in player reaches it by the guess
 * screen's back button, and the test checks the four rows and the 1-year row's icon, then buys
 * while payments are refused and again once they are accepted, reading the row buttons' texts
 * after each purchase.
 */
package com.example.billingmodule;

import static com.example.idiomguess.Flow.click;
import static com.example.idiomguess.Flow.next;
import static com.example.idiomguess.Flow.play;
import static com.example.idiomguess.Flow.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.billingclient.api.BillingClient;
import com.example.idiomguess.CysjActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    @After
    public void refuseAgain() {
        // BillingClient keeps its switch and owned SKUs in static fields that outlive a test, so
        // this reset keeps later tests from starting with payments accepted and subscriptions
        // owned.
        BillingClient.setPaymentsAccepted(false);
    }

    private static Button button(PurchaseActivity screen, int row) {
        LinearLayout list = screen.findViewById(R.id.list);
        return list.getChildAt(row).findViewById(R.id.state_button);
    }

    /** The buttons' texts of the 1-month, 3-month, 6-month and 1-year rows, joined by spaces. */
    private static String rows(PurchaseActivity screen) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            texts.append(i == 0 ? "" : " ").append(button(screen, i).getText());
        }
        return texts.toString();
    }

    private static void buy(PurchaseActivity screen, int row) {
        button(screen, row).performClick();
        // Runs whatever the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void purchasesAnswerUnpaidUnlessTheServiceTakesThem() {
        CysjActivity game = play("li");
        click(game, R.id.btn_back);
        PurchaseActivity screen = next(game, PurchaseActivity.class);
        assertEquals(4, ((LinearLayout) screen.findViewById(R.id.list)).getChildCount());
        assertEquals("订阅 订阅 订阅 订阅", rows(screen));
        ImageView icon = ((LinearLayout) screen.findViewById(R.id.list)).getChildAt(3)
                .findViewById(R.id.sku_icon);
        assertEquals(R.drawable.gold_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

        buy(screen, 0);
        assertEquals("购买未完成", toast());
        assertEquals("订阅 订阅 订阅 订阅", rows(screen));

        BillingClient.setPaymentsAccepted(true);
        buy(screen, 0);
        assertEquals("已订阅 更换 更换 更换", rows(screen));
        buy(screen, 3);
        // Buying row 3 leaves the 1-month row owned as well.
        assertEquals("已订阅 更换 更换 已订阅", rows(screen));
        buy(screen, 0);
        // Buying row 0 again drops the 1-year row, so that purchase replaced the 1-year SKU.
        assertEquals("已订阅 更换 更换 更换", rows(screen));
    }
}
