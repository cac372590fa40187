package editor

import com.navercorp.nng.android.sdk.api.entity.community.TextContent

/** The post's title: a text piece told apart from the body. */
class TitleContent(text: String?) : TextContent(text)
