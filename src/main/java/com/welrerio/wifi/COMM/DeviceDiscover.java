/*
 * Finds modules on the local network by sending UDP probes to port 48899 and collecting the
 * replies. startDeepDiscover first calls abort2 to close any earlier socket, task and timer, then
 * opens a new UdpClient with DiscoverReceiver attached and runs DeviceDiscoverTask on the
 * AsyncTask thread pool. The task, its timer and the receiver share foundModules, lock, timer and
 * aborted through this object. The listener gets onDeviceFound for each accepted reply, onProgress
 * while waiting and onCompleted at the end.
 */
package com.welrerio.wifi.COMM;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import com.welrerio.wifi.Common.AppLog;
import com.welrerio.wifi.Common.AppSettings;

import app.wifi.network.NetworkBinder;

import welrerio.wifi.library.net.UdpClient;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceDiscover
{
    /**
     * Packed int address that NetworkUtils converts; it sets the prefix that is scanned and the
     * own address that is skipped.
     */
    int localIp = 0;
    DiscoverListener listener;
    UdpClient socket;
    AsyncTask<Void,Integer,Boolean> discoverTask;
    Timer timer;
    TimerTask timerTask;
    int timeoutMs = 3000;
    Object lock = new Object();
    HashMap<String,welrerio.wifi.library.model.Module> foundModules = new HashMap();
    boolean aborted = false;
    /**
     * Built with the no-argument Handler constructor, so found-device callbacks run on the looper
     * of the thread that created this object.
     */
    Handler handler = new DiscoverHandler(this);

    public interface DiscoverListener
    {
        void onProgress(DeviceDiscover discover,int percent);
        void onCompleted(DeviceDiscover discover,HashMap<String,welrerio.wifi.library.model.Module> result);
        void onDeviceFound(DeviceDiscover discover, welrerio.wifi.library.model.Module module);
    }


    public DeviceDiscover(int localIp)
    {
        this.localIp = localIp;
    }

    private void startDiscover(int millionSeconds,ArrayList<String> extraIps,boolean compleScan)
            throws SocketException
    {
        this.timeoutMs = millionSeconds;
        abort2();
        // abort2 leaves aborted true, so it must be reset here or the deep scan loop would stop at
        // once.
        this.aborted = false;
        this.socket = new UdpClient(0);
        if (Build.VERSION.SDK_INT >= 23) {
            NetworkBinder.getInstance().bindProcessToNetwork(this.socket.getSocket());
        }

        this.socket.startReceive();
        this.socket.setReceiveListener(new DiscoverReceiver(this));

        this.discoverTask = new DeviceDiscoverTask(this,compleScan,extraIps);
        this.discoverTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    final void recordDiscoverCount() {
        AppSettings settings = AppSettings.getInstance();

        long lastDiscoverTime = settings.getLastDiscoverTime();
        int discoverCount = settings.getDiscoverCount();

        long nowTime = System.currentTimeMillis();
        long timeSinceLastTime = nowTime - lastDiscoverTime;

        // Counts runs made within 50 seconds of the previous one, and a longer gap restarts the
        // count at 1. For example, a run 20 s after the last raises 3 to 4, and one 60 s after
        // resets it to 1.
        if (timeSinceLastTime < 1000 * 50) {
            settings.setDiscoverCount(discoverCount+1);
        } else {
            discoverCount = 1;
            settings.setDiscoverCount(discoverCount);
        }

        settings.setLastDiscoverTime(System.currentTimeMillis());
    }

    public void abort2() {
        this.aborted = true;
        AppLog.logDebug("DeviceDiscover abort() ");

        try {
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (Exception e) {
            // ignore
        }

        if ((this.discoverTask != null) && (!this.discoverTask.isCancelled())) {
            this.discoverTask.cancel(true);
        }

        if (this.timer != null) {
            try {
                this.timer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setListener(DiscoverListener listener) {
        this.listener = listener;
    }

    public void startDeepDiscover() throws SocketException {
        AppLog.logDebug("开始深度扫描");
        startDiscover(8000, new ArrayList(), true);
    }
}
