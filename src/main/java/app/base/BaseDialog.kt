/*
 * Dialog base that runs its own LifecycleRegistry, returned by getLifecycle, next to a host
 * lifecycle passed in that decides whether start and stop reach a ScreenStackManager built on that
 * registry. Window events drive the registry: onCreate moves it to CREATED, attach moves it to
 * RESUMED, detach sends ON_PAUSE, and dismiss destroys it. SDK load and unload notifiers are
 * posted through ActivityTracker on create and dismiss. The dialog copies the host activity's
 * window flags and system UI visibility, adds immersive flags, and reapplies them when focus
 * returns or the keyboard closes. Back presses go to the dispatcher first.
 */
package app.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.log.LoggerFactory
import app.util.KeyboardVisibilityListener
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.ActivityTracker

/**
 *
 * Dialog 를 상속 받을 경우 반드시
 * 라이플 주기 처리를 위해 BaseDialog 를 상속 받아야 함.
 */
abstract class BaseDialog(context: Context, private val lifecycle: LifecycleRegistry, themeResId: Int) :
    Dialog(context, themeResId), LifecycleOwner, DialogLifecycleListener,
    DialogLifecycleObserver, KeyboardVisibilityListener {
    companion object {
        /**
         * Sticky immersive, stable layout and hidden navigation; always ORed onto the host
         * activity's current visibility rather than replacing it.
         */
        private const val DIALOG_IMMERSIVE = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }
    /**
     * The dialog's own lifecycle, separate from the constructor's lifecycle, which is only read to
     * gate dispatcher start and stop calls.
     */
    private val registry = LifecycleRegistry(this)

    /**
     * DISPATCHER
     */
    val dispatcher: ScreenStackManager

    override fun onKeyboardVisibilityChanged(isOpen: Boolean, visibleHeight: Int, displayHeight: Int, realDisplayHeight: Int) {
        applyImmersiveMode(isOpen)
    }

    fun applyImmersiveMode(isOpen: Boolean) {
        val dialogOrientation = context.resources.configuration.orientation
        // With the keyboard closed, the host's visibility plus DIALOG_IMMERSIVE is applied. With
        // it open in portrait, only SYSTEM_UI_FLAG_IMMERSIVE is set, dropping hide-navigation and
        // sticky. In landscape with the keyboard open nothing changes, and a missing window or
        // activity returns early.
        if (!isOpen) {
            val dialogWindow: Window = window ?: return
            val hostActivity: Activity = activity ?: return
            dialogWindow.decorView.systemUiVisibility =
                hostActivity.window.decorView.systemUiVisibility or DIALOG_IMMERSIVE
        } else if (dialogOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            val dialogWindow: Window = window ?: return
            if (activity == null) {
                return
            }
            dialogWindow.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE
        }
    }

    final override fun onCreate(owner: LifecycleOwner) {}

    final override fun onStart(owner: LifecycleOwner) {
        // Requires the host lifecycle to be at least STARTED; otherwise neither the dispatcher nor
        // the window flags are touched.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            dispatcher.onStart(this)
            window?.let { dialogWindow: Window ->
                activity?.let { activity: Activity ->
                    activity.window.decorView.systemUiVisibility.let { activitySystemUIVisibility: Int ->
                        dialogWindow.decorView.systemUiVisibility = activitySystemUIVisibility or DIALOG_IMMERSIVE
                    }
                }
            }
        }
    }

    final override fun onResume(owner: LifecycleOwner) {}
    final override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Regaining focus reruns onStart, so the dispatcher gets onStart again and the
            // immersive flags are reapplied each time focus returns.
            onStart(this)
        }
    }

    final override fun onPause(owner: LifecycleOwner) {}

    final override fun onStop(owner: LifecycleOwner) {
        // Stop reaches the dispatcher only when the host is RESUMED, a stricter check than the
        // STARTED check in onStart.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            dispatcher.onStop(this)
        }
    }

    final override fun onDestroy(owner: LifecycleOwner) {}

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The registry moves up through any earlier states to RESUMED. The pending-action runner
        // is handed to ActivityTracker.post rather than called inline.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        ActivityTracker.post(RunPendingAction(dispatcher))
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            dispatcher.onStart(this)
        }
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Mirrors attach: the dispatcher gets stop only under a RESUMED host, then always gets
        // pause, and the registry drops to STARTED through ON_PAUSE.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            dispatcher.onStop(this)
        }
        dispatcher.onPause(this)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    final override fun getLifecycle(): Lifecycle {
        return registry
    }

    final override fun onBackPressed() {
        // The dispatcher gets the back press first; the default Dialog back handling runs only
        // when it returns false.
        val handled = dispatcher.onBackPressed()
        if (!handled) {
            super.onBackPressed()
        }
    }

    override fun show() {
        window?.let { window: Window ->
            activity?.window?.let { activityWindow: Window ->
                window.attributes = window.attributes.apply {
                    // Flags start from the host window's flags, then add outside-touch watching,
                    // non-modal touch and dimming behind the dialog.
                    flags = activityWindow.attributes.flags or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                    // This subclass hook runs inside the attributes block before dimAmount and
                    // windowAnimations are set, so those two values override anything it sets for
                    // them.
                    onBeforeDialogShow()
                    this.dimAmount = 0.7f
                    windowAnimations = R.style.CustomDialog_Animation
                }
                window.navigationBarColor = Color.TRANSPARENT
                // 키보드가 올라와도 dialog UI 가 변하지 않도록
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val dialogUiVisibility = activityWindow.decorView.systemUiVisibility or DIALOG_IMMERSIVE
                // The window is non-focusable while super.show() adds it and is made focusable
                // right after. The immersive visibility is set on the decor view before the window
                // can take focus.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
                window.decorView.systemUiVisibility = dialogUiVisibility
            }
        }
        super.show()
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    open fun onBeforeDialogShow() {}

    init {
        LoggerFactory.getLogger("BaseDialog")
        // The dispatcher is tied to the dialog's own registry and gets this dialog as an observer.
        dispatcher = ScreenStackManager(registry)
        dispatcher.addObserver(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        ActivityTracker.post(SdkLoadedNotifier)
    }

    override fun dismiss() {
        super.dismiss()
        // The registry is destroyed after the window is dismissed; SdkUnloadedNotifier pairs with
        // the SdkLoadedNotifier posted from onCreate.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        ActivityTracker.post(SdkUnloadedNotifier)
    }

    val activity: Activity?
        get() {
            val context: Context = context
            if (context is ContextThemeWrapper
                && (context as ContextWrapper).baseContext is Activity
            ) {
                return (context as ContextWrapper).baseContext as Activity
            }
            if (context is ContextWrapper
                && (context as ContextWrapper).baseContext is Activity
            ) {
                return (context as ContextWrapper).baseContext as Activity
            }
            return if (context is Activity) {
                context
            } else null
        }
}
