/*
 * Hosts the game screen. On creation it runs an update check, starts the ad library and its
 * interstitial ads, adds a banner along the bottom, and looks up the layout views the rest of the
 * screen relies on. The current level and the stored best level are shown by mapping a tile value
 * to a label text and colour, using the same table the tiles use. The best value lives in a
 * private preferences file under the key "best". A static reference to the latest instance gives
 * access to the views and the animation layer, and back presses go to the ad manager before normal
 * handling.
 */
package com.calrolix.xiuzhen2048;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xiaomi.market.sdk.XiaomiUpdateAgent;

import net.youmi.android.AdManager;
import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.spot.SpotManager;

public class MainActivity extends Activity {

	private static final String APPID = "YOUR_APP_ID";
	private static final String APPSECRET = "YOUR_APP_SECRET";
	/**
	 * Set in the constructor, so it points at the most recently constructed activity and stays
	 * null until one exists.
	 */
	private static MainActivity mainActivity = null;
	private LinearLayout desc_content;
	private LinearLayout main_content;
	private LinearLayout top_content;
	private TextView tv_level;
	private TextView tv_best_level;
	private int level;
	private int bestLevel;
	private Button bt_restart;
	private GameView gl_gameView;
	private long mExitTime;
	private AnimLayer animLayer = null;
	
	public MainActivity() {
		mainActivity = this;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		XiaomiUpdateAgent.update(this);
		setContentView(R.layout.activity_main);
		
		
		AdManager.getInstance(this).init(APPID, APPSECRET, false);
		SpotManager.getInstance(this).loadSpotAds();
		SpotManager.getInstance(this).setShowInterval(20);
		SpotManager.getInstance(this).setSpotOrientation(0);
		// 插屏广告
		if (SpotManager.getInstance(this).checkLoadComplete()) {
			SpotManager.getInstance(this).showSpotAds(this);
		}
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Anchored bottom-right and added over the inflated layout, so the banner overlays the
		// bottom of the game screen rather than taking part in its layout.
		layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		AdView adView = new AdView(this, AdSize.FIT_SCREEN);
		addContentView(adView, layoutParams);
		
		// Seeding with the creation time means a back key pressed within 2000 ms of start exits at
		// once instead of showing the toast.
		mExitTime = System.currentTimeMillis();
		
		
		desc_content = findViewById(R.id.desc_content);
		main_content = findViewById(R.id.main_content);
		top_content = findViewById(R.id.top_content);
		tv_level = findViewById(R.id.tv_level);
		tv_best_level = findViewById(R.id.tv_best_level);
		gl_gameView = findViewById(R.id.gl_gameView);
		animLayer = findViewById(R.id.animLayer);
		// Reads the stored best from preferences so its label is filled in before any game starts.
		showBestLevel();
		// Same as calling findViewById on this activity, because the constructor has already
		// stored this instance.
		bt_restart = getMainActivity().findViewById(R.id.bt_restart);
		bt_restart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 插屏广告
				SpotManager.getInstance(MainActivity.this)
						.showSpotAds(MainActivity.this);
				// The dialog is not cancelable, so it closes only through one of its two buttons,
				// and only the positive one restarts via startGame.
				new AlertDialog.Builder(getMainActivity()).setTitle("提示")
						.setMessage(R.string.dialog_isRestart)
						.setCancelable(false)
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										gl_gameView.startGame();

									}
								})
						.setNegativeButton("否",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();
			}
		});
	}


	@Override
	protected void onResume() {
		super.onResume();
		SpotManager.getInstance(this).showSpotAds(this);
	}
	/**
	 * The default back handling runs only when disMiss(true) returns false, which lets an open
	 * interstitial take the press.
	 */
	@Override
	public void onBackPressed() {
		// 插屏广告

		if (!SpotManager.getInstance(this).disMiss(true))
			super.onBackPressed();
	}

	@Override
	protected void onStop() {
		SpotManager.getInstance(this).disMiss(false);
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		SpotManager.getInstance(this).unregisterSceenReceiver();
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: a press 5000 ms after the recorded time shows the toast and records the new
			// time. A second press 1500 ms later is within 2000 ms and calls System.exit(0).
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(MainActivity.this, "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();

			} else {
				// 使用完全退出
				System.exit(0);
			}
			// Returning true consumes the back key, so the base class does not handle it as well.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	public LinearLayout getDesc_content() {
		return desc_content;
	}
	public LinearLayout getTop_content() {
		return top_content;
	}

	public Button getBt_restart() {
		return bt_restart;
	}

	public LinearLayout getMain_content() {
		return main_content;
	}
	/**
	 * Only updates the field and its label; nothing is persisted, unlike setBestLevel.
	 */
	public void setLevel(int level) {
		this.level = level;
		showLevel(tv_level,level);
	}
	public int getLevel() {
		return level;
	}
	public void setBestLevel(int best) {
		// commit writes synchronously before showBestLevel reads the same key back, so the label
		// shows the value just stored.
		SharedPreferences sp = getSharedPreferences("config",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("best", best);
		editor.commit();
		this.bestLevel = best;
		showBestLevel();
	}
	public int getBestLevel() {
		return bestLevel;
	}
	public void showBestLevel() {
		SharedPreferences sp = getSharedPreferences("config",Context.MODE_PRIVATE);
		this.bestLevel = sp.getInt("best", 0);
		showLevel(tv_best_level,bestLevel);
	}
	/**
	 * A level of 0 shows the same text as 2 but on a transparent background. Any value not listed
	 * leaves the TextView unchanged; for example, 65536 keeps whatever was shown before.
	 */
	public void showLevel(TextView tv,int level) {
		switch(level){
		case 0:
			tv.setBackgroundColor(Color.TRANSPARENT);
			tv.setText(R.string.tv_lianqi);
			break;
		case 2:
			tv.setBackgroundColor(0xffeee4da);
			tv.setText(R.string.tv_lianqi);
			break;
		case 4:
			tv.setBackgroundColor(0xffede0c8);
			tv.setText(R.string.tv_zhuji);
			break;
		case 8:
			tv.setBackgroundColor(0xfff2b179);
			tv.setText(R.string.tv_jiedan);
			break;
		case 16:
			tv.setBackgroundColor(0xfff59563);
			tv.setText(R.string.tv_yuanying);
			break;
		case 32:
			tv.setBackgroundColor(0xfff67c5f);
			tv.setText(R.string.tv_huashen);
			break;
		case 64:
			tv.setBackgroundColor(0xffF65E3B);
			tv.setText(R.string.tv_lianxu);
			break;
		case 128:
			tv.setBackgroundColor(0xffedcf72);
			tv.setText(R.string.tv_heti);
			break;
		case 256:
			tv.setBackgroundColor(0x3300ff00);
			tv.setText(R.string.tv_dacheng);
			break;
		case 512:
			tv.setBackgroundColor(0xff00ff00);
			tv.setText(R.string.tv_dujie);
			break;
		case 1024:
			tv.setBackgroundColor(0x330000ff);
			tv.setText(R.string.tv_dixian);
			break;
		case 2048:
			tv.setBackgroundColor(0xff0000ff);
			tv.setText(R.string.tv_tianxian);
			break;
		case 4096:
			tv.setBackgroundColor(0xff9932cd);
			tv.setText(R.string.tv_jinxian);
			break;
		case 8192:
			tv.setBackgroundColor(0xffff8000);
			tv.setText(R.string.tv_daluo);
			break;
		case 16384:
			tv.setBackgroundColor(0xffd9d919);
			tv.setText(R.string.tv_hunyuan);
			break;
		case 32768:
			tv.setBackgroundColor(0xffcd7f32);
			tv.setText(R.string.tv_hongmeng);
			break;
		}
	}
	/**
	 * Gives static access to the activity, through which its views and animation layer can be
	 * reached via the getters.
	 */
	public static MainActivity getMainActivity() {
		return mainActivity;
	}
	
	public AnimLayer getAnimLayer() {
		return animLayer;
	}


	
	
}
