/*
 * Declares one operation: read the list of words that match the given SearchOptions.
 */
package belvotec.app.wordchase.data;

import java.util.List;

import belvotec.app.wordchase.SearchOptions;

public abstract class WordSource {
  public abstract List read(SearchOptions filter);
}
