/*
 * Tests three home-screen widgets against the module and cloud that startModule starts once for
 * the class. Each test places a widget with ShadowAppWidgetManager.createWidget and sets it up
 * through its configuration activity or stored rows. Taps are then delivered as the intents a
 * launcher sends, to the provider or to MagicHomeService, and the test waits for the module's
 * power and colour to change. ShadowPartialAppWidgetManager applies partial updates to the views
 * returned by getViewFor, so the tests can see progress indicators hide. Widget ids and stored
 * widget rows can come back from earlier tests, so tests clear them where it matters.
 */
package com.welrerio.wifi.Widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.RecentDeviceInfo;
import com.welrerio.wifi.Data.RecentDeviceStore;
import com.welrerio.wifi.Data.WidgetDeviceStore;
import com.welrerio.wifi.Data.model.SceneItem;
import com.welrerio.wifi.Data.model.SceneItemData;
import com.welrerio.wifi.DeviceCloudHosts;
import com.welrerio.wifi.TestHosts;
import com.welrerio.wifi.WebService.Models.SOAddGroup;
import com.welrerio.wifi.WebService.Models.SOGroupInfo;
import com.welrerio.wifi.WebService.Models.SOSaveSceneDetailItem;
import com.welrerio.wifi.WebService.Models.SOSceneDetailItem;
import com.welrerio.wifi.api.CloudApi;
import com.welrerio.wifi.dao.WidgetConfigDao;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home-screen widgets: the grid of devices, groups and scenes; the button widget; the small widget. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = ShadowPartialAppWidgetManager.class)
public class WidgetsTest extends DeviceCloudHosts {

    private static final String MAC = "C13A01B2C312";

    @BeforeClass
    public static void startModule() throws Exception {
        // Starts the hosts with the module on this loopback address and MAC.
        startHosts("127.0.13.12", MAC);
    }

    /** Runs a cloud call of the app to its end; its value. */
    private static <T> T await(Observable<T> call) {
        // A non-null slot doubles as the done flag. The result of waitFor is not checked, so a
        // call with no value after 10 s makes await return null.
        Object[] result = new Object[1];
        call.subscribe(v -> result[0] = v, e -> {
            throw new AssertionError(e);
        });
        TestHosts.waitFor(() -> result[0] != null, 10000);
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    private static ShadowAppWidgetManager widgets() {
        // With the @Config shadow above, this is a ShadowPartialAppWidgetManager.
        return shadowOf(AppWidgetManager.getInstance(App.getInstance()));
    }

    @Test
    public void gridWidgetSwitchesDeviceGroupAndScene() throws Exception {
        // The device starts on, so the first grid tap below must turn it off.
        module.powerOn = true;
        TestHosts.login(cloud, "ann@example.com", "secret");
        TestHosts.bind(MAC, MODULE, 0x33);
        SOAddGroup lounge = new SOAddGroup();
        lounge.groupName = "Lounge";
        lounge.addGroupDevices = new ArrayList<>(Arrays.asList(MAC));
        // The group holds only this device, so switching the group switches the same module.
        SOGroupInfo group = await(CloudApi.addUserGroup(lounge));
        SceneItem evening = new SceneItem();
        evening.setSceneUniId("scene-evening");
        await(CloudApi.uploadSceneFileNamed(evening, "Evening"));
        SOSceneDetailItem red = new SOSceneDetailItem();
        red.uniId = "scene-evening-1";
        red.targetUniId = MAC;
        // This single scene item targets the device; the test later expects it to set red to 255
        // and green to 0.
        red.modeType = 2;
        red.value1 = 255;
        red.value4 = 100;
        SOSaveSceneDetailItem items = new SOSaveSceneDetailItem();
        items.sceneUniId = "scene-evening";
        items.sceneItems = new ArrayList<>(Arrays.asList(red));
        items.deleteSceneItems = new ArrayList<>();
        await(CloudApi.saveScene(items));

        // the host places the widget and opens its configuration screen
        int widgetId = widgets().createWidget(WidgetProvider.class, R.layout.widget_layout_main);
        WidgetManagerActivity manager = Robolectric.buildActivity(WidgetManagerActivity.class,
                new Intent().putExtra("appWidgetId", widgetId)).setup().get();
        RecyclerView list = manager.findViewById(R.id.activity_widget_update_listView1);
        // headers and rows: devices, the device, groups, Lounge, scenes, Evening
        assertTrue(TestHosts.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6, 10000));
        // Without a measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null for every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Rows 1, 3 and 5 are the device, Lounge and Evening; rows 0, 2 and 4 are the headers.
        for (int row : new int[]{1, 3, 5}) {
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ll).performClick();
        }
        manager.findViewById(R.id.activity_widget_update_btnConfirm).performClick();
        // Confirm saves in the background, so the activity is only finishing once that save has
        // ended.
        assertTrue(TestHosts.waitFor(manager::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());

        Intent adapterIntent = new Intent(App.getInstance(), WidgetService.class)
                .setData(Uri.fromParts("content", String.valueOf(widgetId), null));
        RemoteViewsService.RemoteViewsFactory grid = Robolectric.buildService(WidgetService.class, adapterIntent).create().get()
                .onGetViewFactory(adapterIntent);
        grid.onCreate();
        // The grid holds only the three chosen items: position 0 is the device, 1 is Lounge and 2
        // is Evening.
        assertEquals(3, grid.getCount());
        FrameLayout parent = new FrameLayout(App.getInstance());
        assertEquals("Lounge", ((TextView) grid.getViewAt(1).apply(App.getInstance(), parent).findViewById(R.id.tv_item_name)).getText().toString());
        assertEquals("Evening", ((TextView) grid.getViewAt(2).apply(App.getInstance(), parent).findViewById(R.id.tv_item_name)).getText().toString());

        WidgetProvider provider = new WidgetProvider();
        // the device: it is on, so a tap turns it off
        provider.onReceive(App.getInstance(), tap(widgetId, 0));
        // The device was on, so this tap must turn it off.
        assertTrue(TestHosts.waitFor(() -> !module.powerOn, 10000));
        assertTrue(progressGone(widgetId));
        // the group: turned on
        provider.onReceive(App.getInstance(), tap(widgetId, 1));
        // The group's only member is the device turned off just before, so the group tap turns it
        // back on.
        assertTrue(TestHosts.waitFor(() -> module.powerOn, 10000));
        assertTrue(progressGone(widgetId));
        // the scene: red
        module.powerOn = false;
        provider.onReceive(App.getInstance(), tap(widgetId, 2));
        // Green must be 0 as well, so the module shows the scene's red and not a leftover colour.
        assertTrue(TestHosts.waitFor(() -> module.powerOn && module.red == 255 && module.green == 0, 10000));
        assertTrue(progressGone(widgetId));
    }

    /**
     * Runs the tapped item's requests, and the read-back of its devices 1.5 s later, until the grid's
     * progress goes: each chain ends before the next tap, and before the next test.
     */
    private static boolean progressGone(int widgetId) {
        // waitFor polls every 20 ms for up to 10 s; each poll also moves the main looper's clock
        // on by 100 ms, so a delayed read-back 1.5 s later runs after about 15 polls.
        return TestHosts.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return widgets().getViewFor(widgetId).findViewById(R.id.pb).getVisibility() == View.GONE;
        }, 10000);
    }

    @Test
    public void gridTapOnOfflineDeviceShowsItOffline() throws Exception {
        TestHosts.login(cloud, "cy@example.com", "secret");
        // The device is bound and then reported offline by the cloud before the tap.
        TestHosts.bind(MAC, MODULE, 0x33);
        cloud.setOnline(MAC, false);
        int widgetId = widgets().createWidget(WidgetProvider.class, R.layout.widget_layout_main);
        // Removes rows kept from an earlier widget with the same id, so the grid holds only the
        // row saved below.
        WidgetConfigDao.getInstance().deleteByWidgetId(widgetId);
        // the row the configuration screen saves for a device that was on
        SceneItemData row = new SceneItemData();
        row.setIndex(widgetId);
        row.setTypeCode(1);
        row.setName(MAC);
        row.setTitle("Lamp");
        row.setSelected(true);
        row.setHidden(true);
        WidgetConfigDao.getInstance().save(row);

        new WidgetProvider().onReceive(App.getInstance(), tap(widgetId, 0));
        // The offline reply must clear the stored row's selected flag.
        assertTrue(TestHosts.waitFor(() -> !WidgetConfigDao.getInstance().queryByUniId(row.getUuid()).isSelected(), 10000));
        Intent adapterIntent = new Intent(App.getInstance(), WidgetService.class)
                .setData(Uri.fromParts("content", String.valueOf(widgetId), null));
        RemoteViewsService.RemoteViewsFactory grid = Robolectric.buildService(WidgetService.class, adapterIntent).create().get()
                .onGetViewFactory(adapterIntent);
        grid.onCreate();
        ImageView icon = grid.getViewAt(0).apply(App.getInstance(), new FrameLayout(App.getInstance())).findViewById(R.id.iv_item_icon);
        // The grid shows the offline icon for the device once that flag is clear.
        assertEquals(R.mipmap.img_btn_poweroffline, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Puts the device back online, since the hosts started in startModule serve every test of
        // the class.
        cloud.setOnline(MAC, true);
    }

    /** The grid's click template filled in with the tapped position, as the host sends it. */
    private static Intent tap(int widgetId, int position) {
        // Sets the action, the explicit receiver and both extras, as the host fills in the
        // template when a grid cell is tapped.
        return new Intent("com.welrerio.wifi.Widget.COLLECTION_VIEW_ACTION")
                .setClass(App.getInstance(), WidgetProvider.class)
                .putExtra("appWidgetId", widgetId)
                .putExtra("com.welrerio.wifi.Widget.COLLECTION_VIEW_EXTRA", position);
    }

    @Test
    public void buttonWidgetSwitchesChosenDevices() throws Exception {
        module.powerOn = true;
        TestHosts.login(cloud, "bob@example.com", "secret");
        TestHosts.bind(MAC, MODULE, 0x33);

        int widgetId = widgets().createWidget(ExampleAppWidgetProvider.class, R.layout.widget_layout_example);
        // a new widget has no devices yet (the widget ids of earlier tests come again, their rows may be kept)
        WidgetDeviceStore.clear(widgetId, App.getInstance());
        WidgetManagerActivity2 settings = Robolectric.buildActivity(WidgetManagerActivity2.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
        ListView devices = settings.findViewById(R.id.activity_widget_update_listView1);
        // Only one device is bound, so the list is ready once it has one row.
        assertTrue(TestHosts.waitFor(() -> devices.getAdapter().getCount() == 1, 10000));
        // A row built by getView with a null convertView; ticking its checkbox chooses the device
        // for this widget.
        devices.getAdapter().getView(0, null, devices).findViewById(R.id.list_item_group_dev_assign_checkBox).performClick();
        ((EditText) settings.findViewById(R.id.activity_widget_update_tv_Rename)).setText("Bedroom");
        settings.findViewById(R.id.activity_widget_update_btnConfirm).performClick();
        // Unlike the grid screen, this screen must finish right away on Confirm.
        assertTrue(settings.isFinishing());
        assertEquals(Arrays.asList(MAC), WidgetDeviceStore.getDeviceIds(widgetId, App.getInstance()));

        View widget = widgets().getViewFor(widgetId);
        // The name typed in the settings screen is what the widget shows.
        assertEquals("Bedroom", ((TextView) widget.findViewById(R.id.widget_layout_main_tvMagicColor)).getText().toString());
        widget.findViewById(R.id.widget_layout_main_btnClose).performClick();
        // The button only starts MagicHomeService; the service is built and run here so the
        // command reaches the module.
        runStartedService();
        assertTrue(TestHosts.waitFor(() -> !module.powerOn, 10000));
        widget.findViewById(R.id.widget_layout_main_btnOpen).performClick();
        runStartedService();
        assertTrue(TestHosts.waitFor(() -> module.powerOn, 10000));
        // the progress shown while the cloud call runs goes once it returns (and before the next test)
        assertTrue(TestHosts.waitFor(() -> widgets().getViewFor(widgetId)
                .findViewById(R.id.widget_layout_main_ProgressLayout).getVisibility() == View.GONE, 10000));
    }

    /** Runs MagicHomeService with the intent a widget button started it with. */
    private static void runStartedService() {
        // getNextStartedService takes the oldest started intent off the queue, so each call runs
        // the next one.
        Intent started = shadowOf(App.getInstance()).getNextStartedService();
        // Runs onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(MagicHomeService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void smallWidgetSwitchesDevicesFoundOnThisWifi() throws Exception {
        module.powerOn = true;
        WifiManager wifi = (WifiManager) App.getInstance().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("11:22:33:44:55:66");
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.13.1"));
        shadowOf(wifi).setConnectionInfo(info);
        System.setProperty("wifi.discovery.broadcast", "127.0.13.255");

        // placing the widget starts a discovery of the devices on this Wi-Fi
        int widgetId = widgets().createWidget(AppWidgetSmall.class, R.layout.widget_layout_small);
        // Placing the widget starts the service, which must run for the discovery to happen.
        runStartedService();
        assertTrue(TestHosts.waitFor(() -> {
            // Devices found are stored under the network's BSSID; the module must be listed with
            // its MAC and loopback address.
            for (RecentDeviceInfo d : new RecentDeviceStore(App.getInstance()).getDevicesByBssid("11:22:33:44:55:66")) {
                if (d.getDeviceId().equals(MAC) && d.getIpAddress().equals("127.0.13.12")) return true;
            }
            return false;
        }, 15000));

        View widget = widgets().getViewFor(widgetId);
        widget.findViewById(R.id.widget_layout_small_btnClose).performClick();
        runStartedService();
        // These switches use shorter 5 s waits than the cloud-driven widgets above.
        assertTrue(TestHosts.waitFor(() -> !module.powerOn, 5000));
        widget.findViewById(R.id.widget_layout_small_btnOpen).performClick();
        runStartedService();
        assertTrue(TestHosts.waitFor(() -> module.powerOn, 5000));
    }
}
