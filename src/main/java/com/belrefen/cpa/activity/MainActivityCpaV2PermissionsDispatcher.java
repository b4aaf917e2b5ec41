/*
 * Runs the activity's savePic only once the storage read and write permissions are held, and
 * otherwise shows a rationale or asks the system directly. Results come back through
 * onRequestPermissionsResult, which the activity must forward here, and are routed to savePic or
 * to one of its denial callbacks.
 */
package com.belrefen.cpa.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityCpaV2PermissionsDispatcher {
    /**
     * Matched in onRequestPermissionsResult; results for any other code are ignored.
     */
    private static final int REQUEST_SAVEPIC = 4;
    private static final String[] PERMISSION_SAVEPIC = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private MainActivityCpaV2PermissionsDispatcher() {
    }

    static void savePicWithPermissionCheck(MainActivityCpaV2 target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEPIC)) {
            target.savePic();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVEPIC)) {
                target.showRationalForGetImg(new MainActivityCpaV2SavePicPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SAVEPIC, REQUEST_SAVEPIC);
            }
        }
    }

    static void onRequestPermissionsResult(MainActivityCpaV2 target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SAVEPIC:
                // Requires every requested permission to be granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.savePic();
                } else {
                    // A denial that no longer allows a rationale is treated as "never ask again".
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVEPIC)) {
                        target.onGetImgNeverAskAgain();
                    } else {
                        target.onGetImgDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A weak reference, so a pending rationale dialog doesn't keep a destroyed activity alive.
     * proceed and cancel do nothing once it has been collected.
     */
    private static final class MainActivityCpaV2SavePicPermissionRequest implements PermissionRequest {
        private final WeakReference<MainActivityCpaV2> weakTarget;

        private MainActivityCpaV2SavePicPermissionRequest(MainActivityCpaV2 target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            MainActivityCpaV2 target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, MainActivityCpaV2PermissionsDispatcher.PERMISSION_SAVEPIC, REQUEST_SAVEPIC);
            }
        }

        public void cancel() {
            MainActivityCpaV2 target = this.weakTarget.get();
            if (target != null) {
                target.onGetImgDenied();
            }
        }
    }
}
