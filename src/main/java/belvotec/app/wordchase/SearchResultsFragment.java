/*
 * Shows the words matching the static searchOptions in a list. A loader with id 1, built by
 * onCreateLoader from a SqliteWordSource and those options, runs the query. onLoadFinished hands
 * the result to showResults, which toasts the count and refills the ArrayAdapter.
 * onActivityCreated sets up the source, adapter and context menu and attaches to or creates the
 * loader, and startLoader restarts it for a new search. The context menu copies a word to the
 * clipboard, either alone or appended to the existing clipboard text.
 */
package belvotec.app.wordchase;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.List;

import belvotec.app.wordchase.loader.SQLiteWordDataLoader;
import belvotec.app.wordchase.data.SqliteWordSource;

public class SearchResultsFragment extends ListFragment implements LoaderManager.LoaderCallbacks
{
	/**
	 * Holds the words currently shown; filled by showResults and emptied on loader reset.
	 */
	private ArrayAdapter adapter;

	/**
	 * Created in onActivityCreated and dropped in onDestroy; passed to each new loader.
	 */
	private SqliteWordSource dictionary;
	
	/**
	 * Never assigned in this class; onCreateLoader passes whatever it holds when a loader is
	 * created, so it should hold the wanted options before startLoader or the first initLoader
	 * runs.
	 */
	public static SearchOptions searchOptions;
	
	/**
	 * Returns the clipboard's plain text, or null. Below Honeycomb it uses the older text
	 * ClipboardManager; otherwise it reads only a primary clip described as text/plain, taking its
	 * first item. Any exception, such as an item without text, is swallowed and leaves null.
	 */
	@SuppressLint("NewApi") private String readClipboard(Context appContext)
	{
		String result = null;
		
		try
		{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			ClipboardManager clipboard =  (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
			if (clipboard.hasText())
				result = new String(clipboard.getText().toString());
		}
		else
		{
			android.content.ClipboardManager clipboard =  (android.content.ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
			if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))
				result = new String
						( (clipboard.getPrimaryClip().getItemAt(0))
							.getText()
							.toString() );
		}
		}
		catch (Exception e) 
		{
		}
		return result;
	}
	
	/**
	 * Replaces the clipboard content with text, as a plain-text ClipData labelled wordchase_item
	 * on Honeycomb and later; exceptions are only logged.
	 */
	@SuppressLint("NewApi") private void copyToClipboard(Context appContext, String text)
	{
		try
		{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
		    ClipboardManager clipboard = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
		    clipboard.setText(text);
		}
		else
		{
		    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
		    ClipData clip = ClipData.newPlainText("wordchase_item", text);
		    clipboard.setPrimaryClip(clip);
		}
		}
		catch (Exception e) 
		{
			Log.i("belvotec.app.wordchase", "copyToClipboard() " + e.getMessage());
		}
	}  

	public void startLoader()
	{
		// restartLoader discards any existing loader with id 1 and builds a new one through
		// onCreateLoader, so the query uses the current searchOptions; initLoader would reuse the
		// old loader and its data.
		getLoaderManager().restartLoader(1, null, this);
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args)
	{
		 // Hides the list behind the progress indicator until showResults shows it again.
		 setListShown(false);

		Log.i("belvotec.app.wordchase", "SearchResultsFragment onCreateLoader called");

		return new SQLiteWordDataLoader(getActivity(), dictionary, searchOptions);
	}

	@Override
	public void onLoaderReset(Loader loader)
	{
		Log.i("belvotec.app.wordchase", "SearchResultsFragment onLoaderReset() called! +++");
		
		// Clear the data in the adapter
	    adapter.clear();

	}

	@Override
	public void onLoadFinished(Loader loader, Object data)
	{
		// The callbacks are raw, so this unchecked cast relies on the loader delivering a
		// List<String>.
		showResults(loader, (List<String>)data);
	}
	
	public void showResults(Loader loader, List<String> resultsList)
	{
		// Reaching dict_words_max, the same cap showList sets on the search, gives the "more"
		// message with the cap filled in twice; otherwise the exact count is shown. With a cap of
		// 500, 500 words give the "more" message and 499 give a count of 499.
		if (resultsList.size() >= Integer.parseInt(getString(R.string.dict_words_max)))
			Toast.makeText(getActivity(), String.format(getString(R.string.dict_words_found_more),
					getString(R.string.dict_words_max),
					getString(R.string.dict_words_max)), Toast.LENGTH_LONG).show();
		else
			Toast.makeText(getActivity(), String.format(getString(R.string.dict_words_found),
					resultsList.size()), Toast.LENGTH_LONG).show();
		
		Log.i("belvotec.app.wordchase", "SearchResultsFragment onLoadFinished() called! +++");
		
	     // Clearing first replaces rather than appends; each add notifies the list of the change.
	     adapter.clear();
	     for (String item : resultsList)
	    	 adapter.add(item); 

		// The list should now be shown.
		if (isResumed()) {
			setListShown(true);
		} else {
			 setListShownNoAnimation(true);
		}
	}

@Override
public boolean onContextItemSelected(MenuItem item)
{
    switch (item.getItemId())
    {
        case R.id.copy_item:
            {
            	// Get the info on which item was selected
                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                // Retrieve the id for the item that was pressed
                int indexSelected = (int) info.id;
                String itemString = (String)(getListAdapter().getItem(indexSelected));
                copyToClipboard(getActivity(), itemString);
            		return true;
            }
        case R.id.copyadd_item:
	        {
	            // Get the info on which item was selected
	            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	            // Retrieve the id for the item that was pressed
	            int indexSelected = (int) info.id;
	            String itemString = (String)(getListAdapter().getItem(indexSelected));
	            // Get the clipboard item
	            String clipItem = readClipboard(getActivity());
	            // Existing clipboard text gets the word on a new line: clipboard "cat" plus word
	            // "cart" gives "cat\ncart". Empty or unreadable clipboard text leaves just the
	            // word.
	            if (clipItem != null && clipItem.length() > 0)
	            	copyToClipboard(getActivity(), clipItem + "\n" + itemString);
	            else
	            	copyToClipboard(getActivity(), itemString);	            
	    		return true;
	        }
        default:
        	return super.onContextItemSelected(item);
    }
   }
  
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		Log.i("belvotec.app.wordchase", "SearchResultsFragment onActivityCreated called");
		super.onActivityCreated(savedInstanceState);
		
		// Must be set before initLoader, which may call onCreateLoader at once and pass this
		// source to the loader.
		dictionary = new SqliteWordSource(getActivity());
		
		adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1);

		setEmptyText(getString(R.string.dict_words_empty));
		setListAdapter(adapter);

		// Register this list to allow the context menu on it
		registerForContextMenu(getListView());

		Log.i("belvotec.app.wordchase", "SearchResultsFragment Calling initLoader()! +++");
		// Both branches only log; initLoader below reuses an existing loader with id 1, delivering
		// its data again to onLoadFinished, or creates one through onCreateLoader.
		if (getLoaderManager().getLoader(1) == null)
		{
			// Run this the FIRST time level activity is loaded
			Log.i("belvotec.app.wordchase", "SearchResultsFragment Initializing the new Loader... +++");
		}
		else
		{
			// Run this the SECOND time level activity is loaded
			Log.i("belvotec.app.wordchase", "SearchResultsFragment Reconnecting with existing Loader (id '1')... +++");
		}
		getLoaderManager().initLoader(1, null, this);
		Log.i("belvotec.app.wordchase", "SearchResultsFragment Initialized. +++");
	}
	
	@Override
	public void onDestroy()
	{
		Log.i("belvotec.app.wordchase", "SearchResultsFragment onDestroy() called! +++");

		super.onDestroy();
		// Dropped after super.onDestroy so the source is not held past the fragment.
		dictionary = null;
	}
	          
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = (getActivity()).getMenuInflater();
		// The menu's copy_item and copyadd_item entries are handled in onContextItemSelected;
		// other items go to the superclass.
		inflater.inflate(R.menu.itemmenu, menu);
	}
}
