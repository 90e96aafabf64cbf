// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.video.editor.TuSDKMediaEffectsAdapter:
// holds the effect list and, for a time, tells its delegate to apply the effects whose range holds it and to take off those that are on outside their range.
package org.lasque.tusdk.video.editor;

import java.util.ArrayList;
import java.util.List;

public class TuSDKMediaEffectsAdapter {
    public interface MediaEffectsAdapterDelegate {
        void onApplyMediaEffect(TuSDKMediaEffectData mediaEffectData, long timeUs);

        void onUnApplyMediaEffect(TuSDKMediaEffectData mediaEffectData);
    }

    private final List<TuSDKMediaEffectData> mEffects = new ArrayList<>();
    private MediaEffectsAdapterDelegate mDelegate;

    public void setDelegate(MediaEffectsAdapterDelegate delegate) {
        mDelegate = delegate;
    }

    public void setMediaEffectList(List<? extends TuSDKMediaEffectData> effects) {
        mEffects.clear();
        if (effects != null) {
            mEffects.addAll(effects);
        }
    }

    public void addMediaEffectData(TuSDKMediaEffectData effect) {
        mEffects.add(effect);
    }

    public List<TuSDKMediaTextEffectData> getTextMediaEffectList() {
        List<TuSDKMediaTextEffectData> texts = new ArrayList<>();
        for (TuSDKMediaEffectData effect : mEffects) {
            if (effect instanceof TuSDKMediaTextEffectData) {
                texts.add((TuSDKMediaTextEffectData) effect);
            }
        }
        return texts;
    }

    public void seekMediaEffects(long timeUs) {
        if (mDelegate == null) {
            return;
        }
        // Effects are taken off first, so an effect that starts here replaces one that ended.
        for (TuSDKMediaEffectData effect : new ArrayList<>(mEffects)) {
            if (effect.isApplied() && !effect.containsTime(timeUs)) {
                mDelegate.onUnApplyMediaEffect(effect);
            }
        }
        for (TuSDKMediaEffectData effect : new ArrayList<>(mEffects)) {
            if (effect.containsTime(timeUs)) {
                mDelegate.onApplyMediaEffect(effect, timeUs);
            }
        }
    }
}
