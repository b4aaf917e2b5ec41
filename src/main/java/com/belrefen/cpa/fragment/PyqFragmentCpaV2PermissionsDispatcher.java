/*
 * Runs a permission check before each of three picture-saving actions on PyqFragmentCpaV2, all of
 * which need read and write access to external storage. Each WithPermissionCheck method runs its
 * action at once when both permissions are held. Otherwise it either hands the fragment a
 * PermissionRequest through showRationalForGetImg or asks the system directly. The fragment must
 * pass the system's answer on to onRequestPermissionsResult, which uses the request code to pick
 * the action, the never-ask-again handler or the denied handler.
 */
package com.belrefen.cpa.fragment;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PyqFragmentCpaV2PermissionsDispatcher {
  /**
   * Each action has its own request code (6, 7 or 8), so the result is routed back to the right
   * action even though all three ask for the same permissions.
   */
  private static final int REQUEST_SAVAPICNOTELL = 6;

  private static final String[] PERMISSION_SAVAPICNOTELL = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_SAVAPICTELL = 7;

  private static final String[] PERMISSION_SAVAPICTELL = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_SAVEPICNOTELL = 8;

  private static final String[] PERMISSION_SAVEPICNOTELL = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Holds only static methods and is never instantiated.
   */
  private PyqFragmentCpaV2PermissionsDispatcher() {
  }

  static void savaPicNoTellWithPermissionCheck(@NonNull PyqFragmentCpaV2 target) {
    // Example: with storage already granted, savaPicNoTell runs now; after an earlier denial the
    // rationale branch runs; on a first request, or after never-ask-again, the system request is
    // sent with code 6.
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SAVAPICNOTELL)) {
      target.savaPicNoTell();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVAPICNOTELL)) {
      target.showRationalForGetImg(new PyqFragmentCpaV2SavaPicNoTellPermissionRequest(target));
    } else {
      target.requestPermissions(PERMISSION_SAVAPICNOTELL, REQUEST_SAVAPICNOTELL);
    }
  }

  /**
   * Same flow as above, using code 8 and leading to savePicNoTell.
   */
  static void savePicNoTellWithPermissionCheck(@NonNull PyqFragmentCpaV2 target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SAVEPICNOTELL)) {
      target.savePicNoTell();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVEPICNOTELL)) {
      target.showRationalForGetImg(new PyqFragmentCpaV2SavePicNoTellPermissionRequest(target));
    } else {
      target.requestPermissions(PERMISSION_SAVEPICNOTELL, REQUEST_SAVEPICNOTELL);
    }
  }

  /**
   * Same flow as above, using code 7 and leading to savaPicTell.
   */
  static void savaPicTellWithPermissionCheck(@NonNull PyqFragmentCpaV2 target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SAVAPICTELL)) {
      target.savaPicTell();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVAPICTELL)) {
      target.showRationalForGetImg(new PyqFragmentCpaV2SavaPicTellPermissionRequest(target));
    } else {
      target.requestPermissions(PERMISSION_SAVAPICTELL, REQUEST_SAVAPICTELL);
    }
  }

  static void onRequestPermissionsResult(@NonNull PyqFragmentCpaV2 target, int requestCode,
                                         int[] grantResults) {
    // Codes other than 6, 7 and 8 belong to other requests and are ignored.
    switch (requestCode) {
      case REQUEST_SAVAPICNOTELL:
      // Counts as granted only when every entry in grantResults is a grant. On a denial, a false
      // rationale check means the user chose not to be asked again, so onGetImgNeverAskAgain runs;
      // otherwise onGetImgDenied runs.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.savaPicNoTell();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVAPICNOTELL)) {
        target.onGetImgNeverAskAgain();
      } else {
        target.onGetImgDenied();
      }
      break;
      case REQUEST_SAVAPICTELL:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.savaPicTell();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVAPICTELL)) {
        target.onGetImgNeverAskAgain();
      } else {
        target.onGetImgDenied();
      }
      break;
      case REQUEST_SAVEPICNOTELL:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.savePicNoTell();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVEPICNOTELL)) {
        target.onGetImgNeverAskAgain();
      } else {
        target.onGetImgDenied();
      }
      break;
      default:
      break;
    }
  }

  /**
   * Handed to the fragment's rationale UI: proceed sends the real system request with code 6, and
   * cancel reports a denial. The fragment is held weakly so a pending dialog does not keep it in
   * memory; once it has been collected, both calls do nothing.
   */
  private static final class PyqFragmentCpaV2SavaPicNoTellPermissionRequest implements PermissionRequest {
    private final WeakReference<PyqFragmentCpaV2> weakTarget;

    private PyqFragmentCpaV2SavaPicNoTellPermissionRequest(PyqFragmentCpaV2 target) {
      this.weakTarget = new WeakReference<PyqFragmentCpaV2>(target);
    }

    @Override
    public void proceed() {
      PyqFragmentCpaV2 target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_SAVAPICNOTELL, REQUEST_SAVAPICNOTELL);
    }

    @Override
    public void cancel() {
      PyqFragmentCpaV2 target = weakTarget.get();
      if (target == null) return;
      target.onGetImgDenied();
    }
  }

  /**
   * Same as the request above, but proceed uses code 7.
   */
  private static final class PyqFragmentCpaV2SavaPicTellPermissionRequest implements PermissionRequest {
    private final WeakReference<PyqFragmentCpaV2> weakTarget;

    private PyqFragmentCpaV2SavaPicTellPermissionRequest(PyqFragmentCpaV2 target) {
      this.weakTarget = new WeakReference<PyqFragmentCpaV2>(target);
    }

    @Override
    public void proceed() {
      PyqFragmentCpaV2 target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_SAVAPICTELL, REQUEST_SAVAPICTELL);
    }

    @Override
    public void cancel() {
      PyqFragmentCpaV2 target = weakTarget.get();
      if (target == null) return;
      target.onGetImgDenied();
    }
  }

  /**
   * Same as the request above, but proceed uses code 8.
   */
  private static final class PyqFragmentCpaV2SavePicNoTellPermissionRequest implements PermissionRequest {
    private final WeakReference<PyqFragmentCpaV2> weakTarget;

    private PyqFragmentCpaV2SavePicNoTellPermissionRequest(PyqFragmentCpaV2 target) {
      this.weakTarget = new WeakReference<PyqFragmentCpaV2>(target);
    }

    @Override
    public void proceed() {
      PyqFragmentCpaV2 target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_SAVEPICNOTELL, REQUEST_SAVEPICNOTELL);
    }

    @Override
    public void cancel() {
      PyqFragmentCpaV2 target = weakTarget.get();
      if (target == null) return;
      target.onGetImgDenied();
    }
  }
}
