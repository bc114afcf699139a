/*
 * Shows the steps of one EffectItem in a RecyclerView, one row per entry in its actions list, each
 * read as a SymphonyStep. A row is bound in one of two ways. A selected step shows an animated
 * strip preview plus only the color, section and direction fields its type supports. Any other
 * step shows the effect's name, with color fields laid out by the effect's uiType. Edit, delete
 * and reorder gestures go through small listener classes to the SymphonyItemActionListener, which
 * receives the row's holder.
 */
package com.welrerio.wifi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Data.model.EffectItem;
import com.welrerio.wifi.Data.model.SymphonyStep;
import com.welrerio.wifi.Model.SymphonyEffect;
import com.welrerio.wifi.UserControl.SymphonyItemEditPopup;
import com.welrerio.wifi.activity.NewSymphony.view.StripView;
import com.welrerio.wifi.activity.NewSymphony.view.animation.StripEffect;
import com.welrerio.wifi.dao.SymphonyHelper;
import com.welrerio.wifi.view.BorderTextView;
import common.graphics.color.ColorMath;

public class SymphonyEffectAdapter extends RecyclerView.Adapter<SymphonyEffectAdapter.SymphonyViewHolder> {
    /**
     * Read directly by the edit, delete and reorder listener classes in this package whenever a
     * row control is used.
     */
    SymphonyItemActionListener listener;

    Context context;
    /**
     * The effect whose actions list is the data set. The item count and binding both read it live,
     * so changes to that list only show after the adapter is notified.
     */
    EffectItem data;

    public SymphonyEffectAdapter(Context context, EffectItem data, SymphonyItemActionListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Each action is one row, so an empty actions list gives an empty list.
        return data.getActions().size();
    }

    @Override
    public void onBindViewHolder(SymphonyViewHolder symphonyViewHolder, int position) {
        // The cast expects every action in the list to be a SymphonyStep.
        symphonyViewHolder.bind((SymphonyStep) data.getActions().get(position));
    }

    @Override
    public SymphonyViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Inflated against the parent without attaching, so the RecyclerView's layout params apply
        // and the RecyclerView adds the row itself.
        View rowView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.list_item_custom_symphony_mode_item, viewGroup, false);

        return new SymphonyViewHolder(rowView);
    }

    /**
     * An inner class, so each holder can reach the adapter's context and listener.
     */
    public class SymphonyViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout container;
        protected TextView itemName;
        protected ImageView reorderIcon;
        protected RelativeLayout reorderLayout;
        protected AppCompatImageButton editButton;

        protected StripView stripView;

        LinearLayout foregroundLayout;
        TextView foregroundLabel;
        BorderTextView foregroundRgb;
        TextView foregroundBrightness;

        LinearLayout backgroundLayout;
        TextView backgroundLabel;
        BorderTextView backgroundRgb;
        TextView backgroundBrightness;

        TextView speedText;
        LinearLayout newLayout;
        LinearLayout sectionLayout;
        TextView sectionText;
        LinearLayout directionLayout;
        TextView directionText;

        TextView stepText;

        Button deleteButton;

        public SymphonyViewHolder(View rowView) {
            super(rowView);
            container = rowView.findViewById(R.id.container);
            itemName = rowView.findViewById(R.id.list_item_custom_symphony_mode_tvItemName);
            reorderIcon = rowView.findViewById(R.id.list_item_custom_symphony_mode_ivReorder);
            reorderLayout = rowView.findViewById(R.id.list_item_custom_symphony_mode_relativeReorder);
            newLayout = rowView.findViewById(R.id.ll_new);
            sectionLayout = rowView.findViewById(R.id.ll_section);
            directionLayout = rowView.findViewById(R.id.ll_direction);
            editButton = rowView.findViewById(R.id.list_item_custom_symphony_mode_btnEdit);
            stepText = rowView.findViewById(R.id.list_item_custom_symphony_mode_tvStep);
            deleteButton = rowView.findViewById(R.id.list_item_custom_symphony_mode_btnDelete);

            stripView = rowView.findViewById(R.id.sv);

            foregroundLayout = rowView.findViewById(R.id.list_item_custom_symphony_mode_layoutForeground);
            foregroundLabel = rowView.findViewById(R.id.list_item_custom_symphony_mode_tvForegroundLable);
            foregroundRgb = rowView.findViewById(R.id.list_item_custom_symphony_mode_tvForegroundRGB);
            foregroundBrightness = rowView.findViewById(R.id.list_item_custom_symphony_mode_tvForegroundBrightness);

            backgroundLayout = rowView.findViewById(R.id.list_item_custom_symphony_mode_layoutBackground);
            backgroundLabel = rowView.findViewById(R.id.list_item_custom_symphony_mode_tvBackgroundLable);
            backgroundRgb = rowView.findViewById(R.id.list_item_custom_symphony_mode_tvBackgroundRGB);
            backgroundBrightness = rowView.findViewById(R.id.list_item_custom_symphony_mode_tvBackgroundBrightness);

            speedText = rowView.findViewById(R.id.list_item_custom_symphony_mode_tvSpeed);

            sectionText = rowView.findViewById(R.id.tv_section);
            directionText = rowView.findViewById(R.id.tv_direction);

            // The listeners are set once per holder and keep the holder rather than a position, so
            // a receiver can read the holder's current position after rows move.
            reorderLayout.setOnTouchListener(new ReorderTouchListener(this, SymphonyEffectAdapter.this));
            editButton.setOnClickListener(new EditClickListener(this, SymphonyEffectAdapter.this));
            deleteButton.setOnClickListener(new DeleteClickListener(this, SymphonyEffectAdapter.this));
        }


        public void applyNormalStyle(Context context) {
            // 0x0 is fully transparent, which clears the active highlight.
            container.setBackgroundColor(0x0);
            this.reorderIcon.setColorFilter(ContextCompat.getColor(context, R.color.dark_ContentTextColor1), PorterDuff.Mode.SRC_IN);
        }

        public void applyActiveStyle(Context context) {
            container.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_LineTranslucentColor));
            this.reorderIcon.setColorFilter(ContextCompat.getColor(context, R.color.dark_LightTextColor), PorterDuff.Mode.SRC_IN);
        }

        /**
         * Used for the selected step. The strip replaces the name, and each field group appears
         * only where the step type says it applies.
         */
        public void bindStripEffect(SymphonyStep step) {
            // Step numbers are 1-based from the adapter position, so position 0 shows 1.
            int stepNumber = this.getAdapterPosition() + 1;
            stepText.setText(String.valueOf(stepNumber));

            itemName.setVisibility(View.GONE);
            stripView.setVisibility(View.VISIBLE);

            // Only types that have a strip effect are animated. For other types the strip is
            // shown, but no effect is started here.
            if (SymphonyItemEditPopup.hasEffect(step.getType())) {
                StripEffect effect = SymphonyItemEditPopup.getEffect(step.getType());
                effect.setStripView(stripView);
                effect.start();
            }

            if (SymphonyStep.isColorType(step.getType())) {
                // has foreground,
                setForegroundVisibility(View.VISIBLE);
                {
                    //有前景色 才处理
                    int rgbColor = ColorMath.scaleColor(step.getForegroundColor(), 1f);
                    float brightness = ColorMath.getBrightness(step.getForegroundColor());
                    // A brightness of 0 shows a black swatch whatever the color's hue. Otherwise
                    // the percentage is rounded, so 0.456 shows as 46%.
                    if (brightness == 0) {
                        rgbColor = Color.BLACK;
                    }

                    foregroundRgb.setBackgroundColor(rgbColor);
                    foregroundBrightness.setText(Math.round(brightness * 100) + "%");
                }
            } else {
                setForegroundVisibility(View.GONE);
            }

            // The background group depends on isSupportedType, separately from the foreground's
            // isColorType test, so a type can show either group, both or neither.
            if (step.isSupportedType(step.getType())) {
                setBackgroundVisibility(View.VISIBLE);

                //有后景色 才处理
                int rgbColor = ColorMath.scaleColor(step.getBackgroundColor(), 1f);

                float brightness = ColorMath.getBrightness(step.getBackgroundColor());
                if (brightness == 0) {
                    rgbColor = Color.BLACK;
                }

                backgroundRgb.setBackgroundColor(rgbColor);
                backgroundBrightness.setText(Math.round(brightness * 100) + "%");
            } else {
                setBackgroundVisibility(View.GONE);
            }

            // Speed is rounded to a whole percent, so 49.6 shows as 50%.
            speedText.setText(context.getText(R.string.txt_speed) + " " + Math.round(step.getSpeed()) + "%");

            // The extra block appears when either the section field or the direction field
            // applies. Each field inside it is then shown only when its own test passes.
            if (!step.isAvailableType(step.getType()) && !step.isValidType(step.getType())) {
                newLayout.setVisibility(View.GONE);
            } else {
                newLayout.setVisibility(View.VISIBLE);
                if (step.isAvailableType(step.getType())) {
                    sectionLayout.setVisibility(View.VISIBLE);
                    sectionText.setText(context.getString(step.isEnabled() ? R.string.str_Yes : R.string.str_No));
                } else {
                    sectionLayout.setVisibility(View.GONE);
                }
                if (step.isValidType(step.getType())) {
                    directionLayout.setVisibility(View.VISIBLE);
                    // Direction 0 shows a right arrow, and any other value shows a left arrow.
                    directionText.setText(step.getDirection() == 0 ? "→" : "←");
                } else {
                    directionLayout.setVisibility(View.GONE);
                }
            }
        }

        /**
         * A selected step takes the strip path and returns. Every other step is bound from the
         * SymphonyEffect that matches its type.
         */
        public void bind(SymphonyStep step) {
            if (step.isSelected()) {
                bindStripEffect(step);
                return;
            }
            // Hidden here because the strip path may have shown this block on a reused holder.
            newLayout.setVisibility(View.GONE);
            setStepNumber(step);

            //设置标题
            SymphonyEffect symphonyEffectType = SymphonyHelper.getEffect(step.getType());
            // The name shows and the strip hides, as a reused holder may have shown a strip effect step.
            itemName.setVisibility(View.VISIBLE);
            stripView.setVisibility(View.GONE);
            // The title comes from the effect that SymphonyHelper returns for the step's type.
            itemName.setText(symphonyEffectType.name);
            //设置UI状态
            showEffectColors(symphonyEffectType);
            //设置颜色
            {
                // Both swatches are filled even when showEffectColors has hidden their groups.
                int rgbColor = ColorMath.scaleColor(step.getForegroundColor(), 1f);
                //亮度
                float brightness = ColorMath.getBrightness(step.getForegroundColor());
                if (brightness == 0) {
                    rgbColor = Color.BLACK;
                }
                foregroundRgb.setBackgroundColor(rgbColor);
                foregroundBrightness.setText(Math.round(brightness * 100) + "%");
            }
            {
                int rgbColor = ColorMath.scaleColor(step.getBackgroundColor(), 1f);
                //亮度
                float brightness = ColorMath.getBrightness(step.getBackgroundColor());
                if (brightness == 0) {
                    rgbColor = Color.BLACK;
                }
                backgroundRgb.setBackgroundColor(rgbColor);
                backgroundBrightness.setText(Math.round(brightness * 100) + "%");
            }
            {
                speedText.setText(context.getText(R.string.txt_speed) + " " + Math.round(step.getSpeed()) + "%");
            }
        }

        private void showEffectColors(SymphonyEffect symphonyEffectType) {
            // Each uiType sets the visibility of both groups and both labels. The label of a
            // hidden group is cleared, so a reused holder shows no stale label.
            switch (symphonyEffectType.uiType) {
                case UIType_FirstColor_SecondColor:
                    setForegroundVisibility(View.VISIBLE);
                    setBackgroundVisibility(View.VISIBLE);
                    foregroundLabel.setText(R.string.symphony_edit_item_FirstColor);
                    backgroundLabel.setText(R.string.symphony_edit_item_SecondColor);
                    break;
                case UIType_StartColor_EndColor:
                    setForegroundVisibility(View.VISIBLE);
                    setBackgroundVisibility(View.VISIBLE);
                    foregroundLabel.setText(R.string.symphony_edit_item_StartCorlor);
                    backgroundLabel.setText(R.string.symphony_edit_item_EndCorlor);
                    break;
                case UIType_ForegroundColor_BackgroundColor:
                    setForegroundVisibility(View.VISIBLE);
                    setBackgroundVisibility(View.VISIBLE);
                    foregroundLabel.setText(R.string.symphony_edit_item_ForegroundCorlor);
                    backgroundLabel.setText(R.string.symphony_edit_item_BackgroundCorlor);
                    break;

                case UIType_Only_ForegroundColor:
                    setForegroundVisibility(View.VISIBLE);
                    setBackgroundVisibility(View.GONE);
                    foregroundLabel.setText(R.string.symphony_edit_item_Color);
                    backgroundLabel.setText("");
                    break;
                case UIType_Only_BackgroundColor:
                    setForegroundVisibility(View.GONE);
                    setBackgroundVisibility(View.VISIBLE);
                    foregroundLabel.setText("");
                    backgroundLabel.setText(R.string.symphony_edit_item_Color);
                    break;
                case IType_NoColor:
                    setForegroundVisibility(View.GONE);
                    setBackgroundVisibility(View.GONE);
                    foregroundLabel.setText("");
                    backgroundLabel.setText("");
                    break;
            }
        }

        /**
         * The label, box, swatch and brightness text switch together, so a group is never only
         * partly shown.
         */
        private void setBackgroundVisibility(int visibility) {
            backgroundLabel.setVisibility(visibility);
            backgroundLayout.setVisibility(visibility);
            backgroundRgb.setVisibility(visibility);
            backgroundBrightness.setVisibility(visibility);
        }

        private void setForegroundVisibility(int visibility) {
            foregroundLabel.setVisibility(visibility);
            foregroundLayout.setVisibility(visibility);
            foregroundRgb.setVisibility(visibility);
            foregroundBrightness.setVisibility(visibility);
        }

        public void setStepNumber(SymphonyStep symphonyEffectType) {
            // The number is set at bind time from the adapter position, so a row that moves
            // without being rebound keeps its old number.
            int position = this.getAdapterPosition() + 1;
            stepText.setText(String.valueOf(position));
        }
    }

    /**
     * Each method receives the holder of the row that was acted on. onReorderStart fires on touch
     * down on the reorder handle, before any move.
     */
    public interface SymphonyItemActionListener {
        void onEdit(SymphonyViewHolder holder);

        void onDelete(SymphonyViewHolder holder);

        void onReorderStart(SymphonyViewHolder holder);
    }
}
