package com.tuya.smart.dynamic.resource;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

/**
 * Public entry of the dynamic strings: wrap(Context) gives a context whose strings come from the
 * string tables of the current language (loaded through the ResourceLoader) where a table holds
 * the entry name, and from the resources otherwise; views inflated through it pass through the
 * view transformers (text and hint of TextViews are looked up again that way).
 */
public final class DynamicResource {

    public interface ResourceLoader {
        /** The string table (entry name -> value) of a language key of LanguageTransformer, or null. */
        Map<String, String> loadStrings(String language);
    }

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final StringRepository STRING_REPOSITORY = new StringRepository();
    private static final ViewTransformerManager VIEW_TRANSFORMER_MANAGER = new ViewTransformerManager();
    private static volatile ResourceLoader resourceLoader;

    static {
        VIEW_TRANSFORMER_MANAGER.registerTransformer(DynamicResource::transformTextView);
    }

    private DynamicResource() {
    }

    /** Sets where string tables come from; tables loaded before are dropped. */
    public static void setResourceLoader(ResourceLoader loader) {
        resourceLoader = loader;
        STRING_REPOSITORY.clear();
    }

    public static Context wrap(Context base) {
        return DynamicResourceContextThemeWrapper.wrap(base, STRING_REPOSITORY, VIEW_TRANSFORMER_MANAGER, resourceLoader);
    }

    private static View transformTextView(View view, AttributeSet attrs) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Resources resources = view.getContext().getResources();
            int text = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            if (text != 0) {
                textView.setText(resources.getText(text));
            }
            int hint = attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0);
            if (hint != 0) {
                textView.setHint(resources.getText(hint));
            }
        }
        return view;
    }
}
