// Stand-in for Fresco's com.facebook.drawee.view.SimpleDraweeView: not the real Fresco view.
// Fresco 2.6.0 pulls in SoLoader and its native image pipeline (imagepipeline-native,
// nativeimagetranscoder, memory-type-native: Android .so libraries), which cannot initialise on
// the JVM under Robolectric, and the real view refuses to be built before Fresco.initialize().
// This one shows its image as a plain ImageView.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {
    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
