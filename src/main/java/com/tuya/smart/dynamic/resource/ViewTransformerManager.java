/*
 * DynamicResource registers a TextView transformer here, and TyLayoutInflater runs each view it
 * creates through transform.
 */
package com.tuya.smart.dynamic.resource;

import android.util.AttributeSet;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The transformers every inflated view passes through, in order of registration.
 */
class ViewTransformerManager {

    interface Transformer {
        View transform(View view, AttributeSet attrs);
    }

    /**
     * Copy-on-write lets a registration run while transform iterates, without a
     * concurrent-modification error.
     */
    private final List<Transformer> transformers = new CopyOnWriteArrayList<>();

    void registerTransformer(Transformer transformer) {
        transformers.add(transformer);
    }

    /**
     * Each transformer's output feeds the next one; with none registered, the view comes back
     * unchanged.
     */
    View transform(View view, AttributeSet attrs) {
        for (Transformer transformer : transformers) {
            view = transformer.transform(view, attrs);
        }
        return view;
    }
}
