package com.tuya.smart.dynamic.resource;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * An inflater whose views pass through the view transformers: views made by the view factory
 * (e.g. AppCompat's) and framework tags. Custom (dotted) tags that no factory makes are built by
 * LayoutInflater's final createView and are not transformed.
 */
class TyLayoutInflater extends LayoutInflater {
    private static final String[] CLASS_PREFIXES = {"android.widget.", "android.webkit.", "android.app."};

    private final ViewTransformerManager viewTransformerManager;

    /**
     * wrapCopiedFactory: wrap the view factory copied from the original, which is not yet wrapped
     * (false for a clone of a TyLayoutInflater).
     */
    TyLayoutInflater(LayoutInflater original, Context newContext, ViewTransformerManager viewTransformerManager, boolean wrapCopiedFactory) {
        super(original, newContext);
        this.viewTransformerManager = viewTransformerManager;
        if (wrapCopiedFactory && getFactory2() != null) {
            super.setFactory2(new TransformingFactory(getFactory2()));
        }
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new TyLayoutInflater(this, newContext, viewTransformerManager, false);
    }

    @Override
    public void setFactory2(Factory2 factory) {
        super.setFactory2(new TransformingFactory(factory));
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        View view = null;
        for (String prefix : CLASS_PREFIXES) {
            try {
                view = createView(name, prefix, attrs);
                break;
            } catch (ClassNotFoundException ignored) {
                // not in this package: try the next one
            }
        }
        if (view == null) {
            view = super.onCreateView(name, attrs);
        }
        return viewTransformerManager.transform(view, attrs);
    }

    private class TransformingFactory implements Factory2 {
        private final Factory2 delegate;

        TransformingFactory(Factory2 delegate) {
            this.delegate = delegate;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            View view = delegate.onCreateView(parent, name, context, attrs);
            return view == null ? null : viewTransformerManager.transform(view, attrs);
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }
    }
}
