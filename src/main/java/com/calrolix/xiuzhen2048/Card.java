/*
 * Builds one cell of the grid as a framed label: a translucent backdrop view with a text label
 * stacked over it, both inset by the same margins. A single integer drives everything shown.
 * setNum stores it, then picks the label's text and background colour from a fixed table keyed by
 * powers of two from 2 to 32768, so the tile's look changes only through setNum. equals compares
 * tiles by that value alone.
 */
package com.calrolix.xiuzhen2048;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Card extends FrameLayout{
	private TextView label;
	private View background;
	/**
	 * Value held by the tile; 0 stands for an empty cell and is the value every new tile starts
	 * with.
	 */
	private int num;
	
	public Card(Context context) {
		super(context);
		background=new View(getContext());
		FrameLayout.LayoutParams lp;
		// The 10px top and left margins leave a gap between neighbouring
		// tiles, so the label uses the same inset.
		lp=new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		lp.setMargins(10,10,0,0);
		background.setBackgroundColor(0x33FFFFFF);
		addView(background,lp);
		
		label=new TextView(getContext());
		label.setTextSize(32);
		label.setGravity(Gravity.CENTER);
		lp=new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		lp.setMargins(10,10,0,0);
		addView(label,lp);
		// Starting at 0 leaves a fresh tile with no text and a transparent label background.
		setNum(0);
	}
	

	
	public int getNum() {
		return num;
	}

	

	public TextView getLabel() {
		return label;
	}



	public void setNum(int num) {
		this.num = num;
		
		// Non-positive values show no text. Positive values first get their decimal digits, which
		// the switch below replaces with a string resource for each listed power of two.
		if(getNum()<=0){
			label.setText("");
		}else{
			label.setText(num+"");
		}
		// Values not listed, for example 3 or 65536, keep their digits and leave the label
		// background as the previous value set it. A negative number likewise keeps the old
		// background.
		switch(num){
		case 0:
			label.setBackgroundColor(Color.TRANSPARENT);
			break;
		case 2:
			label.setBackgroundColor(0xffeee4da);
			label.setText(R.string.tv_lianqi);
			break;
		case 4:
			label.setBackgroundColor(0xffede0c8);
			label.setText(R.string.tv_zhuji);
			break;
		case 8:
			label.setBackgroundColor(0xfff2b179);
			label.setText(R.string.tv_jiedan);
			break;
		case 16:
			label.setBackgroundColor(0xfff59563);
			label.setText(R.string.tv_yuanying);
			break;
		case 32:
			label.setBackgroundColor(0xfff67c5f);
			label.setText(R.string.tv_huashen);
			break;
		case 64:
			label.setBackgroundColor(0xffF65E3B);
			label.setText(R.string.tv_lianxu);
			break;
		case 128:
			label.setBackgroundColor(0xffedcf72);
			label.setText(R.string.tv_heti);
			break;
		case 256:
			label.setBackgroundColor(0x3300ff00);
			label.setText(R.string.tv_dacheng);
			break;
		case 512:
			label.setBackgroundColor(0xff00ff00);
			label.setText(R.string.tv_dujie);
			break;
		case 1024:
			label.setBackgroundColor(0x330000ff);
			label.setText(R.string.tv_dixian);
			break;
		case 2048:
			label.setBackgroundColor(0xff0000ff);
			label.setText(R.string.tv_tianxian);
			break;
		case 4096:
			label.setBackgroundColor(0xff9932cd);
			label.setText(R.string.tv_jinxian);
			break;
		case 8192:
			label.setBackgroundColor(0xffff8000);
			label.setText(R.string.tv_daluo);
			break;
		case 16384:
			label.setBackgroundColor(0xffd9d919);
			label.setText(R.string.tv_hunyuan);
			break;
		case 32768:
			label.setBackgroundColor(0xffcd7f32);
			label.setText(R.string.tv_hongmeng);
			break;
		}
		
		
	}

	/**
	 * Only the stored value is compared, so two tiles holding 8 are equal whatever their labels or
	 * layout.
	 */
	public boolean equals(Card c){
		return getNum()==c.getNum();
	}
}
