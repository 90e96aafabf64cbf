// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.seles.SelesParameters:
// a filter's adjustable arguments (key and percent value); FilterStickerInterface and TextStickerInterface are what sticker-capable filters offer.
package org.lasque.tusdk.core.seles;

import org.lasque.tusdk.core.seles.tusdk.textSticker.TuSDKTextStickerImage;

import java.util.ArrayList;
import java.util.List;

public class SelesParameters {
    public interface FilterStickerInterface {
        void setBenchmarkTime(long benchmarkTime);

        void setEnableAutoplayMode(boolean enableAutoplay);

        void seekStickerToFrameTime(long frameTime);
    }

    public interface TextStickerInterface {
        void updateTextStickers(List<TuSDKTextStickerImage> stickers);
    }

    public static class FilterArg {
        private final String mKey;
        private float mPrecentValue;

        public FilterArg(String key, float precentValue) {
            mKey = key;
            mPrecentValue = precentValue;
        }

        public boolean equalsKey(String key) {
            return mKey.equals(key);
        }

        public float getPrecentValue() {
            return mPrecentValue;
        }

        public void setPrecentValue(float precentValue) {
            mPrecentValue = Math.max(0f, Math.min(1f, precentValue));
        }
    }

    private final List<FilterArg> mArgs = new ArrayList<>();

    public List<FilterArg> getArgs() {
        return mArgs;
    }

    /** Sets the argument's percent value, adding the argument when the filter does not have it yet. */
    public void setFilterArg(String key, float precentValue) {
        for (FilterArg arg : mArgs) {
            if (arg.equalsKey(key)) {
                arg.setPrecentValue(precentValue);
                return;
            }
        }
        mArgs.add(new FilterArg(key, precentValue));
    }
}
