/*
 * Checks where the quiz and favourites screens place their banner and how often the quiz screen
 * shows an interstitial. Each screen is built through Robolectric with its saved position or
 * favourites list. The test reads the private fields mBannerAd and mInterstitialAd by reflection.
 * A banner counts as loaded once its field points at the layout's banner view. An interstitial
 * counts as shown when pressing a button replaces the interstitial object.
 */
package valrovex.eugene.logicquestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** The banner on the quiz and favourites screens and the interstitial cadence. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Runs every task queued on the main looper, so work the screen posted during a click or
     * layout finishes before the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so each named field must be
     * declared directly on the activity class under test.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static ActivityController<TestActivity> quiz(int position) {
        // commit writes synchronously, so the position is stored before the activity is built and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE)
                .edit().putInt("SAVED_POSITION", position).commit();
        // Supplies the extras the quiz screen is started with: the subject string, subject index
        // 0, the logic-subject flag off and an empty favourites list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
                .putExtra("SAVED_STRQUEST", "1;81;").putExtra("NUMSUBJECT", 0)
                .putExtra("LogicSubject", false).putExtra("SAVED_FAVORITES", "");
        return Robolectric.buildActivity(TestActivity.class, intent);
    }

    /** The banner is requested once the screen is laid out, and sits at the bottom. */
    private static void assertBannerAfterLayout(ActivityController<? extends Activity> c) throws Exception {
        Activity a = c.create().start().resume().get();
        // Right after resume, before the window is laid out, no banner has been requested.
        assertNull(field(a, "mBannerAd"));
        // visible attaches the window, so layout runs and the posted banner request can fire on
        // idle.
        c.visible();
        idle();
        View banner = a.findViewById(R.id.bannerYandex);
        assertSame(banner, field(a, "mBannerAd"));
        View parent = (View) banner.getParent();
        // A non-zero height shows layout really happened; with zero sizes the two equalities below
        // would pass trivially.
        assertTrue(parent.getHeight() > 0);
        assertEquals(parent.getHeight(), banner.getBottom());
        // The banner's container ends exactly at the bottom of the content area, so nothing sits
        // below the banner.
        assertEquals(a.getWindow().getDecorView().findViewById(android.R.id.content).getHeight(),
                parent.getBottom());
    }

    @Test
    public void bannerLoadsAtBottomOfQuizAndFavourites() throws Exception {
        assertBannerAfterLayout(quiz(1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavotitesActivity.class)
                .putExtra("ChoiceNumber", 1).putExtra("SAVED_FAVORITES", "1;");
        assertBannerAfterLayout(Robolectric.buildActivity(FavotitesActivity.class, intent));
    }

    /** Presses a button and tells whether an interstitial was shown (the ad object was replaced). */
    private static boolean shown(Activity a, int id) throws Exception {
        Object before = field(a, "mInterstitialAd");
        assertNotNull(before);
        a.findViewById(id).performClick();
        idle();
        // Compared by reference, because showing an ad swaps in a new interstitial object rather
        // than changing the old one.
        return before != field(a, "mInterstitialAd");
    }

    private static Activity quizShown(int position) {
        // setup runs create, start, resume and visible in one call.
        Activity a = quiz(position).setup().get();
        idle();
        return a;
    }

    @Test
    public void interstitialCadence() throws Exception {
        Activity a = quizShown(6); // 7 % 7 == 0
        assertTrue(shown(a, R.id.BNo));
        assertFalse(shown(a, R.id.BNo)); // once per position
        assertFalse(shown(quizShown(1), R.id.BNext));
        assertTrue(shown(quizShown(76), R.id.BNext)); // 77 % 7 == 0
        assertTrue(shown(quizShown(77), R.id.BNext)); // 78 % 6 == 0 from 77
        assertFalse(shown(quizShown(90), R.id.BNext)); // 91 % 7 == 0, but the step is 6
    }
}
