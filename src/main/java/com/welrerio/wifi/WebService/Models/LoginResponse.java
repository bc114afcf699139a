package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;

/**
 * Reply to login, stored as JSON under USER_LOGIN_INFO. webApi is the host (and path) of the
 * cloud API, webPathOta the firmware download URL, and the tcpServer* values the "TCP,port,host"
 * addresses written into modules.
 */
public class LoginResponse implements Serializable {

    public String userUniID;

    public String userName;

    public String userEmail;

    public String serverCode;

    public String serverName;

    public String webApi;

    public String webPathOta;

    /**
     * Each tcpServer value is one "TCP,port,host" string and is not split here.
     */
    public String tcpServerBulb;

    public String tcpServerController;

    /**
     * The Old variants sit beside the current ones, and all are stored as given.
     */
    public String tcpServerBulbOld;

    public String tcpServerControllerOld;
}
