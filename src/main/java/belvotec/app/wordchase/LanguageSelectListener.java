/*
 * Handles a language option in a dialog: it sets DictChangeFlag.changed, updates the
 * pref_list_lang preference when this listener's language differs from Main.language, and then
 * dismisses the dialog.
 */
package belvotec.app.wordchase;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class LanguageSelectListener implements DialogInterface.OnClickListener {

    /**
     * Language this option stands for; it is compared with Main.language on every click.
     */
    final String language;
    /**
     * Supplies the application context for the default shared preferences.
     */
    final Main activity;

    LanguageSelectListener(Main activity, String language) {
        this.activity = activity;
        this.language = language;
    }

    /**
     * When Main.language is null, the key is removed rather than given a null value; commit writes
     * the change synchronously before the dialog is dismissed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // mark dictionary as changed.
        DictChangeFlag.changed = true;

        // if language has been changed, then store this setting!
        if (!language.equals(Main.language)) {

            // initialize shared preferences editor.
            final SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
            // no language selected: remove stored value.
            if (Main.language == null)
                prefs.remove("pref_list_lang");
            else
                prefs.putString("pref_list_lang", Main.language);

            // commit to system shared preferences.
            prefs.commit();


        }

        // close alert dialog box.
        dialog.dismiss();
    }
}
