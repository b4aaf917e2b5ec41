/*
 * Shows short toasts from a string or a string resource id. It also shows a permission rationale
 * dialog whose two buttons resolve a PermissionsDispatcher request.
 */
package com.belrefen.cpa.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import permissions.dispatcher.PermissionRequest;

public class ToastOrDialogUtils {

    /**
     * Each call builds and shows a new toast; an earlier toast is not reused or cancelled.
     */
    public static void showToastShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as the text overload, but Toast resolves the resource id through the given context.
     */
    public static void showToastShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** Explains why a permission is asked for; 允许 lets the request go on, 拒绝 cancels it. */
    public static void showRationaleDialog(Context context, int messageResId, final PermissionRequest request) {
        // Not cancelable, so the back key or a tap outside cannot close it while the request is
        // still open; one of the two buttons has to be pressed.
        new AlertDialog.Builder(context)
                .setMessage(messageResId)
                .setCancelable(false)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }
}
