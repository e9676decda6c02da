/*
 * Hosts the search results layout and ties an optional Google Mobile Ads banner to the activity
 * lifecycle. When the layout has an adView, it gets an AdListenerAdapter and a default ad request,
 * and is then paused, resumed and destroyed along with the activity.
 */
package belvotec.app.wordchase;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SearchResultsActivity extends FragmentActivity
{
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_results);

	    this.adView = (AdView) findViewById(R.id.adView);
		if (adView != null)
		{
			adView.setAdListener(new AdListenerAdapter());
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
	}

@Override
    protected void onDestroy() {
      // The banner is released before super.onDestroy; pause also runs before super, while resume
      // runs after it.
      if (adView != null) {
        adView.destroy();
      }
      super.onDestroy();
    }

    @Override
    protected void onPause() {
      if (adView != null) {
        adView.pause();
      }
      super.onPause();
    }

    @Override
    protected void onResume() {
      super.onResume();
      if (adView != null) {
        adView.resume();
      }
    }
}
