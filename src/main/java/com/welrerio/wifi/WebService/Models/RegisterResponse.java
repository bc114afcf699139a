package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;

/**
 * Reply to registerUser: the new account's user id.
 */
public class RegisterResponse implements Serializable {

    /**
     * The id is kept as text and stays null until set.
     */
    public String userId;
}
