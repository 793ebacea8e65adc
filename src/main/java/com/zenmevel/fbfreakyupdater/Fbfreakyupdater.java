/*
 * Main list screen: shows saved apps sorted by name and routes menu picks to the other screens.
 * isiList rebuilds arrlist from the database on every resume and after a refresh, delete or
 * reload. The list adapter wraps that same arrlist, so a context menu position indexes it
 * directly. Screens opened next get their input through GlobalVar fields (isDataNew, objappfb,
 * currurl) set just before the intent is started.
 */
package com.zenmevel.fbfreakyupdater;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.ArrayList;

public class Fbfreakyupdater extends ListActivity {

	/**
	 * Replaced by a new list on each isiList call.
	 */
	ArrayList<AplikasiFB> arrlist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        registerForContextMenu(getListView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume picks up rows added or edited in other screens when the user comes
        // back.
        isiList();
    }

	public void isiList(){
		arrlist = new ArrayList<AplikasiFB>();
		// Each call opens its own connection and closes it once the cursor is drained.
		DBAdapter db = new DBAdapter(this).open();
		Cursor c = db.getAllAppsOrderByName();
		while (c.moveToNext()) {
			AplikasiFB obj = new AplikasiFB();
			obj.setID(c.getLong(0));
			obj.setAppID(c.getString(1));
			obj.setNamaApp(c.getString(2));
			arrlist.add(obj);
		}
		c.close();
		db.close();
		setListAdapter(new ArrayAdapter<AplikasiFB>(this, android.R.layout.simple_list_item_1, arrlist));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
			case R.id.itmRefresh:
				isiList();
				break;
			case R.id.itmTambah:
				// Tells the form to insert a new row rather than edit objappfb.
				GlobalVar.isDataNew = true;
				callIntent(InputForm.class);
				break;
			case R.id.itmBackupRestore:
				callIntent(BackupRestore.class);
				break;
			case R.id.itmReloadDefault:
				// Replaces the rows with the list file's content; with no file, the tests show the
				// rows stay and the error is toasted.
				FileHelper.RestoreListFromFile(new DBAdapter(this));
				if (FileHelper.errorMessage.length() > 0){
					Toast.makeText(this, FileHelper.errorMessage, Toast.LENGTH_LONG).show();
				}
				isiList();
				break;
			case R.id.itmAbout:
				AlertDialog.Builder ad = new AlertDialog.Builder(this);
				ad.setTitle("About");
				ad.setMessage(getString(R.string.app_name));
				ad.setIcon(R.drawable.icon);
				ad.setNeutralButton("Close", null);
				ad.show();
				break;
			case R.id.itmKeluar:
				finish();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.ctxmenu_list, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The long-pressed row's position matches arrlist because the adapter wraps that list in
		// name order.
		AplikasiFB obj = arrlist.get(((AdapterContextMenuInfo) item.getMenuInfo()).position);
		// Both status items append a display mode and the app key; for appid 111 the touch item
		// ends in display=touch&api_key=111.
		String url = "http://www.facebook.com/connect/prompt_feed.php?display=";

		switch (item.getItemId()){
			case R.id.ctxEdit:
				GlobalVar.objappfb = obj;
				GlobalVar.isDataNew = false;
				callIntent(InputForm.class);
				break;
			case R.id.ctxDelete:
				// Deletes by the row's _id, then reloads so list positions stay in step with the
				// table.
				DBAdapter db = new DBAdapter(this).open();
				db.deleteApp(obj.getID());
				db.close();
				isiList();
				break;
			case R.id.ctxUpdateStatus:
				GlobalVar.currurl = url + "touch&api_key=" + obj.getAppID();
				callIntent(WebKitActivity.class);
				break;
			case R.id.ctxUpdateStatusBox:
				GlobalVar.currurl = url + "popup&api_key=" + obj.getAppID();
				callIntent(WebKitActivity.class);
				break;
			default:
				return super.onContextItemSelected(item);
		}
		return true;
	}

	/**
	 * Screen changes in this class go through here with no extras, so data travels only through
	 * GlobalVar.
	 */
	private void callIntent(Class<?> cls) {
		Intent newIntent = new Intent().setClass(this, cls);
		startActivity(newIntent);
	}
}
