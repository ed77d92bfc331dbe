package com.tutk.kalay2.activity.msg.fragment

import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.base.BaseViewModel
import org.json.JSONArray
import org.json.JSONObject
import prefs.PrefStore

/**
 * The pushes received, newest first, read again each time the page shows. Each is its data keys
 * (uid, alert, event_type, event_time, channel) and "received", the time it arrived.
 */
class MsgListViewModel:BaseViewModel() {

    val messages = MutableLiveData<List<JSONObject>>()

    override fun onResumed() {
        super.onResumed()
        val stored = JSONArray(PrefStore.get(KEY, "[]"))
        messages.postValue((0 until stored.length()).map { stored.getJSONObject(it) }.asReversed())
    }

    companion object {
        private const val KEY = "push_messages"

        /** Keeps one received push; the push service calls it for each message. */
        @Synchronized
        fun addMessage(data: Map<String, String>) {
            val stored = JSONArray(PrefStore.get(KEY, "[]"))
            stored.put(JSONObject(data).put("received", System.currentTimeMillis()))
            PrefStore.put(KEY, stored.toString())
        }
    }
}
