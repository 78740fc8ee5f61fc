package tech.alsanex.callback

import com.lzy.okhttputils.callback.StringCallback

/**
 * The okhttputils callback the app's requests use: the reply body arrives as a String.
 */
abstract class NetCallBack : StringCallback()
