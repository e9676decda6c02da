/*
 * Builds and runs SQL over the words table for a SearchOptions filter, one AND-joined condition or
 * group for each enabled option, with the text bound through placeholders. Without an anagram, one
 * query returns up to limit rows. With an anagram, rows are read in pages and each page is
 * filtered by a regex that admits only words spelled from the given letters. Callers must call
 * setLimit and openDatabase before findWords or getStats, and close afterwards.
 */
package belvotec.app.wordchase.data.query;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import belvotec.app.wordchase.SearchOptions;
import belvotec.app.wordchase.data.WordDatabaseHelper;
import belvotec.app.wordchase.data.model.WordLengthStats;

/**
 * Query words from sqlite local database.
 */

public class WordQuery {

  /**
   * Rows fetched for each page when an anagram is on; page n starts at row n * 25000.
   */
  private final int pageSize = 25000;
  private final WordDatabaseHelper dbHelper;
  private SQLiteDatabase database;
  /**
   * Anagram regex from buildRegex; it is set only in findWords's anagram branch, the only branch
   * that makes paged queryPage calls.
   */
  private String pattern;
  private int limit;

  public WordQuery( Context context ){
    dbHelper = new WordDatabaseHelper(context);
  }

  /**
   * Accepts a word only if it uses just the given letters, each no more often than it was given.
   * For example, letters a, b, a give counts a=2 and b=1, so "aba" and "ba" match, while "aaa" and
   * "abc" do not.
   */
  private String buildRegex(String[] letters) {
    // Count occurrences of each letter:
    HashMap<String,Integer> counts = new HashMap<>();
    for (String letter : letters) {
      if (counts.containsKey(letter)) {
        counts.put(letter, counts.get(letter) + 1);
      } else {
        counts.put(letter, 1);
      }
    }

    String allLetters = "";
    String regex = ".*^";

    for (String letter : counts.keySet()) {
      // A negative lookahead for count+1 occurrences rejects any word that uses the letter more
      // often than given; a=2 forbids a third a.
      int min = counts.get(letter) + 1;
      regex += String.format("(?!(?:[^%1$s]*+%1$s){%2$d})", letter, min);
      allLetters += letter;
    }

    // With no letters, (?!) matches no word.
    regex += allLetters.isEmpty() ? "(?!)" : String.format("[%s]+", allLetters);

    return regex + "$.*";
  }

  /**
   * An offset of -1 means one unpaged read capped by limit. Any other offset reads that page and
   * keeps only the words matching pattern.
   */
  private List queryPage(SearchOptions filter, int offset){
    int counter = 0;
    List<String> wordList = new ArrayList<>();
    // values bound to the '?' placeholders of the statement
    List<String> args = new ArrayList<>();

    String statement = "SELECT name FROM words";

    boolean isWhere = false;

    // WHERE is added once if any option is on; isWhere then decides whether each later condition
    // needs a leading AND.
    if(
      filter.isMinLengthOn()
        || filter.isMaxLengthOn()
        || filter.isContainsOn()
        || filter.isStartsOn()
        || filter.isEndsOn()
        || filter.isPatternOn()
        || filter.isExcludedOn()
        || filter.isRequiredOn()
    )
      statement += " WHERE ";

    if(filter.isMinLengthOn()) {
      statement += String.format("LENGTH(Name)>=%d",filter.getMinLengthValue());
      isWhere = true;
    }

    if(filter.isMaxLengthOn()) {
      if (isWhere)
        statement += " AND ";
      statement += String.format("LENGTH(Name)<=%d",filter.getMaxLengthValue());
      isWhere = true;
    }

    if(filter.isContainsOn()) {
      if (isWhere)
        statement += " AND ";
      // Both sides are compared in lower case, so contains "Ab" binds "%ab%" and finds "CAB".
      statement += "LOWER(Name) LIKE ?";
      args.add("%" + filter.getContainsText().toLowerCase() + "%");
      isWhere = true;
    }

    if(filter.isStartsOn()) {
      if (isWhere)
        statement += " AND ";
      statement += "LOWER(Name) LIKE ?";
      args.add(filter.getStartsWithText().toLowerCase() + "%");
      isWhere = true;
    }

    if(filter.isEndsOn()) {
      if (isWhere)
        statement += " AND ";
      statement += "LOWER(Name) LIKE ?";
      args.add("%" + filter.getEndsWithText().toLowerCase());
      isWhere = true;
    }

    if(filter.isPatternOn()) {
      if (isWhere)
        statement += " AND ";
      statement += "Name LIKE ?";
      // User wildcards map to LIKE wildcards: "c?t*" becomes "c_t%".
      args.add(filter.getPattern().replace("*","%").replace("?","_"));
      isWhere = true;
    }

    if(filter.isRequiredOn()) {
      if (isWhere)
        statement += " AND ";

      String[] requiredLetters = splitLetters(filter.getRequired());

      statement += "(";
      // isWhere is reset so the first letter in the group gets no AND. For example, "a,b" gives
      // (Name LIKE ? AND Name LIKE ?) with %a% and %b%.
      isWhere = false;

      for(String r : requiredLetters) {
        if (isWhere)
          statement += " AND ";

        statement += "Name LIKE ?";
        args.add("%" + r.toLowerCase() + "%");
        isWhere = true;
      }
      // With no letters, (1) keeps every word.
      statement += (requiredLetters.length == 0) ? "1)" : ")";
      isWhere = true;
    }

    if(filter.isExcludedOn()) {
      if (isWhere)
        statement += " AND ";

      String[] excludedLetters = splitLetters(filter.getExcluded());

      statement += "(";
      // Same grouping as for the required letters, but each letter must be absent from the word.
      isWhere = false;

      for(String e : excludedLetters) {
        if (isWhere)
          statement += " AND ";

        statement += "Name NOT LIKE ?";
        args.add("%" + e.toLowerCase() + "%");
        isWhere = true;
      }
      statement += (excludedLetters.length == 0) ? "1)" : ")";
      isWhere = true;
    }

    // An unpaged read takes up to limit rows; page 1 gives LIMIT 25000 OFFSET 25000.
    if(offset == -1)
      statement += String.format(" LIMIT %d", this.limit);
    else
      statement += String.format(" LIMIT %1$d OFFSET %2$d", this.pageSize, offset * this.pageSize);

    android.util.Log.i("belvotec.app.wordchase", getClass().getSimpleName()+" getWords() called. Statement: "+statement);

    Cursor cursor = database.rawQuery(statement, args.toArray(new String[args.size()]));

    // moveToFirst is false on an empty result, which leaves wordList empty; the check below then
    // closes the cursor.
    if(cursor != null && cursor.moveToFirst()){
      while (!cursor.isAfterLast()) {
        wordList.add(cursor.getString(0));
        cursor.moveToNext();
      }
      cursor.close();
    }

    if(cursor!= null && !cursor.isClosed()){ cursor.close(); }

    // -1 is pagination off meaning exact desired # of records
    if (offset != -1) {
      List filteredWordList = new ArrayList();
      android.util.Log.i("belvotec.app.wordchase", getClass().getSimpleName()+" matches start");
      Matcher matcher = Pattern.compile(this.pattern).matcher(""); // pre-compile
      for (String word: wordList){
        matcher.reset(word);
        if (matcher.matches()){
          filteredWordList.add(word);
          counter++;
          // Scanning of this page stops once limit words have matched.
          if (counter == this.limit)
            break;
        }
      }
      android.util.Log.i("belvotec.app.wordchase", getClass().getSimpleName()+" matches end");

      return filteredWordList;

    } else
      return wordList;
  }

  /**
   * Reads columns 0, 1 and 2 in the order getStats selects them: count, shortest length, longest
   * length.
   */
  private WordLengthStats readStats(Cursor cursor){

    WordLengthStats stats = new WordLengthStats();
    stats.setCount(cursor.getInt(0));
    stats.setMinLength(cursor.getInt(1));
    stats.setMaxLength(cursor.getInt(2));

    return stats;
  }

  /**
   * Turns text into single non-blank characters and drops commas and whitespace, so "a, b" gives
   * ["a","b"]. Duplicates are kept, and buildRegex counts them.
   */
  private String[] splitLetters(String s){
    // split into single characters
    String[] split = s.split("");

    //now clean the array of any blank strings and commas
    List<String> list = new ArrayList<>();
    for(String element : split) {
      if(element != null && element.trim().length() > 0 && !element.equals(",")) {
        list.add(element);
      }
    }

    split = list.toArray(new String[list.size()]);
    return split;
  }

  // Returns the words matching the filter
  public List findWords(SearchOptions filter) {
    int counter = 0;
    List filteredWordList = new ArrayList();
    List wordList = new ArrayList();

    // with an anagram, the results are read page by page and kept only if they match its regex
    if ( filter.isAnagramOn() ) {
      String[] anagramLetters = splitLetters(filter.getAnagram());
      pattern = buildRegex(anagramLetters);

      int offset = 0; // starting page
      // At least one page is read. Paging stops once limit matches are collected or offset *
      // pageSize reaches getWordCount(); a count of 60000 reads pages 0, 1 and 2.
      int wordCount =  filter.getWordCount();

      do {
        wordList = queryPage(filter, offset);
        filteredWordList.addAll(wordList);
        // counter adds the matches kept from this page, so the loop compares collected matches
        // with limit.
        counter += wordList.size();
        offset++;
      } while ( counter < this.limit && offset * this.pageSize < wordCount);
    }
    else {
      wordList = queryPage(filter, -1);
      filteredWordList.addAll(wordList);
    }

    return filteredWordList;
  }

  public void openDatabase() {
    database = dbHelper.getReadableDatabase();
  }

  public void setLimit(int limit){
    this.limit = limit;
  }

  // Close the underlying sqlite; should be called to save resources
  public void close() {
    dbHelper.close();
  }

  /**
   * An aggregate query without GROUP BY always yields one row, so moveToFirst needs no check.
   */
  public WordLengthStats getStats(){
    WordLengthStats stats;

    String sql = "SELECT COUNT(name),MIN(LENGTH(name)),MAX(LENGTH(name)) FROM words";

    Cursor cursor = database.rawQuery(sql, new String[0]);

    cursor.moveToFirst();

    stats = readStats(cursor);
    cursor.close();

    return stats;
  }

}
