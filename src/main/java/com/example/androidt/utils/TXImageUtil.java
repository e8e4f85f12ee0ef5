package com.example.androidt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.example.androidt.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Sets up Universal-Image-Loader for the app and encodes pictures for upload.
 */
public class TXImageUtil {

	private static TXImageUtil instance;

	private TXImageUtil() {
	}

	public static synchronized TXImageUtil getInstance() {
		if (instance == null) {
			instance = new TXImageUtil();
		}
		return instance;
	}

	/**
	 * Images are cached on disk in cacheDir (the app's own cache directory when cacheDir can't be
	 * written) and in memory. A loader set up by an earlier application object (a new one is made
	 * for every test under Robolectric) is shut down first, so the loader always serves the
	 * application now running.
	 */
	public void init(Context context, String cacheDir) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_defaulte_img)
				.showImageForEmptyUri(R.drawable.icon_defaulte_img)
				.showImageOnFail(R.drawable.icon_defaulte_img)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCache(new UnlimitedDiskCache(new File(cacheDir), StorageUtils.getCacheDirectory(context)))
				.defaultDisplayImageOptions(options)
				.build();
		ImageLoader loader = ImageLoader.getInstance();
		if (loader.isInited()) {
			loader.destroy();
		}
		loader.init(config);
	}

	/**
	 * @return the bitmap as JPEG, Base64 without line breaks
	 */
	public String BitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
