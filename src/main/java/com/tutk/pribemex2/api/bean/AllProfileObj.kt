/*
 * Holds a list of Detail records, each with eight string fields.
 */
package com.tutk.pribemex2.api.bean

data class AllProfileObj(val list: List<Detail>){
    /**
     * Equality and copy cover all eight fields.
     */
    data class Detail(
        val certkey: String,
        val fw_ver: String,
        val icon_url: String,
        val model_name_cn: String,
        val model_name_tw: String,
        val model_name_us: String,
        val sub_type: String,
        val type: String
    )
}
