/*
 * Describes one purchasable plan for PlanAdapter: its display resources and texts, its Float
 * price, the format the price is inserted into, and its meal id and store product id.
 */
package app.subscribe

class PlanItem(val iconRes: Int,
               val colorRes: Int,
               val name: String,
               val deviceCount: String,
               val description: String,
               val price: Float,
               val format: String,
               val mealId: String,
               val googleProductId: String)
