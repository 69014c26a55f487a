/*
 * Tests the subject picker dialog opened from button B2 on MainActivity, and how subject places
 * travel in SAVED_STRQUEST, a semicolon list that holds one saved position for each of the 23
 * subjects. Robolectric records the intents the main screen starts instead of running them. The
 * tests then start those intents by hand as TestActivity, to follow the hand-off when moving past
 * a subject's last riddle, the result sent back on leaving, and a recreate. The idle, prefs and
 * toast helpers come from MainActivityTest.
 */
package valrovex.eugene.logicquestions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static valrovex.eugene.logicquestions.MainActivityTest.idle;
import static valrovex.eugene.logicquestions.MainActivityTest.prefs;
import static valrovex.eugene.logicquestions.MainActivityTest.toast;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/** The subject picker from B2, crossing a subject's end, and the positions coming home. */
@RunWith(RobolectricTestRunner.class)
public class SubjectsTest {

    /**
     * Finds the dialog by its tag; the result is null if the click showed none.
     */
    private static DialogFragment openSubjects(MainActivity main) {
        main.findViewById(R.id.B2).performClick();
        idle();
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dlgDialogSubjects");
    }

    private static void click(DialogFragment dialog, String name) {
        // Looks the button up by resource name, so subjectsB1 to subjectsB51 can be built from a
        // number.
        dialog.getView().findViewById(dialog.getResources().getIdentifier(name, "id", dialog.getContext().getPackageName())).performClick();
        idle();
    }

    @Test
    public void firstStartSubjectsOpenTheirStarts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Reads TestActivity's private StartPosition table by reflection from an instance made
        // with new, which runs field initialisers but not onCreate.
        Field f = TestActivity.class.getDeclaredField("StartPosition");
        f.setAccessible(true);
        int[] start = (int[]) f.get(new TestActivity());
        // On a first start, subject n opens at start[n - 1], with subjects numbered from 1.
        for (int n = 1; n <= 23; n++) {
            click(openSubjects(main), "subjectsB" + n);
            // getNextStartedActivityForResult takes the recorded launch off the list, so each turn
            // of the loop sees only its own.
            Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(TestActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(n, intent.getIntExtra("NUMSUBJECT", 0));
            assertEquals("subject " + n, start[n - 1], intent.getIntExtra("NUMPOSITION", 0));
            assertTrue(intent.getBooleanExtra("LogicSubject", false));
        }
        DialogFragment dialog = openSubjects(main);
        // B50 only shows a toast and leaves the dialog open.
        click(dialog, "subjectsB50");
        assertTrue(toast().startsWith("В стадии разработки"));
        assertTrue(dialog.isAdded());
        assertEquals("Сегодня лень", ((TextView) dialog.getView().findViewById(R.id.subjectsB51)).getText().toString());
        // B51 closes the dialog and starts nothing.
        click(dialog, "subjectsB51");
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dlgDialogSubjects"));
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void crossingASubjectEndMovesToTheNext() {
        // Saved places for subjects 3 to 23; subject 1 is seeded at 80 and subject 2 at 90.
        String rest = "401;425;444;463;488;522;571;608;664;670;823;1060;1182;1351;1451;1551;1601;1711;1751;1801;1826;";
        // Seeded before MainActivity is built, so the places are in the preferences when the
        // screen sets up.
        prefs().edit().putBoolean("FIRST_START", true).putString("SAVED_STRQUEST", "80;90;" + rest).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(openSubjects(main), "subjectsB1");
        ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(80, sent.intent.getIntExtra("NUMPOSITION", 0));
        // Starts the captured intent by hand, since Robolectric records it but does not launch it.
        TestActivity test = Robolectric.buildActivity(TestActivity.class, sent.intent).setup().get();
        String[] questions = test.getResources().getStringArray(R.array.Questions);
        // The question shown is the array entry with its number removed and upper-cased by %S;
        // index 79 is position 80.
        assertEquals(String.format("%S", test.RemoveNumber(questions[79])), test.textQuestion.getText().toString());

        // 80 is subject 1's last riddle, so Next moves into subject 2 at 81 and resets subject 1's
        // place to 1.
        test.findViewById(R.id.BNext).performClick();
        idle();
        assertTrue(toast().contains("и перешли в раздел\n\n\"Логические загадки\""));
        assertEquals("1;81;" + rest, prefs().getString("SAVED_STRQUEST", ""));
        assertEquals(String.format("%S", test.RemoveNumber(questions[80])), test.textQuestion.getText().toString());
        // Back across: subject 2 starts over, subject 1 resumes at its last riddle.
        test.findViewById(R.id.BPrev).performClick();
        idle();
        assertTrue(toast().contains("и вернулись в раздел\n\n\"Загадки с подвохом\""));
        assertEquals("80;81;" + rest, prefs().getString("SAVED_STRQUEST", ""));
        // Forward again, so subject 1 is back at 1 before leaving.
        test.findViewById(R.id.BNext).performClick();
        idle();

        // Back asks for confirmation in the dlg_Yes_No dialog; YES finishes with result code 888
        // and the whole place string in strPosition.
        test.getOnBackPressedDispatcher().onBackPressed();
        idle();
        DialogFragment yesNo = (DialogFragment) test.getSupportFragmentManager().findFragmentByTag("dlg_Yes_No");
        ((Button) yesNo.getView().findViewById(R.id.B_YES)).performClick();
        idle();
        assertEquals(888, shadowOf(test).getResultCode());
        Intent back = shadowOf(test).getResultIntent();
        assertEquals("1;81;" + rest, back.getStringExtra("strPosition"));
        // Robolectric does not deliver the result by itself, so it is handed to MainActivity here;
        // the main screen then keeps the string, and subject 2 opens at 81.
        shadowOf(main).receiveResult(sent.intent, 888, back);
        assertEquals("1;81;" + rest, main.getSavedStrQuest());
        click(openSubjects(main), "subjectsB2");
        assertEquals(81, shadowOf(main).getNextStartedActivityForResult().intent.getIntExtra("NUMPOSITION", 0));
    }

    @Test
    public void recreatedRiddleScreenKeepsItsSubjectPlaceAndOnePuzzle() {
        // Opens subject 1 directly at position 1 with LogicSubject true.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
                .putExtra("SAVED_STRQUEST", "1;81;").putExtra("NUMSUBJECT", 1).putExtra("NUMPOSITION", 1)
                .putExtra("LogicSubject", true).putExtra("SAVED_FAVORITES", "");
        ActivityController<TestActivity> c = Robolectric.buildActivity(TestActivity.class, intent).setup();
        c.get().findViewById(R.id.BNext).performClick();
        idle();
        // recreate rebuilds the activity as a configuration change does. The new one must show
        // position 2, index 1, and hold exactly one FourFragment, not a restored copy plus a new
        // one.
        TestActivity test = c.recreate().get();
        idle();
        String[] questions = test.getResources().getStringArray(R.array.Questions);
        assertEquals(String.format("%S", test.RemoveNumber(questions[1])), test.textQuestion.getText().toString());
        int puzzles = 0;
        for (Fragment f : test.getSupportFragmentManager().getFragments()) if (f instanceof FourFragment) puzzles++;
        assertEquals(1, puzzles);
        test.findViewById(R.id.BNext).performClick();
        idle();
        // After the recreate, Next moves from 2 to 3, and the move is saved in subject 1's entry.
        assertEquals("3;81;", prefs().getString("SAVED_STRQUEST", ""));
    }
}
