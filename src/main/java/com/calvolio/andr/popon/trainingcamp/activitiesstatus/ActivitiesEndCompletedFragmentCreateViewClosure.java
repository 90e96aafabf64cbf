/*
 * Carries the fragment, inflater, container, saved state and join point in its state array; when
 * the analytics aspect runs the closure, run unpacks them in that order and returns the fragment's
 * createView result.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivitiesEndCompletedFragmentCreateViewClosure extends AroundClosure {
    public ActivitiesEndCompletedFragmentCreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ActivitiesEndCompletedFragment.createView((ActivitiesEndCompletedFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
