/*
 * Plays through the rebus screen with the VipPuzzle helpers: solving, revealing, erasing, clearing
 * and hints. Each test stores position, coins and solved count, then builds the activity.
 * Afterwards it checks those three keys to show how coins and position change. Rebus 135 serves as
 * the last rebus. Revealing costs 7 coins and a hint needs coins, so tests with 0 coins check that
 * the coins dialog opens instead.
 */
package valrovex.eugene.logicquestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static valrovex.eugene.logicquestions.VipPuzzle.*;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rebuses: picture, 12-tile word puzzle, solve/reveal, the "next" dialog, coins and position. */
@RunWith(RobolectricTestRunner.class)
public class RebusTest {
    /**
     * Replaced by every start call, so helpers act on the newest activity.
     */
    private RebusActivityVip a;

    @Test
    public void solveThenNextShowsNextRebus() {
        start(5, 10);
        assertRebus(5);
        type(a, item(a, R.array.RebusGuessTheWords, 5));
        TextView answer = a.findViewById(R.id.textAnswer);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(item(a, R.array.RebusAnswer, 5).toUpperCase(), answer.getText().toString());
        // Solving rebus 5 with 10 coins saves position 6, coins 10 + 2 = 12 and one solved rebus.
        assertSaved(6, 12, 1);
        assertEquals("12", ((TextView) a.findViewById(R.id.tvCoin)).getText().toString());
        next(a);
        assertRebus(6);
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void revealCostsSevenStaysAtLastRebusAndNeedsSevenCoins() {
        start(135, 7);
        click(a, R.id.BQ04);
        assertEquals(View.VISIBLE, a.findViewById(R.id.textAnswer).getVisibility());
        // Revealing spends all 7 coins (7 - 7 = 0) and neither advances nor counts as solved.
        assertSaved(135, 0, 0);
        next(a);
        // Next on the last rebus keeps rebus 135.
        assertRebus(135);
        click(a, R.id.BQ04);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("dlgCoins"));
        // With 0 coins the reveal opens the coins dialog and not the next-rebus dialog.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("dlgGoto"));
        assertTrue(toast().contains("недостаточно"));
        assertSaved(135, 0, 0);
    }

    @Test
    public void wrongWordsCostACoinNeverBelowZeroAndHintNeedsCoins() {
        start(1, 0);
        String w = item(a, R.array.RebusGuessTheWords, 1);
        // Reversing the answer gives a full word made of the same tiles.
        String wrong = new StringBuilder(w).reverse().toString();
        type(a, wrong);
        FourFragmentVip f = frag(a);
        assertEquals(wrong, word(f));
        f.getView().findViewById(R.id.BQ01).performClick();
        idle();
        // BQ01 removes only the last letter of the word.
        assertEquals(wrong.substring(0, wrong.length() - 1), word(f));
        click(a, R.id.BQ02);
        assertEquals("", word(f));
        // Clearing the word gives every typed letter back to the keyboard.
        for (Button k : f.bChoiceKeyboard) assertTrue(k.isEnabled());
        type(a, wrong);
        assertNull(a.getSupportFragmentManager().findFragmentByTag("dlgGoto"));
        // With 0 coins a wrong word leaves the balance at 0; it never goes negative.
        assertSaved(1, 0, 0);
        click(a, R.id.BQ03);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("dlgCoins"));
        // A hint refused for lack of coins leaves the typed word as it was.
        assertEquals(wrong, word(f));
    }

    @Test
    public void keyPressedOnAFullWrongWordUsesNoAttempt() {
        start(1, 5);
        type(a, new StringBuilder(item(a, R.array.RebusGuessTheWords, 1)).reverse().toString());
        for (Button k : frag(a).bChoiceKeyboard) {
            // Presses the first key still enabled once the word is full.
            if (k.isEnabled()) {
                k.performClick();
                break;
            }
        }
        idle();
        // The extra press leaves the saved state at position 1, 5 coins and none solved.
        assertSaved(1, 5, 0);
    }

    /** A key typed and erased, then taken by a hint for another slot, stays off the keyboard after "clear word". */
    @Test
    public void clearWordLeavesAHintedKeyOff() {
        // The hint fills a random empty slot; МОЛОКО is tried again until it fills a later О.
        for (int n = 0; n < 60; n++) {
            // Rebus 51 with 10 coins, enough for the hint below.
            start(51, 10);
            FourFragmentVip f = frag(a);
            type(a, "М");
            Button o = null;
            // Keeps the first enabled О key, the one the next typing will use and BQ01 will give
            // back.
            for (Button k : f.bChoiceKeyboard) if (o == null && k.isEnabled() && k.getText().toString().equals("О")) o = k;
            type(a, "МО");
            f.getView().findViewById(R.id.BQ01).performClick();
            click(a, R.id.BQ03);
            // A run counts only when the hint disabled that О key and left the second slot empty;
            // otherwise it starts over.
            if (o.isEnabled() || f.bChoiceWord[1].getText().length() > 0) continue;
            click(a, R.id.BQ02);
            assertFalse(o.isEnabled());
            return;
        }
        fail("the hint never took the erased key");
    }

    private void start(int position, int coins) {
        prefs().edit().putInt("SAVED_POSITION_REBUS", position).putInt("SAVED_COINS", coins)
                .putInt("SAVED_QUANTITY_REBUS", 0).commit();
        a = Robolectric.buildActivity(RebusActivityVip.class).setup().get();
        // Runs work posted during setup before any asserts.
        idle();
    }

    private void assertSaved(int position, int coins, int solved) {
        // Default -1 tells a missing key apart from a stored 0.
        assertEquals(position, prefs().getInt("SAVED_POSITION_REBUS", -1));
        assertEquals(coins, prefs().getInt("SAVED_COINS", -1));
        assertEquals(solved, prefs().getInt("SAVED_QUANTITY_REBUS", -1));
    }

    /** Picture, progress bar and an empty puzzle whose tiles hold the rebus's word. */
    private void assertRebus(int n) {
        assertEquals(String.valueOf(n), ((TextView) a.findViewById(R.id.pBar1)).getText().toString());
        // The RebusQuestions entry names a drawable; 0 would mean no drawable has that name.
        int pic = a.getResources().getIdentifier(item(a, R.array.RebusQuestions, n), "drawable", a.getPackageName());
        assertTrue(pic != 0);
        // The shadow records which resource created the drawable, which proves the picture shown
        // is rebus n's.
        assertEquals(pic, shadowOf(((ImageView) a.findViewById(R.id.piciV)).getDrawable()).getCreatedFromResId());
        assertFreshPuzzle(a, item(a, R.array.RebusGuessTheWords, n));
    }
}
