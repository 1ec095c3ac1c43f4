/*
 * Backs a list of booking entries, each a time and a day pattern joined by "=". getView binds each
 * row's time text and seven day buttons from its entry. The delete button hands the entry, with
 * the stored phone and second code, to a getUserBookingTime request, polls its result once a
 * second through a Handler, and drops the row at once. setPhone and setSecondCode must run before
 * any delete click, since the request reads those fields at click time.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter 
{
	public String strPhone;
	public String strSecondCode;
	/**
	 * Latest result read from the delete request by the poll; it is empty until a poll runs, and
	 * getDelResult returns it.
	 */
	public String strDelResult = "";
	/**
	 * One field serves all rows: each delete click replaces it, so the poll reschedules through
	 * whichever handler was made last.
	 */
	Handler handler;
	int intCheckCnt = 0;
	/**
	 * Poll limit: the count goes up by one per tick, so a result that never grows past five
	 * characters is checked 30 times, about 29 seconds from the first tick to the last.
	 */
	int intCheckCntMax = 30;
	
	public void setPhone(String phone)
	{
		strPhone = phone;
	}
	
	public void setSecondCode(String secondCode)
	{
		strSecondCode = secondCode;
	}
	
	
	 @Override
	 public int getCount() 
	 { 
	  return m_List.size(); 
	 } 
	
	 
	@Override
	 public Object getItem(int position) { return m_List.get(position); } 
	
	/**
	 * Row ids are positions, so they shift after a delete.
	 */
	@Override
	 public long getItemId(int position) { return position; }
	
	
	 /**
	  * Entries in display order, each shaped like "07:30=1000001".
	  */
	 private ArrayList<String> m_List;

	 public CustomAdapter()
	 {
	  m_List = new ArrayList<String>();
	 }
	 
	 
	 
	 public String getDelResult() {
		return strDelResult;
	}



	public View getView(final int position, View convertView, ViewGroup parent) 
	 {
		 
		  
		 
		  final int pos = position;
		  final Context context = parent.getContext(); 

		 
		  // A view is inflated only when none is recycled; every row, recycled or new, is bound to
		  // its own entry and position below.
		  if (convertView == null) 
		  {	   
		   LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   convertView = inflater.inflate(R.layout.booking_list_item1,parent , false);
		  }
		   
		   // 시간,요일 정보
		   final String arrData[] = m_List.get(position).split("=");
		   
		   // An entry with no "=" still shows its whole text as the time; the arrData[1] read then
		   // throws into the empty catch, leaving the day buttons as they were.
		   TextView text = (TextView) convertView.findViewById(R.id.tvTime);
		   text.setText(arrData[0]);
		   
		   // 버튼 번호
		   ImageButton btn0 = (ImageButton)convertView.findViewById(R.id.btn0);
		   ImageButton btn1 = (ImageButton)convertView.findViewById(R.id.btn1); 
		   ImageButton btn2 = (ImageButton)convertView.findViewById(R.id.btn2);  
		   ImageButton btn3 = (ImageButton)convertView.findViewById(R.id.btn3); 
		   ImageButton btn4 = (ImageButton)convertView.findViewById(R.id.btn4); 
		   ImageButton btn5 = (ImageButton)convertView.findViewById(R.id.btn5); 
		   ImageButton btn6 = (ImageButton)convertView.findViewById(R.id.btn6);   
		   
		   // Data settiong 
		   
		   try
		   {
			   // If weekData is shorter than seven characters, a substring call throws while
			   // logging, before any image is set, so every button keeps the image it had.
			   String weekData = arrData[1];
			   
			   	Log.d("weekData >> ", weekData);
			   
			   	Log.d("day 1 >> ", weekData.substring(0,1) );
				Log.d("day 2 >> ", weekData.substring(1,2) );
				Log.d("day 3 >> ", weekData.substring(2,3) );
				Log.d("day 4 >> ", weekData.substring(3,4) ); 
				Log.d("day 5 >> ", weekData.substring(4,5)  ); 
				Log.d("day 6 >> ", weekData.substring(5,6)  ); 
				Log.d("day 7 >> ", weekData.substring(6,7) );
				Log.d("===== >> ", "-------------------" );
				
				// Only "1" shows a day as set. Any other character shows the layout's default.
				if(weekData.substring(0,1).equals("1")) { btn0.setImageResource(R.drawable.userset_sub_5_b1_1); } else { btn0.setImageResource(R.drawable.userset_sub_5_b1_0); }
				if(weekData.substring(1,2).equals("1")) { btn1.setImageResource(R.drawable.userset_sub_5_b2_1); } else { btn1.setImageResource(R.drawable.userset_sub_5_b2_0); }
				if(weekData.substring(2,3).equals("1")) { btn2.setImageResource(R.drawable.userset_sub_5_b3_1); } else { btn2.setImageResource(R.drawable.userset_sub_5_b3_0); }
				if(weekData.substring(3,4).equals("1")) { btn3.setImageResource(R.drawable.userset_sub_5_b4_1); } else { btn3.setImageResource(R.drawable.userset_sub_5_b4_0); }
				if(weekData.substring(4,5).equals("1")) { btn4.setImageResource(R.drawable.userset_sub_5_b5_1); } else { btn4.setImageResource(R.drawable.userset_sub_5_b5_0); }
				if(weekData.substring(5,6).equals("1")) { btn5.setImageResource(R.drawable.userset_sub_5_b6_1); } else { btn5.setImageResource(R.drawable.userset_sub_5_b6_0); }
				if(weekData.substring(6,7).equals("1")) { btn6.setImageResource(R.drawable.userset_sub_5_b7_1); } else { btn6.setImageResource(R.drawable.userset_sub_5_b7_0); }
		   }
		   catch(Exception e)
		   {
		   }

		   
//=======================================================================================================
		   // 삭제버튼
		   ImageButton btnDelete = (ImageButton)convertView.findViewById(R.id.btnDelete);
		   
		   // 삭제버튼 클릭리스너
		   btnDelete.setOnClickListener(new View.OnClickListener() {			
				// Reads m_List at pos when clicked, so the entry sent is whatever sits at that
				// position then.
				public void onClick(View v) 
				{					
					Log.d("delete position >> ", String.valueOf(pos));
					
					getUserBookingTime BookingTime = new getUserBookingTime();
					BookingTime.setPhone(strPhone); 
					BookingTime.setSecondCode(strSecondCode);
					BookingTime.setMode("BookingTime_Delete1"); 				
					BookingTime.setTime(m_List.get(pos) );
					BookingTime.Start();
					
					// 삭제 결과를 1초마다 확인 (최대 intCheckCntMax 회)
					intCheckCnt = 0;
					handler = new Handler() 
			    	{
			            public void handleMessage(Message msg) 
			            {
			            			
		            			intCheckCnt++;
		            			
								strDelResult = BookingTime.getDelResult();
		            			
		            			// A result longer than five characters ends the poll: the count
		            			// jumps to 99, past the limit, so the check below schedules
		            			// nothing.
		            			if(strDelResult.length() > 5)
		            			{
		            				intCheckCnt = 99;
		            				handler.removeMessages(0);
		            			}
		            			
		            			// Example: on the tick where the count reaches 30 no further
		            			// message is sent; ticks 1 to 29 each queue the next one 1000 ms
		            			// later.
		            			if(intCheckCnt < intCheckCntMax )
		            			{
		            				handler.sendEmptyMessageDelayed(0, 1000);		
		            			}
		            			else
		            			{
		            				handler.removeMessages(0);
			            				
		            			}
			            	
			            	}//end death of handleMessage
					};
		            
			    	handler.sendEmptyMessage(0);			    	
			    	// The row is removed right away, without waiting for the polled result. pos is
			    	// the position this view was last bound to.
			    	m_List.remove(pos);
					notifyDataSetChanged();

					
				} // end of methdo
			}); // end of button proc
		   
//=======================================================================================================
		   convertView.setOnClickListener(new View.OnClickListener() {
		      @Override
		      public void onClick(View v) 
		      {		           
		      }//end of on Click
		     }); 

//=======================================================================================================
		   convertView.setOnLongClickListener(new View.OnLongClickListener() {
			      @Override
			      public boolean onLongClick(View v) 
			      {
			          // Returning true consumes the long press, so nothing else reacts to it; a
			          // plain tap runs the empty listener above.
			          return true;
			      }
			     });
		  
		  return convertView;
		 } // end of getview
    
//=======================================================================================================
	 public void add(String _msg) 
	 {
		 m_List.add(_msg);
		 // Redraws the list so the new row shows at the end.
		 notifyDataSetChanged();
	 }

	 public void remove(int _position) {
		 // Unlike add, this does not call notifyDataSetChanged; the caller must do so for the list
		 // to redraw.
		 m_List.remove(_position);
	 }

//=======================================================================================================
}
