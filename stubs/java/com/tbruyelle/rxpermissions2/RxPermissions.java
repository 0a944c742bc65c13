// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served by Maven Central), written from this project's
// callers: RxPermissions.getInstance(Context), request(String...) and shouldShowRequestPermissionRationale(Activity,
// String...), each an Observable<Boolean> that the callers filter and flatMap.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Permission checks as Observables. request() emits one Boolean: true when every permission is granted. When some are
 * not and the context is an Activity, the system dialog is asked for (ActivityCompat.requestPermissions) and the answer
 * is the state at the time of the call, so callers see false until the user has granted them.
 */
public class RxPermissions {

    /** Request code used for the system permission dialog. */
    static final int REQUEST_CODE = 42;

    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (!isGranted(permission)) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    return true;
                }
                if (mContext instanceof Activity) {
                    ActivityCompat.requestPermissions((Activity) mContext,
                            missing.toArray(new String[missing.size()]), REQUEST_CODE);
                }
                return false;
            }
        });
    }

    /**
     * True when the system would show its rationale for every permission that is not granted; false as soon as one
     * refused permission would not be asked for again (the user chose "don't ask again").
     */
    public Observable<Boolean> shouldShowRequestPermissionRationale(final Activity activity, final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String permission : permissions) {
                    if (!isGranted(permission)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
