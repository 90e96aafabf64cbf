/*
 * Adapts the FragmentAspectj around callback to VideoGiftFragment.onCreateViewBody, unpacking
 * fragment, inflater, container, saved state and join point from the stored state array, whatever
 * arguments run receives.
 */
package com.calvolio.andr.popon.video.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VideoGiftFragmentOnCreateViewClosure
  extends AroundClosure
{
  public VideoGiftFragmentOnCreateViewClosure(Object[] state)
  {
    super(state);
  }
  
  public Object run(Object[] args)
  {
    args = this.state;
    return VideoGiftFragment.onCreateViewBody((VideoGiftFragment)args[0], (LayoutInflater)args[1], (ViewGroup)args[2], (Bundle)args[3], (JoinPoint)args[4]);
  }
}
