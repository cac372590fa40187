package dialog

import android.app.Activity

/** An immersive dialog in the given theme (the web page's full-screen video). */
class StyledDialog(activity: Activity, themeResId: Int) : FullScreenDialog(activity, themeResId)
