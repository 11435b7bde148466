package cn.jpush.android.api;

import android.app.Activity;

/** Stand-in for JPush's InstrumentedActivity (a push service, not rebuilt here): a plain Activity. */
public class InstrumentedActivity extends Activity {
}
