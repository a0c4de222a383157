// Stand-in for the MQTT plugin (not the real broker link: no MQTT server here). Its server keeps
// the topics subscribed; whether the link stays up in the background is TuyaUtil's switch.
package com.tuya.smart.stub.mqtt;

import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.mqtt.ITuyaMqttServer;
import com.tuya.smart.interior.api.ITuyaMqttPlugin;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MqttPluginStandIn implements ITuyaMqttPlugin {
    private static final MqttServer SERVER = new MqttServer();

    @Override
    public ITuyaMqttServer getMqttServerInstance() {
        return SERVER;
    }

    public static final class MqttServer implements ITuyaMqttServer {
        private final Set<String> topics = new CopyOnWriteArraySet<>();

        @Override
        public void subscribe(String topic, IResultCallback callback) {
            topics.add(topic);
            if (callback != null) {
                callback.onSuccess();
            }
        }

        public Set<String> getTopics() {
            return topics;
        }

        public boolean keepsBackgroundConnection() {
            return TuyaUtil.isMqttBackgroundConnect();
        }
    }
}
