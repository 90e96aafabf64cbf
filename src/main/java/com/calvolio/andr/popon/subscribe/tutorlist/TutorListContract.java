package com.calvolio.andr.popon.subscribe.tutorlist;

import com.calvolio.andr.entity.response.ServeTutorsResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

/**
 * MVP contract of the list of tutors who can be booked for a course day.
 */
public class TutorListContract {
    interface View extends BaseView<Presenter> {
        void getSuccess(List<ServeTutorsResponse.ServeTutorsInfo> tutors);

        void getFailure();

        void networkError();
    }

    interface Presenter extends BasePresenter {
        void getSubscribeTutor(int pn, String dailyId, String courseId);
    }
}
