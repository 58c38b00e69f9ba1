package com.ixsalia.db.sync;

/**
 * The outcome of a sync with the server, as the login screen keeps it (it holds the type only).
 */
public class SyncResponse {
}
