/*
 * Fetches bitmaps from http urls or local paths, keeps them in a memory LRU shared by all
 * instances and, for preloads, in a disk LRU, and hands them to an ImageView or a listener. Each
 * display or load method first checks memory, then disk, through getBitmapFromCache. On a miss it
 * starts a thread that calls loadBitmap, stores the result in memory and posts it to the
 * instance's Handler. The handler applies a result only if its url still equals currentUrl, the
 * last url requested on that instance. Only preloadBitmapToCache writes to disk, and it uses
 * loadingUrls so the same url is not downloaded twice at once.
 */
package com.to.base.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import app.core.ActivityStack;
import com.jakewharton.disklrucache.DiskLruCache;
import com.lib.common.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *  图片载入器
 */
public class ImageLoader {

	///从网络上获取图片，非网络地址从本地路径取
	private static final String TAG = "ImageLoader";
	
	/**
	 * Shared by every ImageLoader instance. Keys are the url strings (rounded copies add a suffix), and entries are weighed
	 * in bytes against a 10 MB budget.
	 */
	private static LruCache<String, Bitmap> memoryCache;
	/**
	 * Opened once in the static block with one value per entry, so every read and write uses index
	 * 0. It stays null if opening fails, and both disk helpers then do nothing.
	 */
	private static DiskLruCache diskCache;
	
	/**
	 * Holds the urls that have a preload thread running. preloadBitmapToCache adds a url before
	 * starting the thread, and the thread removes it when it finishes.
	 */
	private static List<String> loadingUrls;
	
	/**
	 * Starts empty, so the handler's get() returns null until a display call sets a view. The
	 * reference is weak, so a pending download does not keep the view alive.
	 */
	private WeakReference<ImageView> imageViewRef = new WeakReference<ImageView>(null);
	
	/**
	 * onLoadComplete is called directly on the caller's thread for a cache hit, or from the
	 * handler after a background load. onLoadFailed is called only from the handler, when a load
	 * posted a null bitmap.
	 */
	public interface ImageLoadListener {
		public void onLoadComplete(Bitmap bitmap);
		public void onLoadFailed();
	}
	
	
	static{
		// The 10 MB limit is counted in bytes because sizeOf returns getByteCount. For example, a
		// 1000x1000 ARGB_8888 bitmap counts 4,000,000 bytes, so at most two of them fit.
		memoryCache = new LruCache<String, Bitmap>(1024 * 1024 * 10) {//10M
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
		
		try {
			// The arguments are a directory under the app cache, app version 1, one value per
			// entry and a 50 MB total. Disk keys come from the url through
			// CacheKeyUtils.hashKeyForDisk.
			diskCache = DiskLruCache.open(
					getDiskCacheDir(ActivityStack.getApplication(), TAG)
					,1, 1, 50 * 1024 * 1024L);// 50M 
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		loadingUrls = Collections.synchronizedList(new ArrayList<String>());
	}
	
	//从磁盘缓存获取bitmap缓存
	private static Bitmap getBitmapFromDiskCache(String url){
		
		Bitmap bitmap = null;
		if(diskCache!=null){
			InputStream inputStream = null;
			try {
				// The result is null when the entry is missing or cannot be decoded. An
				// IOException is logged and also gives null.
				String key = CacheKeyUtils.hashKeyForDisk(url);
				DiskLruCache.Snapshot snapshot = diskCache.get(key);
				if(snapshot != null){
					Logger.logDebug(TAG, "getBitmapFromDiskCache", "snapshot != null");
					inputStream = snapshot.getInputStream(0);
					bitmap = BitmapFactory.decodeStream(inputStream);
				}
				Logger.logDebug(TAG, "getBitmapFromDiskCache", "bitmap", bitmap);
			} catch (IOException e) {
				Logger.logError(TAG, "getBitmapFromDiskCache", e);
				e.printStackTrace();
			}finally{
				if(inputStream!=null){
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			if(bitmap != null){
				//下次直接从内存获取
				addBitmapToCache(url, bitmap);
			}
		}
		return bitmap;
	}
	
	/**
	 * 从缓存中或从磁盘获取图片缓存
	 * @param url
	 * @return
	 */
	public static Bitmap getBitmapFromCache(String url){
		Logger.logDebug(TAG, "getBitmapFromCache", url);
		// A null or empty url returns null before either cache is touched.
		if(TextUtils.isEmpty(url)){
			return null;
		}
		// A disk hit is copied into memory, so after one disk read the next calls for the same url
		// are served from memory.
		Bitmap bitmap = memoryCache.get(url);
		if(bitmap == null){
			bitmap = getBitmapFromDiskCache(url);
			if(bitmap != null){
				Logger.logDebug(TAG, "getBitmapFromCache", "diskLruCache");
				memoryCache.put(url, bitmap);
			}
		}else{
			Logger.logDebug(TAG, "getBitmapFromCache", "lruCache");
		}
		if(bitmap != null){
			Logger.logDebug(TAG, "getBitmapFromCache", "bitmap size", bitmap.getByteCount());
		}
		return bitmap;
	}
	
	/**
	 * 缓存下载好的图片
	 * @param url
	 * @param bitmap
	 */
	public static synchronized void addBitmapToCache(String url,Bitmap bitmap){
		
		if(TextUtils.isEmpty(url) || bitmap == null){
			return;
		}
		
		Logger.logDebug(TAG, "addBitmapToCache", url);
		// An existing memory entry is kept, so a second bitmap for the same url is dropped rather
		// than replacing the first.
		if(memoryCache.get(url) == null){
			memoryCache.put(url, bitmap);
		}
	}
	
	private static File getDiskCacheDir(Context context, String uniqueName) {

		String cachePath;
		
		boolean ext = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		// The internal cache dir is used when external storage is not mounted and is removable.
		// Otherwise the external cache dir is used, falling back to the internal one when
		// getExternalCacheDir returns null.
		if (!ext && Environment.isExternalStorageRemovable()) {
		    //没有外部存储时使用内部缓存目录
		    cachePath = context.getCacheDir().getPath();
		} else {
		    cachePath = context.getExternalCacheDir() != null ? 
		    		context.getExternalCacheDir().getPath()
					: context.getCacheDir().getPath();
		}

		return new File(cachePath + File.separator + uniqueName);
	}

	// 显示圆角图片
	public void displayRoundedImage(ImageView imageView,final String url) {
		// Recorded first so the handler can drop results of older requests made on this instance.
		currentUrl = url;

		Bitmap bitmap = getBitmapFromCache(url + "#round");
		// On a cache hit the view is set at once and imageViewRef is left unchanged.
		if (bitmap!=null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageViewRef = new WeakReference<ImageView>(imageView);
		new Thread() {
			public void run() {
				super.run();

				Bitmap bmTemp = loadBitmap(url);
				// Radius is 5 dp in px. The rounded copy is cached under its own key, apart from
				// the plain url.
				bmTemp = toRoundCorner(bmTemp, ScreenUtils.dp2px(5));
				// A failed load posts nothing, so the view keeps its current image.
				if (bmTemp != null) {
					
					Message message = Message.obtain();
					message.obj = bmTemp;
					message.getData().putString("url", url);
					addBitmapToCache(url + "#round", bmTemp);
					
					handler.sendMessage(message);
				}
			}
		}.start();
	}
	
	/**
	 * 将图片写入磁盘缓存，注意方法为同步方法
	 * 
	 * @param url
	 * @param bitmap
	 */
	private synchronized static void addToDiskCache(String url, Bitmap bitmap) {

		if(TextUtils.isEmpty(url) || bitmap == null){
			return;
		}
		
		if (diskCache == null) {
			return;
		}
		
		Logger.logDebug(TAG, "addToDiskCache", url);
		String key = CacheKeyUtils.hashKeyForDisk(url);
		
		OutputStream out = null;
		DiskLruCache.Editor editor = null;
		try {
			// When the key already exists nothing is written. The snapshot's stream is opened and
			// closed only to release it.
			DiskLruCache.Snapshot snapshot = diskCache.get(key);
			if (snapshot == null) {
				editor = diskCache.edit(key);
				if (editor != null) {
					out = editor.newOutputStream(0);
					// The format comes from the text after the url's last dot, ignoring case.
					// ".PNG" gives PNG, while anything else, such as ".jpg", gives JPEG at quality
					// 100. A url with no dot throws here and goes to the catch, which aborts the
					// edit.
					bitmap.compress(url.substring(url.lastIndexOf(".")).equalsIgnoreCase(".png")?CompressFormat.PNG:CompressFormat.JPEG, 100, out);
					editor.commit();
					// Cleared after commit so the catch block does not abort an edit that has
					// already been committed.
					editor = null;
					out.close();
				}
			} else {
				InputStream in = snapshot.getInputStream(0);
				in.close();
			}
		} catch (Exception e) {
            Log.e(TAG, "addToDiskCache - " + e);
            if (editor != null) {
            	try {
            		editor.abort();
            	} catch (Exception ignored) {
            	}
            }
        } finally {
        	if(out!=null){
	        	try {
	        		out.close();
				} catch (IOException e) {
				}
        	}
        }
		Logger.logDebug(TAG, "addToDiskCache done");
	}
	
	/**
	 * Holds the last url requested on this instance; the handler compares each result's url
	 * against it.
	 */
	private String currentUrl;
	/**
	 * 显示无圆角图片
	 * 
	 * @param imageView
	 * @param url
	 */
	public void displayImage(ImageView imageView,final String url) {
		currentUrl = url;

		Bitmap bitmap = getBitmapFromCache(url);
		if (bitmap!=null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageViewRef = new WeakReference<ImageView>(imageView);
		new Thread() {
			public void run() {
				super.run();
				Bitmap bmTemp = loadBitmap(url);

				if (bmTemp != null) {
					Message message = Message.obtain();
					message.obj = bmTemp;
					message.getData().putString("url", url);
					addBitmapToCache(url, bmTemp);
					handler.sendMessage(message);
				}
			}
		}.start();
	}
	
	/**
	 * 预加载图片 
	 * 
	 * @param url
	 *            图片网址
	 * @param reqWidth
	 *            目标宽的整型值，以像素为单位
	 * @param reqHeight
	 *            目标高的整型值，以像素为单位
	 */
	public void preloadBitmapToCache(final String url, final int reqWidth, final int reqHeight) {
		
		if(TextUtils.isEmpty(url)){
			return;
		}
		
		//有缓存，直接返回
		if(memoryCache.get(url) != null){
			return;
		}
		//正在下载，不再触发新的下载请求
		if(loadingUrls.contains(url)){
			return;
		}
		
		loadingUrls.add(url);
		Logger.logDebug(TAG, "preloadBitmapToCache", url);
		
		new Thread(new Runnable() {
            public void run() {
                Bitmap bitmap = getBitmapFromDiskCache(url);
                if (bitmap == null) {
                    // Downloads at the requested size and stores the result in both memory and
                    // disk. A disk hit has already been copied into memory by
                    // getBitmapFromDiskCache.
                    bitmap = loadBitmapSized(url, reqWidth, reqHeight);
                    if (bitmap != null) {
                        addBitmapToCache(url, bitmap);
                        addToDiskCache(url, bitmap);
                    }
                }
                // Removed whether or not a bitmap was obtained, so a later call can try the url
                // again.
                loadingUrls.remove(url);
            }	
        }).start();

	}
	
	/**
	 * 显示无圆角图片
	 * 
	 * @param imageView
	 * @param url
	 * @param listener
	 */
	public void displayImageWithListener(ImageView imageView,final String url, ImageLoadListener listener) {
		currentUrl = url;
		// Replaces any listener set by an earlier call on this instance.
		this.listener = listener;
		
		Bitmap bitmap = getBitmapFromCache(url);
		if (bitmap!=null) {
			imageView.setImageBitmap(bitmap);
			if(this.listener!=null){
				this.listener.onLoadComplete(bitmap);
			}
			return;
		}
		imageViewRef = new WeakReference<ImageView>(imageView);
		new Thread() {
			public void run() {
				super.run();
				Bitmap bmTemp = loadBitmap(url);
				// Unlike displayImage, the message is posted even when the load returns null, and
				// the handler turns that into onLoadFailed. addBitmapToCache ignores the null.
				Message message = Message.obtain();
				message.obj = bmTemp;
				message.getData().putString("url", url);
				addBitmapToCache(url, bmTemp);
				
				handler.sendMessage(message);
			}
		}.start();
	}
	
	private ImageLoadListener listener;
	/**
	 * 加载图片
	 * @param url
	 * @param listener
	 */
	public void loadImage(String url,ImageLoadListener listener){
		currentUrl = url;
		this.listener = listener;
		// Results reach the caller only through the listener; imageViewRef is not changed here.
		Bitmap bitmap = getBitmapFromCache(url);
		if (bitmap!=null) {
			if(this.listener!=null){
				this.listener.onLoadComplete(bitmap);
			}
			return;
		}
		new Thread() {
            public void run() {
                super.run();
                Bitmap bmTemp = loadBitmap(url);
                Message message = Message.obtain();
                message.obj = bmTemp;
                message.getData().putString("url", url);

                addBitmapToCache(url, bmTemp);

                handler.sendMessage(message);
            }
        }.start();
	}
	
	/**
	 * 从网络下载Bitmap 按尺寸
	 * @param url
	 * @param width
	 * @param height
	 * @return
	 */
	private Bitmap downloadBitmap(final String url, int width, int height) {
		Bitmap bitmap = null;
		InputStream inputStream = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Only the connect timeout is set. Any response code other than 200 returns null.
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			int retCode = conn.getResponseCode();
			Logger.logDebug(TAG, width, height, "retCode = " + retCode, "url = "+url);
			if (conn.getResponseCode() != 200)
				return null;
			inputStream = conn.getInputStream();
			// With both sizes positive, the body is buffered in memory so it can be decoded twice:
			// first for bounds only, then with the computed inSampleSize. A network stream cannot
			// be read a second time.
			if (width > 0 && height > 0) {
				byte[] bytes = readStream(inputStream);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
				options.inSampleSize = calculateInSampleSize(options, width, height);
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			} else {
				bitmap = BitmapFactory.decodeStream(inputStream);
			}
			conn.disconnect();
			Logger.logDebug(TAG, "getNetworkBitmap", bitmap, url);
		} catch (Throwable e) {
			Logger.logError(TAG, "getNetworkBitmap", e);
			e.printStackTrace();
			return null;
		}finally{
			if(inputStream!=null){
				try{
					inputStream.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
	
	/**
	 * 显示圆角图片
	 * 
	 * @param url
	 *            网址
	 * @param radius
	 *            圆角半径，单位为px
	 * @param callback
	 *            下载回调
	 */
	public void loadRoundedImage(final String url, final float radius,final ImageLoadListener callback) {
		
		currentUrl = url;
		listener = callback;
		
		Bitmap bitmap = getBitmapFromCache(url);
		if (bitmap!=null) {
			// Unlike loadImage, the listener is called without a null check here, so callback must
			// not be null.
			listener.onLoadComplete(bitmap);
			return;
		}

		new Thread() {
            public void run() {
                super.run();

                Bitmap bitmap = loadBitmap(url);

                bitmap = toRoundCorner(bitmap, radius);

                if (bitmap != null) {
                    Message message = Message.obtain();
                    message.obj = bitmap;
                    message.getData().putString("url", url);

                    addBitmapToCache(url, bitmap);

                    handler.sendMessage(message);
                }
            }
        }.start();
	}
	
	/**
	 * Built with the no-argument constructor, so it is bound to the Looper of the thread that
	 * creates the ImageLoader. That thread must have a Looper.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Drops a result for any url other than currentUrl. For example, a slow first load
			// arriving after a second url was requested on the same instance is ignored.
			if(!TextUtils.equals(currentUrl, msg.getData().getString("url"))){
				return;
			}
			Object obj = msg.obj;
			if(obj == null){
				if(listener!=null){
					listener.onLoadFailed();
				}
			}else {
				Bitmap bitmap = (Bitmap) obj;
				if(imageViewRef.get() != null){
					imageViewRef.get().setImageBitmap(bitmap);
				}
				if(listener != null){
					listener.onLoadComplete(bitmap);
				}
			}
		};
	};
	
	/**
	 * 按原尺寸加载图片
	 * 
	 * @param url
	 *            图片网址或本地路径
	 * @return Bitmap
	 */
	public Bitmap loadBitmap(String url) {
		return loadBitmapSized(url, 0, 0);
	}
	
	/**
	 * 取固定大小的图片
	 * 
	 * @param url
	 *            图片url地址
	 * @param width
	 *            希望的图片宽度值(缩放后) ，单位为px
	 * @param height
	 *            希望的图片高度值（缩放后），单位为px
	 * @return
	 */
	public Bitmap loadBitmapSized(final String url, final int width, final int height) {

		if (TextUtils.isEmpty(url)) {
			return null;
		}
		// Any url beginning with "http", including https, is downloaded. Everything else is
		// treated as a local file path.
		if (url.startsWith("http")) {//从网络获取
			return downloadBitmap(url, width, height);
		} else if (width > 0 && height > 0) {//本地按尺寸获取
			// The file is read twice: once for bounds only, then decoded with the computed sample
			// size.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(url, options);
			options.inSampleSize = calculateInSampleSize(options, width, height);
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(url, options);
		} else {//本地获取
			return FileUtils.getBitmapFromPath(url);
		}
	}
	
	
	/**
	 * 读取输入流的全部字节
	 * 
	 * @param inputStream
	 *            输入流
	 * @return 字节数组
	 * @throws IOException
	 */
	private byte[] readStream(InputStream inputStream)
			throws IOException {
		// Copies the stream in 1 KB chunks until read returns -1, and closes the input stream
		// itself.
		byte[] buffer = new byte[1024];
		int len = 0;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		while ((len = inputStream.read(buffer)) != -1) {
			byteArrayOutputStream.write(buffer, 0, len);
		}
		inputStream.close();
		byteArrayOutputStream.close();
		return byteArrayOutputStream.toByteArray();
	}


	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Takes the larger of the integer height and width ratios. For example, a 400x300 image
		// requested at 100x100 gives ratios 3 and 4, so the sample size is 4 and the image decodes
		// to 100x75. A value of 1 means no reduction.
		int sampleSize = 1;
		final int width = options.outWidth;
		final int height = options.outHeight;

		if ((reqHeight > 0 && reqWidth > 0 && height > reqHeight)
				|| width > reqWidth) {

			int heightRatio = height / reqHeight;
			int widthRatio = width / reqWidth;

			sampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
		}
		Logger.logDebug(TAG, "getBitmapSampleSize", sampleSize);
		return sampleSize;
	}


	/**
	 * 取圆角图
	 * 
	 * @param bitmap
	 * @param pixels
	 * @return
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, float pixels) {
		if(bitmap == null){
			return null;
		}
		// ARGB_8888 gives the copy an alpha channel, so the cut-off corners stay transparent.
		Bitmap roundCornerBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Config.ARGB_8888);
		final Canvas canvas = new Canvas(roundCornerBitmap);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, pixels, pixels, paint);
		// SRC_IN keeps the bitmap's pixels only where the rounded rectangle was drawn. The paint
		// colour matters only in being fully opaque.
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return roundCornerBitmap;
	}

}
