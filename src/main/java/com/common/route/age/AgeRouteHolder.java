/*
 * Declares an empty final class in the age route package, with no members.
 */
package com.common.route.age;

public final class AgeRouteHolder {
}
