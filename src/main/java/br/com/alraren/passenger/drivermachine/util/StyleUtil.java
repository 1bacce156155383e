/*
 * Resolves theme colors from attributes, with fixed colors as fallbacks. It also tints drawables
 * and button backgrounds with the theme color on devices at Lollipop or below, and leaves newer
 * platforms untouched.
 */
package br.com.alraren.passenger.drivermachine.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.Button;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import br.com.alraren.passenger.drivermachine.R;

public class StyleUtil {

    /**
     * Reads the themeColorAccent attribute; any throwable while resolving it falls back to
     * amarelo_theme_color_primary.
     */
    public static int getThemeColorPrimary(Context context) {
        try {
            return ContextCompat.getColor(context, Util.getAttributeColor(context, R.attr.themeColorAccent));
        }catch (Throwable e){
            return ContextCompat.getColor(context, R.color.amarelo_theme_color_primary);
        }
    }

    /**
     * A failed lookup of btnFontColor gives light_theme_btn_font_color.
     */
    public static int getBtnFontColor(Context context, int colors) {
        try {
            return ContextCompat.getColor(context, Util.getAttributeColor(context, R.attr.btnFontColor));
        }catch (Throwable e){
            return ContextCompat.getColor(context, R.color.light_theme_btn_font_color);
        }
    }

    public static int getTitleFontColor(Context context, int colors) {
        try {
            return ContextCompat.getColor(context, Util.getAttributeColor(context, R.attr.titleTextColor));
        }catch (Throwable e){
            return ContextCompat.getColor(context, R.color.light_theme_font_title_color);
        }
    }

    public static Drawable getThemeColoredDrawable(Context context, int drawable) {
        Drawable ret = AppCompatResources.getDrawable(context, drawable);
        // Only SDK versions up to Lollipop are tinted; on newer versions, or when the drawable is
        // null, it is returned unchanged.
        if (ret != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            Drawable wrapped = DrawableCompat.wrap(ret);
            DrawableCompat.setTint(wrapped, getThemeColorPrimary(context));
            ret = wrapped;
        }
        return ret;
    }

    public static void drawThemeColoredButton(Context context, Button btn) {
        // A null button or a newer SDK leaves the background as it is.
        if (btn != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            btn.setBackground(getThemeColoredDrawable(context, R.drawable.ripple_btn));
        }
    }
}
