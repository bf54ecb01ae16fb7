/*
 * Runs the sticker board: the saved point total in "funnyCounting" is split into crowns for each
 * full 1200 points and up to ten pages of twelve stamp slots, one slot per 10 points. onCreate
 * derives crown, page and stamp counts, restores or resets how many stickers the user has already
 * placed per page, and draws the crowns, the page line, the pending stamp buttons and the placed
 * stamps. Tapping a pending button moves it onto the board. onDestroy saves the placed counts and
 * crown count back so the next visit can tell whether a new crown has been earned. A second tab
 * lists score history rows from AppDBHandler through a CursorAdapter.
 */
package com.evratec.ourclock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class sticker extends Activity {
	/**
	 * Starts as the stored total, then is cut to the remainder within the current 1200-point
	 * crown.
	 */
	private int point;
	private LinearLayout sticker_many;
	private ImageButton bt_tab_many;
	private ImageButton bt_tab_how;
	private LinearLayout sticker_how;
	/**
	 * Placed-sticker count for each of the ten pages, restored from and saved to "sticker01"
	 * through "sticker10".
	 */
	private int[] sticker_2;
	/**
	 * Page-line images, one per page; set_page_top indexes it with the same 0 to 9 page numbers.
	 */
	private int[] drawId = { R.drawable.s01, R.drawable.s02, R.drawable.s03,
			R.drawable.s04, R.drawable.s05, R.drawable.s06, R.drawable.s07,
			R.drawable.s08, R.drawable.s09, R.drawable.s10 };
	private ImageButton[] btn_line;
	private ImageView[] Stamp; // sticker 뷰 배열
	private ImageButton[] btn_st; // sticker 스탬프 버튼 배열
	private int page; // 배열 최대수 변수
	private int count; // 버튼뷰 이미지 온오프 변수
	private int now_page;
	private items stampItems;
	private snd snd;
	private ImageButton btn_home;
	private ImageView[] icon_crown;
	/**
	 * Crowns earned now, compared with crwon_i_sp (the count saved on the last visit) to decide
	 * whether placed stickers reset.
	 */
	private int crwon_i;
	private int crwon_i_sp;

	/**
	 * Stamps earned within the current crown, one per 10 points.
	 */
	private int st_count;
	private ListView grView;
	private AppDBHandler dbHandler;
	private Cursor cursor;
	private int reach;
	private AD_rotate ad;

	/**
	 * 1 selects the sticker board tab; any other value shows the second tab.
	 */
	private int curMenu = -1;

	private rankingViewAdapter adapter = null;

	/**
	 * Swaps the tab images and shows one panel while hiding the other; tab listeners call it only
	 * when the selection changes.
	 */
	private void viewCurPage() {
		if (curMenu == 1) {
			bt_tab_many.setBackgroundResource(R.drawable.tab_many_on);
			bt_tab_how.setBackgroundResource(R.xml.tab_how);
			sticker_many.setVisibility(View.VISIBLE);
			sticker_how.setVisibility(View.INVISIBLE);
		} else {
			bt_tab_many.setBackgroundResource(R.xml.tab_many);
			bt_tab_how.setBackgroundResource(R.drawable.tab_how_on);
			sticker_many.setVisibility(View.INVISIBLE);
			sticker_how.setVisibility(View.VISIBLE);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sticker);
		snd = new snd(getBaseContext());
		stampItems = new items();
		btn_st = new ImageButton[12];
		btn_line = new ImageButton[10];
		Stamp = new ImageView[12];
		icon_crown = new ImageView[10];
		sticker_many = (LinearLayout) findViewById(R.id.sticker_many);
		sticker_how = (LinearLayout) findViewById(R.id.sticker_how);
		bt_tab_many = (ImageButton) findViewById(R.id.bt_tab_many);
		bt_tab_how = (ImageButton) findViewById(R.id.bt_tab_how);
		bt_tab_many.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (curMenu != 1) {
					curMenu = 1;
					viewCurPage();
				}
			}
		});

		bt_tab_how.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (curMenu != 2) {
					curMenu = 2;
					viewCurPage();
				}
			}
		});
		curMenu = 1;
		viewCurPage();

		icon_crown[0] = (ImageView) findViewById(R.id.icon_crown01);
		icon_crown[1] = (ImageView) findViewById(R.id.icon_crown02);
		icon_crown[2] = (ImageView) findViewById(R.id.icon_crown03);
		icon_crown[3] = (ImageView) findViewById(R.id.icon_crown04);
		icon_crown[4] = (ImageView) findViewById(R.id.icon_crown05);
		icon_crown[5] = (ImageView) findViewById(R.id.icon_crown06);
		icon_crown[6] = (ImageView) findViewById(R.id.icon_crown07);
		icon_crown[7] = (ImageView) findViewById(R.id.icon_crown08);
		icon_crown[8] = (ImageView) findViewById(R.id.icon_crown09);
		icon_crown[9] = (ImageView) findViewById(R.id.icon_crown10);

		// 데이터 받아오기
		SharedPreferences sp = getSharedPreferences("funnyCounting", MODE_PRIVATE);
		point = sp.getInt("point", 0);
		crwon_i_sp = sp.getInt("crwon_i", 0);
		Log.i("sticker", "point " + point);
		Log.i("sticker", "crwon_i_sp " + crwon_i_sp);
		// point / 1200 is integer division, so crwon_i counts only full 1200-point blocks; e.g.
		// 2530 points gives 2 crowns and leaves 130 after the modulo below.
		crwon_i = (int) Math.ceil(point / 1200);
		set_crown_img(crwon_i);
		point = (point % 1200);
		Log.i("point", "" + point);
		// All integer steps: 130 / 10 / 12 gives page 1 (the second page). Any remainder below
		// 1200 gives at most 9.
		page = Math.round(point / 10 / 12);
		Log.e("page", "" + page);
		if (page >= 10) {
			page = 9;
		}
		// 130 / 10 gives 13 stamps; count then becomes 13 - 12 = 1 stamp on the current page.
		st_count = (int) Math.ceil(point / 10);
		Log.e("st_count", "" + st_count);
		count = st_count - (page * 12);
		Log.e("count", "" + count);
		Log.i("", "3");
		sticker_2 = new int[10];

		// A different crown count means a new crown was earned since the last save, so the board
		// starts over with every page empty.
		if (crwon_i_sp != crwon_i) {
			Log.i("", "4");
			sticker_2[0] = 0;
			sticker_2[1] = 0;
			sticker_2[2] = 0;
			sticker_2[3] = 0;
			sticker_2[4] = 0;
			sticker_2[5] = 0;
			sticker_2[6] = 0;
			sticker_2[7] = 0;
			sticker_2[8] = 0;
			sticker_2[9] = 0;

			// sticker 값은 스탬프를 모두 소진하면 초기화
			Log.i("", "4-2");
		} else {
			Log.i("", "5-1");
			sticker_2[0] = sp.getInt("sticker01", 0);
			sticker_2[1] = sp.getInt("sticker02", 0);
			sticker_2[2] = sp.getInt("sticker03", 0);
			sticker_2[3] = sp.getInt("sticker04", 0);
			sticker_2[4] = sp.getInt("sticker05", 0);
			sticker_2[5] = sp.getInt("sticker06", 0);
			sticker_2[6] = sp.getInt("sticker07", 0);
			sticker_2[7] = sp.getInt("sticker08", 0);
			sticker_2[8] = sp.getInt("sticker09", 0);
			sticker_2[9] = sp.getInt("sticker10", 0);
			Log.i("", "5-2");
		}

		// 다시 메인화면으로 돌아가는 버튼
		btn_home = (ImageButton) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(),
						OurClockActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(intent);
				sticker.this.finish();
			}
		});
		Log.i("", "4");
		// 라인이미지
		btn_line[0] = (ImageButton) findViewById(R.id.btn_line01); // 1 page
		btn_line[1] = (ImageButton) findViewById(R.id.btn_line02); // 2 page
		btn_line[2] = (ImageButton) findViewById(R.id.btn_line03); // 3 page
		btn_line[3] = (ImageButton) findViewById(R.id.btn_line04); // 4 page
		btn_line[4] = (ImageButton) findViewById(R.id.btn_line05); // 5 page
		btn_line[5] = (ImageButton) findViewById(R.id.btn_line06); // 6 page
		btn_line[6] = (ImageButton) findViewById(R.id.btn_line07);
		btn_line[7] = (ImageButton) findViewById(R.id.btn_line08);
		btn_line[8] = (ImageButton) findViewById(R.id.btn_line09); // 9 page
		btn_line[9] = (ImageButton) findViewById(R.id.btn_line10); // 10page

		set_page_top();

		Log.i("", "5");

		// 스탬프 컨트롤
		// 표시 부터 시킨다.
		Stamp[0] = (ImageView) findViewById(R.id.Stamp01);
		Stamp[1] = (ImageView) findViewById(R.id.Stamp02);
		Stamp[2] = (ImageView) findViewById(R.id.Stamp03);
		Stamp[3] = (ImageView) findViewById(R.id.Stamp04);
		Stamp[4] = (ImageView) findViewById(R.id.Stamp05);
		Stamp[5] = (ImageView) findViewById(R.id.Stamp06);
		Stamp[6] = (ImageView) findViewById(R.id.Stamp07);
		Stamp[7] = (ImageView) findViewById(R.id.Stamp08);
		Stamp[8] = (ImageView) findViewById(R.id.Stamp09);
		Stamp[9] = (ImageView) findViewById(R.id.Stamp10);
		Stamp[10] = (ImageView) findViewById(R.id.Stamp11);
		Stamp[11] = (ImageView) findViewById(R.id.Stamp12);

		btn_st[0] = (ImageButton) findViewById(R.id.btn_st01);
		btn_st[1] = (ImageButton) findViewById(R.id.btn_st02);
		btn_st[2] = (ImageButton) findViewById(R.id.btn_st03);
		btn_st[3] = (ImageButton) findViewById(R.id.btn_st04);
		btn_st[4] = (ImageButton) findViewById(R.id.btn_st05);
		btn_st[5] = (ImageButton) findViewById(R.id.btn_st06);
		btn_st[6] = (ImageButton) findViewById(R.id.btn_st07);
		btn_st[7] = (ImageButton) findViewById(R.id.btn_st08);
		btn_st[8] = (ImageButton) findViewById(R.id.btn_st09);
		btn_st[9] = (ImageButton) findViewById(R.id.btn_st10);
		btn_st[10] = (ImageButton) findViewById(R.id.btn_st11);
		btn_st[11] = (ImageButton) findViewById(R.id.btn_st12);

		// 처음 실행할 때 기준.
		set_page_img(page); // 스탬프 이미지 셋팅
		// Opens on the newest page, drawing its pending buttons and its placed stamps.
		set_sticker_img(sticker_2[page], page);
		Log.i("", "6");

		grView = (ListView) findViewById(R.id.gridview);
		dbHandler = new AppDBHandler(this);
		// The cursor stays open for the adapter's lifetime and is closed in onDestroy along with
		// the handler.
		cursor = dbHandler.getAmsanList();
		adapter = new rankingViewAdapter(this, cursor);
		grView.setAdapter(adapter);
		grView.invalidate();

		ad = new AD_rotate(this);
		Log.i("", "7");
	}

	// 스탬프
	public void set_crown_img(int crown_i) {
		// Shows the first crown_i crown icons and removes the rest from layout; 0 hides all ten,
		// and 10 or more shows all.
		for (int i = 0; i < icon_crown.length; i++) {
			if (crown_i > i) {
				icon_crown[i].setVisibility(ImageView.VISIBLE);
			} else {
				icon_crown[i].setVisibility(ImageView.GONE);
			}
		}

	}

	// 스탬프
	public void set_sticker_img(int count_no, final int page_no) {
		// Fills the first count_no of the twelve slots with this page's stamp image over the
		// filled background; the rest get the empty background and no image.
		for (int i = 0; i < Stamp.length; i++) {
			Stamp[i].setBackgroundDrawable(null);
			if (count_no > i) {
				Stamp[i].setBackgroundResource(R.drawable.stamp_bg02);
				Stamp[i].setImageResource(stampItems.stamp_arr[page_no]);
			} else {
				Stamp[i].setBackgroundResource(R.drawable.stamp_bg01);
				Stamp[i].setImageResource(0);
			}
		}
	}

	// 스탬프
	public void set_page_img(final int page_no) {
		// Stamps earned that fall on this page, capped at twelve; e.g. st_count 13 gives 12 on
		// page 0 and 1 on page 1.
		int count = st_count - (page_no * 12); // 해당하는 페이지에서 처리하지 못한
												// 스탬프의
		if (count >= 12) { // 갯수를 구한다. 만일 count 버튼의 값보다 1 페이지에서 처리하지
							// 못한
			count = 12; // 버튼이 모두 보여질 상황일때는 12개로 설정하고
						// 보여지지 않을 상황일때는 추가된 count값을 그대로 쓴다.
		}
		// Subtracts stickers already placed, leaving the number of pending buttons; e.g. 12 earned
		// with 10 placed shows 2. A zero or negative result hides all buttons.
		count = count - sticker_2[page_no];
		Log.e("count22", count + "");
		for (int i = 0; i < btn_st.length; i++) {
			btn_st[i].setBackgroundDrawable(null);
			if (count > i) {
				btn_st[i].setBackgroundResource(stampItems.stamp_arr[page_no]);
				final int k = i;
				btn_st[i].setVisibility(ImageView.VISIBLE);
				btn_st[i].setOnClickListener(new View.OnClickListener() {

					// Each tap moves one stamp from the pending buttons onto the board: it bumps
					// the page's placed count, redraws the slots and hides the tapped button.
					public void onClick(View v) {
						snd.play(5);
						sticker_2[page_no] = sticker_2[page_no] + 1;
						set_sticker_img(sticker_2[page_no], page_no);
						btn_st[k].setVisibility(ImageView.GONE);
					}
				});
			} else {
				btn_st[i].setVisibility(ImageView.GONE);
			}
		}
	}

	// 스탬프 라인 셋팅
	// 버튼 클릭 처리
	public void set_page_top() {
		// Only lines for pages 0 through page get images and tap listeners; later lines keep their
		// layout state and do nothing when tapped.
		for (int i = 0; i < btn_line.length; i++) {
			if (page >= i) { // 현재까지 얻은 페이지까지만 처리한다.
				final int k = i;
				btn_line[i].setBackgroundDrawable(null);
				btn_line[i].setBackgroundResource(drawId[i]);
				btn_line[i].setOnClickListener(new View.OnClickListener() {

					// Redraws both the pending buttons and the placed stamps for the tapped page.
					public void onClick(View v) {
						set_page_img(k);
						set_sticker_img(sticker_2[k], k);
					}
				});
			}
		}
	}

	protected void onPause() {
		super.onPause();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getBaseContext(),
					OurClockActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getBaseContext().startActivity(intent);
			sticker.this.finish();

		} else {
			super.onKeyDown(keyCode, event);
		}

		return false;

	}

	/**
	 * Saving here keeps each page's placed count and the crown count in step, so onCreate restores
	 * them unless a new crown was earned in between.
	 */
	public void onDestroy() {
		// sticker 값만 배열로 저장후 끝....
		SharedPreferences sp = getSharedPreferences("funnyCounting", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("sticker01", sticker_2[0]);
		editor.putInt("sticker02", sticker_2[1]);
		editor.putInt("sticker03", sticker_2[2]);
		editor.putInt("sticker04", sticker_2[3]);
		editor.putInt("sticker05", sticker_2[4]);
		editor.putInt("sticker06", sticker_2[5]);
		editor.putInt("sticker07", sticker_2[6]);
		editor.putInt("sticker08", sticker_2[7]);
		editor.putInt("sticker09", sticker_2[8]);
		editor.putInt("sticker10", sticker_2[9]);
		editor.putInt("crwon_i", crwon_i);
		editor.commit();

		if (dbHandler != null) {
			dbHandler.close();
		}

		if (cursor != null) {
			cursor.close();
		}
		
		if (ad != null) {
			ad.destory();
		}
		// Frees the sound pool; snd must not be played after this.
		snd.release();

		super.onDestroy();
	}

	/**
	 * Binds score history rows: columns are read by position as id, date, level and score.
	 */
	public class rankingViewAdapter extends CursorAdapter {

		public rankingViewAdapter(Context context, Cursor c) {
			super(context, c);
		}

		public void bindView(View v, Context context, Cursor cursor) {
			@SuppressWarnings("unused")
			int id = cursor.getInt(0);
			String wdate = cursor.getString(1);
			int level = cursor.getInt(2);
			int jumsui = cursor.getInt(3);

			TextView date = (TextView) v.findViewById(R.id.date);
			TextView title = (TextView) v.findViewById(R.id.title);
			TextView jumsu = (TextView) v.findViewById(R.id.jumsu);

			// Levels 0 to 4 map to fixed titles; any other level leaves the title text untouched.
			if (level == 0) {
				title.setText("방문 스티커");
			} else if (level == 1) {
				title.setText("시계게임");
			} else if (level == 2) {
				title.setText("퍼즐게임");
			} else if (level == 3) {
				title.setText("그림 맞추기");
			} else if (level == 4) {
				title.setText("짝맞추기");
			}

			date.setText(wdate);
			jumsu.setText(jumsui + "");

		}

		/**
		 * Inflates a fresh row layout for each new row; bindView then fills it.
		 */
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			return inflater.inflate(R.layout.stickerlist, parent, false);
		}
	}

}
