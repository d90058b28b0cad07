/*
 * Shows a picker sheet that lets the user choose a gallery image, has the system crop it to a
 * 200x200 square, then looks up the cropped image's file path in MediaStore and returns it to the
 * caller under PHOTO_PATH_EXTRA. The flow is a chain of startActivityForResult calls: pickImage
 * starts request 1 and launchCamera request 2, onActivityResult hands the returned Uri to
 * cropImage, which starts request 3, and the request-3 result goes to handleResult. Taps on the
 * background or the cancel button, or any touch not consumed by a child view, close the sheet.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class SelectPicActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Request codes 1 and 2 are matched in onActivityResult; the crop uses the literal 3.
	 */
	public static final int REQUEST_PICK = 1;
	public static final int REQUEST_CAMERA = 2;	//拍照捕获
	public static final String PHOTO_PATH_EXTRA = "photo_path";
	
	private static final String TAG="SelectPicActivity";
	private LinearLayout dialogLayout;
	private Button pickButton;
	private Button cancelButton;
	
	/**
	 * The launching Intent, reused as the result Intent, so the caller's extras come back along
	 * with the path.
	 */
	private Intent requestIntent;
	
	private String imagePath;
	private Uri imageUri;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_pic_layout);
		
		dialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);
		dialogLayout.setOnClickListener(this);
		pickButton = (Button) findViewById(R.id.btn_pick_photo);
		pickButton.setOnClickListener(this);
		
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		requestIntent = getIntent();
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.dialog_layout:
			finish();
			break;
		case R.id.btn_pick_photo:
			pickImage();
			break;
		// The cancel button and any other clicked view land here and close the sheet.
		default:
			finish();
			break;
		}
		
	}
	
	//启动照相机
	private void launchCamera(){
		String sdCard = Environment.getExternalStorageState();
		if(sdCard.equals(Environment.MEDIA_MOUNTED)){
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full photo to a fixed file in the external storage root; the
			// REQUEST_CAMERA branch rebuilds the same path to crop it.
			File file = new File(Environment.getExternalStorageDirectory(), "hmc" +
					".jpg");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(intent, REQUEST_CAMERA);
		}else{
			Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
		}
	}
	
	private void pickImage(){
		String sdCard = Environment.getExternalStorageState();
		// With no mounted storage nothing is started and the sheet stays open.
		if(sdCard.equals(Environment.MEDIA_MOUNTED)){
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			
			startActivityForResult(intent, REQUEST_PICK);
		}
	}
	@Override
	public  boolean onTouchEvent(MotionEvent event){  
        // The sheet closes first, then the default touch handling runs.
        finish();  
        return super.onTouchEvent(event);  
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_PICK:
			// A null Intent is taken to mean no image is available: a toast shows and the sheet
			// closes without a result.
			if (data!=null) {
				cropImage(data.getData());
			} else {
				Toast.makeText(this, "该手机没有可用图片", Toast.LENGTH_SHORT).show();
				finish();
			}
			break;
		case REQUEST_CAMERA:
			// A cancelled capture closes the sheet; any other result code crops the fixed photo
			// file.
			if (resultCode==RESULT_CANCELED) {
				finish();
			} else {
				// 对照片进行裁剪
				cropImage(Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/hmc.jpg")));
			}
			break;
			
		case 3:
            // When the crop returns data, handleResult resolves the path and sets the result; with
            // null data nothing happens and the sheet stays open.
            if (data != null) {
                this.handleResult(2, data);
                setResult(3, data);
                finish();
            }
            break;
		default:
			break;
		}
		// Passed on to the superclass after every case, including unknown request codes.
		super.onActivityResult(requestCode,resultCode, data);
	}
	
	/**
	 * 裁剪图片方法实现
	 */
	public void cropImage(Uri uri) {

	    // 调用系统中自带的图片剪裁
	    Intent intent = new Intent("com.android.camera.action.CROP");
	    intent.setDataAndType(uri, "image/*");
	    intent.putExtra("crop", "true");

	    // 以下属性决定裁剪比例和保存的宽高
	    intent.putExtra("aspectX", 1);
	    intent.putExtra("aspectY", 1);
	    // With aspect 1:1, outputX and outputY of 200 give a 200x200 square.
	    intent.putExtra("outputX", 200);
	    intent.putExtra("outputY", 200);
	    intent.putExtra("return-data", false);
	    // handleResult reads the crop result through data.getData(), not from a bitmap extra.
	    startActivityForResult(intent, 3);
	}
	
	private void handleResult(int type,Intent data){
		
		// Type 2 is the value passed from onActivityResult; a null Intent or null Uri shows an
		// error toast and returns with the sheet still open.
		if (type==2) {
			if (data==null) {
				Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
				return;
			} else {
				imageUri=data.getData();
				if (imageUri==null) {
					Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
					return;
				} 
			}
		} 
		
		String[] proj={MediaStore.Images.Media.DATA};
		// Maps the content Uri to its DATA column, the file path; a null cursor leaves imagePath
		// unchanged.
		Cursor cursor=managedQuery(imageUri, proj, null, null, null);
		if (cursor!=null) {
			int columnIndex = cursor.getColumnIndexOrThrow(proj[0]);
			cursor.moveToFirst();
			imagePath=cursor.getString(columnIndex);
			cursor.close();
		}
		
		LogUtil.i(TAG, "imagePath = "+imagePath);
		
		// A found path goes onto the launching Intent with RESULT_OK; with no path an error toast
		// shows and the sheet stays open.
		if (imagePath!=null) {
			requestIntent.putExtra(PHOTO_PATH_EXTRA, imagePath);
			setResult(RESULT_OK,requestIntent);
			
			finish();
		} else {
			Toast.makeText(this, "选择文件不正确!",Toast.LENGTH_LONG).show();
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
