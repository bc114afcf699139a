package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;

/**
 * Result the Alexa account-linking page sends back: the authorisation code and the state it was
 * started with.
 */
public class AlexaResult implements Serializable {

    /**
     * Both fields are null until set; nothing here checks either one.
     */
    public String code;

    public String state;
}
