/*
 * Mutable bean holding one word search request: each criterion has a value and a separate on flag,
 * plus a result limit and the installed dictionary's word count. Values and flags are set
 * independently, so a value can stay stored while its flag is off, and readers must check the
 * matching isXxxOn before using a value. Length bounds are boxed Integers that may be null, while
 * text criteria are Strings stored exactly as given, without trimming or validation. No method
 * checks that the minimum is not above the maximum or that the limit is positive.
 */
package belvotec.app.wordchase;

/**
 * Holder for word search options.
 *
 * Here we collect all possible user requests for word search, like min/maxLength of searched words, what sequences worlds should contain or
 * start/end with, wildcard search-pattern and so on.
 */
public class SearchOptions {

    /**
     * Minimal length of word to search.
     */
    private Integer minLengthValue;
    /**
     * Flag for user-defined minimal length of word to search.
     */
    private boolean minLengthOn;
    /**
     * Most words a search returns.
     */
    private int limit;

    /**
     * Maximal length of word to search.
     */
    private Integer maxLengthValue;
    /**
     * Flag for user-defined maximal length of word to search.
     */
    private boolean maxLengthOn;
    /**
     * Number of words in the installed dictionary.
     */
    private int wordCount;

    /**
     * Sub-word that searched words contain.
     */
    private String containsText;

    /**
     * Whether the contains criterion applies; containsText is kept even while this is false.
     */
    private boolean containsOn;

    /**
     * Sub-word that searched words start with.
     */
    private String startsWithText;

    /**
     * Whether user wants to use this kind of search request.
     */
    private boolean startsOn;

    /**
     * Sub-word that searched words end with.
     */
    private String endsWithText;

    /**
     * Whether user wants to use this kind of search request.
     */
    private boolean endsOn;
    /**
     * Wildcard pattern word must match.
     */
    private String patternText;
    /**
     * Whether user wants to use this wildcard search.
     */
    private boolean patternOn;

    /**
     * Letters word <u>must not</u> contain.
     */
    private String excludedText;

    /**
     * Whether user wants to use this exclusion search.
     */
    private boolean excludedOn;

    /**
     * Letters word <u>must</u> contain.
     */
    private String requiredText;

    /**
     * Whether user wants to use this requirements search.
     */
    private boolean requiredOn;

    /**
     * Anagram to sift through.
     */
    private String anagramText;

    /**
     * Whether user wants to find anagram.
     */
    private boolean anagramOn;

    /**
     * Returns 0 until setLimit is called, because int fields default to zero.
     */
    public int getLimit() {
        return limit;
    }

    /**
     * Sets the most words a search returns.
     *
     * @param limit most words a search returns.
     */
    public void setLimit(int limit) {
        // Stored as given; negative or zero values are not rejected.
        this.limit = limit;
    }

    /**
     * Accepts null; getMinLengthValue then returns null, and unboxing that into an int throws
     * NullPointerException.
     */
    public void setMinLengthValue(Integer minLengthValue) {
        this.minLengthValue = minLengthValue;
    }

    public void setContainsText(String containsText) {
        this.containsText = containsText;
    }

    /**
     * Only this flag says whether the minimum applies; the value stays stored either way.
     */
    public void setMinLengthOn(boolean minLengthOn) {
        this.minLengthOn = minLengthOn;
    }

    /**
     * Returns 0 until setWordCount is called.
     */
    public int getWordCount() {
        return wordCount;
    }

    /**
     * Sets the number of words in the installed dictionary.
     *
     * @param wordCount number of words in the installed dictionary.
     */
    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    /**
     * Accepts null like the minimum setter; nothing compares the two bounds.
     */
    public void setMaxLengthValue(Integer maxLengthValue) {
        this.maxLengthValue = maxLengthValue;
    }

    public void setStartsWithText(String startsWithText) {
        this.startsWithText = startsWithText;
    }

    /**
     * Turning this off keeps the stored maximum for later reuse.
     */
    public void setMaxLengthOn(boolean maxLengthOn) {
        this.maxLengthOn = maxLengthOn;
    }

    /**
     * Boxed result that is null when never set, so check isMinLengthOn and null before unboxing.
     */
    public Integer getMinLengthValue() {
        return minLengthValue;
    }

    public void setEndsWithText(String endsWithText) {
        this.endsWithText = endsWithText;
    }

    public void setContainsOn(boolean containsOn) {
        this.containsOn = containsOn;
    }

    /**
     * The setter and getter drop the field's Text suffix, as do the excluded, required and anagram
     * pairs; both read and write patternText.
     */
    public void setPattern(String patternText) {
        this.patternText = patternText;
    }

    public void setStartsOn(boolean startsOn) {
        this.startsOn = startsOn;
    }

    /**
     * False by default, so a freshly built object has every criterion switched off.
     */
    public boolean isMinLengthOn() {
        return minLengthOn;
    }

    /**
     * Boxed result that may be null even when isMaxLengthOn returns true, because the two are set
     * separately.
     */
    public Integer getMaxLengthValue() {
        return maxLengthValue;
    }

    /**
     * The letters are stored as one String; the class never splits or deduplicates them.
     */
    public void setExcluded(String excludedText) {
        this.excludedText = excludedText;
    }

    public void setEndsOn(boolean endsOn) {
        this.endsOn = endsOn;
    }

    /**
     * Stored as given, like the excluded letters; an empty String is kept rather than turned into
     * null.
     */
    public void setRequired(String requiredText) {
        this.requiredText = requiredText;
    }

    public void setPatternOn(boolean patternOn) {
        this.patternOn = patternOn;
    }

    public boolean isMaxLengthOn() {
        return maxLengthOn;
    }

    /**
     * Null until set; read it together with isContainsOn.
     */
    public String getContainsText() {
        return containsText;
    }

    /**
     * The anagram letters are kept as typed; the class never sorts or normalizes them.
     */
    public void setAnagram(String anagramText) {
        this.anagramText = anagramText;
    }

    public void setExcludedOn(boolean excludedOn) {
        this.excludedOn = excludedOn;
    }

    public void setRequiredOn(boolean requiredOn) {
        this.requiredOn = requiredOn;
    }

    public boolean isContainsOn() {
        return containsOn;
    }

    /**
     * Null until set; pair it with isStartsOn.
     */
    public String getStartsWithText() {
        return startsWithText;
    }

    public void setAnagramOn(boolean anagramOn) {
        this.anagramOn = anagramOn;
    }

    public boolean isStartsOn() {
        return startsOn;
    }

    /**
     * Null until set; pair it with isEndsOn.
     */
    public String getEndsWithText() {
        return endsWithText;
    }

    public boolean isEndsOn() {
        return endsOn;
    }

    /**
     * Returns the raw pattern; the class never parses or checks its wildcards.
     */
    public String getPattern() {
        return patternText;
    }

    public boolean isPatternOn() {
        return patternOn;
    }

    /**
     * Returns the excluded letters as stored; pair with isExcludedOn.
     */
    public String getExcluded() {
        return excludedText;
    }

    public boolean isExcludedOn() {
        return excludedOn;
    }

    /**
     * Returns the required letters as stored; pair with isRequiredOn.
     */
    public String getRequired() {
        return requiredText;
    }

    public boolean isRequiredOn() {
        return requiredOn;
    }

    /**
     * Returns the anagram letters as stored; pair with isAnagramOn.
     */
    public String getAnagram() {
        return anagramText;
    }

    public boolean isAnagramOn() {
        return anagramOn;
    }
}
