/*
 * Collects connection settings in a builder and turns them into an MQTT 3.1.1 configuration
 * wrapped in a new MqttManager. The client id, password, user name and port setters throw shared
 * exception instances for empty or non-positive values, while host and clean session are stored as
 * given. build picks the server URI from the url field when it is non-empty, else from an ssl or
 * tcp address made from host and port.
 */
package com.welrerio.wifi.mqtt.client;

import android.text.TextUtils;

import com.welrerio.wifi.mqtt.CredentialProvider;

import java.net.URI;

import javax.net.ssl.SSLContext;

import org.fusesource.mqtt.client.MQTT;

public class MqttOptions {

    private static final Exception PORT_EXCEPTION =
            new Exception("The port must be greater than zero");

    private static final Exception CLIENT_ID_EXCEPTION =
            new Exception("The client id cannot be empty.");

    private static final Exception USER_EXCEPTION =
            new Exception("The user name cannot be empty.");

    private static final Exception PASSWORD_EXCEPTION =
            new Exception("The password cannot be empty.");

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private String clientId;
        private boolean cleanSession = true;
        private String host;
        private String password;
        private int port;
        private String userName;
        /**
         * Keep-alive is in seconds, and reconnect attempts default to 10 unless changed.
         */
        private short keepAlive = 60;
        private int reconnectAttempts = 10;
        private String url;
        private boolean useSsl;
        private SSLContext sslContext;
        private CredentialProvider interceptor;

        public MqttOptions.Builder setClientId(String clientId) throws Exception {
            // TextUtils.isEmpty treats null and zero-length strings alike, so both throw.
            if (TextUtils.isEmpty(clientId)) {
                throw CLIENT_ID_EXCEPTION;
            }

            this.clientId = clientId;
            return this;
        }

        public MqttOptions.Builder setCleanSession(boolean cleanSession) {
            this.cleanSession = cleanSession;
            return this;
        }

        public MqttOptions.Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public MqttOptions.Builder setPassword(String password) throws Exception {
            if (TextUtils.isEmpty(password)) {
                throw PASSWORD_EXCEPTION;
            }

            this.password = password;
            return this;
        }

        /**
         * port is an Integer, so a null argument throws NullPointerException on unboxing before
         * the range check runs.
         */
        public MqttOptions.Builder setPort(Integer port) throws Exception {
            // For example, 0 or -1 throws PORT_EXCEPTION, while 1883 is stored.
            if (port <= 0) {
                throw PORT_EXCEPTION;
            }

            this.port = port;
            return this;
        }

        public MqttOptions.Builder setUserName(String userName) throws Exception {
            if (TextUtils.isEmpty(userName)) {
                throw USER_EXCEPTION;
            }

            this.userName = userName;
            return this;
        }

        public MqttManager build() {
            MQTT config = new MQTT();
            config.setVersion("3.1.1");

            // 服务器地址
            if (url != null && url.length() > 0) {
                // A non-empty url overrides host, port and useSsl; URI.create throws
                // IllegalArgumentException if it is malformed.
                config.setHost(URI.create(url));
            } else if (useSsl) {
                config.setHost(URI.create("ssl://" + host + ":" + port));
                config.setSslContext(sslContext);
            } else {
                config.setHost(URI.create("tcp://" + host + ":" + port));
            }

            // 内存模式
            config.setCleanSession(cleanSession);
            // 昵称
            config.setUserName(userName);
            // 密码
            config.setPassword(password);
            // 连接名
            config.setClientId(clientId);
            // ping 频率
            config.setKeepAlive(keepAlive);
            // 重连尝试次数
            config.setReconnectAttemptsMax(reconnectAttempts);

            // 拦截器
            if (interceptor != null) {
                interceptor.getCredential();
                throw null;
            }

            // The returned manager still needs init and then connect before it can publish or
            // subscribe.
            return new MqttManager(config);
        }
    }
}
