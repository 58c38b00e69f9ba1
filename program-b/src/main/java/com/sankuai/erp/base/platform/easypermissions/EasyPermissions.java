/*
 * requestPermissions first checks hasPermissions. If every permission is held, it feeds an
 * all-granted result through onRequestPermissionsResult at once. Otherwise it asks the system,
 * optionally after a rationale dialog: that dialog's positive button makes the request, and its
 * negative button reports every permission as denied. The host must pass the system's result into
 * onRequestPermissionsResult, which splits it and notifies PermissionCallbacks receivers. Only
 * when everything was granted does it reflectively run the no-argument RequestPermission methods
 * whose code matches.
 */
package com.sankuai.erp.base.platform.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission helper for activities and support fragments: checks permissions, asks for
 * them (first showing the rationale when the system says one is due), and routes the results to
 * {@link PermissionCallbacks} and to the {@link RequestPermission} method of the request code.
 */
public final class EasyPermissions {

    /**
     * Receives the outcome of a permission request.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    private EasyPermissions() {
    }

    public static boolean hasPermissions(Context context, String... perms) {
        // Below Android M, permissions are granted at install, so everything counts as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // A null context, such as a detached fragment's getContext, reports the permissions as not
        // held.
        if (context == null) {
            return false;
        }
        // One missing permission makes the answer false. An empty perms array gives true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        // These shorter overloads use the platform OK and Cancel strings for the rationale
        // buttons.
        requestPermissions(host, rationale, requestCode, android.R.string.ok, android.R.string.cancel, perms);
    }

    public static void requestPermissions(Fragment host, String rationale, int requestCode, String... perms) {
        requestPermissions(host, rationale, requestCode, android.R.string.ok, android.R.string.cancel, perms);
    }

    public static void requestPermissions(final Activity host, String rationale, final int requestCode,
                                          int positiveId, int negativeId, final String... perms) {
        // When everything is already held, no system request is made, and the callbacks and
        // annotated methods run synchronously before this returns.
        if (hasPermissions(host, perms)) {
            notifyAlreadyHasPermissions(host, requestCode, perms);
            return;
        }
        // The rationale is shown only when the system wants one for at least one permission and
        // the caller supplied non-empty text. Otherwise the request goes straight to the system.
        if (shouldShowRationale(host, perms) && !TextUtils.isEmpty(rationale)) {
            showRationale(host, host, rationale, requestCode, positiveId, negativeId, perms, new Runnable() {
                @Override
                public void run() {
                    ActivityCompat.requestPermissions(host, perms, requestCode);
                }
            });
        } else {
            ActivityCompat.requestPermissions(host, perms, requestCode);
        }
    }

    public static void requestPermissions(final Fragment host, String rationale, final int requestCode,
                                          int positiveId, int negativeId, final String... perms) {
        // The fragment's own requestPermissions delivers the result to that fragment's
        // onRequestPermissionsResult rather than to the activity's.
        if (hasPermissions(host.getContext(), perms)) {
            notifyAlreadyHasPermissions(host, requestCode, perms);
            return;
        }
        if (shouldShowRationale(host, perms) && !TextUtils.isEmpty(rationale)) {
            showRationale(host.getContext(), host, rationale, requestCode, positiveId, negativeId, perms, new Runnable() {
                @Override
                public void run() {
                    host.requestPermissions(perms, requestCode);
                }
            });
        } else {
            host.requestPermissions(perms, requestCode);
        }
    }

    /**
     * Splits the result into granted and denied permissions, tells each receiver that is a
     * PermissionCallbacks, and when all were granted calls the receivers' RequestPermission
     * methods for requestCode.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching entry in grantResults counts as denied. For example,
            // permissions [A, B] with results [GRANTED] give granted [A] and denied [B].
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Each receiver is handled on its own, and one that is not a PermissionCallbacks still has
        // its annotated methods run.
        for (Object receiver : receivers) {
            if (!granted.isEmpty() && receiver instanceof PermissionCallbacks) {
                ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty() && receiver instanceof PermissionCallbacks) {
                ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
            }
            // Annotated methods run only when every permission was granted. A mixed result runs
            // none, and so does an empty permissions array, since granted is then empty.
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    /**
     * True when the user turned down at least one of perms with "don't ask again", so only the
     * app settings can grant it.
     */
    public static boolean somePermissionPermanentlyDenied(Activity host, List<String> perms) {
        for (String perm : perms) {
            // The flag is false after a "don't ask again" denial, but also before the first
            // request, so the answer means something only after a denial.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(host, perm)) {
                return true;
            }
        }
        return false;
    }

    public static boolean somePermissionPermanentlyDenied(Fragment host, List<String> perms) {
        for (String perm : perms) {
            if (!host.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True as soon as any one permission needs a rationale.
     */
    private static boolean shouldShowRationale(Activity host, String... perms) {
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(host, perm)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shouldShowRationale(Fragment host, String... perms) {
        for (String perm : perms) {
            if (host.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    private static void showRationale(Context context, final Object host, String rationale, final int requestCode,
                                      int positiveId, int negativeId, final String[] perms, final Runnable request) {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(rationale)
                .setPositiveButton(positiveId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // request is built for the host type: ActivityCompat for an activity, the
                        // fragment's own method for a fragment.
                        request.run();
                    }
                })
                .setNegativeButton(negativeId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining the rationale reports every permission as denied without
                        // asking the system. No granted callback fires and no annotated method
                        // runs.
                        if (host instanceof PermissionCallbacks) {
                            ((PermissionCallbacks) host).onPermissionsDenied(requestCode, Arrays.asList(perms));
                        }
                    }
                })
                .show();
    }

    private static void notifyAlreadyHasPermissions(Object host, int requestCode, String[] perms) {
        // All entries are GRANTED, so already-held permissions take the same path as a fresh
        // grant.
        int[] grantResults = new int[perms.length];
        Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
        onRequestPermissionsResult(requestCode, perms, grantResults, host);
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        Class<?> clazz = receiver.getClass();
        // Each class up to Object is scanned for its declared methods, so annotated methods in
        // superclasses run too.
        while (clazz != null && clazz != Object.class) {
            for (Method method : clazz.getDeclaredMethods()) {
                RequestPermission ann = method.getAnnotation(RequestPermission.class);
                // Methods with parameters, or with a different request code, are skipped without
                // error.
                if (ann == null || ann.requestCode() != requestCode || method.getParameterTypes().length != 0) {
                    continue;
                }
                try {
                    // Making the method accessible lets private annotated methods run.
                    if (!method.isAccessible()) {
                        method.setAccessible(true);
                    }
                    method.invoke(receiver);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // Any failure, including an exception thrown inside the annotated method, is
                    // rethrown wrapped in a RuntimeException, which stops the remaining methods.
                    throw new RuntimeException("Cannot run " + method.getName(), e);
                }
            }
            clazz = clazz.getSuperclass();
        }
    }
}
