/*
 * Four wave levels numbered 1 to 4, with a lookup from the number back to the constant.
 */
package com.welrerio.wifi.activity.NewCamera.Model;

public enum WaveTypeEnum {
    Wave_Low(1),
    Wave_Mid(2),
    Wave_high(3),
    Wave_higher(4);
    private int value = 0;

    private WaveTypeEnum(int value) {
        this.value = value;
    }

    /**
     * Searches the constants in order; any number outside 1 to 4, such as 0 or 5, returns null, so
     * callers must check.
     */
    public static WaveTypeEnum fromValue(int value) {
        for (WaveTypeEnum e : WaveTypeEnum.values()) {
            if (e.getValue() == value) {
                return e;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }


}
