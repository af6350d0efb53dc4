/*
 * Manages one TRTC audio room session. init must run first: it stores the room and callbacks, gets
 * the shared TRTCCloud, installs the listener and builds the entry params. enterRoom then starts
 * entry and local audio. The outcome arrives later in RoomListener.onEnterRoom, which sets inRoom
 * and calls enterCallback. The listener forwards reconnects, remote user changes and errors to
 * roomCallback.
 */
package room

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener

class RoomManager {
    /**
     * Becomes true only when onEnterRoom reports a positive result. It is cleared by exitRoom or a
     * failed entry.
     */
    var inRoom = false
    /**
     * Calling enterRoom or exitRoom before init fails, because this lateinit property is still
     * unset.
     */
    lateinit var mTRTCCloud: TRTCCloud
    var roomId: Int? = null
    var roomCallback: RoomCallback? = null
    var enterCallback: EnterRoomCallback? = null
    var params: TRTCCloudDef.TRTCParams? = null

    fun enterRoom(callback: EnterRoomCallback?) {
        // Only init sets params, so a null value means init was not called, and the method throws.
        params?.let {
            this.enterCallback = callback
            // The call returns at once; success or failure is reported later through onEnterRoom.
            mTRTCCloud.enterRoom(it, 0)
            mTRTCCloud.startLocalAudio()
        } ?: throw NullPointerException("请先调用init进行初始化")
    }

    fun exitRoom() {
        // Local state is cleared before the SDK exit, so inRoom is false even while the SDK is
        // still leaving.
        inRoom = false
        roomId = null
        mTRTCCloud.exitRoom()
    }

    fun init(
        context: Context,
        sdkAppId: Int,
        userId: String,
        roomId: Int,
        userSig: String,
        callback: RoomCallback?
    ) {
        this.roomId = roomId
        this.roomCallback = callback
        // Each init installs a new listener on the shared instance.
        mTRTCCloud = TRTCCloud.sharedInstance(context)
        mTRTCCloud.setListener(ContextRoomListener(context))
        params = TRTCCloudDef.TRTCParams().apply {
            this.sdkAppId = sdkAppId
            this.userId = userId
            this.roomId = roomId
            this.userSig = userSig
            // Every user joins with the anchor role.
            this.role = TRTCCloudDef.TRTCRoleAnchor
        }
    }

    open inner class RoomListener(val context: Context) : TRTCCloudListener() {
        override fun onConnectionLost() {
            super.onConnectionLost()
        }

        override fun onConnectionRecovery() {
            super.onConnectionRecovery()
            roomCallback?.onReconnected()
        }

        override fun onEnterRoom(result: Long) {
            super.onEnterRoom(result)
            // For example, a result of 350 counts as success. A result of 0 or any negative value
            // counts as failure and is passed on unchanged.
            if (result > 0) {
                inRoom = true
                enterCallback?.onEnterRoomSuccess(result)
            } else {
                inRoom = false
                enterCallback?.onEnterRoomFailure(result)
            }
        }

        override fun onError(
            errCode: Int,
            errMsg: String,
            extraInfo: Bundle
        ) {
            roomCallback?.onError(errMsg)
            // Every error is also shown to the user as a Toast.
            Toast.makeText(context, "onError: $errMsg[$errCode]", Toast.LENGTH_LONG).show()
            // Only this error code also leaves the room; other errors are just reported.
            if (errCode == -3301) {
                exitRoom()
            }
        }

        override fun onRemoteUserEnterRoom(userId: String) {
            super.onRemoteUserEnterRoom(userId)
            roomCallback?.onRemoteUserEnter(userId)
        }

        override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
            super.onRemoteUserLeaveRoom(userId, reason)
            roomCallback?.onRemoteUserLeave(userId, reason)
        }

        override fun onTryToReconnect() {
            super.onTryToReconnect()
        }

        override fun onUserVideoAvailable(userId: String?, available: Boolean) {
            super.onUserVideoAvailable(userId, available)
        }
    }

    /**
     * Adds nothing to RoomListener; init installs this subclass.
     */
    inner class ContextRoomListener(context: Context) : RoomListener(context)
}
