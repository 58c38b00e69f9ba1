/*
 * Joins a name onto the parent of the app's files directory, its private data folder.
 */
package com.ixsalia.message.util;

import android.content.Context;

import java.io.File;

public class PathHelper {

    public static String buildPrivatePath(Context context, String name){

        return context.getFilesDir().getParent() + File.separator + name;
    }
}
