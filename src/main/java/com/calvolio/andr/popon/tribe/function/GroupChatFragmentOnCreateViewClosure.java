/*
 * Wraps a stored call to GroupChatFragment.onCreateView as an AspectJ around closure, so an around
 * advice can carry out the original view creation when it proceeds.
 */
package com.calvolio.andr.popon.tribe.function;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs GroupChatFragment.onCreateView with the arguments saved when the closure was made.
 */
public class GroupChatFragmentOnCreateViewClosure extends AroundClosure {
    public GroupChatFragmentOnCreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The args passed in are ignored; the state array must hold the fragment, inflater,
        // container and bundle in slots 0 to 3 in that order, or a cast fails.
        Object[] state = this.state;
        return ((GroupChatFragment)state[0]).onCreateView((LayoutInflater)state[1], (ViewGroup)state[2],
                (Bundle)state[3]);
    }
}
