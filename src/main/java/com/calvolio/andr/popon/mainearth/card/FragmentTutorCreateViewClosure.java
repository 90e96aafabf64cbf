/*
 * Carries onCreateView's arguments for the analytics aspect; when the aspect proceeds, run unpacks
 * them in the order onCreateView stored them and calls onCreateViewInternal.
 */
package com.calvolio.andr.popon.mainearth.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FragmentTutorCreateViewClosure extends AroundClosure {
    public FragmentTutorCreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return FragmentTutor.onCreateViewInternal((FragmentTutor) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
