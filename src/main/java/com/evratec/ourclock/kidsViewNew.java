/*
 * Draws an analog clock whose minute hand the user drags, and reports each resulting time to a
 * caller-supplied Handler. onMeasure decodes and scales the hand and mark bitmaps to the view
 * height and splits the view into four quadrant rectangles around the centre. onTouchEvent turns a
 * touch into a clockwise angle and then a minute, and calcutePoint changes the hour when the drag
 * crosses 12 between the top-left and top-right quadrants. setCorrect and setFault freeze input
 * and overlay a mark that onDraw paints over the hands.
 */
package com.evratec.ourclock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class kidsViewNew extends View {

	Context context;
	
	Handler mHandler;
	private Paint mBitmapPaint;
	
	private Bitmap hour;
	private Bitmap min;
	private Bitmap correct;
	private Bitmap fault;
	private float mX;
	private float mY;
	
	private float beforeX=0;
	private float beforeY=0;

	private Rect mUnion = new Rect();
	
	int widthSize=0;
	int heightSize=0;
	
	/**
	 * Hour runs 1..12; mAmPm is flipped between 0 and 1 only when a drag carries the hour across
	 * 11/12.
	 */
	private int mHour=12;
	private int mMinute=0;
	private int mAmPm = 1;
	
	private float mHourGreed=0;
	private float mMinuteGreed=0;
	private float mClickGreed=0;
	private int currentGreed=0;
	/**
	 * Quadrant (1 top-right, 2 bottom-right, 3 bottom-left, 4 top-left) of the last handled touch;
	 * calcutePoint compares it with the new quadrant to detect a pass over 12.
	 */
	private int currentArea=1;
	
	private Rect rec1 = new Rect ();
	private Rect rec2 = new Rect ();
	private Rect rec3 = new Rect ();
	private Rect rec4 = new Rect ();		
	
	private boolean isTouchStart = false;
	/**
	 * While true, onTouchEvent returns false at once, so dragging does nothing.
	 */
	private boolean isFrees =false;
	
	private float mDownX = -1;
	private float mDownY = -1;
	private float mUpX = -1;
	private float mUpY = -1;
	
	/**
	 * -1 draws no mark, 1 draws the correct mark, 0 draws the fault mark.
	 */
	private int iscorrect = -1;
	  
    public kidsViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
    }    
    
    /**
     * Each release sits in its own try so a failure in one group, such as a bitmap that was never
     * decoded, still lets the later groups run.
     */
    public void closeVar(){
    	try{
    		hour.recycle();
    		min.recycle();
    	}catch(Exception e){}
    	try{
    		hour = null;
    		min = null;
    	}catch(Exception e){}
    	try{
    		correct.recycle();
    		correct = null;
    	}catch(Exception e){}
    	try{
    		fault.recycle();
    		fault = null;
    	}catch(Exception e){}
    }
    
    public void setFreese(boolean freese){
    	isFrees = freese;
    }
    
    /**
     * Freezes touch input, calls utils.clickSound and asks for a redraw with the correct mark.
     */
    public void setCorrect(){
    	isFrees = true;
    	
    	utils.clickSound(context, 1);
    	iscorrect = 1;
    	invalidate();
    }
    
    public void setFault(){
    	isFrees = true;
    	
    	iscorrect = 0;
    	invalidate();
    }
    
    /**
     * Only clears the mark; touches stay refused until setFreese(false) is called.
     */
    public void setGameInit(){
    	iscorrect = -1;
    }
    
    public int getHour(){return mHour;}
    public int getMinute(){return mMinute;}
    public int getAmPm(){return mAmPm;}
    
    /**
     * No range check and no invalidate, so the caller must request a redraw to show the new time.
     */
    public void setTime(int hour,int minu,int ampm) {
    	mHour=hour;
    	mMinute=minu;
    	mAmPm=ampm;
    }
    
    public void setHandler(Handler handl) {
    	mHandler = handl;
    }
    
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The work below runs only when the measured size changes; repeated measures at the same
		// size reuse the existing bitmaps and rectangles.
		if(MeasureSpec.getSize(widthMeasureSpec)!=widthSize || MeasureSpec.getSize(heightMeasureSpec)!=heightSize){
			widthSize = MeasureSpec.getSize(widthMeasureSpec);
		    heightSize = MeasureSpec.getSize(heightMeasureSpec);
		    mX = widthSize/2;
		    mY = heightSize/2;
			
			Log.e("kidsView","4 onMeasure = "+widthSize);
			
			// Assumes the four bitmaps were created together, so a non-null hour means the other
			// three can be released too.
			if(hour != null){
				hour.recycle();
				hour = null;
				min.recycle();
				min = null;
				correct.recycle();
				correct = null;
				fault.recycle();
				fault = null;
			}
			
			Log.e("kidsView","4 onMeasure = null "+widthSize);
			
			Bitmap temphour=null,tempmin=null,tempcorrect=null,tempfault=null;
			try {
				// Own decoded copies: the drawables' bitmaps are shared, so recycling them would
				// break every later clock.
				temphour = BitmapFactory.decodeResource(getResources(), R.drawable.hour);
				tempmin = BitmapFactory.decodeResource(getResources(), R.drawable.min);
				tempcorrect = BitmapFactory.decodeResource(getResources(), R.drawable.ok);
				tempfault = BitmapFactory.decodeResource(getResources(), R.drawable.no);
				
				// Hands are stretched to the full view height so that, drawn from y = 0 and
				// rotated about the centre, their midpoint sits at the clock centre; views wider
				// than 500 px get 300 px marks, others 220 px.
				if(widthSize>500){
					hour = Bitmap.createScaledBitmap(temphour, temphour.getWidth()+3, heightSize, true);
					min = Bitmap.createScaledBitmap(tempmin, tempmin.getWidth()+4, heightSize, true);
					
					correct = Bitmap.createScaledBitmap(tempcorrect, 300, 300, true);
					fault = Bitmap.createScaledBitmap(tempfault, 300, 300, true);
					
				}else{
					hour = Bitmap.createScaledBitmap(temphour, temphour.getWidth()-10, heightSize, true);
					min = Bitmap.createScaledBitmap(tempmin, tempmin.getWidth(), heightSize, true);
					
					correct = Bitmap.createScaledBitmap(tempcorrect, 220, 220, true);
					fault = Bitmap.createScaledBitmap(tempfault, 220, 220, true);
				}		
				
			}catch (Exception e){
				Log.e("kidsView",""+e.toString());
			}finally{
				// The source bitmaps are recycled once scaled copies exist, except one the scaler
				// handed back unchanged; a failure here is only logged.
				try{
					if(temphour!=hour) temphour.recycle();
					if(tempmin!=min) tempmin.recycle();
					if(tempcorrect!=correct) tempcorrect.recycle();
					if(tempfault!=fault) tempfault.recycle();
				}catch (Exception e){
					Log.e("kidsView",""+e.toString());
				}
			}
						
			// Quadrants meet at the centre; Rect.contains excludes the right and bottom edges, so
			// a point that no rectangle contains makes onTouchEvent return false.
			rec1.left = (int) mX;
			rec1.top = 0;
			rec1.right = widthSize;
			rec1.bottom = (int) mY;		
			
			rec2.left = (int) mX;
			rec2.top = (int) mY;
			rec2.right = widthSize;
			rec2.bottom = heightSize;
			
			rec3.left = 0;
			rec3.top = (int) mY;
			rec3.right = (int) mX - 1;
			rec3.bottom = heightSize;
			
			rec4.left = 0;
			rec4.top = 0;
			rec4.right = (int) mX - 1;
			rec4.bottom = (int) mY;		
		}
	    // Reports the raw spec sizes whatever the measure mode.
	    setMeasuredDimension(widthSize, heightSize);
	}

    /** 
     * Draws the minute and hour hands and, if set, the correct or fault mark.
     */
    
    @Override
    public void onDraw(Canvas canvas) {
    	// The hour hand gains half a degree per minute (30 degrees per hour / 60), with integer
    	// division: at 3:45 the offset is 22, so the hand turns 3/12*360 + 22 = 112 degrees.
    	int minuteOffset = 0;
    	
    	if(mMinute == 60) minuteOffset = 0;
    	else{
    		minuteOffset = mMinute/2;
    	}
    	
    	canvas.save();
    	// Six degrees per minute, e.g. minute 15 turns the hand 90 degrees about the centre.
    	canvas.rotate(mMinute/60.0f * 360.0f, mX, mY);
    	canvas.drawBitmap(min, mX-min.getWidth()/2, 0, mBitmapPaint);    		
    	canvas.restore();
    	
    	canvas.save();
	    
    	canvas.rotate(mHour/12.0f  * 360.0f  + minuteOffset, mX, mY);
    	canvas.drawBitmap(hour, mX-hour.getWidth()/2, 0, mBitmapPaint);    		
    	canvas.restore();
	    
		// Marks are centred on the clock and drawn after both hands so they cover them.
		if(iscorrect ==  1){
			canvas.drawBitmap(correct, mX-correct.getWidth()/2, mY-correct.getHeight()/2, mBitmapPaint);
		}else if(iscorrect == 0){
			canvas.drawBitmap(fault, mX-fault.getWidth()/2, mY-fault.getHeight()/2, mBitmapPaint);
		}
    }
   

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		int actionId = me.getAction ();
		// Returning false while frozen leaves the event unconsumed, so no further events of that
		// gesture arrive.
		if(isFrees == true) return false;
		
		boolean norepeat = false;
		
		// Moves of under 5 pixels on both axes since the last handled event are ignored, and
		// beforeX/beforeY are only updated past this check; down and up always count.
		if(actionId == MotionEvent.ACTION_MOVE && Math.abs(beforeX-me.getX())<5 && Math.abs(beforeY-me.getY())<5) 
			return norepeat;
		
		beforeX=me.getX();
		beforeY=me.getY();
		int getX,getY,area;
		double getAtan;
		int tranA,tranB;
		
		// Coordinates are clamped to the view so a drag past the edge still yields an angle.
		if (me.getX () < 0) getX = 0;
		else if (me.getX () > widthSize) getX = widthSize;
		else getX = (int) me.getX ();
		
		
		if (me.getY () < 0) getY = 0;
		else if (me.getY () > heightSize) getY = heightSize;
		else getY = (int) me.getY ();
		
		// angle in degrees measured clockwise from 12 o'clock, per quadrant
		if (rec1.contains (getX, getY)) {
			// In quadrant 1, atan2(right, up) gives 0 at 12 o'clock and 90 at 3; quadrant 2 adds
			// 90 to atan2(down, right), so straight down gives 180, and quadrants 3 and 4 continue
			// the same way to 360.
			tranA = (int) (getX - mX);
			tranB = (int) (mY - getY);
			getAtan = Math.atan2 (tranA, tranB) / (Math.PI / 180);
			area = 1;
		} else if (rec2.contains (getX, getY)) {
			tranA = (int) (getX - mX);
			tranB = (int) (getY - mY);
			getAtan = 90 + Math.atan2 (tranB, tranA) / (Math.PI / 180);
			area = 2;
		} else if (rec3.contains (getX, getY)) {
			tranA = (int) (mX - getX);
			tranB = (int) (getY - mY);
			getAtan = 180 + Math.atan2 (tranA, tranB) / (Math.PI / 180);
			area = 3;
		} else if (rec4.contains (getX, getY)) {
			tranA = (int) (mX - getX);
			tranB = (int) (mY - getY);
			getAtan = 270 + Math.atan2 (tranB, tranA) / (Math.PI / 180);
			area = 4;
		} else return false;
		
		// Degrees round to the nearest minute: 6 degrees per minute, remainder 3 or more rounds
		// up, so 44 degrees gives minute 7 and 45 gives 8.
		int tempgreed = (int) getAtan;
		int tempMinute = (int) (tempgreed / 6.0);
		int roundedGreed = 0;
		
		if (tempgreed % 6 >= 3) {
			tempMinute++;
			roundedGreed=tempMinute*6;
		} else {
			roundedGreed=tempMinute*6;
		}
		// 357 degrees or more rounds up to 60 and wraps to 0.
		if (tempMinute == 60)
			tempMinute = 0;

		// Keeps the minute on the side of 12 that matches the quadrant: a top-left point that
		// wrapped to 0 shows 59, so the hour changes only through calcutePoint's quadrant test.
		if (area == 1 && tempMinute == 59)
			tempMinute = 0;
		else if (area == 4 && tempMinute == 0)
			tempMinute = 59;

		Log.e("result ", "area = " + area + " beforearea =  " + currentArea
				+ " tempgreed + " + getAtan + " mMinute " + tempMinute);
		
		// Down and move update the minute; a move counts only after a down began in this view.
		switch (actionId) {
		case MotionEvent.ACTION_DOWN:
			// If calcutePoint throws, for instance with no handler set, the later updates in this
			// block are skipped and the down is still consumed.
			try {
				mMinute = tempMinute;
				// Called before currentArea is updated so it compares the previous quadrant with
				// the new one; a down in quadrant 1 after a touch that ended in quadrant 4 also
				// advances the hour.
				calcutePoint (area);
				currentGreed = roundedGreed;
				currentArea = area;
				isTouchStart = true;
				invalidate ();			
			} catch (Exception e) {
			}
			norepeat = true;

			break;
		case MotionEvent.ACTION_MOVE:
			if (isTouchStart) {
				mMinute = tempMinute;
				calcutePoint (area);
				currentGreed = roundedGreed;
				currentArea = area;
				invalidate ();
			}
			norepeat = true;

			break;
		case MotionEvent.ACTION_UP:
			isTouchStart = false;
			norepeat = true;
			break;
		}
		// True for down, move and up; any other action, such as cancel, returns false.
		return norepeat;
	}


    /**
     * Sends exactly one message per call; a pass from quadrant 4 to 1 moves the hour forward, from
     * 1 to 4 backward, and any other change leaves the hour as is.
     */
    private void calcutePoint(int area) {

    	// Requires setHandler to have been called first.
    	Message msg = mHandler.obtainMessage();   	
    	
	if(currentArea==4 && area==1){
		Log.e("kidsView"," +++++++ before hour = "+mHour+" minute = "+mMinute);
		
		// Crossing from 11 to 12 toggles mAmPm and passes it as the first ItemNew argument; other
		// hour changes pass -1 there, and the last argument is 1 only when the hour moves between
		// 5 and 6.
		if(mHour==11){

			if (mAmPm == 1) mAmPm = 0;
			else mAmPm = 1;
			
			mHour += 1;
			msg.obj = new ItemNew(mAmPm, mHour,mMinute,-1);
		}else if(mHour==5){
			mHour +=1;
			msg.obj = new ItemNew(mAmPm, mHour,mMinute,1);
		}else {
			mHour +=1;
			// Wraps 12 forward to 1; from 11 the hour reaches 12 in the branch above.
			if (mHour == 13) mHour = 1;
			msg.obj = new ItemNew(-1, mHour,mMinute,-1);
		}
		Log.e("kidsView"," +++++++ after hour = "+mHour+" minute = "+mMinute);
	}else if(currentArea==1 && area==4){
		Log.e("kidsView"," ----- before hour = "+mHour+" minute = "+mMinute);
		
		
		if(mHour==12) {
			if (mAmPm == 1) mAmPm = 0;
			else mAmPm = 1;
			
			mHour -= 1;
			msg.obj = new ItemNew(mAmPm, mHour,mMinute,-1);
		}else if(mHour==6){
			mHour -=1;
			msg.obj = new ItemNew(mAmPm, mHour,mMinute,1);
		}else{
			mHour-=1;
			// Wraps 1 backward to 12.
			if (mHour == 0) mHour = 12;
			msg.obj = new ItemNew(-1, mHour,mMinute,-1);
		}
		Log.e("kidsView"," ----- after hour = "+mHour+" minute = "+mMinute);
	}else {
		msg.obj = new ItemNew(-1, mHour,mMinute,-1);
	}
	mHandler.sendMessage(msg);
    }


}
