/*
 * Keeps the arguments of onCreateView in a state array whose order is fixed as fragment, inflater,
 * container, bundle, join point; run casts each slot back and returns createView's view.
 */
package com.calvolio.andr.popon.friendprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs the fragment's view creation when the around advice proceeds
public class OnCreateViewClosure extends AroundClosure {
    public OnCreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return FriendFragment.createView((FriendFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
