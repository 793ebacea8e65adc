/*
 * Activity form where the user enters an app ID and a name, which are saved through DBAdapter.
 * GlobalVar picks the mode: when isDataNew is true, a save inserts a new row. When it is false,
 * the fields are prefilled from GlobalVar.objappfb and a save updates that row by its ID. After an
 * update the flag goes back to true, so the next save inserts again. The caller must set objappfb
 * before clearing isDataNew.
 */
package com.zenmevel.fbfreakyupdater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class InputForm extends Activity {
    
	Button btnSimpan = null;
	Button btnInfoForm = null;
	
	EditText txtAppId = null;
	EditText txtNamaApp = null;
	
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.formentry);
        
        btnSimpan = (Button) findViewById( R.id.btnSimpan );
        btnInfoForm = (Button) findViewById( R.id.btnInfoForm );
        
        btnSimpan.setOnClickListener(onSimpan);
        btnInfoForm.setOnClickListener(onKlikInfo);
        
        txtAppId = (EditText) findViewById( R.id.txtAppID );
        txtNamaApp = (EditText) findViewById( R.id.txtAppName );

        // Edit mode reads objappfb, so it must already hold the app chosen by the caller.
        if (GlobalVar.isDataNew == false)
        {
        	txtAppId.setText(GlobalVar.objappfb.getAppID());
        	txtNamaApp.setText(GlobalVar.objappfb.getNamaApp());
        	
        	Toast.makeText(this, "Data telah dimuat", Toast.LENGTH_LONG).show();
        }
    }
    
    private View.OnClickListener onKlikInfo = new View.OnClickListener() {
		public void onClick(View v) {
			OnInfoForm();
		}
	};
	
	/**
	 * Help dialog explaining where to find an application ID inside a shared link.
	 */
	public void OnInfoForm(){
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("Informasi");
        
        String pesan= "Cara dapatkan applicationid, tiap kali ada org posting/update, perhatikan link via ....-nya,klik kanan-copy link address. Maka format menjadi\n";
        pesan += "http://www.facebook.com/apps/application.php?id=xxxx\n";
        pesan += "xxxx adalah application id yang nanti dimasukkan, atau jika mengetahui apikey dari aplikasi ini juga bisa dimasukkan";
		
		ad.setMessage(pesan);
		ad.setIcon(R.drawable.icon);
		
		ad.setNeutralButton("Close", null);
		ad.create();
		ad.show();
		
	}
	
	/**
	 * Starts Fbfreakyupdater on top of this form without finishing it.
	 */
	public void aksiBatal(){
		Intent newIntent = new Intent().setClass(this, Fbfreakyupdater.class);
		startActivity(newIntent);
	}
	
	private View.OnClickListener onSimpan = new View.OnClickListener() {
		public void onClick(View v) {
			String strapikey = txtAppId.getText().toString();
			String strnamaapp = txtNamaApp.getText().toString();
			
			// Input that is blank after trimming, such as "   ", is rejected, but the untrimmed
			// text is what gets saved.
			if (strapikey.trim().length() == 0){
				DialogPeringatan("API Key harus diisi!");
			}else if (strnamaapp.trim().length() == 0){
				DialogPeringatan("Nama Aplikasi harus diisi!");
			}else{
		    	DBAdapter db = new DBAdapter(getApplicationContext());
				db.open();
				
				if (GlobalVar.isDataNew){
				
					db.insertApp(strapikey, strnamaapp);
				
				} else {
					long id= GlobalVar.objappfb.getID();
					db.updateApp(id, strapikey, strnamaapp);
					// Resetting here means the cleared form then adds a new row instead of
					// updating the same ID again.
					GlobalVar.isDataNew = true;
				}
				
				db.close();
				
				DialogPeringatan("Aplikasi tersimpan!");
				// Fields are cleared after both insert and update, ready for the next entry.
				txtAppId.setText("");
				txtNamaApp.setText("");
			}
		}
	};
	
	/**
	 * Single-button dialog used both for validation errors and for the save confirmation.
	 */
	public void DialogPeringatan(String pesan){
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("Peringatan");
		ad.setMessage(pesan);
		ad.setIcon(R.drawable.icon);
		
		ad.setNeutralButton("Close", null);
		ad.create();
		ad.show();
		
	}
	private void callIntentMainMenu() {
		Intent newIntent = new Intent().setClass(this, Fbfreakyupdater.class);
		startActivity(newIntent);
	}
}
