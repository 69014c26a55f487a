/*
 * Tests the home screen's first start, its seeding of saved state, the side drawer and the rating
 * dialog. The static helpers prefs, idle and toast are package-visible, and LeavingTest imports
 * prefs and idle. The first test starts the screen twice over shared preferences. The first start
 * seeds fresh values. The second shows stored coins and positions kept and a short subject string
 * extended. The drawer tests pick each menu item and report which screen started. The rating test
 * shows the dialog three times to prove the reward is paid once.
 */
package valrovex.eugene.logicquestions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.view.Menu;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The home screen's start, its drawer and the rating from home. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The file name "mysettings" must match the one the app writes, or every read here sees
     * defaults.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws if no toast was shown, which makes a missing toast fail the test.
     */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textViewToast)).getText().toString();
    }

    @Test
    public void startShowsHomeAndKeepsSavedState() {
        // The manifest must install the app's own Application subclass.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application);
        // Frames wait for the clock; unpaused, the sweep (endless on a device, two rounds here) ends at once.
        ShadowChoreographer.setPaused(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("1000 И ОДНА ЗАГАДКА !", main.getSupportActionBar().getTitle().toString());
        for (int id : new int[]{R.id.B1, R.id.B2, R.id.B3, R.id.B4}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        // The greeting toast is shown during setup, before any idling.
        assertEquals("Добрый день или вечер!", toast());
        // After 100 ms of simulated time the shimmer animation must have started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(main.shimmer.isAnimating());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Draws B1 into a bitmap canvas the size of the button, after which its paint must carry a
        // shader.
        main.B1.draw(new Canvas(Bitmap.createBitmap(main.B1.getWidth(), main.B1.getHeight(), Bitmap.Config.ARGB_8888)));
        assertNotNull(main.B1.getPaint().getShader());

        // A first start seeds a coin balance from 15 to 19.
        int coins = prefs().getInt("SAVED_COINS", 0);
        // A default of 0 would fail this range, so the check also proves the key was written.
        assertTrue(coins >= 15 && coins <= 19);
        // A first install gets 23 subject entries, the same count the upgrade below reaches.
        assertEquals(23, prefs().getString("SAVED_STRQUEST", "").split(";").length);

        // A later start keeps coins and positions; a 16-entry string from an older install gets the 7 new subjects.
        prefs().edit().putInt("SAVED_COINS", 42).putInt("SAVED_POSITION", 9)
                .putString("SAVED_STRQUEST", "5;90;401;425;444;463;488;522;571;608;664;670;823;1060;1182;1351;").commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(42, main.getCoins());
        assertEquals(42, prefs().getInt("SAVED_COINS", 0));
        assertEquals(9, prefs().getInt("SAVED_POSITION", 0));
        // The 16 stored entries keep their order, and 7 are appended after the last: 16 + 7 = 23.
        assertEquals("5;90;401;425;444;463;488;522;571;608;664;670;823;1060;1182;1351;1451;1551;1601;1711;1751;1801;1826;",
                prefs().getString("SAVED_STRQUEST", ""));
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // The coins item is hidden from the start, while the rating item shows until rating is
        // stopped.
        assertFalse(menu.findItem(R.id.nav_coins).isVisible());
        assertTrue(menu.findItem(R.id.nav_kiss).isVisible());
        for (int i = 0; i < menu.size(); i++) {
            Spanned title = (Spanned) menu.getItem(i).getTitle();
            // Each title carries exactly one CustomTypefaceSpan, so the drawer's font is applied
            // once per item.
            assertEquals(1, title.getSpans(0, title.length(), CustomTypefaceSpan.class).length);
        }
        assertEquals(TestActivity.class.getName(), pick(main, R.id.nav_start).getComponent().getClassName());
        assertEquals(RebusActivityVip.class.getName(), pick(main, R.id.nav_rebus).getComponent().getClassName());
        assertEquals(CharadesActivityVip.class.getName(), pick(main, R.id.nav_charades).getComponent().getClassName());
        // The subjects item opens a dialog instead of a screen, so no activity starts.
        assertNull(pick(main, R.id.nav_subjects));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("dlgDialogSubjects"));
        // With no favourites stored, the item shows a toast and starts nothing.
        assertNull(pick(main, R.id.nav_favorites));
        assertTrue(toast().startsWith("Раздел \"Избранное\" пуст!"));
        assertNull(pick(main, R.id.nav_kiss));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("dlgOzen"));

        // Both values are stored before the new start, so they affect the menu the new screen
        // builds.
        prefs().edit().putBoolean("STOP_OZEN_START", true).putString("SAVED_FAVORITES", "5;").commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertFalse(menu.findItem(R.id.nav_kiss).isVisible());
        Intent fav = pick(main, R.id.nav_favorites);
        assertEquals(FavotitesActivity.class.getName(), fav.getComponent().getClassName());
        // The favourites screen gets the stored list through the SAVED_FAVORITES extra.
        assertEquals("5;", fav.getStringExtra("SAVED_FAVORITES"));
    }

    /** Opens the drawer, picks the item, checks the drawer closed and returns the screen started, if any. */
    private static Intent pick(MainActivity main, int id) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // false opens the drawer without animation, so it is fully open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // Lets the drawer's open state settle before the item is chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        // The drawer slides shut frame by frame, as drawing would move it.
        for (int i = 0; i < 40; i++) {
            // computeScroll moves the drawer one step; 40 steps of 20 ms give it 800 ms to close.
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Returns null when the item starts no activity, which the callers assert for dialog
        // items.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void ratingFromHomeRewardsOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int coins = main.getCoins();
        // Three stars only thank the user: no store page opens and no coins are paid.
        rate(main, new MyDialog(), 3);
        assertTrue(toast().startsWith("Спасибо за Ваш отзыв !\n\n Мы"));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(coins, main.getCoins());

        rate(main, new MyDialog(), 4);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://apps.rustore.ru/app/YOUR_APP_ID", store.getDataString());
        // Four stars open the store page and pay 15 coins, both in memory and in preferences.
        assertEquals(coins + 15, main.getCoins());
        assertEquals(coins + 15, prefs().getInt("SAVED_COINS", 0));
        // The flag is what stops the reward from being paid a second time.
        assertTrue(prefs().getBoolean("STOP_OZEN_START", false));

        rate(main, new MyDialog(), 5);
        // A later five-star rating pays nothing, since the flag is already set.
        assertEquals(coins + 15, main.getCoins());
    }

    private static void rate(MainActivity main, DialogFragment dialog, int stars) {
        // Uses the "dlgOzen" tag so the assert below can check the dialog has gone.
        dialog.show(main.getSupportFragmentManager(), "dlgOzen");
        idle();
        ((RatingBar) dialog.getView().findViewById(R.id.ratingBarGood)).setRating(stars);
        idle();
        // The dialog dismisses itself once rated, at any star count.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dlgOzen"));
    }
}
