/*
 * Covers how a riddle is added to favourites and how the favourites screen browses, deletes and
 * hands its list back. The list is stored as riddle numbers, each followed by ";". The favourites
 * screen is built from an intent carrying that list. It closes with result code 777 and puts the
 * current list in the extra "strFavorites". Its latest state is also saved under SAVED_FAVORITES
 * in preferences.
 */
package valrovex.eugene.logicquestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowToast;

/** Adding a riddle to favourites and the favourites screen. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the text of the app's custom toast layout, not the toast's plain message.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textViewToast))
                .getText().toString();
    }

    /** Starts the favourites screen as MainActivity.GotoFavorites does. */
    private static Activity favourites(String list) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavotitesActivity.class)
                .putExtra("ChoiceNumber", 1).putExtra("SAVED_FAVORITES", list);
        // setup runs create, start, resume and visible in one call.
        Activity a = Robolectric.buildActivity(FavotitesActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void solvedRiddleGoesIntoFavouritesOnce() {
        Activity a = RiddlesTest.start(3, 5);
        click(a, R.id.fabFavorites);
        assertTrue(toast().startsWith("Только отгаданную"));
        // A null default shows the key was never written, not merely written empty.
        assertNull(prefs().getString("SAVED_FAVORITES", null));
        // Answering riddle 3 first makes it eligible for favourites.
        click(a, R.id.BNo);
        click(a, R.id.fabFavorites);
        assertEquals("3;", prefs().getString("SAVED_FAVORITES", null));
        assertTrue(toast().contains("добавленна"));
        click(a, R.id.fabFavorites);
        assertTrue(toast().contains("уже была"));
        // Adding a riddle that is already listed leaves the stored list unchanged.
        assertEquals("3;", prefs().getString("SAVED_FAVORITES", null));
    }

    @Test
    public void browseAndExitHandsListBack() {
        Activity a = favourites("1;3;");
        assertTrue(text(a, R.id.textQuestion).contains("ЗАКРЫТЫМИ"));
        // Favourites show the answer from the start, not only after solving.
        assertEquals("СОН", text(a, R.id.textAnswer));
        assertEquals(View.VISIBLE, a.findViewById(R.id.textAnswer).getVisibility());
        click(a, R.id.BNext);
        assertTrue(text(a, R.id.textQuestion).contains("127"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.textAnswer).getVisibility());
        click(a, R.id.BNext);
        // Next at the last entry keeps showing it rather than wrapping round to the first.
        assertTrue(text(a, R.id.textQuestion).contains("127"));
        click(a, R.id.BPrev);
        click(a, R.id.BPrev);
        // Two Prev presses from the second entry stop at the first one.
        assertTrue(text(a, R.id.textQuestion).contains("ЗАКРЫТЫМИ"));
        click(a, R.id.fabFavoritesExit);
        assertTrue(a.isFinishing());
        assertEquals(777, shadowOf(a).getResultCode());
        // The list handed back matches the one passed in, since nothing was deleted.
        assertEquals("1;3;", shadowOf(a).getResultIntent().getStringExtra("strFavorites"));
    }

    @Test
    public void deleteOneThenLastLeaves() {
        Activity a = favourites("1;3;5;");
        click(a, R.id.BNext);
        click(a, R.id.BDelete);
        // Deleting the middle entry of 1;3;5; leaves 1;5; and moves on to riddle 5.
        assertEquals("1;5;", prefs().getString("SAVED_FAVORITES", null));
        assertTrue(text(a, R.id.textQuestion).contains("822"));
        click(a, R.id.BDelete);
        // Deleting the last entry moves back to the previous one, 1.
        assertEquals("1;", prefs().getString("SAVED_FAVORITES", null));
        assertTrue(text(a, R.id.textQuestion).contains("ЗАКРЫТЫМИ"));
        assertFalse(a.isFinishing());
        click(a, R.id.BDelete);
        // Deleting the only entry closes the screen, which has nothing left to show.
        assertTrue(a.isFinishing());
        assertEquals(777, shadowOf(a).getResultCode());
        assertEquals("", shadowOf(a).getResultIntent().getStringExtra("strFavorites"));
        // The emptied list is returned and saved as an empty string, not removed.
        assertEquals("", prefs().getString("SAVED_FAVORITES", null));
    }
}
