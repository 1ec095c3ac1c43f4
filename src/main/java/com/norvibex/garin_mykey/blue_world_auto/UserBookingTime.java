/*
 * Shows the booked times for the phone number and second code passed in the launching Intent as a
 * checkable list, filled once in onCreate from a BookingTime_List server request. The times are
 * kept as strings in list, backed by an ArrayAdapter on the lv view. The delete button sends a
 * BookingTime_Delete request for each checked time and removes it from list. The add button opens
 * a time picker; the chosen HH:mm string is appended locally and sent as BookingTime_Save. Both
 * server writes go through FuncGetServer, which hands mode, time, phone and second code to a
 * getUserBookingTime instance.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutionException;

public class UserBookingTime extends Activity {

    private ListView mListView = null;
    private ListViewAdapter mAdapter = null;
    /**
     * Phone number read from the launching Intent extras; every request built on this screen sends
     * it together with strSecondCode.
     */
    String strPhone;
    String strSecondCode;
    ArrayAdapter<String> adapter;
    ListView lv;
    InputMethodManager imm;
    /**
     * Backing strings for the visible rows; index i here is row i of lv, and the delete loop
     * relies on that match.
     */
    ArrayList<String> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_view_user_bookingtime1);
        Log.d("예약시동뷰에서", ">> 시작 >>>>");

        Log.d("예약시동뷰에서", ">> 11111 >>>>");
        Intent intent  = getIntent();
        strPhone = intent.getExtras().getString("strPhone");
        strSecondCode = intent.getExtras().getString("strSecondCode");
        Log.d("예약시동뷰에서", ">> "+strPhone+" >>");

        Log.d("예약시동뷰에서", ">> 222222 >>>>");

        mListView = (ListView) findViewById(R.id.lv);
        // lv is looked up again below and given the ArrayAdapter; setAdapter replaces this
        // adapter, so the rows shown come from list.
        mAdapter = new ListViewAdapter(this);
        mListView.setAdapter(mAdapter);

        //BookingTime_List
        list = new ArrayList<String>();
        String result="";
        try {
            // The list request sends mastercode and time as empty values.
            String strPost = "mode=BookingTime_List&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode="+"&time="+"";
            Http HTTP2 = new Http();
            // get() waits for the Http task to finish, so onCreate does not continue until the
            // response arrives. If the task is interrupted or fails, result stays empty and no
            // rows are added.
            result = HTTP2.execute(strPost).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        Log.d("결과값 데이터 >>", result);
        // Only a response containing listok is parsed. It is split on |, the first piece is
        // skipped and empty pieces are dropped, so listok|07:30||18:00 yields 07:30 and 18:00.
        if (result.indexOf("listok") > -1) {
            String[] arr=result.split("\\|");
            Log.d("결과값 데이터 Array >>", String.valueOf(arr.length));
            for(int a=1;a<arr.length;a++){
                if (!arr[a].equals("")) list.add(arr[a]);
            }
        }
        //BookingTime_List

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked, list);
        lv = (ListView) findViewById(R.id.lv);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        lv.setAdapter(adapter);

        //      bt_button2
        findViewById(R.id.btn2).setOnClickListener(clickListener);
        //      bt_button2
        //      bt_button3
        findViewById(R.id.btnAddWin).setOnClickListener(clickListener);
        //      bt_button3
    }

    private class ViewHolder {
        public TextView mDate;
        public TextView strTime;
        public ImageView mIcon;
    }

    /**
     * Sends one write to the server. strMode picks the operation (BookingTime_Delete or
     * BookingTime_Save on this screen) and strTime is the HH:mm value it applies to. Nothing is
     * returned to the caller.
     */
    public void FuncGetServer(String strMode, String strTime){
        getUserBookingTime BookingTime = new getUserBookingTime();
        BookingTime.setPhone(strPhone);
        BookingTime.setSecondCode(strSecondCode);
        BookingTime.setMode(strMode);
        BookingTime.setTime(strTime);
        BookingTime.Start();
    }


    /**
     * BaseAdapter over BookingTimeListData entries. remove and sort both end in dataChange so the
     * view redraws after the change.
     */
    private class ListViewAdapter extends BaseAdapter {
        private Context mContext = null;
        private ArrayList<BookingTimeListData> mListData = new ArrayList<BookingTimeListData>();

        public ListViewAdapter(Context mContext) {
            super();
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void addItem(final Drawable mIcon, final String strTime, final String mDate) {
            BookingTimeListData addInfo = null;
            addInfo = new BookingTimeListData();

            mListData.add(addInfo);
        }

        public void remove(int position){
            mListData.remove(position);
            dataChange();
        }

        public void sort(){
            // Orders entries with BookingTimeListData.ALPHA_COMPARATOR, then refreshes the view.
            Collections.sort(mListData, BookingTimeListData.ALPHA_COMPARATOR);
            dataChange();
        }

        public void dataChange(){
            // Notifies through the outer mAdapter field, which onCreate sets to this same
            // instance.
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates booking_list_item only when no recycled row is passed in, and stores a
            // ViewHolder in its tag so recycled rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();

                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.booking_list_item, null);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            BookingTimeListData mData = mListData.get(position);

            return convertView;
        }
    }

    //-- Click Event --//
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            EditText et = (EditText) findViewById(R.id.et);

            if (v.getId() == R.id.btn1) {
                if (et.getText().length() != 0) {
                    list.add(et.getText().toString());
                    et.setText("");
                    adapter.notifyDataSetChanged();
                    imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                }
            } else if (v.getId() == R.id.btn2) {  //Delete
                SparseBooleanArray sba = lv.getCheckedItemPositions();
                // An empty checked-positions array skips the loop, so no request is sent.
                if (sba.size() != 0) {
                    // Walks from the last row down so removing index i does not shift rows still
                    // to be visited. With rows 1 and 3 checked, 3 is removed first and index 1
                    // still names the same time.
                    for (int i = lv.getCount() - 1; i >= 0; i--) {
                        if (sba.get(i)) {
                            // The delete request carries the time string and is started before
                            // that entry leaves list.
                            FuncGetServer("BookingTime_Delete", list.get(i));
                            Log.d("선택된 시간 >> ",list.get(i));
                            list.remove(i);
                            SystemClock.sleep(1000);
                        }
                    }
                    // Clears the checks, because the stored positions pointed at rows that are now
                    // gone or have moved.
                    lv.clearChoices();
                    adapter.notifyDataSetChanged();
                }
            } else if (v.getId() == R.id.btnAddWin) {
                DialogTimePicker();
            }
        }
    };
    //-- Click Event --//

    private void DialogTimePicker(){
        TimePickerDialog.OnTimeSetListener mTimeSetListener =
                new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute)
                    {
                        // hourOfDay is 0–23 even with the AM/PM display; 7:05 PM gives 19 and 5,
                        // which are padded to 19:05.
                        String strTime = FuncAddZero(String.valueOf(hourOfDay))+":"+FuncAddZero(String.valueOf(minute));
                        // The time appears in the list first, then is sent to the server as
                        // BookingTime_Save.
                        FuncListAdd(strTime);
                        FuncGetServer("BookingTime_Save",strTime);
                    }
                };
        // The picker opens at 0:00, and false selects the AM/PM display.
        TimePickerDialog alert = new TimePickerDialog(
                UserBookingTime.this, mTimeSetListener, 0, 0, false);
        alert.show();
    }

    //-- Functions --//
    public String FuncAddZero(String str){
        // Left-pads to two characters: 5 becomes 05 and 12 stays 12. Longer strings come back
        // unchanged, and an empty string gives 0.
        String Reval="";
        if (str.length()<2) Reval = "0"+str;
        else Reval = str;
        return Reval;
    }

    public void FuncListAdd(String strTime){
        // Only updates the local list and view; the server is told separately through
        // FuncGetServer.
        list.add(strTime);
        adapter.notifyDataSetChanged();
    }

    //-- Functions --//
}
