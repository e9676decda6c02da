/*
 * Shared-preference keys; callers use toString(), which is the constant's name, so renaming a
 * constant changes its stored key and strands values already saved.
 */
package belvotec.app.wordchase;

/**
 * Enumeration of key/values, used by {@link android.app.Activity} shared preferences.
 */
public enum PrefKey {

    // search arguments and their enabled states.
    USER_MINLENGTH,
    /**
     * Each search option has a value key and a matching ON key for its enabled flag.
     */
    USER_MINLENGTHON,
    USER_MAXLENGTH,
    USER_MAXLENGTHON,
    USER_CONTAINS,
    USER_CONTAINSON,
    USER_STARTS,
    USER_STARTSON,
    USER_ENDS,
    USER_ENDSON,
    USER_PATTERN,
    USER_PATTERNON,
    USER_EXCLUDED,
    USER_EXCLUDEDON,
    USER_REQUIRED,
    USER_REQUIREDON,
    USER_ANAGRAM,
    USER_ANAGRAMON,

    // client application internals (available words count and their min/max length).
    DICT_INSTALLED,
    /**
     * DictDownloadTask writes these only when a new dictionary holds at least one word.
     */
    DICT_WORDSCOUNT,
    DICT_MINLENGTH,
    DICT_MAXLENGTH

}
