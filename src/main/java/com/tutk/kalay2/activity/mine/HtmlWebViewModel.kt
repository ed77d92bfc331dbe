/*
 * Maps a page-type key, and for FAQ questions a string resource id, to the address a WebView
 * screen should load, choosing a language variant from the app's current locale. resolveUrl is the
 * entry point: it sends each key to one function in the HelpUrls companion. Each of those
 * functions reads getLanguage once and switches on the two-letter code, falling back to a "us"
 * asset or an English page. The webViewClient property ties the view model's loading flag to page
 * loads, setting it when a page starts and clearing it when the page finishes. The companion keeps
 * no state, so the lookups can be called in any order and without a view model instance.
 */
package com.tutk.kalay2.activity.mine

import android.graphics.Bitmap
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import com.tutk.zowee.R

/**
 * The only field is webViewClient, and every URL table lives in the companion, so the same locale
 * and arguments always give the same address.
 */
class HtmlWebViewModel : BaseViewModel() {
    /**
     * Keys are matched exactly and case-sensitively, including spellings such as
     * "automatic_renewa_service_agreement", so a differently spelled key falls into else and
     * returns an empty string. resId is read only for "common_problems" and is ignored for every
     * other key. Callers should check for the empty result before loading it.
     */
    fun resolveUrl(type: String, resId: Int): String {
        // "feedback" is the only key whose address does not depend on the language. Every other
        // key reads the locale at call time. For example, with a French locale
        // "cloud_common_problems" gives the fr cloud-service asset, while
        // "pribemex_app_agreement_terms" gives the English terms page, because that table has only
        // zh and a fallback.
        return when (type) {
            "feedback" -> "https://www.wjx.cn/vm/eX4aPrI.aspx"
            "common_problems" -> HelpUrls.getCommonProblemsUrl(resId)
            "cloud_common_problems" -> HelpUrls.getCloudCommonProblemsUrl()
            "transfer_devices_common_problems" -> HelpUrls.getTransferDevicesProblemsUrl()
            "qr_code_problems" -> HelpUrls.getQrCodeProblemsUrl()
            "coupon_details_common_problems" -> HelpUrls.getCouponDetailsUrl()
            "automatic_renewa_service_agreement" -> HelpUrls.getAutoRenewalAgreementUrl()
            "cloud_storage_service_terms" -> HelpUrls.getCloudStorageTermsUrl()
            "pribemex_app_agreement_terms" -> HelpUrls.getTermsOfUseUrl()
            "pribemex_app_privacy_terms" -> HelpUrls.getPrivacyPolicyUrl()
            "pribemex_app_open_source_license_us" -> HelpUrls.getOpenSourceLicenseUrl()
            "account_cancellation" -> HelpUrls.getAccountCancellationUrl()
            else -> ""
        }
    }

    /**
     * A single client is created with each view model instance. Because it calls setLoading from
     * BaseViewModel, any WebView it is attached to drives this view model's loading flag.
     */
    val webViewClient = object : WebViewClient(){
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Every page start sets the flag to true. If one navigation produces several start and
            // finish callbacks, the flag ends on whichever of the two ran last.
            setLoading(true)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // This pairs with the true set in onPageStarted. A start that never gets a matching
            // finish leaves the flag true.
            setLoading(false)
        }

        // Returns WebViewClient's default decision, which is false, so every link is loaded inside
        // this same WebView rather than being handed to another app.
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    /**
     * Every function here calls getLanguage and compares its lowercase code against "zh", "fr",
     * "de", "it" and "es". Any other code, such as "en", "pt" or "ja", takes the else branch.
     * Chinese maps to the "cn" asset folder and the fallback maps to "us". The functions can be
     * called as HtmlWebViewModel.getX() or through HelpUrls without creating a view model.
     */
    companion object HelpUrls {
        /**
         * Picks one of six bundled asset pages. resolveUrl never reaches this function, so callers
         * use the companion directly.
         */
        fun getUserNoteUrl() : String {
            return when (getLanguage()) {
                "zh" -> "file:///android_asset/cn/user_note_cn.html"
                "fr" -> "file:///android_asset/fr/user_note_fr.html"
                "de" -> "file:///android_asset/de/user_note_de.html"
                "it" -> "file:///android_asset/it/user_note_it.html"
                "es" -> "file:///android_asset/es/user_note_es.html"
                else -> "file:///android_asset/us/user_note_us.html"
            }
        }
        /**
         * This is a two-level lookup: language first, then resId. All six language tables list the
         * same thirteen string ids. For example, language "es" with R.string.text_why_ota_failed
         * returns the Spanish OTA page. An id outside those thirteen returns an empty string in
         * every language, even if it is a valid string resource.
         */
        fun getCommonProblemsUrl(resId: Int) : String {
            // A new question has to be added to all six inner tables. Otherwise the languages that
            // lack it return an empty string for it while the others return a page.
            return when (getLanguage()) {
                "zh" -> {
                    // resId is compared by value with the generated R.string ids. It must
                    // therefore be the resource id itself, not the string's text or a list
                    // position. The first matching branch wins.
                    when (resId) {
                        R.string.text_faq_event_plakback -> {
                            "https://www.showdoc.com.cn/p/8277754de2ce50d3149d91df22590cc0"
                        }
                        R.string.text_why_ota_failed -> {
                            "https://www.showdoc.com.cn/p/dbc1c4808682c5ba305e1ff39b2f0d55"
                        }
                        R.string.text_why_no_vidio -> {
                            "https://www.showdoc.com.cn/p/e51b926fb0d64a0d0f8bd83b2093ae7e"
                        }
                        R.string.text_why_noise -> {
                            "https://www.showdoc.com.cn/p/92579f5a34d946d4c44ddcfdd13daac3"
                        }
                        R.string.text_description_device_status -> {
                            "https://www.showdoc.com.cn/p/6e759237b2323f413dfc58b62f8141cd"
                        }
                        R.string.text_why_no_notification -> {
                            "https://www.showdoc.com.cn/p/2cb370d2f3cf795a740c922d16bae6bc"
                        }
                        R.string.text_why_frozen_screen -> {
                            "https://www.showdoc.com.cn/p/3f1fc7e8693fecd9857bcf0f23c34e65"
                        }
                        R.string.text_forget_device_pwd -> {
                            "https://www.showdoc.com.cn/p/9f5fb9d80009e3c0d0c53c67f8b3a296"
                        }
                        R.string.text_network_config_faq -> {
                            "https://www.showdoc.com.cn/p/6fd7c21393357a5d7ac4353b3d568b35"
                        }
                        R.string.text_why_add_device_failed -> {
                            "https://www.showdoc.com.cn/p/7623617c157da415590bc3cacd4f16b5"
                        }
                        R.string.text_faq_notification_permission -> {
                            "https://www.showdoc.com.cn/p/422bdf568236a690f915290885bc18f7"
                        }
                        R.string.text_cant_recognized_qrcode -> {
                            "https://www.showdoc.com.cn/p/4ac0502e8ec35d1c5e4c69bc58b07364"
                        }
                        R.string.text_cloud_service_faq -> {
                            "https://www.showdoc.com.cn/p/88e11f2c98a816a0c4bf70fe4e365b2b"
                        }
                        else -> {
                            ""
                        }
                    }
                }
                "it" -> {
                    // The Italian table uses the same thirteen ids in the same order as the zh
                    // table, and each id points to its own Italian page.
                    when (resId) {
                        R.string.text_faq_event_plakback -> {
                            "https://www.showdoc.com.cn/p/14ccc5c8ef6e66d7f9a3c8ac45cc283d"
                        }
                        R.string.text_why_ota_failed -> {
                            "https://www.showdoc.com.cn/p/f04e6cd63a8b2e7e17b8df3aac1af706"
                        }
                        R.string.text_why_no_vidio -> {
                            "https://www.showdoc.com.cn/p/52f11a7dd375250fc7300083382916c2"
                        }
                        R.string.text_why_noise -> {
                            "https://www.showdoc.com.cn/p/5f495b992d41c04cc4ef09d9b06e47dd"
                        }
                        R.string.text_description_device_status -> {
                            "https://www.showdoc.com.cn/p/df135929d30c6f8dd3488926001f0982"
                        }
                        R.string.text_why_no_notification -> {
                            "https://www.showdoc.com.cn/p/d03f720578ad44dee418a23c20a10f8d"
                        }
                        R.string.text_why_frozen_screen -> {
                            "https://www.showdoc.com.cn/p/6685835217f8c875b82de16deffd6a5b"
                        }
                        R.string.text_forget_device_pwd -> {
                            "https://www.showdoc.com.cn/p/833fa7d516e86a369154292b1bc104bc"
                        }
                        R.string.text_network_config_faq -> {
                            "https://www.showdoc.com.cn/p/cd8f4af0ef31f054f9329d58cc6faf39"
                        }
                        R.string.text_why_add_device_failed -> {
                            "https://www.showdoc.com.cn/p/66d97b80ece40ae60e1aa7deaed758de"
                        }
                        R.string.text_faq_notification_permission -> {
                            "https://www.showdoc.com.cn/p/5ff9a90973d79583e6cee07bec5c4d97"
                        }
                        R.string.text_cant_recognized_qrcode -> {
                            "https://www.showdoc.com.cn/p/4ff7994ecc453d35b129f1c21e087274"
                        }
                        R.string.text_cloud_service_faq -> {
                            "https://www.showdoc.com.cn/p/4f61c8d04c544e676277cb245e037e22"
                        }
                        else -> {
                            ""
                        }
                    }
                }
                "fr" -> {
                    // The French table has the same thirteen ids. An unmatched id returns an empty
                    // string here rather than falling through to the default table.
                    when (resId) {
                        R.string.text_faq_event_plakback -> {
                            "https://www.showdoc.com.cn/p/486fe4c2b3ff64dd3b3f17151951c6d6"
                        }
                        R.string.text_why_ota_failed -> {
                            "https://www.showdoc.com.cn/p/7e6bfdf4fa90bcc5f49276e9c9bc7f64"
                        }
                        R.string.text_why_no_vidio -> {
                            "https://www.showdoc.com.cn/p/11399b97ce149d0bd841e8ca94a32be4"
                        }
                        R.string.text_why_noise -> {
                            "https://www.showdoc.com.cn/p/2c0793c582c4fda2bd93a0a9bdbc7b82"
                        }
                        R.string.text_description_device_status -> {
                            "https://www.showdoc.com.cn/p/ccb54f735781b2177d2bf4fbc83ef100"
                        }
                        R.string.text_why_no_notification -> {
                            "https://www.showdoc.com.cn/p/1bbf28907db57c5295204b8d58aa3cb5"
                        }
                        R.string.text_why_frozen_screen -> {
                            "https://www.showdoc.com.cn/p/b622a154507c314c694883b2a0028102"
                        }
                        R.string.text_forget_device_pwd -> {
                            "https://www.showdoc.com.cn/p/dc3e6e93b91dcc56e7a98a73852ed9c3"
                        }
                        R.string.text_network_config_faq -> {
                            "https://www.showdoc.com.cn/p/7610239aeecfe52d8c00328771051681"
                        }
                        R.string.text_why_add_device_failed -> {
                            "https://www.showdoc.com.cn/p/8d9c7d88b4a3ac0e6ac76f6d54a33390"
                        }
                        R.string.text_faq_notification_permission -> {
                            "https://www.showdoc.com.cn/p/cfb2dea6de600a60950a9227dd09e4c1"
                        }
                        R.string.text_cant_recognized_qrcode -> {
                            "https://www.showdoc.com.cn/p/07f3fd409d68b338b45d37aa2b3cc707"
                        }
                        R.string.text_cloud_service_faq -> {
                            "https://www.showdoc.com.cn/p/d235c53d073892c1b89c2ac67ce1a7d4"
                        }
                        else -> {
                            ""
                        }
                    }
                }
                "es" -> {
                    // The Spanish table has the same thirteen ids as every other language table.
                    when (resId) {
                        R.string.text_faq_event_plakback -> {
                            "https://www.showdoc.com.cn/p/719def92fc91d04617bfea49182a3643"
                        }
                        R.string.text_why_ota_failed -> {
                            "https://www.showdoc.com.cn/p/8751a1b334a32f33b60e2e04e403a011"
                        }
                        R.string.text_why_no_vidio -> {
                            "https://www.showdoc.com.cn/p/6a38adff586ca983a4e3a488ed7d8bf5"
                        }
                        R.string.text_why_noise -> {
                            "https://www.showdoc.com.cn/p/8e5b646a79f0cd808639dcb7db02d0f6"
                        }
                        R.string.text_description_device_status -> {
                            "https://www.showdoc.com.cn/p/265c29f6694a7b445973b149877d8d0f"
                        }
                        R.string.text_why_no_notification -> {
                            "https://www.showdoc.com.cn/p/2090fa1b145409b226d40438660ea61b"
                        }
                        R.string.text_why_frozen_screen -> {
                            "https://www.showdoc.com.cn/p/20dd78577e98564b16c57e590fb968a0"
                        }
                        R.string.text_forget_device_pwd -> {
                            "https://www.showdoc.com.cn/p/2bc38965aea5919c41059e566c163e65"
                        }
                        R.string.text_network_config_faq -> {
                            "https://www.showdoc.com.cn/p/1cfb010e66545814361a5f260aef6abe"
                        }
                        R.string.text_why_add_device_failed -> {
                            "https://www.showdoc.com.cn/p/790b55f69c1c41a00b9a4220dafd030e"
                        }
                        R.string.text_faq_notification_permission -> {
                            "https://www.showdoc.com.cn/p/c82ff2ebb9a342237d80a0709aece3d7"
                        }
                        R.string.text_cant_recognized_qrcode -> {
                            "https://www.showdoc.com.cn/p/10a7a85605957bf5337b80e30cdca7b6"
                        }
                        R.string.text_cloud_service_faq -> {
                            "https://www.showdoc.com.cn/p/b9b15ba0f98e74bb694396a65103a2b6"
                        }
                        else -> {
                            ""
                        }
                    }
                }
                "de" -> {
                    // The German table has all thirteen ids, so no listed question returns an
                    // empty string for a German locale.
                    when (resId) {
                        R.string.text_faq_event_plakback -> {
                            "https://www.showdoc.com.cn/p/39a686983a4cc6acfe84482ace8e49c2"
                        }
                        R.string.text_why_ota_failed -> {
                            "https://www.showdoc.com.cn/p/df0a3e78ea3261a01c7f1d250e558b9d"
                        }
                        R.string.text_why_no_vidio -> {
                            "https://www.showdoc.com.cn/p/e5938f0f42d2c0e53e198b55103def10"
                        }
                        R.string.text_why_noise -> {
                            "https://www.showdoc.com.cn/p/3a551161fd61ad378d6d145654ff715a"
                        }
                        R.string.text_description_device_status -> {
                            "https://www.showdoc.com.cn/p/e629258dbcfeba737c4dd87e1df59513"
                        }
                        R.string.text_why_no_notification -> {
                            // No German page of its own: the default one, as for any unlisted language
                            "https://www.showdoc.com.cn/p/7692a5c8b6589cb8ddea920054866d6c"
                        }
                        R.string.text_why_frozen_screen -> {
                            "https://www.showdoc.com.cn/p/f5c1812a0a857310b0f8b67b1d84d7f3"
                        }
                        R.string.text_forget_device_pwd -> {
                            "https://www.showdoc.com.cn/p/5a7b6f007bbbdeba1d2b75811eb8f602"
                        }
                        R.string.text_network_config_faq -> {
                            "https://www.showdoc.com.cn/p/445f26aaa03d174c122dd82331582f42"
                        }
                        R.string.text_why_add_device_failed -> {
                            "https://www.showdoc.com.cn/p/4d20b0c7b2954b485f29ce3c63256191"
                        }
                        R.string.text_faq_notification_permission -> {
                            "https://www.showdoc.com.cn/p/230abe8a54bf2ddf7801598211902157"
                        }
                        R.string.text_cant_recognized_qrcode -> {
                            "https://www.showdoc.com.cn/p/8a1190d1840ae150890a2bc68f5526bc"
                        }
                        R.string.text_cloud_service_faq -> {
                            "https://www.showdoc.com.cn/p/eada2bb1617794def07c7943af517a25"
                        }
                        else -> {
                            ""
                        }
                    }
                }
                else -> {
                    // This fallback table applies to every language code other than zh, it, fr, es
                    // and de. It has the same thirteen ids, and an unmatched id still returns an
                    // empty string rather than a default page.
                    when (resId) {
                        R.string.text_faq_event_plakback -> {
                            "https://www.showdoc.com.cn/p/7a6220672355f13421ab0e01802eca64"
                        }
                        R.string.text_why_ota_failed -> {
                            "https://www.showdoc.com.cn/p/b4289fb6bbf9b187b6d258535b464230"
                        }
                        R.string.text_why_no_vidio -> {
                            "https://www.showdoc.com.cn/p/aa7191e365193b925bbfa601e36488af"
                        }
                        R.string.text_why_noise -> {
                            "https://www.showdoc.com.cn/p/b7d7c6a8d5320e04a24a4a1424eddbcb"
                        }
                        R.string.text_description_device_status -> {
                            "https://www.showdoc.com.cn/p/1340f271f034fd42175f24dda7bd0ce7"
                        }
                        R.string.text_why_no_notification -> {
                            "https://www.showdoc.com.cn/p/7692a5c8b6589cb8ddea920054866d6c"
                        }
                        R.string.text_why_frozen_screen -> {
                            "https://www.showdoc.com.cn/p/9b18ef4d5fdf6e1477fa30049e4e1b3d"
                        }
                        R.string.text_forget_device_pwd -> {
                            "https://www.showdoc.com.cn/p/fd27dc165e209eee894430c25fd6daaf"
                        }
                        R.string.text_network_config_faq -> {
                            "https://www.showdoc.com.cn/p/c0bd8a072f070a93e802c4109f32bc4e"
                        }
                        R.string.text_why_add_device_failed -> {
                            "https://www.showdoc.com.cn/p/b388de4c767258646cb47642f20d091f"
                        }
                        R.string.text_faq_notification_permission -> {
                            "https://www.showdoc.com.cn/p/f38567da38ab328a97fbe56a73cb5ec4"
                        }
                        R.string.text_cant_recognized_qrcode -> {
                            "https://www.showdoc.com.cn/p/a71cd9ee1428dfc36047338534092e11"
                        }
                        R.string.text_cloud_service_faq -> {
                            "https://www.showdoc.com.cn/p/eb4f3e517ff33d853a9a91f13d0895ca"
                        }
                        else -> {
                            ""
                        }
                    }
                }
            }
        }
        /**
         * QR-code help comes from bundled assets in five languages plus the us fallback, so no
         * network is needed.
         */
        fun getQrCodeProblemsUrl() : String {
            return when (getLanguage()) {
                "zh" -> { "file:///android_asset/cn/qr_code_cannot_be_recognized_cn.html" }
                "fr" -> { "file:///android_asset/fr/qr_code_cannot_be_recognized_fr.html" }
                "de" -> { "file:///android_asset/de/qr_code_cannot_be_recognized_de.html" }
                "it" -> { "file:///android_asset/it/qr_code_cannot_be_recognized_it.html" }
                "es" -> { "file:///android_asset/es/qr_code_cannot_be_recognized_es.html" }
                else -> { "file:///android_asset/us/qr_code_cannot_be_recognized_us.html" }
            }
        }
        /**
         * Only zh has its own page. For example, a locale of "it-IT" gives "it", which goes to
         * else, so Italian, French, German and Spanish users all get the us asset.
         */
        fun getTransferDevicesProblemsUrl() : String {
            return when (getLanguage()) {
                "zh" -> { "file:///android_asset/cn/common_problems_of_transfer_devices_cn.html" }
                else -> { "file:///android_asset/us/common_problems_of_transfer_devices_us.html" }
            }
        }
        /**
         * These are bundled cloud-service pages. They are separate from the text_cloud_service_faq
         * entry in getCommonProblemsUrl, which points to a remote page.
         */
        fun getCloudCommonProblemsUrl() : String {
            return when (getLanguage()) {
                "zh" -> { "file:///android_asset/cn/common_problems_of_cloud_service_cn.html" }
                "fr" -> { "file:///android_asset/fr/common_problems_of_cloud_service_fr.html" }
                "de" -> { "file:///android_asset/de/common_problems_of_cloud_service_de.html" }
                "it" -> { "file:///android_asset/it/common_problems_of_cloud_service_it.html" }
                "es" -> { "file:///android_asset/es/common_problems_of_cloud_service_es.html" }
                else -> { "file:///android_asset/us/common_problems_of_cloud_service_us.html" }
            }
        }
        /**
         * Picks one of six bundled coupon-detail assets, with us as the fallback.
         */
        fun getCouponDetailsUrl() : String {
            return when (getLanguage()) {
                "zh" -> { "file:///android_asset/cn/coupon_details_cn.html" }
                "fr" -> { "file:///android_asset/fr/coupon_details_fr.html" }
                "de" -> { "file:///android_asset/de/coupon_details_de.html" }
                "it" -> { "file:///android_asset/it/coupon_details_it.html" }
                "es" -> { "file:///android_asset/es/coupon_details_es.html" }
                else -> { "file:///android_asset/us/coupon_details_us.html" }
            }
        }
        /**
         * There are only two variants. zh gets the cn asset and every other language gets the us
         * asset, so a German locale receives the us page.
         */
        fun getAutoRenewalAgreementUrl() : String {
            return when (getLanguage()) {
                "zh" -> { "file:///android_asset/cn/automatic_renewa_service_agreement_cn.html" }
                else -> { "file:///android_asset/us/automatic_renewa_service_agreement_us.html" }
            }
        }
        /**
         * Picks one of six bundled cloud-storage terms assets, with us as the fallback.
         */
        fun getCloudStorageTermsUrl() : String {
            return when (getLanguage()) {
                "zh" -> { "file:///android_asset/cn/cloud_storage_service_terms_cn.html" }
                "fr" -> { "file:///android_asset/fr/cloud_storage_service_terms_fr.html" }
                "de" -> { "file:///android_asset/de/cloud_storage_service_terms_de.html" }
                "it" -> { "file:///android_asset/it/cloud_storage_service_terms_it.html" }
                "es" -> { "file:///android_asset/es/cloud_storage_service_terms_es.html" }
                else -> { "file:///android_asset/us/cloud_storage_service_terms_us.html" }
            }
        }
        /**
         * Unlike most lookups here, this returns a remote http address rather than a bundled
         * asset, so the page needs network access. zh gets the zh page, and every other language,
         * including fr and de, gets the en page.
         */
        fun getTermsOfUseUrl() : String {
            return when (getLanguage()) {
                "zh" -> { "http://www.app-vendor.example/content/terms-of-use-zh.html" }
                else -> { "http://www.app-vendor.example/content/terms-of-use-en.html" }
            }
        }
        /**
         * Uses the same two-way rule as getTermsOfUseUrl: a remote zh page for Chinese and the en
         * page for all other languages.
         */
        fun getPrivacyPolicyUrl() : String {
            return when (getLanguage()) {
                "zh" -> { "http://www.app-vendor.example/content/privacy-policy-zh.html" }
                else -> { "http://www.app-vendor.example/content/privacy-policy-en.html" }
            }
        }
        /**
         * Picks one of six bundled license assets. Folder and file suffix go together, cn for zh
         * and us for the fallback.
         */
        fun getOpenSourceLicenseUrl() : String {
            return when (getLanguage()) {
                "zh" -> { "file:///android_asset/cn/pribemex_app_open_source_license_cn.html" }
                "fr" -> { "file:///android_asset/fr/pribemex_app_open_source_license_fr.html" }
                "de" -> { "file:///android_asset/de/pribemex_app_open_source_license_de.html" }
                "it" -> { "file:///android_asset/it/pribemex_app_open_source_license_it.html" }
                "es" -> { "file:///android_asset/es/pribemex_app_open_source_license_es.html" }
                else -> { "file:///android_asset/us/pribemex_app_open_source_license_us.html" }
            }
        }
        /**
         * Picks one of six bundled account-cancellation assets. Any language not listed gets the
         * us page.
         */
        fun getAccountCancellationUrl() : String {
            return when (getLanguage()) {
                "zh" -> { "file:///android_asset/cn/account_cancellation_cn.html" }
                "fr" -> { "file:///android_asset/fr/account_cancellation_fr.html" }
                "de" -> { "file:///android_asset/de/account_cancellation_de.html" }
                "it" -> { "file:///android_asset/it/account_cancellation_it.html" }
                "es" -> { "file:///android_asset/es/account_cancellation_es.html" }
                else -> { "file:///android_asset/us/account_cancellation_us.html" }
            }
        }
        // Language code of the application's current (primary) locale
        fun getLanguage() : String {
            // The branch is chosen at runtime from SDK_INT. From API 24 (N) the configuration
            // holds a LocaleList, and entry 0 is the top preference. Below that, only the single
            // locale field exists.
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Reads the configuration of the application context's resources, not of an
                // Activity, so the language comes from the app-wide configuration.
                KalayApplication.getAppContext().getResources().getConfiguration().getLocales().get(0)
            } else {
                // This path runs only below API 24 and uses the Configuration.locale field, which
                // is deprecated from API 24 onward.
                KalayApplication.getAppContext().getResources().getConfiguration().locale
            }
            // Locale.getLanguage() returns only the lowercase language part, with region and script
            // dropped. So "zh-CN", "zh-TW" and "zh-HK" all return "zh" and share the cn pages. The
            // value is not cached: every URL lookup reads the configuration again.
            return locale.getLanguage()
        }
    }
}
