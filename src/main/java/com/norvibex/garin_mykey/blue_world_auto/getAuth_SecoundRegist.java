/*
 * Registers a secondary-user phone for a car on the server in one blocking request. Callers set
 * CarNum, PhoneNum and PhoneNum2, then call Start, which posts the Auth_Save_OK request and splits
 * the reply on |. Its first field becomes a toast and a strResult of "ok" or "error". On success
 * the second field becomes strSecondCode, read back through getCode.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import java.util.concurrent.ExecutionException;

public class getAuth_SecoundRegist extends Application {
	private String strPhone = "";
	
	public String postData = "";	// 서버로 보낼 데이터
	public String gd = "";
	
	
	public String strMasterCode = "";
	public String strSecondCode = "";
	
	
	public String CarNum = ""; 
	public String PhoneNum = "";
	public String PhoneNum2 = "";
	/**
	 * Stays "" until Start handles a reply whose first field matches one of the known cases; a
	 * network failure leaves it unchanged.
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
	 * Returns "" until a successful registration has stored the server's code.
	 */
	public String getCode()
	{
		return this.strSecondCode;
	}
	
	
	 /*****************************************************************************************
	 * 보조사용자 등록 요청 하기 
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

			if (ScreenViewFlip.FuncCheckNetworkState() == true) {
				
				conf = new configs();			
	         		
				try {
		    		this.postData = "mode=Auth_Save_OK&CarNum="+this.CarNum+
		    						"&PhoneNum="+this.PhoneNum
		    						+"&PhoneNum2="+this.PhoneNum2;
					Log.d("전송데어터 >> ", postData);
					
		    		// Blocks until the Http task returns. On interruption or failure gd keeps its
		    		// earlier value, "" on a first call.
		    		gd = new Http().execute(postData).get();	
		        } catch (InterruptedException e) {
		            e.printStackTrace();
		        } catch (ExecutionException e) {
		            e.printStackTrace();
		        }			
				Log.d("결과값 데이터 >>", gd);
				
				/*************************************************
				 * 결과값에 따라서 처리하기 
				**************************************************/
				String[] arrData;
				// Unlike deletion, there is no earlier check for "error" text. Only the first
				// field picks the branch, and an empty reply splits to a single "" field.
				arrData = gd.split("\\|");				
				
				if(arrData[0].equals("")){
	            	 	ScreenViewFlip.getToast("정상적으로 등록되지 않았습니다.");
	            	 	strResult = "error";
				}else if(arrData[0].equals("car_no_regi")){
					ScreenViewFlip.getToast("입력된 링크번호는 미 인증된 번호입니다");
					strResult = "error";
				}else if(arrData[0].equals("second_no_regi")){
					
					ScreenViewFlip.getToast("입력된 번호는 주사용자가 보조사용자로 등록하지 않았습니다");
					strResult = "error";
				}
				else if(arrData[0].equals("second_phone_other_master_regi")){
					
					ScreenViewFlip.getToast("입력된 보조사용자의 번호가 이미 주사용자로 인증된 번호입니다.\n폐기 후 진행하세요.");
					strResult = "error";
				}
				else if(arrData[0].equals("second_phone_other_second_regi")){
					
					ScreenViewFlip.getToast("입력된 보조사용자의 번호가 이미 보조사용자로 인증된 번호입니다.\n폐기 후 진행하세요.");
					strResult = "error";
				}				
				else if(arrData[0].equals("Auth_Save_OK_ok")){
	            	 	ScreenViewFlip.getToast("정상적으로 등록되었습니다.");	
	            	 	strResult = "ok";
	            	 	// Reads the field after the first |. For example a reply of
	            	 	// "Auth_Save_OK_ok|A1" stores "A1", so this branch relies on that field
	            	 	// being present.
	            	 	strSecondCode = arrData[1];	// 처리된 코드값 저장하기 
				}				
				else if(arrData[0].equals("Auth_Save_OK_no")){
					
					ScreenViewFlip.getToast("정상적으로 등록되지 않았습니다.\n재 등록 해주세요.");	
					strResult = "error";
				}

			}
			else
			{
				// Without a network no request is sent, and strResult and strSecondCode keep their
				// values.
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
