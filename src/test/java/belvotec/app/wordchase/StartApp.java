/*
 * Prints a text picture of the main screen and its menu to standard output instead of asserting
 * anything. start() starts the dictionary server, builds Main, walks the visible view tree from
 * the root of the options fragment and then lists the menu titles.
 */
package belvotec.app.wordchase;

import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dictserver.DictionaryServer;

/**
 * The start: runs the app's launcher activity under Robolectric (its Android host here), with
 * the dictionary server stand-in on this machine, and prints what the main screen shows.
 * Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        DictionaryServer.start();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        System.out.println("== WordChase main screen ==");
        print(main.findViewById(R.id.searchOptions_fragment).getRootView());
        Menu menu = shadowOf(main).getOptionsMenu();
        // The options menu can be null, so the null check guards the loop.
        for (int i = 0; menu != null && i < menu.size(); i++) {
            System.out.println("[menu] " + menu.getItem(i).getTitle());
        }
    }

    private static void print(View v) {
        // An invisible view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // CheckBox is tested before Button and TextView because it is a subclass of both. It
        // prints without a newline so the field that follows appears on the same line.
        if (v instanceof CheckBox) {
            System.out.print("[" + (((CheckBox) v).isChecked() ? "x" : " ") + "] " + ((CheckBox) v).getText());
        } else if (v instanceof Button) {
            System.out.println("<" + ((Button) v).getText() + ">" + (v.isEnabled() ? "" : " (disabled)"));
        } else if (v instanceof TextView) {
            // Views that are both focusable and clickable, such as edit fields, are prefixed with
            // ": " to set them apart from labels.
            System.out.println(v.isFocusable() && v.isClickable() ? ": " + ((TextView) v).getText() : ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
