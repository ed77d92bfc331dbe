/*
 * Collects plan entries from a JSON response into the given list, sorts them newest first, stores
 * them in the plan repository and notifies listeners. The response's data object maps keys to
 * arrays, and each array contributes at most one plan. A parsing error is printed and stops
 * collection, but whatever was gathered is still sorted, stored and announced.
 */
package api.livedata

import com.google.gson.Gson
import com.tutk.pribemex2.api.bean.VsaasPlanInfo
import app.subscribe.PlanRepository
import ui.common.ListenerHub
import org.json.JSONObject

internal class VsaasPlanListParser(
    private val list: ArrayList<VsaasPlanInfo>
) : Function1<String?, Unit> {
    override fun invoke(p1: String?) {
        parsePlans(p1)
    }
    fun parsePlans(json: String?) {
        try {
            // Null or empty input skips parsing, yet the list is still stored and listeners
            // notified.
            if ((json?.isNotEmpty()) == true) {
                val data = JSONObject(json).optJSONObject("data")
                if (data != null) {
                    val keys = data.keys()
                    if (keys != null) {
                        while (keys.hasNext()) {
                            val key = keys.next()
                            val array = data.optJSONArray(key)
                            if (array != null) {
                                val len = array.length()
                                // only the first plan object of each key is taken
                                for (position in 0 until len) {
                                    // Non-object entries are skipped, so for [1, {...}] the object
                                    // at position 1 is used.
                                    val item = array.optJSONObject(position)
                                    if (item != null) {
                                        val plan = Gson().fromJson(item.toString(), VsaasPlanInfo::class.java)
                                        // Plans are appended, so entries already in the list stay
                                        // and are sorted along with the new ones.
                                        list.add(plan)
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Zero or one plan needs no sorting.
        if (list.size > 1) {
            list.sortWith(PlanCreatedComparator())
        }
        val instance = PlanRepository
        instance.setVsaasPlans(list)
        ListenerHub.notifyCleared()
    }
    // newest plan first
    class PlanCreatedComparator : Comparator<VsaasPlanInfo> {
        override fun compare(o1: VsaasPlanInfo, o2: VsaasPlanInfo): Int {
            // Comparing o2 to o1 reverses ascending order, so a plan created at 5 sorts before one
            // created at 3.
            return compareValues(o2.created, o1.created);
        }
    }
}
