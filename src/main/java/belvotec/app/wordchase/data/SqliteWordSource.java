/*
 * Reads words from the local database for a search filter. Each call creates a fresh WordQuery,
 * sets its limit, opens it, runs findWords and closes it again.
 */
package belvotec.app.wordchase.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import belvotec.app.wordchase.SearchOptions;
import belvotec.app.wordchase.data.query.WordQuery;

public class SqliteWordSource extends WordSource {

  private final Context context;

  public SqliteWordSource(Context context) {
    android.util.Log.i("belvotec.app.wordchase", getClass().getSimpleName()+ " WordDataSource");
    this.context = context;

  }

  @Override
  public List read(SearchOptions filter) {
    android.util.Log.i("belvotec.app.wordchase", getClass().getSimpleName()+" read(args) called");

    List words = new ArrayList(); // this list will hold the words read
    // A null filter returns the empty list without opening the database.
    if (filter != null) {
      WordQuery query = new WordQuery(context);
      // The limit caps both paged and unpaged reads.
      query.setLimit(filter.getLimit());
      query.openDatabase();
      words = query.findWords(filter);
      query.close();
    }

    return words;
  }
}
