/*
 * Process-wide static Boolean that starts true, and both language dialog listeners set it back to
 * true.
 */
package belvotec.app.wordchase;

/**
 * Flag that indicates that dictionary has been changed.
 */
class DictChangeFlag {

    static Boolean changed = true;
}
