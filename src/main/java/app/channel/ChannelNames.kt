/*
 * Shared channel-name strings, each formed as packageName followed by a path. The Dart side must
 * use the same strings to reach the native handlers.
 */
package app.channel

object ChannelNames {

    const val packageName = "com.zensarex"

    const val wxLoginChannel = "$packageName/wxLogin"

    const val qiyuChannel = "$packageName/qiyu"

    const val qiyuListenerChannel = "$packageName/qiyu/listener"

    const val pingppChannel = "$packageName/pingpp"

    const val setAliasChannel = "$packageName/push/setAlias"

    const val removeAliasChannel = "$packageName/push/removeAlias"

}
