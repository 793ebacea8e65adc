/*
 * Lets the user back up the saved apps to the list file, restore them from it, or go back to the
 * main list. Each backup or restore builds a fresh DBAdapter and hands it to FileHelper, then
 * shows one toast. Pesan swaps in FileHelper.errorMessage whenever it is non-empty, so a failed
 * run never shows the success text.
 */
package com.zenmevel.fbfreakyupdater;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public class BackupRestore extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backuprestore);

        findViewById(R.id.btnBackup).setOnClickListener(this);
        findViewById(R.id.btnRestore).setOnClickListener(this);
        findViewById(R.id.btnKembali).setOnClickListener(this);
    }

	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btnBackup:
				// The adapter is handed over without open() being called here.
				FileHelper.BackupListIntoFile(new DBAdapter(this));
				Pesan("Backup selesai!");
				break;
			case R.id.btnRestore:
				FileHelper.RestoreListFromFile(new DBAdapter(this));
				Pesan("Restore selesai!");
				break;
			case R.id.btnKembali:
				callIntentMainMenu();
		}
	}

	/** Shows FileHelper.errorMessage where it is set, else pesan. */
	private void Pesan(String pesan){
		// For example, a restore with no list file toasts a message naming listapps.sa instead of
		// "Restore selesai!".
		if (FileHelper.errorMessage.length() > 0){
			pesan = FileHelper.errorMessage;
		}
		Toast.makeText(this, pesan, Toast.LENGTH_LONG).show();
	}

	private void callIntentMainMenu() {
		// This screen is not finished here; a new main-list activity is started on top of it.
		Intent newIntent = new Intent().setClass(this, Fbfreakyupdater.class);
		startActivity(newIntent);
	}
}
