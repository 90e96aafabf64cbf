/*
 * Carries the arguments of onCreateView (fragment, inflater, container, bundle, join point) as its
 * state. run casts them back and forwards them to MatchTutorFragment.onCreateViewBody, returning
 * its view.
 */
package com.calvolio.andr.popon.getchatpal;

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
      Object[] state = this.state;
      return MatchTutorFragment.onCreateViewBody((MatchTutorFragment)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
   }
}
