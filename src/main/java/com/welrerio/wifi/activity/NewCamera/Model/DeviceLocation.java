/*
 * Describes one placed device: a position, a height category, a name, a free-text note and a
 * display colour, serialisable as a whole. Both axes start at -1 until setPosX and setPosY are
 * called; the note defaults to empty and the colour to black.
 */
package com.welrerio.wifi.activity.NewCamera.Model;

import android.graphics.Color;

import java.io.Serializable;

public class DeviceLocation implements Serializable {


    public enum HighTypeEnum {
        High_Ground(0),
        High_AlignTV(1),
        High_Ceiling(2);

        /**
         * Each height type carries a fixed int, 0 to 2 in declaration order.
         */
        private int value;

        HighTypeEnum(int value) {
            this.value = value;
        }
    }


    private float posX = -1;
    private float posY = -1;
    private HighTypeEnum highType;
    private String name;
    public String note = "";


    public HighTypeEnum getHighType() {
        return highType;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public void setHighType(HighTypeEnum highType) {
        this.highType = highType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getPosX() {
        return posX;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public String getName() {
        return name;
    }

    public float getPosY() {
        return posY;
    }

    public int color = Color.BLACK;
}
