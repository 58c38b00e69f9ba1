/*
 * Declares an empty package-private class with no members.
 */
package com.ixsalia.print.model.type.cloud.format;

class FormatBase {

}
