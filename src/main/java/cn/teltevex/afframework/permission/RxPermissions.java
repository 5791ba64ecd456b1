/*
 * Requests Android runtime permissions and reports the results as RxJava streams. requestEach
 * checks each permission and emits an immediate granted result for those already held. Every other
 * permission gets a ReplaySubject, which the headless RequestFragment completes when the system
 * returns the user's answer. The fragment is found by tag or added synchronously, so it can ask
 * the system straight away. It is retained across configuration changes so its pending subjects
 * survive, and request folds the per-permission results into one boolean.
 */
package cn.teltevex.afframework.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.ReplaySubject;

/**
 * 描述：运行时权限申请。已授予的权限直接返回结果，其余的通过页面上一个不可见的 Fragment
 * 向系统申请，用户作答后发出结果。
 */
public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissions";

    private final FragmentActivity activity;

    private RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * @param context 发起申请的页面
     */
    public static RxPermissions getInstance(Context context) {
        // The context must be a FragmentActivity; any other Context fails this cast with
        // ClassCastException.
        return new RxPermissions((FragmentActivity) context);
    }

    /**
     * 全部授予时发出 true，否则发出 false
     */
    public Observable<Boolean> request(String... permissions) {
        // toList waits until every per-permission stream completes. With no permissions the list
        // is empty, so the result is true.
        return requestEach(permissions).toList().map(new Func1<List<Permission>, Boolean>() {
            @Override
            public Boolean call(List<Permission> results) {
                for (Permission permission : results) {
                    if (!permission.granted) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * 每项权限发出一个结果
     */
    public Observable<Permission> requestEach(String... permissions) {
        List<Observable<Permission>> results = new ArrayList<>();
        Map<String, ReplaySubject<Permission>> toRequest = new LinkedHashMap<>();
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                results.add(Observable.just(new Permission(name, true)));
            } else {
                // ReplaySubject keeps the result, so a subscriber that arrives after the user has
                // answered still receives it.
                ReplaySubject<Permission> subject = ReplaySubject.create();
                toRequest.put(name, subject);
                results.add(subject);
            }
        }
        if (!toRequest.isEmpty()) {
            requestFragment().request(toRequest);
        }
        // concat subscribes to the streams in argument order, so results come out in that order.
        // For example, with CAMERA granted and RECORD_AUDIO not, CAMERA's result is emitted at
        // once and RECORD_AUDIO's after the user answers.
        return Observable.concat(Observable.from(results));
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment before returning, which requestPermissions needs.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        return fragment;
    }

    /**
     * 不可见的 Fragment，接收系统的权限申请结果
     */
    public static class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 42;

        private final Map<String, ReplaySubject<Permission>> waiting = new HashMap<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps the waiting map through rotation, so answers that
            // arrive afterwards still reach their subjects.
            setRetainInstance(true);
        }

        void request(Map<String, ReplaySubject<Permission>> permissions) {
            waiting.putAll(permissions);
            requestPermissions(permissions.keySet().toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty result array means the request was interrupted, so every waiting permission
            // is reported as denied.
            if (permissions.length == 0) {
                for (Map.Entry<String, ReplaySubject<Permission>> entry : waiting.entrySet()) {
                    entry.getValue().onNext(new Permission(entry.getKey(), false));
                    entry.getValue().onCompleted();
                }
                waiting.clear();
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                // remove both finds and drops the subject, so each subject completes once; names
                // that are not waiting here are ignored.
                ReplaySubject<Permission> subject = waiting.remove(permissions[i]);
                if (subject != null) {
                    subject.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
                    subject.onCompleted();
                }
            }
        }
    }
}
