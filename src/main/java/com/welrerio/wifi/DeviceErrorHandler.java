/*
 * Handles a failed MainFragment request by calling loadLocalScenes first and then passing the
 * error to handleRequestError, so the local load is started before the error is handled.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class DeviceErrorHandler extends ErrorConsumer {
   final MainFragment owner;

   DeviceErrorHandler(MainFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onError(RequestErrorException error) {
      this.owner.loadLocalScenes();
      this.owner.handleRequestError(error);
   }
}
