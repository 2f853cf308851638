/*
 * Declares a routable contract for Bluetooth setup, device scanning, connection and byte
 * messaging, plus activity-result and teardown hooks.
 */
package com.common.route.bluetooth;

import router.facade.template.RouteProvider;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public interface BlueToothProvider extends RouteProvider {
    void init(Context context);

    String getBluetoothName();

    String getConnectionDevices();

    void createBluetoothConnect();

    void scanDevicesCancle();

    void scanDevices();

    void showToast(Context context, String str);

    /**
     * Selects a device by an int index rather than by BluetoothDevice, and the implementation
     * decides how the index maps to scanned devices.
     */
    boolean connectBluetooth(int selectedIndex);

    String getDeviceListToJsonString(List<BluetoothDevice> devices);

    /**
     * Messages travel as raw byte arrays. getMessage takes an int direction whose values are left
     * to the implementation.
     */
    byte[] getMessage(int direction);

    boolean sendMessage(byte message[]);

    void disconnect();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    String getProviderVersion();
}
