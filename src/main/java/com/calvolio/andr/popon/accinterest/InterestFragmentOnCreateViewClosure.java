/*
 * Carries onCreateView's arguments into the analytics aspect and, when the aspect proceeds,
 * unpacks them from state in the order InterestFragment packed them to call onCreateViewBody.
 */
package com.calvolio.andr.popon.accinterest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InterestFragmentOnCreateViewClosure extends AroundClosure {
    public InterestFragmentOnCreateViewClosure(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        return InterestFragment.onCreateViewBody((InterestFragment)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
    }
}
