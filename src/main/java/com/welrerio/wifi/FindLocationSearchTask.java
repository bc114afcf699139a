/*
 * Looks up places matching a name on the GeoNames web service off the main thread and shows them
 * in ActivityFindLocation's list. doInBackground returns the toponyms, or null on error.
 * onPostExecute then replaces the activity's locations list and toggles the no-results text.
 */
package com.welrerio.wifi;

import android.os.AsyncTask;
import android.view.View;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.AppLog;

import java.util.List;
import java.util.Locale;

import org.geonames.FeatureClass;
import org.geonames.Toponym;
import org.geonames.ToponymSearchCriteria;
import org.geonames.ToponymSearchResult;
import org.geonames.WebService;

class FindLocationSearchTask extends AsyncTask<String, Void, List<Toponym>> {
  final ActivityFindLocation location;
  
  FindLocationSearchTask(ActivityFindLocation paramActivityFindLocation) {
    this.location = paramActivityFindLocation;
  }
  
  @Override
  protected List<Toponym> doInBackground(String... paramVarArgs) {
    WebService.setUserName("YOUR_GEONAMES_USERNAME");
    String str = Locale.getDefault().getLanguage();
    ToponymSearchCriteria criteria = new ToponymSearchCriteria();
    // The query is the first execute argument and is read outside the try, so calling execute with
    // no argument throws instead of returning null.
    criteria.setQ(paramVarArgs[0]);
    // Results are capped at ten, named in the device language and limited to feature class A.
    criteria.setMaxRows(10);
    criteria.setLanguage(str);
    criteria.setFeatureClass(FeatureClass.A);
    try {
      ToponymSearchResult result = WebService.search(criteria);
      if (result != null)
        return result.getToponyms();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    return null;
  }
  
  @Override
  protected void onPostExecute(List<Toponym> paramList) {
    AppLog.logDebugTagged("aaa", "根据城市名搜索坐标信息完成，列表刷新");
    // A null result leaves the previous list and message as they were; an empty list clears the
    // list and shows the no-results text.
    if (paramList != null) {
      this.location.locations.clear();
      this.location.locations.addAll(paramList);
      this.location.adapter.notifyDataSetChanged();
      if (paramList.size() > 0) {
        this.location.tvFruitless.setVisibility(View.GONE);
        this.location.tvFruitless.setText("");
      } else {
        this.location.tvFruitless.setVisibility(View.VISIBLE);
        this.location.tvFruitless.setText(R.string.find_location_no_results);
      } 
    } 
  }
}
