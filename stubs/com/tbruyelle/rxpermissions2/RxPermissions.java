// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry here serves.
// Asks Android for runtime permissions through the activity's result registry and emits one
// combined Permission per request.
package com.tbruyelle.rxpermissions2;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

public class RxPermissions {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks for all the permissions at once (on the main thread) and emits a single Permission:
     * granted when all are granted; shouldShowRequestPermissionRationale when any denied one may
     * still be explained and asked again.
     */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return Observable.create(emitter -> {
            String key = "rxpermissions_" + NEXT_KEY.getAndIncrement();
            ActivityResultLauncher<String[]> launcher = activity.getActivityResultRegistry().register(key,
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        boolean granted = true;
                        boolean rationale = false;
                        for (String permission : permissions) {
                            if (!Boolean.TRUE.equals(result.get(permission))) {
                                granted = false;
                                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                                    rationale = true;
                                }
                            }
                        }
                        emitter.onNext(new Permission(granted, rationale));
                        emitter.onComplete();
                    });
            emitter.setCancellable(launcher::unregister);
            launcher.launch(permissions);
        });
    }
}
