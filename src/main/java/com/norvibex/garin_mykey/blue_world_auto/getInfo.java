/*
 * Reads locally stored app data: either the "GARIN_DATA" string from default shared preferences or
 * the contents of the private file MyKeyProDB1.txt. Both depend on ScreenViewFlip.mContext. It
 * must be set before this object is built, because the preferences are fetched in a field
 * initializer.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.FileInputStream;

public class getInfo extends Application {
	
	
	Handler handler;
 
	private String strPhone;
	
	private configs conf;
	
	public String postData;
	public String gd;
	public String strMasterCode;
	public String strSecondCode;
	public String strMode;
	public String fileData;
	public String strResult;
	
	
	// Made with new, so it has no context of its own: the app's main screen lends one.
	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ScreenViewFlip.mContext);  
	
	public getInfo() {
		super();
		
		strPhone = "";
		 
		postData = "";
		gd = "";
		strMasterCode = "";
		strSecondCode = "";
		strMode = "1";
		fileData = "MyKeyProDB1.txt";
		strResult = "";
	}
  
	public void setPhone(String Phone){
	  	strPhone = Phone;
	} 
	
	public void setSecondCode(String secondCode){
		strSecondCode = secondCode;
	} 
	
	public void setMode(String mode){
		strMode = mode;
	}
	
	public String getResult(){
		return strResult;
	}
	
	public void Start(){
		try{
			// Only logs the stored value, and any exception is swallowed, so Start never throws.
			Log.i("[바라미로그]", "DAA >> "+pref.getString("GARIN_DATA", ""));
			
		}
		catch(Exception e) { }
	}
	 
	// Reads the whole data file; a non-empty content is also kept as the result
	public String FuncGetData(){
		String Reval = "";
		
		try {
			// openFileInput opens the file in the app's private storage. If the file is missing,
			// the exception is swallowed and "" is returned.
			FileInputStream is = ScreenViewFlip.mContext.openFileInput(fileData);
			// The buffer is sized from available(), so an empty file gives length 0 and takes the
			// else branch.
			byte[] buffer = new byte[is.available()];
			
			if(buffer.length>0){
			  while(is.read(buffer) != -1){
				  is.read(buffer);
			  }
			  Reval = new String(buffer);
			}
			else{
				Reval = "";
			}
			
			is.close();
		} catch(Exception e) { }
		
		if(!Reval.equals("")){
			strResult = Reval;
		}
		
		return Reval;
	}
	
	
	/**
	 * A missing key yields "", so strResult becomes "" and the method returns "data="; a stored
	 * "abc" gives "data=abc".
	 */
	public String FuncGetData1(){
		strResult = pref.getString("GARIN_DATA", "");
		
		String Reval = "data="+strResult;
		
		return Reval;
	}
}
