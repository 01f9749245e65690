// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served): asks Android's runtime permissions
// through a headless fragment of the activity and emits true once when all of them are granted, else false.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Activity activity;
    private final android.support.v4.app.Fragment fragment;

    public RxPermissions(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    /** Asks through the fragment's activity, taken when the request is made. */
    public RxPermissions(android.support.v4.app.Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    private Activity activity() {
        return activity != null ? activity : fragment.getActivity();
    }

    public Observable<Boolean> request(final String... permissions) {
        final Activity activity = activity();
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        return Observable.defer(() -> {
            RequestFragment requester = requestFragment(activity);
            PublishSubject<Boolean> result = PublishSubject.create();
            requester.pending = result;
            requester.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            return result.take(1);
        });
    }

    private static RequestFragment requestFragment(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /** Receives the system's answer to the permission request. */
    public static class RequestFragment extends Fragment {

        PublishSubject<Boolean> pending;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            boolean granted = grantResults.length == permissions.length;
            for (int grant : grantResults) {
                granted &= grant == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> subject = pending;
            pending = null;
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
