package com.common.common.managers;

/**
 * Listener handed to PrivacyProvider; the privacy module defines what it reports.
 */
public interface PrivacyDelegate {
}
