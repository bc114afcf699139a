/*
 * Background task that builds a location command from the given latitude and longitude. It sends
 * the command bytes to the device's IP address off the main thread. When the task ends, it hides
 * the loading indicator whatever the send result was.
 */
package com.welrerio.wifi.activity.DeviceSetup;

import android.os.AsyncTask;

import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.COMM.command.DeviceQuery;

import app.wifi.led.ResultWrapper;

class LocationSendTask extends AsyncTask<Void, Void, ResultWrapper<Boolean>> {
    final ActivitySetupRouterOKForDigitalLights lights;
    final double latitude;
    final double longitude;

    LocationSendTask(ActivitySetupRouterOKForDigitalLights lights, double latitude, double longitude) {
        this.lights = lights;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected ResultWrapper<Boolean> doInBackground(Void... voids) {
        byte[] command = CommandBuilder.buildLocationCommand(latitude, longitude);
        // The IP address is read from the device info when the task runs, not when the task is
        // created.
        return DeviceQuery.sendBytes(lights.deviceInfo.getIpAddress(), command);
    }

    @Override
    protected void onPostExecute(ResultWrapper<Boolean> wrapper) {
        super.onPostExecute(wrapper);
        lights.hideLoading();
    }
}
