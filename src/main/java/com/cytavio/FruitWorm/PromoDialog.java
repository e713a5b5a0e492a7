/*
 * Shows a modal promo made of a vertical layout with a title bar above a tappable image. The
 * layout is sized to a fixed box, scaled by screen density, that depends on screen orientation.
 * The constructor is private, so showDialog is the only way to open it. onCreate calls setUpTitle
 * before setUpImage so the title sits on top, and adds the layout as content last. Tapping the
 * title's right-hand icon closes the dialog. Touching the image opens a store page through a view
 * intent and then closes the dialog.
 */
package com.cytavio.FruitWorm;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

//---------------------------------------------------------------------
//Promo dialog
//---------------------------------------------------------------------
public class PromoDialog extends Dialog {

	private static final int TITLE_BACKGROUND = 0x292929;
	
	
	/**
	 * Width and height in density-independent units, which onCreate multiplies by screen density.
	 * The landscape box is wider than it is tall and the portrait box is the reverse.
	 */
	private static final float[] DIMENSIONS_LANDSCAPE = { 510, 310 };
	private static final float[] DIMENSIONS_PORTRAIT = { 280, 420 };

	// Layout FILL_PARENT
	private static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

	
    private static final int MARGIN = 2;
	private LinearLayout mContent;
	private CustomTextView mTitle;

	public static void showDialog(Context context) {
		new PromoDialog(context).show();
	}

	private PromoDialog(Context context) {
		super(context);
		
		
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContent = new LinearLayout(getContext());
		mContent.setOrientation(LinearLayout.VERTICAL);
		setUpTitle();
		setUpImage();
		
		// Calculate the dialog size
		Display display = getWindow().getWindowManager().getDefaultDisplay();
        float scale = getContext().getResources().getDisplayMetrics().density;
		// Portrait is chosen only when width is strictly less than height, so a square display
		// gets the landscape box. The +0.5 rounds to the nearest pixel: at density 1.5 the
		// landscape box is 510*1.5+0.5=765.5, giving 765 wide, and 310*1.5+0.5=465.5, giving 465
		// tall.
		final float[] dim = display.getWidth() < display.getHeight() ? DIMENSIONS_PORTRAIT : DIMENSIONS_LANDSCAPE;
		addContentView(mContent, new FrameLayout.LayoutParams((int) (dim[0] * scale + 0.5f), (int) (dim[1] * scale + 0.5f)));
	}

	
	/**
	 * Removes the window title. This request has to come before any content is added, which holds
	 * because onCreate calls addContentView only after this method returns.
	 */
	private void setUpTitle() {
		//Remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//Title drawables
		Drawable candyImage = getContext().getResources().getDrawable(R.drawable.candy);
		Drawable cancelImage = getContext().getResources().getDrawable(R.drawable.cancel);
		
		//Setup Title
		mTitle = new CustomTextView(getContext());
		mTitle.setText("Bonus Promo! Get this latest cool game free for a limited time!");
		mTitle.setTextColor(android.graphics.Color.WHITE);
		mTitle.setTypeface(Typeface.DEFAULT_BOLD);
		mTitle.setBackgroundColor(TITLE_BACKGROUND);
		mTitle.setPadding(MARGIN, MARGIN, MARGIN, MARGIN);
		mTitle.setCompoundDrawablePadding(MARGIN);
		mTitle.setCompoundDrawablesWithIntrinsicBounds(candyImage, null, cancelImage, null);
		// Only the right-hand cancel icon closes the dialog, and the left candy icon does nothing.
		mTitle.setDrawableClickListener(new DrawableClickListener() {
			public void onClick(DrawablePosition target) {
				switch (target) {
					case RIGHT:
						dismiss();
						break;
					default:
						break;
				}
			}
			
		});
		
		
		mContent.addView(mTitle);
	}


	private void setUpImage() {
		
		ImageView image = new ImageView(getContext());
		image.setScaleType(ImageView.ScaleType.FIT_START);
		image.setVerticalScrollBarEnabled(false);
		image.setHorizontalScrollBarEnabled(false);
		
		image.setLayoutParams(FILL);
		
		image.setImageResource(R.drawable.promo);

		//Open the promoted game's store page on touch
		image.setOnTouchListener(new View.OnTouchListener() {
		    @Override
			public boolean onTouch(View v, MotionEvent event) {
		        // Press feedback and navigation both happen on ACTION_DOWN, so the intent fires as
		        // soon as the finger lands. ACTION_CANCEL only clears the colour filter, and every
		        // other action, ACTION_UP included, does nothing.
		        switch (event.getAction()) {
		            case MotionEvent.ACTION_DOWN: 
		            	((ImageView)v).getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
		            	v.invalidate();

		            	Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cytavio.BustNut"));		            			        
			  			getContext().startActivity(myIntent);	
			  			
			  			dismiss();
			  			
		                break;

		            case MotionEvent.ACTION_CANCEL: {
		            	((ImageView)v).getDrawable().clearColorFilter();
		            	v.invalidate();
		                break;
		            }
		            default: {  //any other action
		                break;       
		            }
		        }
		        // Returning true consumes every event, so the image keeps receiving the rest of
		        // the gesture.
		        return true;
			}
		});
		
		mContent.addView(image);
	}
	
}
