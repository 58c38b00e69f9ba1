/*
 * A public class that declares no fields, constructors or methods.
 */
package com.ixsalia.util;

public class MResource {
}
