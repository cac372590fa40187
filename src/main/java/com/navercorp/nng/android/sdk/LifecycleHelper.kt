/*
 * Attaches hidden PermissionFragment instances to an Activity and ties them to popup dialogs or
 * observer callbacks. Each entry point except showContentDialog first stores
 * activity.fragmentManager in FragmentManagerHolder, and later lookups and removals go through
 * that shared field. runWithDialog keeps one PopupDialog in ActivityHolder.popupDialog and queues
 * callbacks on its dispatcher, and the dismiss listener resets that field. Two separate tags keep
 * the dialog's fragment apart from the standalone one that attachPermissionFragment adds and
 * removePermissionFragment removes.
 */
package com.navercorp.nng.android.sdk

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.base.PermissionFragment
import app.base.PopupDialog
import dialog.StyledDialog
import app.feed.CustomViewHiddenCallback
import kotlin.jvm.internal.Ref

/**
 * Activity 위에 팝업 다이얼로그와 생명주기 프래그먼트를 붙이고 떼는 도우미 클래스
 */
object LifecycleHelper {

    /**
     * 권한 요청 프래그먼트를 제거하는 함수
     */
    fun removePermissionFragment(activity: Activity) {
        FragmentManagerHolder.fragmentManager = activity.fragmentManager
        
        val existingFragment = FragmentManagerHolder.fragmentManager
            .findFragmentByTag("LIFECYCLE_PERMISSION_FRAGMENT_TAG")
        
        // Nothing happens when no fragment has the tag; commitAllowingStateLoss lets the removal
        // commit even after the activity has saved its state.
        existingFragment?.let { fragment ->
            FragmentManagerHolder.fragmentManager.beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * 생명주기 프래그먼트를 붙인 반투명 팝업 다이얼로그 생성
     * 표시되는 동안 하드웨어 가속을 켜고, 닫힐 때 원래 상태로 되돌린다.
     */
    fun createTranslucentDialog(activity: Activity): PopupDialog {
        FragmentManagerHolder.fragmentManager = activity.fragmentManager
        
        // hadFlag records whether hardware acceleration was already on, so dismiss clears the flag
        // only when this method set it.
        val hadFlag = (activity.window.attributes.flags and 
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) != 0
        
        if (!hadFlag) {
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
        }
        
        val permissionFragment = PermissionFragment()
        val dialog = PopupDialog(
            activity, 
            permissionFragment.registry, 
            R.style.Theme_NNG_Android_Translucent
        )
        
        // The dialog is built on the fragment's registry and added to the fragment's observers,
        // which links the dialog to that hidden fragment.
        permissionFragment.observers.add(dialog)
        
        FragmentManagerHolder.fragmentManager.beginTransaction()
            .add(permissionFragment, "LIFECYCLE_FRAGMENT_TAG")
            .hide(permissionFragment)
            .commitAllowingStateLoss()
        
        dialog.setOnDismissListener { dialogInterface ->
            (ActivityHolder.popupDialog?.contentView as ViewGroup).removeAllViews()
            
            // The fragment is found again by tag and removed only while ActivityHolder.popupDialog
            // is still set; the flag restore and the null reset below run in either case.
            val fragment = FragmentManagerHolder.fragmentManager
                .findFragmentByTag("LIFECYCLE_FRAGMENT_TAG")
            
            if (fragment is PermissionFragment && ActivityHolder.popupDialog != null) {
                FragmentManagerHolder.fragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss()
            }
            
            if (!hadFlag) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
            }
            
            ActivityHolder.popupDialog = null
        }
        
        return dialog
    }

    /**
     * 컨텐츠 다이얼로그 표시
     */
    fun showContentDialog(
        activity: Activity,
        contentView: View,
        onDismissCallback: CustomViewHiddenCallback
    ) {
        // Because the dialog is not cancelable, it closes only through an explicit dismiss, which
        // then calls onDismissCallback.
        val dialog = StyledDialog(activity, R.style.Theme_NNG_Android_Translucent).apply {
            setContentView(contentView)
            setCancelable(false)
            setOnDismissListener { dialogInterface ->
                onDismissCallback.invoke()
            }
            show()
        }
        
        ActivityHolder.customViewDialog = dialog
    }

    /**
     * 권한 요청 프래그먼트를 생성하고 콜백을 설정하는 함수
     */
    fun attachPermissionFragment(
        activity: Activity,
        callback: Function1<*, *>
    ) {
        FragmentManagerHolder.fragmentManager = activity.fragmentManager
        
        // The fragment sits in a Ref.ObjectRef so ObserverAdapter holds the same reference that
        // the transaction adds.
        val fragmentRef = Ref.ObjectRef<PermissionFragment>()
        val permissionFragment = PermissionFragment()
        fragmentRef.element = permissionFragment
        
        val observerAdapter = ObserverAdapter(callback, fragmentRef)
        permissionFragment.observers.add(observerAdapter)
        
        FragmentManagerHolder.fragmentManager.beginTransaction()
            .add(fragmentRef.element, "LIFECYCLE_PERMISSION_FRAGMENT_TAG")
            .hide(fragmentRef.element)
            .commitAllowingStateLoss()
    }

    /**
     * 팝업 다이얼로그에 콜백을 등록하고, 보이지 않으면 표시하는 함수
     */
    fun runWithDialog(
        activity: Activity,
        value: Any?,
        callback: Function1<*, *>
    ) {
        // One popup dialog is reused per ActivityHolder; a new one is made only after dismiss
        // sets it to null.
        if (ActivityHolder.popupDialog == null) {
            ActivityHolder.popupDialog = createTranslucentDialog(activity)
        }
        
        ActivityHolder.popupDialog?.apply {
            // Each callback is queued as a transaction together with this dialog and value,
            // whether or not the dialog is showing yet.
            dispatcher.enqueueTransaction(ObserverCallback(callback, this, value))
            
            // show is called only when the dialog is hidden and has a window; otherwise the call
            // only enqueues.
            if (!isShowing) {
                if (window != null) {
                    show()
                }
            }
        }
    }
}
