/*
 * Collects static helpers for symphony lighting: custom modes, the effect catalogue, chip type
 * lists and build item lists. A custom mode is an EffectItem split across two stores. Its master
 * row lives in CustomSymphonyModeDao, and its steps live in CustomSymphonyModeItemDao under the
 * mode's uniId, so each load joins the two by hand and each save or removal touches both. The
 * effect catalogue is a static map built from string resources on the first getEffect or
 * getSortedEffects call and reused afterwards. Chip and build lists are rebuilt on every call.
 */
package com.welrerio.wifi.dao;

import android.content.Context;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.EffectItem;
import com.welrerio.wifi.Data.model.SymphonyStep;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.Model.SymphonyEffect;
import com.welrerio.wifi.Model.SymphonyICTypeItem;
import com.welrerio.wifi.database.BaseDao;
import com.welrerio.wifi.database.DatabaseManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class SymphonyHelper {
    /**
     * Effects keyed by id. The map is null until initEffects first runs, so getEffect and
     * getSortedEffects check for null and build it on demand.
     */
    private static HashMap<Integer, SymphonyEffect> effects;

    public static EffectItem loadMode(String modeId) {
        // Reads the master row first, so a missing mode returns null before any step query runs.
        EffectItem effectItem =
                CustomSymphonyModeDao.getInstance().getById(modeId);
        if (effectItem == null) return null;

        CustomSymphonyModeItemDao customSymphonyModeItemDao =
                CustomSymphonyModeItemDao.getInstance();
        // Steps are fetched by the mode's uniId and attached to the item before it is returned.
        effectItem.setActions(customSymphonyModeItemDao.getByMasterId(effectItem.getUniId()));
        return effectItem;
    }

    /**
     * Builds a mode in memory only, with a random UUID as id, the current time as creation date,
     * isNew as the enabled flag and an empty step list. Nothing is stored until saveMode is
     * called.
     */
    public static EffectItem createMode(String name, boolean isNew) {
        EffectItem effectItem = new EffectItem();
        effectItem.setUniId(UUID.randomUUID().toString());
        effectItem.setName(name);
        effectItem.setCreateDate(new Date());
        effectItem.setEnabled(isNew);
        effectItem.setActions(new ArrayList<SymphonyStep>());
        return effectItem;
    }

    public static ListValueItem findListItem(int value, Context context) {
        // Rebuilds the full 300-entry list on every call and returns the first item whose value
        // matches, or null. For example, value 100 gives item 1 and value 399 gives item 300,
        // while 99 or 400 find nothing.
        for (ListValueItem itemAt : getBuildItems(context)) {
            if (itemAt.value == value) return itemAt;
        }
        return null;
    }

    public static ArrayList<SymphonyEffect> getSortedEffects() {
        if (effects == null) {
            initEffects();
        }

        // The map's values are copied into a new list, so sorting never reorders anything inside
        // the shared map.
        ArrayList<SymphonyEffect> arrayList = new ArrayList<>(effects.values());
        Collections.sort(arrayList, new Comparator<SymphonyEffect>() {
            @Override
            public int compare(SymphonyEffect symphonyEffect, SymphonyEffect symphonyEffect2) {
                // Subtraction orders ids ascending, 1 through 44; the ids are small, so the
                // difference cannot overflow.
                return symphonyEffect.id - symphonyEffect2.id;
            }
        });
        return arrayList;
    }

    public static ArrayList<SymphonyICTypeItem> getIcTypes(int i) {
        ArrayList<SymphonyICTypeItem> arrayList = new ArrayList<>();
        // Six chip types, ids 1 to 6, are always included, each given the numeric arguments
        // exactly as listed.
        arrayList.add(new SymphonyICTypeItem(1,  "UCS1903", 40, 10, 10, 40, 480));
        arrayList.add(new SymphonyICTypeItem(2,  "SM16703", 18, 6, 0, 18, 1600));
        arrayList.add(new SymphonyICTypeItem(3,  "WS2811", 40, 10, 10, 40, 1000));
        arrayList.add(new SymphonyICTypeItem(4,  "WS2812B", 14, 12, 6, 18, 1000));
        arrayList.add(new SymphonyICTypeItem(5,  "SK6812", 12, 12, 6, 900, 1600));
        arrayList.add(new SymphonyICTypeItem(6,  "INK1003", 12, 12, 6, 900, 1600));

        // A parameter above 1 appends ids 7 and 8, giving eight entries; a parameter of 1 or less
        // gives six.
        if (i > 1) {
            arrayList.add(new SymphonyICTypeItem(7,  "WS2801", 12, 12, 6, 900, 1600));
            arrayList.add(new SymphonyICTypeItem(8,  "LB1914", 12, 12, 6, 900, 1600));
        }


        return arrayList;
    }

    public static ArrayList<ListValueItem> getBuildItems(Context context) {
        ArrayList<ListValueItem> arrayList = new ArrayList<>();
        // i runs from 1 to 300, so values run from 100 to 399. For i = 5, the item gets value 104
        // and the label "5. " followed by that resource's text.
        for (int i = 1; i <= 300; i++) {
            String resName = "symphony_SymphonyBuild_" + String.valueOf(i);
            // The string is found by name, so each of symphony_SymphonyBuild_1 through
            // symphony_SymphonyBuild_300 must exist. A missing one gives id 0, and getString then
            // throws Resources.NotFoundException.
            int resId = context.getResources().getIdentifier(resName,
                    "string", context.getPackageName());


            // Build item values start at 100
            arrayList.add(new ListValueItem(i + 99,
                    String.valueOf(i) + ". " + context.getString(resId)));
        }

        // Items come back in ascending value order, which findListItem scans from the start.
        return arrayList;
    }

    public static ArrayList<EffectItem> getAllModes(boolean isNew) {
        CustomSymphonyModeDao customSymphonyModeDao =
                CustomSymphonyModeDao.getInstance();
        CustomSymphonyModeItemDao customSymphonyModeItemDao =
                CustomSymphonyModeItemDao.getInstance();
        // Returns only modes whose new flag equals isNew. Each one's steps are loaded with a
        // separate query.
        ArrayList<EffectItem> byNewFlag =
                customSymphonyModeDao.getByNewFlag(isNew);
        for (EffectItem effectItem : byNewFlag) {
            effectItem.setActions(customSymphonyModeItemDao.getByMasterId(effectItem.getUniId()));
        }
        return byNewFlag;
    }

    /**
     * Private and called only from initEffects, after the map exists. The effect's own id is the
     * key, so a repeated id would replace the earlier entry.
     */
    private static void addEffect(int id, String name, SymphonyEffect.SymphonyEffectUIType symphonyEffectUIType) {
        SymphonyEffect symphonyEffect = new SymphonyEffect(id, name, symphonyEffectUIType);
        effects.put(Integer.valueOf(symphonyEffect.id), symphonyEffect);
    }

    public static void removeMode(Context context, String modeId) {
        BaseDao customSymphonyModeDao = CustomSymphonyModeDao.getInstance();
        CustomSymphonyModeItemDao customSymphonyModeItemDao =
                CustomSymphonyModeItemDao.getInstance();
        // Deletes the master row and then every step keyed to it, so the mode leaves both stores.
        // Scene actions that use the mode are removed separately by removeModeFromScenes.
        customSymphonyModeDao.deleteByKey(modeId);
        customSymphonyModeItemDao.deleteByMasterId(modeId);
    }

    /**
     * Deletes the scene actions that play this custom mode (mode type 6, the mode id in value5),
     * so no scene is left pointing at a removed mode.
     */
    public static void removeModeFromScenes(Context context, String modeId) {
        DatabaseManager.getDefaultInstance().openWriteDatabase().execSQL("DELETE FROM SceneDetailItem WHERE modeType=6 AND value5=?", new Object[]{String.valueOf(modeId)});
        DatabaseManager.getDefaultInstance().close();
    }

    public static void saveMode(EffectItem effectItem, Context context) {
        CustomSymphonyModeDao classicCustomModeDao =
                CustomSymphonyModeDao.getInstance();
        // Saves the master row first, then deletes every stored step of this mode before saving
        // the current list, so the stored steps end up matching the item exactly. Running saveAll
        // before the delete would erase the steps just written.
        classicCustomModeDao.save(effectItem);
        CustomSymphonyModeItemDao classicCustomModeItemDao =
                CustomSymphonyModeItemDao.getInstance();
        classicCustomModeItemDao.deleteByMasterId(effectItem.getUniId());
        classicCustomModeItemDao.saveAll(effectItem.getActions());
    }

    /**
     * Performs the same lookup as loadMode: null when the mode is missing, otherwise the item with
     * its steps attached.
     */
    public static EffectItem loadModeDetail(Context context, String modeId) {
        CustomSymphonyModeDao customSymphonyModeDao =
                CustomSymphonyModeDao.getInstance();
        CustomSymphonyModeItemDao customSymphonyModeItemDao =
                CustomSymphonyModeItemDao.getInstance();
        EffectItem effectItem = customSymphonyModeDao.getById(modeId);
        if (effectItem == null) return null;
        effectItem.setActions(customSymphonyModeItemDao.getByMasterId(effectItem.getUniId()));
        return effectItem;
    }

    public static ArrayList<SymphonyICTypeItem> getExtendedIcTypes(int i) {
        ArrayList<SymphonyICTypeItem> arrayList = new ArrayList<>();
        // Ten chip types, ids 1 to 10, are always included, and a parameter above 1 adds id 11. Id
        // 8 names a different chip here than in getIcTypes, so ids from one list cannot be matched
        // against the other.
        arrayList.add(new SymphonyICTypeItem(1,  "UCS1903", 40, 10, 10, 40, 480));
        arrayList.add(new SymphonyICTypeItem(2,  "SM16703", 18, 6, 0, 18, 1600));
        arrayList.add(new SymphonyICTypeItem(3,  "WS2811", 40, 10, 10, 40, 1000));
        arrayList.add(new SymphonyICTypeItem(4,  "WS2812B", 14, 12, 6, 18, 1000));
        arrayList.add(new SymphonyICTypeItem(5,  "SK6812", 12, 12, 6, 900, 1600));
        arrayList.add(new SymphonyICTypeItem(6,  "INK1003", 12, 12, 6, 900, 1600));
        arrayList.add(new SymphonyICTypeItem(7,  "WS2801", 12, 12, 6, 900, 1600));
        arrayList.add(new SymphonyICTypeItem(8,  "WS2815", 12, 12, 6, 900, 1600));
        arrayList.add(new SymphonyICTypeItem(9,  "APA102", 12, 12, 6, 900, 1600));
        arrayList.add(new SymphonyICTypeItem(10, "TM1914", 12, 12, 6, 900, 1600));
        if (i > 1) {
            arrayList.add(new SymphonyICTypeItem(11, "UCS2904B", 12, 12, 6, 900, 1600));
        }
        return arrayList;
    }

    private static void initEffects() {
        // Returns early once the map holds entries, so later calls do not rebuild it; a null or
        // empty map is built from scratch.
        if (!(effects == null || effects.size() <= 0)) return;

        // Names come from the application context when the map is first built and stay cached
        // afterwards.
        Context context = App.getInstance();
        effects = new HashMap<>();
        // Ids 1 to 44 are registered in order, and their UI types group them as follows. Ids 1, 3
        // and 4 take start and end colours, and 2 takes a foreground colour only. Ids 5 to 18 take
        // foreground and background colours, and 19 to 26 take first and second colours. Ids 27
        // and 28 take a background colour only, and 29 to 44 take no colour.
        addEffect(1, context.getString(R.string.symphony_SymphonyEffect1),
                SymphonyEffect.SymphonyEffectUIType.UIType_StartColor_EndColor);
        addEffect(2, context.getString(R.string.symphony_SymphonyEffect2),
                SymphonyEffect.SymphonyEffectUIType.UIType_Only_ForegroundColor);
        addEffect(3, context.getString(R.string.symphony_SymphonyEffect3),
                SymphonyEffect.SymphonyEffectUIType.UIType_StartColor_EndColor);
        addEffect(4, context.getString(R.string.symphony_SymphonyEffect4),
                SymphonyEffect.SymphonyEffectUIType.UIType_StartColor_EndColor);
        addEffect(5, context.getString(R.string.symphony_SymphonyEffect5),
                SymphonyEffect.SymphonyEffectUIType.UIType_ForegroundColor_BackgroundColor);
        addEffect(6, context.getString(R.string.symphony_SymphonyEffect6),
                SymphonyEffect.SymphonyEffectUIType.UIType_ForegroundColor_BackgroundColor);
        addEffect(7, context.getString(R.string.symphony_SymphonyEffect7),
                SymphonyEffect.SymphonyEffectUIType.UIType_ForegroundColor_BackgroundColor);
        addEffect(8, context.getString(R.string.symphony_SymphonyEffect8),
                SymphonyEffect.SymphonyEffectUIType.UIType_ForegroundColor_BackgroundColor);
        addEffect(9, context.getString(R.string.symphony_SymphonyEffect9),
                SymphonyEffect.SymphonyEffectUIType.UIType_ForegroundColor_BackgroundColor);
        addEffect(10, context.getString(R.string.symphony_SymphonyEffect10),
                SymphonyEffect.SymphonyEffectUIType.UIType_ForegroundColor_BackgroundColor);
        addEffect(11, context.getString(R.string.symphony_SymphonyEffect11),
                SymphonyEffect.SymphonyEffectUIType.UIType_ForegroundColor_BackgroundColor);
        addEffect(12, context.getString(R.string.symphony_SymphonyEffect12),
                SymphonyEffect.SymphonyEffectUIType.UIType_ForegroundColor_BackgroundColor);
        addEffect(13, context.getString(R.string.symphony_SymphonyEffect13),
                SymphonyEffect.SymphonyEffectUIType.UIType_ForegroundColor_BackgroundColor);
        addEffect(14, context.getString(R.string.symphony_SymphonyEffect14),
                SymphonyEffect.SymphonyEffectUIType.UIType_ForegroundColor_BackgroundColor);
        addEffect(15, context.getString(R.string.symphony_SymphonyEffect15),
                SymphonyEffect.SymphonyEffectUIType.UIType_ForegroundColor_BackgroundColor);
        addEffect(16, context.getString(R.string.symphony_SymphonyEffect16),
                SymphonyEffect.SymphonyEffectUIType.UIType_ForegroundColor_BackgroundColor);
        addEffect(17, context.getString(R.string.symphony_SymphonyEffect17),
                SymphonyEffect.SymphonyEffectUIType.UIType_ForegroundColor_BackgroundColor);
        addEffect(18, context.getString(R.string.symphony_SymphonyEffect18),
                SymphonyEffect.SymphonyEffectUIType.UIType_ForegroundColor_BackgroundColor);
        addEffect(19, context.getString(R.string.symphony_SymphonyEffect19),
                SymphonyEffect.SymphonyEffectUIType.UIType_FirstColor_SecondColor);
        addEffect(20, context.getString(R.string.symphony_SymphonyEffect20),
                SymphonyEffect.SymphonyEffectUIType.UIType_FirstColor_SecondColor);
        addEffect(21, context.getString(R.string.symphony_SymphonyEffect21),
                SymphonyEffect.SymphonyEffectUIType.UIType_FirstColor_SecondColor);
        addEffect(22, context.getString(R.string.symphony_SymphonyEffect22),
                SymphonyEffect.SymphonyEffectUIType.UIType_FirstColor_SecondColor);
        addEffect(23, context.getString(R.string.symphony_SymphonyEffect23),
                SymphonyEffect.SymphonyEffectUIType.UIType_FirstColor_SecondColor);
        addEffect(24, context.getString(R.string.symphony_SymphonyEffect24),
                SymphonyEffect.SymphonyEffectUIType.UIType_FirstColor_SecondColor);
        addEffect(25, context.getString(R.string.symphony_SymphonyEffect25),
                SymphonyEffect.SymphonyEffectUIType.UIType_FirstColor_SecondColor);
        addEffect(26, context.getString(R.string.symphony_SymphonyEffect26),
                SymphonyEffect.SymphonyEffectUIType.UIType_FirstColor_SecondColor);
        addEffect(27, context.getString(R.string.symphony_SymphonyEffect27),
                SymphonyEffect.SymphonyEffectUIType.UIType_Only_BackgroundColor);
        addEffect(28, context.getString(R.string.symphony_SymphonyEffect28),
                SymphonyEffect.SymphonyEffectUIType.UIType_Only_BackgroundColor);
        addEffect(29, context.getString(R.string.symphony_SymphonyEffect29),
                SymphonyEffect.SymphonyEffectUIType.IType_NoColor);
        addEffect(30, context.getString(R.string.symphony_SymphonyEffect30),
                SymphonyEffect.SymphonyEffectUIType.IType_NoColor);
        addEffect(31, context.getString(R.string.symphony_SymphonyEffect31),
                SymphonyEffect.SymphonyEffectUIType.IType_NoColor);
        addEffect(32, context.getString(R.string.symphony_SymphonyEffect32),
                SymphonyEffect.SymphonyEffectUIType.IType_NoColor);
        addEffect(33, context.getString(R.string.symphony_SymphonyEffect33),
                SymphonyEffect.SymphonyEffectUIType.IType_NoColor);
        addEffect(34, context.getString(R.string.symphony_SymphonyEffect34),
                SymphonyEffect.SymphonyEffectUIType.IType_NoColor);
        addEffect(35, context.getString(R.string.symphony_SymphonyEffect35),
                SymphonyEffect.SymphonyEffectUIType.IType_NoColor);
        addEffect(36, context.getString(R.string.symphony_SymphonyEffect36),
                SymphonyEffect.SymphonyEffectUIType.IType_NoColor);
        addEffect(37, context.getString(R.string.symphony_SymphonyEffect37),
                SymphonyEffect.SymphonyEffectUIType.IType_NoColor);
        addEffect(38, context.getString(R.string.symphony_SymphonyEffect38),
                SymphonyEffect.SymphonyEffectUIType.IType_NoColor);
        addEffect(39, context.getString(R.string.symphony_SymphonyEffect39),
                SymphonyEffect.SymphonyEffectUIType.IType_NoColor);
        addEffect(40, context.getString(R.string.symphony_SymphonyEffect40),
                SymphonyEffect.SymphonyEffectUIType.IType_NoColor);
        addEffect(41, context.getString(R.string.symphony_SymphonyEffect41),
                SymphonyEffect.SymphonyEffectUIType.IType_NoColor);
        addEffect(42, context.getString(R.string.symphony_SymphonyEffect42),
                SymphonyEffect.SymphonyEffectUIType.IType_NoColor);
        addEffect(43, context.getString(R.string.symphony_SymphonyEffect43),
                SymphonyEffect.SymphonyEffectUIType.IType_NoColor);
        addEffect(44, context.getString(R.string.symphony_SymphonyEffect44),
                SymphonyEffect.SymphonyEffectUIType.IType_NoColor);
    }

    public static SymphonyEffect getEffect(int i) {
        if (effects == null) {
            initEffects();
        }
        // Returns null for any id outside 1 to 44, since HashMap.get finds no entry for it.
        return effects.get(i);
    }

}
