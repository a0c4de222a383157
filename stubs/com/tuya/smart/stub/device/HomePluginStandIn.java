// Stand-in for the home plugin's device and group instances, which talk to devices (not real
// devices: none here; see DeviceStandIn). Everything else is the program's own TuyaHomePlugin.
package com.tuya.smart.stub.device;

import com.tuya.sdk.home.TuyaHomePlugin;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;

public class HomePluginStandIn extends TuyaHomePlugin {
    @Override
    public ITuyaDevice newDeviceInstance(String devId) {
        return new DeviceStandIn(devId);
    }

    @Override
    public ITuyaGroup newGroupInstance(long groupId) {
        return new Group(groupId);
    }

    static final class Group implements ITuyaGroup {
        final long groupId;

        Group(long groupId) {
            this.groupId = groupId;
        }
    }
}
