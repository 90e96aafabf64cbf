/*
 * Builds a cover image with a title at the top-left and the length at the bottom-right, all shown
 * only while the player is idle, completed or failed. A tap reads the player's state and calls
 * start, pause or restart on it. The player in turn calls onPlayStateChanged after every change.
 * The player calls setNiceVideoPlayer when this controller is attached to it.
 */
package com.calvolio.andr.external.videoui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

/**
 * Controls laid over a NicePLVideoPlayer: cover image, title, length and a tap that starts,
 * pauses or resumes playback. A long press goes to the item's own listener.
 */
public class TxVideoPlayerController extends FrameLayout implements View.OnClickListener {

    /**
     * Long press on the video, for the item's own menu.
     */
    public interface OnMyLongClickListener {
        boolean onLongClick(View v);
    }

    private final ImageView mImage;
    private final TextView mTitle;
    private final TextView mLength;
    private NicePLVideoPlayer mNiceVideoPlayer;
    private OnMyLongClickListener mOnMyLongClickListener;

    public TxVideoPlayerController(Context context) {
        super(context);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first, so the title and length text are drawn over the image.
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        mLength = new TextView(context);
        mLength.setTextColor(Color.WHITE);
        addView(mLength, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setOnClickListener(this);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false when no listener is set leaves the long press unconsumed, so
                // Android also delivers the tap as a click.
                return mOnMyLongClickListener != null && mOnMyLongClickListener.onLongClick(v);
            }
        });
    }

    void setNiceVideoPlayer(NicePLVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Shows the video length, given in milliseconds, as mm:ss.
     */
    public void setLenght(long length) {
        // Converts to whole seconds, then to minutes and seconds: 125000 ms gives 125 s and
        // "02:05". Minutes are not wrapped into hours, so 3725000 ms shows "62:05".
        long seconds = length / 1000;
        mLength.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    /**
     * The cover image, shown while the video does not play.
     */
    public ImageView imageView() {
        return mImage;
    }

    public void setOnMyLongClickListener(OnMyLongClickListener listener) {
        mOnMyLongClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing until a player has attached itself through setController.
        if (mNiceVideoPlayer == null) {
            return;
        }
        switch (mNiceVideoPlayer.getCurrentState()) {
            case NicePLVideoPlayer.STATE_IDLE:
                mNiceVideoPlayer.start();
                break;
            case NicePLVideoPlayer.STATE_PLAYING:
                mNiceVideoPlayer.pause();
                break;
            case NicePLVideoPlayer.STATE_PAUSED:
            case NicePLVideoPlayer.STATE_COMPLETED:
            case NicePLVideoPlayer.STATE_ERROR:
                mNiceVideoPlayer.restart();
                break;
            // Taps while preparing or prepared do nothing until the first frame renders.
            default:
                break;
        }
    }

    void onPlayStateChanged(int state) {
        // Preparing and prepared count as playing here, so the cover disappears as soon as start
        // begins loading and the texture view shows through.
        boolean showCover = state == NicePLVideoPlayer.STATE_IDLE || state == NicePLVideoPlayer.STATE_COMPLETED
                || state == NicePLVideoPlayer.STATE_ERROR;
        mImage.setVisibility(showCover ? View.VISIBLE : View.GONE);
        mTitle.setVisibility(showCover ? View.VISIBLE : View.GONE);
        mLength.setVisibility(showCover ? View.VISIBLE : View.GONE);
    }
}
