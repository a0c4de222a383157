/*
 * Exposes doorbell functionality to React Native by handing the bridge two native modules,
 * TRCTDoorBellManager and ThingRCTDoorBellManager, each built around the same application context.
 * No view managers are supplied, so the package adds callable modules but no native UI components.
 */
package com.calverex.smart.rnplugin.trctdoorbellmanager;

import com.ai.ct.TraceProbe;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTDoorBellManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new list and new module instances are made on every call, each bound to the context
        // passed in, so no module is shared between bridge instances.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new TRCTDoorBellManager(reactContext));
        modules.add(new ThingRCTDoorBellManager(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // A fixed sequence of TraceProbe.tick and tickWith(0) calls runs here; none of their
        // results feed into the return value.
        TraceProbe.tick();
        TraceProbe.tickWith(0);
        TraceProbe.tickWith(0);
        TraceProbe.tickWith(0);
        TraceProbe.tickWith(0);
        TraceProbe.tickWith(0);
        TraceProbe.tickWith(0);
        TraceProbe.tickWith(0);
        TraceProbe.tick();
        TraceProbe.tick();
        TraceProbe.tickWith(0);
        TraceProbe.tick();
        TraceProbe.tickWith(0);
        TraceProbe.tickWith(0);
        TraceProbe.tick();
        TraceProbe.tick();
        TraceProbe.tickWith(0);
        TraceProbe.tick();
        TraceProbe.tickWith(0);
        TraceProbe.tick();
        TraceProbe.tickWith(0);
        TraceProbe.tick();
        TraceProbe.tickWith(0);
        TraceProbe.tick();
        TraceProbe.tick();
        TraceProbe.tickWith(0);
        TraceProbe.tick();
        TraceProbe.tick();
        TraceProbe.tickWith(0);
        TraceProbe.tickWith(0);
        TraceProbe.tick();
        TraceProbe.tickWith(0);
        TraceProbe.tickWith(0);
        TraceProbe.tick();
        TraceProbe.tick();
        TraceProbe.tickWith(0);
        TraceProbe.tick();
        TraceProbe.tickWith(0);
        TraceProbe.tick();
        TraceProbe.tickWith(0);
        TraceProbe.tick();
        TraceProbe.tickWith(0);
        TraceProbe.tick();
        TraceProbe.tick();
        TraceProbe.tickWith(0);
        TraceProbe.tick();
        TraceProbe.tick();
        TraceProbe.tickWith(0);
        TraceProbe.tickWith(0);
        TraceProbe.tickWith(0);
        TraceProbe.tick();
        TraceProbe.tickWith(0);
        TraceProbe.tickWith(0);
        // Collections.emptyList() is immutable, so a caller that tries to add view managers to it
        // gets an UnsupportedOperationException.
        return Collections.emptyList();
    }
}
