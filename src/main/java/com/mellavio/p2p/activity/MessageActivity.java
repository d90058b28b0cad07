/*
 * Message detail screen that shows the title and content of the parcelable message extra. When the
 * unread extra is true it marks the message read in the background. It deletes the message after a
 * confirmation dialog, on a new thread that reports to a main-thread handler. On success the
 * handler returns result code 1 with delete true and finishes; otherwise it shows the service's
 * error message or a default text.
 */
package com.mellavio.p2p.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.service.MessageService;
import com.mellavio.p2p.service.MessageServiceImpl;

/**
 * 消息详情: 打开时标记已读; 删除后以 resultCode 1 和 delete=true 返回消息列表.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {
	private String id;
	private String token;
	private MessageService service = new MessageServiceImpl();

	/**
	 * Created on the UI thread with the field, so handleMessage runs there; both 0 and -1 fall
	 * into the error branch.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissCustomDialog();
			if (msg.what == 1) {
				Intent data = new Intent();
				data.putExtra("delete", true);
				setResult(1, data);
				finish();
			} else {
				// Read from the same service object the worker used.
				String err = service.getErrorMessage();
				Toast.makeText(MessageActivity.this, err == null || "".equals(err)
						? getString(R.string.info_message_delete_failed) : err, Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_indetails);
		id = getIntent().getStringExtra("id");
		token = ((ZimadaiApp) getApplication()).getToken();
		com.mellavio.p2p.model.Message message = getIntent().getParcelableExtra("message");
		((TextView) findViewById(R.id.title_txt)).setText(R.string.str_message_content);
		if (message != null) {
			((TextView) findViewById(R.id.notice_title)).setText(message.getTitle());
			((TextView) findViewById(R.id.notice_content)).setText(message.getContent());
		}
		findViewById(R.id.btn_img_back).setOnClickListener(this);
		View deleteView = findViewById(R.id.tv_set);
		deleteView.setVisibility(View.VISIBLE);
		deleteView.setOnClickListener(this);
		// Marking read is fire and forget: no result is reported and failures are only logged.
		if (getIntent().getBooleanExtra("unread", false)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						service.setMessageStatus(token, id);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_img_back) {
			finish();
			return;
		}
		new AlertDialog.Builder(this).setTitle(R.string.str_dialog_title)
				.setMessage(R.string.str_ensure_delete_message)
				.setNegativeButton(R.string.str_btn_cancel, null)
				.setPositiveButton(R.string.str_btn_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The loading dialog stays up until the handler dismisses it.
						showCustomDialog(R.string.loading);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									// Success means the service returned a count above zero; zero
									// or a negative value counts as failure.
									handler.sendEmptyMessage(service.deleteMessage(token, id) > 0 ? 1 : 0);
								} catch (Exception e) {
									handler.sendEmptyMessage(-1);
								}
							}
						}).start();
					}
				}).create().show();
	}
}
