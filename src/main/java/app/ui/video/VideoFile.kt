/*
 * Decides whether a path names a video by checking its trailing characters against a fixed set of
 * extensions. Only all-lowercase or all-uppercase spellings match, and no dot is required.
 * "clip.MP4" is true, while "clip.Mp4" is false.
 */
package app.ui.video

import kotlin.text.endsWith

fun isVideoFile(localPath:String?):Boolean{
    // Null or empty paths count as not video.
    if(localPath.isNullOrEmpty()) return false
    return localPath?.endsWith("mp4")==true
            ||localPath?.endsWith("MP4")==true
            ||localPath?.endsWith("flv")==true
            ||localPath?.endsWith("FLV")==true
            ||localPath?.endsWith("3gp")==true
            ||localPath?.endsWith("3GP")==true
            ||localPath?.endsWith("avi")==true
            ||localPath?.endsWith("AVI")==true
            ||localPath?.endsWith("rm")==true
            ||localPath?.endsWith("RM")==true
            ||localPath?.endsWith("rmvb")==true
            ||localPath?.endsWith("RMVB")==true
            ||localPath?.endsWith("wmv")==true
            ||localPath?.endsWith("WMV")==true
            ||localPath?.endsWith("mov")==true
            ||localPath?.endsWith("MOV")==true
}
