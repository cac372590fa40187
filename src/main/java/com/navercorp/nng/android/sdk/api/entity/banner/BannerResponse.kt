/*
 * Response model of the banner endpoint: a response holds groups, and each group holds items.
 * Every constructor parameter has a default, so a key missing from the JSON keeps an empty list,
 * DEFAULT or null rather than failing.
 */
package com.navercorp.nng.android.sdk.api.entity.banner

class BannerResponse(
    val bannerGroups: List<BannerGroup> = emptyList(),
    val templateType: TemplateType = TemplateType.DEFAULT,
    val layoutType: LayoutType = LayoutType.DEFAULT
) {
    /**
     * Each constant carries its own name in lower case in jackpotStr; LayoutType below follows the
     * same pattern.
     */
    enum class TemplateType(val jackpotStr: String) { DEFAULT("default"), SORRY("sorry") }

    enum class LayoutType(val jackpotStr: String) { DEFAULT("default"), WIDE("wide") }
}

class BannerGroup(val bannerType: TypeBanner? = null, val bannerItems: List<BannerItem> = emptyList()) {
    enum class TypeBanner { IMAGE_SINGLE, IMAGE_LIST, IMAGE_DUAL_MAIN, IMAGE_DUAL_SUB }

    enum class TypeLanding { MENU, FEED, SCHEME }
}

data class BannerItem(
    val imageUrl: String? = null,
    val landingType: BannerGroup.TypeLanding? = null,
    val boardId: Int? = null,
    val feedId: Long = 0,
    val aosScheme: String? = null
)
