/*
 * Records microphone audio to an AAC file in the cache directory of the given view's context and
 * returns that file's path when recording stops. startRecording sets filePath, builds and starts a
 * MediaRecorder, then starts a countdown of durationMs that ticks every 100 ms. stopRecording
 * cancels that countdown and stops and releases the recorder. stopAndGetPath runs stopRecording
 * and then returns filePath. The countdown's own callbacks never touch the recorder.
 */
package app.call

import android.media.MediaRecorder
import android.os.CountDownTimer
import android.view.View
import java.io.File

class AudioRecorder(val durationMs: Long) {

    private var recorder: MediaRecorder? = null
    /**
     * Set by startRecording and reset to empty if starting throws, so stopAndGetPath returns an
     * empty string after a failed start.
     */
    var filePath: String = ""
    lateinit var countDownTimer: CountDownTimer

    init {
        countDownTimer = object : CountDownTimer(durationMs, 100) {
            override fun onTick(millisUntilFinished: Long) {
                // 每隔100ms触发一次
            }

            override fun onFinish() {
                countDownTimer.cancel()
            }
        }
    }


    /**
     * callback gets true only after the recorder and the timer have both started. It gets false
     * when any configuration, prepare or start call throws.
     */
    fun startRecording(view: View, callback: ((Boolean) -> Unit)?) {
        // 录音文件放在 view 所在 context 的缓存目录
        filePath = File(view.context.cacheDir, "record_${System.currentTimeMillis()}.aac").absolutePath
        try {
            recorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(filePath)
                prepare()
                start()
            }
        } catch (e: Exception) {
            recorder?.release()
            recorder = null
            filePath = ""
            callback?.invoke(false)
            return
        }
        countDownTimer.start()
        callback?.invoke(true)
    }

    fun stopAndGetPath(): String {
        // 停止录音并返回音频文件路径
        stopRecording()
        return filePath
    }

    /**
     * With no recorder, this only cancels the timer. Any exception thrown while stopping or
     * releasing is swallowed.
     */
    fun stopRecording() {
        try {
            countDownTimer.cancel()
            if (recorder != null) {
                try {
                    recorder?.stop()
                } catch (e: IllegalStateException) {
                    recorder = null
                    // 设置为 null 后，可尝试重新创建实例
                    recorder = MediaRecorder()
                }
                recorder?.release()
                recorder = null
            }
        } catch (e: Exception) {

        }
    }

}
