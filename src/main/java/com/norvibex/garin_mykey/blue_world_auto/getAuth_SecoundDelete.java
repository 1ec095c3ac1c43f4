/*
 * Removes a registered secondary-user phone on the server after the user confirms. Callers set
 * CarNum, PhoneNum, PhoneNum2 and strSecondCode through the setters, then call Start, which only
 * shows an OK/CANCEL dialog. OK runs Start1, which posts the request, waits for the reply and maps
 * it to a toast and a strResult of "ok" or "error"; CANCEL sets "cancel". Because showing the
 * dialog returns at once, getResult reflects the outcome only after the user has pressed a button.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import java.util.concurrent.ExecutionException;

public class getAuth_SecoundDelete extends Application {
	private String strPhone = "";
	
	public String postData = "";	// 서버로 보낼 데이터
	public String gd = "";
	
	
	public String strMasterCode = "";
	public String strSecondCode = "";
	
	
	public String CarNum = ""; 
	public String PhoneNum = "";
	public String PhoneNum2 = "";
	/**
	 * Outcome read by getResult. It stays "" until a button is pressed, then becomes "cancel",
	 * "ok" or "error". A reply whose first field matches no case leaves it as it was.
	 */
	public String strResult = "";

	
    Handler handler;   
    
    private configs conf;

	
	
	public void setCarNum(String strData)
	{
		this.CarNum = strData;
	}
	
	
	public void setPhoneNum(String strData)
	{
		this.PhoneNum = strData;
	}
	
	
	
	
	public void setPhoneNum2(String strData)
	{
		this.PhoneNum2 = strData;
	}
	
	
	 	
	
	/**
	 * Sent as the secondcode parameter by Start1, so it must be set before OK is pressed.
	 */
	public void setSecondCode(String strData)
	{
		this.strSecondCode = strData;
	}
	
	
	 /*****************************************************************************************
	 * 보조 사용자 인증용삭제..
	 * - 보조인증 단말기의 등록을 삭제함
	 * *****************************************************************************************/
	/*****************************************************************************************
	 * 리턴값 : 
	 *  - 리턴된 값에 따라서 처리한다.
	 *****************************************************************************************/
	public String getResult()
	{
		return this.strResult; 
	}	
	
	

	
	public void Start()
	{

		/******************************************************************************
		 * 폐기 진행 여부를 확인창으로 묻기  
		 *******************************************************************************/
		 	
			AlertDialog.Builder builder = new AlertDialog.Builder(ScreenViewFlip.thisActivity);
			// setCancelable(false) keeps the back key from dismissing the dialog, so only one of
			// the two buttons ends it and decides whether Start1 runs.
			builder.setTitle("확인").setMessage("보조사용자 폐기를 진행 하시겠습니까?")
				.setCancelable(false)
				.setPositiveButton("OK",new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton){
						
						Log.d("보조 사용자 삭제 시작하기 ..", "111111111111");
						Start1();

					}
				})
				.setNegativeButton("CANCEL",new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton){
						
						Log.d("보조 사용자 삭제 취소하기..", "111111111111");
						strResult = "cancel";
						dialog.cancel();
							
					}
				});
			
			AlertDialog dialog = builder.create();
			dialog.show();				

	}	
	
	 /*****************************************************************************************
	 * 보조사용자 폐기 요청 처리..
	 * *****************************************************************************************/
	public void Start1()
	{

		if (ScreenViewFlip.FuncCheckNetworkState() == true) {
			conf = new configs();			
	         		
			try {
	    		// Values go into the form body as they are, without encoding, in the order mode,
	    		// CarNum, PhoneNum, PhoneNum2, secondcode.
	    		this.postData = "mode=Auth_Second_Delete_OK_20150224&CarNum="+this.CarNum+
	    						"&PhoneNum="+this.PhoneNum
	    						+"&PhoneNum2="+this.PhoneNum2
	    						+"&secondcode="+strSecondCode;
				Log.d("전송데어터 >> ", postData);
				
	    		// get() blocks the calling thread until the Http task finishes. If it is
	    		// interrupted or fails, gd keeps its earlier value, which is "" on a first call.
	    		gd = new Http().execute(postData).get();	
	        } catch (InterruptedException e) {
	            e.printStackTrace();
	        } catch (ExecutionException e) {
	            e.printStackTrace();
	        }			
			Log.d("결과값 데이터 >>", gd);
			
			/*************************************************
			 * 결과값에 따라서 처리하기 
			 * |로 데이터 구분해서 저장하기. 
			**************************************************/
			
			if(gd.indexOf("error") > -1){
				
				// Any reply containing "error" anywhere is handled here before splitting, so only
				// replies without that text reach the field checks below.
				ScreenViewFlip.getToast("입력된 보조사용자의 번호는 미 인증된 번호입니다");
				strResult = "error";
			}			
			else {
				String[] arrData;
				// The bar is escaped because split takes a regex. For example
				// "Auth_Second_Delete_OK|x" gives arrData[0] "Auth_Second_Delete_OK", which sets
				// strResult to "ok".
				arrData = gd.split("\\|");				
				
				if(arrData[0].equals("")){
	            	 	// An empty reply splits into a single empty field, so it lands here.
	            	 	ScreenViewFlip.getToast("정상적으로 폐기되지 않았습니다.");
	            	 	strResult = "error";
				}else if(arrData[0].equals("car_no_regi")){
					ScreenViewFlip.getToast("입력된 링크번호는 미 인증된 번호입니다");
					strResult = "error";
				}else if(arrData[0].equals("second_no_regi")){
					
					ScreenViewFlip.getToast("입력된 보조사용자의 번호는 미 인증된 번호입니다");
					strResult = "error";
				}
				else if(arrData[0].equals("error")){
					
					ScreenViewFlip.getToast("입력된 보조사용자의 번호는 미 인증된 번호입니다");
					strResult = "error";
				}				
				else if(arrData[0].equals("second_phone_other_no_regi")){
					
					ScreenViewFlip.getToast("입력된 보조사용자의 번호는 미 인증된 번호입니다");
					strResult = "error";
				}				
				else if(arrData[0].equals("Auth_Second_Delete_OK")){
	            	 	ScreenViewFlip.getToast("인증 폐기가 완료되었습니다.");	
	            	 	strResult = "ok";
				}				
				else if(arrData[0].equals("Auth_Save_OK_no")){
					
					ScreenViewFlip.getToast("정상적으로 등록되지 않았습니다.\n재 등록 해주세요.");	
					strResult = "error";
				}
				

		} 

			
		}else {
			// No request is sent and strResult is left unchanged; the user only sees the status
			// toast.
			Log.d("인터넷연결1 ", "ERROR...");
			FuncStatusResult("INTERNET CONNECT ERROR");			
		}			
		
	}
	

	/*******************************************************************************
	 * Method = FuncStatusResult
	 *******************************************************************************/
	public void FuncStatusResult(String strReval) { 
		Log.d("최종 결과값 확인..", strReval);
		
		// Closes the loading bar before toasting the status text passed in.
		ScreenViewFlip.FuncLoadingBar2Close();
		ScreenViewFlip.getToast(strReval);		
		
	} 	
}
