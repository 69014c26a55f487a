/*
 * Drives the riddles screen, TestActivity, under Robolectric. start seeds the position and coins
 * in the shared preferences and launches the screen with a fixed intent. The helpers press views
 * and tiles, then drain the main looper so posted work has run before each assertion. The tests
 * cover the letter puzzle's tiles, slots, clear buttons, hint and reveal, along with coin charges
 * and rewards, yes/no judging with its coin floor, the plain-question reveal, Next/Prev bounds and
 * the MixString helpers. Coin checks read both the on-screen counter and the saved preference, so
 * the screen must update both.
 */
package valrovex.eugene.logicquestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The riddles screen, its letter puzzle, yes/no and plain questions, and MixString. */
@RunWith(RobolectricTestRunner.class)
public class RiddlesTest {
    /**
     * Letter tile ids in two rows of eight, in the order tap scans them; the first enabled tile
     * with a matching letter wins.
     */
    private static final int[] TILES = {R.id.BQ21, R.id.BQ22, R.id.BQ23, R.id.BQ24, R.id.BQ25,
            R.id.BQ26, R.id.BQ27, R.id.BQ28, R.id.BQ31, R.id.BQ32, R.id.BQ33, R.id.BQ34,
            R.id.BQ35, R.id.BQ36, R.id.BQ37, R.id.BQ38};
    /**
     * Answer slot ids in order; slots reads the first n of them, so at most eight letters can be
     * read back.
     */
    private static final int[] SLOTS = {R.id.BQ11, R.id.BQ12, R.id.BQ13, R.id.BQ14, R.id.BQ15,
            R.id.BQ16, R.id.BQ17, R.id.BQ18};

    /**
     * The tests seed and check SAVED_POSITION, SAVED_COINS and SAVED_ANSWERSTR in this file, and
     * the screen's own writes land here too.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
    }

    /**
     * Seeds the position and coins, then starts the screen as MainActivity.getTestIntent does.
     * The coins and favourites tests start it here too.
     */
    static TestActivity start(int position, int coins) {
        // commit writes synchronously, so the values are stored before setup lets the activity
        // read them.
        prefs().edit().putInt("SAVED_POSITION", position).putInt("SAVED_COINS", coins).commit();
        // There is no NUMPOSITION extra, so the question shown follows the seeded SAVED_POSITION;
        // subject 0 is used with LogicSubject false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
                .putExtra("SAVED_STRQUEST", "1;81;").putExtra("NUMSUBJECT", 0)
                .putExtra("LogicSubject", false).putExtra("SAVED_FAVORITES", "");
        // setup runs the activity through create, start and resume.
        TestActivity a = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        // Runs whatever the screen posted during setup, so its views are filled before the test
        // reads them.
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Presses the first free tile that shows each letter in turn. */
    private static void tap(Activity a, String letters) {
        // Each letter presses at most one tile: found stops later tiles in the same pass, and the
        // scan goes on without pressing anything more.
        for (char c : letters.toCharArray()) {
            boolean found = false;
            for (int id : TILES) {
                TextView t = a.findViewById(id);
                if (!found && t.isEnabled() && t.getText().toString().equals(String.valueOf(c))) {
                    t.performClick();
                    found = true;
                }
            }
            // Fails when no enabled tile shows the letter, for example when an earlier press has
            // already used the only copy.
            if (!found) fail("no free tile " + c);
        }
        // Idles once after the whole word, so work posted by each press runs only at the end.
        idle();
    }

    private static String slots(Activity a, int n) {
        // Empty slots add nothing, so a result of "С" from three slots shows that one slot is
        // filled, not which one.
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(text(a, SLOTS[i]));
        return s.toString();
    }

    private void assertCoins(Activity a, int coins) {
        // The on-screen counter and the saved SAVED_COINS value must agree.
        assertEquals(String.valueOf(coins), text(a, R.id.tvCoin));
        assertEquals(coins, prefs().getInt("SAVED_COINS", -1));
    }

    @Test
    public void letterPuzzleSolvedWithTilesPaysTwoCoins() {
        // Position 1 is the riddle whose answer is СОН.
        Activity a = start(1, 10);
        assertTrue(text(a, R.id.textQuestion).contains("ЗАКРЫТЫМИ ГЛАЗАМИ"));
        tap(a, "СОН");
        assertEquals("СОН", slots(a, 3));
        // Solving pays two: 10 + 2 = 12.
        assertCoins(a, 12);
        assertEquals("1", text(a, R.id.tvStar));
        assertEquals(View.VISIBLE, a.findViewById(R.id.textAnswer).getVisibility());
        assertEquals("СОН", text(a, R.id.textAnswer));
        // The first character of SAVED_ANSWERSTR stands for position 1 and is set to '1' once it
        // is answered.
        assertEquals('1', prefs().getString("SAVED_ANSWERSTR", "").charAt(0));
    }

    @Test
    public void letterPuzzleClearAndThreeWrongWords() {
        Activity a = start(1, 10);
        tap(a, "СО");
        // BQ01 removes the last letter, turning СО into С; BQ02 below clears every slot.
        click(a, R.id.BQ01);
        assertEquals("С", slots(a, 3));
        tap(a, "Н");
        assertEquals("СН", slots(a, 3));
        click(a, R.id.BQ02);
        assertEquals("", slots(a, 3));
        // Two wrong full words are free, the third costs one coin.
        for (int i = 0; i < 2; i++) {
            tap(a, "НОС");
            click(a, R.id.BQ02);
        }
        assertEquals("10", text(a, R.id.tvCoin));
        tap(a, "НОС");
        // The wrong-word charge came after two free tries, 10 - 1 = 9, and the answer stays
        // hidden.
        assertCoins(a, 9);
        assertEquals(View.GONE, a.findViewById(R.id.textAnswer).getVisibility());
        click(a, R.id.BQ02);
        tap(a, "СОН");
        // 9 + 2 = 11: the earlier charge does not cut the reward for solving.
        assertCoins(a, 11);
        assertEquals("1", text(a, R.id.tvStar));
    }

    @Test
    public void tilesPressedOnAFullWrongWordUseNoAttempt() {
        Activity a = start(1, 10);
        tap(a, "НОС");
        // With every slot full of a wrong word, two more tile presses must neither add letters nor
        // count as more wrong words, or a third try would cost a coin.
        for (int i = 0; i < 2; i++) {
            for (int id : TILES) {
                if (a.findViewById(id).isEnabled()) {
                    click(a, id);
                    break;
                }
            }
        }
        assertEquals("НОС", slots(a, 3));
        assertCoins(a, 10);
    }

    @Test
    public void hintOnARepeatedLetterTakesTheMisplacedCopy() {
        Activity a = start(65, 10); // ОДНО
        // The answer wants О in slots one and four, so the second О lands misplaced in slot two.
        tap(a, "ОО");
        boolean spare = false;
        for (int id : TILES) {
            TextView t = a.findViewById(id);
            spare |= t.isEnabled() && t.getText().toString().equals("О");
        }
        // Fills the third slot with a spare О if one is still free, else with Н, so the misplaced
        // О stays in slot two.
        tap(a, spare ? "О" : "Н");
        // After the hint, slot one must still hold its О and slot four must hold an О.
        click(a, R.id.BQ03);
        assertEquals("О", text(a, SLOTS[0]));
        assertEquals("О", text(a, SLOTS[3]));
    }

    @Test
    public void letterPuzzleFillSkipsSpace() {
        Activity a = start(59, 0);
        // Seven letters fill eight slots because the space slot is skipped.
        tap(a, "ТЫСПИШЬ");
        assertEquals("ТЫ СПИШЬ", slots(a, 8));
        // Solving from zero coins pays the same two.
        assertCoins(a, 2);
    }

    @Test
    public void letterPuzzleHintAndReveal() {
        Activity a = start(1, 8);
        // The hint costs one coin, 8 → 7, and fills exactly one slot with the letter that belongs
        // there.
        click(a, R.id.BQ03);
        assertCoins(a, 7);
        assertEquals(1, slots(a, 3).length());
        for (int i = 0; i < 3; i++) {
            String s = text(a, SLOTS[i]);
            assertTrue(s.isEmpty() || s.equals("СОН".substring(i, i + 1)));
        }
        // Reveal takes the remaining 7 coins, 7 → 0, shows the word and gives no star.
        click(a, R.id.BAnswer);
        assertEquals("СОН", slots(a, 3));
        assertCoins(a, 0);
        assertEquals("0", text(a, R.id.tvStar));
        assertEquals("СОН", text(a, R.id.textAnswer));
        assertEquals(View.VISIBLE, a.findViewById(R.id.textAnswer).getVisibility());
    }

    @Test
    public void yesNoJudgingAndCoinFloor() {
        // Position 3's answer is NO.
        Activity a = start(3, 5); // NO
        click(a, R.id.BNo);
        // A right yes/no answer pays one: 5 → 6.
        assertCoins(a, 6);
        assertEquals("1", text(a, R.id.tvStar));
        assertEquals(View.VISIBLE, a.findViewById(R.id.textAnswer).getVisibility());
        // A second press on an answered question changes nothing.
        click(a, R.id.BNo);
        assertCoins(a, 6);

        a = start(83, 5); // YES
        click(a, R.id.BNo);
        // A wrong answer costs one, 5 → 4, and keeps the answer hidden.
        assertCoins(a, 4);
        assertEquals(View.GONE, a.findViewById(R.id.textAnswer).getVisibility());
        // After a wrong answer, the right one pays nothing.
        click(a, R.id.BYes);
        assertCoins(a, 4);

        a = start(6, 0); // NO
        // A wrong answer at zero coins leaves zero; the count does not go below zero.
        click(a, R.id.BYes);
        assertCoins(a, 0);
    }

    @Test
    public void plainQuestionRevealCostsSevenCoins() {
        // Revealing costs seven: 10 → 3.
        Activity a = start(2, 10);
        assertEquals(View.GONE, a.findViewById(R.id.textAnswer).getVisibility());
        click(a, R.id.BAnswer);
        assertCoins(a, 3);
        assertEquals("ВОСЕМЬСОТ ОДИННАДЦАТЬ", text(a, R.id.textAnswer));
        assertEquals(View.VISIBLE, a.findViewById(R.id.textAnswer).getVisibility());
        // A second reveal is free.
        click(a, R.id.BAnswer);
        assertCoins(a, 3);
    }

    @Test
    public void nextAndPrevMoveAndSaveWithinOneTo1850() {
        Activity a = start(1, 0);
        // Prev at position 1 stays at 1.
        click(a, R.id.BPrev);
        assertEquals(1, prefs().getInt("SAVED_POSITION", -1));
        assertTrue(text(a, R.id.textQuestion).contains("ЗАКРЫТЫМИ"));
        click(a, R.id.BNext);
        assertEquals(2, prefs().getInt("SAVED_POSITION", -1));
        assertTrue(text(a, R.id.textQuestion).contains("811"));
        click(a, R.id.BPrev);
        assertEquals(1, prefs().getInt("SAVED_POSITION", -1));

        // 1850 is the last position, so Next stays there while Prev moves to 1849.
        a = start(1850, 0);
        click(a, R.id.BNext);
        assertEquals(1850, prefs().getInt("SAVED_POSITION", -1));
        click(a, R.id.BPrev);
        assertEquals(1849, prefs().getInt("SAVED_POSITION", -1));
    }

    @Test
    public void mixStringRules() {
        // Repeats 50 times so that each rule holds over many calls.
        for (int n = 0; n < 50; n++) {
            for (String word : new String[] {"СОН", "МЛЕЧНЫЙПУТЬ", "ВОСЕМЬСОТДВА"}) {
                // The word is padded to 16 characters. The check removes one copy of each letter
                // in turn, so repeated letters must appear as often as the word has them.
                String mixed = MixString.MixStr(word, 16);
                assertEquals(16, mixed.length());
                String rest = mixed;
                for (char c : word.toCharArray()) {
                    assertTrue(word + " -> " + mixed, rest.indexOf(c) >= 0);
                    rest = rest.replaceFirst(String.valueOf(c), "");
                }
            }
            // A word made of digits gets only digit filler.
            assertTrue(MixString.MixStr("60", 16).matches("[0-9]{16}"));
        }
        // removeChr drops every space, including the trailing one.
        assertEquals("АБ+В", MixString.removeChr("А Б+В ", ' '));
        // changeCharInPosition counts from zero: index 1 of "000" becomes '1'.
        assertEquals("010", MixString.changeCharInPosition(1, '1', "000"));
        assertEquals('1', MixString.GetMyChar(1, "01"));
        // An index past the end gives '0' here.
        assertEquals('0', MixString.GetMyChar(5, "01"));
        // Filler never includes spaces.
        assertFalse(MixString.MixStr("АБВ", 16).contains(" "));
    }
}
