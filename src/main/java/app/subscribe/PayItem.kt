/*
 * Holds one payment choice: its icon, its display name and the payType that getSelectedPayType
 * hands to callers.
 */
package app.subscribe

class PayItem(val iconRes: Int,
              val name: String,
              val payType: String)
