/*
 * Holds the arguments of TopicRecommendFragment.onCreateView as an AspectJ AroundClosure, so the
 * fragment aspect can run the real inflation when it proceeds.
 */
package com.calvolio.andr.popon.chatpalservice.topicfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateViewClosure extends AroundClosure {
    public OnCreateViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // run ignores its parameter and reads the captured state in this order: fragment,
        // inflater, container, saved state, join point.
        Object[] state = this.state;
        return TopicRecommendFragment.onCreateViewAroundBody((TopicRecommendFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
