package com.ixsalia.opentable.common;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface OpenTableMarker {
}
