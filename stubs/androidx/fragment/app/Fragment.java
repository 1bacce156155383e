/*
 * Stand-in for androidx.fragment (androidx.fragment.app.Fragment), which no registry here serves.
 * A fragment that FragmentActivity creates from a layout's <fragment> tag; it keeps the view it made.
 */
package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    int id = View.NO_ID;
    View view;

    /** Makes the fragment's view; the base fragment has none. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public View getView() {
        return view;
    }
}
