package com.welrerio.wifi.Data.model;

/**
 * CustomMode.findItem looks steps up by the int id, the step number from 1. uniId is a separate
 * string identifier; type holds the colour and name the uniId of the owning CustomMode.
 */
public class ModeColorStep {
    String name;
    int type;
    String uniId;
    int id;

    public ModeColorStep() {
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setUniId(String uniID) {
        this.uniId = uniID;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getUniId() {
        return uniId;
    }
}
