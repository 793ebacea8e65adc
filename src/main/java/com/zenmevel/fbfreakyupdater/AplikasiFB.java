/*
 * Plain record for one saved app: database id, app key and display name, filled from a query row.
 */
package com.zenmevel.fbfreakyupdater;

public class AplikasiFB {

	private long id;
	private String appid;
	private String namaapp;

	public long getID(){
		return id;
	}

	public void setID(long id){
		this.id = id;
	}

	public String getAppID(){
		return appid;
	}

	public void setAppID(String appid){
		this.appid = appid;
	}

	public String getNamaApp(){
		return namaapp;
	}

	public void setNamaApp(String namaapp){
		this.namaapp = namaapp;
	}

	@Override
	public String toString(){
		return namaapp;
	}
}
