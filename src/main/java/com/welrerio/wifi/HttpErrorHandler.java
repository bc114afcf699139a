/*
 * Handles a failed MainFragment request the same way as DeviceErrorHandler, except that it calls
 * loadLocalGroups instead of loadLocalScenes before passing the error to handleRequestError.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class HttpErrorHandler extends ErrorConsumer {
   final MainFragment owner;

   HttpErrorHandler(MainFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onError(RequestErrorException error) {
      this.owner.loadLocalGroups();
      this.owner.handleRequestError(error);
   }
}
