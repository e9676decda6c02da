/*
 * Loads words in the background by passing its fixed search options to a WordSource.
 * AbstractListLoader calls buildList from loadInBackground and delivers the list it returns. The
 * source and filter are set once in the constructor and are reused on every reload.
 */
package belvotec.app.wordchase.loader;

import android.content.Context;

import java.util.List;

import belvotec.app.wordchase.SearchOptions;
import belvotec.app.wordchase.data.WordSource;

public class SQLiteWordDataLoader extends AbstractListLoader {
  private final WordSource source;
  private final SearchOptions filter;

  public SQLiteWordDataLoader(Context context, WordSource source, SearchOptions filter) {
    super(context);
    android.util.Log.i("belvotec.app.wordchase", getClass().getSimpleName()+" SQLiteWordDataLoader");
    this.source = source;
    this.filter = filter;
  }

  //#region superclass methods
    @Override
    protected List buildList(){
      android.util.Log.i("belvotec.app.wordchase", getClass().getSimpleName()+" buildList()");

      return source.read(filter);
    }
  //#endregion
}
