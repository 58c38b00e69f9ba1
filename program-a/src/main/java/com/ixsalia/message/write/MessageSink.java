/*
 * Empty interface with no methods to implement.
 */
package com.ixsalia.message.write;

public interface MessageSink {
}
