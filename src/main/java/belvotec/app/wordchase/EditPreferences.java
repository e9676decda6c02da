/*
 * Shows the settings screen built from the preferences XML and keeps the language list's summary
 * set to the readable entry for the stored value; the listener is registered in onResume, removed
 * in onPause, and refreshes that summary on each change while the screen is visible.
 */
package belvotec.app.wordchase;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class EditPreferences extends PreferenceActivity
  implements SharedPreferences.OnSharedPreferenceChangeListener
{
  @Override
  @SuppressLint("NewApi")
public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.preferences);
    // With readAgain false, defaults are written only once, so later launches keep the user's
    // choices.
    PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
  }

  @Override
  @SuppressLint("NewApi")
protected void onPause()
  {
    super.onPause();
    getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
  }
  @Override
  @SuppressLint("NewApi")
public void onResume() {
    super.onResume();
    getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    // The summary is set here too, because no change event fires when the screen first appears.
    ListPreference lp = (ListPreference)findPreference("pref_list_lang");
    // With nothing stored, the key itself is looked up; a value not among the entry values gives
    // -1 and the summary is left unchanged.
    int idx = lp.findIndexOfValue(PreferenceManager.getDefaultSharedPreferences(this).getString("pref_list_lang", "pref_list_lang"));
    if (idx >= 0) {
      String s = (String) lp.getEntries()[idx];
      lp.setSummary(s);
    }
  }
  
  @Override
  @SuppressLint("NewApi")
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	    // Only the language list tracks its value in the summary; other keys are ignored.
	    if (key.equals("pref_list_lang")) {
	      ListPreference lp = (ListPreference)findPreference(key);
	      int idx = lp.findIndexOfValue(sharedPreferences.getString(key, key));
	      if (idx >= 0) {
	        String s = (String) lp.getEntries()[idx];
	        lp.setSummary(s);
	      }
	    }
	  }
}
