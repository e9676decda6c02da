/*
 * Callback that receives a finished SearchOptions object; the implementer decides what runs with
 * it.
 */
package belvotec.app.wordchase;

interface ResultCallback {

    /**
     * Start calculation with just built search options object.
     *
     * @param arguments search arguments.
     */
    void onResult(final SearchOptions arguments);
}
