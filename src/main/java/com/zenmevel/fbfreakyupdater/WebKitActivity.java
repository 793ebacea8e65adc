/*
 * Loads GlobalVar.currurl into a WebView, so currurl must be set before this activity starts. Its
 * options menu offers itemBack, which reopens Fbfreakyupdater.
 */
package com.zenmevel.fbfreakyupdater;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;

public class WebKitActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webkitbrowser);
        
        WebView webview1 = (WebView) findViewById(R.id.web1);
        webview1.loadUrl(GlobalVar.currurl);
          
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.contextmen, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true when itemBack is handled here; every other item falls through to the base
		// class result.
		boolean result = true;
		
		switch (item.getItemId()){
			case R.id.itemBack:
				callIntentMainMenu();
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		
		return result;
	}
	
	/**
	 * Starts a new Fbfreakyupdater while this browser activity stays on the back stack.
	 */
	private void callIntentMainMenu() {
		Intent newIntent = new Intent().setClass(this, Fbfreakyupdater.class);
		startActivity(newIntent);
	}
}
