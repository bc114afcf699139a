package com.welrerio.wifi.mqtt;

/**
 * 监听
 */
public interface MqttListener {

    /**
     * TCP连接成功
     */
    void onConnectSucceed();

    /**
     * 连接
     */
    void onConnected();

    /**
     * 断开连接
     */
    void onDisconnected();

    /**
     * 消息发布成功
     */
    void onPublished();

    /**
     * 接收服务器发来的消息
     */
    void onMessage(String topicName, String message);

    /**
     * 发生异常
     */
    void onFailure(Throwable e);
}
