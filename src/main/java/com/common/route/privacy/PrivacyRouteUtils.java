package com.common.route.privacy;

/**
 * Declares an empty final class in the privacy route package, with no members.
 */
public final class PrivacyRouteUtils {
}
