// Stand-in for androidx.fragment (FragmentManager): a transaction's replace puts a fragment's view in a container
// in place of the one there.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity activity;
    private final List<Fragment> added = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    void add(int containerId, Fragment fragment) {
        ViewGroup container = activity.findViewById(containerId);
        fragment.host = activity;
        fragment.containerId = containerId;
        added.add(fragment);
        // Only onCreateView and onViewCreated run here, and both get a null saved state; the real
        // FragmentManager also runs onAttach, onCreate and onStart.
        View view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
        fragment.view = view;
        if (view != null) {
            container.addView(view);
            fragment.onViewCreated(view, null);
        }
    }

    void replace(int containerId, Fragment fragment) {
        for (Fragment old : new ArrayList<>(added)) {
            if (old.containerId == containerId) {
                if (old.view != null) {
                    ((ViewGroup) activity.findViewById(containerId)).removeView(old.view);
                }
                old.view = null;
                old.host = null;
                added.remove(old);
            }
        }
        add(containerId, fragment);
    }
}
