/*
 * Declares one credential accessor, which the options builder calls when an interceptor is set.
 */
package com.welrerio.wifi.mqtt;

public class CredentialProvider {

    public String getCredential(){
        throw null;
    }
}
