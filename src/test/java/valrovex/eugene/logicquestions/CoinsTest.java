/*
 * Opens the coins dialog from the riddles screen and checks both of its buttons and the hint path
 * that leads to it. A riddle screen is started through RiddlesTest.start with a set coin balance.
 * After a click, each test finds the dialog again by its tag "dlgCoins" and reads the balance back
 * from preferences and from the coin counter.
 */
package valrovex.eugene.logicquestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "not enough coins" dialog (GetCoins) opened from the riddles screen. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
    }

    /** Opens riddle 2 (a plain question) with the given coins and presses its answer button. */
    private TestActivity openDialog(int coins) {
        // Even with 3 coins, pressing the answer button is expected to open the coins dialog
        // instead of revealing the answer.
        TestActivity a = RiddlesTest.start(2, coins);
        a.findViewById(R.id.BAnswer).performClick();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DialogFragment dialog(TestActivity a) {
        // Returns null once the dialog is dismissed, which the tests use to check that it closed.
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dlgCoins");
    }

    private static View view(TestActivity a, int id) {
        return dialog(a).getView().findViewById(id);
    }

    @Test
    public void rewardedAdGivesFiveCoins() {
        TestActivity a = openDialog(3);
        // The balance is printed with a space on each side, so " 3 " matches the count 3 and not a
        // digit inside another number.
        assertTrue(((TextView) view(a, R.id.tVFrCoins)).getText().toString().contains(" 3 "));
        assertTrue(view(a, R.id.BCoins).isEnabled());
        view(a, R.id.BCoins).performClick();
        idle();
        assertNull(dialog(a));
        // The reward adds 5 to the 3 held: 3 + 5 = 8, saved and shown in the counter.
        assertEquals(8, prefs().getInt("SAVED_COINS", -1));
        assertEquals("8", ((TextView) a.findViewById(R.id.tvCoin)).getText().toString());
        // Gaining coins does not reveal the answer by itself.
        assertEquals(View.GONE, a.findViewById(R.id.textAnswer).getVisibility());
    }

    @Test
    public void returnClosesWithoutCoins() {
        TestActivity a = openDialog(0);
        assertTrue(((TextView) view(a, R.id.tVFrCoins)).getText().toString().contains("НЕТ В НАЛИЧИИ"));
        view(a, R.id.bReturn).performClick();
        idle();
        assertNull(dialog(a));
        assertEquals(0, prefs().getInt("SAVED_COINS", -1));
        // Return closes only the dialog; the riddle screen keeps running.
        assertFalse(a.isFinishing());
    }

    @Test
    public void hintWithoutCoinsOpensDialog() {
        TestActivity a = RiddlesTest.start(1, 0);
        a.findViewById(R.id.BQ03).performClick();
        idle();
        assertTrue(dialog(a).isAdded());
        // No hint letter was placed: the first slot stays empty when the coins run out.
        assertEquals("", ((TextView) a.findViewById(R.id.BQ11)).getText().toString());
    }
}
