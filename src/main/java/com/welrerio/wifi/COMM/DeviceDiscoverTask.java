/*
 * Runs one discovery pass off the main thread. onPreExecute clears earlier results and builds the
 * timer, then doInBackground starts the 100 ms progress timer, sends the broadcast probe and, in
 * deep mode, probes every host address. It then blocks on the owner's lock until
 * DiscoverTimeoutTask signals that timeoutMs has passed since onPreExecute, or until the task is
 * cancelled. onPostExecute hands foundModules to the listener.
 */
package com.welrerio.wifi.COMM;

import android.os.AsyncTask;

import netutil.NetworkUtils;

import com.welrerio.wifi.Common.AppLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

class DeviceDiscoverTask extends AsyncTask<Void,Integer,Boolean>
{
    final DeviceDiscover owner;
    final boolean deep;
    final ArrayList extraIps;

    DeviceDiscoverTask(DeviceDiscover discover,boolean deep,ArrayList extraIps)
    {
        owner = discover;
        this.deep = deep;
        this.extraIps = extraIps;
    }

    // publishProgress is only visible to subclasses, so the timer task reports through here
    void reportProgress(int percent)
    {
        publishProgress(percent);
    }

    @Override
    protected Boolean doInBackground(Void... voids)
    {
        AppLog.logDebug("DeviceDiscover doInBackground");
        // Fires at once and then every 100 ms; the timer and its task come from onPreExecute,
        // which runs before this on the calling thread.
        this.owner.timer.schedule(this.owner.timerTask, new Date(),100L);

        String localIp = NetworkUtils.intToIp(this.owner.localIp);
        String prefix = NetworkUtils.getIpPrefix(this.owner.localIp);

        // The probe goes to the .255 address of the local prefix, for example a prefix of
        // 192.168.1. gives 192.168.1.255. The system property wifi.discovery.broadcast overrides it
        // (e.g. 127.0.0.1 for runs and tests), as in UdpSocket.
        String sendIP = System.getProperty("wifi.discovery.broadcast", prefix + "255");
        try {
            this.owner.socket.send("HF-A11ASSISTHREAD", sendIP, 48899);

            AppLog.logDebug("DeviceDiscover SendData ip:" + sendIP);
            Thread.sleep(1000L);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            return null;
        }

        // 暂停500毫秒
        try {
            this.owner.socket.send("HF-A11ASSISTHREAD", sendIP, 48899);

            AppLog.logDebug("DeviceDiscover SendData ip:" + sendIP);
            Thread.sleep(500L);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            return null;
        }

        // Deep mode probes .1 to .254 one by one, 10 ms apart, skipping the own address. For an
        // 8000 ms deep run the sends take about 1.5 s plus 2.5 s, leaving roughly 4 s of the
        // timeout for the wait below.
        if (deep) {
            AppLog.logDebug("DeviceDiscover InDepth:" + this.owner.timeoutMs);

            int i = 1;
            // Only the aborted flag ends this loop early, because an interrupted sleep is caught
            // below along with every other Exception.
            while ((i <= 254) && (!owner.aborted))
            {
                String target = prefix + String.valueOf(i);
                if (!target.equalsIgnoreCase(localIp)) {
                    try {
                        Thread.sleep(10L);
                        this.owner.socket.send("HF-A11ASSISTHREAD", target, 48899);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                i += 1;
            }
        } else {
            AppLog.logDebug("DeviceDiscover Fast:" + this.owner.timeoutMs);
            try
            {
                this.owner.socket.send("HF-A11ASSISTHREAD", sendIP, 48899);
                AppLog.logDebug("DeviceDiscover SendData ip:" + sendIP);
                Thread.sleep(500L);
                // Each extra address gets a direct probe, except the own address.
                for (String ip : (ArrayList<String>) this.extraIps)
                {
                    if (!ip.equalsIgnoreCase(localIp)) {
                        this.owner.socket.send("HF-A11ASSISTHREAD", ip, 48899);
                        Thread.sleep(10L);
                    }
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (InterruptedException e)
            {
                return null;
            }
        }

        // Skips waiting if the timer has already expired and been nulled. Otherwise the wait ends
        // on DiscoverTimeoutTask's notify, on interruption from cancel(true), or after timeoutMs
        // at the latest.
        synchronized (this.owner.lock) {
            try {
                if (this.owner.timer != null) {
                    this.owner.lock.wait(this.owner.timeoutMs);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A cancelled task returns null; AsyncTask then calls onCancelled instead of
            // onPostExecute.
            if (isCancelled()) {
                return null;
            }
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // Only runs that found nothing are counted by recordDiscoverCount.
        if (this.owner.foundModules.size() == 0)
        {
            this.owner.recordDiscoverCount();
        }

        AppLog.logDebug("Discover task is completed!:" + String.valueOf(this.owner.foundModules.size()));
        if (this.owner.listener != null)
        {
            this.owner.listener.onCompleted(this.owner, this.owner.foundModules);
        }

        // Cleared so that a later abort2 has no finished task to cancel.
        this.owner.discoverTask = null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        int i = values[0].intValue();
        if (this.owner.listener != null) {
            this.owner.listener.onProgress(this.owner, i);
        }
    }

    @Override
    protected void onCancelled()
    {
        super.onCancelled();
        synchronized (this.owner.lock)
        {
            this.owner.lock.notify();

            return;
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        AppLog.logDebug("DeviceDiscover onPreExecute");
        this.owner.foundModules.clear();

        long startTime = System.currentTimeMillis();
        this.owner.timer = new Timer();
        this.owner.timerTask = new DiscoverTimeoutTask(this,startTime);
    }
}
