/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served by the registries here):
 * reads the app's runtime permissions and asks the system for missing ones through a headless
 * fragment, handing the answer on as an Observable.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One answer for all the permissions: granted only when every one of them is. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        boolean all = true;
        for (String p : permissions) all &= isGranted(p);
        String name = TextUtils.join(", ", permissions);
        if (all) return Observable.just(new Permission(name, true));
        RequestFragment fragment = new RequestFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.launcher.launch(permissions);
        return fragment.answers.take(1).map(granted -> new Permission(name, granted));
    }

    public static class RequestFragment extends Fragment {
        final PublishSubject<Boolean> answers = PublishSubject.create();
        final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    boolean all = !result.isEmpty();
                    for (Boolean g : result.values()) all &= Boolean.TRUE.equals(g);
                    answers.onNext(all);
                });
    }
}
