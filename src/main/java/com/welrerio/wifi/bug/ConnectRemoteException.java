/*
 * Unchecked exception that carries an integer error code together with its message.
 */
package com.welrerio.wifi.bug;

public class ConnectRemoteException extends RuntimeException
{
    private int errorCode = 0;
    public ConnectRemoteException(int errorCode, String message)
    {
        super(message);
        this.errorCode = errorCode;
    }
}
