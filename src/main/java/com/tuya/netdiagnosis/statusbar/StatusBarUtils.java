/*
 * Switches the status bar icons of a Window between dark and light. setStatusBarDarkMode first
 * toggles the standard light-status-bar flag on API 23 and later. It then checks system properties
 * through isMiui() and isFlyme() and, for the first that matches, sets that system's own flag by
 * reflection. System properties are read by reflectively calling the hidden
 * android.os.SystemProperties.get. Each reflective step swallows its failure, so on an unsupported
 * device the vendor part changes nothing.
 */
package com.tuya.netdiagnosis.statusbar;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    /**
     * Returns defaultValue if the hidden class or method is missing or the call throws; invoke
     * passes the class object as receiver, which a static method ignores.
     */
    private static String getSystemProperty(String property, String defaultValue){
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            return (String)get.invoke(clz, property, defaultValue);
        } catch (Throwable th){
        }
        return defaultValue;
    }

    /**
     * dark true means dark icons: setting SYSTEM_UI_FLAG_LIGHT_STATUS_BAR has the system draw dark
     * icons on a light bar, and clearing it brings back light icons. The vendor branch runs on
     * every API level, after the standard flag.
     */
    public static void setStatusBarDarkMode(Window window, boolean dark){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = window.getDecorView().getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
        }
        if(isMiui()){
            setMiuiStatusBarDarkMode(window, dark);
        } else if(isFlyme()){
            setMeizuStatusBarDarkMode(window, dark);
        }
    }

    public static boolean isMiui(){
        boolean miui = false;
        String versionName = getSystemProperty("ro.miui.ui.version.name", "");
        if(!versionName.isEmpty()){
            try {
                // The first character is skipped and the rest parsed, so "V12" gives 12 and
                // passes; a remainder that isn't a number throws NumberFormatException and the
                // result stays false.
                int version = Integer.valueOf(versionName.substring(1));
                if(version >= 6){
                    return true;
                }
            } catch (NumberFormatException th){
            }
        }
        return miui;
    }

    public static void setMiuiStatusBarDarkMode(Window window, boolean dark){
        if(window != null){
            Class<?> clz = window.getClass();
            try{
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // The flag value is read from a static field. setExtraFlags gets that flag as its
                // second argument in both branches, and either the flag or 0 as its first.
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method setExtraFlags = clz.getMethod("setExtraFlags", int.class, int.class);
                if(dark){
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    setExtraFlags.invoke(window, 0, darkModeFlag);
                }
            } catch(Throwable th){
            }
        }
    }

    public static boolean isFlyme(){
        boolean flyme = false;
        String displayId = getSystemProperty("ro.build.display.id", "");
        if (TextUtils.isEmpty(displayId)) {
            return false;
        }
        String lowerId = displayId.toLowerCase();
        if (!lowerId.contains("flyme")) {
            return false;
        }
        if (!lowerId.isEmpty()) {
            try {
                // the major version digit sits at a fixed position, shifted when "os" is present
                int version = Integer.valueOf(lowerId.contains("os") ? lowerId.substring(9, 10) : lowerId.substring(6, 7));
                if (version >= 4) {
                    flyme = true;
                }
            } catch (Throwable th) {
            }
        }
        return flyme;
    }

    public static boolean setMeizuStatusBarDarkMode(Window window, boolean dark){
        boolean result = false;
        if(window != null){
            try{
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // getInt(null) reads the static constant, while meizuFlags is read from this
                // window's attributes, so only that one bit is changed.
                int darkFlagValue = darkFlag.getInt(null);
                int flags = meizuFlags.getInt(layoutParams);
                if(dark){
                    flags |= darkFlagValue;
                } else {
                    flags &= ~darkFlagValue;
                }
                meizuFlags.setInt(layoutParams, flags);
                // The edited params are written back with setAttributes so the window applies
                // them; result becomes true only if every reflective step got this far.
                window.setAttributes(layoutParams);
                result = true;
            } catch (Throwable th){
            }
        }
        return result;
    }
}
