/*
 * Static helpers for the rebus and charade tests, which drive FourFragmentVip in the idNavigation
 * container. They read its slot and keyboard button arrays directly, press tiles, and confirm the
 * dlgGoto dialog. Each press is followed by idling the main looper, so the app's posted work has
 * run before the next read.
 */
package valrovex.eugene.logicquestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the rebus and charade tests share: the FourFragmentVip word puzzle and the "next" dialog. */
final class VipPuzzle {
    private VipPuzzle() {
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
    }

    /** An empty puzzle with a slot for each letter of w, and tiles that hold them all. */
    static void assertFreshPuzzle(AppCompatActivity a, String w) {
        // Only visible, empty slots are counted. Tile letters are matched one copy per letter of
        // w, so a repeated letter needs as many tiles.
        FourFragmentVip f = frag(a);
        String keys = "";
        int slots = 0;
        for (Button b : f.bChoiceWord) if (b.getVisibility() == View.VISIBLE && b.getText().length() == 0) slots++;
        assertEquals(w.length(), slots);
        for (Button k : f.bChoiceKeyboard) keys += k.getText();
        for (char c : w.toCharArray()) {
            assertTrue(keys.indexOf(c) >= 0);
            keys = keys.replaceFirst(String.valueOf(c), "");
        }
    }

    static String item(AppCompatActivity a, int array, int n) {
        String s = a.getResources().getStringArray(array)[n - 1];
        // n is 1-based, and the number plus the ". " after it are dropped. An entry without ". "
        // gives indexOf -1 and so loses only its first character.
        return s.substring(s.indexOf(". ") + 2);
    }

    static FourFragmentVip frag(AppCompatActivity a) {
        return (FourFragmentVip) a.getSupportFragmentManager().findFragmentById(R.id.idNavigation);
    }

    static String word(FourFragmentVip f) {
        String s = "";
        // Joins every slot's text; empty slots add nothing.
        for (Button b : f.bChoiceWord) s += b.getText();
        return s;
    }

    /** Presses, for each still empty slot, the free tile with that slot's letter of w. */
    static void type(AppCompatActivity a, String w) {
        FourFragmentVip f = frag(a);
        for (int i = 0; i < w.length(); i++) {
            // Skips slots already filled, for example by a hint, so type can finish a partly
            // solved word.
            if (f.bChoiceWord[i].getText().length() > 0) continue;
            Button key = null;
            for (Button k : f.bChoiceKeyboard)
                if (key == null && k.isEnabled() && k.getText().toString().equals(w.substring(i, i + 1))) key = k;
            // key stays null when no enabled tile shows the letter, and the press then throws
            // NullPointerException.
            key.performClick();
            idle();
        }
    }

    static void click(AppCompatActivity a, int id) {
        frag(a).getView().findViewById(id).performClick();
        idle();
    }

    static void next(AppCompatActivity a) {
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dlgGoto");
        d.getView().findViewById(R.id.B_Goto).performClick();
        idle();
    }

    static String toast() {
        // Reads the text from the app's custom toast layout through textViewToast.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textViewToast)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
