/*
 * Loads bitmaps for ImageViews or plain callbacks by looking in three places in turn: an in-memory
 * LruCache limited by byte size, then a file on storage, then the network, with a network result
 * written back to storage. Most callers use the shared instance from getInstance. Each load method
 * checks the memory cache on the calling thread. On a miss it queues a task on a two-thread pool,
 * and the task posts its result back through a Handler created on the calling thread. The
 * ImageView variants tag the view with the cache key and drop results whose key no longer matches
 * that tag; cancelTask stops the pool, and the next load builds a new one.
 */
package com.calvolio.andr.external.imageloader;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.calvolio.andr.utils.FileUtil;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoaderWithLRC {

    /**
     * Created lazily by getThreadPool and set back to null by cancelTask, so code should go
     * through getThreadPool rather than read this field directly.
     */
    private ExecutorService mImageThreadPool = null;
    /**
     * Keyed by the SD path in getImageFromSDCard, or by the fname derived from the URL in the
     * download methods; the bound is total bytes as measured by sizeOf, not the number of entries.
     */
    private LruCache<String, Bitmap> mMemoryCache;
    /**
     * Values the download methods accept as obj_type_id.
     */
    public static final int USER_TYPE = 100;
    public static final int OTHER_TYPE = 0;

    /**
     * Set once by syncInit; after that, the unlocked null check in getInstance lets callers skip
     * the lock.
     */
    private static ImageLoaderWithLRC _instance;

    /**
     * Public, so an instance built directly gets its own cache and pool, separate from the one
     * getInstance returns. For a 256 MB heap the cache holds up to 32 MB of bitmaps.
     */
    public ImageLoaderWithLRC() {

        // Get max available VM memory, exceeding this amount will throw an
        // OutOfMemory exception. In bytes; only the eighth is cast to the int
        // LruCache takes, so a heap of 2 GB or more does not overflow.
        final long maxMemory = Runtime.getRuntime().maxMemory();

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = (int) (maxMemory / 8);

        // 初始化LruCache
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {

            // The size must be in bytes to match the byte-based capacity: a 100x100 ARGB_8888
            // bitmap has 400 row bytes, so it counts as 40,000.
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // 图片大小按字节计算：每行所占的字节 * 高度
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the null check is
     * repeated under the lock for that reason.
     */
    private static synchronized void syncInit() {
        if (_instance == null) {
            _instance = new ImageLoaderWithLRC();
        }
    }

    public static ImageLoaderWithLRC getInstance() {
        if (_instance == null) {
            syncInit();
        }
        return _instance;
    }

    /**
     * 获取线程池
     *
     * @return mImageThreadPool
     */
    public ExecutorService getThreadPool() {
        // Double-checked lazy creation of a fixed pool of two threads, so at most two loads read
        // or download at once and further tasks wait in the pool's queue.
        if (mImageThreadPool == null) {
            synchronized (ExecutorService.class) {
                if (mImageThreadPool == null) {
                    mImageThreadPool = Executors.newFixedThreadPool(2);
                }
            }
        }
        return mImageThreadPool;
    }

    /**
     * Keeps the first bitmap stored under a key and ignores any later one for the same key; a null
     * bitmap, such as a failed download, never reaches put.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null && bitmap != null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    /**
     * LruCache.get also marks the entry as most recently used, which delays its eviction.
     */
    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * 从SD卡获取图片
     *
     * @param sdFilePath sd卡文件路径
     */
    public Bitmap getImageFromSDCard(final String sdFilePath, final ImageView imgView,
                                     final onImageLoaderListener listener) {

        Bitmap bitmap = null;

        // An empty path returns null without tagging the view or calling the listener.
        if (!TextUtils.isEmpty(sdFilePath)) {
            // The tag is set before the async load so the handler can later tell whether this view
            // still wants this path.
            imgView.setTag(sdFilePath);
            // 在内存中获取图片
            bitmap = showCacheBitmap(sdFilePath);
            // A cache hit is returned on the calling thread and the listener is not called, so the
            // caller must show the bitmap itself.
            if (bitmap != null) {
                return bitmap;
            } else {
                // 在sd卡获取图片
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // If a newer load has re-tagged the view, for example a recycled list row
                        // now showing another path, this older result is dropped instead of
                        // overwriting it.
                        if (sdFilePath.equalsIgnoreCase(String.valueOf(imgView.getTag()))) {
                            listener.onImageLoader((Bitmap) msg.obj, sdFilePath, imgView);
                        }
                    }
                };

                // The file is read on the pool, and the result comes back through a handler built
                // with no argument, which binds it to the calling thread's Looper; this method
                // must therefore be called on a thread that has a Looper, normally the UI thread.
                getThreadPool().execute(new Runnable() {
                    @SuppressLint("NewApi")
                    @Override
                    public void run() {
                        Bitmap fileBitmap = FileUtil.getBitmap(sdFilePath);
                        // Only a non-empty decoded bitmap is posted and cached; if the read fails
                        // nothing is posted, so the listener is never told.
                        if (fileBitmap != null && fileBitmap.getByteCount() != 0) {
                            Message msg = handler.obtainMessage();
                            msg.obj = fileBitmap;
                            handler.sendMessage(msg);

                            addBitmapToMemoryCache(sdFilePath, fileBitmap);
                        }
                    }
                });
                // On a miss the caller gets null now and the bitmap later through the listener.
                return null;
            }
        }
        return null;
    }

    /**
     * @param obj_type_id 对象类型
     * @param sdFilePath  sd卡文件路径
     */
    public Bitmap downloadImage(final int obj_type_id, final String sdFilePath, final String url,
                                final ImageView imgView, final onImageLoaderListener listener) {

        Bitmap bitmap = null;
        final int imgType;

        int indexOf = -1;
        if (TextUtils.isEmpty(url)) {
            return bitmap;
        } else {
            indexOf = url.toLowerCase(Locale.ENGLISH).indexOf(".png");
        }
        if (indexOf > 0) {
            imgType = 0;
        } else {
            imgType = 1;
        }

        // fname is the memory-cache key and the view tag, and it is appended to sdFilePath to form
        // the storage path, so any separator between them must already be in one of the two
        // strings.
        final String fname = FileUtil.getFilePathRemoveDomain(url);
        if (TextUtils.isEmpty(fname))
            return bitmap;
        imgView.setTag(fname);
        // 在内存中获取图片
        bitmap = showCacheBitmap(fname);
        if (bitmap != null) {
            return bitmap;
        } else {
            // 在服务器获取图片
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (fname.equalsIgnoreCase(String.valueOf(imgView.getTag()))) {
                        // The listener receives the original url, not fname.
                        listener.onImageLoader((Bitmap) msg.obj, url, imgView);
                    }
                }
            };

            getThreadPool().execute(new Runnable() {
                @SuppressLint("NewApi")
                @Override
                public void run() {
                    // Storage is tried first; the task goes to the network only when storage gives
                    // no usable bitmap.
                    Bitmap bitmap = FileUtil.getBitmap(sdFilePath + fname);
                    if (bitmap != null && bitmap.getByteCount() != 0) {
                        Message msg = handler.obtainMessage();
                        msg.obj = bitmap;
                        handler.sendMessage(msg);

                        addBitmapToMemoryCache(fname, bitmap);
                    } else {
                        // 网络获取图片
                        Bitmap httpBitmap = HttpConnectionUtil.getBitmapByUrl(url, 3);
                        // The network result is posted even when it is null, so unlike the storage
                        // branch the listener can receive null on failure.
                        Message msg = handler.obtainMessage();
                        msg.obj = httpBitmap;
                        handler.sendMessage(msg);
                        if (!TextUtils.isEmpty(fname)) {
                            // A null download is skipped by addBitmapToMemoryCache but is still
                            // passed on to dealByObjectType.
                            addBitmapToMemoryCache(fname, httpBitmap);

                            dealByObjectType(obj_type_id, sdFilePath, fname, httpBitmap, imgType);
                        }
                    }
                }
            });
        }
        return null;
    }

    /**
     * Same lookup order as downloadImage but with no view and no tag check, so every posted result
     * reaches the listener. A cache hit is returned directly without calling the listener, and a
     * miss returns null.
     */
    public Bitmap downloadImageNoImgView(final int obj_type_id, final String sdFilePath, final String url,
                                         final onImageLoaderListenerNoImgView listener) {

        Bitmap bitmap = null;
        final int imgType;

        int indexOf = -1;
        if (TextUtils.isEmpty(url)) {
            return bitmap;
        } else {
            indexOf = url.toLowerCase(Locale.ENGLISH).indexOf(".png");
        }
        if (indexOf > 0) {
            imgType = 0;
        } else {
            imgType = 1;
        }

        final String fname = FileUtil.getFilePathRemoveDomain(url);
        if (TextUtils.isEmpty(fname))
            return bitmap;
        // 在内存中获取图片
        bitmap = showCacheBitmap(fname);
        if (bitmap != null) {
            return bitmap;
        } else {
            // 在服务器获取图片
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // A null listener only discards the results; loading and caching still happen.
                    if (listener != null)
                        listener.onImageLoader((Bitmap) msg.obj, url);
                }
            };

            getThreadPool().execute(new Runnable() {
                @SuppressLint("NewApi")
                @Override
                public void run() {
                    Bitmap bitmap = FileUtil.getBitmap(sdFilePath + fname);
                    if (bitmap != null && bitmap.getByteCount() != 0) {
                        Message msg = handler.obtainMessage();
                        msg.obj = bitmap;
                        handler.sendMessage(msg);

                        addBitmapToMemoryCache(fname, bitmap);
                    } else {
                        // 网络获取图片
                        Bitmap httpBitmap = HttpConnectionUtil.getBitmapByUrl(url, 3);
                        Message msg = handler.obtainMessage();
                        msg.obj = httpBitmap;
                        handler.sendMessage(msg);
                        if (!TextUtils.isEmpty(fname)) {
                            addBitmapToMemoryCache(fname, httpBitmap);

                            dealByObjectType(obj_type_id, sdFilePath, fname, httpBitmap, imgType);
                        }
                    }
                }
            });
        }
        return null;

    }

    /**
     * Reports every outcome through the listener and returns nothing. An empty url, an empty fname
     * and a cache hit each post a message too, carrying null in the first two cases.
     */
    public void downloadImageNoImgView2(final int obj_type_id, final String sdFilePath, final String url,
                                        final onImageLoaderListenerNoImgView listener) {

        Bitmap bitmap = null;
        final int imgType;

        // Built before any early exit so those exits can also deliver through it. Even a cache hit
        // therefore reaches the listener later, from the calling thread's message queue, not
        // before this method returns.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (listener != null)
                    listener.onImageLoader((Bitmap) msg.obj, url);
            }
        };

        int indexOf = -1;
        if (TextUtils.isEmpty(url)) {
            Message msg = handler.obtainMessage();
            msg.obj = bitmap;
            handler.sendMessage(msg);
            return;
        } else {
            indexOf = url.toLowerCase(Locale.ENGLISH).indexOf(".png");
        }
        if (indexOf > 0) {
            imgType = 0;
        } else {
            imgType = 1;
        }

        final String fname = FileUtil.getFilePathRemoveDomain(url);
        if (TextUtils.isEmpty(fname)) {
            Message msg = handler.obtainMessage();
            msg.obj = bitmap;
            handler.sendMessage(msg);
            return;
        }
        // 在内存中获取图片
        bitmap = showCacheBitmap(fname);
        if (bitmap != null) {
            Message msg = handler.obtainMessage();
            msg.obj = bitmap;
            handler.sendMessage(msg);
            return;
        } else {
            // 在服务器获取图片
            getThreadPool().execute(new Runnable() {
                @SuppressLint("NewApi")
                @Override
                public void run() {
                    Bitmap bitmap = FileUtil.getBitmap(sdFilePath + fname);
                    if (bitmap != null && bitmap.getByteCount() != 0) {
                        Message msg = handler.obtainMessage();
                        msg.obj = bitmap;
                        handler.sendMessage(msg);

                        addBitmapToMemoryCache(fname, bitmap);
                    } else {
                        // 网络获取图片
                        Bitmap httpBitmap = HttpConnectionUtil.getBitmapByUrl(url, 3);
                        Message msg = handler.obtainMessage();
                        msg.obj = httpBitmap;
                        handler.sendMessage(msg);
                        if (!TextUtils.isEmpty(fname)) {
                            addBitmapToMemoryCache(fname, httpBitmap);

                            dealByObjectType(obj_type_id, sdFilePath, fname, httpBitmap, imgType);
                        }
                    }
                }
            });
        }
    }

    /**
     * Both known ids make the same save call with imgType; any other id skips saving, which leaves
     * a download only in the memory cache.
     */
    private void dealByObjectType(int obj_type_id, String sdFilePath, String fname, Bitmap bitmap, int imgType) {
        switch (obj_type_id) {
            case OTHER_TYPE:
                FileUtil.saveBitmap(bitmap, sdFilePath, fname, imgType);
                break;
            case USER_TYPE:
                FileUtil.saveBitmap(bitmap, sdFilePath, fname, imgType);
                break;
            default:
                break;
        }
    }

    /**
     * 从内存缓存中获取图片
     */
    @SuppressLint("NewApi")
    private Bitmap showCacheBitmap(String fname) {
        Bitmap bitmap = null;
        // An empty key returns null without querying the cache, where a null key would throw.
        if (!TextUtils.isEmpty(fname)) {
            Bitmap bitmapFromMemCache = getBitmapFromMemCache(fname);
            if (bitmapFromMemCache != null) {
                bitmap = bitmapFromMemCache;
            }
        }
        return bitmap;
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones, so their listeners are never
     * called, though messages already sent still arrive. Setting the field to null makes the next
     * getThreadPool create a fresh pool.
     */
    public synchronized void cancelTask() {
        if (mImageThreadPool != null) {
            mImageThreadPool.shutdownNow();
            mImageThreadPool = null;
        }
    }

    /**
     * Called on the thread that started the load, and only after the tag check passes.
     */
    public interface onImageLoaderListener {
        void onImageLoader(Bitmap bitmap, String url, ImageView imgView);
    }

    /**
     * Called on the thread that started the load; bitmap can be null when the network fetch fails
     * or, in downloadImageNoImgView2, when url or fname is empty.
     */
    public interface onImageLoaderListenerNoImgView {
        void onImageLoader(Bitmap bitmap, String url);
    }

}
