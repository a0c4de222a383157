/*
 * Sets up the app process once, at start. The SDK receives the application context first, then the
 * cloud API address is read from assets and every plugin interface is bound in PluginManager. Only
 * after that do the config fetch and the router calls run. The push module is reached only through
 * the router: it is registered under "fcmpush" and then driven with a bundle whose "action" is
 * "register". The chart screen becomes reachable by the route name "LightingChart".
 */
package com.tuya.smart.lighting.app;

import android.app.Application;
import android.os.Bundle;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.TuyaGroupPlugin;
import com.tuya.sdk.user_b.TuyaUserPlugin;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.dynamic.resource.configuration.ConfigCenterResourceLoader;
import com.tuya.smart.fcmpush.FcmApp;
import com.tuya.smart.initializer.ProprietaryCloudApiUrlProvider;
import com.tuya.smart.interior.api.ILightingPermissionsPlugin;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaCameraPlugin;
import com.tuya.smart.interior.api.ITuyaDeviceActivatorPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.api.ITuyaLightingUserPlugin;
import com.tuya.smart.interior.api.ITuyaMqttPlugin;
import com.tuya.smart.interior.api.ITuyaScenePlugin;
import com.tuya.smart.interior.api.ITuyaTimerPlugin;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.lighting.chart.activity.EnergyConsumptionActivity;
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin;
import com.tuya.smart.lighting.sdk.impl.LightingAreaPlugin;
import com.tuya.smart.lighting.sdk.impl.LightingPlugin;
import com.tuya.smart.lighting.user.LightingUserPlugin;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.stub.activator.ActivatorPluginStandIn;
import com.tuya.smart.stub.ble.BlePluginStandIn;
import com.tuya.smart.stub.camera.CameraPluginStandIn;
import com.tuya.smart.stub.device.DevicePluginStandIn;
import com.tuya.smart.stub.device.HomePluginStandIn;
import com.tuya.smart.stub.mesh.BlueMeshPluginStandIn;
import com.tuya.smart.stub.mqtt.MqttPluginStandIn;
import com.tuya.smart.stub.scene.ScenePluginStandIn;
import com.tuya.smart.stub.timer.TimerPluginStandIn;

/**
 * The program's start: hands the SDK its context, points the network layer at the cloud address
 * of assets/userRegion.json, registers the plugins and routes, fetches the string table of the
 * current language and registers for push.
 */
public class LightingApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first in onCreate, ahead of the network setup, plugin registration and router calls
        // that follow it.
        TuyaBaseSdk.setApplication(this);
        // The provider is built only for what its constructor does; the instance is not kept. The
        // address passed in comes from the static asset reader.
        new ProprietaryCloudApiUrlProvider(this, ProprietaryCloudApiUrlProvider.getApiUrlFromAssets(this));
        // Registration finishes before ConfigCenterResourceLoader.fetch and the router calls
        // below, so those calls run with every service bound.
        registerPlugins();
        ConfigCenterResourceLoader.fetch();
        // Both routes must be registered before the execute call below, which looks up "fcmpush".
        UrlRouter.register("fcmpush", new FcmApp());
        UrlRouter.register("LightingChart", EnergyConsumptionActivity.class);
        // The push module gets its command as the "action" string of this bundle, here "register",
        // passed through the route rather than by a direct call.
        Bundle push = new Bundle();
        push.putString("action", "register");
        UrlRouter.execute(UrlRouter.makeBuilder(this, "fcmpush", push));
    }

    private static void registerPlugins() {
        // The user plugins first: the lighting user looks its store up once, when it is built.
        PluginManager.registerService(ITuyaUserPlugin.class, new TuyaUserPlugin());
        // A single instance serves both ITuyaLightingUserPlugin and ILightingPermissionsPlugin, so
        // lookups of either interface reach the same object and its state.
        LightingUserPlugin lightingUserPlugin = new LightingUserPlugin();
        PluginManager.registerService(ITuyaLightingUserPlugin.class, lightingUserPlugin);
        PluginManager.registerService(ILightingPermissionsPlugin.class, lightingUserPlugin);
        // The remaining services are bound only after both user plugins are in place.
        PluginManager.registerService(ITuyaHomePlugin.class, new HomePluginStandIn());
        PluginManager.registerService(ITuyaDevicePlugin.class, new DevicePluginStandIn());
        PluginManager.registerService(ITuyaGroupPlugin.class, new TuyaGroupPlugin());
        PluginManager.registerService(ILightingPlugin.class, new LightingPlugin());
        PluginManager.registerService(ILightingAreaPlugin.class, new LightingAreaPlugin());
        PluginManager.registerService(ITuyaBlueMeshPlugin.class, new BlueMeshPluginStandIn());
        PluginManager.registerService(ITuyaMqttPlugin.class, new MqttPluginStandIn());
        PluginManager.registerService(ITuyaBlePlugin.class, new BlePluginStandIn());
        PluginManager.registerService(ITuyaCameraPlugin.class, new CameraPluginStandIn());
        PluginManager.registerService(ITuyaDeviceActivatorPlugin.class, new ActivatorPluginStandIn());
        PluginManager.registerService(ITuyaScenePlugin.class, new ScenePluginStandIn());
        PluginManager.registerService(ITuyaTimerPlugin.class, new TimerPluginStandIn());
    }
}
