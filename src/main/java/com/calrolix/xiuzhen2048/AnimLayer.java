/*
 * Builds short-lived animations over the board: a temporary Card that slides from one cell to
 * another and is then removed, and a grow-in effect on a board Card itself. Positions are taken
 * from the board Cards' left and top, so they are only correct while this layer and the board
 * share an origin.
 */
package com.calrolix.xiuzhen2048;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * Lies over the GameView at the same size and draws its animations; the board's numbers are
 * already changed when these run.
 */
public class AnimLayer extends FrameLayout {

	public AnimLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Slides a temporary Card showing num from one cell to another, then removes it. */
	public void createMoveAnim(Card from, Card to, int num) {
		final Card c = new Card(getContext());
		c.setNum(num);
		// The copy gets the source cell's size and offset, so it starts exactly over that cell.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(from.getWidth(), from.getHeight());
		lp.leftMargin = from.getLeft();
		lp.topMargin = from.getTop();
		addView(c, lp);
		// The deltas are measured from the start position. For example, moving from left 0 to left
		// 120 slides the copy 120 pixels right.
		TranslateAnimation ta = new TranslateAnimation(0, to.getLeft() - from.getLeft(), 0,
				to.getTop() - from.getTop());
		ta.setDuration(100);
		ta.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				// Removal is posted rather than done at once, so the child is not removed while
				// the layer is still drawing this animation frame.
				post(new Runnable() {
					public void run() {
						removeView(c);
					}
				});
			}
		});
		c.startAnimation(ta);
	}

	/** Grows a new tile from small to full size. */
	public void createScaleTo1(Card target) {
		// The tile scales from 10% to full size about its own centre (0.5 of its width and
		// height).
		ScaleAnimation sa = new ScaleAnimation(0.1f, 1, 0.1f, 1, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		sa.setDuration(100);
		target.startAnimation(sa);
	}
}
