package android.pay;

import com.sytetix.game.CGame;

/**
 * Stand-in for the SMS billing service, which is outside code. GameStart.smsHandler hands it each
 * pay point. It sends nothing and answers unpaid: Pay_IGame.onPayFailure(), then a short note.
 * It grants nothing itself; only a test's own call to setAnswerPaid(true) makes it answer paid.
 */
public class BillingStandIn {
    private static boolean answerPaid;

    /**
     * For tests only.
     */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static void handlePayPoint(int payId) {
        if (answerPaid) {
            Pay_IGame.onPaySuccess();
            return;
        }
        Pay_IGame.onPayFailure();
        if (CGame.mPayManager != null) {
            CGame.mPayManager.setShowNote("支付未完成，未扣费");
        }
    }
}
