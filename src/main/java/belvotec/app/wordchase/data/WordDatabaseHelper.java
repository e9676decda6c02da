/*
 * Manages the local SQLite word database. The constructor makes sure a words table with one name
 * column exists, and replaceDatabase overwrites the database file with a copy of another file. The
 * table is created by createTable rather than onCreate, and onCreate and onUpgrade only log.
 */
package belvotec.app.wordchase.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import belvotec.app.wordchase.StreamUtils;

/**
 * Opens the local word database and can replace it with a database file.
 */

public class WordDatabaseHelper extends SQLiteOpenHelper {

  private static final String DATABASE_NAME = "wordchase.db";
  private static final int DATABASE_VERSION = 1;
  private final Context context;


  public WordDatabaseHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
    this.context = context;

    this.createTable();
  }

  private void createTable() {

    // Opening the database writable creates the file if it is absent; the connection is closed
    // again once the table exists.
    SQLiteDatabase db = this.getWritableDatabase();
    android.util.Log.d("belvotec.app.wordchase", "create Words table");

    final String CREATE_WORDS_TABLE = "CREATE TABLE if not exists words("
      + "name TEXT not null)";

    db.execSQL(CREATE_WORDS_TABLE);
    db.close();
  }

  public void replaceDatabase(String dbPath) {
    try {
      // Close the open database before its file is overwritten.
      close();
      String dbFullPath = context.getDatabasePath(DATABASE_NAME).getAbsolutePath();
      StreamUtils.copyStream(new FileInputStream(dbPath), new FileOutputStream(dbFullPath));
      // Opens the copied file once through the helper and closes it again, so no connection is
      // left open on return.
      getWritableDatabase().close();
    } catch (Throwable t) {
      // rethrow the original exception unchanged, checked or not
      throw sneakyThrow(t);
    }
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    android.util.Log.d("belvotec.app.wordchase", "onCreate");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    android.util.Log.d("belvotec.app.wordchase", "onUpgrade");
  }

  /**
   * T is inferred as RuntimeException at the call site, so a checked exception gets past the
   * compiler without a throws clause. The cast is erased, so the original object is what gets
   * thrown.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
