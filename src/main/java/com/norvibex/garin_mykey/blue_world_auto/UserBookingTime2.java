/*
 * Shows booked times for the phone number and second code from the launching Intent through a
 * CustomAdapter filled by one BookingTime_List request. Times are added through
 * BookingTimeSetPopup, limited to four rows, and a popup result is sent as BookingTime_Save1.
 * onCreate ends by starting a poll on handlerDel that reads m_Adapter.getDelResult() on the main
 * thread. Once that result is delete_ok, FuncReload restarts the screen with its own Intent so the
 * list is fetched fresh. onDestroy drops any poll message still queued.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class UserBookingTime2 extends Activity {

    private ListView mListView = null;
    private CustomAdapter m_Adapter; // Adapter
    private ListView m_ListView; // Listview
    String strPhone, strSecondCode;
    ArrayAdapter<String> adapter;
    ListView lv;
    InputMethodManager imm;
    ArrayList<String> list;
    /**
     * Result code accepted from the popup, declared here as 1; only that value adds a time.
     */
    static final int RESULT_OK = 1;
    /**
     * Incremented once per handled poll message and reset by FuncListCheck.
     */
    int intCheckCnt=0;
    int intCheckCntMax=30;
    /**
     * Set to ok after a successful delete, which stops the poll from queuing another message.
     */
    String DeleteChecks="";
    /**
     * Assigned in FuncListCheck; onDestroy assumes onCreate reached that call.
     */
    Handler handlerDel;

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
        // The adapter receives the same phone and second code this screen sends.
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
        // skipped and empty pieces are dropped.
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
                // The limit counts the ListView's rows: at four, a toast replaces the popup.
                if (m_ListView.getCount() < 4) {
                    Intent BookingTimeSetPopup1 = new Intent(UserBookingTime2.this, BookingTimeSetPopup.class);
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

        FuncListCheck();
    }

    // The poll below ends with the screen.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued what-0 messages; otherwise a delay already queued would keep calling
        // getDelResult on the finished screen.
        handlerDel.removeMessages(0);
    }

    // Polls the adapter's delete result every 100 ms and reloads the screen once a delete succeeded
    public void FuncListCheck(){
            intCheckCnt = 0;
        DeleteChecks="";
         // A Handler built with no arguments binds to the calling thread's Looper. From onCreate
         // that is the main thread, so handleMessage may touch views and restart the Activity.
         handlerDel = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                intCheckCnt++;
                String strDelResult = m_Adapter.getDelResult();
                Log.d("삭제삭제.>>", strDelResult);
                // Any value other than delete_ok, including delete_no, falls through to queue the
                // next check.
                if (strDelResult.equals("delete_ok")) {
                    // FuncReload finishes this instance. Setting ok also stops this handler from
                    // queuing another message.
                    FuncReload();
                    DeleteChecks="ok";
                    handlerDel.removeMessages(0);
                } else if (strDelResult.equals("delete_no")){
                    // nothing was deleted; keep polling
                }

                // On success the queue is only cleared; otherwise exactly one new message is
                // queued, so at most one poll is pending at a time.
                if (DeleteChecks.equals("ok")){
                    handlerDel.removeMessages(0);
                }
                else{
                    // Keeps checking every 100 ms until a delete succeeds or the screen closes.
                    handlerDel.sendEmptyMessageDelayed(0, 100);
                 }
            }
        };

        // The first check runs as soon as the main thread handles this message, without the 100 ms
        // delay.
        handlerDel.sendEmptyMessage(0);
    }

    public void FuncReload(){
        // Reusing the same Intent keeps the strPhone and strSecondCode extras, so the new
        // instance's onCreate fetches the updated list and starts a fresh poll.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * Rebuilds the adapter in place from a new BookingTime_List request without restarting the
     * screen. It repeats the list part of onCreate but starts no poll.
     */
    public void FuncReload1() {
        Log.d("예약시동뷰에서", ">> 11111 >>>>");
        Intent intent = getIntent();
        strPhone = intent.getExtras().getString("strPhone");
        strSecondCode = intent.getExtras().getString("strSecondCode");
        Log.d("예약시동뷰에서", ">> " + strPhone + " >>");

        Log.d("예약시동뷰에서", ">> 222222 >>>>");
        // Init adapter
        m_Adapter = new CustomAdapter();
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
            result = HTTP2.execute(strPost).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        Log.d("결과값 데이터 >>", result);
        if (result.indexOf("listok") > -1) {
            String[] arr = result.split("\\|");
            Log.d("결과값 데이터 Array >>", String.valueOf(arr.length));
            for (int a = 1; a < arr.length; a++) {
                if (!arr[a].equals(""))
                    m_Adapter.add(arr[a]);
            }
        }
        // BookingTime_List
    }

    /**
     * Always sends mode BookingTime_Save1 with the given time plus the screen's phone and second
     * code.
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
                // Only request 1 with result 1 adds a time; a cancelled popup returns 0 and
                // changes nothing.
                if (resultCode == RESULT_OK) {
                    String gData = data.getStringExtra("TextOut");
                    Log.d("선택된 결과 값 : RESULT_OK", gData);
                    // The row is added and redrawn before the save request starts, and that
                    // request's answer is not checked here.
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
            // Shows the tapped row's text from the adapter without changing the list.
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
                Intent BookingTimeSetPopup1 = new Intent(UserBookingTime2.this, BookingTimeSetPopup.class);
                startActivityForResult(BookingTimeSetPopup1, 1);
            } else if (v.getId() == R.id.btnDelete) {
                Log.d("하단버튼 >>", "삭제버튼 클릭");

            }
        }
    };
    // -- Click Event --//

}
