/*
 * Loads the cloud list through EventHelper.loadBindServer when its activity is created and posts
 * null to refreshTrigger as the done signal; isCloudAvailable is neither read nor written here.
 */
package com.tutk.kalay2.activity.event

import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.base.BaseViewModel

class CloudListViewModel:BaseViewModel(){
    val refreshTrigger by lazy { MutableLiveData<String?>() }
    var isCloudAvailable = false

    fun loadCloudList() {
        EventHelper.loadBindServer(repository){
           refreshTrigger.postValue(null)
       }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        loadCloudList()
    }
}
