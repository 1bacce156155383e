/*
 * Stand-in for androidx.fragment (androidx.fragment.app.FragmentActivity), which no registry here serves.
 * A plain android.app.Activity that inflates <fragment> tags naming an androidx.fragment.app.Fragment
 * itself (the framework only knows android.app.Fragment): it creates the fragment, gives its view the
 * tag's id and registers it in getSupportFragmentManager(). Other tags go to the framework.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentActivity extends Activity {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final FragmentManager fragmentManager = new FragmentManager();

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) {
            return super.onCreateView(parent, name, context, attrs);
        }
        String className = attrs.getAttributeValue(ANDROID_NS, "name");
        if (className == null) {
            className = attrs.getAttributeValue(null, "class");
        }
        Class<?> fragmentClass;
        try {
            fragmentClass = className == null ? null : Class.forName(className, false, getClassLoader());
        } catch (ClassNotFoundException e) {
            fragmentClass = null;
        }
        if (fragmentClass == null || !Fragment.class.isAssignableFrom(fragmentClass)) {
            return super.onCreateView(parent, name, context, attrs);
        }
        Fragment fragment;
        try {
            fragment = (Fragment) fragmentClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + className, e);
        }
        View view = fragment.onCreateView(LayoutInflater.from(context),
                parent instanceof ViewGroup ? (ViewGroup) parent : null, null);
        if (view == null) {
            throw new IllegalStateException("Fragment " + className + " did not create a view.");
        }
        fragment.id = attrs.getAttributeResourceValue(ANDROID_NS, "id", View.NO_ID);
        view.setId(fragment.id);
        fragment.view = view;
        fragmentManager.add(fragment);
        return view;
    }
}
