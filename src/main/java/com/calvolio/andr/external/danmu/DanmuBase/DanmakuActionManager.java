package com.calvolio.andr.external.danmu.DanmuBase;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Hands queued comments to idle channels. When the queue is empty it asks its IFetchEntity for
 * more; a channel that finishes a comment polls again, so comments keep coming one after another
 * until no more are fetched.
 */
public class DanmakuActionManager {

    public interface IFetchEntity {
        /** Called when the queue is empty; adds what there is with addDanmu. */
        void fetchData();
    }

    private final List<DanmakuChannel> mChannels = new ArrayList<>();
    private final LinkedList<DanmakuEntity> mQueue = new LinkedList<>();
    private IFetchEntity mIFetchEntity;

    public void addChannel(DanmakuChannel channel) {
        mChannels.add(channel);
    }

    public void setIFetchEntity(IFetchEntity fetchEntity) {
        mIFetchEntity = fetchEntity;
    }

    public void addDanmu(DanmakuEntity entity) {
        mQueue.add(entity);
    }

    public void pollDanmu() {
        for (DanmakuChannel channel : mChannels) {
            if (channel.isRunning()) {
                continue;
            }
            if (mQueue.isEmpty() && mIFetchEntity != null) {
                mIFetchEntity.fetchData();
            }
            if (mQueue.isEmpty()) {
                return;
            }
            channel.startAnimation(mQueue.poll());
        }
    }
}
