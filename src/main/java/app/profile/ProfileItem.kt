/*
 * Plain holder that pairs a row type string with its display name.
 */
package app.profile

class ProfileItem(
    val type:String,
    val name:String,
)
