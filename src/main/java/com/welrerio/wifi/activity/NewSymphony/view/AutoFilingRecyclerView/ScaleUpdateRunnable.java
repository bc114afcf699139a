/*
 * Posted runnable that refreshes the controller's page scales after the pending layout pass.
 */
package com.welrerio.wifi.activity.NewSymphony.view.AutoFilingRecyclerView;

class ScaleUpdateRunnable implements Runnable {
    final PageScaleController controller;

    ScaleUpdateRunnable(PageScaleController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.updateScales();
    }
}
