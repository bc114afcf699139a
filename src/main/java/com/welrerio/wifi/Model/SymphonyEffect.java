package com.welrerio.wifi.Model;

/**
 * A built-in symphony effect: its number, its name and which colours its editor shows.
 */
public class SymphonyEffect {
    public int id;
    public String name;
    public SymphonyEffectUIType uiType;

    public SymphonyEffect(int id, String name, SymphonyEffectUIType uiType) {
        this.id = id;
        this.name = name;
        this.uiType = uiType;
    }

    /**
     * Chooses which colour pickers the editor shows for an effect; IType_NoColor shows none.
     * Constants are matched by the exact names shown here.
     */
    public enum SymphonyEffectUIType {
        UIType_ForegroundColor_BackgroundColor,
        UIType_StartColor_EndColor,
        UIType_FirstColor_SecondColor,
        UIType_Only_ForegroundColor,
        UIType_Only_BackgroundColor,
        IType_NoColor
    }
}
