/*
 * Runs HomeFragmentCpaV2's calendar entry only once calendar read and write access is held. The
 * check either calls addYyToSys at once, or stores the call's arguments in a static pending
 * request and then shows the fragment's rationale or asks the system. The fragment must pass its
 * permission result to onRequestPermissionsResult. That method grants, refuses or reports
 * never-ask-again, then clears the pending request. Only one call can wait at a time; a later
 * check replaces the earlier one.
 */
package com.belrefen.cpa.fragment;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

// @formatter:off
final class HomeFragmentCpaV2PermissionsDispatcher {

    private static final int REQUEST_ADDYYTOSYS = 2;

    private static final String[] PERMISSION_ADDYYTOSYS = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};

    /**
     * Holds the one call awaiting an answer; it is set before any prompt and cleared after each
     * result for request code 2.
     */
    private static GrantableRequest PENDING_ADDYYTOSYS;

    private HomeFragmentCpaV2PermissionsDispatcher() {
    }

    static void addYyToSysWithPermissionCheck(@NonNull HomeFragmentCpaV2 target, String title, String description, long startTime, long endTime, int advanceMinutes) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ADDYYTOSYS)) {
            target.addYyToSys(title, description, startTime, endTime, advanceMinutes);
        } else {
            PENDING_ADDYYTOSYS = new HomeFragmentCpaV2AddYyToSysPermissionRequest(target, title, description, startTime, endTime, advanceMinutes);
            // When a rationale is due, the fragment receives the pending request and decides: its
            // proceed asks the system, its cancel refuses.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ADDYYTOSYS)) {
                target.addYyToSysDes(PENDING_ADDYYTOSYS);
            } else {
                target.requestPermissions(PERMISSION_ADDYYTOSYS, REQUEST_ADDYYTOSYS);
            }
        }
    }

    static void onRequestPermissionsResult(@NonNull HomeFragmentCpaV2 target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ADDYYTOSYS:
                // The stored arguments are replayed only if every requested permission was
                // granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_ADDYYTOSYS != null) {
                        PENDING_ADDYYTOSYS.grant();
                    }
                } else {
                    // After a denial, having no rationale left to show means the user chose not to
                    // be asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ADDYYTOSYS)) {
                        target.neverAskAgain();
                    } else {
                        target.refuseAddYyToSys();
                    }
                }
                PENDING_ADDYYTOSYS = null;
                break;
            default:
                break;
        }
    }

    private static final class HomeFragmentCpaV2AddYyToSysPermissionRequest implements GrantableRequest {

        /**
         * Weak so that a waiting request does not keep a closed fragment alive; each callback
         * below does nothing once the fragment is gone.
         */
        private final WeakReference<HomeFragmentCpaV2> weakTarget;
        private final String title;
        private final String description;
        private final long startTime;
        private final long endTime;
        private final int advanceMinutes;

        private HomeFragmentCpaV2AddYyToSysPermissionRequest(@NonNull HomeFragmentCpaV2 target, String title, String description, long startTime, long endTime, int advanceMinutes) {
            this.weakTarget = new WeakReference<>(target);
            this.title = title;
            this.description = description;
            this.startTime = startTime;
            this.endTime = endTime;
            this.advanceMinutes = advanceMinutes;
        }

        @Override
        public void proceed() {
            HomeFragmentCpaV2 target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_ADDYYTOSYS, REQUEST_ADDYYTOSYS);
        }

        @Override
        public void cancel() {
            HomeFragmentCpaV2 target = weakTarget.get();
            if (target == null) return;
            target.refuseAddYyToSys();
        }

        @Override
        public void grant() {
            HomeFragmentCpaV2 target = weakTarget.get();
            if (target == null) return;
            target.addYyToSys(title, description, startTime, endTime, advanceMinutes);
        }
    }
}
// @formatter:on
