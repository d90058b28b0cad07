/*
 * Shows the cities of one province, whose name arrives as the "province" intent extra, and returns
 * the chosen city to the caller. onCreate wires the back button and list clicks, then runs a
 * CityLoader on a cached thread pool. The loader fills the shared cities field from
 * UserCardService and posts a status code to a CityListCityHandler. showCities builds a
 * CityAdapter over the list it is given. The item listener reads the same cities field by position
 * and returns result code 3 with the City and its city code before finishing.
 */
package com.mellavio.p2p.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 城市选择的市区选择Activity
 */
public class CityListCityActivity extends BaseActivity {

	private ImageView backButton;
	private BaseAdapter adapter;
	private ListView cityListView;
	UserCardService cityService;
	/**
	 * Written by CityLoader on the worker thread and read by CityItemClickListener by list
	 * position. It stays null until the service call returns.
	 */
	List<City> cities = null;
	private String provinceName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list_city);
		cityService = new UserCardServiceImpl();
		provinceName = getIntent().getStringExtra("province");
		backButton = (ImageView) findViewById(R.id.btn_img_back);
        backButton.setOnClickListener(new CityListCityCloseListener(this));
		cityListView = (ListView) findViewById(R.id.city_list);
		cityListView.setOnItemClickListener(new CityItemClickListener());
		ExecutorService executorService = Executors.newCachedThreadPool();
		ThreadPoolExecutor pool = (ThreadPoolExecutor) executorService;
		// The lookup runs off the main thread, and its outcome comes back only as handler
		// messages.
		pool.execute(new CityLoader());

	}

	class CityLoader implements Runnable {
		final CityListCityActivity activity = CityListCityActivity.this;
		public Handler handler = new CityListCityHandler(this);

		@Override
		public void run() {
			// Message codes are 1 when a list came back, 0 when the service returned null, and -1
			// when it threw.
			try {
				cities = cityService.getCitiesByProvince(provinceName);
				if (cities != null) {
					handler.sendMessage(handler.obtainMessage(1));
				} else {
					handler.sendMessage(handler.obtainMessage(0));
				}

			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(-1));
			}
		}
	}

	/**
	 * Null is ignored, so the list keeps whatever adapter it already had.
	 */
	final void showCities(List<City> cities) {
		if (cities != null) {
			adapter = new CityAdapter(CityListCityActivity.this, cities);
			cityListView.setAdapter(adapter);
		}
	}

	private class CityAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		private List<City> cities;

		public CityAdapter(Context context, List<City> list) {
			this.inflater = LayoutInflater.from(context);
			this.cities = list;
		}

		@Override
		public int getCount() {
			return this.cities.size();
		}

		@Override
		public Object getItem(int position) {
			return this.cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are the row positions, so an id only means something while the list stays the
			// same.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			// Rows are recycled. A row is inflated and its two text views cached in a ViewHolder
			// tag only when convertView is null; otherwise the cached holder is reused.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.city_list_item, null);
				vh = new ViewHolder();
				vh.letterView = (TextView) convertView.findViewById(R.id.alpha);
				vh.nameView = (TextView) convertView.findViewById(R.id.names);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			// Only the name is filled in; letterView is looked up but left as inflated.
			vh.nameView.setText(this.cities.get(position).getName());
			return convertView;
		}

		private class ViewHolder {
			TextView letterView;
			TextView nameView;
		}
	}

	class CityItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			// Position indexes the activity's cities field, so this relies on that field matching
			// the rows the adapter shows.
			intent.putExtra("selectedCity", cities.get(position));
			intent.putExtra("cityCode", cities.get(position).getCityCode());
			// Result code 3 is the value CityListProvinceActivity checks for, together with its
			// request code 2.
			CityListCityActivity.this.setResult(3, intent);
			CityListCityActivity.this.finish();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Each analytics resume call here is paired with the matching pause call in onPause.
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
