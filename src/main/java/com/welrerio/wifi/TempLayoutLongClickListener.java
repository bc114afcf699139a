/*
 * Long-press handler for five fish preset layouts of a TemperatureFragment. Each layout id selects
 * slot 1 to 5 along with that slot's own image and label, and passes them to saveDiyPreset to
 * store the preset.
 */
package com.welrerio.wifi;

import android.view.View;

import com.ryan.wifi.R;

class TempLayoutLongClickListener implements View.OnLongClickListener {
    final TemperatureFragment owner;

    TempLayoutLongClickListener(TemperatureFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {

        if (view.getId() == R.id.f_temp_layoutfish_cs1) {
            this.owner.saveDiyPreset(1, this.owner.fishImage1, this.owner.fishLabel1);
        } else if (view.getId() == R.id.f_temp_layoutfish_cs2) {
            this.owner.saveDiyPreset(2, this.owner.fishImage2, this.owner.fishLabel2);
        } else if (view.getId() == R.id.f_temp_layoutfish_cs3) {
            this.owner.saveDiyPreset(3, this.owner.fishImage3, this.owner.fishLabel3);
        } else if (view.getId() == R.id.f_temp_layoutfish_cs4) {
            this.owner.saveDiyPreset(4, this.owner.fishImage4, this.owner.fishLabel4);
        } else if (view.getId() == R.id.f_temp_layoutfish_cs5) {
            this.owner.saveDiyPreset(5, this.owner.fishImage5, this.owner.fishLabel5);
        } else {
            // Views with other ids still return true, so the long press counts as consumed and no
            // further long-click handling runs.
            return true;
        }

        return true;
    }
}
