/*
 * Stores UDP replies for AtCommandSession: marker packets, compared trimmed and ignoring case, are
 * skipped; any other text is trimmed into response and wakes the waiting sender.
 */
package wifi.module.command;

import welrerio.wifi.library.net.UdpServer;

class SmartConfigReplyListener implements UdpServer.DataListener {

    final AtCommandSession owner;

    SmartConfigReplyListener(AtCommandSession owner) {
        this.owner = owner;
    }

    @Override
    public void onData(byte[] data) {
        if (new String(data).trim().equalsIgnoreCase("HF-A11ASSISTHREAD")) {
            return;
        }
        synchronized (owner.responseLock) {
            owner.response = new String(data).trim();
            if (owner.response != null) {
                owner.responseLock.notify();
            }
        }
    }

}
