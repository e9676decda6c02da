/*
 * Shows an about dialog whose text is an HTML string resource filled with a subtitle and the app's
 * installed version name, with links made clickable.
 */
package belvotec.app.wordchase;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.widget.TextView;

class AboutDialog extends Dialog
{
	/**
	 * Static, so onCreate reads the context of the most recently constructed dialog.
	 */
	static private Context context = null;
	
	public AboutDialog(Context context)
	{
		super(context);

		AboutDialog.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.about);

		// set up text... with links	
		TextView tv = (TextView)findViewById(R.id.info_text);
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		tv.setText(Html.fromHtml(String.format(context.getString(R.string.settings_about_info), 
				context.getString(R.string.settings_about_subtitle), pi.versionName
				)));
		// Linkify.ALL runs after the HTML text is set, turning web, email, phone and map text into
		// links.
		Linkify.addLinks(tv, Linkify.ALL);
	}
	
    
}
