/*
 * Shows a 3D globe whose base imagery comes from a local MBTiles file, and places user markers on
 * it as screen markers drawn from an inflated layout. When the globe controller starts, the tile
 * layer is added only if write storage permission is already granted and the file passed to
 * setMBtilesFile exists, so that setter must be called first. insertSingleMarkersWithUrl picks a
 * layout variant and may load an avatar asynchronously. It then turns the view into a bitmap, adds
 * it to the globe and returns the marker handle through a callback, for later removal with
 * removeComponentObjs. Taps on a marker are passed to the IUserDidSelect listener, using the
 * properties attached to that marker.
 */
package com.calvolio.andr.external.globe;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.target.Target;
import com.mousebird.maply.AttrDictionary;
import com.mousebird.maply.ComponentObject;
import com.mousebird.maply.GlobeController;
import com.mousebird.maply.GlobeMapFragment;
import com.mousebird.maply.MBTiles;
import com.mousebird.maply.MBTilesImageSource;
import com.mousebird.maply.MaplyBaseController;
import com.mousebird.maply.MarkerInfo;
import com.mousebird.maply.Point2d;
import com.mousebird.maply.Point3d;
import com.mousebird.maply.QuadImageTileLayer;
import com.mousebird.maply.ScreenMarker;
import com.mousebird.maply.SelectedObject;
import com.mousebird.maply.SphericalMercatorCoordSystem;
import com.mousebird.maply.VectorObject;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.GetRecentGobalUserInfo;
import com.calvolio.andr.external.imageloader.ImageLoadListener;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.WebPUtils;

import java.io.File;
import java.util.List;

/**
 * Globe fragment that shows an MBTiles base layer and user screen markers.
 */
public class HelloGlobeFragment extends GlobeMapFragment {

    /**
     * Log tag, used by globeDidMove.
     */
    private static String TAG = "HelloGlobeFragment";

    /**
     * Camera height passed to animatePositionGeo, both at start and in animateToPositionGeo; it
     * lies inside the zoom limits of 0.5 to 2 set at start.
     */
    private static final double HEIGHT_Z = 1.5;

    /**
     * Receives marker taps; while null, taps are ignored.
     */
    private IUserDidSelect mIUserDidSelect;
    /**
     * Attached as the userObject of every ScreenMarker built by insertMarketInGlobal and read back
     * in userDidSelect; the coordinates keep the original strings.
     */
    static class MarkerProperties {
        public String userId;
        public String userName;
        public short type;
        public String latitude;
        public String longitude;
        public String resourceId;
        public boolean recommend;
    }
    /**
     * Must be set before the controller starts; if it is null or the file is missing, the globe
     * gets no base layer.
     */
    File mbtilesFile = null;

    // Called when view hierarchy for the fragment is constructed
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle inState) {
        // The super call creates baseControl, so it has to run before getContentView is read.
        super.onCreateView(inflater, container, inState);
        return baseControl.getContentView();
    }
    public HelloGlobeFragment() {
        // Set in the constructor so globeSettings already holds the value when onCreateView runs.
        globeSettings.clearColor = 0xff295864;
    }

    /**
     * Let the base class know what we're displaying.
     */
    @Override
    protected MapDisplayType chooseDisplayType() {
        return MapDisplayType.Globe;
    }

    @Override
    protected void controlHasStarted() {
        // Runs once the base class has a controller, which is why layer setup waits until now: it
        // needs globeControl.
        showGlobalByImageTileSource();
    }

    @Override
    public void userDidSelect(GlobeController globeControl, SelectedObject[] selObjs, Point2d loc, Point2d screenLoc) {
        // Walks the selection from last to first and stops at the first screen marker with a
        // non-empty userId, so among overlapping markers the highest index wins. Vector objects
        // are read but never stop the loop.
        for (int i = (selObjs.length - 1); i >= 0; --i) {
            SelectedObject selObj = selObjs[i];
            if (selObj.selObj instanceof VectorObject) {
                VectorObject selVecObj = (VectorObject) selObj.selObj;
                AttrDictionary attrs = selVecObj.getAttributes();
                String adminName = attrs.getString("ADMIN");
            } else if (selObj.selObj instanceof ScreenMarker) {
                ScreenMarker screenMarker = (ScreenMarker) selObj.selObj;
                // The cast holds for markers created by insertMarketInGlobal, which always carry
                // MarkerProperties.
                MarkerProperties userInfo = (MarkerProperties) screenMarker.userObject;
                // Markers without a user id are skipped, so lower-index candidates are still
                // tried.
                if (userInfo == null || TextUtils.isEmpty(userInfo.userId)) {
                    continue;
                }
                if (mIUserDidSelect != null) {
                    mIUserDidSelect.callBack(userInfo.userId, userInfo.userName, userInfo.type, userInfo.resourceId);
                }
                // At most one callback is sent per tap.
                break;

            }
        }

    }

    @Override
    public void globeDidMove(GlobeController globeControl, Point3d[] corners, boolean stable) {
        Log.i(TAG, "globeDidMove");

    }

    @Override
    public void userDidLongPress(GlobeController globeControl, SelectedObject[] selObjs, Point2d loc, Point2d screenLoc) {
        if (loc == null || screenLoc == null || globeControl == null || selObjs == null) return;
        super.userDidLongPress(globeControl, selObjs, loc, screenLoc);
    }

    public void setMBtilesFile(File mbtilesFile) {
        this.mbtilesFile = mbtilesFile;
    }

    /**
     * Call only after the controller exists, because globeControl is used directly here.
     */
    public void setAutoRotate(float autoRotateInterval, float autoRotateDegrees) {
        globeControl.setAutoRotate(autoRotateInterval, autoRotateDegrees);
    }

    public Point2d getPointScreen (String longitude, String latitude) {
        // Arguments are decimal-degree strings in longitude, latitude order; text that cannot be
        // parsed throws NumberFormatException.
        return globeControl.screenPointFromGeo(Point2d.FromDegrees(Double.parseDouble(longitude),Double.parseDouble(latitude)));
    }

    /**
     * Gestures are switched off by removing the touch listener and switched back on by installing
     * globeControl as the listener again; does nothing before the controller exists.
     */
    public void setBaseViewGesture(boolean animate) {
        if (globeControl != null) {
            View view = globeControl.getContentView();
            if (!animate) {
                view.setOnTouchListener(null);
            } else {
                view.setOnTouchListener(globeControl);
            }
        }
    }

    public void animateToPositionGeo(double longitude, double latitude) {
        if (globeControl != null) {
            // geo holds radians, the same units the start-up call passes through Math.toRadians.
            Point2d geo = Point2d.FromDegrees(longitude, latitude);
            if (geo != null) {
                globeControl.animatePositionGeo(geo.getX(), geo.getY(), HEIGHT_Z, 0.1);
            }
        }
    }

    /**
     * Takes one of three paths. Type 4 uses the event layout and is inserted at once. An empty
     * avatar uses the default head, also at once. Any other avatar is loaded asynchronously and
     * inserted from the loader's listener. The callback fires only when insertion returns a
     * handle, and on the async path only if the fragment is still attached.
     */
    public void insertSingleMarkersWithUrl(GetRecentGobalUserInfo itemInfo, boolean isChristmas, IInsertMarketCallback callback) {
        if (!checkActivityAttached() || itemInfo == null) return;

        // Inflated without a parent; getViewBitmap later measures and lays it out by hand.
        View customerView = LayoutInflater.from(getActivity()).inflate(R.layout.customer_marker, null);
        RelativeLayout rlNotHuodong = customerView.findViewById(R.id.rl_not_huodong);
        FrameLayout flHuodong = customerView.findViewById(R.id.fl_huodong);
        // Type 4 shows only the fl_huodong frame and skips both the avatar and showLayoutByType.
        if (itemInfo.type == 4) {
            flHuodong.setVisibility(View.VISIBLE);
            rlNotHuodong.setVisibility(View.GONE);
            ComponentObject componentObject = insertMarketInGlobal(itemInfo, customerView);
            if (componentObject != null && callback != null) {
                callback.callBack(itemInfo.id, itemInfo.type, itemInfo.longitude, itemInfo.latitude, componentObject);
            }
            return;
        } else {
            flHuodong.setVisibility(View.GONE);
            rlNotHuodong.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(itemInfo.avatar)) {
            Bitmap bm = CommonUtil.getUserDefaultHeadByGender2(getActivity());
            ((CircleImageView) customerView.findViewById(R.id.img_avatar)).setImageBitmap(bm);
            showLayoutByType(itemInfo, isChristmas, customerView);
            ComponentObject componentObject = insertMarketInGlobal(itemInfo, customerView);
            if (componentObject != null && callback != null) {
                callback.callBack(itemInfo.id, itemInfo.type, itemInfo.longitude, itemInfo.latitude, componentObject);
            }
            return;
        }

        // 50 dp in pixels, used for both the requested image size and the URL size suffix; at
        // density 3 this is 150 px.
        int size = DensityUtil.getInstance(getActivity()).dip2px(50);
        final CircleImageView imgAvatar = customerView.findViewById(R.id.img_avatar);
        ImageLoaderOptions options = new ImageLoaderOptions.Builder(imgAvatar,
                itemInfo.avatar + BaseDataFinals.getImageMogr2BySize(size, size))
                .setImageSize(new ImageLoaderOptions.ImageSize(size, size, true))
                .setListener(new ImageLoadListener() {
                    @Override
                    public void onException(Exception e, Object obj, Target target, boolean isFirstResource) {
                        if (checkActivityAttached()) {
                            Bitmap bm = CommonUtil.getUserDefaultHeadByGender2(getActivity());
                            imgAvatar.setImageBitmap(bm);
                            showLayoutByType(itemInfo, isChristmas, customerView);
                            ComponentObject componentObject = insertMarketInGlobal(itemInfo, customerView);
                            if (componentObject != null && callback != null) {
                                callback.callBack(itemInfo.id, itemInfo.type, itemInfo.longitude, itemInfo.latitude, componentObject);
                            }
                        }
                    }

                    @Override
                    public void onResourceReady(Object obj, Object model, Target target, boolean isFirstResource, boolean isFromMemoryCache) {
                        if (checkActivityAttached()) {
                            // When the result is not a Bitmap, the default head replaces it before
                            // the snapshot.
                            if (obj == null || !(obj instanceof Bitmap)) {
                                Bitmap bm = CommonUtil.getUserDefaultHeadByGender2(getActivity());
                                imgAvatar.setImageBitmap(bm);
                            }
                            // Posting defers the snapshot to a later UI-thread task, so it
                            // captures whatever imgAvatar shows by then.
                            WDApp.post2UIRunnable(() -> {
                                    showLayoutByType(itemInfo, isChristmas, customerView);
                                    ComponentObject componentObject = insertMarketInGlobal(itemInfo, customerView);
                                    if (componentObject != null && callback != null) {
                                        callback.callBack(itemInfo.id, itemInfo.type, itemInfo.longitude, itemInfo.latitude, componentObject);
                                    }
                            });
                        }
                    }

        })
                .setSkipMemoryCache(false)
               .build();

        // Returns before the image arrives; the marker and callback come later from the listener.
        ImageLoaderManager.getInstance().showImage(options);

    }

    /**
     * 根据类型显示不同的自定义旗子
     * @param itemInfo
     * @param view
     */
    private void showLayoutByType(GetRecentGobalUserInfo itemInfo, boolean isChristmas, View view) {
        // Background precedence is isChristmas, then type 3, then service. Example: type 3 with
        // service "Tutor" and recommend false gets gd_item_bg with the play icon, and later the
        // gd_jiaolian title.
        if (view == null || getActivity() == null) return;
        // 播放是否可见
        ImageView imgPlay = view.findViewById(R.id.img_play);
        // 背景
        FrameLayout fraAvatar = view.findViewById(R.id.fra_avatar);
        if (isChristmas) {
            fraAvatar.setBackgroundResource(R.drawable.theme_gd_item_bg);
            imgPlay.setVisibility(View.GONE);
        } else if (itemInfo.type == 3) {
            fraAvatar.setBackgroundResource(R.drawable.gd_item_bg);
            imgPlay.setImageResource(R.drawable.home_bofang_small);
            imgPlay.setVisibility(View.VISIBLE);
        } else {
            // Every branch below sets gd_item_bg and hides the play icon; only type 3 and
            // isChristmas differ.
            if ("Tutor".equalsIgnoreCase(itemInfo.service)) {
                fraAvatar.setBackgroundResource(R.drawable.gd_item_bg);
                imgPlay.setVisibility(View.GONE);
            } else if ("ChatPal".equalsIgnoreCase(itemInfo.service)) {
                fraAvatar.setBackgroundResource(R.drawable.gd_item_bg);
                imgPlay.setVisibility(View.GONE);
            } else {
                if (itemInfo.type == 1) {
                    fraAvatar.setBackgroundResource(R.drawable.gd_item_bg);
                    imgPlay.setVisibility(View.GONE);
                } else {
                    fraAvatar.setBackgroundResource(R.drawable.gd_item_bg);
                    imgPlay.setVisibility(View.GONE);
                }
            }
        }

        // 标题是否可见
        ImageView imgTitile = view.findViewById(R.id.img_title);
        // Title precedence is isChristmas, then recommend, then a case-insensitive service match.
        // INVISIBLE rather than GONE keeps the title's space, so the marker bitmap keeps its size.
        if (isChristmas) {
            imgTitile.setImageResource(R.drawable.theme_gd_item_title);
            imgTitile.setVisibility(View.VISIBLE);
        } else if (itemInfo.recommend) {
            imgTitile.setImageResource(R.drawable.gd_item_title);
            imgTitile.setVisibility(View.VISIBLE);
        } else {
            if ("Tutor".equalsIgnoreCase(itemInfo.service)) {
                // The Tutor title is loaded as a drawable through WebPUtils instead of by resource
                // id.
                Drawable drawable = WebPUtils.getInstance().getBitmapDrawableFromResource(getActivity(), R.drawable.gd_jiaolian);
                imgTitile.setImageDrawable(drawable);
                imgTitile.setVisibility(View.VISIBLE);
            } else if ("ChatPal".equalsIgnoreCase(itemInfo.service)) {
                imgTitile.setImageResource(R.drawable.gd_yuban);
                imgTitile.setVisibility(View.VISIBLE);
            } else {
                imgTitile.setVisibility(View.INVISIBLE);
            }
        }

    }


    /**
     * Insert a single screen marker
     */
    private ComponentObject insertMarketInGlobal(GetRecentGobalUserInfo itemInfo, View customerView) {
        // Returns null when there is no view or no snapshot; callers then skip their callback.
        if (customerView == null) return null;
        Bitmap bitmap = getViewBitmap(customerView);
        if (bitmap != null) {
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            // Coordinates that cannot be parsed throw NumberFormatException to the caller.
            double longitude = Double.parseDouble(itemInfo.longitude);
            double latitude = Double.parseDouble(itemInfo.latitude);
            MarkerInfo markerInfo = new MarkerInfo();
            final Point2d sz = new Point2d(width, height);
            // Vertical offset of half the bitmap height; a 120 px tall bitmap is shifted by 60.
            final Point2d offset = new Point2d(0, height / 2);
            MarkerProperties markerProperties = new MarkerProperties();
            markerProperties.recommend = itemInfo.recommend;
            markerProperties.userId = itemInfo.id;
            markerProperties.userName = itemInfo.name;
            markerProperties.longitude = itemInfo.longitude;
            markerProperties.latitude = itemInfo.latitude;
            markerProperties.type = (short) itemInfo.type;
            markerProperties.resourceId = itemInfo.resourceId;
            ScreenMarker marker = new ScreenMarker();
            marker.loc = Point2d.FromDegrees(longitude, latitude);
            marker.image = bitmap;
            marker.size = sz;
            marker.userObject = markerProperties;
            marker.selectable = true;
            marker.offset = offset;
            // The returned ComponentObject is the handle callers later pass to
            // removeComponentObjs.
            return globeControl.addScreenMarker(marker, markerInfo, MaplyBaseController.ThreadMode.ThreadAny);
        }

        return null;
    }

    public void removeComponentObjs(List<ComponentObject> componentObjects) {
        // Does nothing with no controller or with a null or empty list.
        if (globeControl != null && componentObjects != null && componentObjects.size() > 0) {
            globeControl.removeObjects(componentObjects,MaplyBaseController.ThreadMode.ThreadAny);
        }
    }

    private void showGlobalByImageTileSource() {
        FragmentActivity activity = getActivity();
        //申请文件读写权限
        String[] permissions = { Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Only write permission is checked. If it is missing, both permissions are requested with
        // request code 1, and no layer is added on this call.
        int checkSDK = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        //检测是否有写的权限
        if (checkSDK != PackageManager.PERMISSION_GRANTED){
            // 没有写文件的权限，去申请读写文件的权限，系统会弹出权限许可对话框
            ActivityCompat.requestPermissions(activity, permissions, 1);
        } else {//有权限进行下一步操作
            // With no usable file, the globe stays without imagery and no gesture delegate is set.
            if (mbtilesFile != null && mbtilesFile.exists()) {
                MBTiles mbTiles = new MBTiles(mbtilesFile);

                MBTilesImageSource tileSource = new MBTilesImageSource(mbTiles);

                SphericalMercatorCoordSystem coordSys = new SphericalMercatorCoordSystem();
                // Spherical Mercator is the tiling scheme of MBTiles image tiles.
                QuadImageTileLayer layer = new QuadImageTileLayer(globeControl, coordSys, tileSource);
                layer.setImageDepth(1);
                layer.setSingleLevelLoading(false);
                layer.setUseTargetZoomLevel(false);
                layer.setCoverPoles(true);
                layer.setHandleEdges(true);

                globeControl.addLayer(layer);
                // Initial camera position, converted from degrees to radians, at HEIGHT_Z.
                globeControl.animatePositionGeo(Math.toRadians(-3.6704803), Math.toRadians(40.5023056), HEIGHT_Z, 0.1);
                globeControl.setZoomLimits(0.5, 2);
                // Set only after a layer is added; it routes userDidSelect and the other gesture
                // callbacks to this fragment.
                globeControl.gestureDelegate = this;
            }
        }
    }

    /**
     * 将标准布局View转成bitmap
     */
    private Bitmap getViewBitmap(View addViewContent) {
        try {
            addViewContent.setDrawingCacheEnabled(true);

            // UNSPECIFIED specs let the view take its own content size, which then becomes the
            // bitmap size.
            addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));

            addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(),
                    addViewContent.getMeasuredHeight());

            addViewContent.buildDrawingCache();
            // Copied before destroyDrawingCache, because destroying the cache releases the cached
            // bitmap.
            Bitmap bitmap = Bitmap.createBitmap(addViewContent.getDrawingCache());
            addViewContent.destroyDrawingCache();
            return bitmap;
        } catch (Exception e) {
            // Any failure, such as a zero-size view that leaves no drawing cache, yields null.
            L.e(e.getMessage());
        }
        return null;
    }

    public interface IUserDidSelect {
        public void callBack(String userId, String userName, short type, String resourceId);
    }

    public interface IInsertMarketCallback {
        /**
         * lng and lat are the original strings from the user record.
         */
        public void callBack(String userId, int type, String lng, String lat, ComponentObject object);
    }

    public void setIUserDidSelect(IUserDidSelect iUserDidSelect) {
        this.mIUserDidSelect = iUserDidSelect;
    }

    private boolean checkActivityAttached() {
        // Guards the async loader callbacks against a detached or finishing activity.
        return (getActivity() != null && !getActivity().isFinishing() && isAdded());
    }

    /**
     * Recycles the bitmap shown by the image view, if there is one and it is not already recycled.
     */
    private void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bmpDraw = (BitmapDrawable) drawable;
            Bitmap bmp = bmpDraw.getBitmap();
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }
}
