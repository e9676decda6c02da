/*
 * Immutable percent-and-message pair sent through publishProgress; a null message leaves the
 * dialog text unchanged.
 */
package belvotec.app.wordchase;

/**
 * Background task progress update, contains completed percentage and optional message.
 */
class ProgressUpdate {

    /**
     * Set directly as the progress dialog value, whose max is 100.
     */
    final int percent;

    // optional message for download or extraction steps.
    final String message;

    ProgressUpdate(int percent, String message) {
        this.percent = percent;
        this.message = message;
    }
}
