/*
 * Carries the arguments of FragmentChatPal.onCreateView into the fragment aspect's around advice.
 * When that advice proceeds, it unpacks them and runs the real view-creation body.
 */
package com.calvolio.andr.popon.mainearth.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateViewClosure extends AroundClosure {

	public CreateViewClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// Indices 0 to 4 follow the order of the args array built in onCreateView, so the two must
		// change together.
		FragmentChatPal fragment = (FragmentChatPal)state[0];
		LayoutInflater inflater = (LayoutInflater)state[1];
		ViewGroup container = (ViewGroup)state[2];
		Bundle savedInstanceState = (Bundle)state[3];
		return FragmentChatPal.onCreateViewAroundBody(fragment, inflater, container, savedInstanceState, (JoinPoint)state[4]);
	}
}
