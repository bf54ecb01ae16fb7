/*
 * Draws a clock's hour and minute hands as bitmaps rotated about the view's centre, and lets a
 * drag around the centre set the time. onMeasure loads and scales the hand and result bitmaps and
 * splits the view into four quadrants. onTouchEvent turns a touch into a clockwise angle and a
 * minute. calcutePoint moves the hour when the drag crosses 12 o'clock between the upper
 * quadrants, and sends the new time to the handler given by setHandler. onDraw paints from the
 * shared fields mHour, mMinute and iscorrect, while setCorrect and setFault overlay a mark and
 * stop further input.
 */
package com.evratec.ourclock;

import android.annotation.SuppressLint;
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

@SuppressLint("Instantiatable")
public class kidsView extends View {
	
	/**
	 * Last touch point that was handled, used to drop small moves.
	 */
	private float beforeX = 0;
	private float beforeY = 0;
	
	/**
	 * Centre of the view, set to half the measured size; both hands rotate around it.
	 */
	private float mX;
	private float mY;
	private Bitmap hour;
	private Bitmap min;
	
	private Bitmap correct;
	private Bitmap fault;
	private Paint mBitmapPaint;
	private Rect mUnion = new Rect();
	
	Handler mHandler;
	Context context;
	
	int widthSize = 0;
	int heightSize = 0;
	
	/**
	 * mHour runs 1 to 12 and mMinute 0 to 59; mAmPm flips between 1 and 0 each time the hour
	 * passes between 11 and 12.
	 */
	private int mHour = 12;
	private int mMinute = 0;
	private int mAmPm = 1;
	
	private float mHourGreed = 0;
	private float mMinuteGreed = 0;
	
	private float mClickGreed = 0;
	
	private int currentGreed = 0;
	/**
	 * Quadrant of the last handled touch: 1 top right, 2 bottom right, 3 bottom left, 4 top left.
	 */
	private int currentArea = 1;
	private Rect rec1 = new Rect();
	private Rect rec2 = new Rect();
	private Rect rec3 = new Rect();
	private Rect rec4 = new Rect();
	
	/**
	 * Set by a down event inside a quadrant; moves change the time only while it holds.
	 */
	private boolean isTouchStart = false;
	private boolean isFrees = false;
	
	public kidsView(Context context,AttributeSet a)  {
		
		super(context,a);
		this.context = context;		
		mBitmapPaint = new Paint(Paint.DITHER_FLAG);		
	}
	public void closeVar(){
		// Each recycle sits in its own try, so a null bitmap does not stop the others. The bitmaps
		// are loaded again only when onMeasure sees a new size.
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
		
		try {
			fault.recycle();
			fault = null;
		}catch(Exception e){}
	}
	
	
	
	public void setFreese(boolean freese){
		isFrees = freese;
	}
	private float mDownX = -1;
	private float mDownY = -1;
	private float mUpX = -1;
	private float mUpY = -1;
	
	
	/**
	 * -1 draws no mark, 1 the correct mark, 0 the fault mark.
	 */
	private int iscorrect = -1;
	
	public void setCorrect(){
		// Touches stay ignored until setFreese(false); setGameInit clears only the mark and does
		// not redraw.
		isFrees = true;
		utils.clickSound(context,1);
		iscorrect = 1;
		invalidate();
	}
	public void setFault(){
		isFrees = true;
		iscorrect = 0;
		invalidate();
	}
	public void setGameInit(){
		iscorrect = -1;
	}
	public int getHour(){
		return mHour;
	}
	public int getMinute(){
		return mMinute;
	}
	
	public int getAmPm(){
		return mAmPm;
	}
	
	/**
	 * Does not invalidate, so the new hands appear at the next redraw.
	 */
	public void setTime(int hour,int minute,int ampm){
		mHour = hour;
		mMinute = minute;
		mAmPm = ampm;
	}
	/**
	 * Must be set before touches arrive, since calcutePoint sends a message on every handled down
	 * and move.
	 */
	public void setHandler(Handler handler){
		mHandler = handler;
	}
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {		
		
		// Bitmaps are rebuilt only when the size changes, so repeated layout passes reuse them.
		if(MeasureSpec.getSize(widthMeasureSpec)!=widthSize ||MeasureSpec.getSize(heightMeasureSpec)!=heightSize){
			
			widthSize = MeasureSpec.getSize(widthMeasureSpec);
			heightSize = MeasureSpec.getSize(heightMeasureSpec);
			mX = widthSize/2;
			mY = heightSize/2;
			Log.e("kidsView","4 onMeasure = " + widthSize);
			// A non-null hour is taken to mean all four bitmaps were loaded together.
			if(hour!=null){		
				hour.recycle();
				hour = null;
				min.recycle();
				min = null;
				correct.recycle();
				correct = null;
				fault.recycle();
				fault = null;
			}
			Log.e("kidsView","4 onMeasure = null "+ widthSize);
			
			Bitmap temphour = null;
			Bitmap tempmin = null;
			Bitmap tempcorrect = null;
			Bitmap tempfault = null;
			try{
				// The view decodes its own copies: the drawables' bitmaps are shared by every user of
				// the resources, so recycling them below would break the next clock.
				temphour = BitmapFactory.decodeResource(getResources(), R.drawable.hour);
				tempmin = BitmapFactory.decodeResource(getResources(), R.drawable.min);
				tempcorrect = BitmapFactory.decodeResource(getResources(), R.drawable.ok);
				tempfault = BitmapFactory.decodeResource(getResources(), R.drawable.no);
				
				
				// Hands are stretched to the full view height and drawn from the top edge at mX,
				// so each bitmap's midpoint lands on the centre. Views wider than 500 get
				// 300-pixel result marks, others 220.
				if(widthSize>500){
					hour = Bitmap.createScaledBitmap(temphour, temphour.getWidth()+3, heightSize,true);
					min = Bitmap.createScaledBitmap(tempmin, tempmin.getWidth()+4, heightSize,true);
					correct =  Bitmap.createScaledBitmap(tempcorrect, 300,300,true);
					fault =  Bitmap.createScaledBitmap(tempfault, 300,300,true);
				}else{
					hour = Bitmap.createScaledBitmap(temphour, temphour.getWidth()-10, heightSize,true);
					min = Bitmap.createScaledBitmap(tempmin, tempmin.getWidth(), heightSize,true);
					correct =  Bitmap.createScaledBitmap(tempcorrect, 220,220,true);
					fault =  Bitmap.createScaledBitmap(tempfault, 220,220,true);
				}
				
			}catch(Exception e){
				Log.e("kidsView", ""+e.toString());
			}finally{
				// A copy left null by a failed decode throws on recycle and is logged by the
				// catch.
				try{
					// A copy the scaler handed back unchanged is in use and stays.
					if(temphour!=hour) temphour.recycle();
					if(tempmin!=min) tempmin.recycle();
					if(tempcorrect!=correct) tempcorrect.recycle();
					if(tempfault!=fault) tempfault.recycle();
				}catch(Exception e){
					Log.e("kidsView", ""+e.toString());
				}
				
			}
			
			// rec3 and rec4 end at mX-1, so the centre column belongs to the right-hand quadrants.
			rec1.left = (int)mX;
			rec1.top = 0;
			rec1.right = widthSize;
			rec1.bottom = (int)mY;
			
			rec2.left = (int)mX;
			rec2.top = (int)mY;
			rec2.right = widthSize;
			rec2.bottom = heightSize;
			
			
			rec3.left = 0;
			rec3.top = (int)mY;
			rec3.right = (int)mX-1;
			rec3.bottom = heightSize;
			
			
			rec4.left = 0;
			rec4.top = 0;
			rec4.right = (int)mX-1;
			rec4.bottom = (int)mY;
			
		}
		
	     setMeasuredDimension(widthSize,heightSize);
	}
	
	
	public void onDraw(Canvas canvas) { 
		
		int temphour = 0;
		
		// The hour hand gains half a degree per minute on top of 30 degrees per hour; integer
		// division rounds down, so 3:31 gives 90 + 15 = 105 degrees.
		if(mMinute==60){
			temphour = 0;
		}else{
			temphour = mMinute/2;
		}
			
		
		canvas.save();
		// Minute 15 turns the hand 15/60 of a turn, 90 degrees clockwise.
		canvas.rotate(mMinute/60f* 360, mX, mY);
		canvas.drawBitmap(min,mX - min.getWidth()/2,0,mBitmapPaint);
		canvas.restore();  
	
		canvas.save();
		canvas.rotate(mHour/12f* 360+temphour, mX, mY);	
		canvas.drawBitmap(hour,mX - hour.getWidth()/2,0,mBitmapPaint);
		canvas.restore();   
		
		
		// The mark is drawn last, centred over both hands.
		if(iscorrect==1){
			canvas.drawBitmap(correct,mX - correct.getWidth()/2,mY - correct.getHeight()/2,mBitmapPaint);
		}else if(iscorrect==0){
			canvas.drawBitmap(fault,mX - fault.getWidth()/2,mY - fault.getHeight()/2,mBitmapPaint);
		}
		
		
	}

	public boolean onTouchEvent(MotionEvent me){
		int actionId = me.getAction();		
			
		// Returning false on the down event means Android delivers no later events of that
		// gesture.
		if(isFrees){
			return false;
		}
		
		// Moves under 5 pixels on both axes from the last handled point are ignored; a down or up
		// event always counts, so a drag can start or end where the last one stopped.
		if(actionId == MotionEvent.ACTION_MOVE && Math.abs(beforeX-me.getX())<5 && Math.abs(beforeY-me.getY())<5){
			return false;
		}
		
		beforeX = me.getX();
		beforeY = me.getY();
		
		
		int x = 0;
		int y = 0;
		// Clamping keeps a drag that leaves the view mapped to an edge point.
		if(me.getX()<0){
			x = 0;
		}else if(me.getX()>widthSize){
			x = widthSize; 
		}else{
			x = (int)me.getX();
		}
		if(me.getY()<0){
			y = 0;
		}else if(me.getY()>heightSize){
			y = heightSize; 
		}else{
			y = (int)me.getY();
		}
		
		
		int area = 0;
		double tempgreed = 0;
		
		if(rec1.contains(x, y)){
			area = 1;
			// atan2 takes (x offset, upward offset) so the angle is measured clockwise from 12
			// o'clock, then converted to degrees. Touching straight right of the centre gives 90.
			tempgreed = Math.atan2((int)(x-mX),(int)(mY-y))/(Math.PI/180);
		}else if(rec2.contains(x, y)){
			// Each quadrant measures from its own leading edge and adds 90, 180 or 270, so the
			// angle runs clockwise from 0 to 360. Straight below gives 90 + 90 = 180, straight
			// left 180 + 90 = 270 and straight up in rec4 270 + 90 = 360.
			area = 2;
			tempgreed =90.0 + Math.atan2((int)(y-mY),(int)(x-mX))/(Math.PI/180);
		}else if(rec3.contains(x, y)){
			area = 3;
			tempgreed = 180.0+Math.atan2((int)(mX-x),(int)(y-mY))/(Math.PI/180);
		}else if(rec4.contains(x, y)){
			area = 4;
			tempgreed = 270.0+Math.atan2((int)(mY-y),(int)(mX-x))/(Math.PI/180);
		}else{
			return false;
		}
		
		
		int greed = (int)tempgreed;
		
		
		
		// Snaps to the nearest 6-degree minute mark. For 45 degrees, minute is 7 with remainder 3,
		// so it rounds up to minute 8 and greed 51 becomes 48.
		int minute = (int)(greed /6.0);
		
		int tempmod = greed%6;
		
	if(tempmod>=3){
		greed += 6;
		minute++;
	}
		
		greed =  greed/6*6;
		
		
		// An angle of 357 or more rounds to minute 60, which wraps to 0.
		minute = (minute==60)?0:minute;
		// keep the minute on the correct side of 12 o'clock
		if(area==1){
			if(minute==59){
				minute = 0;
			}
			
		}
		// In quadrant 4 that 0 becomes 59, so the minute hand stays just before 12 until the touch
		// enters quadrant 1, where calcutePoint advances the hour.
		if(area == 4){
			if(minute == 0){
				minute = 59;
			}
			
		}
		
		Log.e("result ","area = "+area +" beforearea =  " +currentArea + " tempgreed + "+tempgreed+" mMinute "+ minute);
		switch (actionId) { 
		case MotionEvent.ACTION_DOWN:
			try{
				// mMinute is set before calcutePoint so the message carries the new minute.
				// currentArea is updated after it so the call still sees the previous quadrant.
				mMinute = minute;
				calcutePoint(area);			
				currentGreed = greed;
				currentArea = area;				
				isTouchStart = true;
				invalidate();
				
			}catch(Exception e){}
			
			return true; 
		case MotionEvent.ACTION_UP: 
			// After an up, moves change nothing until the next down.
			isTouchStart = false;
			return true; 
		case MotionEvent.ACTION_MOVE:
			if(isTouchStart){
				mMinute = minute;
				
				calcutePoint(area);			
				currentGreed = greed;
				currentArea = area;				
				
				invalidate();

			}
			return true;
		}
		
		return false;
	}
	
	/**
	 * Compares currentArea with the new quadrant. Going from 4 to 1 is a clockwise pass over 12
	 * and adds an hour; going from 1 to 4 removes one; any other pair keeps the hour. Exactly one
	 * message is sent. Its Item holds mAmPm on the steps 11 to 12, 12 to 11, 5 to 6 and 6 to 5,
	 * and -1 otherwise, then the hour and minute, then 1 only on the 5/6 steps.
	 */
	private void calcutePoint(int area){
		Message msg = mHandler.obtainMessage();
		if(currentArea==4 && area==1){
			//시계방향..
			Log.e("kidsView"," +++++++ before hour = "+mHour+" minute = "+mMinute);
			// 11 to 12 flips mAmPm and needs no wrap.
			if(mHour==11){
				if(mAmPm ==1 ){
					mAmPm = 0;
				}else{
					mAmPm = 1;
				}
				
				mHour ++;
				msg.obj = new Item(mAmPm,mHour,mMinute,-1);
			}else if(mHour==5){
				mHour ++;
				msg.obj = new Item(mAmPm,mHour,mMinute,1);
			}else{
				mHour ++;
				// 12 advances to 1.
				if(mHour==13){
					mHour = 1;
				}
				msg.obj = new Item(-1,mHour,mMinute,-1);
			}
			
			
			
			Log.e("kidsView"," +++++++ after hour = "+mHour+" minute = "+mMinute);
		}else if(currentArea==1 && area==4){
			//반시계방향..
			Log.e("kidsView"," ----- before hour = "+mHour+" minute = "+mMinute);
			// Going back from 12 to 11 flips mAmPm again, undoing the forward pass.
			if(mHour==12){
				if(mAmPm ==1 ){
					mAmPm = 0;
				}else{
					mAmPm = 1;
				}
				mHour --;
				msg.obj = new Item(mAmPm,mHour,mMinute,-1);
			}else if(mHour==6){
				mHour --;
				msg.obj = new Item(mAmPm,mHour,mMinute,1);
			}else{
				mHour --;
				// 1 goes back to 12.
				if(mHour==0){
					mHour = 12;
				}
				msg.obj = new Item(-1,mHour,mMinute,-1);
			}
			
			Log.e("kidsView"," ----- after hour = "+mHour+" minute = "+mMinute);
		}else{
			msg.obj = new Item(-1,mHour,mMinute,-1);
		}
		
		mHandler.sendMessage(msg);
	}
	
}
