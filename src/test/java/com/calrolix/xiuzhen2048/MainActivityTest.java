/*
 * Robolectric tests that launch MainActivity with a stored best of 16 and drive the real GameView.
 * They set all sixteen Cards directly, fake a swipe with a touch-down/up pair, and read back the
 * board and labels. The helpers index children row by row as GameView adds them, so index i is
 * column i%4 of row i/4. set() overwrites the two random tiles that the launch places.
 */
package com.calrolix.xiuzhen2048;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private GameView game;

	@Before
	public void launch() {
		// The value is stored before the activity is built, so it is the best that the launch
		// reads.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
				.edit().putInt("best", 16).commit();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		game = activity.findViewById(R.id.gl_gameView);
	}

	/**
	 * Exactly sixteen values are needed; fewer throw an ArrayIndexOutOfBoundsException.
	 */
	private void set(int... nums) {
		for (int i = 0; i < 16; i++) {
			((Card) game.getChildAt(i)).setNum(nums[i]);
		}
	}

	private int[] board() {
		int[] nums = new int[16];
		for (int i = 0; i < 16; i++) {
			nums[i] = ((Card) game.getChildAt(i)).getNum();
		}
		return nums;
	}

	private int tiles() {
		int n = 0;
		for (int num : board()) {
			n += num > 0 ? 1 : 0;
		}
		return n;
	}

	private void drag(float dx, float dy) {
		// GameView only looks at the difference between the two points, so (dx, dy) alone decides
		// the direction.
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
	}

	private void click(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		// Idling the main looper lets work posted by the button click run before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void launchShowsBestLevelAndNewGame() {
		assertEquals(activity.getString(R.string.tv_yuanying), text(R.id.tv_best_level));
		assertEquals(2, tiles());
		assertTrue(text(R.id.bt_restart).length() > 0 && text(R.id.tv_level).length() > 0);
	}

	@Test
	public void firstBackPressShowsToast() {
		// Lets main-thread work queued up to three seconds after launch run before the key press.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void swipeLeftMergesAndAddsOneTile() {
		set(2, 2, 2, 2, 2, 2, 4, 0, 4, 0, 4, 8, 2, 4, 8, 4);
		drag(-100, 10);
		int[] b = board();
		// Row by row: 2,2,2,2→4,4 (each tile merges once); 2,2,4,0→4,4; 4,0,4,8→8,8; 2,4,8,4
		// cannot move. Exactly one cell then differs, which is the new tile, and the top tile of 8
		// sets the level label.
		int[] expected = {4, 4, 0, 0, 4, 4, 0, 0, 8, 8, 0, 0, 2, 4, 8, 4};
		int added = 0;
		for (int i = 0; i < 16; i++) {
			added += b[i] == expected[i] ? 0 : 1;
		}
		assertEquals(1, added);
		assertEquals(activity.getString(R.string.tv_jiedan), text(R.id.tv_level));
	}

	@Test
	public void swipeRules() {
		// The two tiles are at column 3 of rows 0 and 3. A right swipe moves nothing, so no tile
		// is added. An up swipe merges them into a 4 at row 0 and adds one tile.
		int[] column = {0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2};
		set(column);
		drag(100, 0);
		assertArrayEquals(column, board());
		drag(0, -100);
		assertEquals(4, board()[3]);
		assertEquals(2, tiles());
		set(2, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		drag(100, 0);
		assertEquals(4, board()[3]);
		set(4, 0, 0, 0, 2, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0);
		drag(0, 100);
		assertArrayEquals(new int[] {4, 4}, new int[] {board()[8], board()[12]});
	}

	@Test
	public void higherTileIsStoredAsBest() {
		set(32, 32, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		drag(-100, 0);
		assertEquals(64, activity.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("best", 0));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(activity.getString(R.string.tv_lianxu), text(R.id.tv_best_level));
	}

	@Test
	public void stuckBoardEndsGame() {
		set(2, 4, 2, 4, 4, 2, 4, 2, 2, 4, 2, 4, 4, 2, 4, 2);
		drag(-100, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.dialog_gameOver), shadowOf(dialog).getMessage());
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, tiles());
	}

	@Test
	public void restartButtonAsksFirst() {
		// Cancel must leave the board as it is. Restart clears it, and the level is then at most 4
		// because new tiles are only 2 or 4.
		int[] nums = {2, 4, 8, 16, 32, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		set(nums);
		activity.findViewById(R.id.bt_restart).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.dialog_isRestart), shadowOf(dialog).getMessage());
		click(AlertDialog.BUTTON_NEGATIVE);
		assertArrayEquals(nums, board());
		activity.findViewById(R.id.bt_restart).performClick();
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, tiles());
		assertTrue(activity.getLevel() <= 4);
	}
}
