package app.jackpot

import android.util.Pair
import jackpot.GaltaLinEvent
import jackpot.LogDispatchType

object JackpotEvents {
    /** Sends a scene_enter log at once, the pairs as its extras. */
    fun logEvent(scene: SceneEvent, vararg extras: Pair<String, Any?>) {
        val event = GaltaLinEvent()
        event.params["action_id"] = "scene_enter"
        event.params["scene_id"] = scene.sceneId
        event.params["classifier"] = scene.classifier
        extras.forEach { event.extras[it.first] = it.second }
        event.send(LogDispatchType.DIRECT)
    }
}
