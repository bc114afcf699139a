package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;

/**
 * Reply to bindToAlexa: whether the account is already linked, and the page, skill name and state
 * used to link it.
 */
public class AlexaUrlResponse implements Serializable {

    /**
     * This defaults to false, the not-linked state, when never set.
     */
    public boolean bind;

    public String webLinkUrl;

    public String skillName;

    public String state;
}
