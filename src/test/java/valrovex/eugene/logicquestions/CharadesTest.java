/*
 * Drives the charades screen through whole rounds with the VipPuzzle helpers: solving, hints,
 * moving to the next charade, the rating reward and recreation. Each test stores position, coins
 * and solved count in preferences before building the activity. It then checks the same three keys
 * afterwards, so each assertion shows the coins and position kept from one rule of the game. The
 * field a holds the activity under test, and every helper call acts on it.
 */
package valrovex.eugene.logicquestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valrovex.eugene.logicquestions.VipPuzzle.*;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Charades: the charade's text, the word puzzle, the "next" dialog, hints, the cap at 100, the rating reward. */
@RunWith(RobolectricTestRunner.class)
public class CharadesTest {
    /**
     * Replaced by each start call and by the recreated screen, so helpers always act on the newest
     * activity.
     */
    private CharadesActivityVip a;

    @Test
    public void solveThenNextShowsNextCharade() {
        start(3, 4);
        assertCharade(3);
        type(a, item(a, R.array.CharadesGuessTheWords, 3));
        TextView answer = a.findViewById(R.id.textAnswer);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(item(a, R.array.CharadesAnswer, 3).toUpperCase(), answer.getText().toString());
        // Solving charade 3 with 4 coins saves position 4, coins 4 + 2 = 6 and one solved charade.
        assertSaved(4, 6, 1);
        assertEquals("6", ((TextView) a.findViewById(R.id.tvCoin)).getText().toString());
        next(a);
        assertCharade(4);
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void hintCostsACoinAndLastCharadeStaysLast() {
        // Charade 100 is the last one, and with one coin exactly one hint is affordable.
        start(100, 1);
        String w = item(a, R.array.CharadesGuessTheWords, 100);
        click(a, R.id.BQ03);
        String hinted = word(frag(a));
        assertEquals(1, hinted.length());
        assertTrue(w.contains(hinted));
        // The hint spends the single coin: 1 - 1 = 0, with position and solved count unchanged.
        assertSaved(100, 0, 0);
        type(a, w);
        assertEquals(w, word(frag(a)));
        // Solving still pays 2 coins (0 + 2 = 2), but the position stays at 100 instead of moving
        // past the last charade.
        assertSaved(100, 2, 1);
        next(a);
        assertCharade(100);
    }

    @Test
    public void ratingOfFourOrMoreRewardsSevenCoinsOnce() {
        start(12, 3);
        type(a, item(a, R.array.CharadesGuessTheWords, 12));
        rate("dlgOzen");
        assertEquals("market://details?id=YOUR_APP_ID", shadowOf(a).getNextStartedActivity().getDataString());
        // Coins add up as 3 at start, + 2 for solving, + 7 for the rating = 12, and the position
        // has moved to 13.
        assertSaved(13, 12, 1);
        assertTrue(prefs().getBoolean("STOP_OZEN_CHARADES", false));
        assertTrue(toast().contains("7"));
        new MyDialog().show(a.getSupportFragmentManager(), "again");
        idle();
        // A second rating dialog shown after the flag is set must change nothing, so the saved
        // triple stays as before.
        rate("again");
        assertSaved(13, 12, 1);
        assertTrue(toast().contains("старались"));
    }

    @Test
    public void recreatedScreenHoldsOnePuzzle() {
        start(3, 4);
        // A fresh activity reads the same stored position 3; recreate then destroys and rebuilds
        // it with saved fragment state.
        a = Robolectric.buildActivity(CharadesActivityVip.class).setup().recreate().get();
        idle();
        int puzzles = 0;
        // Exactly one FourFragmentVip shows the rebuilt screen kept the restored puzzle and did
        // not stack a new one on it.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof FourFragmentVip) puzzles++;
        assertEquals(1, puzzles);
        assertCharade(3);
    }

    private void rate(String tag) {
        // The dialog must already be attached under this tag, or the rating cannot be set.
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(d);
        ((RatingBar) d.getView().findViewById(R.id.ratingBarGood)).setRating(5);
        // The reward depends only on the rating changing; no button is pressed after setting the
        // stars.
        idle();
    }

    private void start(int position, int coins) {
        // The solved count is reset to 0 so assertSaved can expect exact totals.
        prefs().edit().putInt("SAVED_POSITION_CHARADES", position).putInt("SAVED_COINS", coins)
                .putInt("SAVED_QUANTITY_CHARADES", 0).commit();
        a = Robolectric.buildActivity(CharadesActivityVip.class).setup().get();
        idle();
    }

    private void assertSaved(int position, int coins, int solved) {
        // Default -1 tells a missing key apart from a stored 0.
        assertEquals(position, prefs().getInt("SAVED_POSITION_CHARADES", -1));
        assertEquals(coins, prefs().getInt("SAVED_COINS", -1));
        assertEquals(solved, prefs().getInt("SAVED_QUANTITY_CHARADES", -1));
    }

    /** Progress bar, the charade's text and an empty puzzle whose tiles hold its word. */
    private void assertCharade(int n) {
        // The progress view shows the charade number as its text.
        assertEquals(String.valueOf(n), ((TextView) a.findViewById(R.id.pBar1)).getText().toString());
        assertEquals(item(a, R.array.CharadesQuestions, n).toUpperCase(),
                ((TextView) a.findViewById(R.id.textQuestion)).getText().toString());
        assertFreshPuzzle(a, item(a, R.array.CharadesGuessTheWords, n));
    }
}
