/*
 * Robolectric tests of the language setting and the download dialog it raises: installing a
 * dictionary, switching to another one, declining, the dialog's lifetime, and the failures of each
 * install step. Every test starts from reset(), which starts the dictionary server, holds
 * background tasks in a paused executor and clears the statics. chooseLanguage stores
 * pref_list_lang and resumes Main so that it shows the dialog. answerDialog then clicks a button,
 * runs the queued download and idles the main looper, so the results reach the screen before the
 * assertions read them.
 */
package belvotec.app.wordchase;

import static belvotec.app.wordchase.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dictserver.DictionaryServer;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    /**
     * The default preferences of the test application, which is the same store the app reads and
     * writes, so tests can both seed keys and check what was saved.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // reset must come first because it installs the paused executor and server that install
        // and answerDialog depend on.
        reset();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void settingsStoresChosenLanguageAndShowsItsTitle() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        // reset leaves this flag true, so the assertion shows that opening Settings cleared it.
        assertFalse(DictChangeFlag.changed);
        Intent intent = shadowOf(main).getNextStartedActivity();
        EditPreferences settings = Robolectric.buildActivity(EditPreferences.class, intent).setup().get();
        ListView list = settings.getListView();
        // Position 1 is the language preference here; the click opens its choice dialog, and the
        // idle lets that dialog appear before item 1 is picked.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals("PT", prefs.getString("pref_list_lang", null));
        // The summary shows the entry's title rather than the stored code "PT".
        assertEquals("Português", ((ListPreference) settings.findPreference("pref_list_lang")).getSummary());
    }

    @Test
    public void yesInstallsDictionaryThenAnotherLanguage() {
        ActivityController<Main> controller = install("EN");
        Main main = controller.get();
        assertEquals(main.getString(R.string.dict_installed), ShadowToast.getTextOfLatestToast());
        assertEquals("Dictionary: English", text(main, R.id.textViewDictionaryDetails));
        assertEquals("159 words", text(main, R.id.textViewDictionaryDetails1));
        assertTrue(main.findViewById(R.id.buttonSearch).isEnabled());
        assertEquals("EN", prefs.getString(PrefKey.DICT_INSTALLED.toString(), null));
        // These bounds come from the installed dictionary; SearchTest relies on 2 and 8 as the
        // accepted length range.
        assertEquals(2, prefs.getInt(PrefKey.DICT_MINLENGTH.toString(), 0));
        assertEquals(8, prefs.getInt(PrefKey.DICT_MAXLENGTH.toString(), 0));

        // With EN already installed, a new choice asks again, and Yes replaces the dictionary with
        // the PT one of 82 words.
        chooseLanguage(controller, "PT");
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Dictionary: Português", text(main, R.id.textViewDictionaryDetails));
        assertEquals("82 words", text(main, R.id.textViewDictionaryDetails1));
    }

    @Test
    public void noPutsBackTheInstalledLanguage() {
        ActivityController<Main> controller = install("EN");
        chooseLanguage(controller, "PT");
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        // No rolls the stored choice back to the installed language instead of leaving PT.
        assertEquals("EN", prefs.getString("pref_list_lang", null));
        assertEquals("Dictionary: English", text(controller.get(), R.id.textViewDictionaryDetails));

        // the installed language kept in Settings: No leaves it stored
        chooseLanguage(controller, null);
        // Choosing nothing new and answering No must not clear or change the stored EN.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("EN", prefs.getString("pref_list_lang", null));
    }

    @Test
    public void downloadDialogIsShownOnceAndClosedWithTheScreen() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        chooseLanguage(controller, "PT");
        // A full stop and restart cycle must not queue a second dialog, so exactly one of all
        // shown dialogs is still showing.
        controller.pause().stop().restart().resume();
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        // Destroying Main dismisses the dialog it owns.
        controller.pause().stop().destroy();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void unlistedLanguageCodeWithADictionaryShowsTheCode() {
        install("EN");
        // DE is stored as the choice while the EN dictionary stays installed, so no listed title
        // exists for the chosen code.
        prefs.edit().putString("pref_list_lang", "DE").commit();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals("Dictionary: DE", text(main, R.id.textViewDictionaryDetails));
        // Search stays enabled because an installed dictionary with words is still present.
        assertTrue(main.findViewById(R.id.buttonSearch).isEnabled());
    }

    @Test
    public void noWithoutInstalledLanguageRemovesTheChoice() {
        chooseLanguage(Robolectric.buildActivity(Main.class).setup(), "PT");
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        // With nothing installed there is no language to roll back to, so No removes the key
        // altogether.
        assertFalse(prefs.contains("pref_list_lang"));
    }

    @Test
    public void dictionaryWithoutWordsCountsAsNotInstalled() {
        // DICT_INSTALLED is set, but a stored word count of 0 still makes Main treat the
        // dictionary as missing.
        prefs.edit().putString("pref_list_lang", "EN").putString(PrefKey.DICT_INSTALLED.toString(), "EN")
                .putInt(PrefKey.DICT_WORDSCOUNT.toString(), 0).commit();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals(main.getString(R.string.search_options_dictionary_info_not_installed), text(main, R.id.textViewDictionaryDetails));
        assertFalse(main.findViewById(R.id.buttonSearch).isEnabled());
    }

    @Test
    public void eachFailingStepToastsItsOwnErrorAndStoresNoStats() throws Exception {
        // ZZ is served as plain bytes rather than gzip, so its download succeeds and decompression
        // fails; no route is added here for XX, which is expected to fail at download.
        server.server.createContext("/dictionaries/ZZ_wordchase.db.gz",
                e -> DictionaryServer.send(e, 200, "plain text".getBytes()));
        // a SQLite database whose words table lacks the name column the app reads
        File db = File.createTempFile("words", ".db");
        // try-with-resources closes the connection so the file is fully written before its bytes
        // are read and gzipped.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getPath())) {
            c.createStatement().execute("CREATE TABLE words(word TEXT)");
        }
        byte[] wrongTable = DictionaryServer.gzip(Files.readAllBytes(db.toPath()));
        // YY arrives as a valid gzipped SQLite file, so only the install step fails, because its
        // table lacks the name column.
        server.server.createContext("/dictionaries/YY_wordchase.db.gz", e -> DictionaryServer.send(e, 200, wrongTable));
        String[][] cases = {{"XX", "DownloadDictFile_error"}, {"ZZ", "DecompressDictFile_error"}, {"YY", "InstallDict_error"}};
        for (String[] c : cases) {
            Main main = install(c[0]).get();
            // The expected message is resolved by name at run time; startsWith allows the toast to
            // carry extra detail after it.
            int message = main.getResources().getIdentifier(c[1], "string", main.getPackageName());
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(main.getString(message)));
            // No case ever installs, so the key must stay absent after every failing step, not
            // just the first.
            assertFalse(prefs.contains(PrefKey.DICT_INSTALLED.toString()));
            assertFalse(main.findViewById(R.id.buttonSearch).isEnabled());
        }
    }
}
