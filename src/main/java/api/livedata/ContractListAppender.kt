/*
 * Appends to a shared builder one get_contract_list field for a camera. The field is aliased
 * contract_<udid> so that fields for several cameras can sit in one query.
 */
package api.livedata

import app.camera.CameraConfig

class ContractListAppender(
    private val builder: StringBuilder
) : (CameraConfig) -> Unit {
    override fun invoke(config: CameraConfig) {
        this.builder.append("contract_" + config.udid + " : get_contract_list(device:\"" + config.udid + "\") {event_duration,duration,pk,created,expires,plan,state,description,duration_type,devices{udid,nickname}}")
    }
}
