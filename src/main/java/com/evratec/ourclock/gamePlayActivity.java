/*
 * Runs a two-screen clock-reading quiz on a kidsView clock inside a ViewFlipper. The first screen
 * sets the clock to a random time and shows four random times, one of which matches; the child
 * picks one and checks it. The second screen shows a target time as text with an am/pm image, and
 * the child sets the clock to match. Both screens share isSolveFinish, which locks input once an
 * answer is checked, and point, which feeds the score labels and is saved in onDestroy. The clock
 * reports changes back through mHandler, which swaps the day and night backgrounds.
 */
package com.evratec.ourclock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Random;

/**
 * All views are bound once in onCreate and reused for every question; the quiz fields below are
 * overwritten by gameSettingOne and gameSettingTwo each time a new question is built.
 */
public class gamePlayActivity extends Activity {

	private kidsView myview;
	private ViewFlipper flipper;

	private ImageButton btn_listen_eng;
	private ImageButton btn_listen_kor;
	private ImageButton btn_correct1;
	private ImageButton btn_correct2;

	private ImageButton btn_home1;
	private ImageButton btn_home2;
	private ImageButton btn_home;

	private ImageButton btn_next1;
	private ImageButton btn_next2;

	private TextView txt_hour;
	private TextView txt_minute;
	private ImageView ampm;

	private TextView txt_dap1;
	private TextView txt_dap2;
	private TextView txt_dap3;
	private TextView txt_dap4;

	private Intent intent;
	/**
	 * Index 0 to 3 of the option whose time the clock shows on the first screen; it stays -1 only
	 * until gameSettingOne first runs.
	 */
	private int jungdap = -1;
	/**
	 * Index of the option the child tapped, or -1 when none is tapped; since jungdap is never -1
	 * after setup, checking with no selection counts as a wrong answer.
	 */
	private int selectjungdap = -1;
	
	/**
	 * Target time for the second screen: hour 1 to 12, minute a multiple of 5 from 0 to 55, and
	 * ampm 0 or 1, all compared with the clock's own values on check.
	 */
	private int jungdaphour;
	private int jungdapminute;
	private int jungdapampm;
	
	/**
	 * Set to 1 once either check button has scored the current question; option taps and both
	 * checks are ignored until gameSettingOne or gameSettingTwo puts it back to 0, so each
	 * question scores at most once.
	 */
	private int isSolveFinish = 0;
	
	private TextView txt_grade;
	private TextView txt_sticker;
	/**
	 * Count of correct answers in this activity instance; it is never reset between questions or
	 * between the two screens.
	 */
	private int point;
	
	private LinearLayout linearView;
	private LinearLayout linearView2;
	
	private AD_rotate ad;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		/*****************************
		 * 화면 기기의 해상도 가져오기
		 *****************************/
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		int diviceWidth = d.getWidth();
		int diviceHeight = d.getHeight();
		// getDiviceDisplay classifies the raw pixel size: WSVGA picks the large layout, HVGA the
		// small one, and any other result the default layout. Every findViewById below assumes the
		// chosen layout holds the same ids.
		String value = utils.getDiviceDisplay(diviceWidth, diviceHeight);
		if (value.equals("WSVGA")) {
			setContentView(R.layout.gameplay_large);

		} else if (value.equals("HVGA")) {
			setContentView(R.layout.gameplay_small);
		} else
			setContentView(R.layout.gameplay);

		intent = getIntent();
		// This start time is replaced by gameSettingOne at the end of onCreate.
		int hour = 1;
		int minute = 15;
		int ampm = 1;
		// get kidview
		myview = (kidsView) findViewById(R.id.kidsView01);
		// Attaches mHandler so the clock's Item messages reach the background switching at the end
		// of this class.
		myview.setHandler(mHandler);
		myview.setTime(hour, minute, ampm);

		// get flipper view
		flipper = (ViewFlipper) findViewById(R.id.flipper);

		linearView = (LinearLayout)findViewById(R.id.linearView);
		linearView2 = (LinearLayout)findViewById(R.id.linearView2);
		
		txt_dap1 = (TextView) findViewById(R.id.txt_dap1);
		txt_dap2 = (TextView) findViewById(R.id.txt_dap2);
		txt_dap3 = (TextView) findViewById(R.id.txt_dap3);
		txt_dap4 = (TextView) findViewById(R.id.txt_dap4);

		// Each option tap stores its index in selectjungdap and highlights only that option with
		// qz_bg2, resetting the other three to qz_bg; the four listeners differ only in that
		// index.
		txt_dap1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSolveFinish == 1)
					return;
				utils.clickEvent(getBaseContext());
				selectjungdap = 0;
				txt_dap1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.qz_bg2));
				txt_dap2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.qz_bg));
				txt_dap3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.qz_bg));
				txt_dap4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.qz_bg));
			}
		});
		txt_dap2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSolveFinish == 1)
					return;
				utils.clickEvent(getBaseContext());
				selectjungdap = 1;
				txt_dap1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.qz_bg));
				txt_dap2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.qz_bg2));
				txt_dap3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.qz_bg));
				txt_dap4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.qz_bg));
			}
		});
		txt_dap3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSolveFinish == 1)
					return;
				utils.clickEvent(getBaseContext());
				selectjungdap = 2;
				txt_dap1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.qz_bg));
				txt_dap2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.qz_bg));
				txt_dap3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.qz_bg2));
				txt_dap4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.qz_bg));
			}
		});
		txt_dap4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSolveFinish == 1)
					return;
				utils.clickEvent(getBaseContext());
				selectjungdap = 3;
				txt_dap1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.qz_bg));
				txt_dap2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.qz_bg));
				txt_dap3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.qz_bg));
				txt_dap4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.qz_bg2));
			}
		});

		this.ampm = (ImageView) findViewById(R.id.ampm);
		txt_hour = (TextView) findViewById(R.id.txt_hour);
		txt_minute = (TextView) findViewById(R.id.txt_minute);

		btn_correct1 = (ImageButton) findViewById(R.id.btn_correct1);
		btn_correct1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSolveFinish == 1)
					return;
				utils.clickEvent(getBaseContext());
				// Matching indexes score a point and refresh the labels; otherwise all options are
				// reset and the correct one is highlighted so the child sees the answer. Example:
				// jungdap 2 with selectjungdap 0 highlights txt_dap3.
				if (jungdap == selectjungdap) {
					point++;
					setPoint();
					myview.setCorrect();
				} else {
					txt_dap1.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.qz_bg));
					txt_dap2.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.qz_bg));
					txt_dap3.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.qz_bg));
					txt_dap4.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.qz_bg));
					
					if(jungdap == 0)
						txt_dap1.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.qz_bg2));
					else if(jungdap == 1)
						txt_dap2.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.qz_bg2));
					else if(jungdap == 2)
						txt_dap3.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.qz_bg2));
					else if(jungdap == 3)
						txt_dap4.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.qz_bg2));

					myview.setFault();
				}
				// The question is locked whether the answer was right or wrong.
				isSolveFinish = 1;
			}
		});
		btn_correct2 = (ImageButton) findViewById(R.id.btn_correct2);
		btn_correct2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSolveFinish == 1)
					return;
				utils.clickEvent(getBaseContext());
				// All three parts must match the clock; on a miss the clock is moved to the target
				// time so the child sees where the hands belong.
				if (jungdaphour == myview.getHour() && jungdapminute == myview.getMinute() && jungdapampm == myview.getAmPm()) {
					point++;
					setPoint();
					myview.setCorrect();
				} else {
					Log.i("color", "jungdap ampm = " + jungdapampm + " 실제 ampm = " + myview.getAmPm());
					myview.setTime(jungdaphour, jungdapminute, jungdapampm);
					myview.setFault();
				}
				isSolveFinish = 1;
			}
		});

		// next button
		btn_next1 = (ImageButton) findViewById(R.id.btn_next1);
		// Slides forward to the second screen and builds a new set-the-clock question there;
		// btn_next2 below does the reverse and builds a new reading question.
		btn_next1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				flipper.setInAnimation(inFromRightAnimation());
				flipper.setOutAnimation(outToLeftAnimation());
				flipper.showNext();
				gameSettingTwo();
			}
		});
		btn_next2 = (ImageButton) findViewById(R.id.btn_next2);
		btn_next2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				flipper.setInAnimation(inFromLeftAnimation());
				flipper.setOutAnimation(outToRightAnimation());
				flipper.showPrevious();
				gameSettingOne();
			}
		});

		// home button
		btn_home1 = (ImageButton) findViewById(R.id.btn_home1);
		btn_home1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				// NEW_TASK is needed because the start goes through the base context rather than
				// the activity; finish() then runs onDestroy, which saves the points.
				Intent intent = new Intent(getBaseContext(),
						OurClockActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(intent);
				finish();
			}
		});

		btn_home2 = (ImageButton) findViewById(R.id.btn_home2);
		btn_home2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				Intent intent = new Intent(getBaseContext(),
						OurClockActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(intent);
				finish();
			}
		});

		// Sound set up here is released by utils.finishSound in onDestroy.
		utils.initSound(this);

		txt_grade = (TextView) findViewById(R.id.txt_grade);
		txt_sticker = (TextView) findViewById(R.id.txt_sticker);
		// These calls need txt_grade, txt_sticker and every quiz view bound above, so they stay at
		// the end of onCreate.
		setPoint();
		gameSettingOne();
		
		ad = new AD_rotate(gamePlayActivity.this);
	}

	/**
	 * Shows ten marks per correct answer and one sticker per ten correct answers, using integer
	 * division. Example: point 13 shows 130점 and 1개.
	 */
	public void setPoint() {
		int gr_count = point*10;
		txt_grade.setText(gr_count + "점");
		int st_count = point / 10;
		txt_sticker.setText(st_count + "개");
	}

	@Override
	protected void onDestroy() {
		// Only sessions with at least ten correct answers are saved. The stored total grows by
		// point rounded down to a multiple of ten, and the database gets the sticker count; for
		// point 23, 20 is added and insertAmsan receives 2.
		if (point > 9){
			SharedPreferences sp = getSharedPreferences("funnyCounting", MODE_PRIVATE);
			int totpoint = sp.getInt("point", 0);
			SharedPreferences.Editor ed= sp.edit();
			ed.putInt("point",(point/10*10) + totpoint);
			ed.commit();
			
			AppDBHandler appdb = new AppDBHandler(this);
			appdb.insertAmsan(1,point / 10);
			if(appdb != null)
				appdb.close();
		}
		
		// The clock view is released only after the save, which reads point alone.
		myview.closeVar();
		myview = null;
		
		utils.finishSound();
		System.gc();
		super.onDestroy();
		Log.e("gamePlayActivity", "onDestroy()");
	}

	/**
	 * Builds a reading question: four random times, the one picked by jungdap set on the clock
	 * with ampm 0, and selection and lock cleared so the new question can be answered.
	 */
	private void gameSettingOne() {
		Random random = new Random();
		// setting initial option
		myview.setGameInit();
		jungdap = random.nextInt(4);
		
		selectjungdap = -1;
		isSolveFinish = 0;
		
		int temp11 = random.nextInt(12) + 1;
		// nextInt(59) + 1 yields minutes 1 to 59, so 0 never appears among the options.
		int temp12 = random.nextInt(59) + 1;

		String dap1 = utils.pad(temp11) + ":" + utils.pad(temp12);

		int temp21 = random.nextInt(12) + 1;
		int temp22 = random.nextInt(59) + 1;

		String dap2 = utils.pad(temp21) + ":" + utils.pad(temp22);

		int temp31 = random.nextInt(12) + 1;
		int temp32 = random.nextInt(59) + 1;

		String dap3 = utils.pad(temp31) + ":" + utils.pad(temp32);

		int temp41 = random.nextInt(12) + 1;
		int temp42 = random.nextInt(59) + 1;

		String dap4 = utils.pad(temp41) + ":" + utils.pad(temp42);
		
		int thour = 0;
		if (jungdap == 0) {
			myview.setTime(temp11, temp12, 0);
			thour = temp11;
		} else if (jungdap == 1) {
			myview.setTime(temp21, temp22, 0);
			thour = temp21;
		} else if (jungdap == 2) {
			myview.setTime(temp31, temp32, 0);
			thour = temp31;
		} else if (jungdap == 3) {
			myview.setTime(temp41, temp42, 0);
			thour = temp41;
		}

		// Hours 6 to 12 get the day background and 1 to 5 the night one. Example: a clock time of
		// 07:20 shows day, 03:45 shows night.
		if (thour >= 6)
		{
			linearView.setBackgroundDrawable(getResources().getDrawable(R.drawable.day));
			linearView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.clock_day));
		}
		else
		{
			linearView.setBackgroundDrawable(getResources().getDrawable(R.drawable.night));
			linearView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.clock_night));
		}
			
		txt_dap1.setText(dap1);
		txt_dap2.setText(dap2);
		txt_dap3.setText(dap3);
		txt_dap4.setText(dap4);

		txt_dap1.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.qz_bg));
		txt_dap2.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.qz_bg));
		txt_dap3.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.qz_bg));
		txt_dap4.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.qz_bg));

		myview.setFreese(true);
		myview.invalidate();
	}

	/**
	 * Builds a set-the-clock question: a random target shown as text, and the clock started at an
	 * independently drawn random time that the child must move to the target.
	 */
	private void gameSettingTwo() {
		// setting initial option
		myview.setGameInit();
		isSolveFinish = 0;

		// 문제와 정답을 지정한다.
		Random random = new Random();

		// 정답은 hour, minutes, ampm이다.
		jungdaphour = random.nextInt(12) + 1;
		// Drawn from 1 to 59, then the rounding below maps it to 0 to 55; for example 37 becomes
		// 35 and 1 to 4 become 0.
		jungdapminute = random.nextInt(59) + 1;
		// round down to a multiple of 5
		jungdapminute = jungdapminute / 5 * 5;

		// 0 shows the am image and 1 the pm image.
		jungdapampm = random.nextInt(2);

		if (jungdapampm == 1) {
			ampm.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.pm));
		} else if (jungdapampm == 0) {
			ampm.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.am));
		}

		txt_hour.setText("" + jungdaphour);
		txt_minute.setText("" + jungdapminute);

		// 실제 시계바늘을 설정한다.
		int temp11 = random.nextInt(12) + 1;
		int temp12 = random.nextInt(59) + 1;
		int tampm = random.nextInt(2);
		
		// The background follows the clock's starting time, not the target: pm with hour 6 or
		// later is night, pm before 6 is day, am with hour 6 or later is day, am before 6 is
		// night. Example: pm 8 gives night, am 3 gives night.
		myview.setTime(temp11, temp12, tampm);
		if(tampm == 1)
		{
			linearView.setBackgroundDrawable(null);
			linearView2.setBackgroundDrawable(null);
			if (temp11 >= 6)
			{
				linearView.setBackgroundDrawable(getResources().getDrawable(R.drawable.night));
				linearView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.clock_night));
			}
			else
			{
				linearView.setBackgroundDrawable(getResources().getDrawable(R.drawable.day));
				linearView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.clock_day));
			}
		}
		else if (tampm == 0)
		{
			linearView.setBackgroundDrawable(null);
			linearView2.setBackgroundDrawable(null);
			if (temp11 >= 6)
			{
				linearView.setBackgroundDrawable(getResources().getDrawable(R.drawable.day));
				linearView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.clock_day));
			}
			else
			{
				linearView.setBackgroundDrawable(getResources().getDrawable(R.drawable.night));
				linearView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.clock_night));
			}
		}
		
		myview.setFreese(false);
		myview.invalidate();
	}

	//기기의 버튼을 눌렀을때 수행되는 이벤트
	public boolean onKeyDown(int keyCode, KeyEvent event){  
		// Back does what the home buttons do and returns false; the volume keys change the music
		// stream with the system volume UI and return true so they count as handled; other keys go
		// to the default handling and return false.
		boolean return_value = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:{
			Intent intent = new Intent(getBaseContext(), OurClockActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getBaseContext().startActivity(intent);
			finish();
			return_value = false;
			break;
		}
		case KeyEvent.KEYCODE_VOLUME_UP: {
			AudioManager mAudioManager=(AudioManager) getSystemService(Context.AUDIO_SERVICE);   
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			break;   
		}   
		
		case KeyEvent.KEYCODE_VOLUME_DOWN: {   
			AudioManager mAudioManager=(AudioManager) getSystemService(Context.AUDIO_SERVICE);   
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			break;   
		}
		
		default:{
			super.onKeyDown(keyCode, event);
			return_value = false;
		}
		}
		return return_value;
	}
	
	public void onStop() {
		super.onStop();
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * Each slide builder moves the screen by one full parent width over 500 ms with acceleration;
	 * the in and out animations are paired in opposite directions so the old screen leaves as the
	 * new one enters.
	 */
	private Animation inFromRightAnimation() {

		Animation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	private Animation outToLeftAnimation() {
		Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(500);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	private Animation inFromLeftAnimation() {
		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(500);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	private Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoRight.setDuration(500);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}

	/**
	 * msg.obj must be an Item, or the cast fails. A background swap happens only when sunset is 1,
	 * using the same hour-and-ampm rule as gameSettingTwo; an ampm other than 0 or 1 changes
	 * nothing.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Item item = (Item) msg.obj;
			
			if (item.ampm == 1) {
				if (item.sunset == 1)
				{
					Log.i("","this");
					linearView.setBackgroundDrawable(null);
					linearView2.setBackgroundDrawable(null);
					if (item.hour >= 6)
					{
						linearView.setBackgroundDrawable(getResources().getDrawable(R.drawable.night));
						linearView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.clock_night));
					}
					else
					{
						linearView.setBackgroundDrawable(getResources().getDrawable(R.drawable.day));
						linearView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.clock_day));
					}
				}
			} else if (item.ampm == 0) {
				if (item.sunset == 1)
				{
					Log.i("","that");
					linearView.setBackgroundDrawable(null);
					linearView2.setBackgroundDrawable(null);
					if (item.hour >= 6)
					{
						linearView.setBackgroundDrawable(getResources().getDrawable(R.drawable.day));
						linearView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.clock_day));
					}
					else
					{
						linearView.setBackgroundDrawable(getResources().getDrawable(R.drawable.night));
						linearView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.clock_night));
					}
				}
			}
		}
	};
}
