/*
 * Declares an empty package-private class with no members.
 */
package com.ixsalia.member.setting.points;

class PointsHelper {
}
