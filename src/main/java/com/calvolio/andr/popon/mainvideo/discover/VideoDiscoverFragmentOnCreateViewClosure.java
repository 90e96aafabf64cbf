/*
 * Carries onCreateView's packed arguments into FragmentAspectj's around advice, and when the
 * advice proceeds, unpacks them and runs onCreateViewBody. Indexes 0 to 4 of state must follow the
 * order of closureArgs in VideoDiscoverFragment.onCreateView; a mismatch fails with
 * ClassCastException.
 */
package com.calvolio.andr.popon.mainvideo.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VideoDiscoverFragmentOnCreateViewClosure extends AroundClosure {
  public VideoDiscoverFragmentOnCreateViewClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // The args parameter is not read; the values come only from the array given to the
    // constructor.
    Object[] state = this.state;
    VideoDiscoverFragment fragment = (VideoDiscoverFragment) state[0];
    LayoutInflater inflater = (LayoutInflater) state[1];
    ViewGroup container = (ViewGroup) state[2];
    Bundle savedInstanceState = (Bundle) state[3];
    JoinPoint joinPoint = (JoinPoint) state[4];

    return VideoDiscoverFragment.onCreateViewBody(fragment, inflater, container, savedInstanceState, joinPoint);
  }
}
