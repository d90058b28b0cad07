/*
 * First step of picking a city: it lists provinces, offers a letter index with a floating overlay,
 * and forwards the chosen city to its own caller. onCreate wires the views, adds a non-touchable
 * overlay TextView straight to the WindowManager and starts a ProvinceLoader on a thread pool. The
 * loader fills the shared provinces field and posts status codes to a CityListProvinceHandler.
 * Tapping a province starts CityListCityActivity with request code 2. When that returns result
 * code 3, onActivityResult copies the City and city code into a result with code 2 and finishes.
 * The overlay is added in onCreate and removed in onDestroy.
 */
package com.mellavio.p2p.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.model.City;
import com.mellavio.p2p.service.UserCardService;
import com.mellavio.p2p.service.UserCardServiceImpl;
import com.mellavio.p2p.widget.MyLetterListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 城市省级选择和字母索引
 */
public class CityListProvinceActivity extends BaseActivity {

	private ImageView backButton;
	private BaseAdapter adapter;
	private ListView listView;
	UserCardService provinceService;
	/**
	 * Written by ProvinceLoader on the worker thread and read by ProvinceItemClickListener by
	 * position. It stays null until the load returns.
	 */
	List<String> provinces = null;
	private TextView overlayView;
	private HideOverlayTask hideOverlayTask;
	private WindowManager windowManager;
	/**
	 * Maps an index letter to a list position; onLetterSelected ignores any letter with no entry
	 * here.
	 */
	private HashMap<String, Integer> letterIndex;
	/**
	 * Indexed by list position rather than by letter when the overlay text is chosen.
	 */
	private String[] sectionTitles;
	private MyLetterListView letterListView;
	/**
	 * Main-thread handler used only to schedule hiding the overlay; ProvinceLoader posts to its
	 * own handler.
	 */
	private Handler handler;
	private TextView titleView;
	private ImageView helpView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list_province);
		provinceService = new UserCardServiceImpl();
		backButton = (ImageView) findViewById(R.id.btn_img_back);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView)findViewById(R.id.title_txt);
		titleView.setText("\u9009\u62e9\u5f00\u6237\u57ce\u5e02");
		helpView = (ImageView)findViewById(R.id.help_view);
		helpView.setVisibility(View.GONE);
		backButton.setOnClickListener(new CityListProvinceCloseListener(this));
		listView = (ListView) findViewById(R.id.city_list);
		listView.setOnItemClickListener(new ProvinceItemClickListener());

		letterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);
		letterListView.setLetterSelectListener(new LetterSelectHandler());
		letterIndex = new HashMap<String, Integer>();
		// Created on the main thread, so HideOverlayTask runs on the thread that may change views.
		handler = new Handler();

		hideOverlayTask = new HideOverlayTask();
		addOverlay();

		ExecutorService executorService = Executors.newCachedThreadPool();
		ThreadPoolExecutor pool = (ThreadPoolExecutor) executorService;
		pool.execute(new ProvinceLoader());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the city screen's answer counts: request code 2 is set in ProvinceItemClickListener
		// and result code 3 in CityListCityActivity. A back press on the city screen returns a
		// cancelled result, which leaves this screen open.
		if (requestCode == 2 && resultCode == 3) {
			if (data != null) {
				City selectedCity = data.getParcelableExtra("selectedCity");
				Intent intent = new Intent();
				intent.putExtra("selectedCity", selectedCity);
				intent.putExtra("cityCode", data.getStringExtra("cityCode"));
				// Result code 2 tells this activity's own caller that a city was picked; the
				// intent repeats the same two extras.
				this.setResult(2, intent);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class ProvinceLoader implements Runnable {
		final CityListProvinceActivity activity = CityListProvinceActivity.this;
		public Handler handler = new CityListProvinceHandler(this);

		@Override
		public void run() {
			// Code 101 goes out before the request starts. After it come 1 for a list, 0 for null
			// and -1 if the service threw.
			handler.sendMessage(handler.obtainMessage(101));
			try {
				provinces = provinceService.getProvinceList();
				if (provinces != null) {
					handler.sendMessage(handler.obtainMessage(1));
				} else {
					handler.sendMessage(handler.obtainMessage(0));
				}

			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(-1));
			}
		}
	}

	final void showProvinces(List<String> provinces) {
		if (provinces != null) {
			adapter = new ProvinceAdapter(CityListProvinceActivity.this,
					provinces);
			listView.setAdapter(adapter);

		}
	
	}



	/**
	 * The overlay lives in its own application window rather than in the layout, so it floats
	 * above the list. FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE let touches and key input pass to
	 * the list beneath.
	 */
	private void addOverlay() {
		overlayView = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		// Starts hidden; onLetterSelected shows it and HideOverlayTask hides it again.
		overlayView.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// Paired with removeView in onDestroy, which takes the window away when the activity is
		// destroyed.
		windowManager.addView(overlayView, layoutParams);
	}

	private class LetterSelectHandler implements MyLetterListView.LetterSelectListener {

		@Override
		public void onLetterSelected(String s) {
			if (letterIndex.get(s) != null) {
				
				int position = letterIndex.get(s);
				listView.setSelection(position);
				overlayView.setText(sectionTitles[position]);
				overlayView.setVisibility(View.VISIBLE);
				// Removing the pending hide first restarts the 1500 ms delay. Quick successive
				// letters therefore keep the overlay visible until 1.5 s after the last one.
				handler.removeCallbacks(hideOverlayTask);
				handler.postDelayed(hideOverlayTask, 1500);
			}
			
		}
	}

	private class ProvinceAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<String> provinces;

		public ProvinceAdapter(Context context, List<String> list) {
			this.inflater = LayoutInflater.from(context);
			this.provinces = list;
		}

		@Override
		public int getCount() {
			return this.provinces.size();
		}

		@Override
		public Object getItem(int position) {
			return this.provinces.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			// Same recycling as the city list: inflate and tag a ViewHolder only when no row is
			// offered for reuse.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.city_list_item, null);
				vh = new ViewHolder();
				vh.letterView = (TextView) convertView.findViewById(R.id.alpha);
				vh.nameView = (TextView) convertView.findViewById(R.id.names);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			vh.nameView.setText(provinces.get(position));

			return convertView;
		}

		private class ViewHolder {
			TextView letterView;
			TextView nameView;
		}
	}

	class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			// The province name goes in the extra that CityListCityActivity reads as "province".
			intent.putExtra("province", provinces.get(position));
			intent.setClass(CityListProvinceActivity.this,
					CityListCityActivity.class);
			// Request code 2 is the value onActivityResult checks to recognise the city screen's
			// answer.
			CityListProvinceActivity.this.startActivityForResult(intent, 2);
		}

	}

	private class HideOverlayTask implements Runnable {

		@Override
		public void run() {
			overlayView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// windowManager is only set in addOverlay, so this covers an onCreate that stopped before
		// the overlay was added.
		if (windowManager != null) {
			windowManager.removeView(overlayView);
		}
	}

	@Override
    public void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(this);
    	StatService.onResume(this);
    }
	
	@Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    	StatService.onPause(this);
    }
}
