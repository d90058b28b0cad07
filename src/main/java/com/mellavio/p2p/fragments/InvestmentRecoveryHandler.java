/*
 * Main-thread handler that appends the fragment's latest batch of records to its accumulated list,
 * refreshes the adapter, and ends the loading state. It then decides whether the no-data text
 * shows and whether pull-to-load-more stays on.
 */
package com.mellavio.p2p.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class InvestmentRecoveryHandler extends Handler{
	final InvestmentRecoveryFragment fragment;
	
	InvestmentRecoveryHandler(InvestmentRecoveryFragment ref){
		fragment = ref;
	}
	@Override
	public void handleMessage(Message msg) {
		System.out.println("adasdsa："+msg.getData().getString("JSON"));
		boolean noMoreData = false;
		if(fragment.records != null && fragment.records.size() > 0){
			fragment.listView.setVisibility(View.VISIBLE);
			fragment.allRecords.addAll(fragment.records);
			
			fragment.adapter.setItems(fragment.allRecords);
			fragment.adapter.notifyDataSetChanged();
		}else{
			noMoreData = true;
		}
		fragment.finishLoading();
		
		// The no-data text is only ever made visible here and never hidden again.
		if(fragment.allRecords == null || fragment.allRecords.size() <= 0){
            fragment.noDataText.setVisibility(View.VISIBLE);
        }
		
		// Fewer than 8 accumulated records means no further page is offered. An empty latest batch
		// also turns off load-more, even when 8 or more records are already shown.
		if(fragment.allRecords == null || fragment.allRecords.size() < 8){
			fragment.listView.setPullLoadEnable(false);
		}else{
			fragment.listView.setPullLoadEnable(true);
		}
		if(noMoreData){
			fragment.listView.setPullLoadEnable(false);
		}
	}
	
}
