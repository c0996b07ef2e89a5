/*
 * Push payload model: mutable title, description and a string-to-string parameter map.
 */
package cn.lanvobex.shell.app.model.bean

import cn.lanvobex.shell.framework.model.BaseModel

import java.util.HashMap

data class PushMessage(
    var title: String,
    var description: String,
    var params: HashMap<String, String>
) : BaseModel()
