package valrovex.eugene.logicquestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Charades: the charade's text, the word puzzle, the "next" dialog, hints, the cap at 100, the rating reward. */
@RunWith(RobolectricTestRunner.class)
public class CharadesTest {
    private CharadesActivityVip a;

    @Test
    public void solveThenNextShowsNextCharade() {
        start(3, 4);
        assertCharade(3);
        type(item(R.array.CharadesGuessTheWords, 3));
        TextView answer = a.findViewById(R.id.textAnswer);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(item(R.array.CharadesAnswer, 3).toUpperCase(), answer.getText().toString());
        assertSaved(4, 6, 1);
        assertEquals("6", ((TextView) a.findViewById(R.id.tvCoin)).getText().toString());
        next();
        assertCharade(4);
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void hintCostsACoinAndLastCharadeStaysLast() {
        start(100, 1);
        String w = item(R.array.CharadesGuessTheWords, 100);
        click(R.id.BQ03);
        String hinted = word(frag());
        assertEquals(1, hinted.length());
        assertTrue(w.contains(hinted));
        assertSaved(100, 0, 0);
        type(w);
        assertEquals(w, word(frag()));
        assertSaved(100, 2, 1);
        next();
        assertCharade(100);
    }

    @Test
    public void ratingOfFourOrMoreRewardsSevenCoinsOnce() {
        start(12, 3);
        type(item(R.array.CharadesGuessTheWords, 12));
        rate("dlgOzen");
        assertEquals("market://details?id=YOUR_APP_ID", shadowOf(a).getNextStartedActivity().getDataString());
        assertSaved(13, 12, 1);
        assertTrue(prefs().getBoolean("STOP_OZEN_CHARADES", false));
        assertTrue(toast().contains("7"));
        new MyDialog().show(a.getSupportFragmentManager(), "again");
        idle();
        rate("again");
        assertSaved(13, 12, 1);
        assertTrue(toast().contains("старались"));
    }

    private void rate(String tag) {
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(d);
        ((RatingBar) d.getView().findViewById(R.id.ratingBarGood)).setRating(5);
        idle();
    }

    private void start(int position, int coins) {
        prefs().edit().putInt("SAVED_POSITION_CHARADES", position).putInt("SAVED_COINS", coins)
                .putInt("SAVED_QUANTITY_CHARADES", 0).commit();
        a = Robolectric.buildActivity(CharadesActivityVip.class).setup().get();
        idle();
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
    }

    private void assertSaved(int position, int coins, int solved) {
        assertEquals(position, prefs().getInt("SAVED_POSITION_CHARADES", -1));
        assertEquals(coins, prefs().getInt("SAVED_COINS", -1));
        assertEquals(solved, prefs().getInt("SAVED_QUANTITY_CHARADES", -1));
    }

    /** Progress bar, the charade's text and an empty puzzle whose tiles hold its word. */
    private void assertCharade(int n) {
        assertEquals(String.valueOf(n), ((TextView) a.findViewById(R.id.pBar1)).getText().toString());
        assertEquals(item(R.array.CharadesQuestions, n).toUpperCase(),
                ((TextView) a.findViewById(R.id.textQuestion)).getText().toString());
        FourFragmentVip f = frag();
        String w = item(R.array.CharadesGuessTheWords, n), keys = "";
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
