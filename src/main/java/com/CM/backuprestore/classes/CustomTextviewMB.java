/*
 * A TextView whose every constructor loads its typeface from the asset at FontConfig.boldFontPath,
 * so layouts get that font without setting it in code.
 */
package com.CM.backuprestore.classes;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import android.widget.TextView;

import app.backup.model.FontConfig;

public class CustomTextviewMB extends TextView {
    public CustomTextviewMB(Context context) {
        // Passes textViewStyle as the default style attribute, the same default TextView uses, so
        // the theme's text appearance still applies.
        super(context, null, android.R.attr.textViewStyle);
        applyTypeface();
    }

    public CustomTextviewMB(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        applyTypeface();
    }

    public CustomTextviewMB(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    public final void applyTypeface() {
        // Skipped in the layout editor preview, where isInEditMode is true; at run time each
        // construction creates a new Typeface from the asset.
        if (!this.isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), FontConfig.boldFontPath));
        }
    }
}
