package com.common.common.managers;

/**
 * Listener handed to GDPRProvider; the GDPR module defines what it reports.
 */
public interface NewGDPRDelegate {
}
