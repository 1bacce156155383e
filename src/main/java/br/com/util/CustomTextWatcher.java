/*
 * As a TextWatcher it is told of each edit; only the after-edit callback acts, choosing the
 * typeface from whether the field is empty.
 */
package br.com.util;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Shows typed text in one typeface and the empty field (its hint) in another.
 */
public class CustomTextWatcher implements TextWatcher {

    private final TextView view;
    private final Typeface fonteTexto;
    private final Typeface fonteVazio;

    public CustomTextWatcher(TextView view, Typeface fonteTexto, Typeface fonteVazio) {
        this.view = view;
        this.fonteTexto = fonteTexto;
        this.fonteVazio = fonteVazio;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the last character switches back to fonteVazio; nothing sets a typeface before
        // the first edit.
        view.setTypeface(s.length() > 0 ? fonteTexto : fonteVazio);
    }
}
