/*
 * Appends a picked photo and keeps the list at four. With four present the last one is dropped
 * first, so [a,b,c,d] plus e gives [a,b,c,e]. A null Uri is ignored.
 */
package editor

import android.net.Uri
import com.navercorp.nng.android.sdk.api.entity.community.PhotoUriContent

class PhotoAddAction(var fragment: FeedWriteFragment) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        if(uri != null) {
            if(fragment.adapter?.photoItems?.size == 4){
                fragment.adapter?.photoItems?.removeAt(3)
            }
            fragment.adapter?.photoItems?.add(PhotoUriContent(uri))
            fragment.adapter?.notifyDataSetChanged()
        }
    }
}
