/*
 * Runs a pay point end to end under Robolectric: Pay_IGame.pay queues work on the main looper and
 * doLogic reports whether a payment is still pending. Draining the looper delivers the answer from
 * BillingStandIn. Static payment state is shared across tests, so tearDown resets all of it.
 */
package android.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sytetix.game.CGame;
import com.sytetix.hsyx.GameStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A pay point goes Pay_IGame.pay -> GameStart.smsHandler -> the billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private ActivityController<GameStart> activity;
    private Pay_IGame pay;

    @Before
    public void setUp() {
        // create() is needed so that GameStart sets up the handler that pay posts to.
        activity = Robolectric.buildActivity(GameStart.class).create();
        pay = new Pay_IGame();
        // Code under test reaches the pay manager through this static field.
        CGame.mPayManager = pay;
    }

    @After
    public void tearDown() {
        BillingStandIn.setAnswerPaid(false);
        Pay_IGame.resetPayInfoVar();
        pay.resetPayResult();
        CGame.mPayManager = null;
        activity.destroy();
    }

    @Test
    public void payPointEndsUnpaidWithANote() {
        pay.pay((byte) 3);
        // Before the looper runs, nothing has answered yet, so the result is still empty.
        assertEquals(PayManager.PR_NULL, pay.getPayResult());
        assertTrue(pay.doLogic());
        // Runs the queued handler messages that deliver the billing answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PayManager.PR_FAILED, pay.getPayResult());
        assertEquals(3, pay.getPayID());
        // A finished payment clears the target pay ID to -1.
        assertEquals(-1, Pay_Object.mCurTargetPayID);
        assertEquals(Pay_Object.TYPE_SHOW_PAY_COMPLTE, Pay_Object.mShowCurstate);
    }

    @Test
    public void answersPaidOnlyWhenTheTestSaysSo() {
        // Makes BillingStandIn answer paid for this test only; tearDown sets it back.
        BillingStandIn.setAnswerPaid(true);
        pay.pay((byte) 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PayManager.PR_COMPLTE, pay.getPayResult());
        // With the payment finished, doLogic reports nothing pending.
        assertFalse(pay.doLogic());
    }
}
