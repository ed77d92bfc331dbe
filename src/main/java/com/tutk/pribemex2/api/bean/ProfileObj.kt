/*
 * Immutable data classes model a device profile: a firmware version, a thumbnail and a Description
 * that nests lists of single-flag entries for live view, pairing and five settings groups.
 */
package com.tutk.pribemex2.api.bean

data class ProfileObj(
    val description: Description,
    val fw_ver: String,
    val thumbnail: String
) {
    /**
     * Every field is non-null, so all values, lists included, must be given at construction.
     */
    data class Description(
        val audio: List<String>,
        val certkey: String,
        val icon_url: String,
        val liveview: List<Liveview>,
        val model: String,
        val pairing_mode: List<PairingMode>,
        val settings: Settings,
        val sub_type: String,
        val type: String,
        val vendor: String,
        val video: List<String>
    )

    data class Liveview(
        val flag: String
    )

    data class PairingMode(
        val flag: String
    )

    /**
     * The five group types share one shape but are distinct types, so one cannot stand in for
     * another.
     */
    data class Settings(
        val group1: List<Group1>,
        val group2: List<Group2>,
        val group3: List<Group3>,
        val group4: List<Group4>,
        val group5: List<Group5>
    )

    data class Group1(
        val flag: String
    )

    data class Group2(
        val flag: String
    )

    data class Group3(
        val flag: String
    )

    data class Group4(
        val flag: String
    )

    data class Group5(
        val flag: String
    )
}
