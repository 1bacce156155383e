/*
 * Stand-in for the colour picker library petrov.kristiyan.colorpicker (ColorPicker), which no registry
 * here serves. show() opens a framework dialog with the given swatches, five to a row, round or square;
 * a click on a swatch closes it and calls onChooseColor(position, colour); Cancel or Back calls onCancel.
 */
package petrov.kristiyan.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

public class ColorPicker {

    private static final int COLUMNS = 5;

    private final Activity activity;
    private int[] colors = new int[0];
    private boolean roundColorButton;
    private String title;
    private OnChooseColorListener listener;

    public interface OnChooseColorListener {
        void onChooseColor(int position, int color);

        void onCancel();
    }

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public ColorPicker setColors(int... colors) {
        this.colors = colors.clone();
        return this;
    }

    public ColorPicker setRoundColorButton(boolean roundColorButton) {
        this.roundColorButton = roundColorButton;
        return this;
    }

    public ColorPicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPicker setOnChooseColorListener(OnChooseColorListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        float density = activity.getResources().getDisplayMetrics().density;
        int size = Math.round(40 * density);
        int margin = Math.round(6 * density);

        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(COLUMNS);
        grid.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(grid)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onCancel();
                    }
                })
                .create();

        for (int i = 0; i < colors.length; i++) {
            final int position = i;
            final int color = colors[i];
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(roundColorButton ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            swatch.setColor(color);
            View button = new View(activity);
            button.setBackground(swatch);
            button.setClickable(true);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onChooseColor(position, color);
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(button, params);
        }
        dialog.show();
    }
}
