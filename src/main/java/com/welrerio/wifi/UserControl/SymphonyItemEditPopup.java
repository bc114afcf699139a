/*
 * Builds the editor popup for one step of a light sequence. It copies the step's effect number,
 * speed and two colors into working fields, animates the chosen effect in a StripView preview and
 * shows only the color, direction and section rows that the step type allows. Effects come from
 * the static effectList, which initEffectList rebuilds and which effect numbers index from 1.
 * refreshView redraws the whole form from the working fields, while the picker dialog's dismiss
 * handler and the direction toggle replace or restart currentEffect. Subclasses supply the three
 * abstract step callbacks.
 */
package com.welrerio.wifi.UserControl;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import common.graphics.color.ColorMath;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.SymphonyStep;
import com.welrerio.wifi.activity.NewSymphony.view.StripView;
import com.welrerio.wifi.activity.NewSymphony.view.animation.AlternateEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.BlinkEffect2;
import com.welrerio.wifi.activity.NewSymphony.view.animation.BrightnessWave;
import com.welrerio.wifi.activity.NewSymphony.view.animation.BreatheEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.ColorBlockEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.ColorBlocks;
import com.welrerio.wifi.activity.NewSymphony.view.animation.ColorChaseEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.ColorChaseEffect2;
import com.welrerio.wifi.activity.NewSymphony.view.animation.ColorCycleEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.ColorFade;
import com.welrerio.wifi.activity.NewSymphony.view.animation.ColorFadeEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.ColorFill;
import com.welrerio.wifi.activity.NewSymphony.view.animation.ColorFlowEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.ColorRace;
import com.welrerio.wifi.activity.NewSymphony.view.animation.ColorScrollEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.ColorShiftEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.ColorStripes;
import com.welrerio.wifi.activity.NewSymphony.view.animation.ColorSweep;
import com.welrerio.wifi.activity.NewSymphony.view.animation.ColorSweepEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.ColorTrail;
import com.welrerio.wifi.activity.NewSymphony.view.animation.DualTrailWave;
import com.welrerio.wifi.activity.NewSymphony.view.animation.GradientFadeEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.HueRollEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.RampEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.RgbCycle;
import com.welrerio.wifi.activity.NewSymphony.view.animation.SevenColorCycle;
import com.welrerio.wifi.activity.NewSymphony.view.animation.SolidCycle;
import com.welrerio.wifi.activity.NewSymphony.view.animation.SpiralEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.StripEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.StripeScrollEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.StripeShiftEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.SweepEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.TricolorEffect;
import com.welrerio.wifi.activity.NewSymphony.view.animation.TwoColorAlternate;
import com.welrerio.wifi.view.BorderTextView;

import java.util.ArrayList;

/**
 * The constructor's order matters: initPicker fills effectList before refreshView looks effects
 * up, and bindViews must have found every view before refreshView writes to them.
 */
public abstract class SymphonyItemEditPopup extends BasePopup
{

    //region 控件

    TextView          btnCancel;
    /**
     * btnConfirm and btnPreview are hidden whenever effectType names no effect, so neither can be
     * pressed before an effect is chosen.
     */
    TextView          btnConfirm;

    TextView          btnPreview;

    TextView          tvTitle;

    LinearLayout      layoutBtnEffect;

    TextView          tvEffectName;

    /**
     * Preview surface; refreshView and the picker's dismiss handler attach currentEffect to it.
     */
    StripView         stripView;

    View              foregroundLine;

    TextView          tvForegroundLabel;

    LinearLayout      layoutForegroundAction;

    BorderTextView    tvForegroundRgb;

    TextView          tvForegroundBrightness;

    View              backgroundLine;

    TextView          tvBackgroundLabel;

    LinearLayout      layoutBackgroundAction;

    BorderTextView    tvBackgroundRgb;

    TextView          tvBackgroundBrightness;

    /**
     * Shows the speed field itself as a percentage, not the seek bar's progress value.
     */
    TextView          tvSpeed;

    SeekBar           seekBarSpeed;

    //endregion

    //region 字段

    /**
     * 上下文
     */
    Context                     context5;

    /**
     * 当前的灯带特效
     */

    StripEffect      currentEffect = new DefaultSymphonyItem(this);

    /**
     * A new window is created on each showAtLocation call; the field is null until the popup is
     * first shown.
     */
    PopupWindow               popupWindow;

    /**
     * 数据源
     */

    SymphonyStep    itemData;

    /**
     * Set only in showAtLocation, so the color pickers opened from this popup depend on it having
     * been shown first.
     */
    View anchorView;

    //endregion

    //region 构造函数

    public SymphonyItemEditPopup(Context context, SymphonyStep step)
    {
        super(context);

        this.context5 = context;
        // The step is kept by reference: the direction toggle and the section switch write to it
        // at once, while effect number, speed and colors live only in this class's working fields.
        this.itemData = step;

        //region 获取控件

        this.inflateContent(R.layout.pop_symphony_item_edit_new);
        {
            //建立下拉框
            this.initPicker();

            this.bindViews();
        }



        //endregion

        this.effectType = step.getType();

        this.speed = step.getSpeed();

        this.foregroundColor = step.getForegroundColor();

        this.backgroundColor = step.getBackgroundColor();

        // refreshView may replace currentEffect with the step's effect, so the colors are applied
        // afterwards to whichever effect is current by then.
        this.refreshView();

        this.currentEffect.setColor(this.foregroundColor);
        // The dismiss handler sets both colors again on every effect it fetches, since each fetch
        // can return a different object.
        this.currentEffect.setSecondColor(this.backgroundColor);
    }

    //endregion

    static ArrayList<StripEffect> effectList = new ArrayList<>();

    public static StripEffect getEffect(int effectNumber)
    {
        // Numbers are 1-based: getEffect(1) returns the first entry, ColorStripes. The calls in
        // this class check hasEffect first, because 0 or a number past the end would throw
        // IndexOutOfBoundsException.
        return effectList.get(effectNumber - 1);
    }

    /**
     * Whether getEffect has an effect for this number: 1 to the effect list size.
     */
    public static boolean hasEffect(int effectNumber)
    {
        // With the 33 entries initEffectList adds, 1 to 33 pass while 0 and 34 fail; before the
        // list is first filled, every number fails.
        return effectNumber >= 1 && effectNumber <= effectList.size();
    }

    /***
     * 使背景控件可见或者不可见
     */
    private void setBackgroundVisibility(int visible)
    {
        // The five background views are toggled together so the row is never shown only partly.
        backgroundLine.setVisibility(visible);
        tvBackgroundLabel.setVisibility(visible);
        layoutBackgroundAction.setVisibility(visible);
        tvBackgroundRgb.setVisibility(visible);
        tvBackgroundBrightness.setVisibility(visible);
    }

    /**
     * 初始化特效列表
     */
    public static void initEffectList()
    {
        // The list is static and shared by every popup, so each old effect is stopped before the
        // list is cleared and the objects are dropped.
        for (StripEffect effect : effectList) {
            effect.stop();
        }
        effectList.clear();
        // Insertion order defines the effect numbers: this entry is number 1 and ColorFlowEffect,
        // the last, is 33. Inserting or reordering entries changes which effect a stored step type
        // selects.
        effectList.add(new ColorStripes(Color.WHITE, Color.BLUE));
        effectList.add(new StripeScrollEffect(Color.WHITE, Color.BLUE));
        effectList.add(new ColorChaseEffect2(Color.WHITE));
        effectList.add(new SpiralEffect(Color.WHITE, Color.BLUE));
        effectList.add(new SweepEffect(Color.WHITE));
        effectList.add(new AlternateEffect(Color.WHITE));
        effectList.add(new BreatheEffect());
        effectList.add(new ColorCycleEffect());
        effectList.add(new RampEffect());
        effectList.add(new TricolorEffect());
        effectList.add(new ColorFadeEffect());
        effectList.add(new ColorShiftEffect());
        effectList.add(new SolidCycle());
        effectList.add(new TwoColorAlternate());
        effectList.add(new RgbCycle());
        effectList.add(new SevenColorCycle());
        effectList.add(new ColorTrail(Color.WHITE));
        effectList.add(new DualTrailWave(Color.WHITE));
        effectList.add(new ColorSweep(Color.WHITE));
        effectList.add(new BrightnessWave());
        effectList.add(new ColorFade());
        effectList.add(new ColorBlocks());
        effectList.add(new ColorFill());
        effectList.add(new ColorRace());
        effectList.add(new GradientFadeEffect(Color.WHITE, Color.BLUE));
        effectList.add(new ColorSweepEffect());
        effectList.add(new ColorScrollEffect());
        effectList.add(new HueRollEffect());
        effectList.add(new ColorBlockEffect());
        effectList.add(new ColorChaseEffect());
        effectList.add(new StripeShiftEffect(Color.WHITE, Color.BLUE));
        effectList.add(new BlinkEffect2(Color.WHITE, Color.BLUE));
        effectList.add(new ColorFlowEffect());
    }

    /***
     * 使前景控件可见或者不可见
     */
    private void setForegroundVisibility(int visible)
    {
        // The five foreground views are toggled together, matching the background row.
        foregroundLine.setVisibility(visible);
        tvForegroundLabel.setVisibility(visible);
        layoutForegroundAction.setVisibility(visible);
        tvForegroundRgb.setVisibility(visible);
        tvForegroundBrightness.setVisibility(visible);
    }

    /**
     * 刷新页面
     */
    final void refreshView()
    {
        // itemIndex counts from 0 while the title counts from 1, e.g. index 0 gives step "1".
        int step=itemData.getItemIndex() + 1;
        String find = "[{]StepNo[}]";
        String replacement =String.valueOf(step);
        // The braces sit in character classes, so the pattern matches the literal text {StepNo};
        // the replacement holds only digits, so no $ or backslash in it can be reinterpreted.
        String text = context5.getString(R.string.symphony_pop_item_edit_StepNo).replaceAll(find, replacement);

        tvTitle.setText(text);

        // Only numbers 1 to the effect list size count as a selected effect. Any other value, such
        // as 0, shows the "please select" state.
        if (hasEffect(effectType))
        {
            //刷新特效
            this.currentEffect.restart();
            // The previous effect is restarted before it is replaced; the new one comes from the
            // shared list and is attached to this popup's strip before start is called.
            this.currentEffect = getEffect(this.effectType);
            this.currentEffect.setStripView(stripView); // 重新关联新的 StripView
            tvEffectName.setVisibility(View.GONE);
            stripView.setVisibility(View.VISIBLE);
            this.currentEffect.start();



            //刷新颜色

            //region 刷新颜色


            if (SymphonyStep.isColorType(this.effectType))
            {
                //显示前景色
                this.setForegroundVisibility(View.VISIBLE);

                //显示标题
                this.tvForegroundLabel.setText (R.string.symphony_edit_item_ForegroundCorlor);

                //创建颜色
                int foregroundColor = ColorMath.applyBrightness (this.foregroundColor, 1f);

                //创建亮度
                float brightness    = ColorMath.getBrightness(this.foregroundColor);

                //创建的颜色
                int newColor        = brightness == 0
                        ? Color.BLACK
                        : foregroundColor;

                //设置颜色
                this.tvForegroundRgb.setBackgroundColor(newColor);

                //设置亮度
                this.tvForegroundBrightness.setText(Math.round(brightness * 100) + "%");
            }
            else
            {
                //隐藏前景色
                this.setForegroundVisibility(View.GONE);
            }

            //endregion

            //设置背景色

            //region 设置背景色

            if (this.itemData.isSupportedType(this.effectType))
            {
                //显示背景色
                this.setBackgroundVisibility(View.VISIBLE);

                //显示标题
                this.tvBackgroundLabel.setText(R.string.symphony_edit_item_BackgroundCorlor);

                //创建颜色
                int backgroundColor = ColorMath.applyBrightness (this.backgroundColor, 1f);

                //创建亮度
                float brightness    = ColorMath.getBrightness(this.backgroundColor);

                //创建的颜色
                int newColor        = brightness == 0
                        ? Color.BLACK
                        : backgroundColor;

                //设置颜色
                this.tvBackgroundRgb.setBackgroundColor(newColor);

                //显示亮度
                this.tvBackgroundBrightness.setText(Math.round(brightness * 100) + "%");

            }
            else
            {
                //隐藏背景色
                this.setBackgroundVisibility(View.GONE);
            }

            //显示确定按钮
            this.btnConfirm.setVisibility(View.VISIBLE);

            //显示预览按钮
            this.btnPreview.setVisibility(View.VISIBLE);

            //endregion

            // 设置方向
            if (this.itemData.isValidType(this.effectType))
            {
                directionLine.setVisibility(View.VISIBLE);
                directionLayout.setVisibility(View.VISIBLE);
                // Direction 1 shows the left arrow and any other value the right one; the dismiss
                // handler likewise plays an effect backward only for 1.
                directionImage.setImageResource(this.itemData.getDirection() == 1 ? R.drawable.left : R.drawable.right);
            }
            else
            {
                directionLine.setVisibility(View.GONE);
                directionLayout.setVisibility(View.GONE);
            }

            // 设置段数
            if (this.itemData.isAvailableType(this.effectType))
            {
                sectionLine.setVisibility(View.VISIBLE);
                sectionLayout.setVisibility(View.VISIBLE);
                // The switch shows itemData.isEnabled(), and its listener writes changes straight
                // back to itemData.
                sectionSwitch.setChecked(itemData.isEnabled());
            }
            else
            {
                sectionLine.setVisibility(View.GONE);
                sectionLayout.setVisibility(View.GONE);
            }
        }
        else
        {
            //不刷新特效
            tvEffectName.setVisibility(View.VISIBLE);
            // This state is used when effectType is 0 or past the end of the list; every option
            // row and both action buttons are hidden with it.
            stripView.setVisibility(View.GONE);
            tvEffectName.setText(R.string.symphony_pop_item_PleaseSelect);

            //隐藏前景色
            this.setForegroundVisibility(View.GONE);

            //隐藏背景色
            this.setBackgroundVisibility(View.GONE);

            //隐藏确定按钮
            this.btnConfirm.setVisibility(View.GONE);

            //隐藏预览按钮
            this.btnPreview.setVisibility(View.GONE);

            // 隐藏方向与分段控件
            directionLine.setVisibility(View.GONE);
            directionLayout.setVisibility(View.GONE);
            sectionLine.setVisibility(View.GONE);
            sectionLayout.setVisibility(View.GONE);
        }

        //刷新速度

        //region 刷新速度视图

        this.updateSpeedView();

        //endregion

    }

    /**
     * 刷新速度视图
     */
    private void updateSpeedView()
    {
        // Converts speed into seek bar progress with ColorMath.mapRange; getSpeed reads the bar
        // back through mapRange with the two range pairs swapped.
        int progress = Math.round(ColorMath.mapRange(1, 100, 0, 100, speed));

        seekBarSpeed.setProgress(progress);

        // The label uses the speed field, so it can differ from the progress value just set.
        tvSpeed.setText(Math.round(speed) + "%");
    }

    /**
     * 获取速度
     */
    final int getSpeed()
    {
        // Reads the bar's current position rather than the speed field, so it reflects a drag that
        // has not been stored.
        int i = Math.round(ColorMath.mapRange(0,100,1,100, seekBarSpeed.getProgress()));
        return i;
    }
    //region 弹出特效选择框的AlertDialog
    /**
     * 特效选择列表
     */
    ListView            pickerList;

    /**
     * 特效选择器视图
     */
    View                pickerView;

    /**
     * 特效选择器数据项
     */
    EffectListAdapter   pickerAdapter;

    /**
     * 特效选择器窗口
     */
    AlertDialog         pickerDialog;

    /**
     * 初始化特效选择器
     */
    private void initPicker ()
    {
        //获取填充器
        LayoutInflater inflater =
                (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //添加视图
        pickerView = inflater.inflate(R.layout.dialog_single_item_picker, null);

        //获取特效列表
        pickerList = pickerView.findViewById(R.id.d_single_item_picker_ListView);

        //新建数据项
        pickerAdapter = new EffectListAdapter ();

        //设置数据项
        pickerList.setAdapter(pickerAdapter);

        //设置选取点击事件
        pickerList.setOnItemClickListener(new ModeItemClickListener (this));

        //创建窗口
        pickerDialog = new AlertDialog.Builder(getContext())
                .create();

        //设置视图
        pickerDialog.setView(pickerView);
        // The list is rebuilt when the picker opens, so the preview takes its effect from the new list.
        pickerDialog.setOnDismissListener(dialog -> {
            // Runs on every dismissal, a cancel included. When effectType names an effect,
            // currentEffect is fetched again because showPicker rebuilt the list and the adapter
            // rows have attached these same objects to their own strips.
            if (hasEffect(effectType))
            {
                currentEffect.stop();
                currentEffect = getEffect(effectType);
                currentEffect.restart();
                // Direction 1 plays backward, matching the left arrow refreshView shows for 1.
                currentEffect.setForward(itemData.getDirection() != 1);
                currentEffect.setColor(foregroundColor);
                currentEffect.setSecondColor(backgroundColor);
                // Points the effect back at this popup's preview, since getView handed it a list
                // row's strip.
                currentEffect.setStripView(stripView);
                currentEffect.start();
            }
        });
        // Filling the list at the end of initPicker lets the constructor's first refreshView look
        // effects up.
        initEffectList();
    }

    //endregion

    //region 绑定页面控件

    /**
     * 绑定页面控件
     */
    private void bindViews ()
    {
        // 初始化方向与分段控件
        directionLine = getContentView().findViewById(R.id.line_direction);
        sectionLine = getContentView().findViewById(R.id.line_section);
        sectionLayout = getContentView().findViewById(R.id.rl_section);
        directionLayout = getContentView().findViewById(R.id.rl_direction);
        sectionSwitch = getContentView().findViewById(R.id.sw_section);
        directionImage = getContentView().findViewById(R.id.iv_direction);

        // 设置开关监听
        sectionSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Writes the flag into itemData at once, with no confirm step.
            itemData.setEnabled(isChecked);
        });

        // 设置方向
        directionLayout.setOnClickListener(v -> {
            // Toggles the stored direction at once: 1 becomes 0, and 0 or any other value becomes
            // 1, e.g. 2 becomes 1.
            itemData.setDirection(itemData.getDirection() == 1 ? 0 : 1);
            directionImage.setImageResource(itemData.getDirection() == 1 ? R.drawable.left : R.drawable.right);
            currentEffect.restart();
            // Flips the effect's current forward flag, whereas the dismiss handler sets that flag
            // from the stored direction.
            currentEffect.setForward(!currentEffect.isForward());
            currentEffect.start();
        });
        //基本控件
        this.btnCancel              = this.getContentView().findViewById(R.id.pop_symphony_item_edit_btnCancel);
        this.btnConfirm             = this.getContentView().findViewById(R.id.pop_symphony_item_edit_btnConfirm);
        this.btnPreview=this.getContentView().findViewById(R.id.pop_symphony_item_edit_btnPreview);
        this.tvTitle                = this.getContentView().findViewById(R.id.pop_symphony_item_edit_tvTitle);

        this.layoutBtnEffect        = this.getContentView().findViewById(R.id.pop_symphony_item_edit_layoutBtnEffect);
        this.tvEffectName           = this.getContentView().findViewById(R.id.pop_symphony_item_edit_tvEffectName);
        this.stripView              = this.getContentView().findViewById(R.id.sv);
        this.foregroundLine         = this.getContentView().findViewById(R.id.pop_symphony_item_edit_viewForegroundLine);
        this.tvForegroundLabel      = this.getContentView().findViewById(R.id.pop_symphony_item_edit_tvForegroundLable);
        this.layoutForegroundAction = this.getContentView().findViewById(R.id.pop_symphony_item_edit_layoutForegroundAction);
        this.tvForegroundRgb        = this.getContentView().findViewById(R.id.pop_symphony_item_edit_tvForegroundRGB);
        this.tvForegroundBrightness = this.getContentView().findViewById(R.id.pop_symphony_item_edit_tvForegroundBrightness);
        this.backgroundLine         = this.getContentView().findViewById(R.id.pop_symphony_item_edit_viewBackgroundLine);
        this.tvBackgroundLabel      = this.getContentView().findViewById(R.id.pop_symphony_item_edit_tvBackgroundLable);
        this.layoutBackgroundAction = this.getContentView().findViewById(R.id.pop_symphony_item_edit_layoutBackgroundAction);
        this.tvBackgroundRgb        = this.getContentView().findViewById(R.id.pop_symphony_item_edit_tvBackgroundRGB);
        this.tvBackgroundBrightness = this.getContentView().findViewById(R.id.pop_symphony_item_edit_tvBackgroundBrightness);
        this.tvSpeed                = this.getContentView().findViewById(R.id.pop_symphony_item_edit_tvSpeed);
        this.seekBarSpeed           = this.getContentView().findViewById(R.id.pop_symphony_item_edit_seekBarSpeed);

        // Each of these handlers is given this popup; btnPreview goes to SaveEffectClickListener
        // and the speed bar to ProgressPercentListener.
        this.btnCancel              .setOnClickListener(new DismissPopupClickListener (this));
        this.btnConfirm             .setOnClickListener(new ApplySettingsClickListener (this));
        this.btnPreview.setOnClickListener(new SaveEffectClickListener(this));
        this.layoutBtnEffect        .setOnClickListener(new OuterActionClickListener (this));
        this.layoutForegroundAction .setOnClickListener(new OuterRefreshClickListener (this));
        this.layoutBackgroundAction.setOnClickListener(new OuterResetClickListener(this));
        this.seekBarSpeed.setOnSeekBarChangeListener(new ProgressPercentListener(this));


    }

    /**
     * 显示背景色选择菜单
     */
    final void showForegroundPicker()
    {
        // The picker is seeded with backgroundColor and anchored to anchorView, which stays null
        // until this popup itself has been shown.
        ForegroundColorListener listener = new ForegroundColorListener(this, getContext());
        listener.setColor(backgroundColor);
        listener.showAtLocation(anchorView);
    }

    /**
     * 显示前景色选择菜单
     */
    final void showBackgroundPicker()
    {
        // Seeded with foregroundColor; like the other picker it anchors to anchorView.
        BackgroundColorListener listener = new BackgroundColorListener(this, getContext());
        listener.setColor(foregroundColor);
        listener.showAtLocation(anchorView);
    }

    //endregion

    /**
     * 显示特效选择菜单
     */
    final void showPicker ()
    {
        // Rebuilding stops and recreates every effect; when the picker closes, currentEffect is
        // taken from the new list again.
        initEffectList ();
        // The list is rebuilt just before the dialog shows, so the adapter rows and the dismiss
        // handler both work with the fresh effect objects.
        this.pickerDialog.show();
        // The list is first moved to position 8, and the task posted below moves it back to
        // position 0 after 30 ms on the main handler.
        this.pickerList.setSelection(8);

        //延迟30毫秒后选择第一项
        App.getMainHandler().postDelayed(() ->
                        pickerList.setSelection(0)
                , 30);

        // A new KeyDismissListener replaces the previous one on each call, each holding this
        // popup.
        pickerDialog.setOnKeyListener(new KeyDismissListener (this));
    }

    /**
     * 显示在UI控件上面
     */
    @Override
    public void showAtLocation (View v)
    {
        // Stored for the color pickers, which open at the same view.
        this.anchorView = v;

        // A new PopupWindow is made on each call; MATCH_PARENT in both directions together with
        // focusable true gives a full-screen window that takes input.
        this.popupWindow = new PopupWindow(this.getContentView(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);

        // Black at alpha 200 of 255 dims what lies behind the popup.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200,0,0,0)));

        this.popupWindow.setOutsideTouchable(true);

        this.popupWindow.setFocusable(true);

        this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * 确定事件
     */
    public abstract void onItemConfirmed(SymphonyStep step);

    /**
     * 预览事件
     */
    public abstract void onItemPreview(SymphonyStep step);


    /**
     * 项目改变事件
     */

    public abstract void onItemChanged(SymphonyStep step);

    /**
     * 特效列表显示数据
     */
    private class EffectListAdapter extends BaseAdapter
    {
        @Override
        public int getCount() {
            // The count follows the shared list, so after initEffectList it reports the rebuilt
            // entries.
            return effectList.size();
        }

        @Override
        public StripEffect getItem(int position) {
            return effectList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; the effect number it stands for is position + 1.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on each call and convertView is not reused, so every row
            // gets its own StripView.
            View view = View.inflate(getContext(), R.layout.list_item_settled_custom, null);
            StripView strip = view.findViewById(R.id.sv);
            TextView sort = view.findViewById(R.id.sort);

            // 设置序号（从1开始）
            sort.setText(String.valueOf(position + 1));

            // 获取对应的 StripEffect 并设置到 StripView
            StripEffect effect = getItem(position);
            // This is the same object stored in effectList and possibly held as currentEffect, and
            // it is given a list row's strip here; refreshView and the dismiss handler call
            // setStripView with the popup's own strip again.
            effect.setStripView(strip);
            effect.start();

            return view;
        }

    }
    /**
     * 当前选择的特效类型
     */
    int             effectType;

    /**
     * 当前的速度
     */
    int             speed;

    /**
     * 当前前景色
     */
    int             foregroundColor;

    /**
     * 当前背景色
     */
    int             backgroundColor;

    // 方向与分段控件
    RelativeLayout sectionLayout;
    /**
     * Found in bindViews; refreshView shows or hides each pair according to the step type.
     */
    RelativeLayout directionLayout;
    View sectionLine;
    View directionLine;

    /**
     * CompoundButton calls its listener only when the state actually changes, so refreshView's
     * setChecked fires it only on a change, and it then writes the value just read back into
     * itemData.
     */
    SwitchCompat sectionSwitch;
    ImageView directionImage;
}
