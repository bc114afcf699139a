/*
 * Static helpers for themes (a CustomMode with ordered ModeColorStep colors), scenes and their
 * details, device online flags, and the group and scene data exchanged with the web service. A
 * theme is stored as a CustomMode row plus color rows that carry the theme's id, and the readers
 * reattach those rows by that master id. buildSyncData gathers the current user's groups and
 * scenes into a SynchronizeGroupScene, while syncGroupScene goes the other way: it clears local
 * groups and the user's scenes, then writes everything from the server payload. Most methods take
 * a Context they never read.
 */
package com.welrerio.wifi.dao;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Data.model.CanvasItem;
import com.welrerio.wifi.Data.model.CustomMode;
import com.welrerio.wifi.Data.model.DeviceColorState;
import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.Data.model.GroupInfo;
import com.welrerio.wifi.Data.model.ModeColorStep;
import com.welrerio.wifi.Data.model.SceneActionItem;
import com.welrerio.wifi.Data.model.SceneItem;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.WebService.Models.SODeviceNameInfo;
import com.welrerio.wifi.WebService.Models.SOGroupDevices;
import com.welrerio.wifi.WebService.Models.SOGroupInfo;
import com.welrerio.wifi.WebService.Models.SOSceneDetailItem;
import com.welrerio.wifi.WebService.Models.SOSceneItem;
import com.welrerio.wifi.WebService.Models.SynchronizeGroupScene;
import com.welrerio.wifi.database.BaseDao;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class SceneHelper {
	/**
	 * Type codes stored on CustomMode; createDefaultTheme uses DEFAULT_TYPE.
	 */
	public static int DEFAULT_TYPE = 0;
	public static int TYPE_ONE = 1;
	public static int TYPE_TWO = 2;
	public static int TYPE_THREE = 3;

	/**
	 * Builds an unsaved theme with a random UUID, mode 20 and four color steps ordered 1 to 4,
	 * each carrying the theme's UUID. Nothing is written to the database, so the caller must
	 * persist the theme and its steps.
	 */
	public static CustomMode createDefaultTheme(String themeName) {
		CustomMode theme = new CustomMode();
		theme.setUniId(UUID.randomUUID().toString());
		theme.setMode(20);
		theme.setType(DEFAULT_TYPE);
		theme.setName(themeName);
		ArrayList<ModeColorStep> colors = new ArrayList<ModeColorStep>();
		colors.add(createColorItem(0xFFFF0000, 1, theme.getUniId()));
		colors.add(createColorItem(0xFF00FF00, 2, theme.getUniId()));
		colors.add(createColorItem(0xFF0000FF, 3, theme.getUniId()));
		colors.add(createColorItem(0xFFFFFFFF, 4, theme.getUniId()));
		theme.setItems(colors);
		return theme;
	}

	/**
	 * The fields are reused: type holds the color int, id holds the position, and name holds
	 * masterUid, the owning theme's id.
	 */
	public static ModeColorStep createColorItem(int color, int order,
			String masterUid) {
		ModeColorStep item = new ModeColorStep();
		item.setUniId(UUID.randomUUID().toString());
		item.setType(color);
		item.setId(order);
		item.setName(masterUid);
		return item;
	}

	/**
	 * Rebuilds the whole localized list on every call and scans it in order; returns null when no
	 * entry has the given value.
	 */
	public static ListValueItem findModeItem(int value, Context context) {
		ArrayList<ListValueItem> items = getModeItems(context);
		for (ListValueItem item : items)
			if (item.value == value)
				return item;
		return null;
	}

	// Built-in mode codes 0x25..0x38 with their display names
	public static ArrayList<ListValueItem> getModeItems(Context context) {
		// Entries follow ascending code order, and each call allocates a new list and reads the
		// names from the Context's resources, so they follow the current locale.
		ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
		items.add(new ListValueItem((Byte) (byte) 0x25, context
				.getString(R.string.java_Mode_01)));
		items.add(new ListValueItem((Byte) (byte) 0x26, context
				.getString(R.string.java_Mode_02)));
		items.add(new ListValueItem((Byte) (byte) 0x27, context
				.getString(R.string.java_Mode_03)));
		items.add(new ListValueItem((Byte) (byte) 0x28, context
				.getString(R.string.java_Mode_04)));
		items.add(new ListValueItem((Byte) (byte) 0x29, context
				.getString(R.string.java_Mode_05)));
		items.add(new ListValueItem((Byte) (byte) 0x2A, context
				.getString(R.string.java_Mode_06)));
		items.add(new ListValueItem((Byte) (byte) 0x2B, context
				.getString(R.string.java_Mode_07)));
		items.add(new ListValueItem((Byte) (byte) 0x2C, context
				.getString(R.string.java_Mode_08)));
		items.add(new ListValueItem((Byte) (byte) 0x2D, context
				.getString(R.string.java_Mode_09)));
		items.add(new ListValueItem((Byte) (byte) 0x2E, context
				.getString(R.string.java_Mode_10)));
		items.add(new ListValueItem((Byte) (byte) 0x2F, context
				.getString(R.string.java_Mode_11)));

		items.add(new ListValueItem((Byte) (byte) 0x30, context
				.getString(R.string.java_Mode_12)));
		items.add(new ListValueItem((Byte) (byte) 0x31, context
				.getString(R.string.java_Mode_13)));
		items.add(new ListValueItem((Byte) (byte) 0x32, context
				.getString(R.string.java_Mode_14)));
		items.add(new ListValueItem((Byte) (byte) 0x33, context
				.getString(R.string.java_Mode_15)));
		items.add(new ListValueItem((Byte) (byte) 0x34, context
				.getString(R.string.java_Mode_16)));
		items.add(new ListValueItem((Byte) (byte) 0x35, context
				.getString(R.string.java_Mode_17)));
		items.add(new ListValueItem((Byte) (byte) 0x36, context
				.getString(R.string.java_Mode_18)));
		items.add(new ListValueItem((Byte) (byte) 0x37, context
				.getString(R.string.java_Mode_19)));
		items.add(new ListValueItem((Byte) (byte) 0x38, context
				.getString(R.string.java_Mode_20)));

		return items;
	}

	/**
	 * Marks every stored device offline, saving each row on its own; an empty table does nothing.
	 */
	public static void clearDeviceOnline() {
		DeviceInfoDao deviceInfoDao = DeviceInfoDao.getInstance();
		ArrayList<DeviceInfo> deviceInfos = deviceInfoDao.findAll();
		for (DeviceInfo info : deviceInfos) {
			info.setOnline(false);
			deviceInfoDao.save(info);
		}
	}

	public static void saveCanvasItem(Context context, CanvasItem item) {
		CanvasItemDao.getInstance().save(item);
	}

	/**
	 * Removes the scene row, its saved image under the app's external Pictures directory, and the
	 * scene's device states through deleteMode. getExternalFilesDir can return null when external
	 * storage is unavailable, and that value is passed on as is.
	 */
	public static void deleteScene(Context context, SceneItem scene) {
		SceneItemDao.getInstance().deleteByKey(scene.getUniId());
		File filesDir = context
				.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		AppSettings.getInstance().deleteSceneImage(scene.getUniId(), filesDir);
		SceneHelper.deleteMode(context, scene.getUniId());
	}

	/**
	 * Deletes a theme: the CustomMode row keyed by id and every color step whose master id is id.
	 */
	public static void removeGroupById(Context context, String id) {
		BaseDao<CustomMode> modeDao = CustomModeDao.getInstance();
		ModeColorItemDao itemDao = ModeColorItemDao.getInstance();
		modeDao.deleteByKey(id);
		itemDao.deleteByMasterUniId(id);
	}

	/**
	 * Uploads nothing itself; it only stores the MAC and new name through WaitUploadDevNameDao.
	 */
	public static void uploadDeviceName(Context context, String macAddress,
			String deviceName) {
		BaseDao<SODeviceNameInfo> dao = WaitUploadDevNameDao.getInstance();
		SODeviceNameInfo deviceNameInfo = new SODeviceNameInfo();
		deviceNameInfo.macAddress = macAddress;
		deviceNameInfo.deviceName = deviceName;
		dao.save(deviceNameInfo);
	}

	/**
	 * Replaces local data with the server copy. Every group is removed whatever its user, together
	 * with its device links, but only scenes belonging to userId are removed; then each server
	 * group and its devices, and each scene with its details, are saved.
	 */
	public static void syncGroupScene(SynchronizeGroupScene groupScene,
			String userId) {
		GroupDeviceDao groupDeviceDao = GroupDeviceDao.getInstance();
		GroupInfoDao groupInfoDao = GroupInfoDao.getInstance();
		SceneDetailDao detailDao = SceneDetailDao.getInstance();
		SceneItemDao sceneItemDao = SceneItemDao.getInstance();
		for (GroupInfo item : groupInfoDao.findAllGroups()) {
			groupDeviceDao.deleteByGroupUuid(item.getUniId());
			groupInfoDao.deleteByKey(item.getUniId());
		}
		for (SceneItem item : sceneItemDao.queryByUserId(userId)) {
			detailDao.deleteByMasterId(item.getUniId());
			sceneItemDao.deleteByKey(item.getUniId());
		}
		for (SOGroupInfo item : groupScene.userGroupDTOS) {
			GroupInfo groupInfo = item.toGroupInfo(userId);
			groupInfoDao.save(groupInfo);
			for (SOGroupDevices groupDevice : item.userGroupDevices)
				groupDeviceDao.save(groupDevice.toGroupDevice());
		}
		for (SOSceneItem item : groupScene.sceneDTOS) {
			SceneItem sceneItem = item.toSceneItem();
			sceneItemDao.save(sceneItem);
			// Details are saved after their scene and take the new scene's UniId as their master
			// id.
			for (SOSceneDetailItem detailItem : item.sceneItems)
				detailDao.save(detailItem.toSceneDetailItem(sceneItem
						.getUniId()));
		}
	}

	/**
	 * Returns null when no theme has that id; otherwise attaches its color steps, looked up by the
	 * theme's id.
	 */
	public static CustomMode getThemeById(String uniId) {
		CustomModeDao modeDao = CustomModeDao.getInstance();
		CustomMode mode = modeDao.getById(uniId);
		if (mode == null)
			return null;
		mode.setItems(ModeColorItemDao.getInstance().findByMasterUniId(
				mode.getUniId()));
		return mode;
	}

	/**
	 * Runs one color query per theme to fill each theme's steps.
	 */
	public static ArrayList<CustomMode> getAllThemes(Context context) {
		CustomModeDao modeDao = CustomModeDao.getInstance();
		ModeColorItemDao itemDao = ModeColorItemDao.getInstance();
		ArrayList<CustomMode> customModes = modeDao.getAll();
		for (CustomMode item : customModes)
			item.setItems(itemDao.findByMasterUniId(item.getUniId()));
		return customModes;
	}

	public static void updateScene(Context context, SceneItem item) {
		SceneItemDao.getInstance().save(item);
	}

	/**
	 * Removes only the device states stored for the scene; no theme or mode row is touched.
	 */
	public static void deleteMode(Context context, String sceneUuid) {
		SceneDeviceDao.getInstance().deleteBySceneId(sceneUuid);
	}

	public static CustomMode getThemeWithColors(Context context, String uid) {
		CustomModeDao modeDao = CustomModeDao.getInstance();
		ModeColorItemDao itemDao = ModeColorItemDao.getInstance();

		CustomMode mode = modeDao.getById(uid);
		if (mode == null)
			return null;
		mode.setItems(itemDao.findByMasterUniId(mode.getUniId()));
		return mode;
	}

	/**
	 * A group or scene is included when its user id is empty or equals userUuid ignoring case, and
	 * skipped otherwise. Example: with userUuid "abc", user ids "ABC" and "" are kept and "xyz" is
	 * skipped.
	 */
	public static SynchronizeGroupScene buildSyncData(String userUuid) {
		SynchronizeGroupScene groupScene = new SynchronizeGroupScene();
		GroupDeviceDao groupDeviceDao = GroupDeviceDao.getInstance();
		for (GroupInfo item : GroupInfoDao.getInstance().findAll()) {
			if (!TextUtils.isEmpty(item.getUserId())
					&& !item.getUserId().equalsIgnoreCase(userUuid))
				continue;
			groupScene.userGroupDTOS.add(item.toServiceModel(groupDeviceDao));
		}
		SceneDetailDao sceneDetailDao = SceneDetailDao.getInstance();
		SceneItemDao sceneItemDao = SceneItemDao.getInstance();
		for (SceneItem item : sceneItemDao.queryAll()) {
			if (!TextUtils.isEmpty(item.getUserUniId())
					&& !item.getUserUniId().equalsIgnoreCase(userUuid))
				continue;
			groupScene.sceneDTOS.add(item.toServiceModel(sceneDetailDao));
		}
		return groupScene;
	}

	/**
	 * Returns the device ids from the scene's stored device states, in the order the DAO gives
	 * them.
	 */
	public static ArrayList<String> getSceneNames(Context context,
			String sceneId) {
		SceneDeviceDao sceneDeviceDao = SceneDeviceDao.getInstance();
		ArrayList<DeviceColorState> deviceStates = sceneDeviceDao
				.queryBySceneId(sceneId);
		ArrayList<String> devMacs = new ArrayList<String>();
		for (DeviceColorState deviceState : deviceStates)
			devMacs.add(deviceState.getDeviceId());
		return devMacs;
	}

	/**
	 * Deletes all of the user's groups, then each of the user's scenes, removing a scene's details
	 * before the scene itself.
	 */
	public static void deleteGroupWithScenes(String userUuid) {
		GroupInfoDao infoDao = GroupInfoDao.getInstance();
		SceneItemDao sceneDao = SceneItemDao.getInstance();
		SceneDetailDao detailDao = SceneDetailDao.getInstance();
		infoDao.deleteByUserUniId(userUuid);
		ArrayList<SceneItem> sceneItems = sceneDao.queryByUserId(userUuid);
		for (SceneItem item : sceneItems) {
			detailDao.deleteByMasterId(item.getUniId());
			sceneDao.deleteByKey(item.getUniId());
		}
	}

	/**
	 * Returns the action rows whose master id is the given scene id.
	 */
	public static ArrayList<SceneActionItem> getSceneDetails(Context context,
			String masterId) {
		return SceneDetailDao.getInstance().queryByMasterId(masterId);
	}

	/**
	 * Returns only the scenes stored under that user id.
	 */
	public static ArrayList<SceneItem> getScenes(Context context, String userId) {
		return SceneItemDao.getInstance().queryByUserId(userId);
	}
}
