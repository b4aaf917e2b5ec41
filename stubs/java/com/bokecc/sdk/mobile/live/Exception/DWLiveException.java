// Stand-in for the bokecc live SDK (com.bokecc.sdk.mobile.live): why a live-room call failed.
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {
    public DWLiveException(String message) {
        super(message);
    }
}
