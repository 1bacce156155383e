/*
 * Stand-in for androidx.fragment (androidx.fragment.app.FragmentManager), which no registry here serves.
 * Holds the fragments that its FragmentActivity created from <fragment> tags.
 */
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    private final List<Fragment> fragments = new ArrayList<>();

    void add(Fragment fragment) {
        fragments.add(fragment);
    }

    /** The fragment most recently added with this id, or null. */
    public Fragment findFragmentById(int id) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).id == id) {
                return fragments.get(i);
            }
        }
        return null;
    }
}
