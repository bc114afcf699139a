/*
 * Abstract popup for editing one step of a symphony sequence: it picks an effect, up to two colors
 * and a speed, and hands the result to onConfirm or onPreview in a subclass. The constructor
 * copies the step's type, speed and two colors into fields, and refresh redraws the title, effect
 * rows, swatches and speed from those fields. The color pickers, effect list and seek bar listener
 * work on these fields; ColorPickerCallback, for example, writes foregroundColor and then calls
 * refresh. The pickers are anchored to the view passed to showAtLocation, so the popup must be
 * shown first.
 */
package com.welrerio.wifi.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Data.model.SymphonyStep;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.Model.SymphonyEffect;
import com.welrerio.wifi.dao.SymphonyHelper;
import com.welrerio.wifi.view.BorderTextView;
import common.graphics.color.ColorMath;

import java.util.ArrayList;

public abstract class SymphonyItemEditPopup2 extends BasePopup {

    /**
     * Stored by showAtLocation and reused to anchor the color picker popups; null before the first
     * show.
     */
    View anchor;
    PopupWindow popup;
    TextView btnCancel;
    TextView btnConfirm;
    TextView btnPreview;
    /**
     * Holds the step's speed (from getSpeed), not a color brightness; refreshSpeed shows it and
     * getSpeedValue derives a new value from the seek bar.
     */
    int brightness;
    int backgroundColor;
    TextView tvBackgroundBrightness;
    TextView tvBackgroundLabel;
    LinearLayout layoutBackgroundAction;
    BorderTextView tvBackgroundRgb;
    View viewBackgroundLine;
    TextView tvTitle;
    Context context;
    SymphonyStep effectData;
    /**
     * Effect id of the step; compared with SymphonyEffect.id in the effect list and looked up
     * through SymphonyHelper.getEffect in refresh.
     */
    int effectIndex;
    TextView tvEffectName;
    int foregroundColor;
    TextView tvForegroundBrightness;
    TextView tvForegroundLabel;
    LinearLayout layoutForegroundAction;
    BorderTextView tvForegroundRgb;
    View viewForegroundLine;
    LinearLayout layoutBtnEffect;
    TextView tvSpeed;
    SeekBar seekBarSpeed;

    public SymphonyItemEditPopup2(Context context, SymphonyStep data) {
        super(context);
        this.context = context;
        this.effectData = data;
        inflateContent(R.layout.pop_symphony_item_edit);
        // Views must be bound before refresh runs, since refresh writes to them; the fields are
        // filled between the two calls.
        bindViews();
        this.effectIndex = data.getType();
        this.brightness = data.getSpeed();
        this.foregroundColor = data.getForegroundColor();
        this.backgroundColor = data.getBackgroundColor();
        refresh();
    }

    /**
     * Shows or hides the foreground and background rows and sets their labels from the effect's
     * uiType; a hidden row gets an empty label so no stale text remains. The two-color types
     * differ only in the label pair, e.g. UIType_StartColor_EndColor labels the rows start and end
     * color.
     */
    private void setEffectUi(SymphonyEffect effect) {

        this.tvEffectName.setText(effect.name);
        switch (effect.uiType) {
            case UIType_ForegroundColor_BackgroundColor:
                setForegroundRowVisibility(View.VISIBLE);
                setBackgroundRowVisibility(View.VISIBLE);
                this.tvForegroundLabel.setText(R.string.symphony_edit_item_ForegroundCorlor);
                this.tvBackgroundLabel.setText(R.string.symphony_edit_item_BackgroundCorlor);

                break;
            case UIType_StartColor_EndColor:
                setForegroundRowVisibility(View.VISIBLE);
                setBackgroundRowVisibility(View.VISIBLE);
                this.tvForegroundLabel.setText(R.string.symphony_edit_item_StartCorlor);
                this.tvBackgroundLabel.setText(R.string.symphony_edit_item_EndCorlor);
                break;
            case UIType_FirstColor_SecondColor:
                setForegroundRowVisibility(View.VISIBLE);
                setBackgroundRowVisibility(View.VISIBLE);
                this.tvForegroundLabel.setText(R.string.symphony_edit_item_FirstColor);
                this.tvBackgroundLabel.setText(R.string.symphony_edit_item_SecondColor);
                break;
            case UIType_Only_ForegroundColor:
                setForegroundRowVisibility(View.VISIBLE);
                setBackgroundRowVisibility(View.GONE);
                this.tvForegroundLabel.setText(R.string.symphony_edit_item_Color);
                this.tvBackgroundLabel.setText("");
                break;
            case UIType_Only_BackgroundColor:
                setForegroundRowVisibility(View.GONE);
                setBackgroundRowVisibility(View.VISIBLE);
                this.tvForegroundLabel.setText("");
                this.tvBackgroundLabel.setText(R.string.symphony_edit_item_Color);
                break;
            case IType_NoColor:
                setForegroundRowVisibility(View.GONE);
                setBackgroundRowVisibility(View.GONE);
                this.tvForegroundLabel.setText("");
                this.tvBackgroundLabel.setText("");
                break;
        }

    }

    /**
     * The divider, label, action area, swatch and percentage are toggled together so the row
     * appears or vanishes as one unit.
     */
    private void setForegroundRowVisibility(int viewState) {
        this.viewForegroundLine.setVisibility(viewState);
        this.tvForegroundLabel.setVisibility(viewState);
        this.layoutForegroundAction.setVisibility(viewState);
        this.tvForegroundRgb.setVisibility(viewState);
        this.tvForegroundBrightness.setVisibility(viewState);
    }

    private void setBackgroundRowVisibility(int viewState) {
        this.viewBackgroundLine.setVisibility(viewState);
        this.tvBackgroundLabel.setVisibility(viewState);
        this.layoutBackgroundAction.setVisibility(viewState);
        this.tvBackgroundRgb.setVisibility(viewState);
        this.tvBackgroundBrightness.setVisibility(viewState);
    }

    public abstract void onConfirm(SymphonyStep step);

    public abstract void onPreview(SymphonyStep step);

    /**
     * Called after a field changes, to redraw everything from effectData, effectIndex, the two
     * colors and the speed field.
     */
    final void refresh() {
        int no = effectData.getItemIndex() + 1;
        // The character classes in the pattern match the literal braces of {StepNo}, so itemIndex
        // 0 shows step number 1.
        String title = context.getString(R.string.symphony_pop_item_edit_StepNo).replaceAll("[{]StepNo[}]", String.valueOf(no));
        this.tvTitle.setText(title);

        SymphonyEffect effect = SymphonyHelper.getEffect(this.effectIndex);
        if (effect != null) {
            setEffectUi(effect);
            // The swatch gets the color from ColorMath.withBrightness with factor 1.0f, and the
            // label gets the brightness as a rounded percent; for example, a getBrightness result
            // of 0.456 shows 46%.
            int backR = ColorMath.withBrightness(this.foregroundColor, 1.0f);
            float brightness = ColorMath.getBrightness(this.foregroundColor);
            // A zero brightness forces an opaque black swatch instead of the withBrightness
            // result.
            if (brightness == 0)
                backR = Color.argb(0xff, 0, 0, 0);
            this.tvForegroundRgb.setBackgroundColor(backR);
            int per = Math.round(brightness * 100);
            this.tvForegroundBrightness.setText(per + "%");

            // Same steps for the background color, reusing backR and brightness.
            backR = ColorMath.withBrightness(this.backgroundColor, 1.0f);
            brightness = ColorMath.getBrightness(this.backgroundColor);
            if (brightness == 0)
                backR = Color.argb(0xff, 0, 0, 0);
            this.tvBackgroundRgb.setBackgroundColor(backR);
            per = Math.round(brightness * 100);
            this.tvBackgroundBrightness.setText(per + "%");

            this.btnConfirm.setVisibility(View.VISIBLE);
            this.btnPreview.setVisibility(View.VISIBLE);
        } else {
            this.tvEffectName.setText(R.string.symphony_pop_item_PleaseSelect);
            setForegroundRowVisibility(View.GONE);
            setBackgroundRowVisibility(View.GONE);
            this.tvForegroundLabel.setText("");
            this.tvBackgroundLabel.setText("");
            this.btnConfirm.setVisibility(View.GONE);
            this.btnPreview.setVisibility(View.GONE);
        }
        refreshSpeed();
    }

    /**
     * Moves the seek bar to the mapped position and shows the stored speed itself, not the bar
     * position, as a percent.
     */
    private void refreshSpeed() {
        // speed runs from 1 to 100, the seek bar from 0 to 100
        int speedProgress = Math.round(ColorMath.mapRange(1, 100, 0, 100, this.brightness));
        this.seekBarSpeed.setProgress(speedProgress);
        this.tvSpeed.setText(Math.round(this.brightness) + "%");
    }

    /**
     * Reverses refreshSpeed's mapping: the same mapRange call with the two ranges swapped maps the
     * bar's 0 to 100 scale back onto the 1 to 100 speed scale, rounded to int.
     */
    final int getSpeedValue() {
        int speed = Math.round(ColorMath.mapRange(0, 100, 1, 100, this.seekBarSpeed.getProgress()));
        return speed;
    }

    /**
     * Must run before any code that touches the view fields, refresh included; each listener is
     * constructed with this popup as its argument.
     */
    private void bindViews() {
        this.btnCancel = (TextView) getContentView().findViewById(R.id.pop_symphony_item_edit_btnCancel);
        this.btnConfirm = (TextView) getContentView().findViewById(R.id.pop_symphony_item_edit_btnConfirm);
        this.btnPreview = (TextView) getContentView().findViewById(R.id.pop_symphony_item_edit_btnPreview);
        this.tvTitle = (TextView) getContentView().findViewById(R.id.pop_symphony_item_edit_tvTitle);
        this.layoutBtnEffect = (LinearLayout) getContentView().findViewById(R.id.pop_symphony_item_edit_layoutBtnEffect);
        this.tvEffectName = (TextView) getContentView().findViewById(R.id.pop_symphony_item_edit_tvEffectName);
        this.viewForegroundLine = getContentView().findViewById(R.id.pop_symphony_item_edit_viewForegroundLine);
        this.tvForegroundLabel = (TextView) getContentView().findViewById(R.id.pop_symphony_item_edit_tvForegroundLable);
        this.layoutForegroundAction = (LinearLayout) getContentView().findViewById(R.id.pop_symphony_item_edit_layoutForegroundAction);
        this.tvForegroundRgb = (BorderTextView) getContentView().findViewById(R.id.pop_symphony_item_edit_tvForegroundRGB);
        this.tvForegroundBrightness = (TextView) getContentView().findViewById(R.id.pop_symphony_item_edit_tvForegroundBrightness);
        this.viewBackgroundLine = getContentView().findViewById(R.id.pop_symphony_item_edit_viewBackgroundLine);
        this.tvBackgroundLabel = (TextView) getContentView().findViewById(R.id.pop_symphony_item_edit_tvBackgroundLable);
        this.layoutBackgroundAction = (LinearLayout) getContentView().findViewById(R.id.pop_symphony_item_edit_layoutBackgroundAction);
        this.tvBackgroundRgb = (BorderTextView) getContentView().findViewById(R.id.pop_symphony_item_edit_tvBackgroundRGB);
        this.tvBackgroundBrightness = (TextView) getContentView().findViewById(R.id.pop_symphony_item_edit_tvBackgroundBrightness);
        this.tvSpeed = (TextView) getContentView().findViewById(R.id.pop_symphony_item_edit_tvSpeed);
        this.seekBarSpeed = (SeekBar) getContentView().findViewById(R.id.pop_symphony_item_edit_seekBarSpeed);

        this.btnCancel.setOnClickListener(new DismissSecondaryPopupListener(this));
        this.btnConfirm.setOnClickListener(new ApplySecondarySettingsListener(this));
        this.btnPreview.setOnClickListener(new SaveSecondaryEffectClickListener(this));
        this.layoutBtnEffect.setOnClickListener(new SecondaryActionClickListener(this));
        this.layoutForegroundAction.setOnClickListener(new HideClickListener(this));
        this.layoutBackgroundAction.setOnClickListener(new ShowClickListener(this));
        this.seekBarSpeed.setOnSeekBarChangeListener(new ProgressSeekListener(this));
    }

    /**
     * Opens a ColorPickerCallback seeded with the current foreground color at the stored anchor;
     * its onRgbSelected writes the new color back and calls refresh.
     */
    final void showForegroundPicker() {
        ColorPickerCallback cpb = new ColorPickerCallback(this, this.getContext());
        cpb.setColor(this.foregroundColor);
        cpb.showAtLocation(this.anchor);
    }

    /**
     * Background counterpart, using a SecondaryColorListener seeded with backgroundColor.
     */
    final void showBackgroundPicker() {
        RgbPopup cpb = new SecondaryColorListener(this, this.getContext());
        cpb.setColor(this.backgroundColor);
        cpb.showAtLocation(this.anchor);
    }

    /**
     * Lists effects in SymphonyHelper.getSortedEffects order, labelled as id, a dot and the name,
     * e.g. id 3 gives "3. " followed by its name. The entry whose id equals effectIndex is marked
     * selected, and the choice goes to a ValueSelectListener built on this popup.
     */
    final void showEffectList() {

        ArrayList<ListValueItem> values = new ArrayList<>();
        for (SymphonyEffect effect : SymphonyHelper.getSortedEffects()) {
            String lable = effect.id + ". " + effect.name;
            ListValueItem item = new ListValueItem(effect.id, lable);
            if (effect.id == this.effectIndex) {
                item.setSelected(true);
            }
            values.add(item);
        }
        new SingleItemPickerDialog(context, values, new ValueSelectListener(this)).show();

    }

    @Override
    public void showAtLocation(View anchor) {
        // The anchor is remembered for the color pickers before the window is built.
        this.anchor = anchor;

        // -1 for both sizes is MATCH_PARENT; a fresh PopupWindow with a translucent black
        // background is made on every call.
        this.popup = new PopupWindow(this.getContentView(), -1, -1, true);
        this.popup.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 0, 0, 0)));
        this.popup.setOutsideTouchable(true);
        this.popup.setFocusable(true);
        this.popup.setSoftInputMode(16);
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
