package com.norvibex.garin_mykey.blue_world_auto;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

@TargetApi(23)
public class ScreenViewFlip extends Activity implements View.OnTouchListener {

    ImageView imgMain_RightRotation;
    ImageView imgAni;
    int NowCnt, MaxCnt, EngCnt;
    String strAction, strActionOK;

    /**
     * mHandler, NowCnt and strAction are shared by all four rotation loops, and EngCnt by all four
     * frame animations. Only one loop of each kind should run at a time, or they count on each
     * other's values.
     */
    Handler mHandler, mHandlerTiltOpen, mHandlerSlidingDoorLeftOpen, mHandlerSlidingDoorLeftClose, mHandlerSlidingDoorRightOpen;

    /**
     * Cnt 1 to 6 all map to one drawable and 99 maps to the idle image. Any other value leaves the
     * image unchanged.
     */
    public void FuncAniSunRoofCloseImg(ImageView imgv, int Cnt)
    {
        if (Cnt == 1){ imgv.setImageResource(R.drawable.ani_sunroof_close_01); }
        if (Cnt == 2){ imgv.setImageResource(R.drawable.ani_sunroof_close_01); }
        if (Cnt == 3){ imgv.setImageResource(R.drawable.ani_sunroof_close_01); }
        if (Cnt == 4){ imgv.setImageResource(R.drawable.ani_sunroof_close_01); }
        if (Cnt == 5){ imgv.setImageResource(R.drawable.ani_sunroof_close_01); }
        if (Cnt == 6){ imgv.setImageResource(R.drawable.ani_sunroof_close_01); }
        if (Cnt == 99){ imgv.setImageResource(R.drawable.ani_idel_01); }
    }


    public void FuncTiltOpen()
    {
        imgMain_RightRotation = (ImageView)findViewById( R.id.imgMain_RightRotation);
        FuncRightRotation(imgMain_RightRotation);

        NowCnt =0;
        strAction="0";
        final ImageView imgAni = (ImageView)findViewById( R.id.imgAni);
        // A Handler made with no Looper argument is bound to the calling thread's Looper. Every
        // tick therefore runs on the thread that called FuncTiltOpen.
        mHandler = new Handler( ) {
            @Override
            public void handleMessage (Message msg ) {
                NowCnt++;
                FuncAni (imgAni, NowCnt);
                // If MaxCnt is 1 or less, the first tick already fails this test, so the loop
                // stops after one frame and the action never runs.
                if (NowCnt < MaxCnt) {
                    if(NowCnt==MaxCnt-1){
                        Log.d("썬루프 틸트 오픈 액션..", "strAction="+strAction+", strActionOK="+strActionOK);
                        // The rotation loop waits here for strAction to become "1". Until then
                        // NowCnt goes back to 0, so the frames repeat every MaxCnt-1 ticks.
                        // strAction is set to "0" before the loop starts, so a "1" left over from
                        // an earlier command cannot fire at once.
                        if(strAction.equals("1")){
                            // strActionOK is only read once strAction is "1", and it must not be
                            // null by then. If it is anything but "1", the action is skipped and
                            // the loop runs out at MaxCnt without resetting.
                            if(strActionOK.equals("1")){
                                FuncMainMsgNoClose("Configured your command.","ok");
                                ////    Action
                                Log.d("썬루프 틸트 오픈..","실행하기.....");
                                FuncAniTiltOpen();////      틸트 오픈 애니
                                FuncSound("DoorUnlock");
                                /////    Action
                            }
                        }else{
                            NowCnt = 0;
                        }
                    }
                    // At 33 ms per tick the check at MaxCnt-1 comes late in the cycle. For
                    // example, with MaxCnt 30 it falls on tick 29, about 28 × 33 = 924 ms after
                    // the first frame.
                    mHandler.sendEmptyMessageDelayed (0, 33);
                }
                else {
                    mHandler.removeMessages (0);
                }
            }
        };
        // The first tick runs without delay. The log below is written as soon as the loop is
        // scheduled, not when it ends.
        mHandler.sendEmptyMessage (0);

        Log.d("버튼 엑션 ", "돌리기 종료");
    }

    /**
     * Plays the tilt-open frames at 90 ms per tick, holds the last one, and then returns to the
     * idle image. EngCnt is reset here, so a call while a run is still going restarts the shared
     * counter.
     */
    public void FuncAniTiltOpen()
    {
        EngCnt =0;
        final ImageView imgAni1 = (ImageView)findViewById( R.id.imgAni);
        mHandlerTiltOpen = new Handler( ) {
            @Override
            public void handleMessage (Message msg ) {
                EngCnt++;
                Log.d("썬루프 틸트 오픈..", String.valueOf(EngCnt));
                if (EngCnt <= 7) {
                    FuncAniTiltOpenImg (imgAni1, EngCnt);
                    // Tick 7 has no image of its own in FuncAniTiltOpenImg, so frame 6 stays up.
                    // It is then held for 2000 ms on the handler's thread before the idle image is
                    // set.
                    if(EngCnt==7){
                        try{
                            Thread.sleep(2000);
                        }catch(Exception e){}
                        FuncAniTiltOpenImg (imgAni1, 99);
                    }
                    // Still posts one more tick after tick 7. That tick lands in the else branch
                    // and ends the loop.
                    mHandlerTiltOpen.sendEmptyMessageDelayed (0, 90);
                }
                else {
                    mHandlerTiltOpen.removeMessages (0);
                }
            }
        };
        mHandlerTiltOpen.sendEmptyMessage (0);
    }


    /**
     * Cnt 1 to 6 pick a frame and 99 restores the idle image. Any other value, including 7, leaves
     * the current image in place.
     */
    public void FuncAniTiltOpenImg(ImageView imgv, int Cnt)
    {
        if (Cnt == 1){ imgv.setImageResource(R.drawable.ani_sunroof_tilt_open_01); }
        if (Cnt == 2){ imgv.setImageResource(R.drawable.ani_sunroof_tilt_open_02); }
        if (Cnt == 3){ imgv.setImageResource(R.drawable.ani_sunroof_tilt_open_03); }
        if (Cnt == 4){ imgv.setImageResource(R.drawable.ani_sunroof_tilt_open_04); }
        if (Cnt == 5){ imgv.setImageResource(R.drawable.ani_sunroof_tilt_open_05); }
        if (Cnt == 6){ imgv.setImageResource(R.drawable.ani_sunroof_tilt_open_06); }
        if (Cnt == 99){ imgv.setImageResource(R.drawable.ani_idel_01); }
    }



    //// 슬라이딩 도어 좌측 열기
    public void FuncSlidingDoorLeftOpen()
    {
        imgMain_RightRotation = (ImageView)findViewById( R.id.imgMain_RightRotation);
        FuncRightRotation(imgMain_RightRotation);
        NowCnt =0;
        strAction="0";
        final ImageView imgAni = (ImageView)findViewById( R.id.imgAni);
        mHandler = new Handler( ) {
            @Override
            public void handleMessage (Message msg ) {
                NowCnt++;
                FuncAni (imgAni, NowCnt);
                if (NowCnt < MaxCnt) {
                    if(NowCnt==MaxCnt-1){
                        Log.d("썬루프 틸트 오픈 액션..", "strAction="+strAction+", strActionOK="+strActionOK);
                        if(strAction.equals("1")){
                            if(strActionOK.equals("1")){
                                FuncMainMsgNoClose("Configured your command.","ok");
                                ////    Action
                                Log.d("썬루프 틸트 오픈..","실행하기.....");
                                FuncAniSlidingDoorLeftOpen();
                                FuncSound("DoorUnlock");
                                /////    Action
                            }
                        }else{
                            NowCnt = 0;
                        }
                    }
                    mHandler.sendEmptyMessageDelayed (0, 33);
                }
                else {
                    mHandler.removeMessages (0);
                }
            }
        };
        mHandler.sendEmptyMessage (0);

        Log.d("버튼 엑션 ", "돌리기 종료");
    }


    public void FuncAniSlidingDoorLeftOpen()
    {
        EngCnt =0;
        final ImageView imgAni1 = (ImageView)findViewById( R.id.imgAni);
        mHandlerSlidingDoorLeftOpen = new Handler( ) {
            @Override
            public void handleMessage (Message msg ) {
                EngCnt++;
                Log.d("썬루프 틸트 오픈..", String.valueOf(EngCnt));
                if (EngCnt <= 7) {
                    FuncAniSlidingDoorLeftOpenImg (imgAni1, EngCnt);
                    if(EngCnt==7){
                        try{
                            Thread.sleep(2000);
                        }catch(Exception e){}
                        FuncAniSlidingDoorLeftOpenImg (imgAni1, 99);
                    }
                    mHandlerSlidingDoorLeftOpen.sendEmptyMessageDelayed (0, 90);
                }
                else {
                    mHandlerSlidingDoorLeftOpen.removeMessages (0);
                }
            }
        };
        mHandlerSlidingDoorLeftOpen.sendEmptyMessage (0);
    }

    public void FuncAniSlidingDoorLeftOpenImg(ImageView imgv, int Cnt)
    {
        if (Cnt == 1){ imgv.setImageResource(R.drawable.ani_sliding_left_open_01); }
        if (Cnt == 2){ imgv.setImageResource(R.drawable.ani_sliding_left_open_02); }
        if (Cnt == 3){ imgv.setImageResource(R.drawable.ani_sliding_left_open_03); }
        if (Cnt == 4){ imgv.setImageResource(R.drawable.ani_sliding_left_open_04); }
        if (Cnt == 5){ imgv.setImageResource(R.drawable.ani_sliding_left_open_05); }
        if (Cnt == 6){ imgv.setImageResource(R.drawable.ani_sliding_left_open_06); }
        if (Cnt == 99){ imgv.setImageResource(R.drawable.ani_idel_01); }
    }

    //// 슬라이딩 도어 좌측 닫기
    public void FuncSlidingDoorLeftClose()
    {
        imgMain_RightRotation = (ImageView)findViewById( R.id.imgMain_RightRotation);
        FuncRightRotation(imgMain_RightRotation);
        NowCnt =0;
        strAction="0";
        final ImageView imgAni = (ImageView)findViewById( R.id.imgAni);
        mHandler = new Handler( ) {
            @Override
            public void handleMessage (Message msg ) {
                NowCnt++;
                FuncAni (imgAni, NowCnt);
                if (NowCnt < MaxCnt) {
                    if(NowCnt==MaxCnt-1){
                        Log.d("썬루프 틸트 오픈 액션..", "strAction="+strAction+", strActionOK="+strActionOK);
                        if(strAction.equals("1")){
                            if(strActionOK.equals("1")){
                                FuncMainMsgNoClose("Configured your command.","ok");
                                ////    Action
                                Log.d("썬루프 틸트 오픈..","실행하기.....");
                                FuncAniSlidingDoorLeftClose();
                                FuncSound("DoorLock");
                                /////    Action
                            }
                        }else{
                            NowCnt = 0;
                        }
                    }
                    mHandler.sendEmptyMessageDelayed (0, 33);
                }
                else {
                    mHandler.removeMessages (0);
                }
            }
        };
        mHandler.sendEmptyMessage (0);
        Log.d("버튼 엑션 ", "돌리기 종료");
    }


    public void FuncAniSlidingDoorLeftClose()
    {
        EngCnt =0;
        final ImageView imgAni1 = (ImageView)findViewById( R.id.imgAni);
        mHandlerSlidingDoorLeftClose = new Handler( ) {
            @Override
            public void handleMessage (Message msg ) {
                EngCnt++;
                Log.d("슬라이딩 도어 닫기..",String.valueOf(EngCnt));
                if (EngCnt <= 7) {
                    FuncAniSlidingDoorLeftCloseImg (imgAni1, EngCnt);
                    if(EngCnt==7){
                        try{
                            Thread.sleep(2000);
                        }catch(Exception e){}
                        FuncAniSlidingDoorLeftCloseImg (imgAni1, 99);
                    }
                    mHandlerSlidingDoorLeftClose.sendEmptyMessageDelayed (0, 90);
                }
                else {
                    mHandlerSlidingDoorLeftClose.removeMessages (0);
                }
            }
        };
        mHandlerSlidingDoorLeftClose.sendEmptyMessage (0);
    }
    /**
     * Every step from 1 to 6 uses the same drawable, so this close animation shows one still frame
     * before the idle image.
     */
    public void FuncAniSlidingDoorLeftCloseImg(ImageView imgv, int Cnt)
    {
        if (Cnt == 1){ imgv.setImageResource(R.drawable.ani_sliding_left_close_01); }
        if (Cnt == 2){ imgv.setImageResource(R.drawable.ani_sliding_left_close_01); }
        if (Cnt == 3){ imgv.setImageResource(R.drawable.ani_sliding_left_close_01); }
        if (Cnt == 4){ imgv.setImageResource(R.drawable.ani_sliding_left_close_01); }
        if (Cnt == 5){ imgv.setImageResource(R.drawable.ani_sliding_left_close_01); }
        if (Cnt == 6){ imgv.setImageResource(R.drawable.ani_sliding_left_close_01); }
        if (Cnt == 99){ imgv.setImageResource(R.drawable.ani_idel_01); }
    }


    //// 슬라이딩 도어 우측 열기
    public void FuncSlidingDoorRightOpen()
    {
        imgMain_RightRotation = (ImageView)findViewById( R.id.imgMain_RightRotation);
        FuncRightRotation(imgMain_RightRotation);
        NowCnt =0;
        strAction="0";
        final ImageView imgAni = (ImageView)findViewById( R.id.imgAni);
        mHandler = new Handler( ) {
            @Override
            public void handleMessage (Message msg ) {
                NowCnt++;
                FuncAni (imgAni, NowCnt);
                if (NowCnt < MaxCnt) {
                    if(NowCnt==MaxCnt-1){
                        Log.d("슬라이딩도어 우측 오픈 액션..", "strAction="+strAction+", strActionOK="+strActionOK);
                        if(strAction.equals("1")){
                            if(strActionOK.equals("1")){
                                FuncMainMsgNoClose("Configured your command.","ok");
                                ////    Action
                                Log.d("썬루프 틸트 오픈..","실행하기.....");
                                FuncAniSlidingDoorRightOpen();
                                FuncSound("DoorUnlock");
                                /////    Action
                            }
                        }else{
                            NowCnt = 0;
                        }
                    }
                    mHandler.sendEmptyMessageDelayed (0, 33);
                }
                else {
                    mHandler.removeMessages (0);
                }
            }
        };
        mHandler.sendEmptyMessage (0);
        Log.d("버튼 엑션 ", "돌리기 종료");
    }
    public void FuncAniSlidingDoorRightOpen()
    {
        EngCnt =0;
        final ImageView imgAni1 = (ImageView)findViewById( R.id.imgAni);
        mHandlerSlidingDoorRightOpen = new Handler( ) {
            @Override
            public void handleMessage (Message msg ) {
                EngCnt++;
                Log.d("썬루프 틸트 오픈..", String.valueOf(EngCnt));
                // This animation runs 14 ticks. The first tick is immediate and later ones are 90
                // ms apart, so tick 14 comes at 13 × 90 = 1170 ms. FuncAniSlidingDoorRightOpenImg
                // only has frames up to 13, so frame 13 stays up through the pause.
                if (EngCnt <= 14) {
                    FuncAniSlidingDoorRightOpenImg (imgAni1, EngCnt);
                    if(EngCnt==14){
                        try{
                            Thread.sleep(2000);
                        }catch(Exception e){}
                        FuncAniSlidingDoorRightOpenImg (imgAni1, 99);
                    }
                    mHandlerSlidingDoorRightOpen.sendEmptyMessageDelayed (0, 90);
                }
                else {
                    mHandlerSlidingDoorRightOpen.removeMessages (0);
                }
            }
        };
        mHandlerSlidingDoorRightOpen.sendEmptyMessage (0);
    }

    /**
     * Covers frames 1 to 13 and the idle image at 99. Tick 14 of FuncAniSlidingDoorRightOpen
     * matches none of them.
     */
    public void FuncAniSlidingDoorRightOpenImg(ImageView imgv, int Cnt)
    {
        if (Cnt == 1){ imgv.setImageResource(R.drawable.ani_sliding_right_open_01); }
        if (Cnt == 2){ imgv.setImageResource(R.drawable.ani_sliding_right_open_02); }
        if (Cnt == 3){ imgv.setImageResource(R.drawable.ani_sliding_right_open_03); }
        if (Cnt == 4){ imgv.setImageResource(R.drawable.ani_sliding_right_open_04); }
        if (Cnt == 5){ imgv.setImageResource(R.drawable.ani_sliding_right_open_05); }
        if (Cnt == 6){ imgv.setImageResource(R.drawable.ani_sliding_right_open_06); }
        if (Cnt == 7){ imgv.setImageResource(R.drawable.ani_sliding_right_open_07); }
        if (Cnt == 8){ imgv.setImageResource(R.drawable.ani_sliding_right_open_08); }
        if (Cnt == 9){ imgv.setImageResource(R.drawable.ani_sliding_right_open_09); }
        if (Cnt == 10){ imgv.setImageResource(R.drawable.ani_sliding_right_open_10); }
        if (Cnt == 11){ imgv.setImageResource(R.drawable.ani_sliding_right_open_11); }
        if (Cnt == 12){ imgv.setImageResource(R.drawable.ani_sliding_right_open_12); }
        if (Cnt == 13){ imgv.setImageResource(R.drawable.ani_sliding_right_open_13); }
        if (Cnt == 99){ imgv.setImageResource(R.drawable.ani_idel_01); }
    }

}
