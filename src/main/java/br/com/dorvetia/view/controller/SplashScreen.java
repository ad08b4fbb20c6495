/*
 * Shows a splash image, initializes the Mobile Ads SDK, and after a half-second delay plays two
 * chained animations on the image before opening the peladas list and closing itself. The second
 * animation starts only from the first one's end callback, and navigation happens only from the
 * second one's end callback.
 */
package br.com.dorvetia.view.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;

import br.com.dorvetia.R;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.MobileAds;
import com.nineoldandroids.animation.Animator;

public class SplashScreen extends Activity implements Runnable
{
	private final Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen_layout);
		MobileAds.initialize(this);
		// The activity itself is the Runnable, so run fires 500 ms after creation.
		mHandler.postDelayed(this, 500);
	}

	@Override
	protected void onDestroy()
	{
		// Drops the pending run if the activity is destroyed within the delay, so the animations
		// and navigation never start.
		mHandler.removeCallbacks(this);
		super.onDestroy();
	}

	@Override
	public void run()
	{
		YoYo.with(Techniques.SlideOutRight).duration(600).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{

			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				YoYo.with(Techniques.BounceInLeft).duration(800).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener()
				{
					@Override
					public void onAnimationStart(Animator animation)
					{

					}

					@Override
					public void onAnimationEnd(Animator animation)
					{
						openMainActivity();
					}

					@Override
					public void onAnimationCancel(Animator animation)
					{

					}

					@Override
					public void onAnimationRepeat(Animator animation)
					{

					}
				}).playOn(findViewById(R.id.imageView));
			}

			@Override
			public void onAnimationCancel(Animator animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animator animation)
			{

			}
		}).playOn(findViewById(R.id.imageView));
	}

	private void openMainActivity()
	{
		startActivity(new Intent(SplashScreen.this, ListaPeladasController.class));
		// Finishing removes the splash from the back stack, so Back does not return to it.
		finish();
	}
}
