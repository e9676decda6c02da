/*
 * Long-press handler that shows the search_args_contains_tooltip string as a toast through the
 * fragment's showToast.
 */
package belvotec.app.wordchase;

import android.view.View;

class ContainsTooltipListener implements View.OnLongClickListener {

    // fragment used to show resulting word list.
    final SearchOptionsFragment fragment;

   ContainsTooltipListener(SearchOptionsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returning false leaves the long press unconsumed, so the view's own long-click handling can
     * still run afterwards.
     */
    @Override
    public boolean onLongClick(View v) {

        // run context help
        fragment.showToast(fragment.getString(R.string.search_args_contains_tooltip));

        // return status (not consumed)
        return false;
    }
}
