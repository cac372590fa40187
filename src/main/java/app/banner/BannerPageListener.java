package app.banner;

import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import app.base.PagerCallback;

import com.navercorp.nng.android.sdk.ui.BannerViewPager;
import com.navercorp.nng.android.sdk.ui.custom.IndicatorView;

public final class BannerPageListener extends ViewPager2.OnPageChangeCallback {
	public final BannerViewPager pager;

	public BannerPageListener(BannerViewPager pager) {
		this.pager = pager;
	}

	/** 스크롤 상태변화
	 * IDLE : 스크롤이 멈추거나, 스크롤과정 변화 시작
	 * DRAGGING : 스크롤 중
	 * SETTLING : 스크롤 끝나고 onPageSelected() 실행되기 전
	 * **/
	@Override
	public final void onPageScrollStateChanged(int state) {
		pager.getViewPagerCallback();
	}

	/** 스크롤 중
	 * position : 현재 페이지
	 * positionOffset : 페이지 너비에 대한 백분율
	 * positionOffsetPixels : 픽셀단위 offset
	 * **/
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		pager.getViewPagerCallback();
	}

	/** 현재 페이지 선택 시 (० ॢ(⁎⁍̴̛ᴗ⁍̴̛)ॢ)
	 * position : 페이지 위치
	 * **/
	@Override
	public final void onPageSelected(int position) {
		PagerCallback callback = pager.getViewPagerCallback();
		if(callback != null) {
			/*한꺼번에 처리*/
			ViewGroup indicator = (IndicatorView) callback;
			int childCount = indicator.getChildCount();
			// A position beyond the indicator's dots leaves the current selection unchanged.
			if(position < childCount) {
				for(int i = 0; i < childCount; i++) {
					// Exactly one dot ends selected, which also clears dots left selected by
					// skipped pages.
					indicator.getChildAt(i).setSelected(i == position);
				}
			}
		}
	}
}
