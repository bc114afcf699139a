/*
 * Screen for preset ("settled") strip effects: a list of ten animated previews, foreground and
 * background color controls, a speed bar and a direction arrow per effect. Picking an effect or a
 * color updates the chosen StripEffect's preview and then calls sendScene, which builds one
 * DualColorCommand for the local device list and, if that list is not empty, one for the remote
 * list. When the view exists and the page is visible, loadDeviceState reads the active device's
 * status, through the cloud or straight from its IP address, and applyStatus copies it into the
 * controls. The syncEnabled flag blocks sending while code, not the user, is setting controls.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import util.bytes.codec.ByteEncoder;
import common.graphics.color.ColorMath;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ryan.wifi.R;
import com.welrerio.wifi.BaseFragment;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.COMM.command.DeviceQuery;
import com.welrerio.wifi.COMM.command.DualColorCommand;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.Type.Ctrl_Mini_RGB_Symphony_new_0xa2;
import com.welrerio.wifi.WebService.NewHttp.RxSchedulers;
import com.welrerio.wifi.activity.NewSymphony.view.StripView;
import com.welrerio.wifi.activity.NewSymphony.view.animation.BlinkEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.BreathingEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.ChaseEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.CometEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.DualChaseEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.GradientWaveEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.MovingBlockEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.ScrollEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.SolidColorEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.StripEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.TrailEffect;
import com.welrerio.wifi.api.CloudApi;

import app.wifi.led.ResultWrapper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class SettledModeFragment extends BaseFragment {

    ListView lv;
    Button btn_fore;
    Button btn_back;

    SeekBar sb_color;
    SeekBar sb_light;
    SeekBar sb_speed;
    SeekBar sb_color_back;
    SeekBar sb_light_back;
    SeekBar sb_bulb;

    LinearLayout ll_fore;
    LinearLayout ll_back;
    LinearLayout ll_bulb;
    /**
     * True while the color buttons and sliders edit the foreground color, false for the
     * background; switched by fore() and back().
     */
    private boolean foreground = true;

    /**
     * Effect whose settings sendScene sends. It stays null until a row is picked or a device
     * status is applied, and sendScene does nothing while it is null.
     */
    StripEffect currentMode;
    private  ArrayList<StripEffect> modes = new ArrayList<>();

    /**
     * Colors used in commands. applyColor stores them already adjusted by the matching brightness
     * slider, while the preview gets the unadjusted color.
     */
    int foreColor = Color.RED;
    int backColor = 0;
    /**
     * While false, sendScene returns without sending. It is cleared around programmatic updates so
     * that any sendScene call reached during them is dropped.
     */
    private boolean syncEnabled = true;
    private Unbinder unbinder;
    private SettledModeAdapter modeAdapter;
    /**
     * Pending status query. onDestroyView disposes it so its callbacks cannot touch views that
     * have already been unbound.
     */
    private Disposable stateDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frgment_settled_mode, null);
        // Binds the view fields and click listeners; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners and the effect list are set up before the adapter is created because the
        // adapter reads modes for its rows.
        initSeekBars();
        initModes();
        modeAdapter = new SettledModeAdapter();
        lv.setAdapter(modeAdapter);
        btn_fore.setSelected(true);

        // A row tap resets the previous effect's preview if a different effect is chosen, gives
        // the new one the current colors and starts it, and sends a single scene command at the
        // end rather than one per setter.
        lv.setOnItemClickListener((parent, view1, position, id) -> {
            syncEnabled = false;
            StripEffect effect = modes.get(position);
            if (currentMode != null && !currentMode.equals(effect)) {
                currentMode.restart();
            }
            currentMode = effect;
            currentMode.setSecondColor(backColor);
            currentMode.setColor(foreColor);

            currentMode.start();
            // The background button is enabled only for effects that use a second color; otherwise
            // editing switches back to the foreground.
            if (currentMode.usesSecondColor()) {
                btn_back.setEnabled(true);
            } else {
                btn_back.setEnabled(false);
                fore();
            }

            setSpeedEnabled(currentMode.hasColorSelector());
            syncEnabled = true;

            sendScene();
        });
        // State is loaded by whichever of onViewCreated and setUserVisibleHint happens second, and
        // again each later time the page becomes visible.
        viewCreated = true;

        if (visibleToUser) {
            loadDeviceState();
        }
    }

    private boolean viewCreated = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser && viewCreated) {
            loadDeviceState();
        }
    }
    private boolean visibleToUser = false;

    /**
     * Applies a preset color to the side being edited, then sends the scene. A hue of -1 leaves
     * the hue slider where it is. The stored color is adjusted with a brightness factor of
     * progress / 100; for example, a slider at 50 gives a factor of 0.5.
     */
    private void applyColor(int color, int hue) {
        syncEnabled = false;

        if (currentMode == null) {
            return;
        }

        if (foreground) {
            currentMode.setColor(color);
            if (hue != -1) {
                sb_color.setProgress(hue);
            }
            foreColor = ColorMath.adjustBrightness(color, sb_light.getProgress() / 100f);
        } else {
            currentMode.setSecondColor(color);
            if (hue != -1) {
                sb_color_back.setProgress(hue);
            }
            backColor = ColorMath.adjustBrightness(color, sb_light_back.getProgress() / 100f);
        }

        syncEnabled = true;

        sendScene();
    }

    @Override
    public void onDestroy() {
        // Stops every preview animation so none keeps running after the fragment is destroyed.
        for (StripEffect effect : modes) {
            effect.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a status query that is still running. Its callbacks will not run after disposal,
        // so the loading indicator is hidden here instead.
        if (stateDisposable != null && !stateDisposable.isDisposed()) {
            stateDisposable.dispose();
            getTabActivity().hideLoading();
        }
        unbinder.unbind();
    }

    /**
     * Switches editing to the background: the background row and hue bar replace the foreground
     * ones. Nothing is sent.
     */
    void back() {
        foreground = false;
        btn_fore.setSelected(false);
        btn_back.setSelected(true);
        ll_fore.setVisibility(View.GONE);
        ll_back.setVisibility(View.VISIBLE);

        sb_color.setVisibility(View.GONE);
        sb_color_back.setVisibility(View.VISIBLE);
    }

    void blue() {
        // Hue-bar positions use the reversed scale from applyStatus. Blue (hue 240) sits near 359
        // - 240 = 119, and 120 is passed.
        applyColor(Color.BLUE, 120);
    }

    void cyan() {
        applyColor(Color.CYAN, 180);
    }

    /**
     * Switches editing to the foreground: the foreground row and hue bar are shown and the
     * background ones hidden. Nothing is sent.
     */
    void fore() {
        foreground = true;
        btn_fore.setSelected(true);
        btn_back.setSelected(false);
        ll_fore.setVisibility(View.VISIBLE);
        ll_back.setVisibility(View.GONE);

        sb_color.setVisibility(View.VISIBLE);
        sb_color_back.setVisibility(View.GONE);
    }

    void green() {
        applyColor(Color.GREEN, 240);
    }

    // b[2]: mode index (1-based), b[3..5]: foreground RGB, b[6..8]: background RGB,
    // b[9]: speed, b[10]: direction (0 = forward), b[11]: bulb value
    private void applyStatus(byte[] b) {
        int index = b[2] & 0xFF;

        // The mode byte is 1-based, so 1 selects modes[0]. A value of 0 or above 10 throws
        // IndexOutOfBoundsException.
        currentMode = modes.get(index - 1);

        // & 0xFF turns each signed byte into a 0..255 channel value.
        foreColor = Color.rgb(b[3] & 0xFF, b[4] & 0xFF, b[5] & 0xFF);
        float[] hsv = new float[3];
        Color.colorToHSV(foreColor, hsv);
        // Brightness slider gets the HSV value times 100; for example, a value of 0.5 gives 50.
        sb_light.setProgress((int) (hsv[2] * 100));
        // The hue bar runs in reverse: progress is 359 minus the HSV hue, so pure green (hue 120)
        // gives 239.
        sb_color.setProgress(359 - (int) ( hsv[0]));

        backColor = Color.rgb(b[6] & 0xFF, b[7] & 0xFF, b[8] & 0xFF);
        Color.colorToHSV(backColor, hsv);
        sb_light_back.setProgress((int) (hsv[2] * 100));
        sb_color_back.setProgress( 359 - (int) ( hsv[0]));

        sb_speed.setProgress(b[9] & 0xFF);
        sb_bulb.setProgress(b[11] & 0xFF);

        currentMode.setSecondColor(backColor);
        currentMode.setColor(foreColor);
        // A direction byte of 0 means forward; any other value means reverse.
        currentMode.setForward(b[10] == 0);

        if (currentMode.usesSecondColor()) {
            btn_back.setEnabled(true);
        } else {
            btn_back.setEnabled(false);
            fore();
        }

        setSpeedEnabled(currentMode.hasColorSelector());
        modeAdapter.notifyDataSetChanged();
        // The redraw restarts the previews so the applied effect's animation runs, because getView
        // starts only the one equal to currentMode. The list then scrolls to that row.
        lv.setSelection(index - 1);
    }

    /**
     * Turns input on or off for the speed bar and swaps its progress drawable to a normal or gray
     * style. A new drawable does not carry the old one's bounds, so those bounds are saved and set
     * again to keep the bar's size.
     */
    private void setSpeedEnabled(boolean enabled) {
        sb_speed.setEnabled(enabled);
        sb_speed.setClickable(enabled);
        sb_speed.setFocusable(enabled);
        Drawable drawable = getTabActivity().getResources().getDrawable(enabled ? R.drawable.shape_seek_bar_normal : R.drawable.shape_seek_bar_gray);
        Rect r = sb_speed.getProgressDrawable().getBounds();
        sb_speed.setProgressDrawable(drawable);
        sb_speed.getProgressDrawable().setBounds(r);
    }

    private void loadDeviceState() {
        // The cast assumes the active device is a Ctrl_Mini_RGB_Symphony_new_0xa2; any other type
        // throws ClassCastException.
        Ctrl_Mini_RGB_Symphony_new_0xa2 device = (Ctrl_Mini_RGB_Symphony_new_0xa2) getTabActivity().getActiveDevice();

        if (device == null) {
            return;
        }

        Observable observable;

        // A query is made only when the device is already in settled mode; otherwise nothing is
        // loaded.
        if (device.isSettledMode()) {
            Consumer onSuccess;

            Consumer onError;

            // Remote-only devices are asked through CloudApi with a group command, and the reply
            // string is converted to bytes before applyStatus.
            if (device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
                getTabActivity().showLoading();

                byte[] command = CommandBuilder.buildGroupCommand(true);
                observable = CloudApi.sendRequestCommand(device.getMacAddress(), command, 14);
                onSuccess = (Consumer<String>) s -> {
                    getTabActivity().hideLoading();
                    // syncEnabled stays false while applyStatus moves the sliders, so the applied
                    // state is not sent back as a command.
                    syncEnabled = false;
                    applyStatus(ByteEncoder.toBytes(s));
                    syncEnabled = true;
                };
                onError = new SettledModeErrorHandler(this);
            } else {
                getTabActivity().showLoading();

                // Other devices are queried directly at the active device's IP address, with
                // RxSchedulers setting the threads the work and callbacks run on.
                observable = RxSchedulers.applySchedulers(Observable.create((ObservableOnSubscribe<Object>) e -> {
                    e.onNext(DeviceQuery.queryStatusBytes(getTabActivity().getActiveDevice().getIpAddress(), 3000));
                    e.onComplete();
                }));

                onSuccess = o -> {
                    syncEnabled = false;
                    ResultWrapper result = (ResultWrapper) o;
                    byte[] bytes = (byte[]) result.getData();
                    // Only a result code of 0 with data present is applied; in every case the
                    // loading indicator is hidden and sending is enabled again.
                    if (result.getCode() == 0 && bytes != null) {
                        applyStatus(bytes);
                    }
                    getTabActivity().hideLoading();
                    syncEnabled = true;
                };
                onError = (Consumer<Throwable>) e -> {
                    getTabActivity().hideLoading();
                    syncEnabled = true;
                };
            }

            // Stored so onDestroyView can cancel the query.
            stateDisposable = observable.subscribe(onSuccess, onError);
        }
    }

    private void initSeekBars() {
        // The bulb row is hidden. Both hue bars, both brightness bars and the speed bar get
        // listeners, and sb_bulb gets none here.
        ll_bulb.setVisibility(View.GONE);
        sb_color.setOnSeekBarChangeListener(new SettledHueSeekListener(this));
        sb_light.setOnSeekBarChangeListener(new SettledSaturationSeekListener(this));
        sb_color_back.setOnSeekBarChangeListener(new SettledBackHueSeekListener(this));
        sb_light_back.setOnSeekBarChangeListener(new SettledBackSaturationSeekListener(this));
        sb_speed.setOnSeekBarChangeListener(new SettledSeekFinishListener(this));
    }

    /**
     * List order defines mode numbers: position 0 is mode 1 in applyStatus. Reordering therefore
     * changes which effect a device status maps to.
     */
    private void initModes() {
        modes.clear();
        modes.add(new SolidColorEffect());
        modes.add(new ChaseEffect());
        modes.add(new DualChaseEffect());
        modes.add(new TrailEffect());
        modes.add(new MovingBlockEffect());
        modes.add(new CometEffect());
        modes.add(new BreathingEffect());
        modes.add(new BlinkEffect());
        modes.add(new ScrollEffect());
        modes.add(new GradientWaveEffect());
    }

    /**
     * Sends the current scene as one command for the devices on the LAN and, when any are only
     * reachable through the cloud, one for those. It then marks every selected device as being in settled mode.
     */
    final void sendScene() {
        // Nothing is sent while controls are being set by code or before any effect is chosen.
        if (!syncEnabled) {
            return;
        }

        if (currentMode == null) {
            return;
        }

        ArrayList<BaseDeviceInfo> wifiSelectedDevices = getTabActivity().getLocalDevices();
        ArrayList<BaseDeviceInfo> blueToothSelectedDevices = getTabActivity().getRemoteDevices();

        // Both commands carry identical mode, colors, speed and direction; only the device list
        // differs.
        DualColorCommand command1 = new DualColorCommand(
                wifiSelectedDevices,
                currentMode.getType(),       // 模式
                foreColor,                 // 前景色
                backColor,               // 背景色
                sb_speed.getProgress(),               // 速度
                currentMode.isForward());               // 方向

        // Null when the remote list is empty, so dispatchCommands then gets only the local
        // command.
        DualColorCommand command2 = blueToothSelectedDevices.size() > 0
                ? new DualColorCommand(
                blueToothSelectedDevices,
                currentMode.getType(),       // 模式
                foreColor,                 // 前景色
                backColor,               // 背景色
                sb_speed.getProgress(),               // 速度
                currentMode.isForward())               // 方向
                : null;

        getTabActivity().dispatchCommands(command1, command2, true);

        // Raw-type casts treat every device in both lists as Ctrl_Mini_RGB_Symphony_new_0xa2; a
        // device of any other type throws ClassCastException here.
        for (Ctrl_Mini_RGB_Symphony_new_0xa2 device : (ArrayList<Ctrl_Mini_RGB_Symphony_new_0xa2>) (ArrayList) wifiSelectedDevices) {
            device.setSettledMode();
        }

        for (Ctrl_Mini_RGB_Symphony_new_0xa2 device : (ArrayList<Ctrl_Mini_RGB_Symphony_new_0xa2>) (ArrayList) blueToothSelectedDevices) {
            device.setSettledMode();
        }
    }

    void purple() {
        applyColor(Color.MAGENTA, 60);
    }

    void red() {
        applyColor(Color.RED, 0);
    }

    /**
     * -1 leaves the hue slider unchanged.
     */
    void white() {
        applyColor(Color.WHITE, -1);
    }

    void yellow() {
        applyColor(Color.YELLOW, 300);
    }

    /**
     * List adapter over modes. Each getView inflates a new row and binds the effect's preview to
     * its StripView, starting the animation only for currentMode and resetting all others.
     */
    private class SettledModeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return modes.size();
        }

        @Override
        public StripEffect getItem(final int position) {
            return modes.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            View v = View.inflate(getContext(), R.layout.list_item_settled, null);
            StripView sv = (StripView) v.findViewById(R.id.sv);
            ImageView imageView = (ImageView) v.findViewById(R.id.iv_direction);
            final StripEffect effect = getItem(position);
            effect.setStripView(sv);
            if (effect.equals(currentMode)) {
                effect.start();
            } else {
                effect.restart();
            }

            // Only effects that support speed show a direction arrow. Tapping it selects that
            // effect the same way a row tap does, then also flips its direction before sending.
            if (effect.supportsSpeed()) {
                imageView.setImageResource(effect.isForward() ? R.drawable.right : R.drawable.left);
                imageView.setOnClickListener(v1 -> {
                    syncEnabled = false;

                    StripEffect newEffect = modes.get(position);
                    if (currentMode != null && !currentMode.equals(newEffect)) {
                        currentMode.restart();
                    }
                    currentMode = newEffect;
                    currentMode.setSecondColor(backColor);
                    currentMode.setColor(foreColor);

                    // effect and newEffect are the same object here, because both come from modes
                    // at this position.
                    effect.setForward(!effect.isForward());
                    imageView.setImageResource(effect.isForward() ? R.drawable.right : R.drawable.left);
                    currentMode.start();
                    if (currentMode.usesSecondColor()) {
                        btn_back.setEnabled(true);
                    } else {
                        btn_back.setEnabled(false);
                        fore();
                    }

                    setSpeedEnabled(currentMode.hasColorSelector());
                    syncEnabled = true;

                    sendScene();
                });
            } else {
                // INVISIBLE, rather than GONE, keeps the arrow's space so rows stay aligned.
                imageView.setVisibility(View.INVISIBLE);
            }
            return v;
        }
    }
}
