/*
 * Immutable data classes for a nested device list: the outer bean wraps Data, whose list holds
 * GetDevice entries, each with an optional list of ShareTo records.
 */
package com.tutk.pribemex2.api.bean

data class VsaasDeviceListBean (

	val data : Data
){
	data class Data (

		val get_device_list : List<GetDevice>
	)

	data class GetDevice (

		val account : String,
		val credential : String,
		val fw_ver : String,
		val nickname : String,
		val shareTo : List<ShareTo>?,
		val st : String,
		val udid : String,
		val vendor : String
	)

	/**
	 * One share record on a device; permission is the only numeric field, and the rest are
	 * strings.
	 */
	data class ShareTo (

		val account : String,
		val credential : String,
		val email : String,
		val name : String,
		val permission : Int,
		val phone : String,
		val state : String
	)

}
