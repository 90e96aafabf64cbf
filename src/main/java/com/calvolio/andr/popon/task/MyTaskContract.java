package com.calvolio.andr.popon.task;

import com.calvolio.andr.entity.response.ReceiveRewardResponse;
import com.calvolio.andr.entity.response.UserTaskResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * MVP contract for a task list (daily or novice): the tasks, their prizes and the treasure boxes.
 */
public interface MyTaskContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        /**
         * The offline case of a prize or box request.
         */
        void networkError2();

        void postUserTaskSuccess(UserTaskResponse.UserTaskInfo userTaskInfo);

        void postUserTaskFailure(int errCode, String errStr);

        void postReceivePrizeSuccess(ReceiveRewardResponse.ReceiveRewardInfo receiveRewardInfo, int pos, String id);

        void postReceivePrizeFailure(int errCode, String errStr, int pos);

        void postReceiveTreasureBoxSuccess(ReceiveRewardResponse.ReceiveRewardInfo receiveRewardInfo, int pos, String id);

        void postReceiveTreasureBoxFailure(int errCode, String errStr, int pos);
    }

    interface Presenter extends BasePresenter {

        void postUserTask(String category);

        void postReceivePrize(int position, String combinedId);

        void postReceiveTreasureBox(int position, String level);
    }
}
