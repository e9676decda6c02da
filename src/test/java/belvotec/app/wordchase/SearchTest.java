/*
 * End-to-end search tests run against the installed EN dictionary; setUp installs it through the
 * download dialog before each test. Fields are set with fill, and search() clicks Search, builds
 * the results activity from the intent Main started and waits for its loader. Expected word lists
 * are computed from stubs/words/EN.txt in file order, so the app must return matches in that same
 * order. Other tests cover the large-screen layout, options restored on a new form, long-press
 * actions and length validation.
 */
package belvotec.app.wordchase;

import static belvotec.app.wordchase.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private Main main;

    @Before
    public void setUp() throws Exception {
        reset();
        main = install("EN").get();
    }

    private static List<String> english(Predicate<String> filter) throws Exception {
        // The path is relative to the working directory, and file order is kept, so the list can
        // be compared directly to the adapter's order.
        return Files.readAllLines(Paths.get("stubs/words/EN.txt")).stream().filter(filter).collect(Collectors.toList());
    }

    /**
     * Copies every adapter item in position order so the whole result list can be compared at
     * once.
     */
    private static List<String> shown(SearchResultsFragment fragment) {
        ListAdapter adapter = fragment.getListAdapter();
        List<String> words = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) words.add((String) adapter.getItem(i));
        return words;
    }

    /** Clicks Search, opens the results screen that Main started and waits for its list. */
    private SearchResultsFragment search() throws Exception {
        // search() assumes the default small-screen layout, where results open in their own
        // activity.
        main.findViewById(R.id.buttonSearch).performClick();
        idle();
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        SearchResultsFragment fragment = (SearchResultsFragment) results.getSupportFragmentManager()
                .findFragmentById(R.id.searchResults_fragment);
        // The list is empty until the background loader finishes.
        finishLoad(fragment);
        return fragment;
    }

    @Test
    public void filtersListMatchingWordsAndToastTheCount() throws Exception {
        fill(main, R.id.checkboxStartsWith, R.id.editTextStartsWith, "st");
        fill(main, R.id.checkboxContains, R.id.editTextContains, "ar");
        fill(main, R.id.checkboxRequired, R.id.editTextRequired, "e");
        fill(main, R.id.checkboxExcluded, R.id.editTextExcluded, "d");
        // All four filters must hold together; Excluded removes any word containing d.
        List<String> expected = english(w -> w.startsWith("st") && w.contains("ar") && w.contains("e") && !w.contains("d"));
        assertEquals(expected, shown(search()));
        // The count toast uses the size of the full result list.
        assertEquals(expected.size() + " words found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anagramListsOnlyWordsMadeOfTheLetters() throws Exception {
        // A word matches when each of its letters can be taken from "tears" no more often than it
        // occurs there; not all letters need to be used.
        fill(main, R.id.checkboxAnagram, R.id.editTextAnagram, "tears");
        List<String> found = shown(search());
        assertEquals(english(w -> {
            String rest = "tears";
            for (char c : w.toCharArray()) {
                if (rest.indexOf(c) < 0) return false;
                // For "treats": t leaves "ears", r leaves "eas", e leaves "as", a leaves "s", and
                // the second t is not found, so the word is rejected.
                rest = rest.replaceFirst(String.valueOf(c), "");
            }
            return true;
        }), found);
        assertTrue(found.contains("aster") && !found.contains("treats"));
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenReloadsResultsInPlace() throws Exception {
        fill(main, R.id.checkboxEndsWith, R.id.editTextEndsWith, "ers");
        main.findViewById(R.id.buttonSearch).performClick();
        idle();
        // On a large screen no activity is started; the results reload in the fragment already on
        // screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        SearchResultsFragment fragment = (SearchResultsFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.searchResults_fragment);
        finishLoad(fragment);
        assertEquals(english(w -> w.endsWith("ers")), shown(fragment));
    }

    @Test
    public void searchedOptionsComeBackOnANewForm() throws Exception {
        fill(main, R.id.checkboxRequired, R.id.editTextRequired, "e");
        fill(main, R.id.checkboxPattern, R.id.editTextPattern, "s*");
        ((EditText) main.findViewById(R.id.editTextExcluded)).setText("o");
        fill(main, R.id.checkboxMaxWordLength, R.id.editTextMaxWordLength, "6");
        search();
        // A brand-new Main must show the options of the last search, which is why reset clears the
        // saved options between tests.
        Main again = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals("e", text(again, R.id.editTextRequired));
        assertTrue(((CheckBox) again.findViewById(R.id.checkboxRequired)).isChecked());
        assertEquals("o", text(again, R.id.editTextExcluded));
        assertFalse(((CheckBox) again.findViewById(R.id.checkboxExcluded)).isChecked());
        assertEquals("s*", text(again, R.id.editTextPattern));
        assertEquals("6", text(again, R.id.editTextMaxWordLength));
        assertTrue(((CheckBox) again.findViewById(R.id.checkboxMaxWordLength)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.checkboxContains)).isChecked());
    }

    @Test
    public void longPressCopiesOrAppendsTheWord() throws Exception {
        fill(main, R.id.checkboxStartsWith, R.id.editTextStartsWith, "star");
        ListView list = search().getListView();
        // Advances the main looper clock by one second so any delayed messages run before the rows
        // are long-pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each step holds a row, a menu item and the expected clipboard text; rows 0 and 1 are
        // "star" and "stare". Item 0 replaces the clip and item 1 appends with a newline, so the
        // final step yields "star\nstare".
        String[][] steps = {{"1", "1", "stare"}, {"0", "0", "star"}, {"1", "1", "star\nstare"}};
        for (String[] step : steps) {
            list.getChildAt(Integer.parseInt(step[0])).performLongClick();
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(Integer.parseInt(step[1]));
            idle();
            // Step order matters: the first append lands on an empty clipboard and yields just
            // "stare".
            assertEquals(step[2], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    @Test
    public void longPressOnEachFieldShowsItsHelp() {
        // Only one checkbox is listed, since all checkboxes are expected to share the same tooltip
        // text.
        int[][] fields = {
            {R.id.checkboxMaxWordLength, R.string.search_args_checkbox_tooltip},
            {R.id.editTextMinWordLength, R.string.search_args_min_length_tooltip},
            {R.id.editTextMaxWordLength, R.string.search_args_max_length_tooltip},
            {R.id.editTextContains, R.string.search_args_contains_tooltip},
            {R.id.editTextStartsWith, R.string.search_args_starts_with_tooltip},
            {R.id.editTextEndsWith, R.string.search_args_ends_with_tooltip},
            {R.id.editTextPattern, R.string.search_args_pattern_tooltip},
            {R.id.editTextRequired, R.string.search_args_required_tooltip},
            {R.id.editTextExcluded, R.string.search_args_excluded_tooltip},
            {R.id.editTextAnagram, R.string.search_args_anagram_tooltip}};
        for (int[] field : fields) {
            main.findViewById(field[0]).performLongClick();
            assertEquals(main.getString(field[1]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void lengthOutsideTheDictionaryLimitsIsRefused() {
        // Each case is the typed text and whether an error is expected (null means accepted). 2
        // and 8 are the EN limits saved at install; 1, 9, empty and non-numeric text are all
        // refused.
        String[][] cases = {{"2", null}, {"8", null}, {"1", "e"}, {"9", "e"}, {"", "e"}, {"x", "e"}};
        for (String[] c : cases) {
            for (int[] pair : new int[][] {{R.id.checkboxMinWordLength, R.id.editTextMinWordLength},
                    {R.id.checkboxMaxWordLength, R.id.editTextMaxWordLength}}) {
                EditText field = main.findViewById(pair[1]);
                // Clears any earlier error so the assertion only sees the result of this click.
                field.setError(null);
                fill(main, pair[0], pair[1], c[0]);
                main.findViewById(R.id.buttonSearch).performClick();
                idle();
                // Search is accepted exactly when a results activity was started; c[0] labels the
                // failing case.
                assertEquals(c[0], c[1] == null, shadowOf(main).getNextStartedActivity() != null);
                assertEquals(c[0], c[1] == null ? null : "Enter a length from 2 to 8",
                        field.getError() == null ? null : field.getError().toString());
                ((CheckBox) main.findViewById(pair[0])).setChecked(false);
                // Unticking and clearing the field keeps one field's value from affecting the next
                // check.
                field.setText("");
            }
        }
        // an unticked box is not checked
        ((EditText) main.findViewById(R.id.editTextMinWordLength)).setText("1");
        main.findViewById(R.id.buttonSearch).performClick();
        idle();
        assertNotNull(shadowOf(main).getNextStartedActivity());
    }
}
