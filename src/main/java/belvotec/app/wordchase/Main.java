/*
 * Hosts the main screen with a banner ad, an options menu for settings, contact and about, and
 * routing of search options to a results view. Options go into a static field on
 * SearchResultsFragment, then the embedded fragment reloads or a separate results activity opens.
 * On each resume, if a language is saved and DictChangeFlag.changed is false, a dialog asks about
 * downloading the dictionary.
 */
package belvotec.app.wordchase;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Main extends FragmentActivity implements ResultCallback {

	@Override
	public void onResult(SearchOptions options) {
		SearchResultsFragment fragment = (SearchResultsFragment) getSupportFragmentManager().findFragmentById(R.id.searchResults_fragment);
		// Set before either branch so both the new activity and the embedded fragment read the
		// same options.
		SearchResultsFragment.searchOptions = options;
		// A fragment that is missing or not part of this layout means results must open in their
		// own activity.
		if(fragment == null || !fragment.isInLayout())
		{
			Intent newIntent = new Intent(getApplicationContext(), SearchResultsActivity.class);
			startActivity(newIntent);
		} else {
			fragment.startLoader();
		}
	}
	
	private AdView adView;
	
	Context context;
	ProgressDialog progressDialog;
	AlertDialog alert;
	
	static String language;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Null when no language has been saved yet.
        language = ( sp.getString("pref_list_lang", null));

        setContentView(R.layout.main);
        
        adView = (AdView)findViewById(R.id.adView);
        
        // The ad view may be absent from this layout, so each ad call here and in the lifecycle
        // methods is guarded.
        if(adView != null)
	    {
        	adView.setAdListener(new AdListenerAdapter());
	        adView.loadAd(new AdRequest.Builder().build());
        }
        
        context = this;

    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	super.onCreateOptionsMenu(menu);
    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.menu, menu);
    	return true;
    }
    
    @Override
    protected void onDestroy()
    {
    	if(adView != null)
        {
        	adView.destroy();
        }
    	// Dismissing here keeps a still-open dialog from outliving the activity's window.
    	if(alert != null)
    		alert.dismiss();
    	super.onDestroy();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	Intent i = null;
    	Intent email = null;
    	boolean handled = true;
    	
    	switch(item.getItemId())
    	{
    	case R.id.menu_settings:	
    		i = new Intent(this, EditPreferences.class);
    		// Cleared before opening settings so that, on return, onResume offers the download
    		// dialog for the saved language unless the flag has been set in the meantime.
    		DictChangeFlag.changed = false;
    		startActivity(i);
    		break;
    	case R.id.menu_contact:
  	      	 email = new Intent(Intent.ACTION_SEND); 
  	      	 email.setType("plain/text"); 
  	      	 email.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@mailbox.example"}); 
  	      	 startActivity(Intent.createChooser(email, getString(R.string.send_mail_using))); 
    		break;
    	case R.id.menu_about:
    		AboutDialog about = new AboutDialog(this);
    		about.setTitle(getString(R.string.settings_about_title));
	        about.show();
    		break;
    		default:
    			// Unknown items fall through to the superclass, whose result is returned.
    			handled = super.onOptionsItemSelected(item);
    	}
    	
    	return handled;
    }
    
    @Override
    protected void onPause()
    {
    	if(adView != null)
        {
        	adView.pause();
        }
    	super.onPause();
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	if(adView != null)
        {
        	adView.resume();
        }
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
    	String res = sp.getString("pref_list_lang", null);
    	// The dialog appears on resume while a language is saved, the flag is still false and
    	// the dialog is not already showing.
    	if(res != null && !DictChangeFlag.changed && (alert == null || !alert.isShowing()))
    	{
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle(getString(R.string.pref_cat_dictionary));
    		builder.setMessage(getString(R.string.confirm_download_msg));
    		// Both buttons receive this activity and the saved language value.
    		builder.setPositiveButton(getString(R.string.confirm_download_yes), new LanguageDownloadListener(this, res));
    		builder.setNegativeButton(getString(R.string.confirm_download_no), new LanguageSelectListener(this, res));
    		 
    		// Kept in a field so the check above stops a second dialog stacking on repeated
    		// resumes, and so onDestroy can dismiss it.
    		alert = builder.create();
    		alert.show();
    	}
    }
}
