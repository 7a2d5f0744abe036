/*
 * WebView with JavaScript enabled that lets the reading screen react to scrolling and gestures.
 * When a scroll callback is set, each scroll closes the chapter's gooey menu and hides or shows
 * the video and audio buttons, depending on the direction and distance of the scroll. Touch events
 * go to the optional gesture and scale detectors as well as to the WebView itself.
 */
package com.Qualatix.MishneTora.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.webkit.WebView;

import com.Qualatix.MishneTora.Activity.ReadingChapter;

import app.events.ReadingChapterScrollListener;

import app.reader.ScrollCallback;

public final class CustomWebView extends WebView
{
	public ScrollCallback scrollCallback;
	public GestureDetector gestureDetector;
	public ScaleGestureDetector scaleGestureDetector;

	public CustomWebView (Context context, AttributeSet attrs)
	{
		super (context, attrs);
		getSettings ().setJavaScriptEnabled (true);
	}

	public ScrollCallback getOnScrollChangedCallback ()
	{
		return scrollCallback;
	}

	@Override
	public final void onScrollChanged (int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged (l, t, oldl, oldt);
		if (scrollCallback != null)
		{
			ScrollCallback listener = scrollCallback;
			// The callback must be a ReadingChapterScrollListener, because any other
			// ScrollCallback makes this cast throw.
			ReadingChapter read = ((ReadingChapterScrollListener) listener).readingChapter;
			if (read.gooeyMenu != null)
				read.gooeyMenu.close ();
			// A downward move of more than 50 px hides the buttons, for example oldt 100 to t 200.
			// An upward move of less than 150 px shows them, for example 300 to 200, while a
			// larger upward jump leaves them as they are.
			if (t > oldt && t - oldt > 50)
			{
				if (read.videoUrls != null)
					read.videoFab.hide ();
				if (read.audioUrls != null)
					read.audioFab.hide ();
			}
			else if (t < oldt && oldt - t < 150)
			{
				if (read.videoUrls != null)
					read.videoFab.show ();
				if (read.audioUrls != null)
					read.audioFab.show ();
			}
		}
	}

	@Override
	public final boolean onTouchEvent (MotionEvent event)
	{
		boolean gestureResult = false;
		boolean scaleResult = false;
		if (gestureDetector != null)
			gestureResult = gestureDetector.onTouchEvent (event);
		if (scaleGestureDetector != null)
			scaleResult = scaleGestureDetector.onTouchEvent (event);
		// Both detectors have already seen the event and super still runs first, so the event
		// counts as handled if any of the three consumed it.
		return super.onTouchEvent (event) || gestureResult || scaleResult;
	}

	public void setOnScrollChangedCallback (ScrollCallback callback)
	{
		scrollCallback = callback;
	}

	public void setGestureDetector (GestureDetector detector)
	{
		gestureDetector = detector;
	}

	public void setScaleGestureDetector (ScaleGestureDetector detector)
	{
		scaleGestureDetector = detector;
	}
}
