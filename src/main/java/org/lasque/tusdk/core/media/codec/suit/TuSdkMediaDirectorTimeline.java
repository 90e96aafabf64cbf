package org.lasque.tusdk.core.media.codec.suit;

import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.media.codec.extend.TuSdkMediaTimeSlice;
import org.lasque.tusdk.core.media.codec.extend.TuSdkMediaTimeline;

/**
 * 时间线
 */
public abstract class TuSdkMediaDirectorTimeline extends TuSdkMediaTimeline
{
    // 时间线片段
    private final List<TuSdkMediaTimeSlice> slices = new ArrayList<>();

    /**
     * 追加一个时间线片段
     *
     * @param timeSlice 时间线片段
     */
    public void append(TuSdkMediaTimeSlice timeSlice)
    {
    }

    /**
     * 移除一个时间线片段
     *
     * @param timeSlice 时间线片段
     */
    public void remove(TuSdkMediaTimeSlice timeSlice)
    {
    }

    /**
     * 追加一个时间线片段
     *
     * @param sliceDuration 时间线片段时长
     */
    public void append(long sliceDuration) 
    {
    }

    /**
     * 追加一个时间线片段
     *
     * @param sliceDuration 时间线片段时长
     * @param speed 片段速度
     */
    public void append(long sliceDuration, float speed)
    {
    }

    /**
     * 从某个相对位置移除时间线片段
     *
     * @param startTimeMS 起始位置
     */
    public void remove(long startTimeMS)
    {
    }

    /**
     * 从某个相对位置移除时间线片段
     *
     * @param startTimeMS 起始位置
     * @param speed 片段速度
     */
    public void remove(long startTimeMS, float speed)
    {
    }
}
