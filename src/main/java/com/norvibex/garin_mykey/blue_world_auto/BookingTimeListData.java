/*
 * Holds one row of a booking-time list, made of seven day images and a time string, with a
 * comparator that orders rows by that string.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.graphics.drawable.Drawable;

import java.text.Collator;
import java.util.Comparator;

public class BookingTimeListData
{
    public Drawable img0;
    public Drawable img1;
    public Drawable img2;
    public Drawable img3;
    public Drawable img4;
    public Drawable img5;
    public Drawable img6;
    public String strTime;
     
    public final static Comparator<BookingTimeListData> ALPHA_COMPARATOR = new Comparator<BookingTimeListData>() {
     private final Collator  sCollator = Collator.getInstance();
     @Override
     public int compare(BookingTimeListData mListDate_1, BookingTimeListData mListDate_2) {
      // Compares with the default locale's collator, so zero-padded times such as "09:30" sort
      // before "10:00".
      return sCollator.compare(mListDate_1.strTime, mListDate_2.strTime);
     }
    };
}
