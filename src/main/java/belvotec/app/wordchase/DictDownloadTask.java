/*
 * Installs a dictionary off the UI thread in three steps: it downloads a gzip file to external
 * storage, decompresses it beside that file, hands the result to
 * WordDatabaseHelper.replaceDatabase, and then caches word count and min/max length in shared
 * preferences. onPreExecute builds the progress dialog on the activity, doInBackground calls
 * downloadDict, publishProgress feeds ProgressUpdate arrays to updateProgress on the UI thread,
 * and onPostExecute passes the ResultHolder to showResult. Before each step, downloadDict records
 * that step in the ResultHolder, so an exception is reported against the step that was running.
 * The dialog lives in activity.progressDialog, a field shared with the activity.
 */
package belvotec.app.wordchase;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

import belvotec.app.wordchase.data.WordDatabaseHelper;
import belvotec.app.wordchase.data.query.WordQuery;
import belvotec.app.wordchase.data.model.WordLengthStats;

/**
 * Background task installing new dictionary.
 */
class DictDownloadTask extends AsyncTask {

    // activity hosting the progress dialog and the search options fragment.
    final Main activity;

    /**
     * Keeps the activity for strings, contexts, the shared progressDialog field and the fragment
     * manager used once the install succeeds.
     */
    DictDownloadTask(Main activity) {
        this.activity = activity;
    }


    /**
     * Installs dictionary with passed URL.
     *
     * @param urls url of dictionary.
     * @return execution status.
     */
    protected ResultHolder downloadDict(final String... urls) {

        // Always returned, even on failure; the last step it holds, plus an optional error, tells
        // showResult what to report.
        final ResultHolder result = new ResultHolder();
        try {

            // download compressed dictionary file.
            result.setResult(DictInstallStep.DownloadDictFile);
            // Only the first URL is used; an empty array throws here, and the exception is caught
            // below and reported under the download step.
            final URL downloadUrl = new URL(urls[0]);

            // this will be useful to display download percentage.
            final URLConnection connection = downloadUrl.openConnection();
            // getContentLength returns -1 when the server sends no length; the fileLength > 0
            // check in the loop then skips percentage updates.
            connection.connect();
            // file length, to calculate download progress.
            final long fileLength = connection.getContentLength();

            // download the dictionary file.
            Log.d("belvotec.app.wordchase", downloadUrl.toString());
            // Bytes come through an 8192-byte buffered stream and are written to wordchase.db.gz
            // in the external storage directory.
            final InputStream input = new BufferedInputStream(downloadUrl.openStream(), 8192);
            // output stream to write compressed db.
            final OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/wordchase.db.gz");

            // buffer for reading input file
            byte data[] = new byte[1024];
            int count;
            // total is a long, so total * 100 cannot overflow int; for example, 512 of 2048 bytes
            // gives 512 * 100 / 2048 = 25 percent.
            long total = 0;
            // download the file
            publishProgress(new ProgressUpdate[]{new ProgressUpdate(0, activity.getString(R.string.dict_downloading))});
            // read returns -1 at end of stream; each chunk of up to 1024 bytes is counted before
            // it is written, and only count bytes of the buffer are used.
            while ((count = input.read(data)) != -1) {
                // the total of downloaded so far bytes = used for showing progress bar
                total += count;
                // update progress bar, when the server gave the file length
                if (fileLength > 0)
                    publishProgress(new ProgressUpdate[]{new ProgressUpdate((int) (total * 100 / fileLength), null)});
                // write data to the file
                output.write(data, 0, count);
            }

            // flush output
            output.flush();
            // close streams.
            output.close();
            // Both streams are closed before decompression, so the .gz file is complete on disk
            // when it is reopened below.
            input.close();

            // decompress new dictionary file.
            result.setResult(DictInstallStep.DecompressDictFile);
            // The bar is set to 100 with the new step's message; the decompression loop then
            // overwrites the value with its own percentage.
            publishProgress(new ProgressUpdate[]{new ProgressUpdate(100, activity.getString(R.string.dict_preparing))});
            // Same path the download just wrote; the .db output sits beside it in the external
            // storage directory.
            final String dictPathGzip = Environment.getExternalStorageDirectory() + "/wordchase.db.gz";
            final String dictPathDb = Environment.getExternalStorageDirectory() + "/wordchase.db";

            // compressed dictionary file.
            File f = new File(dictPathGzip);
            // get file size, to calculate extraction progress.
            long wordchaseDbGzipLength = f.length();
            // Logged only; the size here is the divisor for decompression progress.
            Log.d("belvotec.app.wordchase", String.format("Downloaded size: %d", wordchaseDbGzipLength));
            // Data buffer.
            data = new byte[1024];
            try {

                // Open the compressed file as InputStream
                FileInputStream fis = new FileInputStream(dictPathGzip);
                // Open the compressed file as GZIPInputStream
                GZIPInputStream gzipis = new GZIPInputStream(fis);

                // Output stream to write output file.
                OutputStream os = new FileOutputStream(dictPathDb);

                // Transfer bytes from the compressed file to the output file.
                while ((count = gzipis.read(data)) > 0) {

                    // update progress bar
                    publishProgress(new ProgressUpdate[]{new ProgressUpdate((int) (fis.getChannel().position() * 100 / wordchaseDbGzipLength), null)});

                    // The percentage published just before this counts compressed bytes consumed,
                    // the .gz channel position over its size, so 4096 of 16384 compressed bytes
                    // shows 25 no matter how much output has been written.
                    os.write(data, 0, count);
                }

                // Close the streams
                gzipis.close();
                // The .gz file is deleted only after both streams close without an exception; on a
                // failure the delete line is never reached.
                os.close();

                // now, let's get rid of dictionary.gz to save some room!
                f.delete();

            } catch (IOException e) {
                // Oops, something went wrong!
                throw e;
            }

            // decompressed dictionary file.
            f = new File(dictPathDb);
            // get file size for logging.
            long wordchaseDbLength = f.length();
            // Logged only; nothing checks the decompressed size.
            Log.d("belvotec.app.wordchase", String.format("Decompressed size: %d", wordchaseDbLength));

            // install new current dictionary.
            result.setResult(DictInstallStep.InstallDict);
            publishProgress(new ProgressUpdate[]{new ProgressUpdate(100, activity.getString(R.string.dict_installing))});
            // The step is already InstallDict, so failures in replaceDatabase, the stats query or
            // the preference write are all reported as install errors.
            final WordDatabaseHelper wdh = new WordDatabaseHelper(activity.getApplicationContext());
            // Receives the decompressed file's path; the file is deleted as soon as this call
            // returns.
            wdh.replaceDatabase(f.getPath());
            // dictionary file is not needed anymore.
            f.delete();

            // update user preferences for [available words] string.
            final WordQuery query = new WordQuery(activity.getApplicationContext());
            // Opens the newly installed database to read its word count and length range, and
            // closes it before the preferences are touched.
            query.openDatabase();
            final WordLengthStats stats = query.getStats();
            query.close();
            // if dictionary contains words, store its stats.
            if (stats.getCount() > 0) {

                // initialize shared preferences editor.
                final SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
                // store just words count and min/max length.
                prefs.putString(PrefKey.DICT_INSTALLED.toString(), Main.language);
                // DICT_INSTALLED takes Main.language, which LanguageDownloadListener sets before
                // it starts this task.
                prefs.putInt(PrefKey.DICT_WORDSCOUNT.toString(), stats.getCount());
                prefs.putInt(PrefKey.DICT_MINLENGTH.toString(), stats.getMinLength());
                prefs.putInt(PrefKey.DICT_MAXLENGTH.toString(), stats.getMaxLength());

                // commit to system shared preferences.
                prefs.commit();
            }

        } catch (final Exception e) {

            // Any exception, checked or runtime, is stored rather than thrown, so onPostExecute
            // always receives a ResultHolder.
            result.setError(e);
        }

        return result;
    }

    /**
     * Shows installation result to user.
     *
     * @param result installation result.
     */
    protected void showResult(final ResultHolder result) {

        // The null and isShowing checks cover a dialog that was never created or was already
        // dismissed, since the dialog is cancelable.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) activity.progressDialog.dismiss();

        // find exception to be displayed to user.
        if (result.getError() != null) {
            // The message is chosen by the last step recorded in downloadDict, with the error's
            // localized message appended after the Error label.
            switch (result.getResult()) {

                case DownloadDictFile:
                    Toast.makeText(activity.getBaseContext(),
                            activity.getString(R.string.DownloadDictFile_error) + " " + activity.getString(R.string.Error) + ": " +
                                    result.getError().getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    break;

                case DecompressDictFile:
                    Toast.makeText(activity.getBaseContext(),
                            activity.getString(R.string.DecompressDictFile_error) + " " + activity.getString(R.string.Error) + ": " +
                                    result.getError().getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    break;

                // This is the last case, so no break is needed.
                case InstallDict:
                    Toast.makeText(activity.getBaseContext(),
                            activity.getString(R.string.InstallDict_error) + " " + activity.getString(R.string.Error) + ": " +
                                    result.getError().getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            // On success the search options fragment is reset through setDefaults, and then the
            // installed message is shown.
            final SearchOptionsFragment sf = (SearchOptionsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.searchOptions_fragment);
            sf.setDefaults();
            Toast.makeText(activity.getBaseContext(), activity.getString(R.string.dict_installed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Update progress bar value.
     *
     * @param values progress update.
     */
    protected void updateProgress(final ProgressUpdate... values) {

        // setting progress percentage
        activity.progressDialog.setProgress(values[0].percent);

        // and message, if there is some
        if (values[0].message != null)
            activity.progressDialog.setMessage(values[0].message);
    }

    /**
     * Background task.
     *
     * @param params execution parameters.
     * @return status.
     */
    @Override
    protected Object doInBackground(Object[] params) {

        // update database.
        return downloadDict((String[]) params);
    }

    /**
     * Post-execution task, after background task has been completed.
     *
     * @param result status.
     */
    @Override
    protected void onPostExecute(Object result) {

        // show result to a user.
        showResult((ResultHolder) result);
    }

    /**
     * Pre-execution task.
     */
    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground; updateProgress and showResult use the
        // dialog created here, so it exists before any progress is published.
        super.onPreExecute();

        // create download progress dialog.
        activity.progressDialog = new ProgressDialog(activity.context);
        activity.progressDialog.setMessage(activity.getString(R.string.dict_downloading));
        activity.progressDialog.setIndeterminate(false);
        // A max of 100 matches the percentages that downloadDict computes.
        activity.progressDialog.setMax(100);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A cancelable dialog can be dismissed by the user while the task keeps running in the
        // background.
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.show();
    }

    /**
     * Execution progress task.
     *
     * @param values progress information.
     */
    @Override
    protected void onProgressUpdate(final Object[] values) {
        // The cast works because downloadDict always passes a ProgressUpdate[] to publishProgress,
        // and that same array arrives here.
        updateProgress((ProgressUpdate[]) values);
    }
}
