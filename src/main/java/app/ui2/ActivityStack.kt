/*
 * Tracks open activities in a stack that is created lazily and shared through a single instance,
 * and finishes them by position, by class or by identity. Callers push each activity as it opens.
 * The finish methods call finish() and drop the entry, while remove() drops it without finishing
 * it. Class lookups match the exact runtime class, so subclasses are not found.
 */
package app.ui2

import android.app.Activity
import java.util.Stack

/**
 * 页面代码
 */
class ActivityStack {
    /**
     * Activity栈
     */
    private var activities: Stack<Activity?>? = null

    /**
     * Creates the backing stack on first access, so the methods below can use it without a null
     * check.
     */
    val stack: Stack<Activity?>
        get() {
            if (activities == null) {
                activities = Stack()
            }
            return activities!!
        }

    /**
     * 加入Activity
     * 页面加入Stack
     */
    fun push(activity: Activity) {
        stack.add(activity)
    }

    /**
     * 将clazz之上的Activity都关闭
     * 清除clz页面之上的所有页面
     */
    fun popUntil(clz: Class<out Activity>) {
        if (stack.size > 0) {
            // Finishes activities from the top down until the top entry's class is exactly clz.
            // With [A, B, C] and clz A, C and then B are finished, leaving [A]. If no entry has
            // that class, every activity is finished and the stack ends up empty.
            var topActivity = stack.peek()
            while (topActivity != null && clz != topActivity.javaClass) {
                topActivity.finish()
                stack.remove(topActivity)
                if (stack.size > 0) {
                    topActivity = stack.peek()
                } else {
                    topActivity = null
                }
            }
        }
    }

    /**
     * 关闭指定的Activity 清除Activity
     */
    fun finishAndRemove(activity: Activity?) {
        activity?.let {
            it.finish()
            // Finishes the activity before removing it, so an activity that is not in the stack
            // still gets finished.
            stack.remove(activity)
        }
    }

    /**
     * 结束指定类名的Activity
     */
    fun finishActivity(clz: Class<out Activity>) {
        finishAndRemove(findActivity(clz))
    }

    /**
     * 结束所有Activity
     */
    fun finishAll() {
        while (stack.size != 0) {
            // finishAndRemove drops the peeked entry, so each pass shrinks the stack by one.
            finishAndRemove(stack.peek())
        }
    }

    /**
     * 保留指定Activity
     * 保留指定页面栈
     */
    fun finishOthers(activity: Activity?) {
        // Every other entry is finished, then the stack holds only the given activity, even if it
        // was absent; a null activity leaves the stack empty.
        for (entry in stack) {
            if (activity != entry && entry != null) {
                entry.finish()
            }
        }
        stack.clear()
        activity?.let { stack.add(it) }
    }

    fun finishOthersOfClass(clz: Class<out Activity>) {
        // When no activity of clz exists, findActivity returns null and finishOthers finishes
        // every activity, leaving the stack empty.
        finishOthers(findActivity(clz))
    }

    /**
     * 获取指定的Activity
     */
    fun findActivity(clz: Class<out Activity>): Activity? {
        // Stack iterates from bottom to top, so the oldest matching activity is returned.
        for (activity in stack) {
            if (activity != null && activity.javaClass == clz) {
                return activity
            }
        }
        return null
    }


    /**
     * 获取最顶部的Activity
     */
    val topActivity: Activity?
        get() {
            return if (stack.size == 0) {
                null
            } else stack.peek()
        }

    /**
     * 存在指定的Activity
     */
    fun hasActivity(clz: Class<out Activity>): Boolean {
        val activity = findActivity(clz)
        // Returns true when findActivity found an entry, since that entry came from the stack.
        return stack.contains(activity)
    }

    /**
     * 判断stack是否为空
     * stack是否为空
     */
    fun isEmpty(): Boolean {
        return stack.isEmpty()
    }

    /**
     * 判断是否是到最顶部的Activity
     * 是否是最上层的页面
     */
    fun isTop(activity: Activity): Boolean {
        return if (stack.size != 0) {
            stack.peek() == activity
        } else false
    }

    /**
     * 对于某一个页面对于栈的移除操作
     * 移除栈中的项目
     */
    fun remove(activity: Activity) {
        stack.remove(activity)
    }

    companion object {
        private var sInstance: ActivityStack? = null

        val instance: ActivityStack
            get() {
                // Creates the shared instance on first access; later reads return the same object.
                if (sInstance == null) {
                    synchronized(ActivityStack::class.java) {
                        if (sInstance == null) {
                            sInstance = ActivityStack()
                        }
                    }
                }
                return sInstance!!
            }
    }
}
