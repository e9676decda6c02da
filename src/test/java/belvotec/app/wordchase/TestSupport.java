/*
 * Shared helpers that drive the app as a user would and put the shared statics back to known
 * values. Each test's setup calls reset() first. chooseLanguage raises the download dialog,
 * answerDialog answers it and runs the queued work, and install chains the two on a new Main.
 * finishLoad waits for the results loader without blocking the main looper.
 */
package belvotec.app.wordchase;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.AsyncTaskLoader;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

import dictserver.DictionaryServer;

/** Drives the app as a user would under Robolectric, and resets the statics that outlive a test. */
class TestSupport {

    /**
     * AsyncTask work piles up here until runAll, so tests decide when downloads and installs run.
     */
    static PausedExecutorService background;
    static DictionaryServer server;

    static void reset() throws Exception {
        server = DictionaryServer.start();
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        // These statics outlive a single test, so each one is set to a fixed starting value.
        DictChangeFlag.changed = true;
        Main.language = null;
        SearchResultsFragment.searchOptions = null;
        Field current = SearchOptionsFragment.class.getDeclaredField("currentLanguage");
        current.setAccessible(true);
        // currentLanguage is private, so reflection is needed; passing null as the target works
        // because the field is static.
        current.set(null, null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void answerDialog(int button) {
        // The steps run in order: idle delivers the click's effects, runAll executes the queued
        // background task, and the final idle delivers its result to the UI thread.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
        background.runAll();
        idle();
    }

    /** Menu Settings, a language chosen there (null: the stored one kept), then Main shown again. */
    static void chooseLanguage(ActivityController<Main> controller, String language) {
        shadowOf(controller.get()).clickMenuItem(R.id.menu_settings);
        // Consumes the Settings intent so a later getNextStartedActivity sees only what follows.
        shadowOf(controller.get()).getNextStartedActivity();
        if (language != null) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .edit().putString("pref_list_lang", language).commit();
        }
        // Pausing and resuming stands in for returning from Settings, so Main reads the stored
        // language again.
        controller.pause().resume();
        idle();
    }

    /** A new Main, a language chosen in Settings and its download dialog answered Yes. */
    static ActivityController<Main> install(String language) {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        chooseLanguage(controller, language);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        return controller;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void fill(Main main, int checkbox, int field, String text) {
        ((CheckBox) main.findViewById(checkbox)).setChecked(true);
        ((EditText) main.findViewById(field)).setText(text);
    }

    /** Waits for the results loader on a helper thread while the main looper runs. */
    static void finishLoad(SearchResultsFragment fragment) throws InterruptedException {
        // Loader id 1 is taken to be the results loader.
        AsyncTaskLoader<?> loader = (AsyncTaskLoader<?>) fragment.getLoaderManager().getLoader(1);
        // waitForLoader blocks until the load is delivered, and delivery needs the main looper.
        // Waiting on a helper thread lets this thread keep idling the looper, checking every 10
        // ms.
        Thread waiter = new Thread(loader::waitForLoader);
        waiter.start();
        while (waiter.isAlive()) {
            idle();
            waiter.join(10);
        }
        // One last idle lets the fragment handle the delivered result.
        idle();
    }
}
