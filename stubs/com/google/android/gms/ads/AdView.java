/*
 * Stand-in for an ad banner of Google Mobile Ads, which no public registry serves: a plain grey
 * strip the size of a banner that loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (320 * density));
        setMinimumHeight((int) (50 * density));
        // The real AdView takes its size from AdSize instead.
        setBackgroundColor(Color.DKGRAY);
    }
}
