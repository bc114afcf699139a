package com.welrerio.wifi.activity.Scene.sceneEdit;

import android.content.Context;

import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.COMM.command.ZoneDataCommand;
import com.welrerio.wifi.Data.model.CustomMode;
import com.welrerio.wifi.Data.model.EffectItem;
import com.welrerio.wifi.Data.model.ModeColorStep;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.FunctionPopup;

import util.bytes.codec.ByteEncoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom mode picker for the captured items. The chosen entry is stored through setCustomMode
 * (modeType 6) as the command that replays it: types 161 and 162 list symphony effects (the zone
 * command, custom type 0), every other type lists saved themes (the 16-colour palette command,
 * custom type 1).
 */
class ValueItemCallback extends FunctionPopup {
    final SceneEditPresenter owner;
    final int deviceType;
    final List items;

    ValueItemCallback(SceneEditPresenter sceneEditPresenter, Context baseActivity, ArrayList<ListValueItem> modes, boolean showLight, boolean showSpeed, boolean showValues, int deviceType, List items) {
        super(baseActivity, modes, showLight, showSpeed, showValues);
        this.owner = sceneEditPresenter;
        this.deviceType = deviceType;
        this.items = items;
    }

    @Override
    public void onFunctionSelected(ListValueItem item, float speed) {
        if (this.deviceType == 161 || this.deviceType == 162) {
            EffectItem effect = (EffectItem) item.data;
            byte[] command = effect.isEnabled() ? ZoneDataCommand.buildExtendedZonePacket(effect) : ZoneDataCommand.buildZonePacket(effect);
            this.owner.setCustomMode(this.items, 0, effect.getName(), ByteEncoder.bytesToHex(command));
            return;
        }
        CustomMode theme = (CustomMode) item.data;
        // Theme steps are numbered from 1; a missing step leaves its slot empty (transparent).
        int[] colors = new int[16];
        for (int i = 0; i < colors.length; i++) {
            ModeColorStep step = theme.findItem(i + 1);
            if (step != null) {
                colors[i] = step.getType();
            }
        }
        byte[] command = CommandBuilder.buildPaletteCommand(colors, theme.getMode(), theme.getType(), false);
        this.owner.setCustomMode(this.items, 1, theme.getName(), ByteEncoder.bytesToHex(command));
    }
}
