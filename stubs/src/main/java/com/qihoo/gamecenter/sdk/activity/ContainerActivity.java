/* Stand-in for the Qihoo 360 game SDK (not served by any registry reachable here): the SDK's screen activity, named as the target of its requests (nothing is shown). */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
