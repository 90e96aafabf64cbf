package org.lasque.tusdk.core.media.codec.suit;

import android.media.MediaFormat;

import java.io.File;
import java.util.List;

import org.lasque.tusdk.core.api.extend.TuSdkAudioRender;
import org.lasque.tusdk.core.api.extend.TuSdkMediaProgress;
import org.lasque.tusdk.core.api.extend.TuSdkSurfaceRender;

/**
 * 媒体转码器接口
 */
public interface TuSdkMediaTranscoder {
    /**
     * 添加输入文件
     * 
     * @param file
     *            文件
     */
    public void addInputFile(File file);

    /**
     * 添加输入文件
     * 
     * @param files
     *            文件列表
     */
    public void addInputFile(List<File> files);

    /**
     * 添加输入文件
     * 
     * @param filePath
     *            输入文件路径
     */
    public void addInputFile(String filePath);

    /**
     * 添加输入文件路径
     * 
     * @param filePaths
     *            输入文件路径
     */
    public void addInputFilePaths(List<String> filePaths);

    /**
     * 设置输出文件路径
     *
     * @param outputFilePath 输出文件路径
     */
    public void setOutputFilePath(String outputFilePath);

    /**
     * 设置视频输出格式
     * 
     * @param videoOutputFormat
     *            视频输出格式
     * @return Track Index
     */
    public int setOutputVideoFormat(MediaFormat videoOutputFormat);

    /**
     * 设置音频输出格式
     * 
     * @param audioOutputFormat
     *            音频输出格式
     * @return Track Index
     */
    public int setOutputAudioFormat(MediaFormat audioOutputFormat);

    /**
     * 设置音频渲染器
     *
     * @param audioRender 音频渲染器
     */
    public void setAudioRender(TuSdkAudioRender audioRender);

    /**
     * 设置SurfaceRender
     *
     * @param surfaceRender SurfaceRender
     */
    public void setSurfaceRender(TuSdkSurfaceRender surfaceRender);

    /**
     * 启动任务
     * 
     * @param mediaProgress
     *            处理进度回调
     */
    public boolean run(TuSdkMediaProgress mediaProgress);

    /**
     * 停止转码
     */
    public void stop();
}
