/*
 * Application entry point that sets up process-wide state in onCreate and runs the cloud login
 * flow. onCreate does its steps in order: it reads package details, publishes the static instance
 * and main-thread handler, applies server addresses, builds the dependency component and starts
 * crash reporting. On success, login stores the credentials and server response, points the static
 * addresses and API clients at the servers named in the response, then uploads local group scenes
 * if needed. Every path ends by posting the outcome to LoginCallback on the main handler.
 */
package com.welrerio.wifi.Common;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import androidx.multidex.MultiDex;

import common.app.locale.LocaleHelper;

import com.ryan.wifi.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.ServerAddresses;
import com.welrerio.wifi.WebService.Models.LoginResponse;
import com.welrerio.wifi.WebService.Models.SynchronizeGroupScene;
import com.welrerio.wifi.WebService.NewHttp.ApiClient;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;
import com.welrerio.wifi.WebService.NewHttp.UserApiClient;
import com.welrerio.wifi.api.CloudApi;
import com.welrerio.wifi.dao.SceneHelper;
import com.welrerio.wifi.di.component.AppComponent;
import com.welrerio.wifi.di.component.DaggerAppComponent;
import com.welrerio.wifi.di.module.AppModule;
import com.welrerio.wifi.placeholder.EmptyMarker;

import app.wifi.network.NetworkBinder;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Locale;

public class App extends Application {

    private static App instance;
    private static AppComponent appComponent;
    static Handler mainHandler;
    /**
     * Holds 1.5 until onCreate replaces it with the display density; scale multiplies by it, so 10
     * becomes 15 at 1.5.
     */
    private static float scaleFactor = 1.5f;
    public String osVersion = "";
    public String deviceModel;
    public String packageName;
    public String versionName = "";
    public int versionCode = 0;
    public int extraFlags;
    private EmptyMarker appConfig;

    public static float scale(float f) {
        return scaleFactor * f;
    }

    /**
     * Relies on instance, so a call made before onCreate has run throws NullPointerException.
     */
    public static String loadString(int i) {
        return instance.getString(i);
    }

    private static void setInstance(App app2) {
        instance = app2;
    }

    /**
     * Runs after a successful login, and checks the stored session again when the result arrives.
     * If the session is gone or belongs to another account, the RequestErrorException with code
     * -99 skips the local scene update. RxJava's lambda subscriber then passes that exception to
     * the error consumer.
     */
    private void syncScenes(SynchronizeGroupScene toUpload, LoginCallback callback, String account) {
        CloudApi.batchGroupScene(toUpload).subscribe(data -> {
            LoginResponse session = AppSettings.getInstance().getLoginResponse();
            if (session == null || !session.userName.equals(account)) {
                throw new RequestErrorException(-99, getString(R.string.ERROR_CODE_UNKNOWN_ERROR));
            }

            SceneHelper.syncGroupScene(data, session.userUniID);
            mainHandler.post(() -> {
                if (callback != null) {
                    callback.onSuccess();
                }
            });
        }, new SceneSyncErrorCallback(this, account, callback));
    }

    public static void setScaleFactor(float f) {
        scaleFactor = f;
    }

    public static App getInstance() {
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    private void initCrashReporting() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        CrashReport.setAppChannel(this, getString(R.string.app_name));
        CrashReport.setAppVersion(this, versionName + "(" + versionCode + ")");
    }

    /**
     * Builds the dependency component into the static appComponent; appConfig is created first
     * because the module receives it.
     */
    private void initDeviceSdk() {
        this.appConfig = new EmptyMarker();
        DaggerAppComponent.AppComponentBuilder builder = DaggerAppComponent.builder();
        builder.setAppModule(new AppModule(this, this.appConfig));
        appComponent = builder.build();
    }

    public void applyServerConfig(LoginResponse res) {
        ServerAddresses.appBaseUrl = "https://" + res.webApi + "/";
        ServerAddresses.tcp8815Address = res.tcpServerBulb;
        ServerAddresses.tcp8816Address = res.tcpServerController;
        ServerAddresses.tcp8806Address = res.tcpServerControllerOld;
        ServerAddresses.tcp8805Address = res.tcpServerBulbOld;
        UserApiClient.getInstance().reset();
        ApiClient.getInstance().reset();
    }

    public void login(String account, String password, LoginCallback callback) {
        // observeOn moves success and error handling onto an I/O thread. The settings writes and
        // the scene lookup therefore run off the main thread, and only the callback is posted
        // back.
        CloudApi.login(account, password, AppSettings.getInstance().getString("CLIENT_ID", "")).observeOn(Schedulers.io())
                .subscribe(data -> {
                    AppSettings.getInstance().putString("AccountUserID", account);
                    AppSettings.getInstance().putString("AccountUserPwd", password);
                    AppSettings.getInstance().setLoginResponse(data);
                    applyServerConfig(data);

                    // The connection manager singleton may not exist yet; when it does, only the
                    // new user id is passed to it.
                    if (ConnectionManager.getInstance() != null) {
                        ConnectionManager.getInstance().setUserIdOnly(data.userUniID);
                    }

                    // A sync is uploaded only when buildSyncData returns data that needs an
                    // update; otherwise success is posted at once.
                    SynchronizeGroupScene sync = SceneHelper.buildSyncData(data.userUniID);
                    if (sync != null && sync.needUpdate()) {
                        syncScenes(sync, callback, account);
                    } else {
                        mainHandler.post(() -> {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        });
                    }
                }, new LoginErrorCallback(this, account, callback));
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex must be installed before any class from a secondary dex file is loaded, which
        // is why it runs here and not in onCreate.
        MultiDex.install(this);
    }

    public int dpToPx(float f) {
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) ((f * getResources().getDisplayMetrics().density) + 0.5f);
    }

    public String getUserAgent() {
        String str = "";
        try {
            // The format is name/versionName(ANDROID,release,language-country); any exception
            // yields an empty string.
            return "Acme Light/" + this.versionName + "(ANDROID," + Build.VERSION.RELEASE + "," + getLocaleTag() + ")";
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    public File getPicturesDir() {
        return getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    public Application getAppInstance() {
        return instance;
    }

    public String getLocaleTag() {
        Locale systemLocale;
        // API 24 and later keep a list of locales, so the first entry is used. An empty country
        // gives a tag such as en- with nothing after the dash.
        if (Build.VERSION.SDK_INT >= 24) {
            systemLocale = getResources().getConfiguration().getLocales().get(0);
        } else {
            systemLocale = getResources().getConfiguration().locale;
        }
        return systemLocale.getLanguage() + "-" + systemLocale.getCountry();
    }

    /**
     * A stored login response takes precedence and restores the servers from the last login.
     * Otherwise the default base URL is set and the clients are reset to it.
     */
    public void initServerConfig() {
        LoginResponse res = AppSettings.getInstance().getLoginResponse();
        if (res != null) {
            getInstance().applyServerConfig(res);
        } else {
            LocaleHelper.init();
            // The setting cloud.base.url points the cloud calls at another server for runs and tests.
            ServerAddresses.appBaseUrl = System.getProperty("cloud.base.url", "https://cloud.acme-light.example/app/");
            UserApiClient.getInstance().reset();
            ApiClient.getInstance().reset();
        }
    }

    @Override
    public void onCreate() {
        this.deviceModel = Build.MODEL;
        this.osVersion = Build.VERSION.RELEASE;
        try {
            // If the package lookup fails, the exception is ignored. versionName stays empty,
            // versionCode stays 0 and packageName stays null, and initCrashReporting later reads
            // the first two.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            this.versionName = packageInfo.versionName;
            this.versionCode = packageInfo.versionCode;
            this.packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException unused) {
        }
        AppLog.logDebug("Application onCreate");
        // initServerConfig itself calls getInstance, so setInstance must run before it.
        setInstance(this);
        // The no-argument Handler binds to the current thread's looper, which is the main thread
        // during onCreate; login results are posted through it.
        mainHandler = new Handler();
        setScaleFactor(getResources().getDisplayMetrics().density);
        initServerConfig();
        initDeviceSdk();
        initCrashReporting();

        try {
            // The network binder is set up only on API 24 and later. initCrashReporting has
            // already run, so a failure here is reported to crash reporting instead of stopping
            // startup.
            if (Build.VERSION.SDK_INT >= 24) {
                NetworkBinder.getInstance().init(this);
            }
        } catch (Exception e) {
            CrashReport.setUserSceneTag(this, 136240);
            CrashReport.postCatchedException(e);
        }
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        ResourceManager.getInstance().release();
        super.onTerminate();
    }

    /**
     * Both methods are invoked through the main handler, by login and by the two error consumers.
     */
    public interface LoginCallback {
        void onError(RequestErrorException requestErrorException);

        void onSuccess();
    }
}
