/*
 * Carries the fragment, inflater, container, saved state and join point in a state array for the
 * fragment aspect. run unpacks the array in that order and calls createView.
 */
package com.calvolio.andr.popon.tribe.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TribeActivitiesFragmentOnCreateViewClosure extends AroundClosure{
    public TribeActivitiesFragmentOnCreateViewClosure(Object[] state){
        super(state);
    }

    @Override
    public Object run(Object[] args){
        Object[] state = this.state;
        return TribeActivitiesFragment.createView((TribeActivitiesFragment)state[0],(LayoutInflater)state[1],(ViewGroup)state[2],(Bundle)state[3],(JoinPoint)state[4]);
    }

}
