/*
 * Wraps a call to ConnectionManager.connectLocalDevice for one address so the connection can be
 * posted and run later.
 */
package com.welrerio.wifi.COMM;

class DeliverIpTask implements Runnable
{
    final ConnectionManager manager;
    final String ip;

    DeliverIpTask(ConnectionManager manager,String ip)
    {
        this.manager = manager;
        this.ip = ip;
    }

    @Override
    public void run()
    {
        manager.connectLocalDevice(ip);
    }
}
