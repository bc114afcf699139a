/*
 * Restarts the place search on each keystroke. It stamps the change time and empties the shown
 * results. Non-empty trimmed text schedules a delayed search and is stored as the search text,
 * while a cleared field hides the no-results label instead.
 */
package com.welrerio.wifi;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LocationSearchWatcher implements TextWatcher {
    final ActivityFindLocation location;

    LocationSearchWatcher(ActivityFindLocation location) {
        this.location = location;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        location.lastSearchTime = System.currentTimeMillis();
        location.locations.clear();
        location.adapter.notifyDataSetChanged();
        if (s.toString().trim().length() > 0) {
            location.startDelayedSearch();
            location.searchText = s.toString().trim();
            return;
        }
        location.tvFruitless.setVisibility(View.GONE);
    }
}
