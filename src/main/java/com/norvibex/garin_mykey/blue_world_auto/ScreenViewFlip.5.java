package com.norvibex.garin_mykey.blue_world_auto;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

/**
 * Activity that plays the command animations. Each command spins imgMain_RightRotation, loops a
 * waiting animation on mHandler until strAction becomes "1", then plays a result animation only if
 * strActionOK is also "1".
 */
@TargetApi(Build.VERSION_CODES.M)
public class ScreenViewFlip extends Activity implements View.OnTouchListener {

    /**
     * Every command assigns a new handler here. Loops repost through this field, so a tick from an
     * older loop goes to whichever handler was assigned last.
     */
    Handler mHandler;
    /**
     * Shared by the trunk, siren and sunroof-open result loops, so starting one redirects the
     * reposts of another still running.
     */
    Handler mHandlerDoorOpen;
    Handler mHandlerSunRoofClose;

    /**
     * Set to "0" when each command starts and read on every tick, so setting it to "1" ends the
     * wait. strActionOK must be non-null by then or equals() throws.
     */
    String strAction;
    String strActionOK;

    int MaxCnt;
    ImageView imgMain_RightRotation;
    ImageView imgAni;
    int NowCnt;
    /**
     * One counter for every result animation; starting any of them resets it for all.
     */
    int EngCnt;

    int subcnt;

    //---------------------------------------------------------------------
    //    문닫기  함수
    //---------------------------------------------------------------------

    public void FuncDoorClose() {

        imgMain_RightRotation = (ImageView) findViewById(R.id.imgMain_RightRotation);


        FuncRightRotation(imgMain_RightRotation);

        NowCnt = 0;
        strAction = "0";
        final ImageView imgAni = (ImageView) findViewById(R.id.imgAni);


        mHandler = new Handler() {
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {
                NowCnt = NowCnt + 1;

                // Waiting loop: ticks every 33 ms, about 30 per second. With MaxCnt 10, FuncAni
                // gets frames 1 to 8 and the flag is checked on tick 9, so one cycle takes about
                // 297 ms.
                if (NowCnt < MaxCnt) {

                    // No FuncAni call on this tick, so the frames run from 1 to MaxCnt - 2.
                    if (NowCnt == (MaxCnt - 1)) {
                        if (strAction.equals("1")) {

                            // If strAction is "1" but this is not, NowCnt stays at MaxCnt - 1 and
                            // the loop ends on the next tick without a result.
                            if (strActionOK.equals("1")) {
                                FuncMainMsgNoClose("Configured your command.", "ok");
                                FuncAniDoorClose();
                                FuncSound("DoorLock");
                            }

                        } else {
                            // Back to 0 so the next tick starts the waiting animation again.
                            NowCnt = 0;
                        }

                    } else {
                        FuncAni(imgAni, NowCnt);
                        Log.d("문닫기 엑션 ", "돌리기 .." + String.valueOf(NowCnt));
                    }


                    // After a result the next tick reaches MaxCnt, which fails the < test and
                    // stops the loop.
                    mHandler.sendEmptyMessageDelayed(0, 33);

                } else {
                    mHandler.removeMessages(0);
                }
            }
        };

        mHandler.sendEmptyMessage(0);

        Log.d("버튼 엑션 ", "돌리기 종료");

    }

    public void FuncAniDoorClose() {
        EngCnt = 0;

        final ImageView imgAni = (ImageView) findViewById(R.id.imgAni);
        imgAni.setImageResource(R.drawable.ani_door_close_01);

        // Plain Handler on the current thread's Looper; after 2 s the idle image replaces the
        // door-close frame.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imgAni.setImageResource(R.drawable.ani_idel_01);
                // mHandler is read when this runs. For the door-close loop NowCnt is already past
                // MaxCnt, so this tick only removes messages. If another command has started
                // meanwhile, it adds one extra tick to that loop.
                mHandler.sendEmptyMessage(0);
            }
        }, 2000);

    }

    /**
     * Only 2 to 6 and 99 change the image; any other value leaves it as it is.
     */
    public void FuncAniDoorOpenImg(ImageView imgv1, int Cnt) {

        if (Cnt == 2) {
            imgv1.setImageResource(R.drawable.ani_door_open_02);
        }

        if (Cnt == 3) {
            imgv1.setImageResource(R.drawable.ani_door_open_03);
        }

        if (Cnt == 4) {
            imgv1.setImageResource(R.drawable.ani_door_open_04);
        }

        if (Cnt == 5) {
            imgv1.setImageResource(R.drawable.ani_door_open_05);
        }

        if (Cnt == 6) {
            imgv1.setImageResource(R.drawable.ani_door_open_06);
        }

        if (Cnt == 99) {
            imgv1.setImageResource(R.drawable.ani_idel_01);

        }

    }

    //---------------------------------------------------------------------
    //    트렁크 오픈
    //---------------------------------------------------------------------

    public void FuncTrunkOpen() {

        imgMain_RightRotation = (ImageView) findViewById(R.id.imgMain_RightRotation);

        FuncRightRotation(imgMain_RightRotation);

        NowCnt = 0;
        strAction = "0";
        final ImageView imgAni = (ImageView) findViewById(R.id.imgAni);


        mHandler = new Handler() {
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {
                NowCnt = NowCnt + 1;

                // Unlike door close, the flag is checked on NowCnt == MaxCnt, so FuncAni gets
                // frames 1 to MaxCnt - 1. With MaxCnt 10 a cycle takes 10 ticks, about 330 ms.
                if (NowCnt <= MaxCnt) {

                    if (NowCnt == MaxCnt) {

                        if (strAction.equals("1")) {

                            if (strActionOK.equals("1")) {
                                Log.d("트렁크 엑션 ", "여기서 그만... ..");
                                FuncMainMsgNoClose("Configured your command.", "ok");
                                FuncAniTrunkOpen();
                                FuncSound("DoorUnlock");
                                // Jumping to 99 makes the next tick exceed MaxCnt and stop the
                                // loop, provided MaxCnt is below 100.
                                NowCnt = 99;
                            }

                        } else {
                            // If strActionOK is not "1", NowCnt stays at MaxCnt and the next tick
                            // ends the loop.
                            NowCnt = 0;
                        }

                    } else {
                        FuncAni(imgAni, NowCnt);
                        Log.d("트렁크 엑션 ", "돌리기 .." + String.valueOf(NowCnt));


                    }


                    mHandler.sendEmptyMessageDelayed(0, 33);

                } else {
                    mHandler.removeMessages(0);
                }
            }
        };

        mHandler.sendEmptyMessage(0);
    }

    public void FuncAniTrunkOpen() {

        EngCnt = 0;
        final ImageView imgAni1 = (ImageView) findViewById(R.id.imgAni);

        mHandlerDoorOpen = new Handler() {
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {

                EngCnt = EngCnt + 1;
                Log.d("트렁크 오픈..", String.valueOf(EngCnt));
                // Frames 1 to 13, 50 ms apart, about 650 ms, then a 2 s hold before the idle
                // image. Tick 14 ends the loop.
                if (EngCnt <= 13) {

                    FuncAniTrunkOpenImg(imgAni1, EngCnt);

                    if (EngCnt == 13) {
                        try {
                            // Blocks the thread this handler runs on. Nothing else queued on it,
                            // including mHandler ticks, runs during the 2 s.
                            Thread.sleep(2000);
                        } catch (Exception e) {
                        }

                        // The idle image is set right after the sleep, in the same tick as frame
                        // 13.
                        FuncAniTrunkOpenImg(imgAni1, 99);
                    }

                    mHandlerDoorOpen.sendEmptyMessageDelayed(0, 50);


                } else {
                    mHandlerDoorOpen.removeMessages(0);


                }
            }
        };

        mHandlerDoorOpen.sendEmptyMessage(0);


    }

    public void FuncAniTrunkOpenImg(ImageView imgv1, int Cnt) {

        // 1 to 13 map to the trunk frames and 99 to idle. Other values change nothing.
        if (Cnt == 1) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_01);
        }

        if (Cnt == 2) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_02);
        }

        if (Cnt == 3) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_03);
        }

        if (Cnt == 4) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_04);
        }

        if (Cnt == 5) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_05);
        }

        if (Cnt == 6) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_06);
        }

        if (Cnt == 7) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_07);
        }

        if (Cnt == 8) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_08);
        }

        if (Cnt == 9) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_09);
        }

        if (Cnt == 10) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_10);
        }

        if (Cnt == 11) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_11);
        }

        if (Cnt == 12) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_12);
        }

        if (Cnt == 13) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_13);
        }


        if (Cnt == 99) {
            imgv1.setImageResource(R.drawable.ani_idel_01);

        }

    }

    //---------------------------------------------------------------------
    //    비상등, 싸이렌 함수, 라이트등
    //---------------------------------------------------------------------

    public void FuncEmerRight() {

        // 메인 회색 버튼 돌리기

        imgMain_RightRotation = (ImageView) findViewById(R.id.imgMain_RightRotation);

        FuncRightRotation(imgMain_RightRotation);


        NowCnt = 0;
        strAction = "0";
        final ImageView imgAni = (ImageView) findViewById(R.id.imgAni);


        mHandler = new Handler() {
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {
                NowCnt = NowCnt + 1;

                if (NowCnt <= MaxCnt) {

                    if (NowCnt == MaxCnt) {

                        if (strAction.equals("1")) {

                            if (strActionOK.equals("1")) {
                                Log.d("비상등 라이트 엑션 ", "여기서 그만... ..");
                                FuncMainMsgNoClose("Configured your command.", "ok");
                                FuncAniEmerRight();
                                FuncSound("PanicOn");
                                NowCnt = 99;
                            }

                        } else {
                            NowCnt = 0;
                        }

                    } else {
                        FuncAni(imgAni, NowCnt);
                        Log.d("비상등 라이트 엑션 ", "돌리기 .." + String.valueOf(NowCnt));


                    }


                    mHandler.sendEmptyMessageDelayed(0, 33);

                } else {
                    mHandler.removeMessages(0);
                }
            }
        };

        mHandler.sendEmptyMessage(0);



    }

    public void FuncAniEmerRight() {

        EngCnt = 0;
        final ImageView imgAni = (ImageView) findViewById(R.id.imgAni);
        imgAni.setImageResource(R.drawable.ani_emer_right_01);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imgAni.setImageResource(R.drawable.ani_idel_01);
                mHandler.sendEmptyMessage(0);
            }
        }, 2000);

    }

    public void FuncEmerSound() {

        // 메인 회색 버튼 돌리기

        imgMain_RightRotation = (ImageView) findViewById(R.id.imgMain_RightRotation);

        FuncRightRotation(imgMain_RightRotation);

        NowCnt = 0;
        strAction = "0";
        final ImageView imgAni = (ImageView) findViewById(R.id.imgAni);


        mHandler = new Handler() {
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {
                NowCnt = NowCnt + 1;

                if (NowCnt <= MaxCnt) {

                    if (NowCnt == MaxCnt) {

                        if (strAction.equals("1")) {

                            if (strActionOK.equals("1")) {
                                Log.d("비상등 싸이렌 엑션 ", "여기서 그만... ..");
                                FuncMainMsgNoClose("Configured your command.", "ok");
                                FuncAniEmerSound();
                                FuncSound("PanicOn");
                                NowCnt = 99;
                            }

                        } else {
                            NowCnt = 0;
                        }

                    } else {
                        FuncAni(imgAni, NowCnt);
                    }

                    mHandler.sendEmptyMessageDelayed(0, 33);
                } else {
                    mHandler.removeMessages(0);
                }
            }
        };

        mHandler.sendEmptyMessage(0);


    }

    public void FuncAniEmerSound() {

        subcnt = 0;
        EngCnt = 0;
        final ImageView imgAni1 = (ImageView) findViewById(R.id.imgAni);

        mHandlerDoorOpen = new Handler() {
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {

                EngCnt = EngCnt + 1;
                Log.d("비상등 싸이렌 오픈..", String.valueOf(EngCnt));
                // Six frames, 200 ms apart, about 1.2 s, then a 2 s hold. Tick 7 ends the loop.
                if (EngCnt <= 6) {

                    FuncAniEmerSoundImg(imgAni1, EngCnt);

                    if (EngCnt == 6) {
                        try {
                            Thread.sleep(2000);
                        } catch (Exception e) {
                        }

                        FuncAniEmerSoundImg(imgAni1, 99);
                    }

                    mHandlerDoorOpen.sendEmptyMessageDelayed(0, 200);


                } else {
                    mHandlerDoorOpen.removeMessages(0);


                }
            }
        };

        mHandlerDoorOpen.sendEmptyMessage(0);


    }

    public void FuncAniEmerSoundImg(ImageView imgv1, int Cnt) {

        // Cases 5 to 8 reuse images 01 to 04. The loop above stops at 6, so 7 and 8 are never used
        // from it.
        if (Cnt == 1) {
            imgv1.setImageResource(R.drawable.ani_emer_sound_01);
        }

        if (Cnt == 2) {
            imgv1.setImageResource(R.drawable.ani_emer_sound_02);
        }

        if (Cnt == 3) {
            imgv1.setImageResource(R.drawable.ani_emer_sound_03);
        }

        if (Cnt == 4) {
            imgv1.setImageResource(R.drawable.ani_emer_sound_04);
        }

        if (Cnt == 5) {
            imgv1.setImageResource(R.drawable.ani_emer_sound_01);
        }

        if (Cnt == 6) {
            imgv1.setImageResource(R.drawable.ani_emer_sound_02);
        }

        if (Cnt == 7) {
            imgv1.setImageResource(R.drawable.ani_emer_sound_03);
        }

        if (Cnt == 8) {
            imgv1.setImageResource(R.drawable.ani_emer_sound_04);
        }


        if (Cnt == 99) {
            imgv1.setImageResource(R.drawable.ani_idel_01);

        }

    }

    //---------------------------------------------------------------------
    //    썬루프 오픈,클로즈
    //---------------------------------------------------------------------

    public void FuncSunRoofOpen() {

        imgMain_RightRotation = (ImageView) findViewById(R.id.imgMain_RightRotation);

        FuncRightRotation(imgMain_RightRotation);

        NowCnt = 0;
        strAction = "0";
        final ImageView imgAni = (ImageView) findViewById(R.id.imgAni);


        mHandler = new Handler() {
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {
                NowCnt = NowCnt + 1;
                // Called before the range check, so here every tick draws, including the
                // flag-check tick and the final tick at MaxCnt.
                FuncAni(imgAni, NowCnt);
                if (NowCnt < MaxCnt) {

                    if (NowCnt == (MaxCnt - 1)) {
                        if (strAction.equals("1")) {

                            if (strActionOK.equals("1")) {
                                FuncMainMsgNoClose("Configured your command.", "ok");
                                FuncAniSunRoofOpen();
                                FuncSound("DoorUnlock");
                            }

                        } else {
                            // Frame MaxCnt - 1 has already been drawn when the count resets.
                            NowCnt = 0;
                        }
                    }
                    mHandler.sendEmptyMessageDelayed(0, 33);
                } else {
                    mHandler.removeMessages(0);
                }
            }
        };

        mHandler.sendEmptyMessage(0);

        Log.d("버튼 엑션 ", "돌리기 종료");

    }

    public void FuncAniSunRoofOpen() {

        EngCnt = 0;
        final ImageView imgAni1 = (ImageView) findViewById(R.id.imgAni);

        mHandlerDoorOpen = new Handler() {
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {

                EngCnt = EngCnt + 1;
                Log.d("도어오픈..", String.valueOf(EngCnt));
                // FuncAniSunRoofOpenImg has no case for 7. At EngCnt 7 the sixth frame stays until
                // the idle image.
                if (EngCnt <= 7) {

                    FuncAniSunRoofOpenImg(imgAni1, EngCnt);

                    if (EngCnt == 7) {
                        try {
                            Thread.sleep(2000);
                        } catch (Exception e) {
                        }

                        FuncAniSunRoofOpenImg(imgAni1, 99);
                    }

                    // 90 ms per frame: six frames take about 540 ms before the hold.
                    mHandlerDoorOpen.sendEmptyMessageDelayed(0, 90);


                } else {
                    mHandlerDoorOpen.removeMessages(0);


                }
            }
        };

        mHandlerDoorOpen.sendEmptyMessage(0);


    }

    public void FuncAniSunRoofOpenImg(ImageView imgv1, int Cnt) {

        if (Cnt == 1) {
            imgv1.setImageResource(R.drawable.ani_sunroof_open_01);
        }

        if (Cnt == 2) {
            imgv1.setImageResource(R.drawable.ani_sunroof_open_02);
        }

        if (Cnt == 3) {
            imgv1.setImageResource(R.drawable.ani_sunroof_open_03);
        }

        if (Cnt == 4) {
            imgv1.setImageResource(R.drawable.ani_sunroof_open_04);
        }

        if (Cnt == 5) {
            imgv1.setImageResource(R.drawable.ani_sunroof_open_05);
        }

        if (Cnt == 6) {
            imgv1.setImageResource(R.drawable.ani_sunroof_open_06);
        }

        if (Cnt == 99) {
            imgv1.setImageResource(R.drawable.ani_idel_01);

        }

    }

    public void FuncSunRoofClose() {

        imgMain_RightRotation = (ImageView) findViewById(R.id.imgMain_RightRotation);

        FuncRightRotation(imgMain_RightRotation);

        NowCnt = 0;
        strAction = "0";
        final ImageView imgAni = (ImageView) findViewById(R.id.imgAni);


        mHandler = new Handler() {
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {
                NowCnt = NowCnt + 1;
                FuncAni(imgAni, NowCnt);
                if (NowCnt < MaxCnt) {

                    if (NowCnt == (MaxCnt - 1)) {
                        if (strAction.equals("1")) {

                            if (strActionOK.equals("1")) {
                                FuncMainMsgNoClose("Configured your command.", "ok");

                                FuncAniSunRoofClose();

                                FuncSound("DoorLock");
                                // This only clears pending ticks. The post below still queues one,
                                // and that tick reaches MaxCnt and stops the loop.
                                mHandler.removeMessages(0);
                            }

                        } else {
                            NowCnt = 0;
                        }
                    }
                    mHandler.sendEmptyMessageDelayed(0, 33);
                } else {
                    mHandler.removeMessages(0);
                }
            }
        };

        mHandler.sendEmptyMessage(0);

        Log.d("버튼 엑션 ", "돌리기 종료");

    }

    public void FuncAniSunRoofClose() {

        EngCnt = 0;
        final ImageView imgAni1 = (ImageView) findViewById(R.id.imgAni);

        // Has its own handler field, so sunroof close does not replace mHandlerDoorOpen. EngCnt is
        // still shared.
        mHandlerSunRoofClose = new Handler() {
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {

                EngCnt = EngCnt + 1;
                Log.d("도어오픈..", String.valueOf(EngCnt));
                if (EngCnt <= 7) {

                    FuncAniSunRoofCloseImg(imgAni1, EngCnt);

                    // As with sunroof open: 2 s hold on this handler's thread, then the idle
                    // image, and tick 8 ends the loop.
                    if (EngCnt == 7) {
                        try {
                            Thread.sleep(2000);
                        } catch (Exception e) {
                        }

                        FuncAniSunRoofCloseImg(imgAni1, 99);
                    }

                    mHandlerSunRoofClose.sendEmptyMessageDelayed(0, 90);


                } else {
                    mHandlerSunRoofClose.removeMessages(0);


                }
            }
        };

        mHandlerSunRoofClose.sendEmptyMessage(0);


    }

}
