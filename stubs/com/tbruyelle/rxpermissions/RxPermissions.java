/* Stand-in for RxPermissions (com.tbruyelle.rxpermissions, the RxJava 1 flavour), which no registry
 * serves. request asks for the permissions not yet granted through ActivityCompat and returns an
 * rx.Observable<Boolean> that gives true once all of them are granted, false if any is refused.
 * The answer is caught by a headless support Fragment when the activity is a FragmentActivity;
 * another activity gets the answer in its own onRequestPermissionsResult, and the observable then
 * gives the grant state as it is when asked. */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        String[] asked = missing.toArray(new String[0]);
        if (!(activity instanceof FragmentActivity)) {
            ActivityCompat.requestPermissions(activity, asked, REQUEST_CODE);
            return Observable.just(false);
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        AsyncSubject<Boolean> answer = AsyncSubject.create();
        fragment.answers.add(answer);
        // a support Fragment's request goes through its FragmentActivity to ActivityCompat
        fragment.requestPermissions(asked, REQUEST_CODE);
        return answer;
    }

    /** Receives the answers to the requests made through it. */
    public static class PermissionsFragment extends Fragment {
        final List<AsyncSubject<Boolean>> answers = new ArrayList<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || answers.isEmpty()) {
                return;
            }
            boolean all = grantResults.length > 0;
            for (int result : grantResults) {
                all &= result == PackageManager.PERMISSION_GRANTED;
            }
            AsyncSubject<Boolean> answer = answers.remove(0);
            answer.onNext(all);
            answer.onCompleted();
        }
    }
}
