package com.privirel.finance.m2001.ui;

import java.util.concurrent.Semaphore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A SurfaceView whose surface can be drawn on, as a device's is. The test says when it is created
 * and lets the drawing thread's frames through one by one.
 */
@Implements(SurfaceView.class)
public class DrawingSurface extends ShadowSurfaceView {
	private final Semaphore frames = new Semaphore(0);
	/** The canvas of the frame drawn last. */
	volatile Canvas last;
	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas() {
			if (Looper.myLooper() != Looper.getMainLooper()) {
				frames.acquireUninterruptibly();
			}
			last = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
			return last;
		}
	};

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	void create() throws InterruptedException {
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		waitForNextFrame();
	}

	/** Lets one frame through and waits until the drawing thread asks for the next. */
	void draw() throws InterruptedException {
		frames.release();
		waitForNextFrame();
	}

	/** Lets the last frame through. */
	void drawLast() {
		frames.release();
	}

	private void waitForNextFrame() throws InterruptedException {
		while (frames.availablePermits() > 0 || !frames.hasQueuedThreads()) {
			Thread.sleep(5);
		}
	}
}
