/*
 * Builds a theme wrapper over a TyResourceContextWrapper that carries a TyResources made from the
 * given string repository and resource loader, so resource lookups go through that base. It serves
 * the layout inflater service with a single TyLayoutInflater created on the first request.
 */
package com.tuya.smart.dynamic.resource;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;

import com.tuya.smart.dynamic.string.R;

class DynamicResourceContextThemeWrapper extends ContextThemeWrapper {
    private ViewTransformerManager viewTransformerManager;
    private Context origin;
    private TyLayoutInflater layoutInflater;

    public static DynamicResourceContextThemeWrapper wrap(Context base, StringRepository stringRepository, ViewTransformerManager viewTransformerManager, DynamicResource.ResourceLoader resourceLoader) {
       return new DynamicResourceContextThemeWrapper(base, stringRepository, viewTransformerManager, resourceLoader);
    }

    private DynamicResourceContextThemeWrapper(Context base, StringRepository stringRepository, ViewTransformerManager viewTransformerManager, DynamicResource.ResourceLoader resourceLoader) {
        // The wrapped context becomes the base, so getBaseContext() later returns it rather than
        // the raw context; the theme is the empty AppCompat base style.
        super(new TyResourceContextWrapper(base, new TyResources(base, stringRepository, resourceLoader)), R.style.Base_Theme_AppCompat_Empty);
        this.viewTransformerManager = viewTransformerManager;
        origin = base;
    }


    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            // Created once and cached, so every later request for the inflater returns the same
            // instance bound to this wrapper and its view transformer manager.
            if (layoutInflater == null) {
                layoutInflater = new TyLayoutInflater(LayoutInflater.from(getBaseContext()),this,viewTransformerManager,true);
            }
            return layoutInflater;
        }
        return super.getSystemService(name);
    }

    // Override configurations are deliberately ignored.
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
    }
}
