/*
 * Builds a sync screen with a custom title bar and a test area, wiring its button to a
 * TestButtonListener. Test progress text is passed to a ProgressHandler as messages, but only
 * while the result view is visible, and onCreate leaves it hidden.
 */
package com.ixsalia.sync.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.sapphire.R;
import com.ixsalia.test.zhoumh.SyncTestRunner;
import com.umeng.analytics.MobclickAgent;

public  class TestSync extends Sync {
	EditText testNumber;
    private Handler mHander = new ProgressHandler(this);
    SyncTestRunner test = null; 
    Handler AddDbhand = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "sync");
		
		 // The custom title feature must be requested before setContentView, and Android throws if
		 // it is requested afterwards.
		 requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);  
		 {
			 setContentView(R.layout.sync);  
			 getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.db.R.layout.ui_titlebar); 
		 }
		 testBtn = (Button)findViewById(R.id.testBtn);
		 testBtn.setOnClickListener(test_btn_Lsn);
		 tvTestResult = (TextView)findViewById(R.id.tvTestResult);
		 testNumber = (EditText)findViewById(R.id.testNumber);  
		 testLayout = (LinearLayout)findViewById(R.id.testLayout);
		 // Both test views start hidden, so showTestProgress drops every progress string until
		 // tvTestResult is made visible.
		 testLayout.setVisibility(View.GONE);
		 tvTestResult.setVisibility(View.GONE);
	}
	
	
	View.OnClickListener test_btn_Lsn = new TestButtonListener(this);
    
    
    public void showTestProgress(String progress) {
        // Only forward progress text while the result view is shown
        if (tvTestResult.getVisibility() == View.VISIBLE) {
            Message m = new Message();
            // Each progress string is sent with a trailing newline, so consecutive updates stay on
            // separate lines.
            m.obj = progress+"\n";
            mHander.sendMessage(m);
        }
    }
   
    
}
