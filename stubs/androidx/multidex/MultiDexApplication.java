/*
 * Stand-in for androidx.multidex (androidx.multidex.MultiDexApplication), which no registry here serves.
 * A plain android.app.Application: there is no dex to install on the JVM.
 */
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
