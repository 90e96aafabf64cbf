// Stand-in for the WhirlyGlobe-Maply library (not served by any registry); a renderer is not rebuilt.
// The fragment hosting a globe: makes the controller in onCreateView and calls controlHasStarted once its view is up.
package com.mousebird.maply;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class GlobeMapFragment extends Fragment implements GlobeController.GestureDelegate {
    public enum MapDisplayType {
        Globe, Map
    }

    protected MaplyBaseController baseControl;
    protected GlobeController globeControl;
    protected GlobeController.Settings globeSettings = new GlobeController.Settings();

    protected MapDisplayType chooseDisplayType() {
        return MapDisplayType.Globe;
    }

    protected void controlHasStarted() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle inState) {
        chooseDisplayType();
        globeControl = new GlobeController(getActivity(), globeSettings);
        baseControl = globeControl;
        globeControl.getContentView().post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    controlHasStarted();
                }
            }
        });
        return baseControl.getContentView();
    }

    @Override
    public void userDidSelect(GlobeController globeControl, SelectedObject[] selObjs, Point2d loc, Point2d screenLoc) {
    }

    @Override
    public void userDidLongPress(GlobeController globeControl, SelectedObject[] selObjs, Point2d loc, Point2d screenLoc) {
    }

    @Override
    public void globeDidMove(GlobeController globeControl, Point3d[] corners, boolean userMotion) {
    }
}
