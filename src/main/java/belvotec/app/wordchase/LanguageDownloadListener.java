/*
 * Handles the dialog button that accepts a download: it makes the chosen language current in
 * Main.language, dismisses the dialog, marks the dictionary changed and starts a DictDownloadTask
 * for a gzip file named after that language.
 */
package belvotec.app.wordchase;

import android.content.DialogInterface;

/**
 * A listener for alert dialog button, offering user to download dictionary.
 */
class LanguageDownloadListener implements DialogInterface.OnClickListener {

    // language selected for download.
    final String language;
    // activity used by this listener to trigger background download task.
    final Main activity;

    LanguageDownloadListener(Main activity, String language) {
        this.activity = activity;
        this.language = language;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // don't forget to store newly language selected by user.
        Main.language = language;

        // close alert dialog box.
        dialog.dismiss();

        // mark dictionary as changed.
        DictChangeFlag.changed = true;

        // start dictionary download.
        String url = String.format("http://dictionaries.example/dictionaries/%s_wordchase.db.gz", Main.language);
        // The URL is passed as a String[] because DictDownloadTask.doInBackground casts its params
        // array to String[]; separate String arguments would arrive as an Object[] and fail that
        // cast.
        new DictDownloadTask(activity).execute(new String[]{url});
    }

}
