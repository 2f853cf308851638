/*
 * Declares an empty final class in the feedback route package, with no members.
 */
package com.common.route.feedback;

public final class FeedbackRouteHolder {
}
