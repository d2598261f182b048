/*
 * Serializable so it can be passed in an Intent or Bundle. The numeric fields default to 0, so
 * forceUpdate stays 0 unless the data sets it.
 */
package com.dranero.ncklxy.update.vo

import java.io.Serializable

/**
 * 版本更新信息，forceUpdate 为 1 时强制更新
 */
class UpdateVo : Serializable {
    var versionCode: Int = 0
    var versionName: String? = null
    var note: String? = null
    var downloadUrl: String? = null
    var forceUpdate: Int = 0
}
