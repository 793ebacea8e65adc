/*
 * Static helpers that copy the app database file and the app list between private storage and
 * external storage. None of them throw: each one records its outcome in errorMessage, which is ""
 * on success and the exception message on failure. BackupListIntoFile writes one "appid#name" line
 * per row, and getListAplikasi parses that format back. RestoreListFromFile chains the read with
 * DBAdapter.replaceAllApps, so callers only need to check errorMessage afterwards.
 */
package com.zenmevel.fbfreakyupdater;

import android.database.Cursor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class FileHelper {

	/**
	 * Outcome of the most recent helper call; each method overwrites it, so read it straight after
	 * the call you care about.
	 */
	public static String errorMessage;
	
	/**
	 * Builds AplikasiFB objects in file order; if the file is missing, it returns an empty list
	 * with errorMessage set.
	 */
	public static ArrayList<AplikasiFB> getListAplikasi(){
		ArrayList<AplikasiFB> arrlist = new ArrayList<AplikasiFB>();	
		File file = new File("/mnt/sdcard/fbfreakyupdater/listapps.sa");
		 
		 BufferedReader reader = null;
		 
		 try {
			 
			 reader = new BufferedReader(new FileReader(file));
			 String text = null;
			 
			 while ((text = reader.readLine()) != null) {
				 
				 // each line is "appid#name"
				 StringTokenizer st = new StringTokenizer(text, "#");
				 // StringTokenizer merges repeated '#', so "12##Game" still gives two tokens,
				 // while "" or "12" is skipped; tokens after the second are ignored.
				 if (st.countTokens() < 2) continue;
				 
				 String tokenappid = st.nextToken();
				 String tokennama = st.nextToken(); 
				 
				 AplikasiFB obj = new AplikasiFB();
				 obj.setAppID(tokenappid);
				 obj.setNamaApp(tokennama);
				  
				 arrlist.add(obj);
			 }
			 
			 // Reached only after the whole file was read, so a read error part way through keeps
			 // the exception message.
			 errorMessage = "";
		 } catch (FileNotFoundException e) {
			 errorMessage= e.getMessage();
			 
		 } catch (IOException e) {
			 errorMessage= e.getMessage();
			 
		 } finally {
			 // A failed close overwrites errorMessage, but the list already built is still
			 // returned.
			 try {
				 if (reader != null) {
					 reader.close();
				 }
				 
			 } catch (IOException e) {
				 errorMessage= e.getMessage();
			 }
		}
		 
		return arrlist;
	}
	
	/**
	 * Copies the private database file byte for byte into fbfreaky.db on external storage;
	 * FileOutputStream truncates any earlier backup first.
	 */
	public static void BackupDatabase(){
		try{  	
			String strFilePath = "/sdcard/fbfreakyupdater/fbfreaky.db";
			
			File theDir = new File("/sdcard/fbfreakyupdater");
			// if the directory does not exist, create it
			if (!theDir.exists()) {
				theDir.mkdirs();
			}
			
			File dbFile = new File("/sdcard/fbfreakyupdater", "fbfreaky.db");
			
			dbFile.createNewFile();
			
			String inFileName = "/data/data/com.zenmevel.fbfreakyupdater/databases/fbfreaky";
			File dbFromFile = new File(inFileName);
			File dbToFile = new File(strFilePath);
			
			InputStream fis = new FileInputStream(dbFromFile);
			OutputStream os = new FileOutputStream(dbToFile);
			
			byte[] buff = new byte[1024];
			int length;
			// Writing only length bytes keeps the final short chunk from being padded; for
			// example, a 2500-byte file is written as 1024 + 1024 + 452 bytes.
			while ((length = fis.read(buff)) > 0) {
				os.write(buff, 0, length);
			}
			fis.close();
			os.close();
			
			errorMessage= "";
			
		} catch (final Exception e) {
			errorMessage= e.getMessage();
			
		}  
	}
	
	/**
	 * Reverse of BackupDatabase: it overwrites the private database file with the external copy,
	 * and it fails with a FileNotFoundException message when no backup exists.
	 */
	public static void RestoreDatabase(){
		try{  	
			String strFilePath = "/sdcard/fbfreakyupdater/fbfreaky.db";
			
			File theDir = new File("/sdcard/fbfreakyupdater");
			// if the directory does not exist, create it
			if (!theDir.exists()) {
				theDir.mkdirs();
			}
			
			String inFileName = "/data/data/com.zenmevel.fbfreakyupdater/databases/fbfreaky";
			File dbToFile = new File(inFileName);
			File dbFromFile = new File(strFilePath);
			
			InputStream fis = new FileInputStream(dbFromFile);
			OutputStream os = new FileOutputStream(dbToFile);
			
			byte[] buff = new byte[1024];
			int length;
			while ((length = fis.read(buff)) > 0) {
				os.write(buff, 0, length);
			}
			fis.close();
			os.close();
			
			errorMessage= "";
			
		} catch (final Exception e) {
			errorMessage= e.getMessage();
			
		}  
	}
	
	/**
	 * Depends on getListAplikasi setting errorMessage on every path; the database is opened only
	 * when the read succeeded, and an existing empty file passes an empty list on.
	 */
	public static void RestoreListFromFile(DBAdapter db){
		ArrayList<AplikasiFB> arrlist = getListAplikasi();
		if (errorMessage.length() == 0){
			db.open();
			db.replaceAllApps(arrlist);
			db.close();
		}
	}
	
	/**
	 * The row's ID (column 0) is read but not written, so restored rows get whatever IDs
	 * replaceAllApps assigns; a '#' inside a name would be split on when read back.
	 */
	public static void BackupListIntoFile(DBAdapter db){
		try{  	
			File theDir = new File("/mnt/sdcard/fbfreakyupdater");
			// if the directory does not exist, create it
			if (!theDir.exists()) {
				theDir.mkdirs();
			}

			File file = new File("/mnt/sdcard/fbfreakyupdater", "listapps.sa");
			file.createNewFile();
			
			BufferedWriter output = new BufferedWriter(new FileWriter(file));
			
			db.open();
			
			Cursor c = db.getAllAppsOrderByName();
			// An empty cursor skips the loop, leaving listapps.sa empty because FileWriter has
			// already truncated it.
			if (c.moveToFirst())
			{
				do {          	
					AplikasiFB obj = new AplikasiFB();
					obj.setID(c.getLong(0));
					obj.setAppID(c.getString(1));
					obj.setNamaApp(c.getString(2));
	
					output.write(obj.getAppID() + "#" + obj.getNamaApp() + "\n");
					
				} while (c.moveToNext());
			}
			output.close();
			c.close();
			
			db.close();
			
			errorMessage= "";
			
		} catch (final Exception e) {
			errorMessage= e.getMessage();
			
		}  
	}
}
