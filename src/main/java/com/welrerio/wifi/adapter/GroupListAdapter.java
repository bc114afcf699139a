/*
 * Drives a two-level expandable list in which each top-level entry is a section of scenes, devices
 * or groups, and its children are rows bound from that section's items. getGroupView and
 * getChildView inflate or reuse a row, then pass it to a bind method that fills a view holder
 * cached in the row's tag and attaches handlers that forward to the GroupItemListener. Scene
 * sections pack two scenes per row, and scene images load off the main thread through one bitmap
 * cache that all rows share. The theme value and the loading flag are also shared by all rows;
 * refreshTheme and setLoading change them and ask the list to redraw.
 */
package com.welrerio.wifi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Data.model.GroupInfo;
import com.welrerio.wifi.Data.model.SceneItem;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.DeviceState;
import com.welrerio.wifi.Model.GroupLayoutItem;
import com.welrerio.wifi.Model.GroupLayoutItem.GroupLayoutType;
import com.welrerio.wifi.api.SceneImageService;

import common.graphics.util.ColorBitmapFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GroupListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Sections shown at the top level, held by reference, so a caller that changes the list needs
     * notifyDataSetChanged before the list shows the change.
     */
    private List<GroupLayoutItem> groups;
    /**
     * Receives every row action; may be null, in which case each handler does nothing.
     */
    private GroupItemListener listener;
    /**
     * Scaled scene bitmaps keyed by the scene's file MD5, shared by all scene rows so that a
     * rebind reuses an image already loaded.
     */
    private LruCache<String, Bitmap> bitmapCache;
    private boolean loading = false;
    /**
     * Theme code from AppSettings: 2 selects the dark colour set, 3 the light set, and any other
     * value the default set.
     */
    private int theme = 1;
    /**
     * Capacity given to bitmapCache, one-eighth of the figure returned by Runtime.maxMemory().
     */
    private int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);

    public GroupListAdapter(Context context, List<GroupLayoutItem> list, GroupItemListener listener) {
        super();
        this.theme = AppSettings.getInstance().getInt("AppTheme", 1);
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groups = list;
        this.listener = listener;
        this.bitmapCache = new LruCache<>(cacheSize);
    }

    /**
     * Re-reads the theme, because the constructor reads it only once; rows bound after this call
     * use the new colours and arrow icons.
     */
    public void refreshTheme() {
        this.theme = AppSettings.getInstance().getInt("AppTheme", 1);
        notifyDataSetChanged();
    }

    /**
     * Controls the progress spinner in every section header, then redraws the list.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.groups.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // All children of a section share one layout, so a child's view type is its section's type
        // value; the list then offers a scene row for reuse only to another scene section.
        return this.groups.get(groupPosition).type.getValue();
    }

    @Override
    public int getChildTypeCount() {
        // Must cover every value getValue returns for the three layout types.
        return 3;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        GroupLayoutItem groupLayoutItem = this.groups.get(groupPosition);
        if (childPosition < groupLayoutItem.items.size()) {
            GroupLayoutType groupLayoutType = groupLayoutItem.type;
            // Each branch inflates a layout only when no view is offered; a reused view comes from
            // the same child type, so it already has the matching layout.
            if (groupLayoutType == GroupLayoutType.GroupLayoutType_Scenes) {
                if (view == null) {
                    view = this.inflater.inflate(R.layout.list_item_main_scenes, null);
                }
                bindSceneRow(view, groupLayoutItem, childPosition);
            } else if (groupLayoutType == GroupLayoutType.GroupLayoutType_Devices) {
                BaseDeviceInfo item = (BaseDeviceInfo) groupLayoutItem.items.get(childPosition);
                if (view == null) {
                    view = this.inflater.inflate(R.layout.list_item_main_devices, null);
                }
                bindDeviceItem(view, item);
            } else if (groupLayoutType == GroupLayoutType.GroupLayoutType_Group) {
                GroupInfo groupInfo = (GroupInfo) groupLayoutItem.items.get(childPosition);
                if (view == null) {
                    view = this.inflater.inflate(R.layout.list_item_main_groups, null);
                }
                bindGroupItem(view, groupInfo, childPosition);
            }
            return view;
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        GroupLayoutItem groupLayoutItem = this.groups.get(groupPosition);
        // Scene sections show two scenes per row, so the row count is the item count halved and
        // rounded up: 5 scenes give 5 / 2 = 2, plus 1, so 3 rows, while 4 scenes give 2.
        if (groupLayoutItem.type == GroupLayoutType.GroupLayoutType_Scenes) {
            if (groupLayoutItem.items.size() % 2 == 0) {
                return groupLayoutItem.items.size() / 2;
            }
            return (groupLayoutItem.items.size() / 2) + 1;
        }
        return groupLayoutItem.items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Sections with showHeader use the full header layout (type 0), others the empty one (type
        // 1), so a recycled header is reused only for a section of the same kind.
        return this.groups.get(groupPosition).showHeader ? 0 : 1;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        GroupLayoutItem groupLayoutItem = this.groups.get(groupPosition);
        // A reused view already matches this group's type, so only a new view has to choose
        // between the two header layouts.
        if (view == null) {
            if (groupLayoutItem.showHeader) {
                view = this.inflater.inflate(R.layout.list_item_main_parent, null);
            } else {
                view = this.inflater.inflate(R.layout.list_item_main_parent_null, null);
            }
        }
        bindGroupHeader(groupLayoutItem, isExpanded, view);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    // Each scene row shows two scenes side by side
    private void bindSceneRow(View view, GroupLayoutItem groupLayoutItem, int i) {
        final List objItemCollectionList = groupLayoutItem.items;
        SceneViewHolder sceneRowViews = SceneViewHolder.obtain(view);
        // Row i holds items 2i and 2i+1; the first slot always exists because the row count is
        // rounded up from the item count.
        SceneItem sceneItem = (SceneItem) objItemCollectionList.get(i * 2);
        sceneRowViews.firstTitle.setText(sceneItem.getName());
        loadSceneIcon(sceneItem, sceneRowViews.firstIcon, sceneRowViews.firstDetail);
        // Handlers are replaced on every bind, so a recycled row forwards clicks for the scenes it
        // shows now.
        sceneRowViews.firstLayout.setOnClickListener(v -> {
            if (GroupListAdapter.this.listener != null) {
                GroupListAdapter.this.listener.onSceneClick(sceneItem);
            }
        });
        sceneRowViews.firstLayout.setOnLongClickListener(v -> {
            if (GroupListAdapter.this.listener != null) {
                GroupListAdapter.this.listener.onSceneLongClick(sceneItem);
            }

            return true;
        });
        // Index of the second scene; with 5 scenes, row 2 computes 5, which is past the end, so
        // only the first slot is filled.
        i = (i * 2) + 1;
        if (i < objItemCollectionList.size()) {
            sceneRowViews.secondLayout.setVisibility(View.VISIBLE);
            SceneItem sceneItem2 = (SceneItem) objItemCollectionList.get(i);
            loadSceneIcon(sceneItem2, sceneRowViews.secondIcon, sceneRowViews.secondDetail);
            sceneRowViews.secondTitle.setText(sceneItem2.getName());
            sceneRowViews.secondLayout.setOnClickListener(v -> {
                if (GroupListAdapter.this.listener != null) {
                    GroupListAdapter.this.listener.onSceneClick(sceneItem2);
                }
            });
            sceneRowViews.secondLayout.setOnLongClickListener(v -> {
                if (GroupListAdapter.this.listener != null) {
                    GroupListAdapter.this.listener.onSceneLongClick(sceneItem2);
                }
                return true;
            });
            return;
        }
        // INVISIBLE keeps the second slot's space in the row layout, unlike GONE.
        sceneRowViews.secondLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills a device row with its name, a tinted icon and status text, then shows a spinner or a
     * power button according to the connection status.
     */
    private void bindDeviceItem(View view, BaseDeviceInfo baseDeviceInfo) {
        DeviceViewHolder deviceViewHolder = DeviceViewHolder.obtain(view);
        applyContentTextColor(deviceViewHolder.nameView, deviceViewHolder.detailView);
        deviceViewHolder.nameView.setText(baseDeviceInfo.getName());
        // Captured at bind time; the power handlers test this captured value for null but read
        // isPowerOn only when pressed.
        final DeviceState currentState = baseDeviceInfo.getDeviceState();
        updateDeviceIcon(deviceViewHolder.icon, baseDeviceInfo);
        // Devices with a fixed module show neither the spinner nor the power button and get no
        // click handlers; their status reads as an unknown device.
        if (baseDeviceInfo.hasFixedModule()) {
            deviceViewHolder.progressBar.setVisibility(View.INVISIBLE);
            deviceViewHolder.powerButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.powerButton.setOnClickListener(null);
            deviceViewHolder.powerButton.setOnLongClickListener(null);
            deviceViewHolder.layout.setOnClickListener(null);
            deviceViewHolder.layout.setOnLongClickListener(null);
            deviceViewHolder.detailView.setText(baseDeviceInfo.getDisplayStatus());
            return;
        }
        // Connecting shows only the spinner, OffLine shows neither, and any other status shows the
        // power button with an icon for the current power state, or the off icon when there is no
        // state.
        if (baseDeviceInfo.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.Connecting) {
            deviceViewHolder.progressBar.setVisibility(View.VISIBLE);
            deviceViewHolder.powerButton.setVisibility(View.INVISIBLE);
        } else if (baseDeviceInfo.getConnectionStatus() != BaseDeviceInfo.ConnectionStatus.OffLine) {
            deviceViewHolder.progressBar.setVisibility(View.INVISIBLE);
            deviceViewHolder.powerButton.setVisibility(View.VISIBLE);
            updatePowerButton(deviceViewHolder.powerButton, currentState != null ? baseDeviceInfo.isPowerOn() : false);
        } else {
            deviceViewHolder.progressBar.setVisibility(View.INVISIBLE);
            deviceViewHolder.powerButton.setVisibility(View.INVISIBLE);
        }
        // Asks for the opposite of the power state read at press time: a device that is on sends
        // turnOn false, and a device bound with no state always sends false.
        deviceViewHolder.powerButton.setOnClickListener(v -> {
            if (GroupListAdapter.this.listener != null) {
                GroupItemListener groupItemListener = GroupListAdapter.this.listener;
                boolean turnOn = false;
                BaseDeviceInfo deviceInfo = baseDeviceInfo;
                if (currentState != null) {
                    turnOn = !baseDeviceInfo.isPowerOn();
                }
                groupItemListener.onDevicePowerClick(deviceInfo, turnOn);
            }
        });
        // Long-press power is bound only for online devices; other rows clear it.
        if (baseDeviceInfo.isOnline()) {
            deviceViewHolder.powerButton.setOnLongClickListener(v -> {
                if (GroupListAdapter.this.listener != null) {
                    GroupItemListener groupItemListener = GroupListAdapter.this.listener;
                    boolean turnOn = false;
                    BaseDeviceInfo deviceInfo = baseDeviceInfo;
                    if (currentState != null) {
                        turnOn = !baseDeviceInfo.isPowerOn();
                    }
                    groupItemListener.onDevicePowerLongClick(deviceInfo, turnOn);
                }
                return true;
            });
        } else {
            deviceViewHolder.powerButton.setOnLongClickListener(null);
        }
        // Row handlers are set again on each bind, so a recycled row reports the device it shows
        // now.
        deviceViewHolder.layout.setOnClickListener(v -> {
            if (GroupListAdapter.this.listener != null) {
                GroupListAdapter.this.listener.onDeviceClick(baseDeviceInfo);
            }
        });
        deviceViewHolder.layout.setOnLongClickListener(v -> {
            if (GroupListAdapter.this.listener != null) {
                GroupListAdapter.this.listener.onDeviceLongClick(baseDeviceInfo);
            }
            return true;
        });
        deviceViewHolder.detailView.setText(baseDeviceInfo.getDisplayStatus());
    }

    // Shows the scene image (cache, local file or download); falls back to text when unavailable
    private void loadSceneIcon(SceneItem sceneItem, CircleImageView circleImageView, TextView textView) {
        // The icon's tag records which scene it is meant to show; each async result is compared
        // with it and dropped if the recycled view now shows another scene.
        circleImageView.setTag(sceneItem);
        // An empty MD5 means there is no image to load, so the abbreviation is shown at once and
        // no work starts.
        if (!TextUtils.isEmpty(sceneItem.getFileMd5())) {
            // On an io thread this checks the cache first, then the scene's local bitmap, then a
            // download; each bitmap it loads is scaled to 200 by 200 and cached under the MD5
            // before it is emitted.
            Observable.create((ObservableOnSubscribe<Bitmap>) observableEmitter -> {
                Bitmap bitmap = GroupListAdapter.this.bitmapCache.get(sceneItem.getFileMd5());
                if (bitmap == null) {
                    // When there is no local bitmap, a download starts only if the scene id
                    // differs from the MD5; when the two match, the error branch shows the
                    // abbreviation.
                    Bitmap localBitmap = sceneItem.getBitmap(context);
                    if (localBitmap != null) {
                        Bitmap scaled = ColorBitmapFactory.scale(localBitmap, 200.0f, 200.0f);
                        GroupListAdapter.this.bitmapCache.put(sceneItem.getFileMd5(), scaled);
                        observableEmitter.onNext(scaled);
                    } else if (!sceneItem.getSceneUniId().equalsIgnoreCase(sceneItem.getFileMd5())) {
                        // A failed download goes to the outer error handler, which runs on the
                        // main thread and checks that the row still shows this scene.
                        SceneImageService.downloadSceneImageCached(sceneItem.getSceneUniId(), sceneItem.getFileMd5())
                                .subscribe(bitmap2 -> {
                                            // A null download result emits nothing, so the row
                                            // keeps whatever it showed before.
                                            if (bitmap2 != null) {
                                                Bitmap scaled = ColorBitmapFactory.scale(bitmap2, 200.0f, 200.0f);
                                                GroupListAdapter.this.bitmapCache
                                                        .put(sceneItem.getFileMd5(), scaled);
                                                observableEmitter.onNext(scaled);
                                            }
                                        }, observableEmitter::onError
                                );
                    } else {
                        // Reached when the scene id equals the MD5 and no local bitmap exists.
                        observableEmitter.onError(new IllegalStateException("No scene image"));
                    }
                } else {
                    observableEmitter.onNext(bitmap);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> {
                                // Drops the bitmap if the view now belongs to another scene.
                                if (circleImageView.getTag() != sceneItem) {
                                    return;
                                }
                                textView.setVisibility(View.GONE);
                                circleImageView.setImageBitmap(bitmap);
                                circleImageView.setVisibility(View.VISIBLE);
                            }
                            , throwable -> {
                                if (circleImageView.getTag() != sceneItem) {
                                    return;
                                }
                                circleImageView.setVisibility(View.GONE);
                                textView.setVisibility(View.VISIBLE);
                                textView.setText(sceneItem.getAbbreviation(true));
                            });
        } else {
            circleImageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(sceneItem.getAbbreviation(true));
        }
    }

    private void bindGroupItem(View view, GroupInfo groupInfo, int position) {
        // The state a press on the power button requests: on when no device is controllable or all
        // are off, and off in every other case.
        final boolean turnOn;
        GroupViewHolder groupViewHolder = GroupViewHolder.obtain(view);
        // Shows the name with the device count, e.g. a group named Kitchen with 3 devices reads
        // Kitchen (3).
        groupViewHolder.nameView.setText(groupInfo.getName() + " (" + groupInfo.getDevices().size() + ")");
        applyContentTextColor(groupViewHolder.nameView);
        // A group with nothing controllable gets a hidden off button and a gray icon;
        // setColorFilter(0) in the other branches clears that tint when the row is recycled.
        if (!groupInfo.hasControllableDevice()) {
            groupViewHolder.powerButton.setVisibility(View.INVISIBLE);
            updatePowerButton(groupViewHolder.powerButton, false);
            groupViewHolder.icon.setColorFilter(Color.rgb(128, 128, 128));
            turnOn = true;
        } else if (groupInfo.isAllOff()) {
            groupViewHolder.powerButton.setVisibility(View.VISIBLE);
            updatePowerButton(groupViewHolder.powerButton, false);
            groupViewHolder.icon.setColorFilter(0);
            turnOn = true;
        } else {
            groupViewHolder.powerButton.setVisibility(View.VISIBLE);
            updatePowerButton(groupViewHolder.powerButton, true);
            groupViewHolder.icon.setColorFilter(0);
            turnOn = false;
        }
        groupViewHolder.powerButton.setOnClickListener(v -> {
                    if (GroupListAdapter.this.listener != null) {
                        GroupListAdapter.this.listener.onGroupPowerClick(groupInfo, turnOn);
                    }
                }
        );
        // Long-press on the group power button is bound only when the group's device type has the
        // special flag; otherwise it is cleared so a recycled row drops the earlier handler.
        if (BaseDeviceInfo.hasSpecialFlag(groupInfo.getDeviceType())) {
            groupViewHolder.powerButton.setOnLongClickListener(v -> {
                        if (GroupListAdapter.this.listener != null) {
                            GroupListAdapter.this.listener.onGroupPowerLongClick(groupInfo, turnOn);
                        }
                        return true;
                    }
            );
        } else {
            groupViewHolder.powerButton.setOnLongClickListener(null);
        }
        groupViewHolder.layout.setOnClickListener(v -> {
                    if (GroupListAdapter.this.listener != null) {
                        GroupListAdapter.this.listener.onGroupClick(groupInfo);
                    }
                }
        );
        groupViewHolder.layout.setOnLongClickListener(v -> {
                    if (GroupListAdapter.this.listener != null) {
                        // The first group cannot be edited
                        if (position == 0) {
                            Toast.makeText(context, context.getString(R.string.immutable),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            GroupListAdapter.this.listener.onGroupLongClick(groupInfo);
                        }
                    }
                    return true;
                }
        );
    }

    /**
     * Sets the content text colour for the current theme on each given view: theme 2 dark, theme 3
     * light, any other value the default colour.
     */
    private void applyContentTextColor(TextView... textViewArr) {
        int currentTheme = this.theme;
        if (2 == currentTheme) {
            for (TextView textView : textViewArr) {
                textView.setTextColor(this.context.getResources().getColor(R.color.dark_ContentTextColor1));
            }
        } else if (3 == currentTheme) {
            for (TextView textView : textViewArr) {
                textView.setTextColor(this.context.getResources().getColor(R.color.light_ContentTextColor1));
            }
        } else {
            for (TextView textView : textViewArr) {
                textView.setTextColor(this.context.getResources().getColor(R.color.ContentTextColor1));
            }
        }
    }

    /**
     * Title-colour counterpart of applyContentTextColor, with the same theme mapping.
     */
    private void applyTitleTextColor(TextView... textViewArr) {
        int currentTheme = this.theme;
        if (2 == currentTheme) {
            for (TextView textView : textViewArr) {
                textView.setTextColor(this.context.getResources().getColor(R.color.dark_TitleTextColor));
            }
        } else if (3 == currentTheme) {
            for (TextView textView : textViewArr) {
                textView.setTextColor(this.context.getResources().getColor(R.color.light_TitleTextColor));
            }
        } else {
            for (TextView textView : textViewArr) {
                textView.setTextColor(this.context.getResources().getColor(R.color.TitleTextColor));
            }
        }
    }

    /**
     * Looks up the header views by id on each call, then sets the section icon by type, the
     * spinner from the loading flag, an arrow that points down when expanded, the title and the
     * count.
     */
    private void bindGroupHeader(GroupLayoutItem groupLayoutItem, boolean isExpanded, View view) {
        TextView textView = (TextView) view.findViewById(R.id.list_item_main_parent_textView);
        ImageView imageView = (ImageView) view.findViewById(R.id.list_item_main_parent_groupIndicator);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.list_item_main_parent_imageView);
        TextView textView2 = (TextView) view.findViewById(R.id.list_item_main_parent_tvCount);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.list_item_main_parent_progressBar);
        applyTitleTextColor(textView, textView2);
        int drawableId;
        if (groupLayoutItem.type == GroupLayoutType.GroupLayoutType_Scenes) {
            drawableId = R.drawable.icon_scene_parent;
            imageView2.setImageResource(drawableId);
        } else if (groupLayoutItem.type == GroupLayoutType.GroupLayoutType_Devices) {
            drawableId = R.drawable.icon_device_parent;
            imageView2.setImageResource(drawableId);
        } else if (groupLayoutItem.type == GroupLayoutType.GroupLayoutType_Group) {
            drawableId = R.drawable.icon_grouo_parent;
            imageView2.setImageResource(drawableId);
        }
        if (this.loading) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (isExpanded) {
            int currentTheme = this.theme;
            // Themes 1 and 2 use white arrows, every other theme black ones.
            imageView.setImageResource((currentTheme == 1 || currentTheme == 2) ? R.drawable.ic_expand_more_white_24dp : R.drawable.ic_expand_more_black_24dp);
        } else {
            int currentTheme = this.theme;
            imageView.setImageResource((currentTheme == 1 || currentTheme == 2) ? R.drawable.ic_chevron_right_white_24dp : R.drawable.ic_chevron_right_black_24dp);
        }
        textView.setText(groupLayoutItem.title);
        // The count is the section's item count, not its row count: 5 scenes show (5) over 3 rows.
        textView2.setText("(" + groupLayoutItem.items.size() + ")");
    }

    /**
     * Reads the theme from AppSettings on each call, not this.theme, so it follows a theme change
     * even before refreshTheme runs; themes 1 and 2 get black icons, others white.
     */
    private void updatePowerButton(ImageButton imageButton, boolean on) {
        int currentTheme = AppSettings.getInstance().getInt("AppTheme", 1);
        imageButton.setImageResource(on ? (currentTheme == 1 || currentTheme == 2) ? R.drawable.icon_power_on_black : R.drawable.icon_power_on_white : (currentTheme == 1 || currentTheme == 2) ? R.drawable.icon_power_off_black : R.drawable.icon_power_off_white);
    }

    private void updateDeviceIcon(ImageView imageView, BaseDeviceInfo baseDeviceInfo) {
        imageView.setImageResource(baseDeviceInfo.getIconRes());
        // The device's own colour applies only when it has a state and is neither connecting nor
        // offline; in every other case the icon is tinted gray (128, 128, 128).
        imageView.setColorFilter(baseDeviceInfo.getDeviceState() != null && baseDeviceInfo.getConnectionStatus() !=
                BaseDeviceInfo.ConnectionStatus.Connecting && baseDeviceInfo.getConnectionStatus()
                != BaseDeviceInfo.ConnectionStatus.OffLine ? baseDeviceInfo.getDisplayColor() : Color.rgb(128, 128,
                128));
    }

    /**
     * Views for the two scene slots of one row, looked up once and kept in the row view's tag.
     */
    private static class SceneViewHolder {
        CircleImageView firstIcon;
        View firstLayout;
        TextView firstTitle;
        TextView firstDetail;
        CircleImageView secondIcon;
        View secondLayout;
        TextView secondTitle;
        TextView secondDetail;

        private SceneViewHolder(View view) {
            this.firstTitle = (TextView) view.findViewById(R.id.list_item_main_scenes_textView1);
            this.secondTitle = (TextView) view.findViewById(R.id.list_item_main_scenes_textView2);
            this.firstDetail = (TextView) view.findViewById(R.id.tv_default);
            this.secondDetail = (TextView) view.findViewById(R.id.tv_default2);
            this.firstLayout = view.findViewById(R.id.list_item_main_scenes_itemLayout1);
            this.secondLayout = view.findViewById(R.id.list_item_main_scenes_itemLayout2);
            this.firstIcon = (CircleImageView) view.findViewById(R.id.list_item_main_scenes_Icon1);
            this.secondIcon = (CircleImageView) view.findViewById(R.id.list_item_main_scenes_Icon2);
        }

        /**
         * Returns the holder stored in the view's tag, or creates and stores it on first use, so
         * findViewById runs once per inflated row.
         */
        private static SceneViewHolder obtain(View view) {
            SceneViewHolder sceneViewHolder = (SceneViewHolder) view.getTag();
            if (sceneViewHolder != null) {
                return sceneViewHolder;
            }
            sceneViewHolder = new SceneViewHolder(view);
            view.setTag(sceneViewHolder);
            return sceneViewHolder;
        }
    }

    /**
     * Views of a device row, cached in the row's tag the same way as SceneViewHolder.
     */
    private static class DeviceViewHolder {
        View layout;
        TextView nameView;
        TextView detailView;
        ImageButton powerButton;
        ImageView icon;
        ProgressBar progressBar;

        private DeviceViewHolder(View view) {
            this.layout = view.findViewById(R.id.list_item_main_devices_itemLayout);
            this.nameView = (TextView) view.findViewById(R.id.list_item_main_devices_tvName);
            this.detailView = (TextView) view.findViewById(R.id.list_item_main_devices_tvDetailed);
            this.powerButton = (ImageButton) view.findViewById(R.id.list_item_main_devices_power);
            this.icon = (ImageView) view.findViewById(R.id.list_item_main_devices_Icon);
            this.progressBar = (ProgressBar) view.findViewById(R.id.list_item_main_devices_progressBar);
        }

        private static DeviceViewHolder obtain(View view) {
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) view.getTag();
            if (deviceViewHolder != null) {
                return deviceViewHolder;
            }
            deviceViewHolder = new DeviceViewHolder(view);
            view.setTag(deviceViewHolder);
            return deviceViewHolder;
        }
    }

    /**
     * Views of a group row, cached in the row's tag the same way as SceneViewHolder.
     */
    private static class GroupViewHolder {
        View layout;
        TextView nameView;
        ImageButton powerButton;
        ImageView icon;

        private GroupViewHolder(View view) {
            this.layout = view.findViewById(R.id.list_item_main_groups_itemLayout);
            this.nameView = (TextView) view.findViewById(R.id.list_item_main_groups_tvName);
            this.powerButton = (ImageButton) view.findViewById(R.id.list_item_main_groups_power);
            this.icon = (ImageView) view.findViewById(R.id.list_item_main_groups_Icon);
        }

        private static GroupViewHolder obtain(View view) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) view.getTag();
            if (groupViewHolder != null) {
                return groupViewHolder;
            }
            groupViewHolder = new GroupViewHolder(view);
            view.setTag(groupViewHolder);
            return groupViewHolder;
        }
    }

    /**
     * Receives row actions; the turnOn argument of each power callback is the state the press
     * requests, not the current one.
     */
    public interface GroupItemListener {
        void onDeviceClick(BaseDeviceInfo deviceInfo);

        void onDeviceLongClick(BaseDeviceInfo deviceInfo);

        void onDevicePowerClick(BaseDeviceInfo deviceInfo, boolean turnOn);

        void onDevicePowerLongClick(BaseDeviceInfo deviceInfo,
                                    boolean turnOn);

        void onGroupClick(GroupInfo deviceInfo);

        void onGroupLongClick(GroupInfo deviceInfo);

        void onGroupPowerClick(GroupInfo deviceInfo, boolean turnOn);

        void onGroupPowerLongClick(GroupInfo deviceInfo,
                                   boolean turnOn);

        void onSceneClick(SceneItem sceneItem);

        void onSceneLongClick(SceneItem sceneItem);
    }
}
