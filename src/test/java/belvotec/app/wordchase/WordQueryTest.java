/*
 * Queries the word database directly through SqliteWordSource.read, with rows inserted by write
 * and options built by find. The expected lists follow insertion order, so results must come back
 * in row order. The last test builds the results activity from the static searchOptions to check
 * the toast shown when results reach the limit.
 */
package belvotec.app.wordchase;

import static belvotec.app.wordchase.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import belvotec.app.wordchase.data.SqliteWordSource;
import belvotec.app.wordchase.data.WordDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class WordQueryTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        reset();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Inserts the filler rows first and the given words after them in one transaction, so the
     * words always follow the fillers in row order.
     */
    private void write(int fillers, String... words) {
        SQLiteDatabase db = new WordDatabaseHelper(context).getWritableDatabase();
        db.beginTransaction();
        // The recursive query counts from 1 to fillers and inserts one 'zzz' per number, for
        // example 600 rows for write(600).
        if (fillers > 0) db.execSQL("WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < ?)"
                + " INSERT INTO words(name) SELECT 'zzz' FROM n", new Object[] {fillers});
        for (String word : words) db.execSQL("INSERT INTO words(name) VALUES (?)", new Object[] {word});
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Limit and word count are set before the filter, so each case only adds its own conditions.
     */
    private List<?> find(int limit, int wordCount, Consumer<SearchOptions> filter) {
        SearchOptions options = new SearchOptions();
        options.setLimit(limit);
        options.setWordCount(wordCount);
        filter.accept(options);
        return new SqliteWordSource(context).read(options);
    }

    @Test
    public void eachFilterAndTheirCombinationNarrowTheWords() {
        write(0, "art", "arts", "star", "stare", "start", "tears", "stone", "notes", "onset", "treats");
        // "TAR" matching lowercase words shows contains is case-insensitive. In "s?ar*", ? stands
        // for one letter and * for any tail. "o, n" requires both letters. An empty Required list
        // and an Excluded list of only ", " constrain nothing, so the last case returns all ten
        // words.
        Object[][] cases = {
            {(Consumer<SearchOptions>) o -> { o.setMinLengthOn(true); o.setMinLengthValue(5); },
                "stare start tears stone notes onset treats"},
            {(Consumer<SearchOptions>) o -> { o.setMaxLengthOn(true); o.setMaxLengthValue(3); }, "art"},
            {(Consumer<SearchOptions>) o -> { o.setContainsOn(true); o.setContainsText("TAR"); }, "star stare start"},
            {(Consumer<SearchOptions>) o -> { o.setStartsOn(true); o.setStartsWithText("st"); }, "star stare start stone"},
            {(Consumer<SearchOptions>) o -> { o.setEndsOn(true); o.setEndsWithText("s"); }, "arts tears notes treats"},
            {(Consumer<SearchOptions>) o -> { o.setPatternOn(true); o.setPattern("s?ar*"); }, "star stare start"},
            {(Consumer<SearchOptions>) o -> { o.setRequiredOn(true); o.setRequired("o, n"); }, "stone notes onset"},
            {(Consumer<SearchOptions>) o -> { o.setExcludedOn(true); o.setExcluded("e"); }, "art arts star start"},
            {(Consumer<SearchOptions>) o -> { o.setMinLengthOn(true); o.setMinLengthValue(4);
                o.setStartsOn(true); o.setStartsWithText("st"); o.setExcludedOn(true); o.setExcluded("e"); }, "star start"},
            {(Consumer<SearchOptions>) o -> { o.setRequiredOn(true); o.setRequired(""); o.setExcludedOn(true); o.setExcluded(", "); },
                "art arts star stare start tears stone notes onset treats"},
        };
        for (Object[] c : cases) {
            // The expected string is split into a list and also serves as the failure message.
            assertEquals((String) c[1], Arrays.asList(((String) c[1]).split(" ")), find(500, 10, (Consumer<SearchOptions>) c[0]));
        }
    }

    @Test
    public void anagramPagesStopAtTheWordCountAndTheLimit() {
        // The six words sit after 25000 fillers. Only tea, eat and ate are anagrams of "eat": teat
        // and tee repeat a letter and seat adds s.
        write(25000, "tea", "eat", "ate", "teat", "seat", "tee");
        Consumer<SearchOptions> anagram = o -> { o.setAnagramOn(true); o.setAnagram("eat"); };
        assertEquals(Arrays.asList("tea", "eat", "ate"), find(500, 25006, anagram));
        // With a word count of 25000, only the filler rows are covered, so the words are never
        // reached.
        assertEquals(Arrays.asList(), find(500, 25000, anagram));
        // A limit of 2 stops after the first two matches in row order.
        assertEquals(Arrays.asList("tea", "eat"), find(2, 25006, anagram));
        assertEquals(Arrays.asList(), find(500, 25006, o -> { o.setAnagramOn(true); o.setAnagram(""); }));
    }

    @Test
    public void resultsAtTheCapToastMoreThanTheCap() throws Exception {
        // 600 matching rows exceed the limit of 500, which triggers the over-the-limit toast.
        write(600);
        SearchResultsFragment.searchOptions = new SearchOptions();
        SearchResultsFragment.searchOptions.setLimit(500);
        // No intent is given; the fragment reads the static searchOptions set just above.
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class).setup().get();
        finishLoad((SearchResultsFragment) results.getSupportFragmentManager().findFragmentById(R.id.searchResults_fragment));
        assertEquals("More than 500 words found, showing the first 500", ShadowToast.getTextOfLatestToast());
    }
}
