/*
 * Runs a step-by-step network diagnosis for one device, shows each step as a check or a cross, and
 * can hand the collected log to FeedbackActivity. NetworkDiagnoseActivity_ViewBinding fills the
 * view fields and routes the start, stop and submit buttons here. start builds an Observable that
 * probes the device, two internet hosts chosen by country, the app's web server and the device's
 * server. It appends all output to a log and emits step codes 0 to 10, which the subscriber turns
 * into row updates. canNavigateBack blocks leaving while a run is active, and hasDiagnoseResult
 * adds a confirmation before leaving once a run has completed.
 */
package com.welrerio.wifi.activity.NetworkDiagnoseForDevice;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityBase;
import com.welrerio.wifi.ServerAddresses;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.WebService.NewHttp.RxSchedulers;
import com.welrerio.wifi.activity.DsBridge.Feedback.FeedbackActivity;

import common.app.locale.LocaleHelper;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import app.wifi.led.DeviceSocketClient;

public class NetworkDiagnoseActivity extends ActivityBase {
    Toolbar toolbar;
    TextView tvNetworkDiagnose;
    Button btn_start;
    LinearLayout ll_diagnose;
    ProgressBar check_progress;
    ProgressBar pg_local;
    ImageView iv_local;
    ProgressBar pg_baidu;
    ImageView iv_baidu;
    ProgressBar pg_apple;
    ImageView iv_apple;
    ProgressBar pg_google;
    ImageView iv_google;
    ProgressBar pg_web;
    ImageView iv_web;
    ProgressBar pg_device;
    ImageView iv_device;
    Button btn_stop;
    Button btn_submit;
    LinearLayout ll_baidu;
    LinearLayout ll_google;

    /**
     * Passed to buildReport at the start of a run. Inside start, a local variable of the same name
     * carries on from buildReport's return value, while submit reads only this field. stop
     * replaces it with an empty builder.
     */
    private StringBuilder logBuilder = new StringBuilder(256);
    private String deviceIp;
    private String deviceMac;
    /**
     * Comma-separated: the second field is the port and the third the host, so "a,1234,hostA"
     * probes hostA on port 1234.
     */
    private String deviceServer;
    /**
     * Set false by setBackEnabled(false); onBackPressed then does nothing.
     */
    private boolean canNavigateBack = true;
    /**
     * Set only when a run reaches its end without being disposed. Nothing here sets it back to
     * false, so after a later stop the exit confirmation still applies.
     */
    private boolean hasDiagnoseResult = false;

    /**
     * The current run's subscription; stop and onDestroy dispose it.
     */
    private Disposable diagnoseDisposable;

    /**
     * The hosts the checks reach: www.baidu.com, www.apple.com, www.google.com, the appBaseUrl host
     * and the device's TCP server host; these code values stay the defaults. For runs and tests the
     * Java system property "network.diagnose.host" points them all at this machine, and
     * "network.diagnose.port" replaces port 80 of the internet and web-server checks. The device
     * itself is reached at its LAN address (the deviceIp extra) on TCP 5577.
     */
    private static String diagnoseHost(String host) {
        return System.getProperty("network.diagnose.host", host);
    }

    /**
     * An absent or non-integer property leaves the given port. The device-server check takes its
     * port from deviceServer and never passes through here.
     */
    private static int diagnosePort(int port) {
        return Integer.getInteger("network.diagnose.port", port);
    }

    /**
     * Each enabling call reinstalls the navigation listener. The listener reads hasDiagnoseResult
     * at click time and asks for confirmation only when a result exists. Disabling hides the up
     * arrow and clears canNavigateBack, so the hardware back key is ignored too. A null argument
     * would fail on unboxing.
     */
    private void setBackEnabled(Boolean back) {
        if (back) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(view -> {
                if (hasDiagnoseResult) {
                    showConfirmDialog("", getString(R.string.str_check_upload), getString(R.string.str_Yes), getString(R.string.str_No), result -> {
                        if (result) finish();
                    });
                } else {
                    finish();
                }
            });
            canNavigateBack = true;
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            canNavigateBack = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_diagnose);
        // Must run first, because it assigns toolbar and the other view fields used just below.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        requestPhoneStatePermission();

        // Needs the action bar set above, since setBackEnabled calls getSupportActionBar.
        resetToStartState();

        // Each extra is null when absent; start reads them only after the user taps start.
        Intent intent = getIntent();
        deviceServer = intent.getStringExtra("deviceServer");
        deviceIp = intent.getStringExtra("deviceIp");
        deviceMac = intent.getStringExtra("deviceMac");
    }

    /**
     * On API 23 and later, asks for READ_PHONE_STATE at runtime with request code 1, and only if
     * it is not yet granted. Older versions grant it at install.
     */
    private void requestPhoneStatePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String REQUEST_PHONE_STATE_PERMISSION = Manifest.permission.READ_PHONE_STATE;
            String[] permissionRequested = new String[]{REQUEST_PHONE_STATE_PERMISSION};
            if (checkSelfPermission(REQUEST_PHONE_STATE_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissionRequested, 1);
            }
        }
    }

    private void resetToStartState() {
        btn_start.setVisibility(View.VISIBLE);
        ll_diagnose.setVisibility(View.GONE);
        setBackEnabled(true);
    }

    @Override
    public void onBackPressed() {
        if (canNavigateBack) {
            if (hasDiagnoseResult) {
                // The dialog callback calls the superclass directly, so a confirmed exit skips
                // this override's checks.
                showConfirmDialog("", getString(R.string.str_check_upload), getString(R.string.str_Yes), getString(R.string.str_No), result -> {
                    if (result) NetworkDiagnoseActivity.super.onBackPressed();
                });
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Switches the screen to the running layout, then subscribes to the diagnosis. Country "CN"
     * shows the first internet-host row and hides the other; any other country does the reverse,
     * matching the checks the Observable runs.
     */
    void start() {
        String country = LocaleHelper.getCountryCode();

        setBackEnabled(false);
        btn_start.setVisibility(View.GONE);
        ll_diagnose.setVisibility(View.VISIBLE);
        check_progress.setIndeterminate(true);
        if (country.equals("CN")) {
            ll_baidu.setVisibility(View.VISIBLE);
            ll_google.setVisibility(View.GONE);
        } else {
            ll_baidu.setVisibility(View.GONE);
            ll_google.setVisibility(View.VISIBLE);
        }
        // Hides every row spinner except the local one, whose layout state is kept. The subscriber
        // reveals each next spinner as the step before it ends.
        pg_baidu.setVisibility(View.GONE);
        pg_apple.setVisibility(View.GONE);
        pg_google.setVisibility(View.GONE);
        pg_web.setVisibility(View.GONE);
        pg_device.setVisibility(View.GONE);

        diagnoseDisposable = RxSchedulers.applySchedulers(Observable.create(e -> {
            final DiagnoseReport report = new DiagnoseReport();
            final DomainChecker domainChecker = new DomainChecker();
            final PingTester pingTester = new PingTester();
            final TraceRouteTester traceTester = new TraceRouteTester();

            // buildReport writes the opening report into the field's builder and returns the
            // builder that the rest of the run appends to.
            StringBuilder logBuilder = report.buildReport(NetworkDiagnoseActivity.this.logBuilder, NetworkDiagnoseActivity.this);
            logBuilder.append("device MAC:" + deviceMac + "\tdevice IP:" + deviceIp + "\n");
            // Runs an identify exchange with the device on TCP 5577. Any exception is written to
            // the log and the run goes on.
            try {
                DeviceSocketClient client = new DeviceSocketClient(deviceIp);
                client.connect(5577);
                byte[] res = client.sendAndReceive(CommandBuilder.buildIdentifyCommand());
                client.close();
                String resStr = new String(res);
                logBuilder.append("\n" + resStr + "\n");
            } catch (Exception e1) {
                logBuilder.append("\nThis device does not support getting device information:" + e1 + "\n");
            }

            // Code 0 is emitted whatever the device step did, so the local row always ends with a
            // check.
            e.onNext(0);

            // Each host gets a connect check, a ping, and a traceroute only after a successful
            // ping. The emitted code depends only on domainChecker.success, and both checkers are
            // reused, so their flags reflect the last call. CN emits 1 or 2 and then 3 or 4; other
            // countries emit 3 or 4 and then 5 or 6.
            if (country.equals("CN")) {
                logBuilder = domainChecker.checkDomain(logBuilder, diagnoseHost("www.baidu.com"), diagnosePort(80));
                logBuilder = pingTester.ping(logBuilder, diagnoseHost("www.baidu.com"));
                if (pingTester.pingSuccess) {
                    logBuilder = traceTester.traceRoute(logBuilder, diagnoseHost("www.baidu.com"));
                }
                e.onNext(domainChecker.success ? 1 : 2);

                logBuilder = domainChecker.checkDomain(logBuilder, diagnoseHost("www.apple.com"), diagnosePort(80));
                logBuilder = pingTester.ping(logBuilder, diagnoseHost("www.apple.com"));
                if (pingTester.pingSuccess) {
                    logBuilder = traceTester.traceRoute(logBuilder, diagnoseHost("www.apple.com"));
                }
                e.onNext(domainChecker.success ? 3 : 4);
            } else {
                logBuilder = domainChecker.checkDomain(logBuilder, diagnoseHost("www.apple.com"), diagnosePort(80));
                logBuilder = pingTester.ping(logBuilder, diagnoseHost("www.apple.com"));
                if (pingTester.pingSuccess) {
                    logBuilder = traceTester.traceRoute(logBuilder, diagnoseHost("www.apple.com"));
                }
                e.onNext(domainChecker.success ? 3 : 4);

                logBuilder = domainChecker.checkDomain(logBuilder, diagnoseHost("www.google.com"), diagnosePort(80));
                logBuilder = pingTester.ping(logBuilder, diagnoseHost("www.google.com"));
                if (pingTester.pingSuccess) {
                    logBuilder = traceTester.traceRoute(logBuilder, diagnoseHost("www.google.com"));
                }
                e.onNext(domainChecker.success ? 5 : 6);
            }

            String webServer = diagnoseHost(ServerAddresses.appBaseUrl.split("/")[2]);
            logBuilder = domainChecker.checkDomain(logBuilder, webServer, diagnosePort(80));
            logBuilder = pingTester.ping(logBuilder, webServer);
            if (pingTester.pingSuccess) {
                logBuilder = traceTester.traceRoute(logBuilder, webServer);
            }
            e.onNext(domainChecker.success ? 7 : 8);

            // port and host are the second and third comma-separated fields
            String[] strArray = deviceServer.split(",");
            // deviceServer must hold at least three fields with a numeric second one. Otherwise
            // the exception here ends the Observable before code 9 or 10 is emitted.
            int devicePort = Integer.valueOf(strArray[1]);
            // This local shadows the field. Only the host goes through diagnoseHost; the port is
            // used as given.
            String deviceServer = diagnoseHost(strArray[2]);
            logBuilder = domainChecker.checkDomain(logBuilder, deviceServer, devicePort);
            logBuilder = pingTester.ping(logBuilder, deviceServer);
            // Unlike the earlier steps, the traceroute here also needs the connect check to have
            // succeeded.
            if (pingTester.pingSuccess && domainChecker.success) {
                logBuilder = traceTester.traceRoute(logBuilder, deviceServer);
            }
            logBuilder.append("\n\nNetwork Diagnose end");
            e.onNext(domainChecker.success ? 9 : 10);
            // Skipped after stop disposes the run, so a cancelled run never counts as a result.
            if (!e.isDisposed()) hasDiagnoseResult = true;
            e.onComplete();
        })).subscribe(record -> {
            int dr = (int) record;
            switch (dr) {
                case 0:
                    pg_local.setVisibility(View.GONE);
                    iv_local.setVisibility(View.VISIBLE);
                    iv_local.setImageResource(R.drawable.check);
                    // The next spinner follows the country branch the Observable takes.
                    if (country.equals("CN")) {
                        pg_baidu.setVisibility(View.VISIBLE);
                    } else {
                        pg_apple.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    pg_baidu.setVisibility(View.GONE);
                    iv_baidu.setVisibility(View.VISIBLE);
                    iv_baidu.setImageResource(R.drawable.check);
                    pg_apple.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    pg_baidu.setVisibility(View.GONE);
                    iv_baidu.setVisibility(View.VISIBLE);
                    iv_baidu.setImageResource(R.drawable.wrong);
                    pg_apple.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    pg_apple.setVisibility(View.GONE);
                    iv_apple.setVisibility(View.VISIBLE);
                    iv_apple.setImageResource(R.drawable.check);
                    // In CN the web-server check follows the second host; elsewhere the third-host
                    // check does.
                    if (country.equals("CN")) {
                        pg_web.setVisibility(View.VISIBLE);
                    } else {
                        pg_google.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    pg_apple.setVisibility(View.GONE);
                    iv_apple.setVisibility(View.VISIBLE);
                    iv_apple.setImageResource(R.drawable.wrong);
                    pg_google.setVisibility(View.VISIBLE);
                    if (country.equals("CN")) {
                        pg_web.setVisibility(View.VISIBLE);
                    } else {
                        pg_google.setVisibility(View.VISIBLE);
                    }
                    break;
                case 5:
                    pg_google.setVisibility(View.GONE);
                    iv_google.setVisibility(View.VISIBLE);
                    iv_google.setImageResource(R.drawable.check);
                    pg_web.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    pg_google.setVisibility(View.GONE);
                    iv_google.setVisibility(View.VISIBLE);
                    iv_google.setImageResource(R.drawable.wrong);
                    pg_web.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    pg_web.setVisibility(View.GONE);
                    iv_web.setVisibility(View.VISIBLE);
                    iv_web.setImageResource(R.drawable.check);
                    pg_device.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    pg_web.setVisibility(View.GONE);
                    iv_web.setVisibility(View.VISIBLE);
                    iv_web.setImageResource(R.drawable.wrong);
                    pg_device.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    pg_device.setVisibility(View.GONE);
                    iv_device.setVisibility(View.VISIBLE);
                    iv_device.setImageResource(R.drawable.check);

                    // Codes 9 and 10 end the run: submit replaces stop, the overall progress bar
                    // hides, the title reads complete and back is re-enabled.
                    btn_submit.setVisibility(View.VISIBLE);
                    btn_stop.setVisibility(View.GONE);
                    check_progress.setVisibility(View.INVISIBLE);
                    tvNetworkDiagnose.setText(R.string.str_diagnose_complete);
                    setBackEnabled(true);
                    break;
                case 10:
                    pg_device.setVisibility(View.GONE);
                    iv_device.setVisibility(View.VISIBLE);
                    iv_device.setImageResource(R.drawable.wrong);

                    btn_submit.setVisibility(View.VISIBLE);
                    btn_stop.setVisibility(View.GONE);
                    check_progress.setVisibility(View.INVISIBLE);
                    tvNetworkDiagnose.setText(R.string.str_diagnose_complete);
                    setBackEnabled(true);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Disposing stops emissions from reaching the subscriber. The creating block may still run to
     * its end, but its onNext calls and the hasDiagnoseResult write are skipped. The log is then
     * discarded and the start screen restored, while row icons keep their last state.
     */
    void stop() {
        if (diagnoseDisposable != null && !diagnoseDisposable.isDisposed()) {
            diagnoseDisposable.dispose();
        }
        logBuilder = new StringBuilder(256);
        setBackEnabled(true);
        resetToStartState();
    }

    /**
     * The log travels as the "log" extra that FeedbackActivity.onCreate reads. Nothing happens
     * unless the user confirms; then this screen closes and the feedback screen opens.
     */
    void submit() {
        Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
        feedbackIntent.putExtra("log", logBuilder.toString());
        showConfirmDialog("", getString(R.string.str_to_feedback), getString(R.string.str_Yes), getString(R.string.str_No), result -> {
            if (result) {
                finish();
                startActivity(feedbackIntent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing here keeps a diagnosis that is still running from updating views of a
        // destroyed activity.
        if (diagnoseDisposable != null && !diagnoseDisposable.isDisposed()) {
            diagnoseDisposable.dispose();
        }
        super.onDestroy();
    }
}
