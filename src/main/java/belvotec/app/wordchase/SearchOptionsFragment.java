/*
 * Presents the word search form, validates it and hands a filled SearchOptions to the host
 * activity through ResultCallback. onAttach stores the activity as that callback, onCreateView
 * inflates the form and wires the search button and long-press tooltips, and onResume calls
 * setDefaults, which loads the installed dictionary's details from the default SharedPreferences
 * and refills the fields from the last saved options. showList checks the length fields against
 * the dictionary's bounds, then saves the options to the same preferences and passes them to the
 * callback.
 */
package belvotec.app.wordchase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class SearchOptionsFragment extends Fragment
{
	/**
	 * rootView, context and searchButton are set on each onCreateView. The static fields outlive
	 * the fragment instance, so the dictionary title, count, length limits and currentLanguage stay
	 * cached across recreations.
	 */
	private View rootView;
	private Context context;
	/**
	 * Enabled by setDefaults when a dictionary with a positive word count is loaded, and disabled
	 * when none is found.
	 */
	private Button searchButton;
	/**
	 * Language whose dictionary details the static fields hold; null until setDefaults first loads
	 * a dictionary successfully, and left unchanged by failed loads.
	 */
	private static String currentLanguage;
	private static String dictionaryTitle;
	/**
	 * Zero when no usable dictionary is found; passed to each SearchOptions that showList builds.
	 */
	private static int dictionaryWordCount;
	/**
	 * Dictionary length bounds read from preferences (0 when missing); showList rejects lengths
	 * outside them and loadOptions uses them as defaults.
	 */
	private static int minWordLength;
	private static int maxWordLength;
	
    // Container Activity must implement this interface
    private ResultCallback resultCallback = null;

	/**
	 * Checks each ticked length field against the range minWordLength to maxWordLength; a failing
	 * field gets an inline error naming the range, and nothing is saved or sent. For example, with
	 * bounds 2 and 15, a ticked min field holding "", "abc", "1" or "16" fails while "5" passes.
	 * Only when both checks pass are all fields copied into a new SearchOptions, saved with
	 * saveOptions and handed to resultCallback.
	 */
	final void showList() 
	{
		Log.i("belvotec.app.wordchase", "SearchOptionsFragment showList() called");
		
		boolean validateOK = true;
        CheckBox checkboxMin = ((CheckBox)rootView.findViewById(R.id.checkboxMinWordLength));
        CheckBox checkboxMax = ((CheckBox)rootView.findViewById(R.id.checkboxMaxWordLength));
        EditText editTextMin = (((EditText)rootView.findViewById(R.id.editTextMinWordLength)));
        EditText editTextMax = (((EditText)rootView.findViewById(R.id.editTextMaxWordLength)));
        EditText editTextContains = (((EditText)rootView.findViewById(R.id.editTextContains)));
        EditText editTextStartsWith = (((EditText)rootView.findViewById(R.id.editTextStartsWith)));
        EditText editTextEndsWith = (((EditText)rootView.findViewById(R.id.editTextEndsWith)));
        EditText editTextPattern = (((EditText)rootView.findViewById(R.id.editTextPattern)));
        EditText editTextRequired = (((EditText)rootView.findViewById(R.id.editTextRequired)));
        EditText editTextExcluded = (((EditText)rootView.findViewById(R.id.editTextExcluded)));
        EditText editTextAnagram = (((EditText)rootView.findViewById(R.id.editTextAnagram)));
        
        if (checkboxMin.isChecked())
        {
        	// The tests short-circuit left to right, so Integer.parseInt only runs on text
        	// NumberChecker has already accepted.
        	if (editTextMin.getText().toString().length() == 0	||
        			! NumberChecker.isInteger(editTextMin.getText().toString()) ||
        			 (Integer.parseInt(editTextMin.getText().toString()) < minWordLength ||
        			 Integer.parseInt(editTextMin.getText().toString()) > maxWordLength))
        	{
        		String errorText = String.format(context.getString(R.string.search_options_minmax_validation), minWordLength, maxWordLength);
        		editTextMin.setError(errorText);
        		validateOK = false;
        	}
        }
        // Checked independently of the min field, so both fields can show errors at once;
        // validateOK does not cause an early return.
        if (checkboxMax.isChecked())
        {
        	if (editTextMax.getText().toString().length() == 0	||
        			! NumberChecker.isInteger(editTextMax.getText().toString()) ||
        			(Integer.parseInt(editTextMax.getText().toString()) < minWordLength ||
        			Integer.parseInt(editTextMax.getText().toString()) > maxWordLength ))
        	{
        		String errorText = String.format(context.getString(R.string.search_options_minmax_validation), minWordLength, maxWordLength);
        		editTextMax.setError(errorText);
        		validateOK = false;
        	}
        }
        
    	if (validateOK)
    	{
    		SearchOptions searchOptions = new SearchOptions();
    		
    		// The cap comes from the dict_words_max string resource, the same number
    		// SearchResultsFragment compares the result count against.
    		searchOptions.setLimit(Integer.parseInt(getString(R.string.dict_words_max)));
    		searchOptions.setWordCount(dictionaryWordCount);
    		
    		// Length values are kept even when their checkbox is off; empty text becomes null,
    		// which saveOptions turns into removing the stored key.
    		searchOptions.setMinLengthValue((editTextMin.getText().length() > 0) ? Integer.parseInt(editTextMin.getText().toString()) : null);
    		searchOptions.setMinLengthOn(checkboxMin.isChecked()); 
    		searchOptions.setMaxLengthValue((editTextMax.getText().length() > 0) ? Integer.parseInt(editTextMax.getText().toString()) : null);
    		searchOptions.setMaxLengthOn(checkboxMax.isChecked());
    		searchOptions.setContainsText(editTextContains.getText().toString());
    		searchOptions.setContainsOn((((CheckBox)rootView.findViewById(R.id.checkboxContains)).isChecked()));
    		searchOptions.setStartsWithText(editTextStartsWith.getText().toString());
    		searchOptions.setStartsOn((((CheckBox)rootView.findViewById(R.id.checkboxStartsWith)).isChecked()));
    		searchOptions.setEndsWithText(editTextEndsWith.getText().toString());
    		searchOptions.setEndsOn((((CheckBox)rootView.findViewById(R.id.checkboxEndsWith)).isChecked()));
    		searchOptions.setPattern(editTextPattern.getText().toString());
    		searchOptions.setPatternOn((((CheckBox)rootView.findViewById(R.id.checkboxPattern)).isChecked()));
    		searchOptions.setRequired(editTextRequired.getText().toString());
    		searchOptions.setRequiredOn((((CheckBox)rootView.findViewById(R.id.checkboxRequired)).isChecked()));
    		searchOptions.setExcluded(editTextExcluded.getText().toString());
    		searchOptions.setExcludedOn((((CheckBox)rootView.findViewById(R.id.checkboxExcluded)).isChecked()));
    		searchOptions.setAnagram(editTextAnagram.getText().toString());
    		searchOptions.setAnagramOn((((CheckBox)rootView.findViewById(R.id.checkboxAnagram)).isChecked()));
    		
    		// Saving first means setDefaults on the next resume refills the form with exactly
    		// these values.
    		saveOptions(searchOptions);
    		
    		resultCallback.onResult(searchOptions);
    	}
	}
	
	/**
	 * Rebuilds the last saved options from the default preferences. Missing length keys fall back
	 * to the current dictionary bounds, so this must run after setDefaults has loaded them.
	 * Missing text becomes an empty string, and missing flags become false.
	 */
	private SearchOptions loadOptions()
	{
		SearchOptions options = new SearchOptions();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		options.setMinLengthValue(prefs.getInt(PrefKey.USER_MINLENGTH.toString(), minWordLength));
		options.setMinLengthOn(prefs.getBoolean(PrefKey.USER_MINLENGTHON.toString(), false));
		options.setMaxLengthValue(prefs.getInt(PrefKey.USER_MAXLENGTH.toString(), maxWordLength));
		options.setMaxLengthOn(prefs.getBoolean(PrefKey.USER_MAXLENGTHON.toString(), false));

		options.setContainsText(prefs.getString(PrefKey.USER_CONTAINS.toString(), ""));
		options.setContainsOn(prefs.getBoolean(PrefKey.USER_CONTAINSON.toString(), false));
		options.setStartsWithText(prefs.getString(PrefKey.USER_STARTS.toString(), ""));
		options.setStartsOn(prefs.getBoolean(PrefKey.USER_STARTSON.toString(), false));
		options.setEndsWithText(prefs.getString(PrefKey.USER_ENDS.toString(), ""));
		options.setEndsOn(prefs.getBoolean(PrefKey.USER_ENDSON.toString(), false));
		options.setPattern(prefs.getString(PrefKey.USER_PATTERN.toString(), ""));
		options.setPatternOn(prefs.getBoolean(PrefKey.USER_PATTERNON.toString(), false));
		options.setExcluded(prefs.getString(PrefKey.USER_EXCLUDED.toString(), ""));
		options.setExcludedOn(prefs.getBoolean(PrefKey.USER_EXCLUDEDON.toString(), false));
		options.setRequired(prefs.getString(PrefKey.USER_REQUIRED.toString(), ""));
		options.setRequiredOn(prefs.getBoolean(PrefKey.USER_REQUIREDON.toString(), false));
		options.setAnagram(prefs.getString(PrefKey.USER_ANAGRAM.toString(), ""));
		options.setAnagramOn(prefs.getBoolean(PrefKey.USER_ANAGRAMON.toString(), false));

		return options;
	}
	
	/**
	 * Writes every value and flag through one editor and commits synchronously, so they are stored
	 * before the callback runs. A null length removes its key, so the next loadOptions falls back
	 * to the dictionary bound: for example, an emptied max field is shown again as maxWordLength.
	 */
	private void saveOptions(SearchOptions options)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		
		if (options.getMinLengthValue() != null)
			prefsEditor.putInt(PrefKey.USER_MINLENGTH.toString(), options.getMinLengthValue()); 
		else
			prefsEditor.remove(PrefKey.USER_MINLENGTH.toString());
		prefsEditor.putBoolean(PrefKey.USER_MINLENGTHON.toString(), options.isMinLengthOn());
		
		if (options.getMaxLengthValue() != null)
			prefsEditor.putInt(PrefKey.USER_MAXLENGTH.toString(), options.getMaxLengthValue());
		else
			prefsEditor.remove(PrefKey.USER_MAXLENGTH.toString());
		prefsEditor.putBoolean(PrefKey.USER_MAXLENGTHON.toString(), options.isMaxLengthOn());
		
		prefsEditor.putString(PrefKey.USER_CONTAINS.toString(), options.getContainsText());
		prefsEditor.putBoolean(PrefKey.USER_CONTAINSON.toString(), options.isContainsOn());
		prefsEditor.putString(PrefKey.USER_STARTS.toString(), options.getStartsWithText());
		prefsEditor.putBoolean(PrefKey.USER_STARTSON.toString(), options.isStartsOn());
		prefsEditor.putString(PrefKey.USER_ENDS.toString(), options.getEndsWithText());
		prefsEditor.putBoolean(PrefKey.USER_ENDSON.toString(), options.isEndsOn());
		prefsEditor.putString(PrefKey.USER_PATTERN.toString(), options.getPattern());
		prefsEditor.putBoolean(PrefKey.USER_PATTERNON.toString(), options.isPatternOn());
		prefsEditor.putString(PrefKey.USER_EXCLUDED.toString(), options.getExcluded());
		prefsEditor.putBoolean(PrefKey.USER_EXCLUDEDON.toString(), options.isExcludedOn());
		prefsEditor.putString(PrefKey.USER_REQUIRED.toString(), options.getRequired());
		prefsEditor.putBoolean(PrefKey.USER_REQUIREDON.toString(), options.isRequiredOn());
		prefsEditor.putString(PrefKey.USER_ANAGRAM.toString(), options.getAnagram());
		prefsEditor.putBoolean(PrefKey.USER_ANAGRAMON.toString(), options.isAnagramOn());
		prefsEditor.commit();
	}
	
	/**
	 * Fills the form for the current dictionary. Dictionary details are re-read when a refresh is
	 * forced or the chosen language differs from currentLanguage; otherwise the cached values are
	 * reused.
	 * Without an installed dictionary with a positive word count, the search button is disabled
	 * and the not-installed texts are shown.
	 */
	public void setDefaults()
	{
		TextView textViewDictionaryDetails = (TextView)rootView.findViewById(R.id.textViewDictionaryDetails);
		TextView textViewDictionaryDetails1 = (TextView)rootView.findViewById(R.id.textViewDictionaryDetails1);
		
		boolean hasDictionary = true;
		
		SharedPreferences sprefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The language comes from the pref_list_lang preference, defaulting to the device locale's
		// upper-cased code from Language.
		String choosenLanguage = sprefs.getString("pref_list_lang", Language.language);
		
		// This flag is only read here and never cleared, so every call reloads the dictionary
		// details while it stays true.
		boolean forceRefreshDict = DictChangeFlag.changed;
		
		// Keep the current language unless none is set yet or a refresh is forced
	    if (currentLanguage != null && !forceRefreshDict)
	    	choosenLanguage = currentLanguage;
	    
		// While currentLanguage is null this is always true, so the first call always loads the
		// dictionary details. A forced refresh reloads them for a reinstalled language too.
		if (forceRefreshDict || ! choosenLanguage.equals(currentLanguage))
		{
			Log.d("belvotec.app.wordchase", String.format("setDefaults(): currentLanguage: %s choosenLanguage: %s", currentLanguage, choosenLanguage));
			
			// Only the presence of this key is tested; its value is not used further.
			String dictInstalled = sprefs.getString(PrefKey.DICT_INSTALLED.toString(), null);
			if (dictInstalled != null)
			{
				dictionaryWordCount = sprefs.getInt(PrefKey.DICT_WORDSCOUNT.toString(), 0);
				if (dictionaryWordCount > 0)
				{
					// We have a good dictionary installed
					Log.d("belvotec.app.wordchase", String.format("dictionaryLanguage changed to: %s", choosenLanguage));
					// currentLanguage changes only on this successful path, so after a failed
					// first load it stays null and the next call tries again.
					currentLanguage = choosenLanguage;
					searchButton.setEnabled(true);
					
					// Missing bounds become 0.
					minWordLength = sprefs.getInt(PrefKey.DICT_MINLENGTH.toString(), 0);
					maxWordLength = sprefs.getInt(PrefKey.DICT_MAXLENGTH.toString(), 0);
					EditText textViewContains = (EditText)rootView.findViewById(R.id.editTextContains);
					textViewContains.setText("");
					
					String[] languageCodes = getResources().getStringArray(R.array.listLanguageValues);
					String[] languageNames = getResources().getStringArray(R.array.listLanguageTitles);
					
					// languageCodes and languageNames are parallel arrays, so the position of
					// choosenLanguage among the codes selects its title; an unlisted code is its own title.
					int index = 0;
					// For example, with two codes, a match at the second gives index 1; no match
					// leaves index at 2, equal to the titles' length, so the code itself becomes
					// the title.
					for (String languageCode : languageCodes)
					{
						if (languageCode.equals(choosenLanguage))
							break;
						index++;
					}
					dictionaryTitle = (index < languageNames.length) ? languageNames[index] : choosenLanguage;
				}
				else
				{
					// The language chosen in Preferences has a bad or no dictionary
					searchButton.setEnabled(false);
					hasDictionary = false;
					dictionaryTitle = "";
					dictionaryWordCount = 0;
				}
			}
			else
			{
				// The language chosen in Preferences has no dictionary
				searchButton.setEnabled(false);
				hasDictionary = false;
				dictionaryTitle = "";
				dictionaryWordCount = 0;
			}
		}
		
		// hasDictionary starts true, so when the reload block is skipped the cached title and word
		// count are shown again.
		if (hasDictionary)
		{
			textViewDictionaryDetails.setText(String.format(getString(R.string.search_options_dictionary_info), dictionaryTitle));
			textViewDictionaryDetails1.setText(String.format(getString(R.string.dict_summary), dictionaryWordCount));
			
			EditText  editTextMinWordLength = (EditText)rootView.findViewById(R.id.editTextMinWordLength);
			EditText editTextMaxWordLength = (EditText)rootView.findViewById(R.id.editTextMaxWordLength);
			
			// Saved user values take precedence; the dictionary bounds fill the length fields only
			// when loadOptions yields null.
			SearchOptions options = loadOptions();

			if (options.getMinLengthValue() != null)
				editTextMinWordLength.setText(options.getMinLengthValue().toString());
			else
				editTextMinWordLength.setText(Integer.toString(minWordLength));
			((CheckBox)rootView.findViewById(R.id.checkboxMinWordLength)).setChecked(options.isMinLengthOn());

			if (options.getMaxLengthValue() != null)
				editTextMaxWordLength.setText(options.getMaxLengthValue().toString());
			else
				editTextMaxWordLength.setText(Integer.toString(maxWordLength));
			((CheckBox)rootView.findViewById(R.id.checkboxMaxWordLength)).setChecked(options.isMaxLengthOn());
			
			((EditText)rootView.findViewById(R.id.editTextContains)).setText(options.getContainsText());
			((CheckBox)rootView.findViewById(R.id.checkboxContains)).setChecked(options.isContainsOn());
			((EditText)rootView.findViewById(R.id.editTextStartsWith)).setText(options.getStartsWithText());
			((CheckBox)rootView.findViewById(R.id.checkboxStartsWith)).setChecked(options.isStartsOn());
			((EditText)rootView.findViewById(R.id.editTextEndsWith)).setText(options.getEndsWithText());
			((CheckBox)rootView.findViewById(R.id.checkboxEndsWith)).setChecked(options.isEndsOn());
			((EditText)rootView.findViewById(R.id.editTextPattern)).setText(options.getPattern());
			((CheckBox)rootView.findViewById(R.id.checkboxPattern)).setChecked(options.isPatternOn());
			((EditText)rootView.findViewById(R.id.editTextRequired)).setText(options.getRequired());
			((CheckBox)rootView.findViewById(R.id.checkboxRequired)).setChecked(options.isRequiredOn());
			((EditText)rootView.findViewById(R.id.editTextExcluded)).setText(options.getExcluded());
			((CheckBox)rootView.findViewById(R.id.checkboxExcluded)).setChecked(options.isExcludedOn());
			((EditText)rootView.findViewById(R.id.editTextAnagram)).setText(options.getAnagram());
			((CheckBox)rootView.findViewById(R.id.checkboxAnagram)).setChecked(options.isAnagramOn());
		}
		else
		{
			// The form fields keep whatever they already held.
			textViewDictionaryDetails.setText(getString(R.string.search_options_dictionary_info_not_installed));
			textViewDictionaryDetails1.setText(getString(R.string.search_options_dictionary_info_not_installed1));
		}
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {				
		Log.d("belvotec.app.wordchase", "SearchOptionsFragment onCreateView()");
		
		// Kept in a field for setDefaults, loadOptions, saveOptions and showToast, which
		// use it instead of getActivity().
		context = getActivity();
        // A new rootView and searchButton are built on each call, and setDefaults and showList
        // read both, so those must only run after this; in the fragment lifecycle onResume comes
        // after onCreateView.
        rootView = inflater.inflate(R.layout.search_options, container, false);
		
        searchButton = (Button)rootView.findViewById(R.id.buttonSearch);
    	// Each listener receives this fragment rather than the activity.
    	searchButton.setOnClickListener(new SearchButtonClickListener(this));

    	((CheckBox)rootView.findViewById(R.id.checkboxMaxWordLength)).setOnLongClickListener(new CheckboxTooltipListener(this));
    	(((EditText)rootView.findViewById(R.id.editTextMinWordLength))).setOnLongClickListener(new MinLengthTooltipListener(this));
    	(((EditText)rootView.findViewById(R.id.editTextMaxWordLength))).setOnLongClickListener(new MaxLengthTooltipListener(this));
    	(((EditText)rootView.findViewById(R.id.editTextContains))).setOnLongClickListener(new ContainsTooltipListener(this));
    	(((EditText)rootView.findViewById(R.id.editTextStartsWith))).setOnLongClickListener(new StartsWithTooltipListener(this));
    	(((EditText)rootView.findViewById(R.id.editTextEndsWith))).setOnLongClickListener(new EndsWithTooltipListener(this));
    	(((EditText)rootView.findViewById(R.id.editTextPattern))).setOnLongClickListener(new PatternTooltipListener(this));
    	(((EditText)rootView.findViewById(R.id.editTextRequired))).setOnLongClickListener(new RequiredTooltipListener(this));
    	(((EditText)rootView.findViewById(R.id.editTextExcluded))).setOnLongClickListener(new ExcludedTooltipListener(this));
    	(((EditText)rootView.findViewById(R.id.editTextAnagram))).setOnLongClickListener(new AnagramTooltipListener(this));

    	return rootView;
    }

    /**
     * Casts the host activity to ResultCallback and fails at attach time with a ClassCastException
     * naming the activity if it does not implement it, so showList can call resultCallback without
     * a type check.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // Verify that the container activity implements the callback interface
        try
        {
        	resultCallback = (ResultCallback) activity;
        }
        catch (ClassCastException e)
        {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " implemente ResultCallback na Activity-host");
        }
    }

    void showToast(String message)
    {
        // Uses the context cached by onCreateView.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override 
    public void onResume()
    {
    	super.onResume();

    	Log.d("belvotec.app.wordchase", "SearchOptionsFragment onResume()");

    	// Runs on every resume, so a language or dictionary change made while away shows when the
    	// form returns.
    	setDefaults();
    	
	}
}
