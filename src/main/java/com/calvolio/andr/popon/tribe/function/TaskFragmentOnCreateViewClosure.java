/*
 * Carries the captured TaskFragment.onCreateView arguments as an AspectJ around closure, so the
 * advice can proceed into TaskFragment.createView.
 */
package com.calvolio.andr.popon.tribe.function;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TaskFragmentOnCreateViewClosure extends AroundClosure {
	public TaskFragmentOnCreateViewClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		// The args argument is ignored; slots 0 to 4 must be the fragment, inflater, container,
		// bundle and join point, in the order onCreateView builds them.
		Object[] state = this.state;
		return TaskFragment.createView((TaskFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2],
            (Bundle) state[3], (JoinPoint) state[4]);
	}
}
