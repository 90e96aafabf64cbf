package org.lasque.tusdk.core.media.codec.suit;

import android.media.MediaFormat;

import org.lasque.tusdk.core.api.extend.TuSdkAudioRender;
import org.lasque.tusdk.core.api.extend.TuSdkMediaProgress;
import org.lasque.tusdk.core.api.extend.TuSdkSurfaceRender;

/**
 * 多媒体导演
 */
public interface TuSdkMediaDirector
{
    /**
     * 设置文件输入
     *
     * @param path 输入文件路径
     */
    void setInputFilePath(String path);

    /**
     * 设置音频快编辑
     *
     * @param audioRender 音频渲染对象
     */
    void setAudioRender(TuSdkAudioRender audioRender);

    /**
     * 设置文件输出
     *
     * @param path 输出文件路径
     */
    void setOutputFilePath(String path);
    
    /**
     * 设置滤镜渲染对象
     *
     * @param surfaceRender 滤镜渲染对象
     */
    void setSurfaceRender(TuSdkSurfaceRender surfaceRender);

    /**
     * 设置输出视频格式
     *
     * @param format 输出视频格式
     */
    int setOutputVideoFormat(MediaFormat format);

    /**
     * 设置输出音频格式
     *
     * @param format 输出音频格式
     */
    int setOutputAudioFormat(MediaFormat format);
    
    /**
     * 开始执行多媒体导演
     *
     * @param listener 进度监听
     * @return 是否正在执行
     */
    boolean run(TuSdkMediaProgress listener);

    /**
     * 停止多媒体导演
     */
    void stop();
}
