/*
 * Lazily created singleton that starts the Adjust SDK in production mode with verbose logging,
 * using the context AppActivity stored in onCreate. It keeps the adid Adjust reports in
 * appsAdjustUID, which AppActivity later copies into local storage.
 */
package com.cocos.game;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAdidReadListener;

public class AppAdjustSDK {

   static AppAdjustSDK gAppAdjustSDK = null;
   public static String appToken = "ADJUST_APP_TOKEN_DEFAULT";
   public static String appsAdjustUID = "";

   public static AppAdjustSDK Instance() {
      if (gAppAdjustSDK == null) {
         gAppAdjustSDK = new AppAdjustSDK();
      }
      return gAppAdjustSDK;
   }

   public void initSDK() {
        appToken = "ADJUST_APP_TOKEN";
       if(appToken.equals("")) {
           return;
       }

      String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
      AdjustConfig config = new AdjustConfig(AppActivity.getInstance(), appToken, environment);

      // Change the log level.
      config.setLogLevel(LogLevel.VERBOSE);
      Adjust.getDefaultInstance().initSdk(config);

      // The adid arrives asynchronously, so appsAdjustUID stays empty until this listener runs.
      Adjust.getAdid(new OnAdidReadListener() {
         @Override
         public void onAdidRead(String adid) {

            appsAdjustUID = adid;
         }
      });

   }
}
