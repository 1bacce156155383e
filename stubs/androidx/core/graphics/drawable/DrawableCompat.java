/*
 * Stand-in for androidx.core (androidx.core.graphics.drawable.DrawableCompat), which no registry here
 * serves. Hands on to the framework's own tinting.
 */
package androidx.core.graphics.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableCompat {

    private DrawableCompat() {
    }

    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }

    public static void setTint(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }
}
