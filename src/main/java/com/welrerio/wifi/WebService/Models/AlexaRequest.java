package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;

/**
 * Body of bindToAlexa; its callers set no fields.
 */
public class AlexaRequest implements Serializable {
}
