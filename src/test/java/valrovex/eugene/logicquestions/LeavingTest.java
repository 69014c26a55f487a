/*
 * Follows a round trip from the home screen into each mode and back. In the riddles screen, back
 * opens a yes/no dialog, and only yes finishes with code 888. The home screen then reloads state
 * from preferences according to the result code it gets: 888 for riddles, 333 for rebuses, 444 for
 * charades and 777 for favourites. Values are written to preferences after each screen closes. A
 * changed field on the home screen can therefore only come from reloading on the result.
 */
package valrovex.eugene.logicquestions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static valrovex.eugene.logicquestions.MainActivityTest.idle;
import static valrovex.eugene.logicquestions.MainActivityTest.prefs;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Back in the riddles asks first; the home screen takes up each mode's result. */
@RunWith(RobolectricTestRunner.class)
public class LeavingTest {

    /**
     * Returns the intent of the activity the button started for a result, so it can be built or
     * answered later.
     */
    private static Intent start(MainActivity main, int button) {
        main.findViewById(button).performClick();
        idle();
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    private static DialogFragment back(TestActivity test) {
        // Goes through the back dispatcher, the path a system back gesture takes.
        test.getOnBackPressedDispatcher().onBackPressed();
        idle();
        return (DialogFragment) test.getSupportFragmentManager().findFragmentByTag("dlg_Yes_No");
    }

    @Test
    public void backAsksAndHomeTakesUpResults() {
        prefs().edit().putString("SAVED_FAVORITES", "5;").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Kept so the test can check later that a riddles result leaves the subject string
        // unchanged.
        String subjects = main.getSavedStrQuest();
        Intent riddles = start(main, R.id.B1);
        // Built from the exact intent the home screen sent, so its extras are the real ones.
        TestActivity test = Robolectric.buildActivity(TestActivity.class, riddles).setup().get();

        DialogFragment dialog = back(test);
        assertEquals("Вы хотите перейти на главную страницу приложения ?",
                ((TextView) dialog.getView().findViewById(R.id.tVdialog)).getText().toString());
        dialog.getView().findViewById(R.id.B_NO).performClick();
        idle();
        assertNull(test.getSupportFragmentManager().findFragmentByTag("dlg_Yes_No"));
        // Answering no only closes the dialog; the screen stays.
        assertFalse(test.isFinishing());

        back(test).getView().findViewById(R.id.B_YES).performClick();
        idle();
        assertTrue(test.isFinishing());
        assertEquals(888, shadowOf(test).getResultCode());
        Intent data = shadowOf(test).getResultIntent();
        // The result marks that the riddles were not in the logic subject, which matches the
        // intent extras the home screen sent.
        assertFalse(data.getBooleanExtra("LogicSubject", true));
        assertEquals("5;", data.getStringExtra("strFavorites"));

        // Written after the riddles screen finished, so the 30 and 12 checked next must come from
        // reloading preferences.
        prefs().edit().putInt("SAVED_COINS", 30).putInt("SAVED_POSITION", 12).commit();
        shadowOf(main).receiveResult(riddles, 888, data);
        assertEquals(30, main.getCoins());
        assertEquals(12, main.getPositionQuest());
        assertEquals(subjects, main.getSavedStrQuest());

        Intent rebus = start(main, R.id.B3);
        prefs().edit().putInt("SAVED_COINS", 31).putInt("SAVED_POSITION_REBUS", 4).commit();
        // A cancelled result with null data must not reload anything: coins stay 30 even though 31
        // is stored.
        shadowOf(main).receiveResult(rebus, Activity.RESULT_CANCELED, null);
        assertEquals(30, main.getCoins());
        // Code 333 from the rebus screen reloads both coins and the rebus position.
        shadowOf(main).receiveResult(rebus, 333, new Intent());
        assertEquals(31, main.getCoins());
        assertEquals(4, main.getPositionRebus());

        Intent charades = start(main, R.id.B4);
        prefs().edit().putInt("SAVED_COINS", 32).putInt("SAVED_POSITION_CHARADES", 6).commit();
        shadowOf(main).receiveResult(charades, 444, new Intent());
        assertEquals(32, main.getCoins());
        assertEquals(6, main.getPositionCharades());

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_favorites, 0);
        idle();
        Intent favourites = shadowOf(main).getNextStartedActivityForResult().intent;
        // The favourites result replaces the home screen's list with the one returned, not the
        // stored one.
        shadowOf(main).receiveResult(favourites, 777, new Intent().putExtra("strFavorites", "9;"));
        assertEquals("9;", main.getStrFavorites());
    }
}
