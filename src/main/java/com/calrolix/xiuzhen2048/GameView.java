/*
 * Holds sixteen Cards in a 4x4 GridLayout and runs the game from touches. A down/up pair becomes a
 * direction, and swipe walks each row or column. After any change it adds a new tile and updates
 * the level, and it checks for a dead end after every swipe. Animations go through MainActivity's
 * AnimLayer and the level and best are written through MainActivity, so both must exist before
 * startGame or the first swipe.
 */
package com.calrolix.xiuzhen2048;

import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridLayout;

/**
 * The 4x4 board: a swipe slides the Cards toward one side, merges equal neighbours once each,
 * adds a new tile and reports the highest tile as the level.
 */
public class GameView extends GridLayout {
	/** Indexed [x][y]: column, then row. */
	private Card[][] cardsMap = new Card[4][4];
	/**
	 * These hold the touch-down point until the matching ACTION_UP.
	 */
	private float startX, startY;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setColumnCount(4);
		setBackgroundColor(0xffbbada0);
		for (int y = 0; y < 4; y++) {
			for (int x = 0; x < 4; x++) {
				// Children are added row by row, so child index = y*4 + x. They start at size 0
				// until onSizeChanged sets their real size.
				cardsMap[x][y] = new Card(getContext());
				addView(cardsMap[x][y], 0, 0);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Cards are square and sized from the shorter side less 10. For example, 1080x1200 gives
		// (1080-10)/4 = 267.
		int cardWidth = (Math.min(w, h) - 10) / 4;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).getLayoutParams().width = cardWidth;
			getChildAt(i).getLayoutParams().height = cardWidth;
			getChildAt(i).requestLayout();
		}
		// The first size comes after MainActivity has looked up its labels.
		if (oldw == 0) {
			startGame();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			startY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float offsetX = event.getX() - startX;
			float offsetY = event.getY() - startY;
			// The larger axis wins, and moves of 5 pixels or less are ignored. For example, an
			// offset of (-100, 10) becomes a left swipe.
			if (Math.abs(offsetX) > Math.abs(offsetY)) {
				if (Math.abs(offsetX) > 5) {
					swipe(offsetX < 0 ? -1 : 1, 0);
				}
			} else if (Math.abs(offsetY) > 5) {
				swipe(0, offsetY < 0 ? -1 : 1);
			}
			break;
		}
		// Returning true for every event keeps the gesture, so the ACTION_UP arrives after the
		// DOWN.
		return true;
	}

	public void startGame() {
		for (Card[] column : cardsMap) {
			for (Card c : column) {
				c.setNum(0);
			}
		}
		addRandomNum();
		addRandomNum();
		showLevel();
	}

	/** Slides every tile as far as it goes toward (dx, dy), e.g. (-1, 0) is left. */
	private void swipe(int dx, int dy) {
		boolean changed = false;
		AnimLayer animLayer = MainActivity.getMainActivity().getAnimLayer();
		for (int i = 0; i < 4; i++) {
			// The row or column, starting from the side the tiles move toward.
			Card[] line = new Card[4];
			for (int j = 0; j < 4; j++) {
				// For right or down (dx+dy > 0) the line is read backward, so line[0] is always
				// the edge cell. For example, with dx=1, j=0 reads column 3.
				int k = dx + dy > 0 ? 3 - j : j;
				// A horizontal swipe reads row i across the columns, and a vertical one reads
				// column i down the rows.
				line[j] = dx != 0 ? cardsMap[k][i] : cardsMap[i][k];
			}
			// target is the next free slot in line. merged marks that the tile at target-1 was
			// made this swipe, so it cannot merge again: 2,2,2,2 gives 4,4 and not 8.
			int target = 0;
			boolean merged = false;
			for (int j = 0; j < 4; j++) {
				int num = line[j].getNum();
				if (num <= 0) {
					continue;
				}
				if (target > 0 && !merged && line[target - 1].equals(line[j])) {
					animLayer.createMoveAnim(line[j], line[target - 1], num);
					line[target - 1].setNum(num * 2);
					line[j].setNum(0);
					merged = true;
					changed = true;
				} else {
					if (j != target) {
						animLayer.createMoveAnim(line[j], line[target], num);
						line[target].setNum(num);
						line[j].setNum(0);
						changed = true;
					}
					// A tile that stays or moves still fills the slot, and it has not merged yet.
					target++;
					merged = false;
				}
			}
		}
		// A new tile comes only after a real move, so a swipe that changes nothing adds nothing.
		if (changed) {
			addRandomNum();
			showLevel();
		}
		checkComplete();
	}

	private void addRandomNum() {
		List<Card> empty = new ArrayList<Card>();
		for (Card[] column : cardsMap) {
			for (Card c : column) {
				if (c.getNum() <= 0) {
					empty.add(c);
				}
			}
		}
		// The list is never empty here: startGame clears all 16 cells, and any change sets at
		// least one cell to 0.
		Card c = empty.get((int) (Math.random() * empty.size()));
		// The new tile is a 2 about 90% of the time and a 4 otherwise.
		c.setNum(Math.random() > 0.1 ? 2 : 4);
		MainActivity.getMainActivity().getAnimLayer().createScaleTo1(c);
	}

	private void showLevel() {
		int max = 0;
		for (Card[] column : cardsMap) {
			for (Card c : column) {
				max = Math.max(max, c.getNum());
			}
		}
		MainActivity mainActivity = MainActivity.getMainActivity();
		mainActivity.setLevel(max);
		// The best is only raised, never lowered.
		if (max > mainActivity.getBestLevel()) {
			mainActivity.setBestLevel(max);
		}
	}

	private void checkComplete() {
		// Any empty cell or equal right or lower neighbour means a move is possible. Checking only
		// right and below covers every adjacent pair once.
		for (int y = 0; y < 4; y++) {
			for (int x = 0; x < 4; x++) {
				Card c = cardsMap[x][y];
				if (c.getNum() <= 0 || (x < 3 && c.equals(cardsMap[x + 1][y]))
						|| (y < 3 && c.equals(cardsMap[x][y + 1]))) {
					return;
				}
			}
		}
		new AlertDialog.Builder(getContext()).setTitle("提示")
				.setMessage(R.string.dialog_gameOver)
				.setPositiveButton(R.string.dialog_restart,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								startGame();
							}
						}).show();
	}
}
