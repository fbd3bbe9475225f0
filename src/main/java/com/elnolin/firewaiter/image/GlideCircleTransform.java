/*
 * Glide bitmap transformation that either crops the source to a centred square and paints it as a
 * circle, or paints the whole source into a rounded rectangle whose corner radius is given in dp.
 * The type and pixel radius fixed at construction drive both transform() and the cache id.
 */
package com.elnolin.firewaiter.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 图片变换：CIRCLE 裁成居中的圆形，ROUND 画成圆角（半径 radius dp）
 */
public class GlideCircleTransform extends BitmapTransformation {

	public enum GlideTransType {
		CIRCLE, ROUND
	}

	private final float radius;
	private final GlideTransType type;

	public GlideCircleTransform(Context context, int radius, GlideTransType type) {
		super(context);
		// Radius kept in pixels: 8 dp at density 3.0 becomes 24 px.
		this.radius = radius * context.getResources().getDisplayMetrics().density;
		this.type = type;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		if (toTransform == null) {
			return null;
		}
		int w = toTransform.getWidth();
		int h = toTransform.getHeight();
		int x = 0, y = 0;
		if (type == GlideTransType.CIRCLE) {
			// Centre crop for CIRCLE: a 300x200 source gives size 200, x 50 and y 0, so the middle
			// 200x200 square is used.
			int size = Math.min(w, h);
			x = (w - size) / 2;
			y = (h - size) / 2;
			w = size;
			h = size;
		}
		// Reuses a pooled ARGB_8888 bitmap of the output size when Glide has one, otherwise
		// allocates a new one.
		Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(Bitmap.createBitmap(toTransform, x, y, w, h),
				BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
		if (type == GlideTransType.CIRCLE) {
			float r = w / 2f;
			canvas.drawCircle(r, r, r, paint);
		} else {
			canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
		}
		return result;
	}

	@Override
	public String getId() {
		// Glide uses this id in its cache key, so transforms that differ in type or radius are
		// cached separately.
		return getClass().getName() + type + radius;
	}
}
