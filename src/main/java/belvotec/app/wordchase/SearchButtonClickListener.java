/*
 * Sends the search button click to the fragment's showList, so all the work of starting a search
 * lives in SearchOptionsFragment.
 */
package belvotec.app.wordchase;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {

    // fragment used to show resulting word list.
    final SearchOptionsFragment fragment;

    /**
     * The fragment is fixed at construction; one listener serves one fragment.
     */
    SearchButtonClickListener(SearchOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // run word search.
        fragment.showList();
    }
}
