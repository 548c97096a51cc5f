// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions): asks the user through the activity.
package permissions;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

/**
 * Permissions already granted are answered at once; the others are requested from the user by a
 * headless fragment added to the activity (or to the fragment given), which hands on the answers.
 */
public class RxPermissions {

    private final FragmentManager fragmentManager;

    public RxPermissions(FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        fragmentManager = fragment.getChildFragmentManager();
    }

    /** One Boolean: whether every permission was granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(permission -> permission.granted).toObservable();
    }

    /** One Permission per name, in order. */
    public Observable<Permission> requestEach(String... permissions) {
        // Unlike RxPermissions, which asks only once the result is subscribed to, this stub adds a
        // new fragment and starts asking at once.
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragmentManager.beginTransaction().add(fragment, null).commitNow();
        return fragment.answers;
    }

    public static class RequestFragment extends Fragment {
        String[] permissions = new String[0];
        final ReplaySubject<Permission> answers = ReplaySubject.create();

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            List<String> asked = new ArrayList<>();
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(requireContext(), name) != PackageManager.PERMISSION_GRANTED) {
                    asked.add(name);
                }
            }
            if (asked.isEmpty()) {
                onRequestPermissionsResult(0, new String[0], new int[0]);
            } else {
                requestPermissions(asked.toArray(new String[0]), 42);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            for (String name : permissions) {
                int i = Arrays.asList(names).indexOf(name);
                boolean granted = i < 0 ? ContextCompat.checkSelfPermission(requireContext(), name) == PackageManager.PERMISSION_GRANTED
                        : results[i] == PackageManager.PERMISSION_GRANTED;
                answers.onNext(new Permission(name, granted));
            }
            answers.onComplete();
            // The library keeps one headless fragment for later requests; this stub removes each
            // fragment once it has answered.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
