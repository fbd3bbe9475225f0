/*
 * Stands in for JPush's cn.jpush.android.api.InstrumentedActivity (push SDK, which no registry
 * serves): a plain Activity.
 */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
