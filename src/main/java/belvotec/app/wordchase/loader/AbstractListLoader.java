package belvotec.app.wordchase.loader;

import android.content.Context;

import java.util.List;

/**
 * Holds the latest list in data. A list that is replaced or dropped is emptied in place by
 * clearList, so nothing should keep using a list after handing it over.
 */
abstract class AbstractListLoader extends android.support.v4.content.AsyncTaskLoader {
  private List data = null;

  AbstractListLoader( Context context ) {
    super(context);
  }

  //#region abstract methods
  protected abstract List buildList();
  //#endregion

  //#region superclass methods
  @Override
  public void onCanceled( Object objData ) {
    releaseList((List)objData);
  }
  @Override
  public void deliverResult( Object objData ) {
    setData( (List)objData );
  }

  @Override
  public Object loadInBackground() {
    return loadList();
  }
  @Override
  protected void onStartLoading()
  {
    if (data != null) {
      setData(data);
    }
    // forceLoad() is called when takeContentChanged() is true or when no non-empty list is held;
    // an empty list counts the same as none.
    if (takeContentChanged() || (data == null || data.size() == 0))
      forceLoad();
  }

  @Override
  protected void onStopLoading()
  {
    cancelLoad();
  }

  ///////////////////////////////////////////////////////////////////////////////
  /// Stops loading and releases the held list.
  ///////////////////////////////////////////////////////////////////////////////
  @Override
  protected void onReset()
  {
    super.onReset();

    onStopLoading();

    // The held list is emptied in place before the reference is dropped, so other holders of the
    // same list see it empty.
    if (data != null && data.size() > 0)
      clearList(data);

    data = null;
  }
  ///////////////////////////////////////////////////////////////////////////////
  /// Interface methods
  ///////////////////////////////////////////////////////////////////////////////
  public void setData ( List objData ) {
    // Recover resource if abandoned during load
    if (isReset()) {
      // When isReset() is true, the incoming list is emptied and not stored, and the held list
      // stays as it was.
      clearList(objData);
      return;
    }

    // Store old array value
    List oldData = data;
    data = objData;

    if (isStarted())
      // Set data
      super.deliverResult(objData);

    // Clear old data if any
    if (oldData != null && oldData != objData && oldData.size() > 0)
      clearList(oldData);
  }

  public List loadList(){
    return buildList();
  }

  public void releaseList ( List objData ) {
    if (objData != null && objData.size() > 0)
      clearList(objData);
  }

  void clearList(List arr){
    //Remove all items from the list
    if (arr == null || arr.size() <= 0) {
      return;
    }

    arr.clear();
  }
  //#endregion
}
