/*
 * Holds the constants that the call client shares with its receivers. These are the app ID used
 * for engine creation and joining, the broadcast action and the numeric "what" codes set on its
 * intents, and the audio frame settings applied in init.
 */
package com.calvolio.andr.external.agora;

/**
 * 
 * agora配置管理
 *
 */
public class AgoraConfigs {
    // APP ID
    public static final String AGORA_APP_ID = "YOUR_AGORA_APP_ID";

    //Agora广播信息
    public final static String BROADCAST_AGORA_ACTION = "broadcast_agora_action";

    //Agora加入房间成功
    public final static int AGORA_JOIN_SUCCESS = 2017;
    //目标用户加入房间
    public final static int AGORA_USER_JOINED = 2018;
    //音量信息返回
    public final static int AGORA_AUDIO_VOLUMEINDICATION = 2019;
    //音频质量信息返回
    public final static int AGORA_LASTMILE_QUALITY = 2020;
    //警告返回
    public final static int AGORA_WARNING = 2021;
    //错误
    public final static int AGORA_ERROR = 2022;
    //离开频道
    public final static int AGORA_LEAVE_CHANNEL = 2023;
    //音视频质量
    public final static int AGORA_AUDIO_QUALITY = 2024;
    //用户离开频道
    public final static int AGORA_USER_OFFLINE = 2025;
    //远端用户静音
    public final static int AGORA_USER_MUTEAUDIO = 2026;
    //RTC信息
    public final static int AGORA_RTCSTATS = 2027;
    //网络质量
    public final static int AGORA_NETWORK_QUALITY = 2028;
    //网络中断
    public final static int AGORA_CONNECTION_INTERRUPTED = 2029;
    //网络断开
    public final static int AGORA_CONNECTION_LOST = 2030;

    //数据通道
    public final static int AGORA_STREAM_MESSAGE = 2031;
    /**
     * Continues the run of "what" codes that starts at 2017. Receivers tell events apart by these
     * values, so each code must stay distinct.
     */
    public final static int AGORA_STREAM_MESSAGE_ERROR = 2032;

    /**
     * The sample rate, in Hz, passed to the recording, playback and mixed frame settings in init.
     */
    public final static int DEFAULT_SAMPLE_RATE = 16000;
    /**
     * The number of samples in each raw audio frame. With the 16000 Hz rate, a frame covers 64 ms.
     */
    public final static int mSamplesPerCall = 1024;

}
