/*
 * Drives a filter engine from a time-mapped list of media effects. Callers set the effect list and
 * then pass each time to applyMediaEffect(timeUs); effect data reported to the adapter's delegate
 * is dispatched by class to the apply and remove overloads below. Each overload flips the effect's
 * isApplied flag, so a filter switch or sticker change happens once per transition, and work that
 * touches the FilterWrap is queued with runOnDraw. destroy nulls the engine and adapter, after
 * which methods that dereference them without a null check cannot be used.
 */
package org.lasque.tusdk.video.editor;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.api.video.preproc.filter.TuSDKFilterEngine;
import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.seles.tusdk.textSticker.TuSDKTextStickerImage;
import org.lasque.tusdk.core.sticker.LiveStickerPlayController;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.image.ImageOrientation;

/**
 * 视频编辑特效制作器
 * 将视频特效处理 FilterWrap 和滤镜引擎 TuSDKFilterEngine 进行封装管理
 *
 */
public class TuSDKMovieEffectsMaker {
    /**
     * Assigned in the constructor and nulled by destroy; most methods use it without a null check.
     */
    private TuSDKFilterEngine filterEngine;
    /**
     * Holds the effect list and the text effect list read by updateTextStickerData; also nulled by
     * destroy.
     */
    private TuSDKMediaEffectsAdapter mediaEffectsAdapter = new TuSDKMediaEffectsAdapter();
    /**
     * 滤镜引擎执行回调
     */
    private TuSDKFilterEngine.TuSDKFilterEngineDelegate filterEngineDelegate = new TuSDKFilterEngine.TuSDKFilterEngineDelegate() {

        @Override
        public void onPictureDataCompleted(IntBuffer intBuffer, TuSdkSize tuSdkSize) {
        }

        @Override
        public void onFilterChanged(FilterWrap filterWrap) {
        }

        @Override
        public void onPreviewScreenShot(Bitmap bitmap) {
        }
    };

    /**
     * 特效适配执行回调
     */
    private TuSDKMediaEffectsAdapter.MediaEffectsAdapterDelegate effectsAdapterDelegate = new TuSDKMediaEffectsAdapter.MediaEffectsAdapterDelegate() {
        @Override
        public void onApplyMediaEffect(TuSDKMediaEffectData mediaEffectData, long timeUs) {
            // Dispatch is by runtime class and an effect of any other class is ignored; the
            // particle, sticker and text overloads also receive timeUs.
            if (mediaEffectData instanceof TuSDKMediaFilterEffectData) {
                applyMediaEffect((TuSDKMediaFilterEffectData) mediaEffectData);
            } else if (mediaEffectData instanceof TuSDKMediaSceneEffectData) {
                applyMediaEffect((TuSDKMediaSceneEffectData) mediaEffectData);
            } else if (mediaEffectData instanceof TuSDKMediaParticleEffectData) {
                applyMediaEffect((TuSDKMediaParticleEffectData) mediaEffectData, timeUs);
            } else if (mediaEffectData instanceof TuSDKMediaStickerEffectData) {
                applyMediaEffect((TuSDKMediaStickerEffectData) mediaEffectData, timeUs);
            } else if (mediaEffectData instanceof TuSDKMediaTextEffectData) {
                applyMediaEffect((TuSDKMediaTextEffectData) mediaEffectData, timeUs);
            }
        }

        @Override
        public void onUnApplyMediaEffect(TuSDKMediaEffectData mediaEffectData) {
            // Text effects go to the private unApplyTextEffect, which disables their sticker data
            // and rebuilds the sticker list.
            if (mediaEffectData instanceof TuSDKMediaFilterEffectData) {
                unApplyMediaEffect((TuSDKMediaFilterEffectData) mediaEffectData);
            } else if (mediaEffectData instanceof TuSDKMediaSceneEffectData) {
                unApplyMediaEffect((TuSDKMediaSceneEffectData) mediaEffectData);
            } else if (mediaEffectData instanceof TuSDKMediaParticleEffectData) {
                unApplyMediaEffect((TuSDKMediaParticleEffectData) mediaEffectData);
            } else if (mediaEffectData instanceof TuSDKMediaStickerEffectData) {
                unApplyMediaEffect((TuSDKMediaStickerEffectData) mediaEffectData);
            } else if (mediaEffectData instanceof TuSDKMediaTextEffectData) {
                unApplyTextEffect((TuSDKMediaTextEffectData) mediaEffectData);
            }
        }
    };

    /**
     * 视频特效制作器
     */
    public TuSDKMovieEffectsMaker() {
        //设置回调
        mediaEffectsAdapter.setDelegate(effectsAdapterDelegate);

        //视频特效处理渲染
        filterEngine = new TuSDKFilterEngine(null, true);
        // Live stickers are enabled so sticker effects can show groups, face detection is off and
        // the input orientation is fixed at Up.
        filterEngine.setEnableLiveSticker(true);
        //不需要人脸检测
        filterEngine.setEnableFaceDetection(false);
        filterEngine.setInputImageOrientation(ImageOrientation.Up);
        filterEngine.setOutputOriginalImageOrientation(false);
        filterEngine.setDelegate(filterEngineDelegate);
    }

    /**
     * 应用特定时间下，所有影片中开启的特效
     *
     * @param timeUs 特效运行时间
     */
    public void applyMediaEffect(long timeUs) {
        // Hands the time to the adapter; effects it reports through effectsAdapterDelegate are
        // applied or removed by the overloads below.
        mediaEffectsAdapter.seekMediaEffects(timeUs);
    }

    /**
     * 设置媒体特效列表及映射关系
     * 用于根据时间映射特效
     *
     * @param effectDataList 特效数据列表
     */
    public final void setMediaEffectList(List<? extends TuSDKMediaEffectData> effectDataList) {
        mediaEffectsAdapter.setMediaEffectList(effectDataList);
    }

    /***************************  以下是针对滤镜引擎和视频特效渲染器的各通用方法封装********************************/

    /**
     * 销毁特效制作器
     */
    public void destroy() {
        // After this, calls that reach filterEngine or mediaEffectsAdapter without a null check
        // cannot be used.
        filterEngine.destroy();
        filterEngine = null;
        mediaEffectsAdapter = null;
    }

    /**
     * 获取视频特效处理所用的滤镜引擎
     *
     * @return
     */
    public TuSDKFilterEngine getFilterEngine() {
        return filterEngine;
    }

    /**
     * 获取特效处理器
     *
     * @return
     */
    public FilterWrap getFilterWrap() {
        return filterEngine.getFilterWrap();
    }

    /**
     * 获取动态贴纸播放控制器
     *
     * @return
     */
    public LiveStickerPlayController getLiveStickerPlayController() {
        return filterEngine.getLiveStickerPlayController();
    }

    /**
     * 设置动态贴纸基准时间
     *
     * @param benchmarkTime
     */
    public void setLiveStickerBenchmarkTime(long benchmarkTime) {
        // Ignored unless the current FilterWrap implements FilterStickerInterface;
        // setStickerAutoplay and seekStickerToFrameTime use the same guard.
        if (null != filterEngine && null != filterEngine.getFilterWrap() && filterEngine.getFilterWrap() instanceof
                SelesParameters.FilterStickerInterface) {
            ((SelesParameters.FilterStickerInterface) filterEngine.getFilterWrap()).setBenchmarkTime(benchmarkTime);
        }
    }

    /**
     * 设置粒子特效粒子大小和颜色
     *
     * @param tuSDKMediaParticleEffectData
     */
    private void setParticleParameters(TuSDKMediaParticleEffectData tuSDKMediaParticleEffectData) {
        if (null != tuSDKMediaParticleEffectData) {
            // Runs from the draw runnable queued by the particle applyMediaEffect, after the
            // particle filter switch has been requested.
            filterEngine.getFilterWrap().setParticleSize(tuSDKMediaParticleEffectData.getSize());
            filterEngine.getFilterWrap().setParticleColor(tuSDKMediaParticleEffectData.getColor());
        }
    }

    /**
     * 动态贴纸是否启用自动播放模式
     *
     * @param enableAutoplay 是否启用自动播放模式
     */
    private void setStickerAutoplay(boolean enableAutoplay) {
        if (null != filterEngine && null != filterEngine.getFilterWrap() && filterEngine.getFilterWrap() instanceof
                SelesParameters.FilterStickerInterface) {
            ((SelesParameters.FilterStickerInterface) filterEngine.getFilterWrap()).setEnableAutoplayMode(enableAutoplay);
        }
    }

    /**
     * 设置粒子发射位置
     *
     * @param point
     */
    public void updateParticleEmitPosition(PointF point) {
        // No null check, so an engine with a FilterWrap is required.
        filterEngine.getFilterWrap().
                updateParticleEmitPosition(point);
    }

    /**
     * 更新文字特效贴纸数据
     *
     * @param tuSDKMediaTextEffectData
     */
    protected void updateTextStickerData(TuSDKMediaTextEffectData tuSDKMediaTextEffectData) {
        if (null == filterEngine) return;

        // Only a FilterWrap implementing TextStickerInterface can take text stickers; otherwise
        // the update is skipped.
        if (!(filterEngine.getFilterWrap() instanceof SelesParameters.TextStickerInterface)) return;

        // Both branches rebuild the full list of sticker images from the adapter's text effects
        // and push it in one call; this branch does not take the effect out of the list, and its
        // sticker data was disabled by unApplyTextEffect before the update was queued.
        if (!tuSDKMediaTextEffectData.isApplied()) {
            //直接移除
            ArrayList<TuSDKTextStickerImage> stickerImageList = new ArrayList<>();
            List<TuSDKMediaTextEffectData> textEffectList = mediaEffectsAdapter.getTextMediaEffectList();

            for (TuSDKMediaTextEffectData mediaTextEffectData : textEffectList) {
                stickerImageList.add(mediaTextEffectData.getTextStickerData());
            }
            ((SelesParameters.TextStickerInterface) filterEngine.getFilterWrap()).updateTextStickers(stickerImageList);
        } else {
            //重置原动画样式
            tuSDKMediaTextEffectData.getTextStickerData().reset();
            // Added only when absent, so repeated applies do not duplicate the entry.
            if (!mediaEffectsAdapter.getTextMediaEffectList().contains(tuSDKMediaTextEffectData))
                mediaEffectsAdapter.addMediaEffectData(tuSDKMediaTextEffectData);

            ArrayList<TuSDKTextStickerImage> stickerImageList = new ArrayList<>();
            List<TuSDKMediaTextEffectData> textEffectList = mediaEffectsAdapter.getTextMediaEffectList();

            for (TuSDKMediaTextEffectData mediaTextEffectData : textEffectList) {
                stickerImageList.add(mediaTextEffectData.getTextStickerData());
            }
            ((SelesParameters.TextStickerInterface) filterEngine.getFilterWrap()).updateTextStickers(stickerImageList);
        }
    }

    /**
     * 设置预览尺寸并初始化环境
     *
     * @param previewSize
     */
    public void prepareSurface(TuSdkSize previewSize) {
        // onSurfaceCreated runs before onSurfaceChanged receives the preview width and height.
        filterEngine.onSurfaceCreated();
        filterEngine.onSurfaceChanged(previewSize.width, previewSize.height);
    }

    /**
     * 同步渲染并返回输出
     *
     * @param inputWidth  输入宽度
     * @param inputHeight 输入高度
     * @param inputBuffer buffer
     * @return 输出
     */
    public int processFrame(int inputWidth, int inputHeight, int inputBuffer) {
        // Uses the current System.nanoTime as the frame timestamp when the caller gives none.
        return processFrame(inputWidth, inputHeight, inputBuffer, System.nanoTime());
    }

    /**
     * 同步渲染并返回输出
     *
     * @param inputWidth            输入宽度
     * @param inputHeight           输入高度
     * @param inputBuffer           buffer
     * @param currentFramePTSNanosec 时间戳
     * @return 输出
     */
    public int processFrame(int inputWidth, int inputHeight, int inputBuffer, long currentFramePTSNanosec) {
        return filterEngine.processFrame(inputWidth, inputHeight, inputBuffer, currentFramePTSNanosec);
    }

    /**
     * 移除粒子特效
     *
     * @param tuSDKMediaParticleEffectData
     */
    public void unApplyMediaEffect(TuSDKMediaParticleEffectData tuSDKMediaParticleEffectData) {
        // The flag is cleared before switching, so a second call does nothing; isVaild must also
        // hold. Particle, filter and scene removal each switch to the Normal filter code.
        if (tuSDKMediaParticleEffectData != null && tuSDKMediaParticleEffectData.isApplied() && tuSDKMediaParticleEffectData.isVaild()) {
            tuSDKMediaParticleEffectData.setIsApplied(false);
            this.filterEngine.switchFilter("Normal");
        }
    }

    /**
     * 应用粒子效果
     *
     * @param tuSDKMediaParticleEffectData
     * @param timeUs
     */
    public void applyMediaEffect(final TuSDKMediaParticleEffectData tuSDKMediaParticleEffectData, long timeUs) {
        if (tuSDKMediaParticleEffectData != null
                && tuSDKMediaParticleEffectData.isVaild()) {
            // The emitter position is updated on every call while the effect is valid, so it
            // follows the effect's path over time; on the first apply it is set again in the draw
            // runnable along with size and colour.
            final PointF position = tuSDKMediaParticleEffectData.getPointF(timeUs);
            updateParticleEmitPosition(position);

            if (!tuSDKMediaParticleEffectData.isApplied()) {
                tuSDKMediaParticleEffectData.setIsApplied(true);
                this.filterEngine.switchFilter(tuSDKMediaParticleEffectData.getParticleCode());
                this.filterEngine.runOnDraw(new Runnable() {
                    @Override
                    public void run() {
                        updateParticleEmitPosition(position);
                        setParticleParameters(tuSDKMediaParticleEffectData);
                    }
                });
            }
        }
    }

    /**
     * 应用滤镜效果
     *
     * @param tuSDKMediaFilterEffectData
     */
    public void applyMediaEffect(final TuSDKMediaFilterEffectData tuSDKMediaFilterEffectData) {
        // Applied once per transition; isVaild is not checked here, unlike the scene and particle
        // overloads.
        if (tuSDKMediaFilterEffectData != null && !tuSDKMediaFilterEffectData.isApplied()) {
            tuSDKMediaFilterEffectData.setIsApplied(true);
            this.filterEngine.switchFilter(tuSDKMediaFilterEffectData.getFilterCode());
            this.filterEngine.runOnDraw(new Runnable() {
                @Override
                public void run() {
                    // Parameters are set and then submitted on the draw pass; a null parameter set
                    // leaves the filter's parameters untouched.
                    if (null != tuSDKMediaFilterEffectData.getFilterParameters()) {
                        filterEngine.getFilterWrap().setFilterParameter(tuSDKMediaFilterEffectData.getFilterParameters());
                        filterEngine.getFilterWrap().submitFilterParameter();
                    }
                }
            });
        }
    }

    /**
     * 应用场景特效
     *
     * @param tuSDKMediaSceneEffectData
     */
    public void applyMediaEffect(TuSDKMediaSceneEffectData tuSDKMediaSceneEffectData) {
        if (tuSDKMediaSceneEffectData != null && !tuSDKMediaSceneEffectData.isApplied() && tuSDKMediaSceneEffectData.isVaild()) {
            tuSDKMediaSceneEffectData.setIsApplied(true);
            this.filterEngine.switchFilter(tuSDKMediaSceneEffectData.getEffectCode());
        }
    }

    /**
     * 应用贴纸特效
     *
     * @param tuSDKMediaStickerEffectData
     * @param timeUs
     */
    public void applyMediaEffect(TuSDKMediaStickerEffectData tuSDKMediaStickerEffectData, long timeUs) {
        // Autoplay is switched on before the sticker group is shown.
        if (tuSDKMediaStickerEffectData != null && !tuSDKMediaStickerEffectData.isApplied()) {
            tuSDKMediaStickerEffectData.setIsApplied(true);
            setStickerAutoplay(true);
            this.filterEngine.showGroupSticker(tuSDKMediaStickerEffectData.getStickerGroup());
        }
    }

    /**
     * 应用文字特效
     *
     * @param tuSDKMediaTextEffectData
     * @param timeUs
     */
    public void applyMediaEffect(final TuSDKMediaTextEffectData tuSDKMediaTextEffectData, long timeUs) {
        if (tuSDKMediaTextEffectData != null && !tuSDKMediaTextEffectData.isApplied()) {
            tuSDKMediaTextEffectData.setIsApplied(true);
            // Sticker data is enabled before the update is queued, so the rebuilt list carries
            // this sticker enabled.
            tuSDKMediaTextEffectData.getTextStickerData().setEnabled(true);

            this.filterEngine.runOnDraw(new Runnable() {
                @Override
                public void run() {
                    updateTextStickerData(tuSDKMediaTextEffectData);
                }
            });
        }
    }

    /**
     * 移除滤镜特效
     *
     * @param tuSDKMediaFilterEffectData
     */
    public void unApplyMediaEffect(TuSDKMediaFilterEffectData tuSDKMediaFilterEffectData) {
        if (tuSDKMediaFilterEffectData != null && tuSDKMediaFilterEffectData.isApplied() && tuSDKMediaFilterEffectData.isVaild()) {
            tuSDKMediaFilterEffectData.setIsApplied(false);
            this.filterEngine.switchFilter("Normal");
        }
    }

    /**
     * 移除场景特效
     *
     * @param tuSDKMediaSceneEffectData
     */
    public void unApplyMediaEffect(TuSDKMediaSceneEffectData tuSDKMediaSceneEffectData) {
        if (tuSDKMediaSceneEffectData != null && tuSDKMediaSceneEffectData.isApplied() && tuSDKMediaSceneEffectData.isVaild()) {
            tuSDKMediaSceneEffectData.setIsApplied(false);
            this.filterEngine.switchFilter("Normal");
        }
    }

    /**
     * 移除贴纸特效
     *
     * @param tuSDKMediaStickerEffectData
     */
    public void unApplyMediaEffect(TuSDKMediaStickerEffectData tuSDKMediaStickerEffectData) {
        if (tuSDKMediaStickerEffectData != null && tuSDKMediaStickerEffectData.isApplied() && tuSDKMediaStickerEffectData.isVaild()) {
            tuSDKMediaStickerEffectData.setIsApplied(false);
            // Clears live stickers through removeAllLiveSticker rather than removing only this
            // effect's group.
            this.filterEngine.removeAllLiveSticker();
        }
    }

    /**
     * 移除文字特效
     *
     * @param tuSDKMediaTextEffectData
     */
    private void unApplyTextEffect(final TuSDKMediaTextEffectData tuSDKMediaTextEffectData) {
        if (tuSDKMediaTextEffectData != null && tuSDKMediaTextEffectData.isApplied() && tuSDKMediaTextEffectData.isVaild()) {
            tuSDKMediaTextEffectData.setIsApplied(false);
            // Disabled first, so the queued update pushes the list with this sticker turned off.
            tuSDKMediaTextEffectData.getTextStickerData().setEnabled(false);

            this.filterEngine.runOnDraw(new Runnable() {
                @Override
                public void run() {
                    updateTextStickerData(tuSDKMediaTextEffectData);
                }
            });
        }
    }

    /**
     * 设置贴纸跳转时间点
     *
     * @param timeFrame 贴纸跳转时间
     */
    public void seekStickerToFrameTime(long timeFrame) {
        // Same FilterStickerInterface guard as setLiveStickerBenchmarkTime; any other wrap ignores
        // the seek.
        if (null != filterEngine && null != filterEngine.getFilterWrap() && filterEngine.getFilterWrap() instanceof
                SelesParameters.FilterStickerInterface)
            ((SelesParameters.FilterStickerInterface) filterEngine.getFilterWrap()).seekStickerToFrameTime(timeFrame);
    }
}
