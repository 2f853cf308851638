/*
 * Declares an empty final class in the Bluetooth route package, with no members.
 */
package com.common.route.bluetooth;

public final class BluetoothRouteHolder {
}
