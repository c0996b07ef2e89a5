package cn.lanvobex.shell.framework.utils.thirdplat

import androidx.core.content.FileProvider

//供QQ SDK使用的FileProvider
class QQFileProvider : FileProvider()
