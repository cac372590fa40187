package app.util

import android.content.Intent

/** Receives the activity results that reach the SDK's hidden fragment. */
interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
