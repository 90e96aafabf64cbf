/*
 * Hosts the practice screen in a child container, choosing the tutor or the learner fragment from
 * the logged-in user's services. The choice is made only when the container is empty, so a
 * restored child survives recreation and the role is not checked again then. isTutor reads the
 * services from WDApp's current user info each time it is called.
 */
package com.calvolio.andr.popon.mainpractice;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;

import java.util.List;

/**
 * Practice tab (1): holds PracticeTutorFragment for a user who gives the Tutor service, else
 * PracticeLearnerFragment.
 */
public class PracticeFragment extends BaseFragment {
    /**
     * Key for the string given to newInstance. It is stored in the arguments Bundle.
     */
    private static final String ARG_PARAM1 = "param1";

    public static PracticeFragment newInstance(String param1) {
        PracticeFragment fragment = new PracticeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_practice, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a configuration change the fragment manager has already restored the child.
        // Checking first avoids replacing it with a second instance.
        if (getChildFragmentManager().findFragmentById(R.id.fl_practice) == null) {
            // commitAllowingStateLoss lets this commit even after the state has been saved, at the
            // cost that the change may be lost if the state is restored.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_practice, isTutor() ? PracticeTutorFragment.newInstance("") : PracticeLearnerFragment.newInstance(""))
                    .commitAllowingStateLoss();
        }
    }

    /**
     * True as soon as one non-null service has an id equal to TUTOR_CODE, ignoring case. A null or
     * empty service list gives false, so such users see the learner fragment.
     */
    private static boolean isTutor() {
        List<Identify> services = WDApp.getInstance().getUserInfo2().services;
        if (services != null) {
            for (Identify service : services) {
                if (service != null && BaseDataFinals.TUTOR_CODE.equalsIgnoreCase(service.id)) {
                    return true;
                }
            }
        }
        return false;
    }
}
