/*
 * Process-wide holder of the Wi-Fi network that sockets should use. init must be called first with
 * a Context: it stores the context and requests a Wi-Fi network, and the BindNetworkCallback it
 * registers sets or clears boundNetwork as networks appear and vanish. Socket owners then call
 * bindSocket or bindDatagramSocket, which attach the socket to boundNetwork only when it is usable
 * and report failures through CrashReport instead of throwing. boundNetwork is read and written in
 * synchronized methods.
 */
package app.wifi.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import java.net.DatagramSocket;
import java.net.Socket;
import java.util.concurrent.ExecutionException;

public class NetworkBinder {
    private Network boundNetwork;

    private static NetworkBinder INSTANCE = new NetworkBinder();

    /**
     * Set by init; the bind methods and describeNetwork read it, so they need init to have run.
     */
    Context context;

    private NetworkBinder() {
    }

    public static NetworkBinder getInstance() {
        return INSTANCE;
    }

    /**
     * 描述当前网络设置
     */
    private String describeNetwork() {
        // Builds text from the active network info and the current SSID, which is attached to bind
        // error reports.
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
        String result = "";
        if (activeNetInfo != null) {
            result += activeNetInfo.toString();
        }
        String ssid = new WifiNetworkInfo(context).getSsid();
        result += ssid;
        return result;
    }


    /**
     * Usable means a network is chosen, the system still has info for it, the active network is
     * not Wi-Fi, and the current SSID is non-empty; when Wi-Fi is already active it returns false
     * and sockets stay unbound.
     */
    private boolean isBoundNetworkUsable(Context context) {
        if (boundNetwork == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo currentNetInfo = connectivityManager.getNetworkInfo(boundNetwork);
        if (currentNetInfo == null) {
            return false;
        }
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        if (activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return false;
        }
        String ssid = new WifiNetworkInfo(context).getSsid();
        if (ssid != null && !ssid.isEmpty()) {
            return true;
        }
        return false;
    }

    @TargetApi(23)
    public void init(Context context) {
        this.context = context;
        Log.v("NetworkUtil", "NetworkUtil initBindNet");
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        NetworkRequest request = builder.build();
        // The request stays registered, so later available and lost events keep updating
        // boundNetwork.
        connectivityManager.requestNetwork(request, new BindNetworkCallback(this, connectivityManager));
    }

    /**
     * 网络连接被断开，置空boundNetwork
     */
    public synchronized void onNetworkLost(Network lostNework) {
        // Clears only when the lost network is the bound one, so losing some other network keeps
        // the choice.
        if (boundNetwork != null && boundNetwork.equals(lostNework)) {
            Log.v("NetworkUtil", "setNetwork=null");
            boundNetwork = null;
        }
    }

    @TargetApi(23)
    public synchronized void bindDatagramSocket(DatagramSocket socket) {
        try {
            Log.v("NetworkUtil", "bindDatagramSocket");
            if (isBoundNetworkUsable(context)) {
                boundNetwork.bindSocket(socket);
                Log.v("NetworkUtil", "bindSocket success: network" + boundNetwork + "+socket" + socket);
            }
        } catch (Exception e) {
            // Errors are wrapped with the network description and reported, not rethrown, so the
            // socket is left unbound and the caller goes on.
            Throwable ie = new ExecutionException("bindDatagramSocket error:" + describeNetwork(), e);
            CrashReport.setUserSceneTag(context, 136245);
            CrashReport.postCatchedException(ie);
        }
    }

    /**
     * Binds a UDP socket, such as the discovery socket, to the selected Wi-Fi network.
     */
    @TargetApi(23)
    public void bindProcessToNetwork(DatagramSocket socket) {
        bindDatagramSocket(socket);
    }

    @TargetApi(23)
    public synchronized void bindSocket(Socket socket) {
        try {
            Log.v("NetworkUtil", "bindSocket");
            if (isBoundNetworkUsable(context)) {
                boundNetwork.bindSocket(socket);
                Log.v("NetworkUtil", "bindSocket success: network" + boundNetwork + "+socket" + socket);
            }
        } catch (Exception e) {
            Throwable ie = new ExecutionException("bindSocket error:" + describeNetwork(), e);
            CrashReport.setUserSceneTag(context, 136245);
            CrashReport.postCatchedException(ie);
        }
    }


    public synchronized void setNetwork(Network network) {
        Log.v("NetworkUtil", "setNetwork:" + network);
        boundNetwork = network;
    }
}
