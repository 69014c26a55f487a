package valrovex.eugene.logicquestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Rebuses: picture, 12-tile word puzzle, solve/reveal, the "next" dialog, coins and position. */
@RunWith(RobolectricTestRunner.class)
public class RebusTest {
    private RebusActivityVip a;

    @Test
    public void solveThenNextShowsNextRebus() {
        start(5, 10);
        assertRebus(5);
        type(item(R.array.RebusGuessTheWords, 5));
        TextView answer = a.findViewById(R.id.textAnswer);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(item(R.array.RebusAnswer, 5).toUpperCase(), answer.getText().toString());
        assertSaved(6, 12, 1);
        assertEquals("12", ((TextView) a.findViewById(R.id.tvCoin)).getText().toString());
        next();
        assertRebus(6);
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void revealCostsSevenStaysAtLastRebusAndNeedsSevenCoins() {
        start(135, 7);
        click(R.id.BQ04);
        assertEquals(View.VISIBLE, a.findViewById(R.id.textAnswer).getVisibility());
        assertSaved(135, 0, 0);
        next();
        assertRebus(135);
        click(R.id.BQ04);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("dlgCoins"));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("dlgGoto"));
        assertTrue(toast().contains("недостаточно"));
        assertSaved(135, 0, 0);
    }

    @Test
    public void wrongWordsCostACoinNeverBelowZeroAndHintNeedsCoins() {
        start(1, 0);
        String w = item(R.array.RebusGuessTheWords, 1);
        String wrong = new StringBuilder(w).reverse().toString();
        type(wrong);
        FourFragmentVip f = frag();
        assertEquals(wrong, word(f));
        f.getView().findViewById(R.id.BQ01).performClick();
        idle();
        assertEquals(wrong.substring(0, wrong.length() - 1), word(f));
        click(R.id.BQ02);
        assertEquals("", word(f));
        for (Button k : f.bChoiceKeyboard) assertTrue(k.isEnabled());
        type(wrong);
        assertNull(a.getSupportFragmentManager().findFragmentByTag("dlgGoto"));
        assertSaved(1, 0, 0);
        click(R.id.BQ03);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("dlgCoins"));
        assertEquals(wrong, word(f));
    }

    private void start(int position, int coins) {
        prefs().edit().putInt("SAVED_POSITION_REBUS", position).putInt("SAVED_COINS", coins)
                .putInt("SAVED_QUANTITY_REBUS", 0).commit();
        a = Robolectric.buildActivity(RebusActivityVip.class).setup().get();
        idle();
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
    }

    private void assertSaved(int position, int coins, int solved) {
        assertEquals(position, prefs().getInt("SAVED_POSITION_REBUS", -1));
        assertEquals(coins, prefs().getInt("SAVED_COINS", -1));
        assertEquals(solved, prefs().getInt("SAVED_QUANTITY_REBUS", -1));
    }

    /** Picture, progress bar and an empty puzzle whose tiles hold the rebus's word. */
    private void assertRebus(int n) {
        assertEquals(String.valueOf(n), ((TextView) a.findViewById(R.id.pBar1)).getText().toString());
        int pic = a.getResources().getIdentifier(item(R.array.RebusQuestions, n), "drawable", a.getPackageName());
        assertTrue(pic != 0);
        assertEquals(pic, shadowOf(((ImageView) a.findViewById(R.id.piciV)).getDrawable()).getCreatedFromResId());
        FourFragmentVip f = frag();
        String w = item(R.array.RebusGuessTheWords, n), keys = "";
        int slots = 0;
        for (Button b : f.bChoiceWord) if (b.getVisibility() == View.VISIBLE && b.getText().length() == 0) slots++;
        assertEquals(w.length(), slots);
        for (Button k : f.bChoiceKeyboard) keys += k.getText();
        for (char c : w.toCharArray()) {
            assertTrue(keys.indexOf(c) >= 0);
            keys = keys.replaceFirst(String.valueOf(c), "");
        }
    }

    private String item(int array, int n) {
        String s = a.getResources().getStringArray(array)[n - 1];
        return s.substring(s.indexOf(". ") + 2);
    }

    private FourFragmentVip frag() {
        return (FourFragmentVip) a.getSupportFragmentManager().findFragmentById(R.id.idNavigation);
    }

    private static String word(FourFragmentVip f) {
        String s = "";
        for (Button b : f.bChoiceWord) s += b.getText();
        return s;
    }

    /** Presses, for each still empty slot, the free tile with that slot's letter of w. */
    private void type(String w) {
        FourFragmentVip f = frag();
        for (int i = 0; i < w.length(); i++) {
            if (f.bChoiceWord[i].getText().length() > 0) continue;
            Button key = null;
            for (Button k : f.bChoiceKeyboard)
                if (key == null && k.isEnabled() && k.getText().toString().equals(w.substring(i, i + 1))) key = k;
            key.performClick();
            idle();
        }
    }

    private void click(int id) {
        frag().getView().findViewById(id).performClick();
        idle();
    }

    private void next() {
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dlgGoto");
        d.getView().findViewById(R.id.B_Goto).performClick();
        idle();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textViewToast)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
