/*
 * Lists booked times for the phone number and second code from the launching Intent. It uses a
 * CustomAdapter that is given both values and filled from one BookingTime_List request in
 * onCreate. The add button opens BookingTimeSetPopup for a result while the list has fewer than
 * four rows. When the popup returns with request code 1 and result code 1, the time in its TextOut
 * extra is added to the adapter and sent as BookingTime_Save1 through FuncGetServer. The close
 * button only finishes the screen.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class UserBookingTime1 extends Activity {

    private ListView mListView = null;
    private CustomAdapter m_Adapter; // Adapter
    private ListView m_ListView; // Listview
    String strPhone, strSecondCode;
    ArrayAdapter<String> adapter;
    ListView lv;
    InputMethodManager imm;
    ArrayList<String> list;
    /**
     * Result code this screen accepts from the popup, declared here as 1; the popup has to set
     * exactly 1 for its time to be added.
     */
    static final int RESULT_OK = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_view_user_bookingtime1);

        Log.d("예약시동뷰에서", ">> 11111 >>>>");
        Intent intent = getIntent();
        strPhone = intent.getExtras().getString("strPhone");
        strSecondCode = intent.getExtras().getString("strSecondCode");
        Log.d("예약시동뷰에서", ">> " + strPhone + " >>");

        Log.d("예약시동뷰에서", ">> 222222 >>>>");
        // Init adapter
        m_Adapter = new CustomAdapter();
        // The adapter receives the same phone and second code this screen sends in its requests.
        m_Adapter.setPhone(strPhone);
        m_Adapter.setSecondCode(strSecondCode);

        m_ListView = (ListView) findViewById(R.id.lv);
        m_ListView.setAdapter(m_Adapter);
        m_ListView.setOnItemClickListener(onClickListItem);

        // BookingTime_List
        String result = "";
        try {
            String strPost = "mode=BookingTime_List&PhoneNum=" + strPhone + "&secondcode=" + strSecondCode
                    + "&mastercode=" + "&time=" + "";
            Http HTTP2 = new Http();
            // Waits for the Http task's response. If it is interrupted or fails, result stays
            // empty and no rows are added.
            result = HTTP2.execute(strPost).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        Log.d("결과값 데이터 >>", result);
        // Only a response containing listok is parsed. It is split on |, the first piece is
        // skipped and empty pieces are dropped, so listok|06:00|19:30 adds 06:00 and 19:30.
        if (result.indexOf("listok") > -1) {
            String[] arr = result.split("\\|");
            Log.d("결과값 데이터 Array >>", String.valueOf(arr.length));
            for (int a = 1; a < arr.length; a++) {
                if (!arr[a].equals(""))
                    m_Adapter.add(arr[a]);
            }
        }
        // BookingTime_List

        // button3
        ImageButton btnAddWin = (ImageButton) findViewById(R.id.btnAddWin);
        btnAddWin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("하단버튼 >>", "추가버튼 클릭");
                // The limit counts the ListView's rows: with four times listed, a toast is shown
                // instead of opening the popup.
                if (m_ListView.getCount() < 4) {
                    Intent BookingTimeSetPopup1 = new Intent(UserBookingTime1.this, BookingTimeSetPopup.class);
                    // Request code 1 is the only code onActivityResult handles.
                    startActivityForResult(BookingTimeSetPopup1, 1);
                } else {
                    Toast.makeText(getApplicationContext(), "Able to set 4 of Alarms maximum.", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

        ImageButton btnClose = (ImageButton) findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // button3
    }

    /**
     * Always uses mode BookingTime_Save1, sending the given time with the screen's phone and
     * second code.
     */
    public void FuncGetServer(String strTime) {
        getUserBookingTime BookingTime = new getUserBookingTime();
        BookingTime.setPhone(strPhone);
        BookingTime.setSecondCode(strSecondCode);
        BookingTime.setMode("BookingTime_Save1");
        BookingTime.setTime(strTime);
        BookingTime.Start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Only request 1 with result 1 is handled; a cancelled popup returns 0 and leaves
                // the list unchanged.
                if (resultCode == RESULT_OK) {
                    String gData = data.getStringExtra("TextOut");
                    Log.d("선택된 결과 값 : RESULT_OK", gData);
                    // The row is added and redrawn before the save request starts, and no answer
                    // from that request is checked here.
                    m_Adapter.add(gData);
                    m_Adapter.notifyDataSetChanged();
                    FuncGetServer(gData);
                }
                break;
        }
    }

    // Item Click Listener
    private AdapterView.OnItemClickListener onClickListItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // Shows the tapped row's text from the adapter; the list itself is not changed.
            Toast.makeText(getApplicationContext(), "메인에서 출력 : " + m_Adapter.getItem(arg2).toString(),
                    Toast.LENGTH_SHORT).show();
        }
    };
    // Item Click Listener

    // -- Click Event --//
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() == R.id.btnAddWin) {
                Log.d("하단버튼 >>", "추가버튼 클릭");
                Intent BookingTimeSetPopup1 = new Intent(UserBookingTime1.this, BookingTimeSetPopup.class);
                startActivityForResult(BookingTimeSetPopup1, 1);
            } else if (v.getId() == R.id.btnDelete) {
                Log.d("하단버튼 >>", "삭제버튼 클릭");
            }
        }
    };
    // -- Click Event --//

}
