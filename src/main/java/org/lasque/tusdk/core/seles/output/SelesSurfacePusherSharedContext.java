/*
 * Pushes frames for an EGL context shared with another thread: GL work is finished before a frame
 * is handed on, and both frame delivery and framebuffer changes are deferred through runOnDraw. A
 * volatile flag marks a frame as pending from newFrameReady until the deferred delivery ends;
 * callers can poll or reset it.
 */
package org.lasque.tusdk.core.seles.output;

import android.opengl.GLES20;

import org.lasque.tusdk.core.seles.SelesFramebuffer;

/**
 * 共享EGL上下文推送器
 * 
 * @hide
 */
public class SelesSurfacePusherSharedContext extends SelesSurfacePusher
{
    private volatile boolean rendering = false;

    /**
     * 是否有新的帧渲染
     * 
     * @return 是否有新的帧渲染
     */
    public synchronized boolean isNewFrameRendering()
    {
        return rendering;
    }

    /** 重置新帧信号 */
    public void restNewFrameState()
    {
        this.rendering = false;
    }

    /**
     * 通知处理新的视频帧
     * 
     * @param timestamp 时间戳
     * @param textureIndex 纹理Id
     */
    @Override
    public void newFrameReady(final long timestamp, final int textureIndex)
    {
        this.rendering = true;
        // glFinish blocks until all GL commands issued so far have completed, so a context sharing
        // the texture reads finished content.
        GLES20.glFinish();
        runOnDraw(new Runnable()
        {
            @Override
            public void run()
            {
                notifyFrameReady(timestamp, textureIndex);
            }
        });
    }

    /**
     * 通知处理新的视频帧
     * 
     * @param timestamp 时间戳
     */
    private void notifyFrameReady(long timestamp, int textureIndex)
    {
        super.newFrameReady(timestamp, textureIndex);
        // Cleared only after the superclass has handled the frame.
        this.rendering = false;
    }

    @Override
    public void setInputFramebuffer(final SelesFramebuffer frameBuffer, final int inputTextureLocation)
    {
        // Applied through runOnDraw like frame delivery, not at once.
        runOnDraw(new Runnable()
        {
            @Override
            public void run()
            {
                applyInputFramebuffer(frameBuffer, inputTextureLocation);
            }
        });
    }

    /**
     * 设置输入帧缓冲和纹理位置
     * 
     * @param frameBuffer
     * @param inputTextureLocation
     */
    private void applyInputFramebuffer(SelesFramebuffer frameBuffer, int inputTextureLocation)
    {
        super.setInputFramebuffer(frameBuffer, inputTextureLocation);
    }
}
