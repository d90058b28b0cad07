/*
 * Shows a list of messages whose bodies can be expanded or collapsed. Each row is inflated anew
 * and bound from its Message, and the message's openning flag decides whether the body shows. A
 * tap on the arrow reads the row position from the arrow's tag, flips that message's flag and
 * calls notifyDataSetChanged so the rows are rebuilt from the flags. The arrow, body and sender
 * fields hold views from the latest getView call.
 */
package com.mellavio.p2p.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.model.Message;

import java.util.ArrayList;

/**
 * @ClassName: MessageListAdapter
 * @Description: 消息适配器
 */
public class MessageListAdapter extends BaseAdapter implements View.OnClickListener {
	
	private LayoutInflater inflater = null;
	/**
	 * The list behind every row. The setter replaces it without notifying the list.
	 */
	private ArrayList<Message> messages = null;
	private ImageView imgDown = null;
	private LinearLayout llMessageInfo = null;
	private TextView tvMsgSender = null;
	private boolean expanded = false;
	
	/**
	 * Starts with an empty list, so getCount is 0 until messages are set.
	 */
	public MessageListAdapter(Context context){
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.messages = new ArrayList<Message>();
	}
	
	public MessageListAdapter(Context context, ArrayList<Message> messages){
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.messages = messages;
	}
	
	public ArrayList<Message> getMessages(){
		return messages;
	}
	
	public void setMessages(ArrayList<Message> messages){
		this.messages = messages;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Inflates a new row on every call and ignores convertView, so no view state carries over
		// between binds.
		convertView = inflater.inflate(R.layout.message_list_info, null);
		
		Message msg = messages.get(position);
		
		// 发送时间
		TextView tvSendTime = (TextView) convertView.findViewById(R.id.tv_msg_send_time);
		tvSendTime.setText(msg.getSendTime());
		
		// 标题
		TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_msg_title);
		tvTitle.setText(msg.getTitle());
		
		// 消息
		TextView tvContent = (TextView) convertView.findViewById(R.id.tv_msg_content);
		// The message content is parsed as HTML before display.
		tvContent.setText(Html.fromHtml(msg.getContent()));
		
		// 向下箭头
		imgDown = (ImageView) convertView.findViewById(R.id.img_down);
		// The row position is stored on the arrow so onClick can find the message.
		imgDown.setTag(position);
		imgDown.setOnClickListener(this);
		// 消息内容
		llMessageInfo = (LinearLayout) convertView.findViewById(R.id.ll_message_info);
		// 发送人
		tvMsgSender = (TextView) convertView.findViewById(R.id.tv_msg_sender);
		
		// Unread messages (status 0) get a bold, dark sender, and read ones get grey text.
		if(msg.getReadStatus() == 0){
			tvMsgSender.setTypeface(Typeface.DEFAULT_BOLD);
			tvMsgSender.setTextColor(Color.parseColor("#333333"));
		} else {
			tvMsgSender.setTextColor(Color.parseColor("#999999"));
		}
		
		// openning equal to 1 means expanded, which shows the body with the up arrow.
		if (msg.getOpenning() == 1){
			llMessageInfo.setVisibility(View.VISIBLE);
			imgDown.setImageResource(R.drawable.ic_more_up);
		} else {
			llMessageInfo.setVisibility(View.GONE);
			imgDown.setImageResource(R.drawable.ic_more_down);
		}
		
		return convertView;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Rows are not exposed as items, and the item id is the position itself.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public void onClick(View v) {
		
		// Toggles the tapped message between openning 1 and 0. notifyDataSetChanged then rebinds
		// the rows from those flags.
		if (v.getId() == imgDown.getId()){
			Message msg = messages.get((Integer) v.getTag());
			expanded = msg.getOpenning() == 1;
			if (expanded){
				expanded = false;
				msg.setOpenning(0);
				imgDown.setImageResource(R.drawable.ic_more_down);
				llMessageInfo.setVisibility(View.GONE);
				notifyDataSetChanged();
			} else {
				expanded = true;
				msg.setOpenning(1);
				tvMsgSender.setTypeface(Typeface.DEFAULT);
				imgDown.setImageResource(R.drawable.ic_more_up);
				llMessageInfo.setVisibility(View.VISIBLE);
				notifyDataSetChanged();
			}
		}
	}

}
