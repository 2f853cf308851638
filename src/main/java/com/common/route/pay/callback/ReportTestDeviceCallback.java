package com.common.route.pay.callback;

/**
 * Listener handed to a PayProvider call; the pay module defines what it reports.
 */
public interface ReportTestDeviceCallback {
}
